/*
 * Turns a task list response into LiveModel objects for display. The constructor walks the
 * response content once and copies ten fields from each HttpTaskModel into a new LiveModel,
 * keeping the server's order. getDisplayData then hands back the filled list. The binding keeps no
 * other state, so each response needs its own instance.
 */
package com.garvolix.seekliving.network.http.task.find;

import android.content.Context;

import com.garvolix.seekliving.db.find.live.LiveModel;
import com.garvolix.seekliving.network.getModel.IModelBinding;
import com.garvolix.seekliving.network.http.base.HttpTaskListResult;
import com.garvolix.seekliving.network.http.base.HttpTaskModel;

import java.util.ArrayList;
import java.util.List;

public class TaskFindBinding implements IModelBinding<List<LiveModel>, HttpTaskListResult> {

    /**
     * Starts empty, so a null response gives an empty list rather than null.
     */
    private List<LiveModel> darenModels = new ArrayList<>();

    public TaskFindBinding(Context context, HttpTaskListResult httpTaskListResult) {
        if (httpTaskListResult != null) {

            List<HttpTaskModel> content = httpTaskListResult.getResult().getContent();

            // Budget fields are not copied here; only the detail binding carries them.
            for (HttpTaskModel item : content) {
                LiveModel darenModel = new LiveModel();
                darenModel.setTaskID(item.getTaskID());
                darenModel.setCreateBy(item.getCreateBy());
                darenModel.setCreateOn(item.getCreateOn());
                darenModel.setCreator(item.getCreator());
                darenModel.setTaskDescription(item.getTaskDescription());
                darenModel.setTaskName(item.getTaskName());
                darenModel.setTaskStatus(item.getTaskStatus());
                darenModel.setTaskType(item.getTaskType());
                darenModel.setUpdateOn(item.getUpdateOn());
                darenModel.setTaskTopImageUrl(item.getTaskTopImageUrl());
                darenModels.add(darenModel);
            }
        }
    }

    @Override
    public List<LiveModel> getDisplayData() {
        // Returns the field itself rather than a copy, so changes the caller makes show up in
        // later calls.
        return darenModels;
    }

}
