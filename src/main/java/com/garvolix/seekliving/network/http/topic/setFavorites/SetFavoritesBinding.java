/*
 * Flattens the topic lists returned after saving favorites into one display list, with favorites
 * ahead of others.
 */
package com.garvolix.seekliving.network.http.topic.setFavorites;

import android.content.Context;

import com.garvolix.seekliving.network.getModel.IModelBinding;
import com.garvolix.seekliving.network.http.base.TopicModel;

import java.util.ArrayList;
import java.util.List;

public class SetFavoritesBinding implements IModelBinding<List<TopicModel>, SetFavoritesResult> {
    private List<TopicModel> topicModels;

    /**
     * With favorites [X] and others [Y, Z], the list becomes [X, Y, Z]. A null result leaves the
     * list null. A non-null result needs getResult() and both lists to be non-null for addAll.
     */
    public SetFavoritesBinding(Context context, SetFavoritesResult result) {
        if (result != null) {
            topicModels = new ArrayList<TopicModel>();
            List<TopicModel> favorites = result.getResult().getFavorites();
            List<TopicModel> others = result.getResult().getOthers();
            topicModels.addAll(favorites);
            topicModels.addAll(others);
        }
    }

    @Override
    public List<TopicModel> getDisplayData() {
        return topicModels;
    }
}
