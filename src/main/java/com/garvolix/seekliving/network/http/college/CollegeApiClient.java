/*
 * Sends the two college list requests and reports their outcome to a UIListener. Each method fills
 * RequestParameters, builds a command, attaches a completion listener holding two runnables, then
 * executes the command. The success runnable calls the listener with its binding and true, and the
 * failure runnable calls it with its binding and false. One shared instance is created on the
 * first getInstance call and reused after that.
 */
package com.garvolix.seekliving.network.http.college;

import android.content.Context;
import android.os.Handler;

import com.garvolix.libs.http.HttpCommand;
import com.garvolix.libs.http.ICompleteListener;
import com.garvolix.libs.http.RequestParameters;
import com.garvolix.seekliving.network.getModel.BaseRefreshUIRunnable;
import com.garvolix.seekliving.network.getModel.IModelBinding;
import com.garvolix.seekliving.network.http.UIListener;
import com.garvolix.seekliving.network.http.college.list.CollegeListCmd;
import com.garvolix.seekliving.network.http.college.list.CollegeListComplete;
import com.garvolix.seekliving.network.http.college.listbyparams.CollegeListbyparamsCmd;
import com.garvolix.seekliving.network.http.college.listbyparams.CollegeListbyparamsComplete;
import com.garvolix.seekliving.utils.StringUtils;

/**
 * 校园模块API
 */
public class CollegeApiClient {

	private static CollegeApiClient collegeApiClient;

	private CollegeApiClient() {
	}

	public static CollegeApiClient getInstance() {
		if (collegeApiClient == null) {
			collegeApiClient = new CollegeApiClient();
		}
		return collegeApiClient;
	}

    /***
     * 描述：学校列表
     */
	public void collegeList(Context context, long lastVersion, final UIListener uiListener) {
        RequestParameters parameters = new RequestParameters();
		// The last known list version is sent as its decimal string, so 42 becomes "42".
		parameters.put(CollegeListCmd.KEY_VERSION, String.valueOf(lastVersion));
		HttpCommand httpCmd = CollegeListCmd.create(context, parameters);
		// new Handler() binds to the Looper of the calling thread, so these methods must run on a
		// thread that has one, such as the main thread.
		ICompleteListener completeListener = new CollegeListComplete(context,
				new Handler(), new BaseRefreshUIRunnable<IModelBinding<String, ?>>(){
            @Override
            public void run() {
                uiListener.callBack(getBinding(), true);
            }
        }, new BaseRefreshUIRunnable<IModelBinding<String, ?>>(){
            @Override
            public void run() {
                uiListener.callBack(getBinding(), false);
            }
        });
		// The listener is attached before execute so that it is in place when the command
		// finishes.
		httpCmd.setCompleteListener(completeListener);
		httpCmd.execute();
	}

	
	public void collegeListByParam(Context context, String provinceId, String cityId, final UIListener uiListener){
		RequestParameters parameters = new RequestParameters();
		// Blank ids are left out of the request, so with provinceId "" and cityId "7" only cityId
		// is sent.
		if (!StringUtils.isEmpty(provinceId)) {
			parameters.put(CollegeListbyparamsCmd.KEY_PROVINCEID, provinceId);
		}
		if (!StringUtils.isEmpty(cityId)) {
			parameters.put(CollegeListbyparamsCmd.KEY_CITYID, cityId);
		}
		HttpCommand httpCmd = CollegeListbyparamsCmd.create(context, parameters);
		ICompleteListener completeListener = new CollegeListbyparamsComplete(context, new Handler(),
				new BaseRefreshUIRunnable<IModelBinding<String, ?>>() {
                    @Override
					public void run() {
						uiListener.callBack(getBinding(), true);
					}
				}, new BaseRefreshUIRunnable<IModelBinding<String, ?>>() {
                    @Override
					public void run() {
						uiListener.callBack(getBinding(), false);
					}
				});
		httpCmd.setCompleteListener(completeListener);
		httpCmd.execute();
	}

}
