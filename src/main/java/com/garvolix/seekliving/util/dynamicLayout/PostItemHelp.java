/*
 * Builds post items for a feed adapter and connects each item's callbacks to navigation, the
 * operator dialog, the map screen and a like toggle request. The helper keeps the context, the
 * adapter it redraws, the signed-in pfid read once in the constructor, and one loading dialog that
 * is created lazily and then reused. A like tap shows that dialog and sends the post's current
 * like flag to likeService. On a reply it updates the tapped item's HomeAttention, redraws the
 * adapter, records an analytics event and posts a likeRefresh event on the default EventBus. Both
 * the success and failure callbacks dismiss the dialog.
 */
package com.garvolix.seekliving.util.dynamicLayout;

import android.content.Context;
import android.content.Intent;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.config.PreferenceConfig;
import com.garvolix.seekliving.dataobject.Picmlist;
import com.garvolix.seekliving.moguding_3_0.ui.file.DynamicFilesActivity;
import com.garvolix.seekliving.network.PostHttpClient;
import com.garvolix.seekliving.network.UIListener;
import com.garvolix.seekliving.network.entity.FormMataData;
import com.garvolix.seekliving.network.entity.FormMetaProperty;
import com.garvolix.seekliving.network.entity.HomeAttention;
import com.garvolix.seekliving.network.entity.LikeResultEntity;
import com.garvolix.seekliving.ui.base.adapter.DefaultAdapter;
import com.garvolix.seekliving.ui.base.adapter.item.BaseAdapterItem;
import com.garvolix.seekliving.ui.dynamic.DynamicCommonUtil;
import com.garvolix.seekliving.ui.dynamic.DynamicDetailsActivity;
import com.garvolix.seekliving.ui.dynamic.TopicPlateActivity;
import com.garvolix.seekliving.ui.dynamic.adapter.HomeAttentionAdapter;
import com.garvolix.seekliving.ui.publish.ShowMapActivity;
import com.garvolix.seekliving.ui.user.UserDetailsActivity;
import com.garvolix.seekliving.util.UmengUtils;
import com.garvolix.seekliving.util.dialog.MyLoadingNoBgDialog;
import com.garvolix.seekliving.util.dynamicLayout.item.BaseAdapterPostItem;
import com.garvolix.seekliving.util.event.Event;
import com.garvolix.seekliving.utils.StringUtil;
import com.garvolix.seekliving.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 首页帖子item的辅助操作类
 */
public class PostItemHelp {

    private Context mContext;
    private DefaultAdapter<BaseAdapterItem> baseAdapter;
    private String currentPfid;//当前登录的pfid
    /**
     * Created on the first showProgressDialog call and reused afterwards. Every like request from
     * this helper shows and dismisses this one instance, so a reply to one request can close the
     * dialog while another request is still pending.
     */
    private MyLoadingNoBgDialog mypDialog;


    /**
     * 构造函数
     *
     * @param context
     */
    public PostItemHelp(Context context, DefaultAdapter<BaseAdapterItem> baseAdapter){
        mContext = context;
        this.baseAdapter = baseAdapter;
        // This value is read once, so a later change to the stored profile id is not seen here.
        // onTopicNameClick, by contrast, reads the id again at click time.
        currentPfid= PreferenceConfig.getInstance(mContext).getPfprofileId();
    }

    /**
     * 获取Item
     * @param context
     * @param homeAttention
     * @return
     */
    public BaseAdapterPostItem getPostItem(Context context, HomeAttention homeAttention){
        // This local shadows the field, so the listeners below use the context passed to this
        // method. openShowMap and onclickLike still use the constructor's context.
        final Context mContext=context;
        BaseAdapterPostItem baseAdapterPostItem=new BaseAdapterPostItem(context,"our",homeAttention);
        baseAdapterPostItem.setOnDynamicActionListener(new HomeAttentionAdapter.OnDynamicActionListener() {
            @Override
            public void onTopicNameClick(String topicName) {
                // The topic screen receives topicName as both dataname and keyword, an empty tag,
                // and the pfid as stored at the moment of the click.
                Intent intent = new Intent(mContext, TopicPlateActivity.class);
                intent.putExtra("dataname", topicName);
                intent.putExtra("tag", "");
                intent.putExtra("keyword", topicName);
                intent.putExtra("pfid",  PreferenceConfig.getInstance(mContext).getPfprofileId());

                mContext.startActivity(intent);
            }

            @Override
            public void onMoreClick(HomeAttention homeAttention) {
                new DynamicCommonUtil(mContext).showOperatorDialog(homeAttention);
            }

            @Override
            public void onAddComment(HomeAttention homeAttention) {
                DynamicDetailsActivity.Start(mContext,homeAttention,true);
            }

            @Override
            public void onLikeClick(HomeAttention homeAttention, int position) {
                // The request sends the post's current islike flag, its ppkid and its pkid. The
                // reply updates the captured item rather than whatever row now sits at position.
                onclickLike(homeAttention.getIslike(),homeAttention.getPpkid(),homeAttention.getPkid(),baseAdapterPostItem);
            }

            @Override
            public void onAddressClickShowMap(HomeAttention homeAttention) {
                openShowMap(homeAttention);
            }

            @Override
            public void onHeadImgClick(String pfid) {
                UserDetailsActivity.start(mContext, pfid, "ta");
            }

            @Override
            public void onLookMoreFileClick(String pkid, ArrayList<Picmlist> fileList) {
                Intent intent = new Intent(mContext, DynamicFilesActivity.class);
                intent.putExtra("homePkid", pkid);
                intent.putExtra("fileList", fileList);
                mContext.startActivity(intent);
            }

            @Override
            public void onSourceClick(String pkid) {
                DynamicDetailsActivity.Start(mContext,pkid,"practiceReport");
            }

        });

        return baseAdapterPostItem;
    }

    /**
     * 打开地图定位服务，显示地址
     */
    private void openShowMap(HomeAttention item) {
        // The coordinates start at 0 and the address starts empty. The metadata is scanned in
        // order, so a repeated key keeps its last value, and workAddress and address write the
        // same slot.
        String address = "";
        double latitude = 0;
        double longitude = 0;
        if (item != null) {
            FormMataData formMataData = item.getFormdata();
            if (formMataData != null) {
                List<FormMetaProperty> metadataList = formMataData.getMetadata();
                if (metadataList != null) {
                    for (int i = 0; i < metadataList.size(); i++) {
                        FormMetaProperty metaProperty = metadataList.get(i);
                        String formName = metaProperty.getFormPhysicsName();
                        String singleValue = metaProperty.getSigleValue();
                        // A null form name matches no case.
                        switch (formName == null ? "" : formName) {
                            case "workAddress":
                            case "address":
                                address = singleValue;
                                break;
                            case "latitude"://纬度
                                // A blank value is skipped; a non-numeric one skips the map.
                                if (!StringUtil.isEmpty(singleValue)) {
                                    try {
                                        latitude = Double.parseDouble(singleValue);
                                    } catch (NumberFormatException e) {
                                        return;
                                    }
                                }
                                break;
                            case "longitude"://经度
                                if (!StringUtil.isEmpty(singleValue)) {
                                    try {
                                        longitude = Double.parseDouble(singleValue);
                                    } catch (NumberFormatException e) {
                                        return;
                                    }
                                }
                                break;
                            default:
                                break;
                        }
                    }
                }
            }
        }
        // A latitude of 0, whether missing or parsed as 0, stops here. Longitude is not checked,
        // so latitude "31.2" with no longitude opens the map at (31.2, 0).
        if (latitude == 0)
            return;
        Intent intent = new Intent(mContext, ShowMapActivity.class);
        intent.putExtra("latitude", latitude);
        intent.putExtra("longitude", longitude);
        intent.putExtra("address", address);
        mContext.startActivity(intent);
    }


    /**
     * 显示加载中http request 进度条
     */
    public void showProgressDialog() {
        try {
            // The first call creates the dialog with the loading text and the MyDialogNobg style;
            // later calls show the same instance again. Any exception is printed and swallowed, so
            // the caller's request still goes out.
            if (mypDialog == null) {
                mypDialog = new MyLoadingNoBgDialog(mContext, "加载中...", R.style.MyDialogNobg);
                mypDialog.show();
            } else {
                mypDialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 点赞或取消点赞
     */
    private void onclickLike(String postsIsLike, String postsPfid,String postsId, final BaseAdapterItem likedItem) {


        // The dialog is shown before the request is sent. Both callbacks dismiss it only if it is
        // still showing.
        showProgressDialog();
        // The session id is read on every call, not cached like currentPfid.
        final String sessionId = PreferenceConfig.getInstance(mContext).getSessionId();

        // The arguments, in order: session id, the current like flag, the post's ppkid, its pkid,
        // the literal "publish", and the pfid cached at construction.
        PostHttpClient.getInstance().likeService(
                sessionId,
                postsIsLike,
                postsPfid,
                postsId,
                "publish",
                currentPfid,
                new UIListener<LikeResultEntity>() {
                    @Override
                    public void callFailBack(int errorCode, String errorInfo, Throwable t) {
                        // Every failure shows the no-network message, whatever errorCode or
                        // errorInfo says, and the item is left unchanged.
                        ToastUtil.show(mContext, R.string.msg_no_network);
                        if (mypDialog != null && mypDialog.isShowing()) {
                            mypDialog.dismiss();
                        }
                    }

                    @Override
                    public void callBack(LikeResultEntity likeResultEntity, boolean result) {
                        // When result is false, only an interface-error message is shown and no
                        // item state changes.
                        if (result) {
                            String msgTag = likeResultEntity.getTag();
                            String likeNum=likeResultEntity.getNumber();
                            // Tag "0" only shows the already-liked message. Tag "1" marks the post
                            // liked. Any other tag falls to default and marks it unliked.
                            switch (msgTag) {
                                case "0":
                                    ToastUtil.show(mContext, "你已经赞过该发布了");
                                    break;
                                case "1":
                                    ToastUtil.show(mContext, "赞成功");

                                    // The tapped item itself is updated, so a list changed before
                                    // the reply arrived gets no other row changed.
                                    BaseAdapterItem item = likedItem;
                                    if (item instanceof BaseAdapterPostItem) {
                                        HomeAttention homeAttention = ((BaseAdapterPostItem) item).getHomeAttention();
                                        homeAttention.setIslike("1");
                                        // The count comes from the server's number field rather
                                        // than being incremented locally, so the item matches the
                                        // server's total.
                                        homeAttention.setLiknenum(likeNum);
                                        // This redraws the whole list, not just the one row.
                                        baseAdapter.notifyDataSetChanged();


                                        UmengUtils.onPostLikeEvent(mContext.getApplicationContext(),"","","",homeAttention.getPkid());

                                        // The event carries the post's pkid, the new flag "1", the
                                        // server count and the tag "likeRefresh", so EventBus
                                        // subscribers can match the post by pkid and apply the
                                        // same change.
                                        Event.HometItemPayClickEvent clickEvent = new Event.HometItemPayClickEvent();
                                        clickEvent.setPkid(homeAttention.getPkid());
                                        clickEvent.setLiketag("1");
                                        clickEvent.setLiknenum(likeNum);
                                        clickEvent.setTag("likeRefresh");

                                        EventBus.getDefault().post(clickEvent);
                                    }
                                    break;
                                // Every tag other than "0" and "1", for example "2", is handled as
                                // an unlike: islike becomes "0", the server count is stored, and
                                // the unlike analytics event is sent.
                                default:
                                    BaseAdapterItem itemDefault = likedItem;
                                    if (itemDefault instanceof BaseAdapterPostItem) {
                                        HomeAttention homeAttention = ((BaseAdapterPostItem) itemDefault).getHomeAttention();
                                        homeAttention.setIslike("0");
                                        homeAttention.setLiknenum(likeNum);
                                        baseAdapter.notifyDataSetChanged();

                                        UmengUtils.onPostUnLikeEvent(mContext.getApplicationContext(),"","","",homeAttention.getPkid());

                                        Event.HometItemPayClickEvent clickEvent = new Event.HometItemPayClickEvent();
                                        clickEvent.setPkid(homeAttention.getPkid());
                                        clickEvent.setLiketag("0");
                                        clickEvent.setLiknenum(likeNum);
                                        clickEvent.setTag("likeRefresh");

                                        EventBus.getDefault().post(clickEvent);
                                    }
                                    break;
                            }
                        } else {
                            ToastUtil.show(mContext, R.string.network_interface_error);
                        }
                        // This runs after every callBack outcome, including the already-liked and
                        // interface-error cases.
                        if (mypDialog != null && mypDialog.isShowing()) {
                            mypDialog.dismiss();
                        }
                    }
                });
    }


}
