/*
 * Application object that holds process-wide state: a static self-reference, in-memory team and
 * contact lists, the location client and its latest fix. onCreate publishes the instance, starts
 * the chat SDK helper and location updates, and runs the remaining one-time set-up only when the
 * helper's isCreate() returns false. logout signs out of the chat service and, on success, hands
 * over to exit. exit wipes stored user data, local tables and notification settings, finishes the
 * calling Activity and opens TabBarActivity.
 */
package com.garvolix.seekliving;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.sm.iml.hx.chat.ChatFactory;
import com.sm.lib.IChatEngine;
import com.sm.lib.chat.listener.ICallBack;
import com.sm.lib.help.ISDKHelper;
import com.garvolix.libs.location.LocationFactory;
import com.garvolix.libs.location.base.ILocationClient;
import com.garvolix.libs.location.base.LocationModel;
import com.garvolix.libs.location.base.OnLocationListener;
import com.garvolix.seekliving.config.PreferenceConfig;
import com.garvolix.seekliving.config.UserConfig;
import com.garvolix.seekliving.db.DatabaseHelper;
import com.garvolix.seekliving.db.TableFactory;
import com.garvolix.seekliving.db.team.TeamChatModel;
import com.garvolix.seekliving.ui.base.ProgressDialogFragment;
import com.garvolix.seekliving.ui.login.LoginActivity;
import com.garvolix.seekliving.ui.main.TabBarActivity;
import com.garvolix.seekliving.ui.main.me.friend.adapter.ContactAdapter;
import com.garvolix.seekliving.ui.main.me.message.FriendCenter;
import com.garvolix.seekliving.ui.main.me.message.GroupCenter;
import com.garvolix.seekliving.ui.main.me.message.NewNotificationCenter;
import com.garvolix.seekliving.utils.ImageLoaderUtil;
import com.garvolix.seekliving.utils.ShareUtil;
import com.garvolix.seekliving.utils.SmsSDKUtils;

import java.util.ArrayList;
import java.util.List;

public class SLApplication extends Application {
    /**
     * Set in onCreate, so it is null before the framework creates the application.
     */
    private static SLApplication application;
    /**
     * Created lazily by getTeamChatModels; setTeamChatModels also passes it on to GroupCenter.
     */
    private List<TeamChatModel> teamChatModels;
    private List<ContactAdapter.ViewTypeModel> contactModels;
    /**
     * Replaced by each location callback and read through getLocation.
     */
    private LocationModel location;
    private ILocationClient locationClient;

    public ILocationClient getLocationClient() {
        return locationClient;
    }

    public static SLApplication getApplication() {
        return application;
    }

    /**
     * Never returns null: an empty list is created and kept on first use, so callers can add to it
     * directly.
     */
    public List<TeamChatModel> getTeamChatModels() {
        if (teamChatModels == null) {
            teamChatModels = new ArrayList<TeamChatModel>();
        }

        return teamChatModels;
    }

    /**
     * GroupCenter receives the same list. If null is passed, a later getTeamChatModels creates a
     * fresh empty list that GroupCenter does not receive.
     */
    public void setTeamChatModels(List<TeamChatModel> teamChatModels) {
        this.teamChatModels = teamChatModels;
        GroupCenter.getInstance().setGroupModels(teamChatModels);
    }

    /**
     * Returns null until setContactModels is called.
     */
    public List<ContactAdapter.ViewTypeModel> getContactModels() {
        return contactModels;
    }

    public void setContactModels(List<ContactAdapter.ViewTypeModel> contactModels) {
        this.contactModels = contactModels;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned first so that anything called below can already use getApplication.
        application = this;
        IChatEngine chatEngine = ChatFactory.getInstance().getDefaultChatEngine(this);
        ISDKHelper sdkHelper = chatEngine.getSDKHelper();
        sdkHelper.onInit(this);
        initLocation();
        // Notification, database copy, image loader, sharing, SMS and friend and group lists are
        // set up only on this branch.
        if (!sdkHelper.isCreate()) {
            NewNotificationCenter.getInstance().initNotification(this);
            DatabaseHelper.copyInitDatabaseIfNecessory(this);
            ImageLoaderUtil.getInstance().initImageLoader(this);
            ShareUtil.getInstance().initShareSDK(this);
            SmsSDKUtils.getInstance().initSDK(this);
            FriendCenter.getInstance().initFriendList(this);
            GroupCenter.getInstance().initGroupList(this);
        }

        Log.i(SLApplication.class.getSimpleName(), "onCreate()");
    }

    /**
     * 定位
     */
    private void initLocation() {
        // The factory builds a new client, which is kept here so it can later be reached through
        // getLocationClient.
        locationClient = LocationFactory.getInstance().getLocationClient(getApplicationContext());
        locationClient.registerLocationListener(new OnLocationListener() {
            @Override
            public void onReceiveLocation(LocationModel locationModel) {
                // Runs for every fix and replaces the previous model.
                location = locationModel;
            }
        });
        locationClient.start();
    }

    /**
     * 是否处于调试模式
     */
    public boolean isDebug() {
        // Always reports debug mode.
        return true;
    }

    public LocationModel getLocation() {
        // Before any fix arrives, an empty model is created and stored here, and the next fix
        // replaces it.
        if (location == null) {
            location = new LocationModel();
        }

        return location;
    }

    /**
     * 退出登录
     */
    public void logout(final Context context) {
        // The context must be an Activity, since both callbacks below cast it to post work to its
        // UI thread.
        IChatEngine chatEngine = ChatFactory.getInstance().getDefaultChatEngine(context);
        final ProgressDialogFragment.ProgressDialog progressDialog = new ProgressDialogFragment.ProgressDialog(context);
        progressDialog.show(R.string.please_wait_text);
        // Local data is cleared only after a successful chat logout; the progress dialog is
        // dismissed either way.
        chatEngine.getChatManager().logout(new ICallBack() {

            // Dismissing the dialog and starting the next screen are UI work, so they are posted
            // with runOnUiThread.
            @Override
            public void onSuccess() {
                ((Activity) context).runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        progressDialog.dismiss();
                        exit(context);
                    }
                });
            }

            @Override
            public void onProgress(int arg0, String arg1) {
            }

            // Shows the error text from the chat SDK in a short toast.
            @Override
            public void onError(int arg0, final String arg1) {
                ((Activity) context).runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        progressDialog.dismiss();
                        Toast.makeText(context, arg1, Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
    }

    /**
     * 清除本地用户数据并关闭当前页面
     * @param context
     */
    public void exit(Context context) {
        // Clears user config, the shared team list and seven local tables, then resets
        // notification settings. The context must be an Activity, because it is cast for finish.
        UserConfig.getInstance(context).clear();
        // Empties the list in place rather than replacing it, so any holder of the same reference
        // sees it empty too.
        getApplication().getTeamChatModels().clear();
        TableFactory.getInstance().getFriendTable(context).deleteAll();
        TableFactory.getInstance().getTeamChatTable(context).deleteAll();
        TableFactory.getInstance().getActivityTable(context).deleteAll();
        TableFactory.getInstance().getCommentTable(context).deleteAll();
        TableFactory.getInstance().getTagTable(context).deleteAll();
        TableFactory.getInstance().getActivityUserTable(context).deleteAll();
        TableFactory.getInstance().getMessageTable(context).deleteAll();
        // Turns notifications back on and zeroes both counts for the next user.
        PreferenceConfig.getInstance(context).setNotification(true);
        PreferenceConfig.getInstance(context).setNotificationWaitCount(0);
        PreferenceConfig.getInstance(context).setNotificationNoticeCount(0);
        ((Activity) context).finish();
        // Starts the next screen after the current Activity has been told to finish.
        startLogin(context);
    }

    /**
     * Static, so it can be called without the application instance; it opens TabBarActivity.
     */
    public static void startLogin(Context context) {
        context.startActivity(new Intent(context, TabBarActivity.class));
    }

    /**
     * Opens LoginActivity from the given context.
     */
    public void joinLogin(Context context) {
        context.startActivity(new Intent(context, LoginActivity.class));
    }
}
