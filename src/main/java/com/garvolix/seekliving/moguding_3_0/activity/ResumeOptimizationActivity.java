/*
 * Lists resume optimization items passed in by the caller and opens an editing screen when an
 * item's action is tapped. bindUI reads the items from the Intent, shows their count in a
 * highlighted sentence and fills the RecyclerView adapter. It then asks the server for the user's
 * job expectations, and the reply sets resumeComplete and jobExpectationId, which the adapter
 * listener from bindEvent reads later. The request is asynchronous, so a tap before the reply uses
 * the defaults 0 and null.
 */
package com.garvolix.seekliving.moguding_3_0.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.SPUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.garvolix.seekliving.R;
import com.garvolix.seekliving.moguding_3_0.adapter.ResumeOptimizationAdapter;
import com.garvolix.seekliving.moguding_3_0.base.BaseXActivity;
import com.garvolix.seekliving.moguding_3_0.network3.GongXueYunApi;
import com.garvolix.seekliving.moguding_3_0.ui.resume.activity.BasicInformationActivity;
import com.garvolix.seekliving.moguding_3_0.ui.resume.activity.OnlineEditResumeActivity;
import com.garvolix.seekliving.moguding_3_0.ui.resume.entity.ExpectParam;
import com.garvolix.seekliving.moguding_3_0.ui.resume.entity.ResumeOptimizationDto;
import com.garvolix.seekliving.moguding_3_0.utils.SpannableStringUtils;
import com.garvolix.seekliving.network.UIListener;
import com.garvolix.seekliving.utils.ToastUtil;

import java.lang.reflect.Type;
import java.util.List;

/**
 * 简历优化
 */
public class ResumeOptimizationActivity extends BaseXActivity {

  @BindView(R.id.titlebar_title)
  TextView titlebar_title;
  @BindView(R.id.titlebar_back_img)
  ImageView titlebar_back_img;

  @BindView(R.id.mResumeOptimizationNumberTv)
  TextView mResumeOptimizationNumberTv;
  @BindView(R.id.mRecyclerView)
  RecyclerView mRecyclerView;
  /**
   * Assigned only in initRecyclerView, and bindEvent dereferences it, so bindUI must run before
   * bindEvent.
   */
  private ResumeOptimizationAdapter adapter;
  /**
   * Copied from the first expectation's complete value. It stays 0 until the request succeeds with
   * a non-empty list.
   */
  private int resumeComplete;
  private String jobExpectationId;
  private List<ExpectParam> mExpectDatas;

  @Override
  public int getLayoutId() {
    return R.layout.activity_resume_optimization_layout;
  }

  @Override
  public void bindUI(View rootView) {
    super.bindUI(rootView);
    titlebar_title.setText("优化简历");

    Bundle extras = getIntent().getExtras();
    // The caller must pass a ResumeOptimizationDto under 'intent_data_key', and its data list
    // supplies both the count and the adapter rows.
    ResumeOptimizationDto resumeOptimizationDto =
        (ResumeOptimizationDto) extras.getSerializable("intent_data_key");
    createSpannable(String.valueOf(resumeOptimizationDto.getData().size()));
    initRecyclerView(resumeOptimizationDto);
    //获取简历的状态
    getIntentCode();
  }

  //获取简历的状态
  private void getIntentCode() {
    GongXueYunApi.getInstance().getExpectByUserId(new UIListener<String>() {
      @Override
      public void callBack(String obj, boolean success) {
        if (success) {
          // fastjson parses the response only to pull out the 'data' field as text. Gson then
          // turns that text into a List of ExpectParam through a TypeToken, since a generic List
          // type can't be given as a class literal.
          String data = JSON.parseObject(obj).getString("data");
          Type type = new TypeToken<List<ExpectParam>>() {
          }.getType();
          mExpectDatas = new Gson().fromJson(data, type);
          // Only the first expectation is used. A null or empty list leaves the fields and the
          // stored preference unchanged.
          if (mExpectDatas != null && !mExpectDatas.isEmpty()) {
            int complete = mExpectDatas.get(0).getComplete();
            //简历完善的状态
            SPUtils.getInstance().put("resume_complete", complete);
            resumeComplete = mExpectDatas.get(0).getComplete();
            jobExpectationId = mExpectDatas.get(0).getJobExpectationId();
          }
        } else {
          // On a non-success reply, the raw response text is appended to the toast.
          ToastUtil.show(context, "获取简历失败" + obj);
        }
      }

      @Override
      public void callFailBack(int code, String msg, Throwable throwable) {
        ToastUtil.show(context, "获取简历失败" + msg);
      }
    });
  }

  private void initRecyclerView(ResumeOptimizationDto resumeOptimizationDto) {
    LinearLayoutManager manager = new LinearLayoutManager(this);
    manager.setOrientation(LinearLayoutManager.VERTICAL);
    mRecyclerView.setLayoutManager(manager);
    adapter = new ResumeOptimizationAdapter(resumeOptimizationDto.getData());
    mRecyclerView.setAdapter(adapter);
  }

  private void createSpannable(String resumesNumber) {
    // For 3 items this builds 您的简历有3个优化项, with the color call placed right after appending the
    // count.
    SpannableStringBuilder spannable = SpannableStringUtils.getBuilder("您的简历有")
        .append(resumesNumber)
        .setForegroundColor(getResources().getColor(R.color.action_sheet_blue))
        .append("个优化项")
        .create();
    mResumeOptimizationNumberTv.setText(spannable);
  }

  @Override
  public void bindEvent() {
    super.bindEvent();
    titlebar_back_img.setOnClickListener(v -> finish());
    adapter.setDealWithListener(v -> {
      // A complete value of 4 opens OnlineEditResumeActivity with no extras. Any other value,
      // including the initial 0, opens BasicInformationActivity with jobExpectationId and with the
      // complete value under 'intent_data_key'.
      if (resumeComplete == 4) {
        launch(OnlineEditResumeActivity.class);
      } else {
        Intent mIntent = new Intent(this, BasicInformationActivity.class);
        mIntent.putExtra("jobExpectationId", jobExpectationId);
        mIntent.putExtra("intent_data_key", resumeComplete);
        startActivity(mIntent);
      }
    });
  }
}
