/*
 * Handles a recommendation response for MainTopLayoutFragment. On a non-empty result it fills the
 * fragment's recommendAdapter, shows the tip text and makes taps open the position detail screen.
 * On an empty result it hides the more row and the tip. Only callBack is overridden, so failures
 * are handled entirely by UIListenerImp.
 */
package com.garvolix.seekliving.moguding_3_0.main.fragment;

import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.garvolix.seekliving.moguding_3_0.network3.entity.DoubleRecommendEntity;
import com.garvolix.seekliving.moguding_3_0.ui.doubleselect.activity.DoublePositionDetailWebActivity;
import com.garvolix.seekliving.moguding_3_0.weight.loading.ViewUtil;
import com.garvolix.seekliving.network.UIListenerImp;

import java.lang.reflect.Type;
import java.util.List;

class MainTopLayoutRecommendListener extends UIListenerImp {
    final MainTopLayoutFragment fragment;

    MainTopLayoutRecommendListener(MainTopLayoutFragment fragment) {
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
            // Unlike the position listener, an empty result here leaves ll_home_position visible
            // and hides mMoreRl and mPositionTipTv instead.
            if (doubleRecommendEntities == null || doubleRecommendEntities.isEmpty()) {
                ViewUtil.visibleOrGone(fragment.mMoreRl, false);
                ViewUtil.visibleOrGone(fragment.mPositionTipTv, false);
            } else {
                // The tip is shown again on every non-empty response, undoing an earlier empty
                // result.
                ViewUtil.visibleOrGone(fragment.mPositionTipTv, true);
                fragment.recommendAdapter.setNewData(doubleRecommendEntities);
                fragment.recommendAdapter.setOnItemClickListener((adapter, view, position) -> {
                    DoubleRecommendEntity recommendEntity = (DoubleRecommendEntity) adapter.getData().get(position);
                    recommendEntity.setLatitude(fragment.lat);
                    recommendEntity.setLongitude(fragment.lng);
                    // Type 2 is set on the tapped entity before it goes to the detail screen. The
                    // position listener sends its entities without setting a type.
                    recommendEntity.setType(2);
                    Intent intent = new Intent(fragment.myActivity, DoublePositionDetailWebActivity.class);
                    intent.putExtra("intent_data_key", recommendEntity);
                    fragment.startActivity(intent);
                });
            }
        }
    }
}
