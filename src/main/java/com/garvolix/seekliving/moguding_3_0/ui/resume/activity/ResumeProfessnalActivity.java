/*
 * Lets the user pick a major and returns it to the caller with result code 18. requestData loads
 * every category into the base list. Tapping a category opens a popup of its child majors, and
 * choosing one returns that major. A keyword search instead flattens the matching categories'
 * children into the search list, and tapping a search result returns that major directly.
 */
package com.garvolix.seekliving.moguding_3_0.ui.resume.activity;

import android.content.Intent;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.garvolix.seekliving.http.ApiManager;
import com.garvolix.seekliving.http.HttpCallBackIml;
import com.garvolix.seekliving.moguding_3_0.entity.param.CurrentPageSizeParam;
import com.garvolix.seekliving.moguding_3_0.network3.GongXueYunApi;
import com.garvolix.seekliving.moguding_3_0.ui.doubleselect.activity.BasePositionProfessnalActivity;
import com.garvolix.seekliving.moguding_3_0.ui.doubleselect.popup.ProfessionalPopupWindow;
import com.garvolix.seekliving.moguding_3_0.ui.resume.adapter.ResumeProfessionSearchAdapter;
import com.garvolix.seekliving.moguding_3_0.ui.resume.adapter.ResumeProfessionalAdapter;
import com.garvolix.seekliving.moguding_3_0.ui.resume.entity.ProfessionEntity;
import com.garvolix.seekliving.network.UIListener;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 选择专业Activity
 */
public class ResumeProfessnalActivity extends BasePositionProfessnalActivity<ProfessionEntity, ProfessionEntity.ChildMajor> {

    /**
     * Built once with its default values and reused by every requestData call, since nothing here
     * changes it.
     */
    private CurrentPageSizeParam pageSizeParam = new CurrentPageSizeParam();

    @Override
    public void onRecyclerViewItemClick(BaseQuickAdapter adapter, View view, int position) {
        ProfessionEntity job = mBaseDatas.get(position);

        // The popup lists the tapped category's getChildMajors entries and is anchored below
        // mLineView at the end of this method.
        ProfessionalPopupWindow popupWindow = new ProfessionalPopupWindow(context, job.getChildMajors());

        popupWindow.setOnSelectListener(childJob -> {
            // The listener hands back an untyped item, which is cast to ChildMajor before being
            // put in the result.
            ProfessionEntity.ChildMajor cJob = (ProfessionEntity.ChildMajor) childJob;

            Intent intent = new Intent();
            intent.putExtra("intent_data_key", cJob);
            setResult(18, intent);
            finish();
        });

        popupWindow.showAsDropDown(mLineView);
    }

    @Override
    protected BaseQuickAdapter<ProfessionEntity, BaseViewHolder> getBaseAdapter() {
        baseAdapter = new ResumeProfessionalAdapter(mBaseDatas);
        return baseAdapter;
    }

    @Override
    protected void onSearchResultItemClick(BaseQuickAdapter adapter, View view, int position) {

        Intent intent = new Intent();
        intent.putExtra("intent_data_key", (ProfessionEntity.ChildMajor) searchResultDatas.get(position));
        setResult(18, intent);
        finish();
    }


    @Override
    public void requestSearchPosition(String keyword) {
        GongXueYunApi.getInstance().searchMajor(keyword, new UIListener<String>() {
            @Override
            public void callBack(String mData, boolean status) {
                if (status) {
                    try {
                        // fastjson only extracts the "data" field as a raw string, and Gson then
                        // parses that string into the entity list.
                        JSONObject jsonObject = JSON.parseObject(mData);
                        String data = jsonObject.getString("data");
                        // The anonymous TypeToken subclass keeps the generic element type, so Gson
                        // builds ProfessionEntity objects rather than generic maps.
                        Type type = new TypeToken<List<ProfessionEntity>>() {
                        }.getType();
                        List<ProfessionEntity> mDatas = new Gson().fromJson(data, type);
                        List<ProfessionEntity.ChildMajor> childMajors = new ArrayList<>();
                        // Flattens categories into majors: two matching categories with 3 and 2
                        // children give a list of 5 results.
                        for (int i = 0; i < mDatas.size(); i++) {
                            ProfessionEntity entity = mDatas.get(i);
                            childMajors.addAll(entity.getChild());
                        }


                        if (childMajors.size() > 0) {
                            // Results are appended to searchResultDatas, and then the result list
                            // replaces the refresh layout on screen.
                            searchResultDatas.addAll(childMajors);
                            searchResutltAdapter.notifyDataSetChanged();
                            mSearchResultRv.setVisibility(View.VISIBLE);
                            smartRefreshLayout.setVisibility(View.GONE);
                        } else {
                            // With no matching majors only the tip is shown, and the result list
                            // and refresh layout are left as they were.
                            mTipTv.setVisibility(View.VISIBLE);
                        }
                    } catch (Exception e) {
                        // A malformed response or a null child list is only printed and leaves the
                        // screen unchanged; a false status and callFailBack likewise do nothing.
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void callFailBack(int errorCode, String strMsg, Throwable e) {

            }
        });
    }

    @Override
    public void requestData() {
        ApiManager.getAllMajor(this, pageSizeParam, new HttpCallBackIml<List<ProfessionEntity>>() {
            @Override
            public void onSuccess(List<ProfessionEntity> datas) {
                // The loaded categories go to the base class through successCallback.
                successCallback(datas);
            }
        });
    }

    @Override
    public String setTitleName() {
        return "选择专业";
    }

    @Override
    public String setSearchTipContent() {
        return "没找到相关专业，请在下方类别中选择";
    }

    @Override
    public BaseQuickAdapter<ProfessionEntity.ChildMajor, BaseViewHolder> getSearchAdapter() {
        searchResutltAdapter = new ResumeProfessionSearchAdapter(searchResultDatas);
        return searchResutltAdapter;
    }

}
