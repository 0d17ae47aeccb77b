/*
 * Singleton client for the task endpoints: reading likes, liking, adding, updating, finding tasks,
 * listing a user's tasks and fetching one task's details. Every method follows the same path: it
 * puts its arguments into request parameters, creates the matching command, and attaches a
 * completion listener. That listener's success and failure runnables pass the binding to the
 * caller's UIListener with true or false; then the command is executed. The paged calls read the
 * page size from HttpConfig. find and myTasks share TaskFindComplete, getDetails uses
 * TaskGetDetailsComplete, and the rest use DefaultHttpComplete.
 */
package com.garvolix.seekliving.network.http.task;

import android.content.Context;
import android.os.Handler;

import com.garvolix.libs.http.HttpCommand;
import com.garvolix.libs.http.ICompleteListener;
import com.garvolix.libs.http.JsonRequestParameters;
import com.garvolix.libs.http.RequestParameters;
import com.garvolix.seekliving.network.base.HttpConfig;
import com.garvolix.seekliving.network.getModel.BaseRefreshUIRunnable;
import com.garvolix.seekliving.network.getModel.DefaultHttpComplete;
import com.garvolix.seekliving.network.getModel.IModelBinding;
import com.garvolix.seekliving.network.http.UIListener;
import com.garvolix.seekliving.network.http.task.add.TaskAddCmd;
import com.garvolix.seekliving.network.http.task.find.TaskFindCmd;
import com.garvolix.seekliving.network.http.task.find.TaskFindComplete;
import com.garvolix.seekliving.network.http.task.getDetails.TaskGetDetailsCmd;
import com.garvolix.seekliving.network.http.task.getDetails.TaskGetDetailsComplete;
import com.garvolix.seekliving.network.http.task.getLike.TaskGetLikeCmd;
import com.garvolix.seekliving.network.http.task.like.TaskLikeCmd;
import com.garvolix.seekliving.network.http.task.myTasks.TaskMyTasksCmd;
import com.garvolix.seekliving.network.http.task.update.TaskUpdateCmd;

import java.util.List;

public class TaskApiClient {

    private static TaskApiClient taskApiClient;

    /**
     * The instance is created on first call, and the check has no locking, so two threads making
     * their first call at the same time can each build an instance.
     */
    public static TaskApiClient getInstance() {
        if (taskApiClient == null) {
            taskApiClient = new TaskApiClient();
        }
        return taskApiClient;
    }

    private TaskApiClient() {

    }

    /**
     * Asks for the likes of the task (task/getlike); only like() sends a like.
     */
    public void getLike(Context context, String taskID, final UIListener uiListener) {
        RequestParameters requestParameters = new RequestParameters();
        requestParameters.put("taskID", taskID);
        HttpCommand httpCmd = TaskGetLikeCmd.create(context, requestParameters);
        // new Handler() binds to the Looper of the calling thread, so this method and every other
        // method here must run on a thread that has one, such as the main thread.
        ICompleteListener completeListener = new DefaultHttpComplete(context, new Handler(),
                new BaseRefreshUIRunnable<IModelBinding<?, ?>>() {
                    public void run() {
                        uiListener.callBack(getBinding(), true);
                    }
                },
                new BaseRefreshUIRunnable<IModelBinding<String, ?>>() {
                    public void run() {
                        uiListener.callBack(getBinding(), false);
                    }
                });
        // The listener is attached before execute, so it is already in place when the command
        // completes.
        httpCmd.setCompleteListener(completeListener);
        httpCmd.execute();
    }
    
    
    public void like(Context context, String taskID, final UIListener uiListener) {
        RequestParameters requestParameters = new RequestParameters();
        // Takes the same single taskID parameter as getLike; only the command class differs.
        requestParameters.put("taskID", taskID);
        HttpCommand httpCmd = TaskLikeCmd.create(context, requestParameters);
        ICompleteListener completeListener = new DefaultHttpComplete(context, new Handler(),
                new BaseRefreshUIRunnable<IModelBinding<?, ?>>() {
                    public void run() {
                        uiListener.callBack(getBinding(), true);
                    }
                },
                new BaseRefreshUIRunnable<IModelBinding<String, ?>>() {
                    public void run() {
                        uiListener.callBack(getBinding(), false);
                    }
                });
        httpCmd.setCompleteListener(completeListener);
        httpCmd.execute();
    }

    /**
     * Every field is sent as a string, budgets included; nothing here parses or checks the values,
     * so callers must format numbers themselves.
     */
    public void add(Context context, String taskName, String taskDescription, String taskType, String taskBudgetMin,
            String taskBudgetMax, String taskPhone, String taskLocation, String taskAddress,
            List<String> taskImgBase64, final UIListener uiListener) {
        JsonRequestParameters parameters = new JsonRequestParameters();
        parameters.put("taskName", taskName);
        parameters.put("taskDescription", taskDescription);
        parameters.put("taskType", taskType);
        parameters.put("taskBudgetMax", taskBudgetMax);
        parameters.put("taskBudgetMin", taskBudgetMin);
        // Casting to Object makes the call resolve to the overload that takes Object, so the whole
        // list is stored as one value under taskImgBase64.
        parameters.put("taskImgBase64", (Object) taskImgBase64);
        parameters.put("taskLocation", taskLocation);
        parameters.put("taskPhone", taskPhone);
        parameters.put("taskAddress", taskAddress);
        HttpCommand httpCmd = TaskAddCmd.create(context, parameters);
        // DefaultHttpComplete is used unchanged, so on success uiListener gets the default binding
        // rather than a task-specific one.
        ICompleteListener completeListener = new DefaultHttpComplete(context, new Handler(),
                new BaseRefreshUIRunnable<IModelBinding<?, ?>>() {
                    public void run() {
                        uiListener.callBack(getBinding(), true);
                    }
                },
                new BaseRefreshUIRunnable<IModelBinding<String, ?>>() {
                    public void run() {
                        uiListener.callBack(getBinding(), false);
                    }
                });
        httpCmd.setCompleteListener(completeListener);
        httpCmd.execute();
    }

    public void update(Context context, String taskID, String taskName, String taskDescription, String taskType,
            String taskBudgetMin, String taskBudgetMax, String taskPhone, String taskLocation, String taskAddress,
            List<String> taskImgBase64, final UIListener uiListener) {
        // Sends the same field names as add, plus taskID to select the task to change; a field
        // added to one method must be added to the other to keep the two requests matching.
        JsonRequestParameters parameters = new JsonRequestParameters();
        parameters.put("taskID", taskID);
        parameters.put("taskName", taskName);
        parameters.put("taskDescription", taskDescription);
        parameters.put("taskType", taskType);
        parameters.put("taskBudgetMax", taskBudgetMax);
        parameters.put("taskBudgetMin", taskBudgetMin);
        parameters.put("taskImgBase64", (Object) taskImgBase64);
        parameters.put("taskLocation", taskLocation);
        parameters.put("taskPhone", taskPhone);
        parameters.put("taskAddress", taskAddress);

        HttpCommand httpCmd = TaskUpdateCmd.create(context, parameters);
        ICompleteListener completeListener = new DefaultHttpComplete(context, new Handler(),
                new BaseRefreshUIRunnable<IModelBinding<?, ?>>() {
                    public void run() {
                        uiListener.callBack(getBinding(), true);
                    }
                },
                new BaseRefreshUIRunnable<IModelBinding<String, ?>>() {
                    public void run() {
                        uiListener.callBack(getBinding(), false);
                    }
                });
        httpCmd.setCompleteListener(completeListener);
        httpCmd.execute();
    }

    public void myTasks(Context context, String userID, int page, final UIListener uiListener) {
        RequestParameters requestParameters = new RequestParameters();
        // Only this method fills its parameters with add; the other methods use put.
        requestParameters.add("userID", userID);
        requestParameters.add("page", String.valueOf(page));
        // The page size is read from HttpConfig on every call, so a changed size applies from the
        // next request.
        requestParameters.add("size", String.valueOf(HttpConfig.getInstance().getPageSize()));
        HttpCommand httpCmd = TaskMyTasksCmd.create(context, requestParameters);
        // find also uses TaskFindComplete, so both calls turn their replies into bindings the same
        // way.
        ICompleteListener completeListener = new TaskFindComplete(context, new Handler(),
                new BaseRefreshUIRunnable<IModelBinding<?, ?>>() {
                    public void run() {
                        uiListener.callBack(getBinding(), true);
                    }
                },
                new BaseRefreshUIRunnable<IModelBinding<String, ?>>() {
                    public void run() {
                        uiListener.callBack(getBinding(), false);
                    }
                });
        httpCmd.setCompleteListener(completeListener);
        httpCmd.execute();
    }

    public void getDetails(Context context, String taskID, final UIListener uiListener) {
        RequestParameters requestParameters = new RequestParameters();
        requestParameters.put("taskID", taskID);
        HttpCommand httpCmd = TaskGetDetailsCmd.create(context, requestParameters);
        // TaskGetDetailsComplete builds the success binding in place of the one
        // DefaultHttpComplete builds.
        ICompleteListener completeListener = new TaskGetDetailsComplete(context, new Handler(),
                new BaseRefreshUIRunnable<IModelBinding<?, ?>>() {
                    public void run() {
                        uiListener.callBack(getBinding(), true);
                    }
                },
                new BaseRefreshUIRunnable<IModelBinding<String, ?>>() {
                    public void run() {
                        uiListener.callBack(getBinding(), false);
                    }
                });
        httpCmd.setCompleteListener(completeListener);
        httpCmd.execute();
    }

    public void find(Context context, String city, String keyword, int page, final UIListener uiListener) {
        RequestParameters requestParameters = new RequestParameters();
        requestParameters.put("city", city);
        // city and keyword are put as given; nothing here checks them for null or empty values.
        requestParameters.put("keyword", keyword);
        // page and size are sent as text: page 3 with a configured size of 20 becomes "3" and
        // "20".
        requestParameters.put("page", String.valueOf(page));
        requestParameters.put("size", String.valueOf(HttpConfig.getInstance().getPageSize()));
        HttpCommand httpCmd = TaskFindCmd.create(context, requestParameters);
        // Uses the same listener type as myTasks, so search results and a user's own tasks reach
        // the UI in the same form.
        ICompleteListener completeListener = new TaskFindComplete(context, new Handler(),
                new BaseRefreshUIRunnable<IModelBinding<?, ?>>() {
                    public void run() {
                        uiListener.callBack(getBinding(), true);
                    }
                },
                new BaseRefreshUIRunnable<IModelBinding<String, ?>>() {
                    public void run() {
                        uiListener.callBack(getBinding(), false);
                    }
                });
        httpCmd.setCompleteListener(completeListener);
        // The method returns nothing; results reach the caller only through uiListener.
        httpCmd.execute();
    }

}
