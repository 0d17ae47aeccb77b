/*
 * Handles the response to a position-recommendation request for MainTopLayoutFragment. It fills
 * the fragment's recommendAdapter with the parsed entities, or hides the home position section
 * when nothing comes back or the request fails. It writes straight into fragment fields, so the
 * fragment's views and adapter must be set up before the response arrives.
 */
package com.garvolix.seekliving.moguding_3_0.main.fragment;

import android.content.Intent;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.garvolix.seekliving.moguding_3_0.network3.entity.DoubleRecommendEntity;
import com.garvolix.seekliving.moguding_3_0.ui.doubleselect.activity.DoublePositionDetailWebActivity;
import com.garvolix.seekliving.moguding_3_0.weight.loading.ViewUtil;
import com.garvolix.seekliving.network.UIListener;

import java.lang.reflect.Type;
import java.util.List;

class MainTopLayoutPositionListener implements UIListener<String> {

    final MainTopLayoutFragment fragment;

    MainTopLayoutPositionListener(MainTopLayoutFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void callBack(String s, boolean success) {
        if (success) {
            JSONObject jsonObject = JSON.parseObject(s); //形成JSONObject对象
            String dataStr = jsonObject.getString("data");
            Type listType = new TypeToken<List<DoubleRecommendEntity>>() {
            }.getType();
            List<DoubleRecommendEntity> doubleRecommendEntities = new Gson().fromJson(dataStr, listType);   //convert the json string to a collection of objects
            // Success with a null or empty list hides ll_home_position but leaves mMoreRl as it
            // is. Only the failure path hides both.
            if (doubleRecommendEntities != null && doubleRecommendEntities.size() > 0) {
                fragment.recommendAdapter.setNewData(doubleRecommendEntities);
                fragment.recommendAdapter.setOnItemClickListener((adapter, view, position) -> {
                    DoubleRecommendEntity recommendEntity = (DoubleRecommendEntity) adapter.getData().get(position);
                    // lat and lng are read from the fragment when an item is tapped, not when the
                    // response arrived.
                    recommendEntity.setLatitude(fragment.lat);
                    recommendEntity.setLongitude(fragment.lng);
                    Intent intent = new Intent(fragment.myActivity, DoublePositionDetailWebActivity.class);
                    intent.putExtra("intent_data_key", recommendEntity);
                    fragment.startActivity(intent);
                });
            } else {
                fragment.ll_home_position.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void callFailBack(int i, String s, Throwable throwable) {
        // Failure hides the whole section and the more row, whatever the error code or message.
        fragment.ll_home_position.setVisibility(View.GONE);
        ViewUtil.visibleOrGone(fragment.mMoreRl, false);
    }
}
