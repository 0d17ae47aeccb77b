/*
 * Shows a reminder screen whose button opens the QR code scanner and then closes this screen.
 * Because it closes itself, the reminder does not stay below the scanner in the back stack. The
 * title bar back button also just closes it.
 */
package com.garvolix.seekliving.qrcode;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.ui.base.TitleBarActivity;

public class QrCodeScanRemindActivity extends TitleBarActivity {

    private Button scan_remind_btn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qrcode_scan_remind);
        initTitle();
        initView();
    }

    private void initTitle() {
        showBackImage(true);
        setTitleName(R.string.scan_remind_title);
        setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initView() {
        scan_remind_btn = (Button) findViewById(R.id.scan_remind_btn);
        scan_remind_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The scanner is started before finish, so going back from the scanner skips this
                // reminder.
                openQrcodeScan();
                finish();
            }
        });
    }

    private void openQrcodeScan() {
        Intent intent = new Intent(this, QrCodeScanActivity.class);
        startActivity(intent);
    }

}
