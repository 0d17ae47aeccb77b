/*
 * Starts several HTTP requests and routes each outcome to a caller's UIListener. Every public
 * method follows the same steps: fill a RequestParameters, create the matching command, and wrap
 * two BaseRefreshUIRunnable callbacks in that request's complete listener. It then attaches the
 * listener and calls execute. The first runnable reports its binding with the flag true and the
 * second with false, so the UIListener tells the two outcomes apart by the flag alone. The client
 * keeps no per-request state, so one shared instance serves every caller.
 */
package com.garvolix.seekliving.network.http.top;

import android.content.Context;
import android.os.Handler;

import com.garvolix.libs.http.HttpCommand;
import com.garvolix.libs.http.ICompleteListener;
import com.garvolix.libs.http.RequestParameters;
import com.garvolix.seekliving.network.base.HttpConfig;
import com.garvolix.seekliving.network.getModel.BaseRefreshUIRunnable;
import com.garvolix.seekliving.network.getModel.IModelBinding;
import com.garvolix.seekliving.network.http.UIListener;
import com.garvolix.seekliving.network.http.base.UserListComplete;
import com.garvolix.seekliving.network.http.top.found.TopFoundCmd;
import com.garvolix.seekliving.network.http.top.found.TopFoundComplete;
import com.garvolix.seekliving.network.http.top.getBanner.TopGetBannerCmd;
import com.garvolix.seekliving.network.http.top.getBanner.TopGetBannerComplete;
import com.garvolix.seekliving.network.http.top.getHot.GetHotCmd;
import com.garvolix.seekliving.network.http.top.getHot.GetHotComplete;
import com.garvolix.seekliving.network.http.top.getNewsDetail.NewsDetailCmd;
import com.garvolix.seekliving.network.http.top.getNewsDetail.NewsDetailComplete;
import com.garvolix.seekliving.network.http.top.getUser.TopGetUserCmd;
import com.garvolix.seekliving.network.http.top.recommend.TopRecommendCmd;
import com.garvolix.seekliving.network.http.top.recommend.TopRecommendComplete;

public class TopApiClient
{
	/**
	 * Single shared instance, created on the first getInstance call.
	 */
	private static TopApiClient topApiClient;

	private TopApiClient()
	{
	}

	public static TopApiClient getInstance()
	{
		// The instance is created lazily on the first call; later calls return the same object.
		if (topApiClient == null)
		{
			topApiClient = new TopApiClient();
		}
		return topApiClient;
	}

	/**
	 * Sends TopGetUserCmd with empty parameters and attaches a UserListComplete as its listener.
	 */
	public void getUser(Context context, final UIListener uiListener)
	{
		HttpCommand httpCmd = TopGetUserCmd.create(context,
				new RequestParameters());
		// The no-argument Handler constructor binds to the calling thread's Looper. This method
		// and the others must therefore be called from a thread that has one, such as the main
		// thread.
		ICompleteListener completeListener = new UserListComplete(
				context,
				new Handler(),
				new BaseRefreshUIRunnable<IModelBinding<?, ?>>()
				{
					@Override
					public void run()
					{
						// First runnable: passes its binding on with the flag true.
						uiListener.callBack(getBinding(), true);
					}
				},
				new BaseRefreshUIRunnable<IModelBinding<String, ?>>()
				{
					@Override
					public void run()
					{
						// Second runnable: its binding is typed with a String first argument and
						// is passed on with the flag false.
						uiListener.callBack(getBinding(), false);
					}
				});
		// The listener is attached before execute() so that it is in place when the command runs.
		httpCmd.setCompleteListener(completeListener);
		httpCmd.execute();
	}

	/**
	 * Same flow as getUser, using TopGetBannerCmd and TopGetBannerComplete.
	 */
	public void getBanner(Context context, final UIListener uiListener)
	{
		HttpCommand httpCmd = TopGetBannerCmd.create(context,
				new RequestParameters());
		ICompleteListener completeListener = new TopGetBannerComplete(
				context,
				new Handler(),
				new BaseRefreshUIRunnable<IModelBinding<?, ?>>()
				{
					@Override
					public void run()
					{
						uiListener.callBack(getBinding(), true);
					}
				},
				new BaseRefreshUIRunnable<IModelBinding<String, ?>>()
				{
					@Override
					public void run()
					{
						uiListener.callBack(getBinding(), false);
					}
				});
		httpCmd.setCompleteListener(completeListener);
		httpCmd.execute();
	}

	/**
	 * Builds a paged search request. For example, for page 2 at Longitude 116.3 the parameters
	 * carry page "2" and Longitude "116.3". Keyword, type and beginTimeStamp are put as given.
	 */
	public void found(Context context, int page, String beginTimeStamp,
			String type, String keyword, double Longitude, double Latitude,
			final UIListener uiListener)
	{
		RequestParameters parameters = new RequestParameters();
		parameters.put(TopFoundCmd.KEY_KEYWORD, keyword);
		parameters.put(TopFoundCmd.KEY_LONGITUDE, String.valueOf(Longitude));
		parameters.put(TopFoundCmd.KEY_LATITUDE, String.valueOf(Latitude));
		parameters.put(TopFoundCmd.KEY_PAGE, String.valueOf(page));
		// Size is not a parameter of this method; it is read from HttpConfig on each call.
		parameters.put(TopFoundCmd.KEY_SIZE, String.valueOf(HttpConfig
				.getInstance().getPageSize()));
		parameters.put(TopFoundCmd.KEY_type, type);
		parameters.put(TopFoundCmd.KEY_BEGINTIMESTAMP, beginTimeStamp);

		// The command is created only after every field is put, since the filled parameters object
		// is handed over here.
		HttpCommand httpCmd = TopFoundCmd.create(context, parameters);
		ICompleteListener completeListener = new TopFoundComplete(
				context,
				new Handler(),
				new BaseRefreshUIRunnable<IModelBinding<?, ?>>()
				{
					@Override
					public void run()
					{
						uiListener.callBack(getBinding(), true);
					}
				},
				new BaseRefreshUIRunnable<IModelBinding<String, ?>>()
				{
					@Override
					public void run()
					{
						uiListener.callBack(getBinding(), false);
					}
				});
		httpCmd.setCompleteListener(completeListener);
		httpCmd.execute();
	}

	/**
	 * Sends the same seven fields as found, but spelled as literal strings equal to TopFoundCmd's
	 * keys. Renaming a key in TopFoundCmd therefore does not change this request.
	 */
	public void recommend(Context context, int page, String beginTimeStamp,
			String type, String keyword, double Longitude, double Latitude,
			final UIListener uiListener)
	{
		RequestParameters parameters = new RequestParameters();
		parameters.put("keyword", keyword);
		parameters.put("Longitude", String.valueOf(Longitude));
		parameters.put("Latitude", String.valueOf(Latitude));
		parameters.put("page", String.valueOf(page));
		parameters.put("size", String.valueOf(HttpConfig
				.getInstance().getPageSize()));
		parameters.put("type", type);
		parameters.put("beginTimeStamp", beginTimeStamp);
		HttpCommand httpCmd = TopRecommendCmd.create(context, parameters);
		ICompleteListener completeListener = new TopRecommendComplete(
				context,
				new Handler(),
				new BaseRefreshUIRunnable<IModelBinding<?, ?>>()
				{
					@Override
					public void run()
					{
						uiListener.callBack(getBinding(), true);
					}
				},
				new BaseRefreshUIRunnable<IModelBinding<String, ?>>()
				{
					@Override
					public void run()
					{
						uiListener.callBack(getBinding(), false);
					}
				});
		httpCmd.setCompleteListener(completeListener);
		httpCmd.execute();
	}

	public void getNewsDetail(Context context, String newsID,
			final UIListener uiListener)
	{
		RequestParameters parameters = new RequestParameters();
		// newsID is the only parameter; a NewsDetailComplete is attached as the listener.
		parameters.put("newsID", newsID);
		HttpCommand httpCmd = NewsDetailCmd.create(context, parameters);
		ICompleteListener completeListener = new NewsDetailComplete(
				context,
				new Handler(),
				new BaseRefreshUIRunnable<IModelBinding<?, ?>>()
				{
					@Override
					public void run()
					{
						uiListener.callBack(getBinding(), true);
					}
				},
				new BaseRefreshUIRunnable<IModelBinding<String, ?>>()
				{
					@Override
					public void run()
					{
						uiListener.callBack(getBinding(), false);
					}
				});
		httpCmd.setCompleteListener(completeListener);
		httpCmd.execute();
	}

	public void getHot(Context context, final UIListener uiListener)
	{
		// No fields are set, so GetHotCmd receives an empty parameter set.
		RequestParameters parameters = new RequestParameters();
		HttpCommand httpCmd = GetHotCmd.create(context, parameters);
		ICompleteListener completeListener = new GetHotComplete(
				context,
				new Handler(),
				new BaseRefreshUIRunnable<IModelBinding<?, ?>>()
				{
					@Override
					public void run()
					{
						uiListener.callBack(getBinding(), true);
					}
				},
				new BaseRefreshUIRunnable<IModelBinding<String, ?>>()
				{
					@Override
					public void run()
					{
						uiListener.callBack(getBinding(), false);
					}
				});
		httpCmd.setCompleteListener(completeListener);
		httpCmd.execute();

	}

}
