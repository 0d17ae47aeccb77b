/*
 * Lets the user search schools by keyword and return either a chosen result or the typed text to
 * the caller. Pressing Enter sends the keyword to the server. The response's data array replaces
 * the list shown by the adapter, and an empty answer shows the tip view instead. Tapping a row or
 * the save button ends the screen with result code 17 and the name under intent_data_key.
 */
package com.garvolix.seekliving.moguding_3_0.ui.resume.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.garvolix.seekliving.R;
import com.garvolix.seekliving.moguding_3_0.base.BaseXActivity;
import com.garvolix.seekliving.moguding_3_0.network3.GongXueYunApi;
import com.garvolix.seekliving.moguding_3_0.ui.resume.adapter.ResumeSchoolAdapter;
import com.garvolix.seekliving.moguding_3_0.ui.resume.entity.ResumeSchoolEntity;
import com.garvolix.seekliving.moguding_3_0.weight.ClearEditText;
import com.garvolix.seekliving.network.UIListener;
import com.garvolix.seekliving.utils.Tools;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class ResumeSelectSchoolActivity extends BaseXActivity {


    @BindView(R.id.mTitleBar)
    TextView mTitleBar;//头部
    @BindView(R.id.mBackImg)
    ImageView mBackImg;
    @BindView(R.id.mInputContentEt)
    ClearEditText mInputContentEt;
    @BindView(R.id.mSaveTv)
    TextView mSaveTv;
    @BindView(R.id.mTipTv)
    TextView mTipTv;

    /**
     * Backing list shared with the adapter. It is cleared and refilled in place so the adapter
     * keeps seeing the same list object.
     */
    private List<ResumeSchoolEntity> schoolEntities = new ArrayList<ResumeSchoolEntity>();
    private BaseQuickAdapter adapter;
    @BindView(R.id.mSchoolRv)
    RecyclerView mSchoolRv;

    @Override
    public int getLayoutId() {
        return R.layout.activity_resume_search_school_layout;
    }

    @Override
    public void bindUI(View rootView) {
        super.bindUI(rootView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mSchoolRv.setLayoutManager(layoutManager);
        adapter = new ResumeSchoolAdapter(schoolEntities);
        mSchoolRv.setAdapter(adapter);

        mSaveTv.setVisibility(View.VISIBLE);
        mSaveTv.setText("保存");
        mTitleBar.setText("学校名称");
    }

    @Override
    public void bindEvent() {
        super.bindEvent();
        mBackImg.setOnClickListener(view -> finish());
        //搜索学校
        mInputContentEt.setOnKeyListener((view,i, keyEvent) -> {
            // Only the key-down half of Enter triggers a search, so one press starts one request
            // rather than two.
            if (i == KeyEvent.KEYCODE_ENTER && keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                // The no-results tip is hidden before each search and shown again only if that
                // search returns nothing.
                mTipTv.setVisibility(View.GONE);
                Tools.closeKeyBoard(this);
                if(TextUtils.isEmpty(mInputContentEt.getText().toString())){
                    ToastUtils.showShort("关键字不能为空");
                }else {
                    requestData(mInputContentEt.getText().toString());
                }

            }
            // Returning false leaves the key event unconsumed, so the edit text still handles
            // Enter itself.
            return false;
        });
        //选择
        adapter.setOnItemClickListener((adapter1, view, i) -> {
            startActivityCallback(schoolEntities.get(i).getSchoolName());
        });

        //保存
        mSaveTv.setOnClickListener(view -> {
            // Save returns the raw typed text, which may be empty or match no searched school.
            startActivityCallback(mInputContentEt.getText().toString());
        });

    }

    /**
     * 回调
     */
    private void startActivityCallback(String content) {
        Intent intent = new Intent();
        intent.putExtra("intent_data_key", content);
        // Result code 17 is the only result this screen sets.
        setResult(17, intent);
        finish();
    }

    //请求网络
    private void requestData(String value) {
        GongXueYunApi.getInstance().getAllSchool(value, new UIListener<String>() {
            @Override
            public void callBack(String json, boolean success) {
                if (success) {
                    try {
                        // The school list sits under the response's data field; fastjson extracts
                        // it as a string and Gson turns it into entities.
                        String dataStr = JSON.parseObject(json).getString("data");
                        Type type = new TypeToken<List<ResumeSchoolEntity>>(){}.getType();
                        List<ResumeSchoolEntity> schoolEntityList = new Gson().fromJson(dataStr,type);
                        // A null or empty list leaves the previous results in place and only shows
                        // the tip.
                        if (schoolEntityList != null && schoolEntityList.size() > 0) {
                            schoolEntities.clear();
                            schoolEntities.addAll(schoolEntityList);
                            adapter.notifyDataSetChanged();
                            mSchoolRv.setVisibility(View.VISIBLE);
                        } else {
                            mTipTv.setVisibility(View.VISIBLE);
                        }
                    } catch (Exception e) {
                        // Malformed JSON is only logged, and the list stays as it was.
                        e.printStackTrace();
                    }
                }
            }
            // Request failures are ignored, so the screen shows neither the tip nor a toast.
            @Override
            public void callFailBack(int code, String msg, Throwable throwable) {

            }
        });
    }

}
