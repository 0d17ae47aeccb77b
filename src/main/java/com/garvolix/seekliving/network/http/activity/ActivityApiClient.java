/*
 * Single entry point for the activity endpoints. Each public method packs its arguments into
 * request parameters, creates the matching HttpCommand, attaches a completion listener and
 * executes it. Every listener gets a new Handler and two anonymous BaseRefreshUIRunnable objects:
 * one reports callBack(binding, true), the other callBack(binding, false). Results therefore reach
 * the caller's UIListener on the thread that created the Handler. Paging requests share the page
 * size from HttpConfig and send a beginTimeStamp. The Bitmap overload of add uploads the image
 * first and issues the add request only with the returned key.
 */
package com.garvolix.seekliving.network.http.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;

import com.garvolix.libs.http.HttpCommand;
import com.garvolix.libs.http.ICompleteListener;
import com.garvolix.libs.http.JsonRequestParameters;
import com.garvolix.libs.http.RequestParameters;
import com.garvolix.seekliving.db.jobshow.TagModel;
import com.garvolix.seekliving.network.base.BaseHttpHeaderResult;
import com.garvolix.seekliving.network.base.HttpConfig;
import com.garvolix.seekliving.network.getModel.BaseRefreshUIRunnable;
import com.garvolix.seekliving.network.getModel.DefaultFailModelBinding;
import com.garvolix.seekliving.network.getModel.DefaultHttpComplete;
import com.garvolix.seekliving.network.getModel.IModelBinding;
import com.garvolix.seekliving.network.http.UIListener;
import com.garvolix.seekliving.network.http.activity.add.AddCmd;
import com.garvolix.seekliving.network.http.activity.delete.DeleteCmd;
import com.garvolix.seekliving.network.http.activity.getAll.ActivityGetAllCmd;
import com.garvolix.seekliving.network.http.activity.getByFollow.GetByFollowCmd;
import com.garvolix.seekliving.network.http.activity.getByFriend.GetByFriendCmd;
import com.garvolix.seekliving.network.http.activity.getByTag.GetByTagCmd;
import com.garvolix.seekliving.network.http.activity.getByTeam.GetByTeamCmd;
import com.garvolix.seekliving.network.http.activity.getByTopic.GetByTopicCmd;
import com.garvolix.seekliving.network.http.activity.getByUser.GetByUserCmd;
import com.garvolix.seekliving.network.http.activity.getByUser.GetByUserComplete;
import com.garvolix.seekliving.network.http.activity.getByUser.GetByUserResult;
import com.garvolix.seekliving.network.http.activity.getComments.GetCommentsCmd;
import com.garvolix.seekliving.network.http.activity.getComments.GetCommentsComplete;
import com.garvolix.seekliving.network.http.activity.getDetails.GetDetailsCmd;
import com.garvolix.seekliving.network.http.activity.getDetails.GetDetailsComplete;
import com.garvolix.seekliving.network.http.activity.getLike.GetLikeCmd;
import com.garvolix.seekliving.network.http.activity.getLike.GetLikeComplete;
import com.garvolix.seekliving.network.http.activity.like.LikeCmd;
import com.garvolix.seekliving.network.http.activity.sendComment.SendCommentCmd;
import com.garvolix.seekliving.network.http.activity.sendComment.SendCommentComplete;
import com.garvolix.seekliving.network.http.base.ActivityTagType;
import com.garvolix.seekliving.network.http.user.UploadApiClient;
import com.garvolix.seekliving.ui.main.jobshow.model.DynamicModel;

import java.util.List;

/**
 * 活动相关的API类
 */
public class ActivityApiClient {

    /**
     * Created lazily by getInstance(); the class keeps no other state, so each request stands on
     * its own objects.
     */
    private static ActivityApiClient activityApiClient;

    /**
     * Private, so getInstance() is the only way to obtain an instance.
     */
    private ActivityApiClient() {
    }

    /**
     * 获得activity单例
     * @return ActivityApiClient
     */
    public static ActivityApiClient getInstance() {
        // The first call creates the instance; later calls return that same object.
        if (activityApiClient == null) {
            activityApiClient = new ActivityApiClient();
        }
        return activityApiClient;
    }

    /**
     * 获取活动评论列表
     * @param actID 活动ID
     * @param uiListener 响应回调监听器
     */
    public void getComments(final Context context, String actID, final UIListener uiListener) {
        // Form parameters: each value is added under the key the server expects, unchanged.
        RequestParameters parameters = new RequestParameters();
        parameters.add("actID", actID);
        // The command is created first so the listener can be attached to it before execute().
        HttpCommand httpCmd = GetCommentsCmd.create(context, parameters);
        // new Handler() with no argument binds to the calling thread's Looper, so this method must
        // run on a thread with a Looper, such as the main thread; otherwise the Handler
        // constructor throws.
        ICompleteListener completeListener = new GetCommentsComplete(context, new Handler(),
            new BaseRefreshUIRunnable<IModelBinding<String, ?>>() {
                @Override
                public void run() {
                    // getBinding() returns the binding that the completion listener set just
                    // before posting this runnable; succ is fixed by which of the two runnables
                    // was posted.
                    uiListener.callBack(getBinding(), true);
                }
            },
            new BaseRefreshUIRunnable<IModelBinding<String, ?>>() {

                @Override
                public void run() {
                    uiListener.callBack(getBinding(), false);
                }
            });
        // The listener is attached before execute() so that it is already in place when the
        // command completes.
        httpCmd.setCompleteListener(completeListener);
        httpCmd.execute();
    }

    /**
     * 发表评论或者回复
     * @param actID 活动ID
     * @param commentID 被回复评论ID
     * @param actComment 评论内容
     * @param uiListener 响应回调监听器
     */
    public void sendComment(Context context, String actID, String commentID, String actComment, final UIListener uiListener) {
        RequestParameters parameters = new RequestParameters();
        parameters.add("actID", actID);
        parameters.add("commentID", commentID);
        // All three strings go to RequestParameters as given; nothing here checks them for null or
        // emptiness.
        parameters.add("actComment", actComment);

        HttpCommand httpCommand = SendCommentCmd.create(context, parameters);
        // As in getComments, the endpoint-specific completion class decides how the parsed
        // response becomes a binding; this method only forwards that binding with its success
        // flag.
        ICompleteListener completeListener = new SendCommentComplete(context, new Handler(),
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
     * 获取赞列表
     * @param actID 活动ID
     * @param uiListener 响应回调监听器
     */
    public void getLike(Context context, String actID, final UIListener uiListener) {
        RequestParameters parameters = new RequestParameters();
        parameters.add("actID", actID);

        // Same sequence as getComments: build the command, attach GetLikeComplete, then execute.
        HttpCommand httpCommand = GetLikeCmd.create(context, parameters);
        ICompleteListener completeListener = new GetLikeComplete(context, new Handler(),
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
     * 添加赞
     * @param actID 活动ID
     * @param uiListener 响应回调监听器
     */
    public void like(Context context, String actID, final UIListener uiListener) {
        RequestParameters parameters = new RequestParameters();
        parameters.add("actID", actID);
        HttpCommand httpCommand = LikeCmd.create(context, parameters);
        // With DefaultHttpComplete the caller receives a DefaultSuccessModelBinding or a
        // DefaultFailModelBinding, and in both cases the display data is the result's errorMsg()
        // text.
        ICompleteListener completeListener = new DefaultHttpComplete(context, new Handler(), new BaseRefreshUIRunnable<IModelBinding<String, ?>>() {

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
        httpCommand.setCompleteListener(completeListener);
        httpCommand.execute();

    }

    /**
     * 删除一个活动
     * @param actID 活动ID
     * @param uiListener 响应回调监听器
     */
    public void delete(Context context, String actID, final UIListener uiListener) {
        RequestParameters parameters = new RequestParameters();
        parameters.add("actID", actID);
        HttpCommand httpCommand = DeleteCmd.create(context, parameters);
        // Uses the same DefaultHttpComplete handling as like(), so only the flag and the
        // errorMsg() text reach the caller.
        ICompleteListener completeListener = new DefaultHttpComplete(context, new Handler(), new BaseRefreshUIRunnable<IModelBinding<String, ?>>() {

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
        httpCommand.setCompleteListener(completeListener);
        httpCommand.execute();

    }

    /**
     * 添加活动
     * @param actImgBase64 图片的base64编码字符串
     * @param actDescription 描述
     * @param actTags 标签列表
     * @param topicID 话题ID
     * @param privacy 隐私设置
     * @param priceInfo 价格信息
     * @param uiListener 响应回调监听器
     */
    public void add(Context context, String actImgBase64, String actDescription, List<TagModel> actTags, String topicID, int privacy, String priceInfo,
        final UIListener uiListener) {
        // Unlike the form requests, this one builds a JsonRequestParameters body. The (Object)
        // cast below selects the put overload that takes an arbitrary object, so the tag list is
        // added as a list.
        JsonRequestParameters parameters = new JsonRequestParameters();
        parameters.put("actImgBase64", actImgBase64);
        parameters.put("actDescription", actDescription);
        parameters.put("actTags", (Object) actTags);
        parameters.put("topicID", topicID);
        // privacy is sent as its decimal string; for example, 1 becomes "1".
        parameters.put("privacy", String.valueOf(privacy));
        parameters.put("priceInfo", priceInfo);
        HttpCommand httpCommand = AddCmd.create(context, parameters);
        ICompleteListener completeListener = new DefaultHttpComplete(context, new Handler(), new BaseRefreshUIRunnable<IModelBinding<String, ?>>() {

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
        httpCommand.setCompleteListener(completeListener);
        httpCommand.execute();
    }

    /**
     * 添加活动（通过上传图片的形式）
     * @param bitmap 要上传的图片
     * @param actDescription 描述
     * @param actTags 标签列表
     * @param uiListener 响应回调监听器
     */
    public void add(final Context context, Bitmap bitmap, final String actDescription, final List<ActivityTagType> actTags,
        final UIListener uiListener) {
        // The add request is built only inside the upload callback, so it runs after the upload
        // finishes and can use the key the upload returned.
        UploadApiClient.getInstance().uploadJobShowImage(context, bitmap, new UploadApiClient.OnUploadListener() {

            @Override
            public void onComplete(String key, boolean isSuccess) {
                if (isSuccess) {
                    JsonRequestParameters parameters = new JsonRequestParameters();
                    // This overload sends the uploaded image key instead of base64 data, and it
                    // sends no topicID, privacy or priceInfo.
                    parameters.put("ActImgKey", key);
                    parameters.put("actDescription", actDescription);
                    parameters.put("actTags", (Object) actTags);
                    HttpCommand httpCommand = AddCmd.create(context, parameters);
                    // The Handler is created inside onComplete, so the runnables are posted to the
                    // Looper of whichever thread runs this upload callback.
                    ICompleteListener completeListener = new DefaultHttpComplete(context, new Handler(), new BaseRefreshUIRunnable<IModelBinding<String, ?>>() {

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
                    httpCommand.setCompleteListener(completeListener);
                    httpCommand.execute();
                } else {
                    // When the upload fails, no add request is made. A failure binding with a
                    // fixed message is passed to callBack directly, without a Handler, so it runs
                    // on the upload callback's thread.
                    BaseHttpHeaderResult result = new BaseHttpHeaderResult();
                    result.setErrorMsg("请求失败！");
                    uiListener.callBack(new DefaultFailModelBinding(context, result), false);
                }
            }
        });
    }

    /**
     * 根据团队ID来获取活动列表
     * @param teamID 团队ID
     * @param beginTimeStamp 查询起始时间戳
     * @param page 请求页码
     * @param uiListener 响应回调监听器
     */
    public void getByTeam(Context context, String teamID, String beginTimeStamp, int page, final UIListener uiListener) {
        // The page size comes from HttpConfig's getPageSize5(), not from the caller. page is sent
        // as its decimal string; for example, page 3 becomes "3".
        RequestParameters parameters = new RequestParameters();
        parameters.add("teamID", teamID);
        parameters.add("page", String.valueOf(page));
        parameters.add("size", String.valueOf(HttpConfig.getInstance().getPageSize5()));
        parameters.add("beginTimeStamp", beginTimeStamp);

        // 创建HttpCommand
        HttpCommand httpCommand = GetByTeamCmd.create(context, parameters);
        // Team lists use the same GetByUserComplete handler as getByUser; both runnables accept
        // any binding type.
        ICompleteListener completeListener = new GetByUserComplete(context, new Handler(), new BaseRefreshUIRunnable<IModelBinding<?, ?>>() {

            @Override
            public void run() {
                uiListener.callBack(getBinding(), true);
            }
        }, new BaseRefreshUIRunnable<IModelBinding<?, ?>>() {

            @Override
            public void run() {
                uiListener.callBack(getBinding(), false);
            }
        });
        httpCommand.setCompleteListener(completeListener);
        httpCommand.execute();
    }

    /**
     * 根据标签内容来获取活动列表
     * @param tag 标签内容
     * @param beginTimeStamp 查询起始时间戳
     * @param page 请求页码
     * @param uiListener 响应回调监听器
     */
    public void getByTag(Context context, String tag, String beginTimeStamp, int page, final UIListener uiListener) {
        // Same paging parameters as getByTeam, with the tag text in place of a team ID.
        RequestParameters parameters = new RequestParameters();
        parameters.add("tag", tag);
        parameters.add("page", String.valueOf(page));
        parameters.add("size", String.valueOf(HttpConfig.getInstance().getPageSize5()));
        parameters.add("beginTimeStamp", beginTimeStamp);

        // 创建HttpCommand
        HttpCommand httpCommand = GetByTagCmd.create(context, parameters);
        // Also completed by GetByUserComplete, so tag results come back in the same binding form
        // as user and team lists.
        ICompleteListener completeListener = new GetByUserComplete(context, new Handler(), new BaseRefreshUIRunnable<IModelBinding<?, ?>>() {

            @Override
            public void run() {
                uiListener.callBack(getBinding(), true);
            }
        }, new BaseRefreshUIRunnable<IModelBinding<?, ?>>() {

            @Override
            public void run() {
                uiListener.callBack(getBinding(), false);
            }
        });
        httpCommand.setCompleteListener(completeListener);
        httpCommand.execute();
    }

    /**
     * 不指定团队ID获取活动列表
     * @param page 请求页码
     * @param beginTimeStamp 查询起始时间戳
     * @param uiListener 响应回调监听器
     */
    public void getByTeam(Context context, int page, String beginTimeStamp, final UIListener uiListener) {
        // Delegates with a null teamID. The argument order differs: page comes before
        // beginTimeStamp here but after it in the target method.
        getByTeam(context, null, beginTimeStamp, page, uiListener);
    }

    /**
     * 根据用户ID来获取活动列表
     * @param userID 用户ID
     * @param beginTimeStamp 查询起始时间戳
     * @param page 请求页码
     * @param uiListener 响应回调监听器
     */
    public void getByFriend(Context context, String userID, String beginTimeStamp, int page, final UIListener uiListener) {
        RequestParameters parameters = new RequestParameters();
        // Uses the same userID key as getByUser; only the command, GetByFriendCmd, differs.
        parameters.add("userID", userID);
        parameters.add("page", String.valueOf(page));
        parameters.add("size", String.valueOf(HttpConfig.getInstance().getPageSize5()));
        parameters.add("beginTimeStamp", beginTimeStamp);

        // 创建HttpCommand
        HttpCommand httpCommand = GetByFriendCmd.create(context, parameters);
        ICompleteListener completeListener = new GetByUserComplete(context, new Handler(), new BaseRefreshUIRunnable<IModelBinding<?, ?>>() {

            @Override
            public void run() {
                uiListener.callBack(getBinding(), true);
            }
        }, new BaseRefreshUIRunnable<IModelBinding<?, ?>>() {

            @Override
            public void run() {
                uiListener.callBack(getBinding(), false);
            }
        });
        httpCommand.setCompleteListener(completeListener);
        httpCommand.execute();
    }

    /**
     * 获取个人的所有活动
     * @param userID 用户ID
     * @param beginTimeStamp 查询起始时间戳
     * @param page 请求页码
     * @param uiListener 响应回调监听器
     */
    public void getByUser(Context context, String userID, String beginTimeStamp, int page, final UIListener uiListener) {
        RequestParameters parameters = new RequestParameters();
        parameters.add("userID", userID);
        parameters.add("page", String.valueOf(page));
        parameters.add("size", String.valueOf(HttpConfig.getInstance().getPageSize5()));
        parameters.add("beginTimeStamp", beginTimeStamp);

        // 创建HttpCommand
        HttpCommand httpCommand = GetByUserCmd.create(context, parameters);
        // The success runnable is typed for a List<DynamicModel> binding and the failure runnable
        // for a string binding. BaseHttpComplete stores both as raw IRefreshUIRunnable, so these
        // type arguments are not checked when setBinding is called.
        ICompleteListener completeListener = new GetByUserComplete(context, new Handler(), (new BaseRefreshUIRunnable<IModelBinding<List<DynamicModel>,GetByUserResult>>() {

            @Override
            public void run() {
                uiListener.callBack(getBinding(), true);
            }
        }), new BaseRefreshUIRunnable<IModelBinding<String, ?>>() {

            @Override
            public void run() {
                uiListener.callBack(getBinding(), false);
            }
        });
        httpCommand.setCompleteListener(completeListener);
        httpCommand.execute();
    }

    /**
     * 获得服务器公开的所有活动
     * @param beginTimeStamp 查询起始时间戳
     * @param page 请求页码
     * @param uiListener 响应回调监听器
     */
    public void getAll(Context context, String beginTimeStamp, int page, final UIListener uiListener) {
        // No filter key is sent here, only the page, the size and beginTimeStamp.
        RequestParameters parameters = new RequestParameters();
        parameters.add("page", String.valueOf(page));
        parameters.add("size", String.valueOf(HttpConfig.getInstance().getPageSize5()));
        parameters.add("beginTimeStamp", beginTimeStamp);

        // 创建HttpCommand
        HttpCommand httpCommand = ActivityGetAllCmd.create(context, parameters);
        // Same runnable typing as getByUser: a list binding on success and a string binding on
        // failure.
        ICompleteListener completeListener = new GetByUserComplete(context, new Handler(), new BaseRefreshUIRunnable<IModelBinding<List<DynamicModel>,GetByUserResult>>() {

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
        httpCommand.setCompleteListener(completeListener);
        httpCommand.execute();
    }

    /**
     * 获取关注用户的活动列表
     * @param userID 被关注用户ID
     * @param beginTimeStamp 查询起始时间戳
     * @param page 请求页码
     * @param uiListener 响应回调监听器
     */
    public void getByFollow(Context context, String userID, String beginTimeStamp, int page, final UIListener uiListener) {
        RequestParameters parameters = new RequestParameters();
        // Same parameters and handler as getByFriend; only GetByFollowCmd differs.
        parameters.add("userID", userID);
        parameters.add("page", String.valueOf(page));
        parameters.add("size", String.valueOf(HttpConfig.getInstance().getPageSize5()));
        parameters.add("beginTimeStamp", beginTimeStamp);

        // 创建HttpCommand
        HttpCommand httpCommand = GetByFollowCmd.create(context, parameters);
        ICompleteListener completeListener = new GetByUserComplete(context, new Handler(), new BaseRefreshUIRunnable<IModelBinding<?, ?>>() {

            @Override
            public void run() {
                uiListener.callBack(getBinding(), true);
            }
        }, new BaseRefreshUIRunnable<IModelBinding<?, ?>>() {

            @Override
            public void run() {
                uiListener.callBack(getBinding(), false);
            }
        });
        httpCommand.setCompleteListener(completeListener);
        httpCommand.execute();
    }

    /**
     * 获取活动详情 (社区详情)
     * @param actID 活动ID
     * @param uiListener 响应回调监听器
     */
    public void getDetails(Context context, String actID, final UIListener uiListener) {
        RequestParameters params = new RequestParameters();
        params.add("actID", actID);

        // Single-item request: no paging values, just the activity ID.
        HttpCommand httpCommand = GetDetailsCmd.create(context, params);
        ICompleteListener completeListener = new GetDetailsComplete(context, new Handler(), new BaseRefreshUIRunnable<IModelBinding<String, ?>>() {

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
        httpCommand.setCompleteListener(completeListener);
        httpCommand.execute();
    }

    /**
     * 根据话题ID获取活动列表
     * @param topicID 话题ID
     * @param beginTimeStamp 查询起始时间戳
     * @param page 请求页码
     * @param uiListener 响应回调监听器
     */
    public void getByTopic(Context context, String topicID, String beginTimeStamp, int page, final UIListener uiListener) {
        RequestParameters parameters = new RequestParameters();
        // These parameters are added with put rather than add, and in a different order, but the
        // four values are the same as in the other paging requests.
        parameters.put("topicID", topicID);
        parameters.put("beginTimeStamp", beginTimeStamp);
        parameters.put("page", String.valueOf(page));
        parameters.put("size", String.valueOf(HttpConfig.getInstance().getPageSize5()));

        HttpCommand httpCmd = GetByTopicCmd.create(context, parameters);
        // The success runnable accepts any binding while the failure runnable is typed for
        // strings, which matches the split used by getByUser.
        ICompleteListener completeListener = new GetByUserComplete(context, new Handler(), new BaseRefreshUIRunnable<IModelBinding<?, ?>>() {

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
