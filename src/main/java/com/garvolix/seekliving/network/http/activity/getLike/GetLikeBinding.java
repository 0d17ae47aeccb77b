/*
 * Converts a parsed like-list response into LikeModels for display. The constructor builds one
 * LikeModel per user, in server order, and getDisplayData returns that list.
 */
package com.garvolix.seekliving.network.http.activity.getLike;

import android.content.Context;

import com.garvolix.seekliving.network.getModel.IModelBinding;
import com.garvolix.seekliving.network.http.base.HttpUserModel;
import com.garvolix.seekliving.ui.main.jobshow.model.LikeModel;

import java.util.ArrayList;
import java.util.List;

public class GetLikeBinding implements IModelBinding<List<LikeModel>, GetLikeResult> {

    private List<LikeModel> likeModels = new ArrayList<>();

    public GetLikeBinding(Context context, GetLikeResult result) {
        // A null result gives an empty list; a null user list throws NullPointerException at
        // size().
        if (result != null) {
            ArrayList<HttpUserModel> httpUserModels = result.getResult();
            for (int i = 0; i < httpUserModels.size(); i++) {
                LikeModel likeModel = new LikeModel();
                // Only each user's background image URL is kept; every other user field is
                // dropped.
                likeModel.setImageUrl(httpUserModels.get(i).getUserBgImgUrl());
                likeModels.add(likeModel);
            }
        }
    }

    @Override
    public List<LikeModel> getDisplayData() {
        return likeModels;
    }

}
