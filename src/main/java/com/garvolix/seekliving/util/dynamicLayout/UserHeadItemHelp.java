/*
 * Builds the profile header item for the signed-in user and maps its taps to screens: own details,
 * the avatar menu, a profile QR code dialog, points, own posts and the follow list. The helper
 * holds the context, the pfid cached at construction, an optional fragment, and the most recent QR
 * dialog, which a getter exposes. The fragment decides where the result of the QR long-press menu
 * is delivered.
 */
package com.garvolix.seekliving.util.dynamicLayout;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.blankj.utilcode.util.SPUtils;
import com.garvolix.seekliving.R;
import com.garvolix.seekliving.config.PreferenceConfig;
import com.garvolix.seekliving.dataobject.GalleryImage;
import com.garvolix.seekliving.moguding_3_0.network3.HttpConstantApi;
import com.garvolix.seekliving.moguding_3_0.weight.OperatorButtonDialog;
import com.garvolix.seekliving.network.entity.QrCodeType;
import com.garvolix.seekliving.product.ProductImageGalleryActivity;
import com.garvolix.seekliving.ui.base.BaseFragment;
import com.garvolix.seekliving.ui.base.adapter.DefaultAdapter;
import com.garvolix.seekliving.ui.base.adapter.item.BaseAdapterItem;
import com.garvolix.seekliving.ui.dynamic.DynamicTopicActivity;
import com.garvolix.seekliving.ui.me.score.MyScoreActivity;
import com.garvolix.seekliving.ui.user.MyLikeUserTabActivity;
import com.garvolix.seekliving.ui.user.UserDetailsActivity;
import com.garvolix.seekliving.util.UIUtils;
import com.garvolix.seekliving.util.dialog.ContextMenuDialog;
import com.garvolix.seekliving.util.dialog.PhotoSelectionMenuDialog;
import com.garvolix.seekliving.util.dynamicLayout.item.BaseAdapterUserHeadItem;
import com.garvolix.seekliving.utils.ImageLoaderUtil;
import com.garvolix.seekliving.utils.StringUtil;
import com.garvolix.seekliving.utils.Tools;
import com.garvolix.seekliving.widget.OperatorType;
import com.garvolix.seekliving.widget.ShowProfileQrCodeDialog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 文件描述：我的头部信息帮助类
 **/
public class UserHeadItemHelp {

    private Context mContext;
    private DefaultAdapter<BaseAdapterItem> baseAdapter;
    private String currentPfid;//当前登录的pfid

    /**
     * 构造函数
     *
     * @param context
     */
    public UserHeadItemHelp(Context context, DefaultAdapter<BaseAdapterItem> baseAdapter) {
        mContext = context;
        this.baseAdapter = baseAdapter;
        currentPfid = PreferenceConfig.getInstance(mContext).getPfprofileId();
    }

    /**
     * Optional. When set, the QR long-press starts its menu from this fragment so the fragment
     * receives the result. When it is null, mContext must be an Activity.
     */
    private BaseFragment baseFragment;

    public BaseFragment getBaseFragment() {
        return baseFragment;
    }

    public void setBaseFragment(BaseFragment baseFragment) {
        this.baseFragment = baseFragment;
    }

    /**
     * 获取头部类
     *
     * @return
     */
    public BaseAdapterUserHeadItem getHeadItem() {
        BaseAdapterUserHeadItem userHeadItem = new BaseAdapterUserHeadItem(mContext);
        userHeadItem.setOnActionMeHeadListener(new BaseAdapterUserHeadItem.OnActionMeHeadListener() {
            @Override
            public void onMeHeadInfoClick() {
                openUserDetails(currentPfid);

            }

            @Override
            public void onMeHeadImgClick() {
                showOperatorDialog();
            }

            @Override
            public void onQrCodeClick() {
                showProfileQrCode();
            }

            @Override
            public void onPointsClick() {
                // The points total is read from preferences at tap time and passed to the score
                // screen.
                long officernum = PreferenceConfig.getInstance(mContext).getPoints();
                MyScoreActivity.start(mContext, officernum);
            }

            @Override
            public void OnDynamicClick() {
                // Opens the own-posts screen with the profile title, an empty formtype, the tag
                // "mine" and the cached pfid.
                openTopicActivity(mContext.getString(R.string.profile_dynamic_title), "", "mine");
            }

            @Override
            public void onFollowClick() {
                openMyFollow();
            }

            @Override
            public void onFansClick() {
                // Followers and following both open the same tabbed screen with the same extras.
                openMyFollow();
            }
        });
        return userHeadItem;
    }

    void openTopicActivity(String dataName, String formType, String tag) {

        Intent intent = new Intent(mContext, DynamicTopicActivity.class);
        intent.putExtra("keyword", "");
        intent.putExtra("dataname", dataName);
        intent.putExtra("tag", tag);
        intent.putExtra("formtype", formType);
        intent.putExtra("pfid", currentPfid);

        mContext.startActivity(intent);
    }

    /**
     * 打开关注列表
     */
    private void openMyFollow() {
        Intent intent = new Intent(mContext, MyLikeUserTabActivity.class);
        intent.putExtra("pfid", currentPfid);
        // Both counts are read as strings and default to "0" when nothing is stored.
        String fannum = PreferenceConfig.getInstance(mContext).getValue("fannum", "0");
        String follownum = PreferenceConfig.getInstance(mContext).getValue("follownum", "0");
        intent.putExtra("fannum",fannum);
        intent.putExtra("follownum",follownum);
        mContext.startActivity(intent);

    }
    /**
     * 打开用户的简介主页
     */
    private void openUserDetails(String ppfId) {
        Intent intent = new Intent(mContext, UserDetailsActivity.class);
        intent.putExtra("pfid", ppfId);
        intent.putExtra("type", "me");
        mContext.startActivity(intent);

    }

    /**
     * 显示头像操作菜单（更换头像、查看大图）
     */
    private void showOperatorDialog() {
        ArrayList<OperatorType> operatorList = new ArrayList<OperatorType>();
        operatorList.add(new OperatorType(R.drawable.listview_item_selector, R.string.change_head_img, R.color.app_black_content_color, "changeHeadImg"));
        operatorList.add(new OperatorType(R.drawable.listview_item_selector, R.string.look_big_img, R.color.app_black_content_color, "lookBigImg"));
        OperatorButtonDialog operatorButtonDialog = new OperatorButtonDialog(mContext, operatorList);
        operatorButtonDialog.setOnOperatorButtonListener(new OperatorButtonDialog.OnOperatorButtonListener() {
            @Override
            public void onButtonClick(OperatorType operatorType) {
                String type = operatorType.getType();
                // The type strings match the ones given to the two OperatorType entries above. Any
                // other type does nothing.
                if (type.equals("changeHeadImg")) {
                    openPhotoSelectImg();
                } else if (type.equals("lookBigImg")) {
                    String headimg = PreferenceConfig.getInstance(mContext).getUserimg();
                    if (!StringUtil.isEmpty(headimg)) {
                        // An image path ending in "null", such as one built by joining a null
                        // value, is not opened.
                        if (!headimg.endsWith("null")) {
                            // The thumbnail URL is sized to 90 dp converted to pixels. The full
                            // image URL is the image address prefix joined with the stored path.
                            String qiniuImageSizeUrl = ImageLoaderUtil.getInstance().getQiniuImageSizeUrl(headimg, Tools.dip2px(UIUtils.getResources(), 90));
                            openImageGalleryView(HttpConstantApi.getInstance().getImageAddress() + headimg, qiniuImageSizeUrl);
                        }
                    }
                }
            }
        });
        operatorButtonDialog.showDialog();
    }

    /**
     * 选择头像图片地址
     */
    private void openPhotoSelectImg() {
        Intent intent = new Intent(mContext, PhotoSelectionMenuDialog.class);
        intent.putExtra("fromType", "MeFragment");
        mContext.startActivity(intent);

    }

    private void openImageGalleryView(String originPath, String smallPath) {
        try {
            List<GalleryImage> galleryImages = new ArrayList<>();
            GalleryImage img = new GalleryImage();
            img.setUrl(originPath);
            img.setSmallPath(smallPath);
            galleryImages.add(img);
            Intent intent = new Intent(mContext, ProductImageGalleryActivity.class);
            intent.putExtra("index", 1);
            intent.putExtra("imglist", (Serializable) galleryImages);
            mContext.startActivity(intent);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private ShowProfileQrCodeDialog qrCodeDialog;

    public ShowProfileQrCodeDialog getQrCodeDialog() {
        return qrCodeDialog;
    }

    /**
     * 显示二维码
     */
    private void showProfileQrCode() {
        // A new dialog is created on each call and replaces the stored reference, so
        // getQrCodeDialog returns the latest one.
        qrCodeDialog = new ShowProfileQrCodeDialog(mContext, new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (baseFragment != null) {
                    // The context menu is started with request code 3, type 100 and an empty
                    // imgurl; the receiver of the result matches on that code.
                    baseFragment.startActivityForResult(new Intent(mContext, ContextMenuDialog.class)
                            .putExtra("imgurl", "")
                            .putExtra("type", 100), 3);
                } else {
                    ((Activity) mContext).startActivityForResult(new Intent(mContext, ContextMenuDialog.class)
                            .putExtra("imgurl", "")
                            .putExtra("type", 100), 3);
                }
                // Returning false leaves the long click unconsumed.
                return false;
            }
        });
        // The QR content is the website URL, the profile QR type value and the userId from
        // SPUtils, joined with slashes.
        String info = HttpConstantApi.WEBSITEURL + "/" + QrCodeType.QrCodeProfile.getValue() + "/" + SPUtils.getInstance().getString("userId");

        qrCodeDialog.setProfileInfo(info);
        if (!qrCodeDialog.isShowing()) qrCodeDialog.showDialog();
    }
}
