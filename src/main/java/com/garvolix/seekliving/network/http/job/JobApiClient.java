/*
 * Issues the job requests: apply, keyword search, detail and applied-status check. Each method
 * builds its parameters, creates the matching command, and attaches a completion listener whose
 * success and fail runnables both pass their binding to one UIListener with true or false. It then
 * executes the command. apply alone uses the generic DefaultHttpComplete rather than a
 * request-specific subclass. Every method creates a Handler on the calling thread, so calls need a
 * thread with a Looper.
 */
package com.garvolix.seekliving.network.http.job;

import android.content.Context;
import android.os.Handler;

import com.garvolix.libs.http.HttpCommand;
import com.garvolix.libs.http.ICompleteListener;
import com.garvolix.libs.http.RequestParameters;
import com.garvolix.seekliving.SLApplication;
import com.garvolix.seekliving.network.base.HttpConfig;
import com.garvolix.seekliving.network.getModel.BaseRefreshUIRunnable;
import com.garvolix.seekliving.network.getModel.DefaultHttpComplete;
import com.garvolix.seekliving.network.getModel.IModelBinding;
import com.garvolix.seekliving.network.http.UIListener;
import com.garvolix.seekliving.network.http.job.apply.ApplyCmd;
import com.garvolix.seekliving.network.http.job.find.FindCmd;
import com.garvolix.seekliving.network.http.job.find.JobFindComplete;
import com.garvolix.seekliving.network.http.job.getDetails.GetDetailsCmd;
import com.garvolix.seekliving.network.http.job.getDetails.GetDetailsComplete;
import com.garvolix.seekliving.network.http.job.isApply.IsApplyCmd;
import com.garvolix.seekliving.network.http.job.isApply.IsApplyComplete;

public class JobApiClient {

    /**
     * Lazily created shared instance, assigned without locking.
     */
    private static JobApiClient jobApiClient;

    private JobApiClient() {

    }

    public static JobApiClient getInstance() {
        if (null == jobApiClient) {
            jobApiClient = new JobApiClient();
        }
        return jobApiClient;
    }

    /**
     * Sends jobID to the apply endpoint and reports through uiListener.
     */
    public void apply(Context context, String jobID, final UIListener uiListener) {
        RequestParameters requestParameters = new RequestParameters();
        requestParameters.put("jobID", jobID);
        // ApplyCmd.create takes no Context, unlike the find and detail commands.
        HttpCommand httpCommand = ApplyCmd.create(requestParameters);
        // No apply-specific listener type exists, so DefaultHttpComplete itself turns the response
        // into the binding that the runnables receive.
        final ICompleteListener applyComplete = new DefaultHttpComplete(context, new Handler(),
                new BaseRefreshUIRunnable<IModelBinding<String, ?>>() {
                    @Override
                    public void run() {
                        uiListener.callBack(this.getBinding(), true);
                    }
                }, new BaseRefreshUIRunnable<IModelBinding<String, ?>>() {
            @Override
            public void run() {
                uiListener.callBack(this.getBinding(), false);
            }
        }
        );
        // The listener must be attached before execute so that the completion reaches it.
        httpCommand.setCompleteListener(applyComplete);
        httpCommand.execute();
    }

    /**
     * Searches jobs by city and keyword near the application's current location, one page per
     * call.
     */
    public void find(Context context, String city, String keyword, int page, final UIListener uiListener) {
        RequestParameters requestParameters = new RequestParameters();
        // These parameters use add, where apply and isApply use put; the coordinate keys are
        // capitalized, as in Longitude and Latitude.
        requestParameters.add("city", city);
        requestParameters.add("keyword", keyword);
        // getLocation is dereferenced directly, so a location must be set on the application
        // before find is called, or this line throws NullPointerException.
        requestParameters.add("Longitude", String.valueOf(SLApplication.getApplication().getLocation().getLongitude()));
        requestParameters.add("Latitude", String.valueOf(SLApplication.getApplication().getLocation().getLatitude()));
        // page is sent unchanged as text (page 2 becomes the string 2), and size comes from
        // HttpConfig, so every page asks for the same count.
        requestParameters.add("page", String.valueOf(page));
        requestParameters.add("size", String.valueOf(HttpConfig.getInstance().getPageSize()));
        HttpCommand findCmd = FindCmd.create(context, requestParameters);
        // JobFindComplete builds the binding for search results, which the matching runnable then
        // receives.
        ICompleteListener jobFindComplete = new JobFindComplete(context, new Handler(),
                new BaseRefreshUIRunnable<IModelBinding<String, ?>>() {
                    @Override
                    public void run() {
                        uiListener.callBack(this.getBinding(), true);
                    }
                }, new BaseRefreshUIRunnable<IModelBinding<String, ?>>() {
            @Override
            public void run() {
                uiListener.callBack(this.getBinding(), false);
            }
        }
        );
        findCmd.setCompleteListener(jobFindComplete);
        findCmd.execute();
    }

    /**
     * Passes jobID straight to GetDetailsCmd.create, which builds the request parameters itself.
     */
    public void getDetail(Context context, String jobID, final UIListener uiListener) {
        HttpCommand httpCommand = GetDetailsCmd.create(context, jobID);
        // GetDetailsComplete decides which binding each runnable receives.
        final ICompleteListener jobDetailComplete = new GetDetailsComplete(context, new Handler(),
                new BaseRefreshUIRunnable<IModelBinding<String, ?>>() {
                    @Override
                    public void run() {
                        uiListener.callBack(this.getBinding(), true);
                    }
                }, new BaseRefreshUIRunnable<IModelBinding<String, ?>>() {
            @Override
            public void run() {
                uiListener.callBack(this.getBinding(), false);
            }
        }
        );
        // The listener is set before execute, as in the other methods.
        httpCommand.setCompleteListener(jobDetailComplete);
        httpCommand.execute();
    }

    /**
     * Checks the applied status for jobID; the answer reaches uiListener in the binding that
     * IsApplyComplete builds.
     */
    public void isApply(Context context, String jobID, final UIListener uiListener) {
        RequestParameters requestParameters = new RequestParameters();
        requestParameters.put("jobID", jobID);
        // Like ApplyCmd, IsApplyCmd.create takes only the parameters.
        HttpCommand httpCommand = IsApplyCmd.create(requestParameters);
        // new Handler() ties delivery to the calling thread's Looper.
        final ICompleteListener isApplyComplete = new IsApplyComplete(context, new Handler(),
                new BaseRefreshUIRunnable<IModelBinding<String, ?>>() {
                    @Override
                    public void run() {
                        uiListener.callBack(this.getBinding(), true);
                    }
                }, new BaseRefreshUIRunnable<IModelBinding<String, ?>>() {
            @Override
            public void run() {
                // Fail path: the same listener gets its binding with false.
                uiListener.callBack(this.getBinding(), false);
            }
        }
        );
        httpCommand.setCompleteListener(isApplyComplete);
        httpCommand.execute();
    }
}
