/*
 * Maps the single task in a detail response onto one LiveModel. The constructor copies eleven
 * fields from the HttpTaskModel, including the minimum and maximum budget. getDisplayData returns
 * that model.
 */
package com.garvolix.seekliving.network.http.task.getDetails;

import android.content.Context;

import com.garvolix.seekliving.db.find.live.LiveModel;
import com.garvolix.seekliving.network.getModel.IModelBinding;
import com.garvolix.seekliving.network.http.base.HttpTaskModel;
import com.garvolix.seekliving.network.http.base.HttpTaskResult;

/**
 * Request ResultModelBinding
 * ResultModel -->  LiveModel
 */
public class TaskGetDetailsBinding implements IModelBinding<LiveModel, HttpTaskResult> {

    /**
     * Created in the constructor before the null check, so getDisplayData never returns null; for
     * a null response every field keeps its LiveModel default.
     */
    private LiveModel liveModel;

    public TaskGetDetailsBinding(Context context, HttpTaskResult httpDarenResult) {
        liveModel = new LiveModel();
        if (httpDarenResult != null) {

            HttpTaskModel item = httpDarenResult.getResult();

            // Unlike the list binding, this one does not copy the top image URL.
            liveModel.setTaskID(item.getTaskID());
            liveModel.setCreateBy(item.getCreateBy());
            liveModel.setCreateOn(item.getCreateOn());
            liveModel.setCreator(item.getCreator());
            liveModel.setTaskDescription(item.getTaskDescription());
            liveModel.setTaskName(item.getTaskName());
            liveModel.setTaskStatus(item.getTaskStatus());
            liveModel.setTaskType(item.getTaskType());
            liveModel.setUpdateOn(item.getUpdateOn());
            // The budget range is filled only by this detail mapping; LiveModels built by
            // TaskFindBinding leave both budget fields unset.
            liveModel.setTaskBudgetMax(item.getTaskBudgetMax());
            liveModel.setTaskBudgetMin(item.getTaskBudgetMin());
        }
    }

    @Override
    public LiveModel getDisplayData() {
        return liveModel;
    }

}
