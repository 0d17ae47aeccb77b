/*
 * Shows the agreement screen. onCreate installs a title bar fragment and then initView. initView
 * reads the bundled agreement.html asset byte by byte, decodes it as UTF-8 and renders it as HTML
 * text. The loading view is hidden only when the decoded content is non-empty. Tapping the
 * agreement container closes the screen.
 */
package com.garvolix.seekliving.ui.login;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.ui.base.BaseActivity;
import com.garvolix.seekliving.ui.main.DefaultTitleBarFragment;

import java.io.InputStream;

import org.apache.http.util.ByteArrayBuffer;
import org.apache.http.util.EncodingUtils;

public class AgreementActivity extends BaseActivity{
    private LinearLayout ll_agreement;
    private LinearLayout ll_loading;
    private TextView about_content_text;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_agreement_layout);
        initTitleBar();
        initView();
    }

    private void initTitleBar() {
        replaceFragment(R.id.fl_agreement_title, DefaultTitleBarFragment.newInstance(new DefaultTitleBarFragment.Builder()
                .setTitleRes(R.string.agreement_title_text)));
    }

    private void initView(){
        ll_loading = (LinearLayout) findViewById(R.id.ll_loading);
        about_content_text = (TextView)findViewById(R.id.about_content_text);
        //加载Html文件，获取Html文件内容
        try {
            InputStream is = getAssets().open("agreement.html");
            ByteArrayBuffer bb = new ByteArrayBuffer(1024);
            int current = 0;
            // Reads one byte at a time until read() returns -1 at end of stream; each value is 0
            // to 255 and is appended as a single byte.
            while ((current = is.read()) != -1) {
                bb.append(current);
            }
            String str = EncodingUtils.getString(bb.toByteArray(), "utf-8");
            is.close();
            // An empty file leaves the loading view visible and the text blank.
            if(str.length() > 0){
                ll_loading.setVisibility(View.GONE);
                about_content_text.setText(Html.fromHtml(str));
            }
        } catch (Exception e) {
            // Any failure while reading is only logged, which leaves the loading view showing; the
            // close listener below is still set up because it sits outside the try.
            e.printStackTrace();
        }
        ll_agreement = (LinearLayout) findViewById(R.id.ll_agreement);
        ll_agreement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
