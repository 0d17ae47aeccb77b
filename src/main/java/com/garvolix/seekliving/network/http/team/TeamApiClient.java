/*
 * Wraps the team-related server calls behind one lazily created instance, reporting every outcome
 * through the caller's UIListener. Each call follows the same path: fill a RequestParameters or
 * JsonRequestParameters, build the command with its create factory, attach a completion listener
 * holding a new Handler plus a success and a failure runnable, then execute. The runnables forward
 * the binding to uiListener.callBack with true or false. The client keeps no per-call state, and
 * only the Bitmap update chains two requests, sending the update only after an image upload
 * succeeds.
 */
package com.garvolix.seekliving.network.http.team;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;

import com.garvolix.libs.http.HttpCommand;
import com.garvolix.libs.http.ICompleteListener;
import com.garvolix.libs.http.JsonRequestParameters;
import com.garvolix.libs.http.RequestParameters;
import com.garvolix.seekliving.network.base.BaseHttpHeaderResult;
import com.garvolix.seekliving.network.base.HttpConfig;
import com.garvolix.seekliving.network.getModel.BaseRefreshUIRunnable;
import com.garvolix.seekliving.network.getModel.DefaultFailModelBinding;
import com.garvolix.seekliving.network.getModel.DefaultHttpComplete;
import com.garvolix.seekliving.network.getModel.IModelBinding;
import com.garvolix.seekliving.network.http.UIListener;
import com.garvolix.seekliving.network.http.base.TeamApplyType;
import com.garvolix.seekliving.network.http.base.TeamMembers;
import com.garvolix.seekliving.network.http.base.TeamType;
import com.garvolix.seekliving.network.http.team.addPracticeLog.AddPracticeLogCmd;
import com.garvolix.seekliving.network.http.team.addPracticeLog.AddPracticeLogComplete;
import com.garvolix.seekliving.network.http.team.allow.TeamAllowCmd;
import com.garvolix.seekliving.network.http.team.apply.TeamApplyCmd;
import com.garvolix.seekliving.network.http.team.applylist.TeamApplyListCmd;
import com.garvolix.seekliving.network.http.team.applylist.TeamApplyListComplete;
import com.garvolix.seekliving.network.http.team.delNotice.DelNoticeCmd;
import com.garvolix.seekliving.network.http.team.dissolve.TeamDissolveCmd;
import com.garvolix.seekliving.network.http.team.getByUser.TeamGetByUserCmd;
import com.garvolix.seekliving.network.http.team.getByUser.TeamGetByUserComplete;
import com.garvolix.seekliving.network.http.team.getDetails.TeamGetDetailsCmd;
import com.garvolix.seekliving.network.http.team.getDetails.TeamGetDetailsComplete;
import com.garvolix.seekliving.network.http.team.getFileList.TeamGetFileListCmd;
import com.garvolix.seekliving.network.http.team.getFileList.TeamGetFileListComplete;
import com.garvolix.seekliving.network.http.team.getMembers.TeamGetMembersCmd;
import com.garvolix.seekliving.network.http.team.getMembers.TeamGetMembersComplete;
import com.garvolix.seekliving.network.http.team.getPracticeLog.GetPracticeLogCmd;
import com.garvolix.seekliving.network.http.team.getPracticeLog.GetPracticeLogComplete;
import com.garvolix.seekliving.network.http.team.invite.TeamInviteCmd;
import com.garvolix.seekliving.network.http.team.notify.TeamGetNotifyCmd;
import com.garvolix.seekliving.network.http.team.notify.TeamNotifyComplete;
import com.garvolix.seekliving.network.http.team.saveNotice.SaveNoticeCmd;
import com.garvolix.seekliving.network.http.team.saveNotice.SaveNoticeComplete;
import com.garvolix.seekliving.network.http.team.sign.TeamSignCmd;
import com.garvolix.seekliving.network.http.team.update.TeamUpdateCmd;
import com.garvolix.seekliving.network.http.team.updateMembers.UpdateMembersCmd;
import com.garvolix.seekliving.network.http.team.upload.UploadCmd;
import com.garvolix.seekliving.network.http.user.UploadApiClient;

import java.util.ArrayList;
import java.util.List;

/**
 * Has no instance fields, so one shared object can serve every caller without calls affecting each
 * other.
 */
public class TeamApiClient {
    /**
     * Holds the single instance; stays null until the first getInstance call.
     */
    private static TeamApiClient teamApiClient =  null;
    /**
     * Private so that instances come only from getInstance.
     */
    private TeamApiClient(){}
    public static TeamApiClient getInstance(){
        // Lazy creation: the first call builds the instance and every later call returns that same
        // object.
        if(teamApiClient==null){
            teamApiClient = new TeamApiClient();
        }
        return teamApiClient;
    }

    /**
     * 创建团队（暂未实现，调用不做任何处理）
     * @param context
     * @param teamName 团队名称
     * @param teamImgBase64 团队头像base64编码
     * @param teamDescription 团队描述
     * @param teamNotice 团队公告
     * @param teamLocation 团队所在地
     * @param teamType 团队类型
     * @param teamApplyType 申请加入方式
     * @param uiListener UI回调接口
     */
    public void add(Context context, String teamName, String teamImgBase64, String teamDescription, String teamNotice, String teamLocation, TeamType teamType, TeamApplyType teamApplyType, UIListener uiListener) {
    }


    /**
     * 更新团队信息（先上传团队头像，成功后提交更新）
     * @param context
     * @param teamID 团队ID
     * @param teamName 团队名称
     * @param teamImgBitmap 团队头像图片Bitmap
     * @param teamDescription 团队描述
     * @param teamNotice 团队公告
     * @param teamLocation 团队所在地
     * @param teamType 团队类型
     * @param teamApplyType 申请加入方式
     * @param uiListener
     */
    public void update(final Context context, final String teamID, final String teamName, Bitmap teamImgBitmap, final String teamDescription, final String teamNotice, final String teamLocation, final TeamType teamType, final TeamApplyType teamApplyType, final UIListener uiListener) {

        // The avatar is uploaded first, and the update request is built only inside this callback.
        // It needs the image key the upload returns, because the Bitmap itself is never put into
        // the update parameters.
        UploadApiClient.getInstance().uploadTeamImage(context, teamImgBitmap, new UploadApiClient.OnUploadListener() {
            @Override
            public void onComplete(String teamImgKey, boolean isSuccess) {
                // On success teamImgKey names the stored image and is sent in place of image data.
                // On failure no update request is sent, and the caller gets a false callback at
                // once.
                if (isSuccess) {
                    JsonRequestParameters params = new JsonRequestParameters();
                    params.put("teamID", teamID);
                    params.put("teamName", teamName);
                    params.put("teamImgKey", teamImgKey);
                    params.put("teamDescription", teamDescription);
                    params.put("teamNotice", teamNotice);
                    // Both enums go out as their getType() codes rather than their names. A null
                    // teamType or teamApplyType would throw here, inside the upload callback, not
                    // at the call to update.
                    params.put("teamType", teamType.getType());
                    params.put("teamApplyType", teamApplyType.getType());
                    params.put("teamLocation", teamLocation);
                    // Uses the same TeamUpdateCmd as the base64 overload; the image field differs,
                    // teamImgKey here versus teamImgBase64 there.
                    HttpCommand httpCommand = TeamUpdateCmd.create(context, params);
                    // The no-argument Handler is created inside onComplete, so it binds to the
                    // Looper of the thread that delivers the upload result. That thread must have
                    // a Looper, or the Handler constructor throws.
                    ICompleteListener completeListener = new DefaultHttpComplete(context,
                            new Handler(),
                            new BaseRefreshUIRunnable<IModelBinding<String, ?>>() {
                                @Override
                                public void run() {
                                    // Success path: the binding produced by the completion
                                    // listener is passed on with true. The failure runnable passes
                                    // its binding with false, so callers branch on the flag alone.
                                    uiListener.callBack(getBinding(), true);
                                }
                            },
                            new BaseRefreshUIRunnable<IModelBinding<String, ?>>() {
                                @Override
                                public void run() {
                                    uiListener.callBack(getBinding(), false);
                                }
                            });
                    // The listener is attached before execute so the command already has it when
                    // the response is handled.
                    httpCommand.setCompleteListener(completeListener);
                    httpCommand.execute();
                } else {
                    // An upload failure is reported in the same shape as a server error. A header
                    // result carries the message, is wrapped in DefaultFailModelBinding, and is
                    // passed with false.
                    BaseHttpHeaderResult baseHttpHeaderResult = new BaseHttpHeaderResult();
                    baseHttpHeaderResult.setErrorMsg("图片上传失败");
                    uiListener.callBack(new DefaultFailModelBinding(context, baseHttpHeaderResult), false);
                }
            }
        });

    }

    /**
     * Single-request variant: the avatar goes inline as a base64 string, and no upload step runs
     * first. longitude and latitude are put as float values into the JSON body, whereas sign sends
     * its coordinates as strings.
     */
    public void update(Context context, String teamID, String teamName, String teamImgBase64, String teamDescription, String teamNotice, String teamLocation, TeamType teamType, TeamApplyType teamApplyType, float longitude, float latitude, UIListener uiListener){
        JsonRequestParameters params = new JsonRequestParameters();
        params.put("teamID", teamID);
        params.put("teamName", teamName);
        params.put("teamImgBase64", teamImgBase64);
        params.put("teamDescription", teamDescription);
        params.put("teamNotice", teamNotice);
        params.put("teamType", teamType.getType());
        params.put("teamApplyType", teamApplyType.getType());
        params.put("teamLocation", teamLocation);
        params.put("latitude", latitude);
        params.put("longitude", longitude);
        HttpCommand httpCommand = TeamUpdateCmd.create(context, params);
        // The response of this update is handed to TeamGetDetailsComplete, so the binding given to
        // uiListener is whatever that class builds from it.
        ICompleteListener completeListener = new TeamGetDetailsComplete(context,
                new Handler(),
                new BaseRefreshUIRunnable<IModelBinding<String, ?>>() {
                    @Override
                    public void run() {
                        uiListener.callBack(getBinding(), true);
                    }
                },
                new BaseRefreshUIRunnable<IModelBinding<String, ?>>() {
                    @Override
                    public void run() {
                        uiListener.callBack(getBinding(), false);
                    }
                });
        // As everywhere in this class, the listener is set first and execute comes last; nothing
        // is returned, so the result reaches the caller only through uiListener.
        httpCommand.setCompleteListener(completeListener);
        httpCommand.execute();
    }
    /**
     * 获取团队信息
     * @param context
     * @param teamID
     * @param uiListener
     */
    public void getDetails(Context context, String teamID, UIListener uiListener) {
        // A plain RequestParameters is used because only the teamID string is sent.
        RequestParameters params = new RequestParameters();
        params.put("teamID", teamID);
        HttpCommand httpCmd = TeamGetDetailsCmd.create(context, params);
        // Every method here creates its Handler with the no-argument constructor on the calling
        // thread. Each method must therefore be called from a thread that has a Looper, such as
        // the main thread.
        ICompleteListener completeListener = new TeamGetDetailsComplete(context,
                new Handler(),
                new BaseRefreshUIRunnable<IModelBinding<?, ?>>() {
                    @Override
                    public void run() {
                        uiListener.callBack(getBinding(), true);
                    }
                },
                new BaseRefreshUIRunnable<IModelBinding<String, ?>>() {
                    @Override
                    public void run() {
                        uiListener.callBack(getBinding(), false);
                    }
                });
        httpCmd.setCompleteListener(completeListener);
        httpCmd.execute();
    }

    /**
     * 更新团队成员
     * @param context
     * @param teamID
     * @param teamMembers
     */
    public void updateMembers(Context context, String teamID, List<TeamMembers> teamMembers, UIListener uiListener) {
        // The methods that send a list (updateMembers and invite) use JsonRequestParameters, as do
        // the two update variants and addPracticeLog.
        JsonRequestParameters params = new JsonRequestParameters();
        params.put("teamID", teamID);
        // The cast makes put take the whole List<TeamMembers> as one Object value under the single
        // key "teamMembers".
        params.put("teamMembers", (Object) teamMembers);
        HttpCommand httpCommand = UpdateMembersCmd.create(context, params);
        // Membership changes have no dedicated parser; DefaultHttpComplete supplies the binding
        // for both the true and the false callback.
        ICompleteListener completeListener = new DefaultHttpComplete(context,
                new Handler(),
                new BaseRefreshUIRunnable<IModelBinding<String, ?>>() {
                    @Override
                    public void run() {
                        uiListener.callBack(getBinding(), true);
                    }
                },
                new BaseRefreshUIRunnable<IModelBinding<String, ?>>() {
                    @Override
                    public void run() {
                        uiListener.callBack(getBinding(), false);
                    }
                });
        httpCommand.setCompleteListener(completeListener);
        httpCommand.execute();
    }


    /**
     * 邀请团队成员
     * @param context
     * @param teamID
     * @param teamMembers 被邀请人的手机号列表
     * @param uiListener
     */
    public void invite(Context context, String teamID, ArrayList<String> teamMembers, UIListener uiListener) {
        JsonRequestParameters params = new JsonRequestParameters();
        params.put("teamID", teamID);
        // The caller's teamMembers list is sent under the key "phoneList", so the parameter name
        // and the wire key differ.
        params.put("phoneList", (Object) teamMembers);
        HttpCommand httpCommand = TeamInviteCmd.create(context, params);
        ICompleteListener completeListener = new DefaultHttpComplete(context,
                new Handler(),
                new BaseRefreshUIRunnable<IModelBinding<String, ?>>() {
                    @Override
                    public void run() {
                        uiListener.callBack(getBinding(), true);
                    }
                },
                new BaseRefreshUIRunnable<IModelBinding<String, ?>>() {
                    @Override
                    public void run() {
                        uiListener.callBack(getBinding(), false);
                    }
                });
        httpCommand.setCompleteListener(completeListener);
        httpCommand.execute();

    }

    /**
     * 获取团队成员
     * @param context
     * @param teamID
     * @param uiListener
     */
    public void getMembers(Context context, String teamID, UIListener uiListener) {
        // A read request: only teamID is sent, and the member list comes back in the response.
        RequestParameters params = new RequestParameters();
        params.put("teamID", teamID);
        HttpCommand httpCommand = TeamGetMembersCmd.create(context, params);
        // TeamGetMembersComplete, not the default listener, parses the response into the binding
        // handed to the success callback.
        ICompleteListener completeListener = new TeamGetMembersComplete(context,
                new Handler(),
                new BaseRefreshUIRunnable<IModelBinding<String, ?>>() {
                    @Override
                    public void run() {
                        uiListener.callBack(getBinding(), true);
                    }
                },
                new BaseRefreshUIRunnable<IModelBinding<String, ?>>() {
                    @Override
                    public void run() {
                        uiListener.callBack(getBinding(), false);
                    }
                });
        httpCommand.setCompleteListener(completeListener);
        httpCommand.execute();
    }



    /**
     * 申请加入微团队
     * @param context
     * @param teamID
     */
    public void apply(Context context, String teamID, UIListener uiListener) {
        // Only the team ID is sent; no user is named, unlike allow, which adds a userID next to
        // the teamID.
        RequestParameters params = new RequestParameters();
        params.put("teamID", teamID);
        HttpCommand httpCommand = TeamApplyCmd.create(context, params);
        ICompleteListener completeListener = new DefaultHttpComplete(context,
                new Handler(),
                new BaseRefreshUIRunnable<IModelBinding<String, ?>>() {
                    @Override
                    public void run() {
                        uiListener.callBack(getBinding(), true);
                    }
                },
                new BaseRefreshUIRunnable<IModelBinding<String, ?>>() {
                    @Override
                    public void run() {
                        uiListener.callBack(getBinding(), false);
                    }
                });
        httpCommand.setCompleteListener(completeListener);

        httpCommand.execute();
    }

    /**
     * 同意加入微团队
     * @param context
     * @param teamID
     */
    public void allow(Context context, String teamID,String userID, UIListener uiListener) {
        // Two keys go out together: teamID for the team and userID for the other user the request
        // concerns.
        RequestParameters params = new RequestParameters();
        params.put("teamID", teamID);
        params.put("userID", userID);
        HttpCommand httpCommand = TeamAllowCmd.create(context, params);
        ICompleteListener completeListener = new DefaultHttpComplete(context,
                new Handler(),
                new BaseRefreshUIRunnable<IModelBinding<String, ?>>() {
                    @Override
                    public void run() {
                        uiListener.callBack(getBinding(), true);
                    }
                },
                new BaseRefreshUIRunnable<IModelBinding<String, ?>>() {
                    @Override
                    public void run() {
                        uiListener.callBack(getBinding(), false);
                    }
                });
        httpCommand.setCompleteListener(completeListener);
        httpCommand.execute();
    }

    /**
     * 获取申请加入团队的列表
     * @param context
     * @param teamID
     */
    public void applylist(Context context, String teamID, UIListener uiListener) {
        RequestParameters params = new RequestParameters();
        params.put("teamID", teamID);
        HttpCommand httpCommand = TeamApplyListCmd.create(context, params);
        // TeamApplyListComplete builds the binding for the list of pending applications given to
        // the success runnable.
        ICompleteListener completeListener = new TeamApplyListComplete(context,
                new Handler(),
                new BaseRefreshUIRunnable<IModelBinding<String, ?>>() {
                    @Override
                    public void run() {
                        uiListener.callBack(getBinding(), true);
                    }
                },
                new BaseRefreshUIRunnable<IModelBinding<String, ?>>() {
                    @Override
                    public void run() {
                        uiListener.callBack(getBinding(), false);
                    }
                });
        httpCommand.setCompleteListener(completeListener);
        httpCommand.execute();
    }

    /**
     * 获取指定用户的团队
     * @param context
     * @param userID
     * @param uiListener
     */
    public void getByUser(Context context, String userID, UIListener uiListener) {
        RequestParameters params = new RequestParameters();
        // The lookup is keyed by userID alone, with no team ID in the request.
        params.put("userID", userID);
        HttpCommand httpCmd = TeamGetByUserCmd.create(context, params);
        // TeamGetByUserComplete parses the response into the binding passed to the success
        // callback.
        ICompleteListener completeListener = new TeamGetByUserComplete(context,
                new Handler(),
                new BaseRefreshUIRunnable<IModelBinding<?, ?>>() {
                    @Override
                    public void run() {
                        uiListener.callBack(getBinding(), true);
                    }
                },
                new BaseRefreshUIRunnable<IModelBinding<String, ?>>() {
                    @Override
                    public void run() {
                        uiListener.callBack(getBinding(), false);
                    }
                });
        httpCmd.setCompleteListener(completeListener);
        httpCmd.execute();
    }

    /**
     * 签到
     * @param context
     * @param teamID 团队ID
     * @param signTimeStamp 签到时间
     * @param longitude 经度
     * @param latitude 纬度
     * @param signLocation 签到位置
     * @param uiListener
     */
    public void sign(Context context,String teamID,String signTimeStamp,String longitude,String latitude,String signLocation, UIListener uiListener) {
        // Every sign-in field goes out as a string, including the time stamp and both coordinates.
        // A caller holding numbers converts them first, for example passing a longitude as the
        // text "116.4".
        RequestParameters params = new RequestParameters();
        params.put("teamID", teamID);
        params.put("signTimeStamp", signTimeStamp);
        params.put("longitude", longitude);
        params.put("latitude", latitude);
        params.put("signLocation", signLocation);
        HttpCommand httpCommand = TeamSignCmd.create(context, params);
        // Sign-in uses the default listener, so the binding both callbacks receive comes from
        // DefaultHttpComplete.
        ICompleteListener completeListener = new DefaultHttpComplete(context,
                new Handler(),
                new BaseRefreshUIRunnable<IModelBinding<String, ?>>() {
                    @Override
                    public void run() {
                        uiListener.callBack(getBinding(), true);
                    }
                },
                new BaseRefreshUIRunnable<IModelBinding<String, ?>>() {
                    @Override
                    public void run() {
                        uiListener.callBack(getBinding(), false);
                    }
                });
        httpCommand.setCompleteListener(completeListener);
        httpCommand.execute();
    }

    /**
     * 解散团队
     */
    public void dissolve(Context context,String teamID, UIListener uiListener) {
        // Dissolving needs only the team ID, and the outcome goes through the default listener
        // like the other write calls.
        RequestParameters params = new RequestParameters();
        params.put("teamID", teamID);
        HttpCommand httpCommand = TeamDissolveCmd.create(context, params);
        ICompleteListener completeListener = new DefaultHttpComplete(context,
                new Handler(),
                new BaseRefreshUIRunnable<IModelBinding<String, ?>>() {
                    @Override
                    public void run() {
                        uiListener.callBack(getBinding(), true);
                    }
                },
                new BaseRefreshUIRunnable<IModelBinding<String, ?>>() {
                    @Override
                    public void run() {
                        uiListener.callBack(getBinding(), false);
                    }
                });
        httpCommand.setCompleteListener(completeListener);
        httpCommand.execute();
    }
    /**
     * 获取团队通知列表
     * @param teamID 团队ID
     * @param beginTimeStamp 起始时间戳
     * @param page 分页
     * @param uiListener
     */
    public void getNotify(Context context, String teamID, final String beginTimeStamp, final int page, UIListener uiListener){
        // Paged read: page is the caller's index and size is the page size configured in
        // HttpConfig, both sent as text. For example, page 3 with a configured size of 20 sends
        // "3" and "20".
        RequestParameters params = new RequestParameters();
        params.put("teamID", teamID);
        params.put("beginTimeStamp", beginTimeStamp);
        params.put("page", String.valueOf(page));
        params.put("size", String.valueOf(HttpConfig.getInstance().getPageSize()));
        // The command is held by its concrete type, but only setCompleteListener and execute are
        // called on it, as with HttpCommand elsewhere.
        TeamGetNotifyCmd httpCommand = TeamGetNotifyCmd.create(context,params);
        // TeamNotifyComplete parses one page of notifications into the binding passed to the
        // success runnable.
        ICompleteListener completeListener = new TeamNotifyComplete(context,
                new Handler(),
                new BaseRefreshUIRunnable<IModelBinding<String, ?>>() {
                    @Override
                    public void run() {
                        uiListener.callBack(getBinding(), true);
                    }
                },
                new BaseRefreshUIRunnable<IModelBinding<String, ?>>() {
                    @Override
                    public void run() {
                        uiListener.callBack(getBinding(), false);
                    }
                });
        httpCommand.setCompleteListener(completeListener);
        httpCommand.execute();
    }

    /**
     * 获取团队修令日志列表
     * @param teamID 团队ID
     * @param page 分页
     * @param beginTimeStamp 起始时间戳
     * @param userIDs 指定用户
     * @param logTypes 修令日志类型
     * @param beginTime 修令日志开始时间
     * @param endTime 修令日志结束时间
     * @param uiListener
     */
    public void getPracticeLog(Context context, String teamID, final int page, final String beginTimeStamp, final String userIDs, String logTypes, String beginTime, String endTime, UIListener uiListener){
        // Uses the same page and size pair as getNotify, with size again taken from HttpConfig at
        // call time rather than from the caller.
        RequestParameters params = new RequestParameters();
        params.put("teamID", teamID);
        params.put("page", String.valueOf(page));
        params.put("size", String.valueOf(HttpConfig.getInstance().getPageSize()));
        params.put("beginTimeStamp", beginTimeStamp);
        // Some parameter names map to other wire keys: logTypes goes out as "logType", beginTime
        // as "logBeginTime" and endTime as "logEndTime". userIDs and logTypes are each sent as one
        // string, exactly as given.
        params.put("userIDs", userIDs);
        params.put("logType", logTypes);
        params.put("logBeginTime", beginTime);
        params.put("logEndTime", endTime);

        GetPracticeLogCmd httpCommand = GetPracticeLogCmd.create(context,params);
        // GetPracticeLogComplete turns the returned log page into the binding given to the success
        // callback.
        ICompleteListener completeListener = new GetPracticeLogComplete(context,
                new Handler(),
                new BaseRefreshUIRunnable<IModelBinding<String, ?>>() {
                    @Override
                    public void run() {
                        uiListener.callBack(getBinding(), true);
                    }
                },
                new BaseRefreshUIRunnable<IModelBinding<String, ?>>() {
                    @Override
                    public void run() {
                        uiListener.callBack(getBinding(), false);
                    }
                });
        httpCommand.setCompleteListener(completeListener);
        httpCommand.execute();
    }

    /**
     * 添加修令日志
     * @param context
     * @param teamID 团队ID
     * @param logTitle 修令日志标题
     * @param logContent 修令日志内容
     * @param logBeginTime 修令日志开始时间
     * @param logEndTime 修令日志结束时间
     * @param uiListener
     */
    public void addPracticeLog(Context context, String teamID, String logTitle, String logContent, String logBeginTime, String logEndTime, int logType, UIListener uiListener){
        // Sent as JSON even though every value put here is a string.
        JsonRequestParameters params = new JsonRequestParameters();
        params.put("teamID", teamID);
        params.put("logTitle", logTitle);
        params.put("logContent", logContent);
        params.put("logBeginTime", logBeginTime);
        params.put("logEndTime", logEndTime);
        // logType arrives as an int and is converted with String.valueOf, so a type of 2 goes out
        // as "2".
        params.put("logType", String.valueOf(logType));
        AddPracticeLogCmd httpCommand = AddPracticeLogCmd.create(context,params);
        // AddPracticeLogComplete rather than the default listener builds the binding for both
        // outcomes of this write.
        ICompleteListener completeListener = new AddPracticeLogComplete(context,
                new Handler(),
                new BaseRefreshUIRunnable<IModelBinding<String, ?>>() {
                    @Override
                    public void run() {
                        uiListener.callBack(getBinding(), true);
                    }
                },
                new BaseRefreshUIRunnable<IModelBinding<String, ?>>() {
                    @Override
                    public void run() {
                        uiListener.callBack(getBinding(), false);
                    }
                });
        httpCommand.setCompleteListener(completeListener);
        httpCommand.execute();
    }


    /**
     * 上传文档文件
     *
     * @param context
     * @param teamID 团队ID
     * @param file 文件
     * @param uiListener
     */
    public void upload(Context context, String teamID,
                               String file , UIListener uiListener) {
        // The file argument is a path string handed to putFilePath under the key "file", next to
        // the plain teamID field.
        RequestParameters reqParams = new RequestParameters();
        reqParams.put("teamID", teamID);
        reqParams.putFilePath("file", file);
        UploadCmd httpCommand = UploadCmd.create(context, reqParams);
        // Uploads report through the default listener, so success and failure bindings come from
        // DefaultHttpComplete.
        ICompleteListener completeListener = new DefaultHttpComplete(context,
                new Handler(),
                new BaseRefreshUIRunnable<IModelBinding<String, ?>>() {
                    @Override
                    public void run() {
                        uiListener.callBack(getBinding(), true);
                    }
                },
                new BaseRefreshUIRunnable<IModelBinding<String, ?>>() {
                    @Override
                    public void run() {
                        uiListener.callBack(getBinding(), false);
                    }
                });
        httpCommand.setCompleteListener(completeListener);
        httpCommand.execute();
    }

    /**
     * 获取团队文档列表
     * @param teamID
     * @param uiListener
     */
    public void getFileList(Context context, String teamID, String beginTimeStamp,
                        final int page, final UIListener uiListener) {
        // Entries go in through add rather than put. The page and size pair follows the same
        // scheme as getNotify, with page sent as text.
        final RequestParameters reqParams = new RequestParameters();
        reqParams.add("teamID", teamID);
        reqParams.add("page", String.valueOf(page));
        reqParams.add("size", String.valueOf(HttpConfig.getInstance().getPageSize()));
        reqParams.add("beginTimeStamp", beginTimeStamp);
        HttpCommand httpCommand = TeamGetFileListCmd.create(context, reqParams);
        // TeamGetFileListComplete parses the document list. Both runnables here are typed with an
        // open binding, unlike the String-keyed ones in most other methods.
        ICompleteListener completeListener = new TeamGetFileListComplete(context,
                new Handler(),
                new BaseRefreshUIRunnable<IModelBinding<?, ?>>() {
                    @Override
                    public void run() {
                        uiListener.callBack(getBinding(), true);
                    }
                },
                new BaseRefreshUIRunnable<IModelBinding<?, ?>>() {
                    @Override
                    public void run() {
                        uiListener.callBack(getBinding(), false);
                    }
                });
        httpCommand.setCompleteListener(completeListener);
        httpCommand.execute();
    }

    /**
     * 保存修令公告
     * @param userUUID
     * @param teamUUID
     * @param noticeTitle
     * @param noticeContent
     * @param Publisher
     * @param uiListener
     */
    public void saveNotice(Context context, String userUUID, String teamUUID, String noticeTitle, String noticeContent, String Publisher, UIListener uiListener) {

        // The identifiers are sent as userUUID and teamUUID, not the teamID key the other calls
        // use. "Publisher" goes out with its capital P exactly as written.
        RequestParameters params = new RequestParameters();
        params.put("userUUID", userUUID);
        params.put("teamUUID", teamUUID);
        params.put("noticeTitle", noticeTitle);
        params.put("noticeContent", noticeContent);
        params.put("Publisher",Publisher);
        SaveNoticeCmd httpCommand = SaveNoticeCmd.create(context,params);
        // SaveNoticeComplete builds the binding for the saved notice that reaches the success
        // callback.
        ICompleteListener completeListener = new SaveNoticeComplete(context,
                new Handler(),
                new BaseRefreshUIRunnable<IModelBinding<String, ?>>() {
                    @Override
                    public void run() {
                        uiListener.callBack(getBinding(), true);
                    }
                },
                new BaseRefreshUIRunnable<IModelBinding<String, ?>>() {
                    @Override
                    public void run() {
                        uiListener.callBack(getBinding(), false);
                    }
                });
        httpCommand.setCompleteListener(completeListener);
        httpCommand.execute();
    }

    /**
     * 删除修令公告
     * @param id
     * @param uiListener
     */
    public void delNotice(Context context, String id, UIListener uiListener) {

        RequestParameters params = new RequestParameters();
        // The notice is picked by its id only; no team or user is sent with the delete.
        params.put("id", id);
        DelNoticeCmd httpCommand = DelNoticeCmd.create(context,params);
        ICompleteListener completeListener = new DefaultHttpComplete(context,
                new Handler(),
                new BaseRefreshUIRunnable<IModelBinding<String, ?>>() {
                    @Override
                    public void run() {
                        uiListener.callBack(getBinding(), true);
                    }
                },
                new BaseRefreshUIRunnable<IModelBinding<String, ?>>() {
                    @Override
                    public void run() {
                        uiListener.callBack(getBinding(), false);
                    }
                });
        // As in every method, the listener goes on before execute, and the caller learns the
        // outcome only through uiListener's true or false callback.
        httpCommand.setCompleteListener(completeListener);
        httpCommand.execute();
    }
}
