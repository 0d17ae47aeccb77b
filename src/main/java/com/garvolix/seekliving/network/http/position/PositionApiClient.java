/*
 * Issues the position requests: search, detail, label version, label list and the recommend and
 * invitation list. Every method follows the same path: it copies its arguments into
 * RequestParameters as strings, builds the matching command with create, pairs it with that
 * endpoint's own completion class, attaches the listener and executes. Each completion class
 * receives a Handler made on the calling thread and two runnables; the first calls the UIListener
 * with true and the second with false, both passing the runnable's binding. The instance is a
 * lazily created singleton with no other fields, so calls share no request state.
 */
package com.garvolix.seekliving.network.http.position;

import android.content.Context;
import android.os.Handler;

import com.garvolix.libs.http.HttpCommand;
import com.garvolix.libs.http.ICompleteListener;
import com.garvolix.libs.http.RequestParameters;
import com.garvolix.seekliving.network.getModel.BaseRefreshUIRunnable;
import com.garvolix.seekliving.network.getModel.IModelBinding;
import com.garvolix.seekliving.network.http.UIListener;
import com.garvolix.seekliving.network.http.position.detail.PositionDetailCmd;
import com.garvolix.seekliving.network.http.position.detail.PositionDetailComplete;
import com.garvolix.seekliving.network.http.position.recommendAndInvitationList.RecommendAndInvitationListCmd;
import com.garvolix.seekliving.network.http.position.recommendAndInvitationList.RecommendAndInvitationListComplete;
import com.garvolix.seekliving.network.http.position.search.PositionSearchCmd;
import com.garvolix.seekliving.network.http.position.search.PositionSearchComplete;
import com.garvolix.seekliving.network.http.position.tagList.TagListCmd;
import com.garvolix.seekliving.network.http.position.tagList.TagListComplete;
import com.garvolix.seekliving.network.http.position.tagVersion.TagVersionCmd;
import com.garvolix.seekliving.network.http.position.tagVersion.TagVersionComplete;

/**
 * PositionApi接口client
 */
public class PositionApiClient {

    /**
     * Set on the first getInstance call and returned unchanged afterwards.
     */
    private static PositionApiClient positionApiClient = null;

    private PositionApiClient() {
    }

    public static PositionApiClient getInstance() {
        if (positionApiClient == null) {
            positionApiClient = new PositionApiClient();
        }
        return positionApiClient;


    }


    /**
     * 职位搜索
     *
     * @param context
     * @param location
     * @param keyword
     * @param labelID
     * @param longitude
     * @param latitude
     * @param beginTimeStamp
     * @param page
     * @param size
     * @param uiListener
     */
    public void positionSearch(Context context, String location, String keyword, String labelID, float longitude, float latitude, String beginTimeStamp, int page, int size, final UIListener uiListener) {
        // Numbers are converted with String.valueOf, so page 1 and size 20 are sent as "1" and
        // "20", and a longitude of 116.5f is sent as "116.5". String arguments such as keyword and
        // labelID are put in as given.
        RequestParameters params = new RequestParameters();
        params.put("location", location);
        params.put("keyword", keyword);
        params.put("labelID", labelID);
        // The coordinate keys are spelled "Longitude" and "Latitude" with a capital first letter,
        // the same spelling that recommendAndInvitationList uses.
        params.put("Longitude", String.valueOf(longitude));
        params.put("Latitude", String.valueOf(latitude));
        params.put("beginTimeStamp", beginTimeStamp);
        params.put("page", String.valueOf(page));
        params.put("size", String.valueOf(size));
        HttpCommand httpCmd = PositionSearchCmd.create(context, params);
        // new Handler() binds to the Looper of the thread calling positionSearch, so calling it
        // from a thread without a Looper throws RuntimeException.
        ICompleteListener completeListener = new PositionSearchComplete(context, new Handler(),
                new BaseRefreshUIRunnable<IModelBinding<String, ?>>() {

                    @Override
                    public void run() {
                        uiListener.callBack(getBinding(), true);

                    }
                }, new BaseRefreshUIRunnable<IModelBinding<String, ?>>() {

                    public void run() {
                        uiListener.callBack(getBinding(), false);
                    }
                    ;
                });
        // The listener is set before execute() so it is in place when the response arrives.
        httpCmd.setCompleteListener(completeListener);
        httpCmd.execute();
    }


    /**
     * 职位详细
     *
     * @param context
     * @param positionID 职位id
     * @param uiListener
     */
    public void positionDetail(Context context, String positionID, final UIListener uiListener) {
        RequestParameters params = new RequestParameters();
        // The position id goes under PositionDetailCmd.KEY_POSITIONID, which is "positionID", so
        // the key stays in step with the command class.
        params.put(PositionDetailCmd.KEY_POSITIONID, positionID);
        HttpCommand httpCmd = PositionDetailCmd.create(context, params);
        // PositionDetailComplete turns a parsed PositionDetailResult into a PositionDetailBinding
        // when isOk() holds and into a DefaultFailModelBinding otherwise. Either binding reaches
        // uiListener through whichever runnable the completion runs.
        ICompleteListener completeListener = new PositionDetailComplete(context, new Handler(),
                new BaseRefreshUIRunnable<IModelBinding<String, ?>>() {

                    @Override
                    public void run() {
                        uiListener.callBack(getBinding(), true);

                    }
                }, new BaseRefreshUIRunnable<IModelBinding<String, ?>>() {

                    public void run() {
                        uiListener.callBack(getBinding(), false);
                    }
                    ;
                });
        httpCmd.setCompleteListener(completeListener);
        httpCmd.execute();

    }

    /**
     * 获取label版本号
     *
     * @param context
     * @param uiListener
     */
    public void tagVersion(Context context, final UIListener uiListener) {
        // The parameter set is left empty, since this request takes no argument besides the
        // context.
        RequestParameters params = new RequestParameters();
        HttpCommand httpCmd = TagVersionCmd.create(context, params);
        ICompleteListener completeListener = new TagVersionComplete(context, new Handler(),
                new BaseRefreshUIRunnable<IModelBinding<String, ?>>() {

                    @Override
                    public void run() {
                        uiListener.callBack(getBinding(), true);

                    }
                }, new BaseRefreshUIRunnable<IModelBinding<String, ?>>() {

                    public void run() {
                        uiListener.callBack(getBinding(), false);
                    }
                    ;
                });
        httpCmd.setCompleteListener(completeListener);
        httpCmd.execute();

    }

    /**
     * 获取label列表
     *
     * @param context
     * @param version
     * @param uiListener
     */
    public void tagList(Context context, long version, final UIListener uiListener) {
        RequestParameters params = new RequestParameters();
        // The long version is sent as text, so 42 becomes "42".
        params.put("version", String.valueOf(version));
        HttpCommand httpCmd = TagListCmd.create(context, params);
        ICompleteListener completeListener = new TagListComplete(context, new Handler(),
                new BaseRefreshUIRunnable<IModelBinding<String, ?>>() {

                    @Override
                    public void run() {
                        uiListener.callBack(getBinding(), true);

                    }
                }, new BaseRefreshUIRunnable<IModelBinding<String, ?>>() {

                    public void run() {
                        uiListener.callBack(getBinding(), false);
                    }
                    ;
                });
        httpCmd.setCompleteListener(completeListener);
        httpCmd.execute();

    }

    /**
     * 获取recommend列表
     * @param context
     * @param type
     * @param keyword
     * @param location
     * @param longitude
     * @param latitude
     * @param beginTimeStamp
     * @param page
     * @param size
     * @param uiListener
     */
    public void recommendAndInvitationList(Context context, int type, String keyword, String location, double longitude,double latitude, String beginTimeStamp, int page, int size, final UIListener uiListener) {
        RequestParameters params = new RequestParameters();
        // The int type is sent as decimal text, for example 1 as "1"; the other arguments follow
        // the same string conversion as positionSearch.
        params.put("type", String.valueOf(type));
        params.put("keyword", keyword);
        params.put("beginTimeStamp", beginTimeStamp);
        params.put("page", String.valueOf(page));
        params.put("size", String.valueOf(size));
        params.put("location", location);
        // Coordinates here are doubles, so String.valueOf(30.25) gives "30.25" at double
        // precision, while positionSearch converts floats.
        params.put("Longitude", String.valueOf(longitude));
        params.put("Latitude", String.valueOf(latitude));

        HttpCommand httpCmd = RecommendAndInvitationListCmd.create(context, params);
        // RecommendAndInvitationListComplete is this endpoint's own completion class, built with a
        // Handler on the calling thread like the other methods.
        ICompleteListener completeListener = new RecommendAndInvitationListComplete(context, new Handler(),
                new BaseRefreshUIRunnable<IModelBinding<String, ?>>() {

                    @Override
                    public void run() {
                        uiListener.callBack(getBinding(), true);

                    }
                }, new BaseRefreshUIRunnable<IModelBinding<String, ?>>() {

                    public void run() {
                        uiListener.callBack(getBinding(), false);
                    }
                    ;
                });
        // The listener is attached before execute(), the same order every method in this class
        // uses.
        httpCmd.setCompleteListener(completeListener);
        httpCmd.execute();

    }


}
