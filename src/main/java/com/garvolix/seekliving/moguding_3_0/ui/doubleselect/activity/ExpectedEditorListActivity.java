/*
 * Shows the user's job expectations in a ResumeExpectedView and opens ExpectedEditorActivity to
 * add or edit one. load fetches the list on start and again whenever the editor reports a save
 * (16) or delete (19). changed remembers that, and finish turns it into result 19 for the caller.
 * expectations mirrors what the view shows, so item positions index straight into it.
 */
package com.garvolix.seekliving.moguding_3_0.ui.doubleselect.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.ToastUtils;
import com.garvolix.seekliving.R;
import com.garvolix.seekliving.moguding_3_0.GsonUtils;
import com.garvolix.seekliving.moguding_3_0.base.BaseXActivity;
import com.garvolix.seekliving.moguding_3_0.network3.GongXueYunApi;
import com.garvolix.seekliving.moguding_3_0.ui.resume.entity.ExpectParam;
import com.garvolix.seekliving.moguding_3_0.weight.ResumeExpectedView;
import com.garvolix.seekliving.network.UIListenerImp;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's job expectations (at most 3): tap one to edit it, or add one. Leaving after a change
 * returns result 19 so the caller reloads them.
 */
public class ExpectedEditorListActivity extends BaseXActivity {
    private static final int REQUEST_EDIT = 1;
    private ResumeExpectedView expectedView;
    private List<ExpectParam> expectations = new ArrayList<>();
    /**
     * Set once any edit comes back saved or deleted; it is never cleared while this screen lives.
     */
    private boolean changed;

    @Override
    public int getLayoutId() {
        return R.layout.activity_expected_editor_list;
    }

    @Override
    public void bindUI(View rootView) {
        super.bindUI(rootView);
        ((TextView) findViewById(R.id.mTitleBar)).setText("求职期望");
        findViewById(R.id.mBackImg).setOnClickListener(v -> finish());
        expectedView = (ResumeExpectedView) findViewById(R.id.mExpectedRev);
        expectedView.setOnAddListener(v -> {
            // isAddData blocks a fourth entry, and the editor is not opened then.
            if (expectedView.isAddData()) {
                ToastUtils.showShort("求职期望最多可添加3项");
                return;
            }
            startActivityForResult(new Intent(this, ExpectedEditorActivity.class), REQUEST_EDIT);
        });
        expectedView.setOnItemClickListener((adapter, view, position) -> {
            ExpectParam param = expectations.get(position);
            // The chosen item goes out with its save flag cleared, together with its id so the
            // editor opens in edit mode.
            param.setSave(false);
            Intent intent = new Intent(this, ExpectedEditorActivity.class);
            intent.putExtra("jobExpectationId", param.getJobExpectationId());
            intent.putExtra("intent_data_key", param);
            startActivityForResult(intent, REQUEST_EDIT);
        });
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        load();
    }

    private void load() {
        GongXueYunApi.getInstance().getExpectByUserId(new UIListenerImp() {
            @Override
            public void callBack(String result, boolean success) {
                if (!success) {
                    return;
                }
                // The list is read from "data". A null parse result becomes an empty list, so
                // expectations is never null.
                List<ExpectParam> list = GsonUtils.parserJsonToArrayBeans(JSON.parseObject(result).getString("data"), ExpectParam.class);
                expectations = list == null ? new ArrayList<ExpectParam>() : list;
                // An empty list goes through updateDatas and a filled one through setDatas.
                if (expectations.isEmpty()) {
                    expectedView.updateDatas(expectations);
                } else {
                    expectedView.setDatas(expectations);
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result, such as backing out of the editor, leaves the list and the flag alone.
        if (requestCode == REQUEST_EDIT && (resultCode == 16 || resultCode == 19)) {
            changed = true;
            load();
        }
    }

    @Override
    public void finish() {
        // Setting the result inside finish covers every way of leaving, the back image and the
        // system back alike.
        if (changed) {
            setResult(19);
        }
        super.finish();
    }
}
