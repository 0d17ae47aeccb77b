/*
 * Flattens a get-all topic response into one list for display, with favorites first and then the
 * others.
 */
package com.garvolix.seekliving.network.http.topic.getAll;

import android.content.Context;

import com.garvolix.seekliving.network.getModel.IModelBinding;
import com.garvolix.seekliving.network.http.base.TopicModel;

import java.util.ArrayList;
import java.util.List;

public class GetAllBinding implements IModelBinding<List<TopicModel>, GetAllResult> {
    private List<TopicModel> topicModels;

    /**
     * For favorites [A, B] and others [C], the list is [A, B, C]. A null result leaves the list
     * null. Otherwise getResult() and both lists must be non-null for addAll.
     */
    public GetAllBinding(Context context, GetAllResult result) {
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
