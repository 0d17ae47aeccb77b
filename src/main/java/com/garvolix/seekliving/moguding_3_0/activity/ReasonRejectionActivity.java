/*
 * Shows a rejection reason and the creator's name, both read from the launching Intent's string
 * extras, under a fixed title.
 */
package com.garvolix.seekliving.moguding_3_0.activity;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.ui.base.TitleBarActivity;

public class ReasonRejectionActivity extends TitleBarActivity {

    @BindView(R.id.tv_reject_reason)
    TextView tvRejectReason;
    @BindView(R.id.tv_create_name)
    TextView tvCreateName;

    @BindView(R.id.titlebar_title)
    TextView titlebarTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reason_rejection);
        // Binding runs after setContentView because the views are looked up in the inflated
        // layout. The extras 'allComment' and 'createName' come back null when absent.
        ButterKnife.bind(this);

        String allComment = getIntent().getStringExtra("allComment");
        String createName = getIntent().getStringExtra("createName");
        tvRejectReason.setText(allComment);
        tvCreateName.setText(createName);

        titlebarTitle.setText("驳回理由");
    }
}
