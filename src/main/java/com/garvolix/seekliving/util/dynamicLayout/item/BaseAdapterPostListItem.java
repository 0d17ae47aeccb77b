/*
 * Shows a card of posts: each of the card's details holds one post as JSON, and the posts are
 * parsed into HomeAttention objects and listed in a nested list. getView builds a new
 * HomeAttentionAdapter on each call and gives it a listener that opens the topic, detail, user,
 * file and map screens. A like tap goes through onclickLike, which shows a shared loading dialog
 * and calls the like service; on a result it updates the tapped post, refreshes the adapter and
 * posts an EventBus event. The homeAttentionAdapter field is replaced on each getView, so a like
 * response refreshes whichever adapter was built last.
 */
package com.garvolix.seekliving.util.dynamicLayout.item;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.config.PreferenceConfig;
import com.garvolix.seekliving.dataobject.Picmlist;
import com.garvolix.seekliving.moguding_3_0.ui.file.DynamicFilesActivity;
import com.garvolix.seekliving.network.PostHttpClient;
import com.garvolix.seekliving.network.UIListener;
import com.garvolix.seekliving.network.entity.Card;
import com.garvolix.seekliving.network.entity.CardDetail;
import com.garvolix.seekliving.network.entity.FormMataData;
import com.garvolix.seekliving.network.entity.FormMetaProperty;
import com.garvolix.seekliving.network.entity.HomeAttention;
import com.garvolix.seekliving.network.entity.LikeResultEntity;
import com.garvolix.seekliving.ui.base.adapter.item.BaseAdapterItem;
import com.garvolix.seekliving.ui.dynamic.DynamicCommonUtil;
import com.garvolix.seekliving.ui.dynamic.DynamicDetailsActivity;
import com.garvolix.seekliving.ui.dynamic.TopicPlateActivity;
import com.garvolix.seekliving.ui.dynamic.adapter.HomeAttentionAdapter;
import com.garvolix.seekliving.ui.publish.ShowMapActivity;
import com.garvolix.seekliving.ui.user.UserDetailsActivity;
import com.garvolix.seekliving.util.UmengUtils;
import com.garvolix.seekliving.util.dialog.MyLoadingNoBgDialog;
import com.garvolix.seekliving.util.event.Event;
import com.garvolix.seekliving.util.gosn.GsonUtils;
import com.garvolix.seekliving.utils.StringUtil;
import com.garvolix.seekliving.utils.ToastUtil;
import com.garvolix.seekliving.views.listview.ListViewForScrollView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * A list item for one Card. The no-argument constructor leaves card, mContext and currentPfid
 * unset, and getView reads card at once, so only the two-argument constructor yields an item that
 * can render.
 */
public class BaseAdapterPostListItem extends BaseAdapterItem {


    /**
     * Created on the first showProgressDialog call and reused afterwards; both like callbacks
     * dismiss it if it is showing.
     */
    private MyLoadingNoBgDialog mypDialog;
    /**
     * Reassigned on every getView; the like callback reads this field when the response arrives,
     * not when the request was sent.
     */
    private HomeAttentionAdapter homeAttentionAdapter;

    private Card card;
    private Context mContext;
    /**
     * Read once when the item is built; sent with the topic-screen intent and with every like
     * request.
     */
    private String currentPfid;

    public BaseAdapterPostListItem() {
    }

    public BaseAdapterPostListItem(Context context, Card card) {
        this.card = card;
        mContext = context;
        // Profile id comes from the stored preferences, so a profile switch after construction is
        // not seen by this item.
        currentPfid = PreferenceConfig.getInstance(context).getPfprofileId();
    }

    @Override
    public View getView(Context context, int position, View convertView,
                        ViewGroup parent) {
        // View-holder pattern: a new row is inflated and its holder is kept in the tag, and a
        // recycled row takes its holder back from the tag.
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.dynamic_layout_post_card, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // When the card has no details the recycled view's adapter and click listener are cleared.
        List<CardDetail> configdetail = card.getConfigdetail();
        if (configdetail != null && configdetail.size() > 0) {

            // Final so the row click listener below can index it; the listener reads position
            // against this list, so the list must stay in the order handed to addModels.
            final List<HomeAttention> homeAttentions = new ArrayList<>();
            for (CardDetail detail : configdetail) {
                String jsondata = detail.getJsondata();

                // Details with empty JSON and JSON that parses to null are skipped, e.g. three
                // details with one empty string give two posts, and list positions count only the
                // kept posts.
                if (!StringUtil.isEmpty(jsondata)) {
                    HomeAttention homeAttention = GsonUtils.fromJson(jsondata, HomeAttention.class);
                    if (homeAttention != null) {
                        // 加载正常数据
                        homeAttentions.add(homeAttention);
                    }
                }
            }
            // A new adapter on each call means a recycled row never keeps the posts of the card it
            // showed before.
            homeAttentionAdapter = new HomeAttentionAdapter(mContext, "our");
            homeAttentionAdapter.setOnDynamicActionListener(new HomeAttentionAdapter.OnDynamicActionListener() {
                @Override
                public void onTopicNameClick(String topicName) {
                    Intent topicPlateIntent = new Intent(mContext, TopicPlateActivity.class);
                    // The topic name goes in as both dataname and keyword, with an empty tag.
                    topicPlateIntent.putExtra("dataname", topicName);
                    topicPlateIntent.putExtra("tag", "");
                    topicPlateIntent.putExtra("keyword", topicName);
                    topicPlateIntent.putExtra("pfid", currentPfid);
                    mContext.startActivity(topicPlateIntent);
                }

                @Override
                public void onMoreClick(HomeAttention homeAttention) {
                    DynamicCommonUtil dynamicCommonUtil = new DynamicCommonUtil(mContext);
                    dynamicCommonUtil.showOperatorDialog(homeAttention);
                }

                @Override
                public void onAddComment(HomeAttention homeAttention) {
                    // Opens the detail screen with true here, while a plain row tap below passes
                    // false for the same post.
                    DynamicDetailsActivity.Start(mContext, homeAttention, true);

                }



                @Override
                public void onLikeClick(HomeAttention homeAttention, int position) {
                    // Sends the post's current like flag together with its ids; the new state
                    // comes from the server's reply tag, not from flipping this flag locally.
                    onclickLike(homeAttention.getIslike(), homeAttention.getPpkid(), homeAttention.getPkid(), homeAttention);
                }

                @Override
                public void onAddressClickShowMap(HomeAttention homeAttention) {
                    openShowMap(homeAttention);
                }


                @Override
                public void onHeadImgClick(String ppkid) {
                    UserDetailsActivity.start(mContext, ppkid, "ta");
                }

                @Override
                public void onLookMoreFileClick(String pkid, ArrayList<Picmlist> fileurllist) {
                    Intent fileIntent = new Intent(mContext, DynamicFilesActivity.class);
                    fileIntent.putExtra("homePkid", pkid);
                    fileIntent.putExtra("fileList", fileurllist);
                    mContext.startActivity(fileIntent);
                }

                @Override
                public void onSourceClick(String tpkid) {
                    // This overload takes only the id string plus a fixed "practiceReport" label,
                    // not a HomeAttention.
                    DynamicDetailsActivity.Start(mContext, tpkid, "practiceReport");
                }
            });
            homeAttentionAdapter.addModels(homeAttentions);
            // Set after addModels so the list view reads an adapter that already holds its posts.
            holder.post_list_lv.setAdapter(homeAttentionAdapter);

            holder.post_list_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                    DynamicDetailsActivity.Start(mContext, homeAttentions.get(position), false);
                }
            });

        } else {
            holder.post_list_lv.setAdapter(null);
            holder.post_list_lv.setOnItemClickListener(null);
        }
        return convertView;
    }




    /**
     * Scans the post's form metadata for an address and coordinates. Each matching entry
     * overwrites the previous one, so when both "workAddress" and "address" appear the later one
     * wins. A missing formdata or metadata list leaves latitude at 0, and the method then opens
     * nothing.
     */
    private void openShowMap(HomeAttention homeAttention) {
        String address = "";
        double latitude = 0;
        double longitude = 0;
        if (homeAttention != null) {
            FormMataData formdata = homeAttention.getFormdata();
            if (formdata != null) {
                List<FormMetaProperty> metadata = formdata.getMetadata();
                if (metadata != null) {
                    for (int i = 0; i < metadata.size(); i++) {
                        FormMetaProperty formMetaProperty = metadata.get(i);
                        // A null physics name matches no case and an empty latitude or longitude
                        // is skipped; a non-numeric one makes parseDouble throw, not caught here.
                        String physicsName = formMetaProperty.getFormPhysicsName();
                        String sigleValue = formMetaProperty.getSigleValue();
                        switch (physicsName == null ? "" : physicsName) {
                            case "workAddress":
                            case "address":
                                address = sigleValue;
                                break;
                            case "latitude":
                                if (!StringUtil.isEmpty(sigleValue)) {
                                    latitude = Double.parseDouble(sigleValue);
                                }
                                break;
                            case "longitude":
                                if (!StringUtil.isEmpty(sigleValue)) {
                                    longitude = Double.parseDouble(sigleValue);
                                }
                                break;
                        }
                    }
                }
            }
        }
        // Only a zero latitude blocks the map, e.g. latitude "31.2" with no longitude still opens
        // it at longitude 0, while longitude "120.1" with no latitude opens nothing.
        if (latitude == 0) return;
        Intent intent = new Intent(mContext, ShowMapActivity.class);
        intent.putExtra("latitude", latitude);
        intent.putExtra("longitude", longitude);
        intent.putExtra("address", address);
        mContext.startActivity(intent);
    }

    /**
     * Builds the dialog on the first call and shows the same instance later; any exception from
     * building or showing it is printed and the like request still goes on.
     */
    public void showProgressDialog() {
        try {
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
     * Runs one like or unlike request for likedItem. The dialog is shown first and dismissed on
     * failure and after every response, success or not. The ppkid and homePkid arguments are taken
     * from likedItem by the caller.
     */
    private void onclickLike(String islike, String ppkid, String homePkid, final HomeAttention likedItem) {
        showProgressDialog();
        // The session id is read on each tap, so a session renewed after this item was built is
        // still used.
        final String sessionID = PreferenceConfig.getInstance(mContext).getSessionId();
        PostHttpClient.getInstance().likeService(sessionID, islike,
                ppkid, homePkid, "publish", currentPfid, new UIListener<LikeResultEntity>() {
                    @Override
                    public void callFailBack(int failTag, String message,
                                             Throwable error) {
                        // Any failure reports no network, whatever failTag and message say.
                        ToastUtil.show(mContext, R.string.msg_no_network);
                        if (mypDialog != null && mypDialog.isShowing()) {
                            mypDialog.dismiss();
                        }
                    }

                    @Override
                    public void callBack(LikeResultEntity model, boolean success) {

                        // A true success flag is required before model is read; otherwise only the
                        // interface-error toast is shown.
                        if (success) {
                            String tag = model.getTag();
                            String number = model.getNumber();

                            // Tag "0" means the post was already liked and nothing changes, "1"
                            // means the like was stored, and any other value is handled as an
                            // unlike.
                            switch (tag) {
                                case "0":
                                    //0已点赞
                                    ToastUtil.show(mContext, "你已经赞过该发布了");
                                    break;
                                case "1": {
                                    //1点赞成功
                                    ToastUtil.show(mContext, "赞成功");
                                    // The tapped post itself is updated, so a list rebuilt while
                                    // the request was running gets no other row changed.
                                    HomeAttention homeAttention = likedItem;
                                    homeAttention.setIslike("1");
                                    homeAttention.setLiknenum(number);
                                    // The post object is changed in place and the adapter is told
                                    // to redraw, so the row shows the server's count without a
                                    // reload.
                                    homeAttentionAdapter.notifyDataSetChanged();

                                    // Analytics event sent with three empty fields and the post
                                    // id.
                                    UmengUtils.onPostLikeEvent(mContext.getApplicationContext(), "","","", homeAttention.getPkid());

                                    // Tells other screens subscribed on the default bus the post
                                    // id, the new like flag and the new count under the tag
                                    // "likeRefresh".
                                    Event.HometItemPayClickEvent event = new Event.HometItemPayClickEvent();
                                    event.setPkid(homeAttention.getPkid());
                                    event.setLiketag("1");
                                    event.setLiknenum(number);
                                    event.setTag("likeRefresh");
                                    // 使用EventBus通知更新
                                    EventBus.getDefault().post(event);


                                    break;
                                }
                                // Mirrors the "1" branch with flag "0", so a server tag of "2" or
                                // an empty tag also clears the like.
                                default: {
                                    //取消点赞
                                    ToastUtil.show(mContext, "取消赞成功");
                                    HomeAttention homeAttention = likedItem;
                                    homeAttention.setIslike("0");
                                    homeAttention.setLiknenum(number);
                                    homeAttentionAdapter.notifyDataSetChanged();


                                    UmengUtils.onPostUnLikeEvent(mContext.getApplicationContext(), "","","", homeAttention.getPkid());

                                    Event.HometItemPayClickEvent event = new Event.HometItemPayClickEvent();
                                    event.setPkid(homeAttention.getPkid());
                                    event.setLiketag("0");
                                    event.setLiknenum(number);
                                    event.setTag("likeRefresh");
                                    // 使用EventBus通知更新
                                    EventBus.getDefault().post(event);
                                    break;
                                }
                            }
                        } else {
                            ToastUtil.show(mContext, R.string.network_interface_error);
                        }
                        if (mypDialog != null && mypDialog.isShowing()) {
                            mypDialog.dismiss();
                        }
                    }
                });
    }


    /**
     * Holds the one nested list view of the card layout, looked up once per inflated row.
     */
    class ViewHolder {

        ListViewForScrollView post_list_lv;

        ViewHolder(View view) {

            post_list_lv = (ListViewForScrollView) view.findViewById(R.id.post_list_lv);

        }
    }
}
