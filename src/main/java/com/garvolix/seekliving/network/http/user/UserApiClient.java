/*
 * Builds and sends the app's user-related HTTP requests through one shared instance: login,
 * registration, profile updates, friends, follows, visits, search, logs and statistics. Every
 * public method follows the same path: fill a RequestParameters or JsonRequestParameters map, have
 * a command class turn it into an HttpCommand, wrap two BaseRefreshUIRunnable objects in a
 * completion listener, attach that listener, then execute. The first runnable reports its binding
 * to the caller's UIListener with true and the second with false, so callers learn the outcome
 * only through that flag. Several methods read shared state: the current location from
 * SLApplication and the stored user from UserConfig.
 */
package com.garvolix.seekliving.network.http.user;

import android.content.Context;
import android.os.Handler;

import com.garvolix.libs.http.HttpCommand;
import com.garvolix.libs.http.ICompleteListener;
import com.garvolix.libs.http.JsonRequestParameters;
import com.garvolix.libs.http.RequestParameters;
import com.garvolix.libs.location.base.LocationModel;
import com.garvolix.seekliving.SLApplication;
import com.garvolix.seekliving.config.UserConfig;
import com.garvolix.seekliving.network.base.HttpConfig;
import com.garvolix.seekliving.network.getModel.BaseRefreshUIRunnable;
import com.garvolix.seekliving.network.getModel.DefaultHttpComplete;
import com.garvolix.seekliving.network.getModel.IModelBinding;
import com.garvolix.seekliving.network.http.UIListener;
import com.garvolix.seekliving.network.http.base.SexType;
import com.garvolix.seekliving.network.http.base.UserComplete;
import com.garvolix.seekliving.network.http.base.UserListComplete;
import com.garvolix.seekliving.network.http.user.applyFriend.UserApplyFriendCmd;
import com.garvolix.seekliving.network.http.user.applyFriend.UserApplyFriendComplete;
import com.garvolix.seekliving.network.http.user.find.UserFindCmd;
import com.garvolix.seekliving.network.http.user.find.UserFindComplete;
import com.garvolix.seekliving.network.http.user.findPassword.FindPasswordCmd;
import com.garvolix.seekliving.network.http.user.follow.FollowCmd;
import com.garvolix.seekliving.network.http.user.followCancel.FollowCancelCmd;
import com.garvolix.seekliving.network.http.user.getBeFollow.UserGetBeFollowCmd;
import com.garvolix.seekliving.network.http.user.getByActTag.GetByActTagCmd;
import com.garvolix.seekliving.network.http.user.getByActTag.GetByActTagComplete;
import com.garvolix.seekliving.network.http.user.getDetails.UserGetDetailsCmd;
import com.garvolix.seekliving.network.http.user.getDetails.UserGetDetailsComplete;
import com.garvolix.seekliving.network.http.user.getFollow.UserGetFollowCmd;
import com.garvolix.seekliving.network.http.user.getFollow.UserGetFollowComplete;
import com.garvolix.seekliving.network.http.user.getLike.UserGetLikeCmd;
import com.garvolix.seekliving.network.http.user.getMayKnow.UserGetMayKnowCmd;
import com.garvolix.seekliving.network.http.user.getMutualFriends.UserGetMutualFriendsCmd;
import com.garvolix.seekliving.network.http.user.getMyFriends.UserGetMyFriendsCmd;
import com.garvolix.seekliving.network.http.user.getMyFriends.UserGetMyFriendsComplete;
import com.garvolix.seekliving.network.http.user.getUserStatistics.GetUserStatisticsCmd;
import com.garvolix.seekliving.network.http.user.getUserStatistics.GetUserStatisticsComplete;
import com.garvolix.seekliving.network.http.user.isFriend.UserIsFriendCmd;
import com.garvolix.seekliving.network.http.user.like.UserLikeCmd;
import com.garvolix.seekliving.network.http.user.login.LoginCmd;
import com.garvolix.seekliving.network.http.user.login.LoginComplete;
import com.garvolix.seekliving.network.http.user.login2.Login2Cmd;
import com.garvolix.seekliving.network.http.user.loginbyopenid.LoginByOpenidCmd;
import com.garvolix.seekliving.network.http.user.regist2.Regist2Cmd;
import com.garvolix.seekliving.network.http.user.removeFriend.UserRemoveFriendCmd;
import com.garvolix.seekliving.network.http.user.sendLog.UserSendLogCmd;
import com.garvolix.seekliving.network.http.user.update.UserUpdateCmd;
import com.garvolix.seekliving.network.http.user.visited.UserVisitedCmd;
import com.garvolix.seekliving.network.http.user.visits.UserVisitsCmd;
import com.garvolix.seekliving.network.http.user.visits.UserVisitsComplete;
import com.garvolix.seekliving.network.http.user.welcome.WelcomeCmd;

/**
 * @Description: User API 请求模块
 */
public class UserApiClient {
    /**
     * The single instance handed out by getInstance; it stays null until the first call. The class
     * has no other fields, so the instance carries no per-request state, and each request builds
     * its own parameters, command, Handler and listener.
     */
    private static UserApiClient userApiClient;

    /**
     * Private so that code elsewhere can reach the client only through getInstance.
     */
    private UserApiClient() {
    }

    public static UserApiClient getInstance() {
        // Lazy creation: the first call builds the instance and every later call returns that same
        // object. The check and the assignment are not synchronized, so the single-instance rule
        // rests on calls arriving from one thread.
        if (userApiClient == null) {
            userApiClient = new UserApiClient();
        }
        return userApiClient;
    }

    /**
    * @Description: 欢迎
    */
    public void welcome(Context context, final UIListener uiListener) {
        // The welcome request sends no parameters; an empty map is still built because every
        // create call in this class takes one.
        RequestParameters requestParameters = new RequestParameters();
        HttpCommand httpCmd = WelcomeCmd.create(context, requestParameters);
        // The no-argument Handler binds to the Looper of the calling thread, so this method and
        // every other one here must run on a thread with a Looper, normally the main thread;
        // otherwise the constructor throws before any request is sent. The first runnable sits in
        // the success slot and the second in the failure slot, as the true and false they pass on
        // show.
        ICompleteListener completeListener = new DefaultHttpComplete(context,
                new Handler(), new BaseRefreshUIRunnable<IModelBinding<String, ?>>() {

                    @Override
                    public void run() {
                        // Hands the caller whatever binding the runnable holds, with true marking
                        // the success path.
                        uiListener.callBack(getBinding(), true);
                    }

                }, new BaseRefreshUIRunnable<IModelBinding<String, ?>>() {

                    @Override
                    public void run() {
                        // Same hand-off with false; callers must check the flag before reading the
                        // binding as a result.
                        uiListener.callBack(getBinding(), false);
                    }
                });
        // Attaching the listener before execute keeps the order every method here uses:
        // parameters, command, listener, then run. Swapping the last two would start the request
        // before any listener is in place.
        httpCmd.setCompleteListener(completeListener);
        // This method itself returns nothing; the outcome reaches the caller only through
        // uiListener.
        httpCmd.execute();
    }

    /**
     * @Description: 用户登录(附带设备信息)
     */
    public void login2(Context context, String phone, String password, String shareSDKVersion,
                       String platFormCode, String machineType, String systemVersion, String imei,
                       final UIListener uiListener) {
        // Credentials plus device details (SDK version, platform code, machine type, system
        // version, IMEI) are each put under the same name as their argument. A null argument is
        // handed to put as is, with no check here.
        RequestParameters requestParameters = new RequestParameters();
        requestParameters.put("phone", phone);
        requestParameters.put("password", password);
        requestParameters.put("shareSDKVersion", shareSDKVersion);
        requestParameters.put("platFormCode", platFormCode);
        requestParameters.put("machineType", machineType);
        requestParameters.put("systemVersion", systemVersion);
        requestParameters.put("imei", imei);
        // Location is optional: when getLocation returns null the coordinates are left out and the
        // login still goes ahead. With a location, each value becomes text through String.valueOf,
        // so a longitude of 116.4 is sent as "116.4".
        LocationModel locationModel = SLApplication.getApplication().getLocation();
        if (locationModel != null) {
            requestParameters.put("longitude", String.valueOf(locationModel.getLongitude()));
            requestParameters.put("latitude", String.valueOf(locationModel.getLatitude()));
        }
        HttpCommand httpCmd = Login2Cmd.create(context, requestParameters);
        // LoginComplete, not DefaultHttpComplete, handles this reply; login, loginByOpenid and
        // regist use the same listener class, so all four entry points process their replies the
        // same way.
        ICompleteListener completeListener = new LoginComplete(context,
                new Handler(), new BaseRefreshUIRunnable<IModelBinding<String, ?>>() {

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


    /**
     * @Description: 用户登录
     */
    public void login(Context context, String phone, final String password, final UIListener uiListener) {
        // Plain phone-and-password login: the same flow as login2 without the device fields, and
        // built by LoginCmd rather than Login2Cmd.
        RequestParameters requestParameters = new RequestParameters();
        requestParameters.put("phone", phone);
        requestParameters.put("password", password);
        // As in login2, coordinates are added only when a location exists; a null location leaves
        // just phone and password in the request.
        LocationModel locationModel = SLApplication.getApplication().getLocation();
        if (locationModel != null) {
            requestParameters.put("longitude", String.valueOf(locationModel.getLongitude()));
            requestParameters.put("latitude", String.valueOf(locationModel.getLatitude()));
        }
        HttpCommand httpCmd = LoginCmd.create(context, requestParameters);
        ICompleteListener completeListener = new LoginComplete(context,
                new Handler(), new BaseRefreshUIRunnable<IModelBinding<String, ?>>() {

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


    /**
     * @Description: 其他平台登录
     */
    public void loginByOpenid(Context context, String openid, String nickName, String gender,
                              final String imgUrl, String type, final UIListener uiListener) {
        // Third-party login: openid, nickname, gender, image URL and platform type go through
        // unchanged as strings; nothing here checks which type values are accepted.
        RequestParameters requestParameters = new RequestParameters();
        requestParameters.put("openid", openid);
        requestParameters.put("nickName", nickName);
        requestParameters.put("gender", gender);
        requestParameters.put("imgUrl", imgUrl);
        requestParameters.put("type", type);
        // Same optional location step as the other login methods, with lowercase keys and
        // longitude added first.
        LocationModel locationModel = SLApplication.getApplication().getLocation();
        if (locationModel != null) {
            requestParameters.put("longitude", String.valueOf(locationModel.getLongitude()));
            requestParameters.put("latitude", String.valueOf(locationModel.getLatitude()));
        }
        HttpCommand httpCmd = LoginByOpenidCmd.create(context, requestParameters);
        ICompleteListener completeListener = new LoginComplete(context,
                new Handler(), new BaseRefreshUIRunnable<IModelBinding<String, ?>>() {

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

    /**
     * @param smsVerifyCode  短信验证码
     * @param systemVersion      系统版本
     * @param imei               IMEI
     * @Description: 用户注册
     */
    public void regist(Context context, String phone, String password,
                       String smsVerifyCode,
                       String shareSDKVersion,
                       String platFormCode,
                       String machineType,
                       String systemVersion,
                       String imei, final UIListener uiListener) {
        // Registration carries the SMS code alongside the same device fields login2 sends, and
        // pairs Regist2Cmd with a LoginComplete listener, so a registration reply goes through the
        // same listener class as a login reply.
        RequestParameters params = new RequestParameters();
        params.put("phone", phone);
        params.put("password", password);
        params.put("smsVerifyCode", smsVerifyCode);
        params.put("shareSDKVersion", shareSDKVersion);
        params.put("platFormCode", platFormCode);
        params.put("machineType", machineType);
        params.put("systemVersion", systemVersion);
        params.put("imei", imei);
        // Coordinates are added only when a location exists, exactly as in the login methods.
        LocationModel locationModel = SLApplication.getApplication().getLocation();
        if (locationModel != null) {
            params.put("longitude", String.valueOf(locationModel.getLongitude()));
            params.put("latitude", String.valueOf(locationModel.getLatitude()));
        }
        HttpCommand httpCmd = Regist2Cmd.create(context, params);
        ICompleteListener completeListener = new LoginComplete(context,
                new Handler(), new BaseRefreshUIRunnable<IModelBinding<String, ?>>() {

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

    /**
     * @Description: 获取登陆用户最近访问过的用户
     */
    public void visits(Context context, final UIListener uiListener) {
        // An empty parameter map is sent; no user ID or paging field goes with this request.
        HttpCommand httpCmd = UserVisitsCmd.create(context, new RequestParameters());
        ICompleteListener completeListener = new UserVisitsComplete(context,
                new Handler(), new BaseRefreshUIRunnable<IModelBinding<String, ?>>() {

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

    /**
     * @Description: 创建用户访问记录
     */
    public void visited(Context context, final UIListener uiListener) {
        // Recording a visit also sends an empty map, and it reuses UserVisitsComplete, the same
        // listener class visits uses, so both replies go through one handler class.
        HttpCommand httpCmd = UserVisitedCmd.create(context, new RequestParameters());
        ICompleteListener completeListener = new UserVisitsComplete(context,
                new Handler(), new BaseRefreshUIRunnable<IModelBinding<?, ?>>() {

            // The success runnable is typed with IModelBinding<?, ?> while the failure one keeps
            // IModelBinding<String, ?>; both still hand getBinding to uiListener the same way.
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

    /**
     * @Description: 显示该任务下的点赞用户列表
     */
    public void getLike(Context context, String taskID, final UIListener uiListener) {
        RequestParameters requestParameters = new RequestParameters();
        // taskID is sent as given; the reply goes through UserListComplete, the listener class
        // shared with getMayKnow and getMutualFriends.
        requestParameters.put("taskID", taskID);
        HttpCommand httpCmd = UserGetLikeCmd.create(context, requestParameters);
        ICompleteListener completeListener = new UserListComplete(context,
                new Handler(), new BaseRefreshUIRunnable<IModelBinding<?, ?>>() {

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

    /**
     * @param userID 被点赞的用户
     * @Description: 用户点赞请求
     */
    public void like(Context context, String userID, final UIListener uiListener) {
        RequestParameters requestParameters = new RequestParameters();
        // userID names the user being liked. DefaultHttpComplete here is the generic listener also
        // used by welcome, isFriend, removeFriend, sendLog, follow, followCancel and findPassword.
        requestParameters.put("userID", userID);
        HttpCommand httpCmd = UserLikeCmd.create(context, requestParameters);
        ICompleteListener completeListener = new DefaultHttpComplete(context,
                new Handler(), new BaseRefreshUIRunnable<IModelBinding<?, ?>>() {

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

    /**
     * @Description: 判断是否是好友
     */
    public void isFriend(Context context, String userID, final UIListener uiListener) {
        RequestParameters requestParameters = new RequestParameters();
        // The friendship answer reaches the caller only inside the binding given to uiListener;
        // this method adds no reading of it.
        requestParameters.put("userID", userID);
        HttpCommand httpCmd = UserIsFriendCmd.create(context, requestParameters);
        ICompleteListener completeListener = new DefaultHttpComplete(context,
                new Handler(), new BaseRefreshUIRunnable<IModelBinding<?, ?>>() {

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

    /**
     * @param userID 申请的好友的ID
     * @Description: 好友申请
     */
    public void applyFriend(Context context, String userID, final UIListener uiListener) {
        RequestParameters requestParameters = new RequestParameters();
        // applyFriend is the only method here whose reply goes through UserApplyFriendComplete.
        requestParameters.put("userID", userID);
        HttpCommand httpCmd = UserApplyFriendCmd.create(context, requestParameters);
        ICompleteListener completeListener = new UserApplyFriendComplete(context,
                new Handler(), new BaseRefreshUIRunnable<IModelBinding<?, ?>>() {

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

    /**
     * @Description: 请求可能认识用户列表
     */
    public void getMayKnow(Context context, final UIListener uiListener) {
        // The may-know request sends no parameters at all, not even paging fields.
        RequestParameters requestParameters = new RequestParameters();
        HttpCommand httpCmd = UserGetMayKnowCmd.create(context, requestParameters);
        ICompleteListener completeListener = new UserListComplete(context,
                new Handler(), new BaseRefreshUIRunnable<IModelBinding<?, ?>>() {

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

    /**
     * @param userID 用户ID
     * @Description: userID对应的用户和当前用户的共同好友
     */
    public void getMutualFriends(Context context, String userID, final UIListener uiListener) {
        RequestParameters requestParameters = new RequestParameters();
        // userID picks the other user; the reply shares UserListComplete with getLike and
        // getMayKnow.
        requestParameters.put("userID", userID);
        HttpCommand httpCmd = UserGetMutualFriendsCmd.create(context, requestParameters);
        ICompleteListener completeListener = new UserListComplete(context,
                new Handler(), new BaseRefreshUIRunnable<IModelBinding<?, ?>>() {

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

    /**
     * @Description: 获取登陆用户的好友列表 没有分页
     */
    public void getMyFriends(Context context, final UIListener uiListener) {
        // No paging fields are sent, unlike getFollow and getBeFollow, so the friend list is
        // requested in a single call.
        RequestParameters requestParameters = new RequestParameters();
        HttpCommand httpCmd = UserGetMyFriendsCmd.create(context, requestParameters);
        ICompleteListener completeListener = new UserGetMyFriendsComplete(context,
                new Handler(), new BaseRefreshUIRunnable<IModelBinding<?, ?>>() {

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

    /**
     * @Description: 更新背景图片请求
     */
    public void updateBg(Context context, String userBgImgBase64,
                         final UIListener uiListener) {
        // The target user comes from the ID stored in UserConfig rather than from an argument, so
        // this only ever updates the user UserConfig currently holds.
        UserConfig model = UserConfig.getInstance(context);
        JsonRequestParameters requestParameters = new JsonRequestParameters();
        requestParameters.put("userID", model.getUserID());
        // A null image adds no picture field; the request still goes out carrying only userID.
        if (userBgImgBase64 != null) {
            requestParameters.put("userBgBase64", userBgImgBase64);
        }
        // Background, avatar, phone and field updates all go through UserUpdateCmd and
        // UserComplete; only the parameter set tells them apart on the client side.
        HttpCommand httpCmd = UserUpdateCmd.create(context, requestParameters);
        ICompleteListener completeListener = new UserComplete(context,
                new Handler(), new BaseRefreshUIRunnable<IModelBinding<?, ?>>() {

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

    /**
     * @Description: 更新头像图片请求
     */
    public void update(Context context, String userImgBase64,
                       final UIListener uiListener) {
        // Avatar update: the same shape as updateBg, but the image goes under "userImgBase64"
        // instead of "userBgBase64".
        UserConfig model = UserConfig.getInstance(context);
        JsonRequestParameters requestParameters = new JsonRequestParameters();
        requestParameters.put("userID", model.getUserID());
        // With a null image the request is still sent, carrying only userID.
        if (userImgBase64 != null) {
            requestParameters.put("userImgBase64", userImgBase64);
        }
        HttpCommand httpCmd = UserUpdateCmd.create(context, requestParameters);
        ICompleteListener completeListener = new UserComplete(context,
                new Handler(), new BaseRefreshUIRunnable<IModelBinding<?, ?>>() {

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

    /**
     * @param type 类型
     * @Description: 更新/修改手机号
     */
    public void updatePhone(Context context, String userPhone, String password, String type,
                            final UIListener uiListener) {
        UserConfig.getInstance(context);
        // Only phone, password and type are put here; unlike the other update methods, no userID
        // is added to this request.
        JsonRequestParameters requestParameters = new JsonRequestParameters();
        requestParameters.put("userPhone", userPhone);
        requestParameters.put("password", password);
        requestParameters.put("type", type);
        // Shares UserUpdateCmd with the other updates, so on the client side only these three
        // fields set a phone change apart from a profile change.
        HttpCommand httpCmd = UserUpdateCmd.create(context, requestParameters);
        ICompleteListener completeListener = new UserComplete(context,
                new Handler(), new BaseRefreshUIRunnable<IModelBinding<?, ?>>() {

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

    /**
     * @Description: 更新用户的单项信息
     */
    public void update(Context context, String key, String value,
                       final UIListener uiListener) {
        UserConfig model = UserConfig.getInstance(context);
        // Single-field update: userID goes in first, then the caller's pair, so key "userSchool"
        // with some value sends the two fields userID and userSchool. The key is not checked
        // against any list here.
        JsonRequestParameters requestParameters = new JsonRequestParameters();
        requestParameters.put("userID", model.getUserID());
        requestParameters.put(key, value);
        HttpCommand httpCmd = UserUpdateCmd.create(context, requestParameters);
        ICompleteListener completeListener = new UserComplete(context,
                new Handler(), new BaseRefreshUIRunnable<IModelBinding<?, ?>>() {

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

    /**
     * @Description: 更新用户信息(除手机号外)
     */
    public void update(Context context, final UIListener uiListener) {
        // Sends the whole locally stored profile: each field is read from UserConfig and added
        // only when not null, so unset fields are left out of the JSON rather than sent as null.
        UserConfig model = UserConfig.getInstance(context);
        JsonRequestParameters requestParameters = new JsonRequestParameters();
        requestParameters.put("userID", model.getUserID());
        if (model.getUserName() != null) {
            requestParameters.put("userName", model.getUserName());
        }
        if (model.getUserAge() != null) {
            requestParameters.put("userAge", model.getUserAge());
        }
        // The birthday getter feeds the key "userBirthYear"; the getter and key names differ, so
        // renaming one does not rename the other.
        if (model.getUserBirthday() != null) {
            requestParameters.put("userBirthYear", model.getUserBirthday());
        }
        if (model.getUserDescription() != null) {
            requestParameters.put("userDescription", model.getUserDescription());
        }
        if (model.getUserDistance() != null) {
            requestParameters.put("userDistance", model.getUserDistance());
        }
        // Gender is the one field never left out: a null or empty value falls back to
        // SexType.Man's value. For example, getUserGender() returning "" fails the second test and
        // takes the else branch.
        if (model.getUserGender() != null && (!"".equals(model.getUserGender()))) {
            requestParameters.put("userGender", model.getUserGender());
        } else {
            requestParameters.put("userGender", SexType.Man.getValue());
        }
        if (model.getUserHomeTown() != null) {
            requestParameters.put("userHomeTown", model.getUserHomeTown());
        }
        if (model.getUserIdentity() != null) {
            requestParameters.put("userIdentity", model.getUserIdentity());
        }
        if (model.getUserLikeCount() != null) {
            requestParameters.put("userLikeCount", model.getUserLikeCount());
        }
        if (model.getUserLocation() != null) {
            requestParameters.put("userLocation", model.getUserLocation());
        }

        // The casts to Object make Java pick the put overload that takes Object, whatever type
        // these getters declare, so tags, tasks and skills skip any more specific overload.
        if (model.getUserTags() != null) {
            requestParameters.put("userTags", (Object) model.getUserTags());
        }
        if (model.getUserTasks() != null) {
            requestParameters.put("userTasks", (Object) model.getUserTasks());
        }
        if (model.getUserSkills() != null) {
            requestParameters.put("userSkills", (Object) model.getUserSkills());
        }

        // School, department and position come in user and teacher pairs; each field is added on
        // its own, so both members of a pair are sent together when both are set.
        if (model.getUserSchool() != null) {
            requestParameters.put("userSchool", model.getUserSchool());
        }
        if (model.getTeacherSchool() != null) {
            requestParameters.put("teacherSchool", model.getTeacherSchool());
        }
        if (model.getUserDepartment() != null) {
            requestParameters.put("userDepartment", model.getUserDepartment());
        }
        if (model.getTeacherDepartment() != null) {
            requestParameters.put("teacherDepartment", model.getTeacherDepartment());
        }
        if (model.getUserProfessional() != null) {
            requestParameters.put("userProfessional", model.getUserProfessional());
        }
        if (model.getTeacherPosition() != null) {
            requestParameters.put("teacherPosition", model.getTeacherPosition());
        }
        if (model.getUserType() != null) {
            requestParameters.put("userType", model.getUserType());
        }

        if (model.getUserEducation() != null) {
            requestParameters.put("userEducation", model.getUserEducation());
        }

        // The privacy flag also comes from the stored profile, so every full update resends it
        // along with the rest, even when only another field changed.
        if (model.getIsPhonePrivacy() != null) {
            requestParameters.put("isPhonePrivacy", model.getIsPhonePrivacy());
        }

        if (model.getSalary() != null) {
            requestParameters.put("salary", model.getSalary());
        }
        // Everything gathered above goes to the same UserUpdateCmd used by the single-field and
        // image updates.
        HttpCommand httpCmd = UserUpdateCmd.create(context, requestParameters);
        ICompleteListener completeListener = new UserComplete(context,
                new Handler(), new BaseRefreshUIRunnable<IModelBinding<?, ?>>() {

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

    /**
     * @Description: 获取某一用户的详细信息
     */
    public void getDetails(Context context, String userID, final UIListener uiListener) {
        RequestParameters requestParameters = new RequestParameters();
        // userID is whichever user the caller asks about; getCurrentUserDetails reaches this same
        // request with the stored ID.
        requestParameters.put("userID", userID);
        HttpCommand httpCmd = UserGetDetailsCmd.create(context, requestParameters);
        // The arguments start on the next line but keep the order used elsewhere: context,
        // Handler, success runnable, failure runnable.
        ICompleteListener completeListener = new UserGetDetailsComplete(
                context, new Handler(), new BaseRefreshUIRunnable<IModelBinding<?, ?>>() {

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

    /**
     * @Description: 获取当前用户的详细信息
     */
    public void getCurrentUserDetails(Context context, final UIListener uiListener) {
        // Looks up the stored user ID and delegates, so request, listener and callbacks are
        // exactly those of getDetails; a null stored ID is passed on unchanged.
        UserConfig model = UserConfig.getInstance(context);
        getDetails(context, model.getUserID(), uiListener);
    }

    /**
     * @Description: 发现 查找 按关键字和位置搜索用户，分页返回
     */
    public void find(Context context, String keyword, String beginTimeStamp, int page, String pageSize,
                     final UIListener uiListener) {
        // city is always sent as an empty string; only the keyword, coordinates and paging fields
        // change from call to call.
        RequestParameters requestParameters = new RequestParameters();
        requestParameters.put("city", "");
        // A null keyword becomes "", so the keyword parameter is always present in the request.
        requestParameters.put("keyword", (null == keyword) ? "" : keyword);
        LocationModel locationModel = SLApplication.getApplication().getLocation();
        // Unlike the login methods, these keys start with capitals ("Latitude", "Longitude") and
        // latitude is added first; both are left out when there is no location.
        if (locationModel != null) {
            requestParameters.put("Latitude", String.valueOf(locationModel.getLatitude()));
            requestParameters.put("Longitude", String.valueOf(locationModel.getLongitude()));
        }
        // page is an int turned into text, so 3 is sent as "3", while pageSize is already a string
        // and goes in as given under "size".
        requestParameters.put("page", String.valueOf(page));
        requestParameters.put("size", pageSize);
        // beginTimeStamp is passed through untouched; this method neither creates nor checks it.
        requestParameters.put("beginTimeStamp", beginTimeStamp);
        HttpCommand httpCmd = UserFindCmd.create(context, requestParameters);
        ICompleteListener completeListener = new UserFindComplete(context,
                new Handler(), new BaseRefreshUIRunnable<IModelBinding<?, ?>>() {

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

    /**
     * @Description: 从好友列表删除某个好友
     */
    public void removeFriend(Context context, String userID, final UIListener uiListener) {
        RequestParameters requestParameters = new RequestParameters();
        // userID names the friend to remove; nothing here reloads the friend list, so callers
        // wanting fresh data call getMyFriends afterwards.
        requestParameters.put("userID", userID);
        HttpCommand httpCmd = UserRemoveFriendCmd.create(context,
                requestParameters);
        ICompleteListener completeListener = new DefaultHttpComplete(context,
                new Handler(), new BaseRefreshUIRunnable<IModelBinding<?, ?>>() {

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

    /**
     * @param logJsonContent 传输的日志
     * @param logType        类型
     * @Description: 用户日志记录请求
     */
    public void sendLog(Context context, String logJsonContent, String logType,
                        final UIListener uiListener) {
        RequestParameters requestParameters = new RequestParameters();
        // The log body is sent as a single string, so any JSON inside it must already be
        // serialised by the caller; logType travels beside it.
        requestParameters.put("logJsonContent", logJsonContent);
        requestParameters.put("logType", logType);
        HttpCommand httpCmd = UserSendLogCmd.create(context, requestParameters);
        ICompleteListener completeListener = new DefaultHttpComplete(context,
                new Handler(), new BaseRefreshUIRunnable<IModelBinding<?, ?>>() {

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

    /**
     * @Description: 关注
     */
    public void follow(Context context, String userID, final UIListener uiListener) {
        RequestParameters requestParameters = new RequestParameters();
        // follow and followCancel send the same single userID field and differ only in their
        // command class.
        requestParameters.put("userID", userID);
        HttpCommand httpCmd = FollowCmd.create(context, requestParameters);
        ICompleteListener completeListener = new DefaultHttpComplete(context,
                new Handler(), new BaseRefreshUIRunnable<IModelBinding<?, ?>>() {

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

    /**
     * @Description: 取消关注
     */
    public void followCancel(Context context, String userID, final UIListener uiListener) {
        RequestParameters requestParameters = new RequestParameters();
        // Same request shape as follow, but built by FollowCancelCmd.
        requestParameters.put("userID", userID);
        HttpCommand httpCmd = FollowCancelCmd.create(context, requestParameters);
        ICompleteListener completeListener = new DefaultHttpComplete(context,
                new Handler(), new BaseRefreshUIRunnable<IModelBinding<?, ?>>() {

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

    /**
     * @Description: 拉取用户已关注的人
     */
    public void getFollow(Context context, int page, String beginTimeStamp, String userID,
                          final UIListener uiListener) {
        RequestParameters requestParameters = new RequestParameters();
        // Paging uses the caller's page number and a size read from HttpConfig rather than from an
        // argument; with page 2 and a configured size of 20, the request carries page "2" and size
        // "20", with beginTimeStamp beside them.
        requestParameters.put("userID", userID);
        requestParameters.put("page", String.valueOf(page));
        requestParameters.put("size", String.valueOf(HttpConfig.getInstance().getPageSize()));
        requestParameters.put("beginTimeStamp", beginTimeStamp);
        HttpCommand httpCmd = UserGetFollowCmd.create(context, requestParameters);
        ICompleteListener completeListener = new UserGetFollowComplete(
                context, new Handler(), new BaseRefreshUIRunnable<IModelBinding<?, ?>>() {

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

    /**
     * @Description: 拉取关注该用户的人
     */
    public void getBeFollow(Context context, int page, String beginTimeStamp, String userID,
                            final UIListener uiListener) {
        RequestParameters requestParameters = new RequestParameters();
        // Same paging fields as getFollow and the same UserGetFollowComplete listener; only the
        // command class differs, so both replies are handled by one listener class.
        requestParameters.put("userID", userID);
        requestParameters.put("page", String.valueOf(page));
        requestParameters.put("size", String.valueOf(HttpConfig.getInstance().getPageSize()));
        requestParameters.put("beginTimeStamp", beginTimeStamp);
        HttpCommand httpCmd = UserGetBeFollowCmd.create(context, requestParameters);
        ICompleteListener completeListener = new UserGetFollowComplete(
                context, new Handler(), new BaseRefreshUIRunnable<IModelBinding<?, ?>>() {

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

    /**
     * @Description: 找回密码
     */
    public void findPassword(Context context, String userPhone,
                             String password, final UIListener uiListener) {
        // Phone and password go through JsonRequestParameters, like the update methods, rather
        // than RequestParameters.
        JsonRequestParameters requestParameters = new JsonRequestParameters();
        requestParameters.put("userPhone", userPhone);
        requestParameters.put("password", password);
        HttpCommand httpCmd = FindPasswordCmd.create(context, requestParameters);
        ICompleteListener completeListener = new DefaultHttpComplete(context,
                new Handler(), new BaseRefreshUIRunnable<IModelBinding<?, ?>>() {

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

    /**
     * @Description: 获取用户的统计信息
     */
    public void getUserStatistics(Context context, final UIListener uiListener) {
        // Statistics take no parameters; GetUserStatisticsComplete handles the reply.
        HttpCommand httpCmd = GetUserStatisticsCmd.create(context, new RequestParameters());
        ICompleteListener completeListener = new GetUserStatisticsComplete(context,
                new Handler(), new BaseRefreshUIRunnable<IModelBinding<?, ?>>() {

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

    /**
     * @Description: 根据标签查找用户
     */
    public void getByActTag(Context context, String tag, String beginTimeStamp, int page,
                            String pageSize, final UIListener uiListener) {
        RequestParameters requestParameters = new RequestParameters();
        // Tag search pages like find: the int page is turned into text, size is passed as a
        // string, and beginTimeStamp goes as given; no location is sent.
        requestParameters.put("tag", tag);
        requestParameters.put("page", String.valueOf(page));
        requestParameters.put("size", pageSize);
        requestParameters.put("beginTimeStamp", beginTimeStamp);
        HttpCommand httpCmd = GetByActTagCmd.create(context, requestParameters);
        ICompleteListener completeListener = new GetByActTagComplete(context,
                new Handler(), new BaseRefreshUIRunnable<IModelBinding<?, ?>>() {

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
        // As in every method here, the listener is attached before execute starts the request.
        httpCmd.setCompleteListener(completeListener);
        httpCmd.execute();
    }


}
