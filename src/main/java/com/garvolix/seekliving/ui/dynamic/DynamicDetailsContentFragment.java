/*
 * Renders one post's detail body from a HomeAttention passed in the fragment arguments: the author
 * header, text with clickable topics, images, file count, address, forwarded-source card and
 * labels, plus controls that depend on the form type. These controls cover practiceAgreement and
 * bindApply audits, leave-application approval, and teacher rating and recommending. onInitView
 * reads the argument, binds the views, then initData fills them in a fixed order. Later, EventBus
 * events and server callbacks redraw parts in place. HomeAttention is the shared state: approval
 * flows write new status values into its form metadata and then redraw from it. A successful "pub"
 * comment is reported through OnDynamicDetailsFragmentListener.
 */
package com.garvolix.seekliving.ui.dynamic;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.ClipboardManager;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.View.OnTouchListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RatingBar;
import android.widget.RatingBar.OnRatingBarChangeListener;
import android.widget.TextView;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.config.PreferenceConfig;
import com.garvolix.seekliving.dataobject.Picmlist;
import com.garvolix.seekliving.moguding_3_0.ui.file.DynamicFilesActivity;
import com.garvolix.seekliving.network.PostHttpClient;
import com.garvolix.seekliving.network.UIListener;
import com.garvolix.seekliving.network.entity.FormMataData;
import com.garvolix.seekliving.network.entity.FormMataType;
import com.garvolix.seekliving.network.entity.FormMetaProperty;
import com.garvolix.seekliving.network.entity.HomeAttention;
import com.garvolix.seekliving.network.entity.PostCommentEntity;
import com.garvolix.seekliving.network.entity.RoleTypeEnum;
import com.garvolix.seekliving.network.entity.SendPublishTypeEnum;
import com.garvolix.seekliving.ui.base.BaseFragment;
import com.garvolix.seekliving.ui.publish.ShowMapActivity;
import com.garvolix.seekliving.ui.user.UserDetailsActivity;
import com.garvolix.seekliving.util.dynamicLayout.DynamicParentOperator;
import com.garvolix.seekliving.util.event.Event;
import com.garvolix.seekliving.util.gosn.GsonUtils;
import com.garvolix.seekliving.util.textslider.FlowLayout;
import com.garvolix.seekliving.utils.ImageLoaderUtil;
import com.garvolix.seekliving.utils.StringUtil;
import com.garvolix.seekliving.utils.TimesUtils;
import com.garvolix.seekliving.utils.ToastUtil;
import com.garvolix.seekliving.utils.Tools;
import com.garvolix.seekliving.views.TextViewClickSpan;
import com.garvolix.seekliving.views.image.CircleImageView;
import com.garvolix.seekliving.widget.HintDialog;
import com.garvolix.seekliving.widget.ListPopupWindow;
import com.garvolix.seekliving.widget.ListPopupWindow.RightListType;
import com.garvolix.seekliving.widget.OperatorStrButtonDialog;
import com.garvolix.seekliving.widget.OperatorStrButtonDialog.OnOperatorButtonListener;
import com.garvolix.seekliving.widget.OperatorStrButtonDialog.OperatorType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 动态详情页内容
 */
public class DynamicDetailsContentFragment extends BaseFragment {

    private CircleImageView user_img;
    private TextView user_name;
    private TextView time_text;
    private TextView school_tv;
    private TextView look_tv;
    private TextView follow_tv;
    private TextView content;
    private HorizontalScrollView picture_content_hsv;
    private LinearLayout picture_content_ll;
    private TextView address_tv;
    private LinearLayout dynamic_file_ll;
    private TextView file_count_tv;
    private TextView look_file_tv;
    private ImageView approve_state_iv;
    private TextView approve_people_name_tv;
    private TextView form_tv;
    private LinearLayout rating_ll;
    private RatingBar rating_comment_rb;
    private TextView rating_comment_tv;
    private TextView recommend_excellent_tv;
    private LinearLayout source_ll;
    private ImageView source_iv;
    private TextView source_nickname_tv;
    private TextView source_content_tv;
    private FlowLayout dyanmic_lable_flow;
    /**
     * The post being shown. It is read once from the "homeAttention" argument, and nearly every
     * method reads it afterwards. The audit dialog and the leave-approval callback also change its
     * form metadata in place, so later redraws see the new status.
     */
    private HomeAttention homeAttention;
    private DynamicCommonUtil dynamicCommonUtil;
    /**
     * It is set to false only after the server returns this user's own score. The bar is then
     * filled without asking to submit again.
     */
    private boolean isRequestRating = true;// 为false时不再提交评分
    private LinearLayout approve_people_ll;// 审批
    private String authPeopleId = "";// 领导id
    /**
     * Menu items for the long-press popup. The list is rebuilt on each initPopupWindow call, and
     * the popup's click handler looks up the tapped position in whatever list this field holds at
     * that moment.
     */
    private ArrayList<ListPopupWindow.RightListType> arrays;
    /**
     * Created at most once. Later calls to initPopupWindow keep the existing window and its
     * listeners.
     */
    private ListPopupWindow listWindow;
    /**
     * Y of the last ACTION_DOWN on the content text, relative to that view. Zero means no touch
     * was recorded, and showCopyListWindow then anchors to the view's bottom instead.
     */
    private float contentClickY;
    /**
     * Profile id of the signed-in user, read in initData. Topic links, rating lookups, leave
     * approval and the owner/approver checks compare against it.
     */
    private String currentPfid;
    /**
     * Set by getSourceData from the form metadata of a forwarded post, and passed to the detail
     * screen that openSourceDetail starts.
     */
    private String sourcePkid;

    /**
     * Optional. It is notified only after a comment of type "pub" is saved, which happens through
     * the reservation/binding audit dialog.
     */
    private OnDynamicDetailsFragmentListener onDynamicDetailsFragmentListener;

    public void setOnDynamicDetailsFragmentListener(
            OnDynamicDetailsFragmentListener onDynamicDetailsFragmentListener) {
        this.onDynamicDetailsFragmentListener = onDynamicDetailsFragmentListener;
    }

    /**
     * Registration here is paired with unregistration in onDestroy, so events are delivered for
     * the fragment's whole life, including before onInitView has read homeAttention.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs on the main thread, so the branches can touch views directly. Tags that are not listed
     * are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Event.HometItemPayClickEvent event) {
        switch (event.getTag()) {
        case "refreshReportLook":// 报修点赞更新数据
            refreshReportLook(event.getLiketag());
            break;
        case "commentFormData_details":
            setFormDataReservation(event.getPostCommentEntities());
            break;
        case "followRefresh":// 更新关注状态
            String pfid = event.getPfid();
            // Only the follow state of the matching author is copied into the post. The follow
            // view below is redrawn from the post's stored state even when the event was for
            // another user.
            if (homeAttention.getPfid().equals(pfid)) {
                homeAttention.setIffollow(event.getIffollow());
            }
            dynamicCommonUtil.setFollowView(follow_tv, homeAttention.getIffollow(), homeAttention.getPfid());
            break;
        default:
            break;
        }
    }

    /**
     * 报修更新数据
     * 
     * @param liketag
     */
    private void refreshReportLook(String liketag) {
        // Hidden first, so "0" leaves it hidden. "1" shows it greyed and not clickable. Any other
        // value shows it active.
        look_tv.setVisibility(View.GONE);
        switch (liketag) {
        case "0":
            break;
        case "1":// 已点赞
            look_tv.setVisibility(View.VISIBLE);
            look_tv.setTextColor(getResources().getColor(R.color.app_black9_content_color));
            look_tv.setText(R.string.look_text);
            look_tv.setBackgroundResource(R.drawable.circle_normal_bg);
            look_tv.setClickable(false);
            break;
        default:
            look_tv.setVisibility(View.VISIBLE);
            look_tv.setText(R.string.look_un_text);
            look_tv.setBackgroundResource(R.drawable.circle_press_bg);
            look_tv.setClickable(true);
            look_tv.setTextColor(getResources().getColor(R.color.app_text_brown_color));
            break;
        }
    }

    @Override
    public String getFragmentName() {
        return this.getClass().getSimpleName();
    }

    @Override
    public void onInitView(View rootView) {
        // The order matters. The argument must be read before the views are filled from it, and
        // the views must be bound before initData writes into them.
        getBundleData();
        initContentView();
        initData();
    }

    /**
     * getArguments() must carry a Serializable HomeAttention under "homeAttention". Without it,
     * later reads of homeAttention fail.
     */
    private void getBundleData() {
        homeAttention = (HomeAttention) getArguments().getSerializable("homeAttention");
    }

    /**
     * Looks up every view in the inflated layout and attaches the listeners that do not depend on
     * the post's data.
     */
    private void initContentView() {
        user_img = (CircleImageView) getLayoutView().findViewById(R.id.user_img);
        user_name = (TextView) getLayoutView().findViewById(R.id.user_name);
        time_text = (TextView) getLayoutView().findViewById(R.id.time_text);
        school_tv = (TextView) getLayoutView().findViewById(R.id.school_tv);
        look_tv = (TextView) getLayoutView().findViewById(R.id.look_tv);
        follow_tv = (TextView) getLayoutView().findViewById(R.id.follow_tv);
        content = (TextView) getLayoutView().findViewById(R.id.content);
        picture_content_hsv = (HorizontalScrollView) getLayoutView().findViewById(R.id.picture_content_hsv);
        picture_content_ll = (LinearLayout) getLayoutView().findViewById(R.id.picture_content_ll);
        address_tv = (TextView) getLayoutView().findViewById(R.id.address_tv);
        dynamic_file_ll = (LinearLayout) getLayoutView().findViewById(R.id.dynamic_file_ll);
        file_count_tv = (TextView) getLayoutView().findViewById(R.id.file_count_tv);
        look_file_tv = (TextView) getLayoutView().findViewById(R.id.look_file_tv);

        approve_people_ll = (LinearLayout) getLayoutView().findViewById(R.id.approve_people_ll);
        approve_people_ll.setOnClickListener(onClickListener());
        approve_people_name_tv = (TextView) getLayoutView().findViewById(R.id.approve_people_name_tv);

        approve_state_iv = (ImageView) getLayoutView().findViewById(R.id.approve_state_iv);
        form_tv = (TextView) getLayoutView().findViewById(R.id.form_tv);
        rating_ll = (LinearLayout) getLayoutView().findViewById(R.id.rating_ll);
        rating_comment_rb = (RatingBar) getLayoutView().findViewById(R.id.rating_comment_rb);
        rating_comment_tv = (TextView) getLayoutView().findViewById(R.id.rating_comment_tv);
        // Fires for user drags and for programmatic setRating calls alike. Every change therefore
        // goes through fillRatingBar, which decides whether to ask for submission.
        rating_comment_rb.setOnRatingBarChangeListener(new OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                fillRatingBar(rating_comment_rb.getRating());
            }
        });

        recommend_excellent_tv = (TextView) getLayoutView().findViewById(R.id.recommend_excellent_tv);
        // This button removes the recommend mark. Action "4" is the cancel code, and "3" is used
        // when recommending.
        recommend_excellent_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 取消推优
                showReportExcellentHint("4", R.string.publish_recommend_excellent_c_hint);
            }
        });

        source_ll = (LinearLayout) getLayoutView().findViewById(R.id.source_ll);
        source_iv = (ImageView) getLayoutView().findViewById(R.id.source_iv);
        source_nickname_tv = (TextView) getLayoutView().findViewById(R.id.source_nickname_tv);
        source_content_tv = (TextView) getLayoutView().findViewById(R.id.source_content_tv);
        source_ll.setOnClickListener(onClickListener());
        dyanmic_lable_flow = (FlowLayout) getLayoutView().findViewById(R.id.dyanmic_lable_flow);

    }

    /**
     * A new listener instance is returned on each call. It dispatches on the clicked view's id, so
     * one factory serves several views.
     */
    private OnClickListener onClickListener() {

        return new OnClickListener() {

            @Override
            public void onClick(View v) {

                switch (v.getId()) {
                case R.id.source_ll:// 转发
                    openSourceDetail();
                    break;
                case R.id.source_content_tv:
                    openSourceDetail();
                    break;
                case R.id.approve_people_ll:// 审批
                    // An empty id means showApproveOrFormOpeator found no approver, so tapping the
                    // approver row then does nothing.
                    if (!StringUtil.isEmpty(authPeopleId)) {
                        // 打开领导信息
                        UserDetailsActivity.start(getActivity(), authPeopleId, "ta");
                    }
                    break;
                }
            }
        };
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // Without an attached activity, no helper or preference can be built, so nothing is filled
        // in.
        if (getActivity() == null) {
            return;
        }
        // Must exist before setHeadView and setPicNew, which both call into it.
        dynamicCommonUtil = new DynamicCommonUtil(getActivity());
        currentPfid = PreferenceConfig.getInstance(getActivity()).getPfprofileId();
        String homePkid = homeAttention.getPkid();
        setHeadView();

        // Splits the post's attachments into a map. The "pic" key drives the image strip, and the
        // "file" key drives the file row further down.
        HashMap<String, ArrayList<Picmlist>> filterList = StringUtil.filterDynamicList(homeAttention.getPicmlist());
        ArrayList<Picmlist> picList = filterList.get("pic");
        if (picList != null && picList.size() > 0) {
            setPicNew(picList);
        } else {
            picture_content_hsv.setVisibility(View.GONE);
        }

        // 地址
        String addressTitle = homeAttention.getPosition();
        if (!StringUtil.isEmpty(addressTitle)) {
            address_tv.setVisibility(View.VISIBLE);
            address_tv.setText(addressTitle);
            // The listener is attached only when an address exists. openShowMap still needs a
            // non-zero latitude in the form metadata before it opens the map.
            address_tv.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    openShowMap();
                }
            });

        } else {
            address_tv.setVisibility(View.GONE);
        }

        String title = homeAttention.getTitle();
        if (title != null && !title.equals("")) {
            content.setVisibility(View.VISIBLE);
            content.setText(title);
        } else {
            content.setVisibility(View.GONE);
        }

        // Reads back what was just set. A post without a title therefore passes "", and no topic
        // spans are added.
        getContentOpeator(content.getText().toString());
        setFiles(homePkid, filterList.get("file"));
        // 获取资源信息
        getSourceData();
        // These calls run after the text and media because they only toggle their own sections.
        // Their relative order does not matter to one another.
        dynamicCommonUtil.getLableShow(dyanmic_lable_flow, homeAttention);
        // 判断是否是审批 报修
        showApproveOrFormOpeator();
        // 判断是否显示评分
        showRatingBar();
    }

    /**
     * Fills the author row: avatar, name, relative publish time, school tag and follow button.
     */
    private void setHeadView() {
        if (getActivity() == null)
            return;
        school_tv.setVisibility(View.GONE);
        String imgUrl = homeAttention.getHeadimg();
        String pfname = homeAttention.getPfname();
        final String pfid = homeAttention.getPfid();

        // An empty path, "/upload/null" and "/upload/" all count as having no avatar, and the
        // local default is shown instead. A real path is requested resized to 50dp in pixels.
        if (!StringUtil.isEmpty(imgUrl) && !imgUrl.equals("/upload/null") && !imgUrl.equals("/upload/")) {
            ImageLoaderUtil.getInstance()
                    .displayImage(
                            getActivity(),
                            ImageLoaderUtil.getInstance().getQiniuImageSizeUrl(imgUrl, Tools.dip2px(getActivity(), 50)),
                            user_img, ImageLoaderUtil.getInstance().getHeaderOptions());
        } else {
            user_img.setImageResource(R.drawable.head_default);
        }
        user_name.setText(pfname);

        // 发布时间
        String publishtime = homeAttention.getPublishtime();
        if (!StringUtil.isEmpty(publishtime)) {
            // When the publish time is missing, time_text keeps whatever the layout gave it.
            time_text.setText(TimesUtils.getDateCompareCurrentDate(publishtime));
        }

        user_img.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                UserDetailsActivity.start(getActivity(), pfid, "ta");
            }
        });
        // 角色标签
        String[] tagarray = homeAttention.getTagarray();
        String schoolName = "";
        // Each tag that matches the school pattern is split on "$". The first one whose leading
        // part is "organStruct" supplies the school name, and the loop stops there. For example,
        // "organStruct$X" shows "X".
        if (tagarray != null && tagarray.length > 0) {
            for (String item : tagarray) {
                if (StringUtil.isInputFromatCorrect(item, StringUtil.schoolTag_REGEX)) {
                    // 学校标签
                    String[] schools = item.split("\\$");
                    String type = schools[0];

                    if (type.equals("organStruct")) {
                        schoolName = schools[1];
                        break;
                    }
                }
            }
            if (!StringUtil.isEmpty(schoolName)) {
                school_tv.setVisibility(View.VISIBLE);
                school_tv.setText(schoolName);
            }
        }
        // 是否关注过人
        dynamicCommonUtil.setFollowView(follow_tv, homeAttention.getIffollow(), homeAttention.getPfid());
        // The view is drawn from the stored follow state first. getFollowUser is then handed the
        // same view and post.
        dynamicCommonUtil.getFollowUser(follow_tv, homeAttention);
    }

    /**
     * 发布内容，话题点击
     * 
     * @param content_tv
     */

    @SuppressLint("ClickableViewAccessibility")
    private void getContentOpeator(String content_tv) {
        // Turns each topic match in the text into a tap target that opens TopicPlateActivity, and
        // sets up long-press copying. The popup must exist before the long-press listener can show
        // it.
        initPopupWindow();
        content_tv = StringUtil.emojiDealWith(content, content_tv);
        SpannableString spannableString = new SpannableString(content_tv);
        // A SpannableString is used because spans can be attached to it by match position, and the
        // same positions index the original string.
        Matcher matcher = StringUtil.topicPattern.matcher(spannableString);
        // The first find() only tests whether any topic exists. LinkMovementMethod is needed for
        // the clickable spans to receive taps. reset() rewinds so the loop below starts again from
        // the first match.
        if (matcher.find()) {
            content.setMovementMethod(LinkMovementMethod.getInstance());
            matcher.reset();
        }

        while (matcher.find()) {
            final String key = matcher.group();
            if (!"".equals(key)) {

                int start = matcher.start();
                int end = matcher.end();
                // SPAN_EXCLUSIVE_EXCLUSIVE keeps the span to the matched characters, so text typed
                // next to it would not join the link.
                spannableString.setSpan(new TextViewClickSpan(getActivity()) {
                    @Override
                    public void onClick(View widget) {

                        // All "#" characters are stripped from the match, so "#abc#" becomes
                        // "abc". The result is used both as the search keyword and as the page
                        // name.
                        String tempKey = key.replace("#", "");
                        Intent intent = new Intent(getActivity(), TopicPlateActivity.class);
                        intent.putExtra("keyword", tempKey);
                        intent.putExtra("dataname", tempKey);
                        intent.putExtra("tag", "");
                        intent.putExtra("pfid", currentPfid);
                        startActivity(intent);

                    }
                }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }

        // Replaces the plain text set in initData with the spanned version. The HTML helper then
        // runs on the view that now holds the spans.
        content.setText(spannableString);
        DynamicParentOperator.WebHtmlTextOperator(getActivity(), content);

        // 长按复制
        content.setOnLongClickListener(new OnLongClickListener() {

            // Returning true consumes the long press, so no click follows it. The grey background
            // is cleared by the popup's dismiss listener.
            @Override
            public boolean onLongClick(View v) {
                // 加载复制对话框
                try {
                    content.setBackgroundResource(R.color.gray_line_color);
                    showCopyListWindow(v);
                    return true;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return false;
            }
        });

        // Only records where the finger went down. It returns false so that link handling and the
        // long-press detection still get the event.
        content.setOnTouchListener(new OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN: {
                    contentClickY = event.getY();
                    break;
                }
                default:
                    break;
                }
                return false;
            }
        });
    }

    /**
     * Builds the single-entry copy menu. The window itself is built only on the first call.
     */
    private void initPopupWindow() {
        if (getActivity() == null)
            return;

        arrays = new ArrayList<ListPopupWindow.RightListType>();
        arrays.add(ListPopupWindow.RightListType.Copy_Text);
        if (listWindow == null) {
            int itemHeight = Tools.dip2px(getActivity(), 140);

            // 140dp is passed as the item height. The item handler dismisses the popup first,
            // which also restores the content background through the dismiss listener.
            listWindow = new ListPopupWindow(getActivity(), itemHeight, arrays, new OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    listWindow.dismiss();
                    // The tapped position indexes into the current arrays list. With only
                    // Copy_Text in it, position 0 is the only choice.
                    RightListType type = arrays.get(position);
                    if (type.equals(RightListType.Copy_Text)) {
                        // 复制文本
                        try {
                            String contentText = content.getText().toString();
                            if (!StringUtil.isEmpty(contentText)) {
                                ((ClipboardManager) getActivity().getSystemService(getActivity().CLIPBOARD_SERVICE))
                                        .setText(content.getText().toString());
                                ToastUtil.show(getActivity(), "复制成功");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
            // Undoes the grey highlight that the long-press handler set, whichever way the popup
            // closes.
            listWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

                @Override
                public void onDismiss() {
                    content.setBackgroundResource(R.color.transparent);
                }
            });
        }
    }

    /**
     * The parameter shadows the content field. It is the long-pressed view, used as the anchor.
     * Calls are ignored when the popup is missing or already showing.
     */
    private void showCopyListWindow(View content) {
        if (getActivity() == null || listWindow == null || listWindow.isShowing()) {
            return;
        }

        int width = Tools.getDisplayWidth(getActivity());
        int itemWidth = Tools.dip2px(getActivity(), 140);
        // x centres a 140dp popup: on a 1080px screen at density 3, it is (1080 - 420) / 2 = 330.
        // y is the touch point pushed down by the status bar and 45dp, or the view's bottom when
        // no touch was recorded.
        listWindow.show(content, Gravity.NO_GRAVITY, (width - itemWidth) / 2, contentClickY == 0 ? content.getBottom()
                : (int) contentClickY + Tools.getStatusBarHeight(getActivity()) + Tools.dip2px(getActivity(), 45));
    }

    /**
     * 设置多张图片
     * 
     * @param picmlist
     */
    private void setPicNew(final List<Picmlist> picmlist) {
        // 设置图片资源
        picture_content_hsv.setVisibility(View.VISIBLE);
        // Clears any earlier images before adding one item per entry, so calling this again does
        // not stack copies.
        picture_content_ll.removeAllViews();
        int size = picmlist.size();
        for (int i = 0; i < size; i++) {
            Picmlist picmlst = picmlist.get(i);
            String imgurl = picmlst.getImgurl();
            // Valid URLs get a 640x400 variant stored as smallPath. Invalid ones keep their
            // previous smallPath, which is what the item then shows.
            if (!StringUtil.isEmpty(imgurl) && !imgurl.equals("/upload/null") && !imgurl.equals("/upload/")) {
                String smallPath = ImageLoaderUtil.getInstance().getQiniuImageSizeUrl(imgurl, 640, 400);
                picmlst.setSmallPath(smallPath);
            }
            // A final copy of the loop index is captured so that each click opens the gallery at
            // that image's own position.
            final int temp = i;
            LinearLayout imageView = dynamicCommonUtil.getImageViewItem(picture_content_ll, picmlst.getSmallPath(),
                    size);
            imageView.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    dynamicCommonUtil.openImageGalleryView(temp, picmlist);
                }
            });
            picture_content_ll.addView(imageView);
        }
    }

    /**
     * 设置附件
     * 
     * @param pkid
     * @param fileList
     */
    private void setFiles(final String pkid, final ArrayList<Picmlist> fileList) {
        // Resets to hidden with a zero count. A null or empty file list therefore leaves the row
        // hidden.
        dynamic_file_ll.setVisibility(View.GONE);
        file_count_tv.setText(getString(R.string.file_count_text, "0"));
        if (fileList != null && fileList.size() > 0) {
            dynamic_file_ll.setVisibility(View.VISIBLE);
            file_count_tv.setText(getString(R.string.file_count_text, fileList.size() + ""));
            look_file_tv.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    Intent intent = new Intent(getActivity(), DynamicFilesActivity.class);
                    intent.putExtra("homePkid", pkid);
                    // The whole filtered list and the post id go to DynamicFilesActivity, and that
                    // screen renders the files.
                    intent.putExtra("fileList", fileList);
                    startActivity(intent);
                }
            });
        }
    }

    /**
     * 打开显示地图
     */
    private void openShowMap() {
        // Collects the address and coordinates from the form metadata. When several entries share
        // a name, the later one wins.
        double latitude = 0;
        double longitude = 0;
        String address = "";
        if (homeAttention != null) {
            FormMataData formdata = homeAttention.getFormdata();
            if (formdata != null) {
                List<FormMetaProperty> metadata = formdata.getMetadata();
                if (metadata != null) {
                    for (int i = 0; i < metadata.size(); i++) {
                        FormMetaProperty formMetaProperty = metadata.get(i);
                        String formPhysicsName = formMetaProperty.getFormPhysicsName();
                        String signValue = formMetaProperty.getSigleValue();
                        // A null physics name is mapped to "" so the string switch does not throw,
                        // and such entries match no case.
                        switch (formPhysicsName == null ? "" : formPhysicsName) {
                        case "workAddress":
                        case "address":
                            address = signValue;
                            break;
                        case "latitude":
                            // The coordinates are read from the form metadata; an empty value is
                            // skipped, and one that cannot be parsed skips the map.
                            if (!StringUtil.isEmpty(signValue)) {
                                try {
                                    latitude = Double.parseDouble(signValue);
                                } catch (NumberFormatException e) {
                                    // An unparseable coordinate cancels the whole action rather
                                    // than showing a wrong location.
                                    return;
                                }
                            }
                            break;
                        case "longitude":
                            if (!StringUtil.isEmpty(signValue)) {
                                try {
                                    longitude = Double.parseDouble(signValue);
                                } catch (NumberFormatException e) {
                                    return;
                                }
                            }
                            break;
                        }
                    }
                }
            }
        }
        // A missing latitude stays 0 and the map is not opened. A present latitude with a missing
        // longitude opens with longitude 0.
        if (latitude == 0) {
            return;
        }
        Intent intent = new Intent(getActivity(), ShowMapActivity.class);
        intent.putExtra("latitude", latitude);
        intent.putExtra("longitude", longitude);
        intent.putExtra("address", address);
        startActivity(intent);
    }

    /**
     * 打开源数据
     */
    private void openSourceDetail() {
        // Opens the forwarded post's detail screen with the id that getSourceData stored. The form
        // type is fixed to "practiceReport".
        Intent intent = new Intent(getActivity(), DynamicDetailsActivity.class);
        intent.putExtra("sourcePkid", sourcePkid);
        intent.putExtra("formtype", "practiceReport");
        startActivity(intent);
    }

    /**
     * 获取转发资源信息
     */
    public void getSourceData() {
        // Hidden by default. It is shown only for a post whose send type is Forward and which has
        // a metadata entry carrying a source id.
        source_ll.setVisibility(View.GONE);
        String sendpublishtype = homeAttention.getSendpublishtype();
        // An item without form data has no metadata, so no source card is shown for it.
        List<FormMetaProperty> metadata = homeAttention.getFormdata() != null
                ? homeAttention.getFormdata().getMetadata() : null;
        // Every matching entry rewrites the card and sourcePkid, so the last entry with a source
        // id is the one shown and opened.
        if (metadata != null && metadata.size() > 0) {
            for (int i = 0; i < metadata.size(); i++) {
                FormMetaProperty formMetaProperty = metadata.get(i);
                String sourcePkid = formMetaProperty.getSourcePkid();
                // The send type is null-checked because it comes straight from the post and may be
                // absent.
                if (sendpublishtype != null && sendpublishtype.equals(SendPublishTypeEnum.Forward.getValue())) {
                    if (!StringUtil.isEmpty(sourcePkid)) {
                        source_ll.setVisibility(View.VISIBLE);
                        String sourceImage = formMetaProperty.getSourceImage();
                        String sourceTitle = formMetaProperty.getSourceTitle();
                        String sourceContent = formMetaProperty.getSourceContent();

                        // this. is needed because a local with the same name hides the field
                        // inside the loop.
                        this.sourcePkid = sourcePkid;
                        if (!StringUtil.isEmpty(sourceImage)) {
                            source_iv.setVisibility(View.VISIBLE);
                            ImageLoaderUtil.getInstance().displayImage(getActivity(),
                                    ImageLoaderUtil.getInstance().getQiniuImageSizeUrl(sourceImage, 200), source_iv,
                                    ImageLoaderUtil.getInstance().getOptions());
                        } else {
                            source_iv.setVisibility(View.GONE);
                        }
                        if (!StringUtil.isEmpty(sourceTitle)) {
                            source_nickname_tv.setText("@" + sourceTitle);
                        }
                        if (!StringUtil.isEmpty(sourceContent)) {
                            analyzeEmoji(source_content_tv, sourceContent);
                        }
                    }
                }
            }
        }
    }

    /**
     * Passes the text through StringUtil.emojiDealWith and shows the result. It is used for the
     * forwarded post's content.
     */
    private void analyzeEmoji(TextView textView, String sourceContent) {
        sourceContent = StringUtil.emojiDealWith(sourceContent);
        textView.setText(sourceContent);
    }

    /************** 预约报修 -- start ***************/

    /**
     * 当前人预约时间更新
     * 
     * @param postCommentEntities
     */
    private void setFormDataReservation(List<PostCommentEntity> postCommentEntities) {
        // Redraws form_tv from the post's form data and the latest comments, which arrive on the
        // "commentFormData_details" event. These locals keep their defaults when no matching
        // metadata entry is found.
        String originPfiId = "";// 预约人
        String[] arrayValue = null;
        String auditStatus = "0";// 未审批
        String auditName = "";// 操作名称
        String[] value_set = null;// 所有状态值
        String source = "normal";// 表单类型（申请、 审批）
        FormMataData formdata = homeAttention.getFormdata();
        // Leave applications are handled only by showApproveOrFormOpeator, so this method leaves
        // form_tv untouched for them.
        if (formdata != null && !StringUtil.isEmpty(formdata.getType())
                && formdata.getType().equals(FormMataType.leaveApplication.getValue())) {
            return;
        }
        boolean isShow = false;// 是否显示
        if (formdata != null) {
            try {
                String type = formdata.getType();
                // For any type other than practiceTask, the metadata is scanned. practiceTask
                // always shows the join count and keeps its type as the click source, which
                // onFormClick does not act on.
                if (StringUtil.isEmpty(type) || !type.equals("practiceTask")) {
                    List<FormMetaProperty> metadata = formdata.getMetadata();
                    if (metadata != null) {
                        for (int i = 0; i < metadata.size(); i++) {
                            FormMetaProperty formMetaProperty = metadata.get(i);
                            String formSubType = formMetaProperty.getFormSubType();
                            String formPhysicsName = formMetaProperty.getFormPhysicsName();
                            // The scan stops at the first a, pa or ba entry. originPfId is
                            // therefore picked up only when it comes before that entry.
                            if (!StringUtil.isEmpty(formPhysicsName) && formPhysicsName.equals("originPfId")) {
                                originPfiId = formMetaProperty.getSigleValue();
                            }

                            if (!StringUtil.isEmpty(formSubType)) {

                                // Subtypes "a" and "pa" mean a join count is shown. "ba" carries
                                // the audit fields: labels, codes and current status.
                                if ("a".equals(formSubType) || "pa".equals(formSubType)) {
                                    isShow = true;
                                    break;
                                } else if ("ba".equals(formSubType)) {
                                    auditName = formMetaProperty.getFormName();// 操作名
                                    value_set = formMetaProperty.getValue_set();
                                    arrayValue = formMetaProperty.getArrayValue();
                                    auditStatus = formMetaProperty.getSigleValue();
                                    break;
                                }
                            }
                        }
                    }
                } else {
                    isShow = true;
                    source = type;
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            // The join count is the number of comments that carry form data. For example, five
            // comments of which two have form data give 2, formatted into publish_join_count as
            // HTML.
            if (isShow) {
                try {
                    form_tv.setVisibility(View.VISIBLE);
                    int joinCount = 0;
                    for (PostCommentEntity commentEntity : postCommentEntities) {
                        if (commentEntity.getComentdata() != null) {
                            joinCount++;
                        }
                    }
                    form_tv.setText(Html.fromHtml(getString(R.string.publish_join_count, joinCount)));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                form_tv.setVisibility(View.GONE);
            }
        } else {
            form_tv.setVisibility(View.GONE);
        }

        // practiceAgreement and bindApply posts turn form_tv into an audit button, even when the
        // step above hid it.
        if (formdata != null && !StringUtil.isEmpty(formdata.getType())
                && (formdata.getType().equals("practiceAgreement")
                || formdata.getType().equals("bindApply"))) {
            // 如果是预约或者绑定，则获取预约人的数据
            if (postCommentEntities != null && postCommentEntities.size() > 0) {
                // The status comes from the first comment of the same type that has a "ba" entry.
                // It overrides the value from the post itself.
                boolean isAuditEntity = false;// 只取一次
                for (PostCommentEntity commentEntity : postCommentEntities) {
                    FormMataData comentdata = commentEntity.getComentdata();// 评论表单数据
                    if (comentdata != null) {
                        String source1 = comentdata.getType();
                        // The comment's form type is compared without a null check, so comment
                        // form data is expected to carry a type.
                        if (!isAuditEntity
                                && (source1.equals("practiceAgreement") || source1
                                        .equals("bindApply"))) {
                            // 获取预约人的状态
                            List<FormMetaProperty> metadata = comentdata.getMetadata();
                            if (metadata != null && metadata.size() > 0) {
                                for (int i = 0; i < metadata.size(); i++) {
                                    FormMetaProperty formMetaProperty = metadata.get(i);
                                    String formSubType = formMetaProperty.getFormSubType();
                                    if (!StringUtil.isEmpty(formSubType) && "ba".equals(formSubType)) {
                                        auditStatus = formMetaProperty.getSigleValue();
                                        auditName = formMetaProperty.getFormName();
                                        isAuditEntity = true;
                                        break;// 只取一次
                                    }
                                }
                            }
                        }
                    }
                }
            }

            // Makes the listener attached at the end of this method open the audit dialog.
            source = "audit";// 表单类型（申请、 审批）
            form_tv.setVisibility(View.VISIBLE);
            boolean isOwn = false;
            // Only the person who made the reservation or binding gets an active button while it
            // is still pending.
            if (currentPfid.equals(originPfiId)) {
                // 当前用户为预约人
                isOwn = true;
            }

            getLookOpeator(isOwn, auditStatus, auditName);
        }

        // Attached for every post that reaches this line. For any source other than "audit" or
        // "auditLeaveApplication", the tap does nothing.
        form_tv.setOnClickListener(onFormClick(value_set, arrayValue, source));
    }

    /**
     * 预约或者绑定时的请求
     * 
     * @param isOwn
     * @param auditStatus
     * @param auditName
     */
    private void getLookOpeator(boolean isOwn, String auditStatus, String auditName) {
        // Styles form_tv for a reservation or binding. The status must be a decimal string: 0
        // pending, 1 passed, 2 rejected.
        form_tv.setVisibility(View.VISIBLE);
        // Any other number keeps only the auditName text and leaves the earlier style and
        // clickability in place.
        int status = Integer.parseInt(auditStatus);// 状态值
        form_tv.setText(auditName);
        // 0.未审批、1.通过、2.不通过
        switch (status) {
        // Pending: the owner sees the operation name on an active button. Everyone else sees the
        // in-progress text on a disabled one.
        case 0:
            if (isOwn) {
                form_tv.setBackgroundResource(R.drawable.btn_circle_big_selector);
                form_tv.setClickable(true);
                form_tv.setTextColor(getResources().getColor(R.color.app_text_brown_color));

            } else {
                form_tv.setBackgroundResource(R.drawable.btn_circle_big_disable);
                form_tv.setClickable(false);
                form_tv.setText(R.string.publish_audit_ing);
                form_tv.setTextColor(getResources().getColor(R.color.app_black9_content_color));
            }

            break;
        // Once decided, the button stays disabled and shows the stored operation name.
        case 1:
            form_tv.setBackgroundResource(R.drawable.btn_circle_big_disable);
            form_tv.setTextColor(getResources().getColor(R.color.app_black9_content_color));
            form_tv.setClickable(false);
            break;
        case 2:
            form_tv.setBackgroundResource(R.drawable.btn_circle_big_disable);
            form_tv.setTextColor(getResources().getColor(R.color.app_black9_content_color));
            form_tv.setClickable(false);
            break;
        }
    }

    /**
     * 预约点击事件
     * 
     * @param value_set
     * @param arrayValue
     * @return
     */
    private OnClickListener onFormClick(final String[] value_set, final String[] arrayValue, final String source) {
        // The source is fixed when the listener is made. Later status changes need a new listener
        // to change its behaviour.
        return new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                switch (source) {
                case "audit":// 预约或者绑定
                    // Clickability is turned off before the dialog opens, so a second tap cannot
                    // open another dialog. It is not turned back on here.
                    form_tv.setClickable(false);
                    showAuditOperatorDialog(value_set, arrayValue, source);
                    break;
                case "auditLeaveApplication":// 请假审批
                    showAuditOperatorDialog(value_set, arrayValue, source);
                    break;
                }
            }
        };
    }

    /**
     * 请求审批接口
     * 
     * @param value_set
     * @param arrayValue
     */
    private void showAuditOperatorDialog(final String[] value_set, final String[] arrayValue, final String source) {
        // Offers one button per entry of value_set except index 0. Each button's tag is its index,
        // which later indexes arrayValue as well.
        ArrayList<OperatorType> typeList = new ArrayList<>();

        // Index 0 is the pending state, so it is not offered. For example, three labels give two
        // buttons, tagged 1 and 2.
        for (int i = 0; i < value_set.length; i++) {
            if (i == 0) {// 未审批
                continue;
            } else {
                OperatorType operator = new OperatorType(R.drawable.listview_item_selector, value_set[i],
                        R.color.app_black_content_color, i);
                typeList.add(operator);
            }
        }

        // value_set must be non-null here. arrayValue must be at least as long, because the tag
        // chosen below indexes it.
        OperatorStrButtonDialog dialog = new OperatorStrButtonDialog(getActivity(), typeList);
        dialog.setOnOperatorButtonListener(new OnOperatorButtonListener() {

            @Override
            public void onButtonClick(OperatorType type) {

                // The tapped tag selects the button's label as the comment text.
                int tag = type.getTag();
                String content = value_set[tag];

                try {
                    // Only two sources lead to a request. Any other value closes the dialog
                    // without acting.
                    if (source.equals("audit")) {// 预约绑定
                        String jsonString = "";
                        FormMataData formdata = homeAttention.getFormdata();
                        List<FormMetaProperty> metadata = formdata.getMetadata();
                        List<FormMetaProperty> newMetadata = new ArrayList<>();
                        if (metadata != null) {

                            for (int i = 0; i < metadata.size(); i++) {
                                FormMetaProperty formMetaProperty = metadata.get(i);
                                String formSubType = formMetaProperty.getFormSubType();
                                // Each "ba" entry receives the chosen code and the matching
                                // arrayValue label.
                                if (!StringUtil.isEmpty(formSubType) && "ba".equals(formSubType)) {
                                    formMetaProperty.setSigleValue(tag + "");
                                    formMetaProperty.setFormName(arrayValue[tag]);
                                    newMetadata.add(formMetaProperty);
                                }
                            }
                        }

                        // The post's metadata is replaced by the "ba" entries only. Its form data
                        // sent in the comment, and kept in homeAttention afterwards, no longer has
                        // the other fields.
                        formdata.setMetadata(newMetadata);
                        jsonString = GsonUtils.toJson(formdata);
                        // The decision is sent as a "pub" comment with the trimmed form data as
                        // JSON and no score.
                        requestHttpAddComment(content, jsonString, "pub", "");

                    } else if (source.equals("auditLeaveApplication")) {// 请假审批

                        // For a leave application, only the code and its label are sent. The local
                        // form data is updated in the callback.
                        requestHttpAuditLeaveApplication(tag, arrayValue[tag]);

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
        dialog.showDialog();
    }

    /**
     * 显示评论
     */
    private void showRatingBar() {
        // Hidden unless the user's role includes TEACHER and the post's form type is
        // practiceReport, Summary or PracticeMonthly.
        rating_ll.setVisibility(View.GONE);
        // 教师
        String roleType = PreferenceConfig.getInstance(getActivity()).getRoletype();
        // contains() is used because the stored role type is checked for the teacher value as a
        // substring, not as an exact match.
        if (!StringUtil.isEmpty(roleType) && roleType.contains(RoleTypeEnum.TEACHER.getValue()) && homeAttention != null) {
            FormMataData formdata = homeAttention.getFormdata();// 根据form获取
            // 实习报告
            if (formdata != null) {
                String type = formdata.getType();
                if (!StringUtil.isEmpty(type) && (type.equals(FormMataType.practiceReport.getValue()) ||
                // 实习总结
                        type.equals(FormMataType.Summary.getValue()) ||
                        // 如果是月志
                        type.equals(FormMataType.PracticeMonthly.getValue()))) {
                    rating_ll.setVisibility(View.VISIBLE);
                    recommend_excellent_tv.setVisibility(View.GONE);
                    // 获取tag对应的标签
                    String[] tagarray = homeAttention.getTagarray();
                    // The cancel-recommend button shows only when the post already carries the
                    // literal "$推优$" tag.
                    if (tagarray != null && tagarray.length > 0) {
                        List<String> tagList = Arrays.asList(tagarray);
                        // Arrays.asList gives a fixed-size view of the tag array, so contains()
                        // here compares against each tag with equals.
                        if (tagList.contains("$推优$")) {
                            recommend_excellent_tv.setVisibility(View.VISIBLE);
                        }
                    }
                    // 老师都有评分操作
                    requestHttpGetProductCommentPro();
                }
            }
        }
    }

    /**
     * Label and prompt for a rating value. The value is truncated to an int, so 3.5 picks the
     * level-3 label. Zero leaves just the prefix.
     */
    private void fillRatingBar(float rating) {
        String certify = "评分 ";
        // Values outside 1 to 5 match no case and keep the bare prefix text.
        switch ((int) rating) {
        case 1:
            certify = "评分 " + getString(R.string.publish_rating_bar1);
            break;
        case 2:
            certify = "评分 " + getString(R.string.publish_rating_bar2);
            break;
        case 3:
            certify = "评分 " + getString(R.string.publish_rating_bar3);

            break;
        case 4:
            certify = "评分 " + getString(R.string.publish_rating_bar4);

            break;
        case 5:
            certify = "评分 " + getString(R.string.publish_rating_bar5);
            break;
        }
        rating_comment_tv.setText(certify);

        // A zero value never prompts. This is why resetting to 0 on cancel, or filling the stored
        // score after isRequestRating is cleared, does not ask again.
        if (isRequestRating && rating != 0) {
            // 请求服务器
            showRatingHint(certify, rating);
        }
    }

    /**
     * 评分提示对话框
     * 
     * @param certify
     * @param rating
     */
    private void showRatingHint(final String certify, final float rating) {

        // Confirming sends the score and locks the bar. Cancelling unlocks it and clears it to
        // zero.
        HintDialog dialog = new HintDialog(getActivity());
        dialog.setOnConfirmListener(new HintDialog.OnConfirmListener() {

            @Override
            public void onConfirm() {
                rating_comment_rb.setIsIndicator(true);// 评分不可以编辑

                // A rating is sent as a comment of type "ProvinceEntity", with the label as text
                // and the truncated score as a string. A score of "5" later offers to recommend
                // the post.
                requestHttpAddComment(certify, "", "ProvinceEntity", (int) rating + "");
            }

            @Override
            public void onCancel() {
                // setRating(0) runs the change listener, and its text is then replaced by the
                // plain rating prompt on the next line.
                rating_comment_rb.setIsIndicator(false);// 评分可以编辑
                rating_comment_rb.setRating(0);
                rating_comment_tv.setText(R.string.publish_rating_bar);
            }
        });
        dialog.showBtn("确定" + certify + "吗？", "", true, true);
    }

    /**
     * 评论请求
     * 
     * @param content
     * @param formDataStr
     * @param type
     * @param score
     */
    private void requestHttpAddComment(String content, final String formDataStr, final String type, final String score) {

        // Without an activity or network, only a toast is shown and no request or progress dialog
        // is started.
        if (getActivity() != null && Tools.isNetworkConnected(getActivity())) {
            showProgressDialog();
            String sessionId = PreferenceConfig.getInstance(getActivity()).getSessionId();
            String pfprofileid = PreferenceConfig.getInstance(getActivity()).getPfprofileId();
            String pkid = homeAttention.getPkid();// 内容id
            final String targetPfid = homeAttention.getPfid();// 内容发布者id

            // Posts the comment for this post and its author. formDataStr is empty for ratings and
            // carries form JSON for audit decisions.
            postHttpClient.addDiscuss(sessionId, pfprofileid, content, pkid, type, targetPfid, "", "", formDataStr,
                    score, new UIListener<String>() {

                        @Override
                        public void callBack(String response, boolean flag) {
                            // The progress dialog is dismissed before any result handling, on both
                            // success and failure.
                            if (mypDialog != null && mypDialog.isShowing()) {
                                mypDialog.dismiss();
                            }

                            if (flag) {
                                // The type selects the follow-up. "pub" toasts and notifies the
                                // listener with the text, the form JSON and the server response.
                                if (!StringUtil.isEmpty(type)) {
                                    if (type.equals("pub")) {
                                        ToastUtil.show(getActivity(), "评论成功");
                                        if (onDynamicDetailsFragmentListener != null) {
                                            onDynamicDetailsFragmentListener.onCommentAddRefresh("", "", content,
                                                    formDataStr, response);
                                        }
                                    }
                                    // For ratings, a perfect score of "5" immediately offers to
                                    // recommend the post, using action code "3".
                                    if (type.equals("ProvinceEntity")) {
                                        ToastUtil.show(getActivity(), "评分成功");
                                        if (!StringUtil.isEmpty(score) && score.equals("5")) {
                                            showReportExcellentHint("3", R.string.publish_recommend_excellent_hint);
                                        }
                                    }
                                }
                            } else {
                                // The server's message is shown as-is when one is returned.
                                // Otherwise a generic interface error is shown.
                                if (!StringUtil.isEmpty(response)) {
                                    ToastUtil.show(getActivity(), response);
                                } else {
                                    ToastUtil.show(getActivity(), R.string.network_interface_error);
                                }
                            }
                        }

                        @Override
                        public void callFailBack(int errorNo, String strMsg, Throwable t) {
                            ToastUtil.show(getActivity(), R.string.msg_no_network);
                            if (mypDialog != null && mypDialog.isShowing()) {
                                mypDialog.dismiss();
                            }
                        }
                    });

        } else {
            ToastUtil.show(getActivity(), R.string.network_close);
        }
    }

    /**
     * 显示是否推优
     * 
     * @param action
     * @param id
     */
    private void showReportExcellentHint(final String action, final int id) {

        // Used both for recommending, action "3", and for cancelling, action "4". id is the
        // message to show, and the request runs only on confirm.
        HintDialog dialog = new HintDialog(getActivity());
        dialog.setOnConfirmListener(new HintDialog.OnConfirmListener() {

            // 3 发布进修推优 4 取消进修推优
            @Override
            public void onConfirm() {
                requestHttpOperatePublishBoard(action);
            }

            @Override
            public void onCancel() {
            }
        });
        dialog.showBtn(id, R.string.warm_tips_title, true, true);
    }

    /**
     * 请求推优操作
     * 
     * @param action
     */
    private void requestHttpOperatePublishBoard(final String action) {
        try {
            showProgressDialog();
            String pkid = homeAttention.getPkid();
            // This local client hides the inherited postHttpClient field for the rest of the
            // method.
            PostHttpClient postHttpClient = PostHttpClient.getInstance();
            postHttpClient.operatePublishBoard(pkid, action, "", new UIListener<String>() {

                @Override
                public void callBack(String response, boolean ret) {

                    // On success, recommending shows the cancel button and cancelling hides it,
                    // which keeps the view in step without a reload.
                    if (ret) {
                        if (action.equals("3")) {// 推优
                            ToastUtil.show(getActivity(), "推优成功");
                            recommend_excellent_tv.setVisibility(View.VISIBLE);
                        } else if (action.equals("4")) {
                            ToastUtil.show(getActivity(), "取消推优成功");
                            recommend_excellent_tv.setVisibility(View.GONE);

                        }
                    } else {
                        // On failure, the generic message is shown only when a response body came
                        // back. A null response shows no toast, but the dialog is still closed.
                        if (response != null) {
                            ToastUtil.show(getActivity(), R.string.network_interface_exception);
                        }
                    }

                    if (mypDialog != null && mypDialog.isShowing()) {
                        mypDialog.dismiss();
                    }
                }

                @Override
                public void callFailBack(int code, String msg, Throwable throwable) {
                    ToastUtil.show(getActivity(), R.string.network_interface_exception);
                    if (mypDialog != null && mypDialog.isShowing()) {
                        mypDialog.dismiss();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取当前用户的评分
     */
    private void requestHttpGetProductCommentPro() {

        // Asks for this user's own ("mine") rating comment on the post, and fills the bar when one
        // exists.
        final String pkid = homeAttention.getPkid();
        // No progress dialog is started here, but both callbacks close one that may already be
        // showing.
        postHttpClient.getProductDiscuss("1", "ProvinceEntity", pkid, currentPfid, "mine",
                new UIListener<String>() {

                    @Override
                    public void callBack(String response, boolean flag) {

                        try {
                            if (!StringUtil.isEmpty(response)) {

                                // The response must be a JSON array. A parse error is caught and
                                // leaves the bar unset.
                                JSONArray array = new JSONArray(response);
                                if (array.length() > 0) {
                                    // Only the first element is read.
                                    JSONObject jsonObject = array.getJSONObject(0);
                                    PostCommentEntity fromJson = GsonUtils.fromJson(jsonObject.toString(),
                                            PostCommentEntity.class);
                                    String score = fromJson.getScore();// 分数
                                    if (!StringUtil.isEmpty(score)) {
                                        String newPfid = fromJson.getPfid();// 评价人的id
                                        String pfprofileId = PreferenceConfig.getInstance(getActivity())
                                                .getPfprofileId();
                                        // The score is applied only when the rating was made by
                                        // the signed-in profile, compared against the id stored in
                                        // preferences.
                                        if (!StringUtil.isEmpty(newPfid) && pfprofileId.equals(newPfid)) {
                                            // This must be cleared before setRating. setRating
                                            // fires the change listener, which would otherwise ask
                                            // to submit the loaded score again.
                                            isRequestRating = false;
                                            rating_comment_rb.setRating(Float.parseFloat(score));// 分数
                                            rating_comment_rb.setIsIndicator(true);// 评分不可以编辑
                                        }
                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        if (mypDialog != null && mypDialog.isShowing()) {
                            mypDialog.dismiss();
                        }
                    }

                    @Override
                    public void callFailBack(int errorNo, String strMsg, Throwable t) {
                        if (mypDialog != null && mypDialog.isShowing()) {
                            mypDialog.dismiss();
                        }
                    }
                });
    }

    /************** 预约报修 -- end ***************/

    /**************************
     * 请假审批
     * 
     * @param position
     * @param content
     **************************/

    private void requestHttpAuditLeaveApplication(final int position, final String content) {
        // Sends the chosen code for the leave application. On success, the new status is written
        // into the post and the section is redrawn.
        showProgressDialog();
        String pkid = homeAttention.getPkid();
        // The position argument is the index of the tapped option, sent as a string code.
        postHttpClient.auditLeaveApplication(currentPfid, pkid, position + "", new UIListener<String>() {

            @Override
            public void callBack(String response, boolean flag) {
                if (flag) {
                    ToastUtil.show(getActivity(), response);
                    // Once the server accepts the decision, the local copy is changed instead of
                    // fetching again.
                    FormMataData formdata = homeAttention.getFormdata();
                    if (formdata != null) {

                        List<FormMetaProperty> metadata = formdata.getMetadata();
                        if (metadata != null) {

                            for (int i = 0; i < metadata.size(); i++) {
                                FormMetaProperty formMetaProperty = metadata.get(i);
                                String formSubType = formMetaProperty.getFormSubType();
                                if (!StringUtil.isEmpty(formSubType)) {

                                    // Only the first "ba" entry is updated, with the new code and
                                    // the label for that code.
                                    if ("ba".equals(formSubType)) {// 请假
                                        formMetaProperty.setSigleValue(position + "");
                                        formMetaProperty.setFormName(content);
                                        break;
                                    }
                                }
                            }
                        }

                        // Redraws the status icon and button from the metadata just changed.
                        showApproveOrFormOpeator();
                    }

                } else {
                    ToastUtil.show(getActivity(), response);
                }

                if (mypDialog != null && mypDialog.isShowing()) {
                    mypDialog.dismiss();
                }
            }

            @Override
            public void callFailBack(int errorNo, String strMsg, Throwable t) {
                ToastUtil.show(getActivity(), R.string.msg_no_network);
                if (mypDialog != null && mypDialog.isShowing()) {
                    mypDialog.dismiss();
                }
            }
        });
    }

    /**
     * 请假申请显示等等相应的状态
     */
    private void showApproveOrFormOpeator() {
        // Draws the leave-application state: approver card, approval button and pass/reject icon.
        // It also stores the approver id in authPeopleId.
        FormMataData formdata = homeAttention.getFormdata();
        if (formdata != null) {
            String type = formdata.getType();
            // Other form types are left alone here, although a post with no form data has form_tv
            // hidden.
            if (!StringUtil.isEmpty(type) && type.equals(FormMataType.leaveApplication.getValue())) {
                String[] arrayValue = null;
                String auditStatus = "0";
                String auditName = "";
                String[] value_set = null;// 审批按钮

                String authPeople = "";// 领导姓名

                List<FormMetaProperty> metadata = formdata.getMetadata();

                if (metadata != null && metadata.size() > 0) {

                    // The scan stops at the authPeopleId entry. Entries after it, including a
                    // later "ba", are not read.
                    for (int i = 0; i < metadata.size(); i++) {
                        FormMetaProperty formMetaProperty = metadata.get(i);
                        String formSubType = formMetaProperty.getFormSubType();
                        String formPhysicsName = formMetaProperty.getFormPhysicsName();
                        if (!StringUtil.isEmpty(formSubType)) {

                            // A later "ba" entry overwrites an earlier one, as long as both come
                            // before authPeopleId.
                            if ("ba".equals(formSubType)) {// 请假
                                auditName = formMetaProperty.getFormName();
                                value_set = formMetaProperty.getValue_set();
                                arrayValue = formMetaProperty.getArrayValue();
                                auditStatus = formMetaProperty.getSigleValue();
                            }
                        }

                        if (!StringUtil.isEmpty(formPhysicsName)) {
                            if (formPhysicsName.equals("authPeople")) {
                                authPeople = formMetaProperty.getSigleValue();
                            } else if (formPhysicsName.equals("authPeopleId")) {
                                // Kept in the field so the approver row's click handler can open
                                // that user's page.
                                authPeopleId = formMetaProperty.getSigleValue();
                                break;
                            }
                        }
                    }
                }

                boolean isTeacher = false;
                // The signed-in user counts as the approver only when the ids match. The approver
                // card is then left as it was.
                if (!StringUtil.isEmpty(authPeopleId) && authPeopleId.equals(currentPfid)) {// 当前人为审批人
                    isTeacher = true;

                } else {// 只要存在审批人，领导信息模块就显示
                    // For everyone else, the card shows whenever an approver id exists.
                    if (!StringUtil.isEmpty(type) && type.equals(FormMataType.leaveApplication.getValue())) {
                        if (!StringUtil.isEmpty(authPeopleId)) {
                            approve_people_ll.setVisibility(View.VISIBLE);
                            approve_people_name_tv.setText(authPeople);
                        } else {
                            approve_people_ll.setVisibility(View.GONE);
                        }
                    }
                }

                // 设置审批按钮
                getFormBgText(isTeacher, auditStatus, auditName, arrayValue);

                // The status string is compared as text: "1" shows the pass icon, "2" the reject
                // icon, and anything else hides it.
                switch (auditStatus) {
                case "0":
                    approve_state_iv.setVisibility(View.GONE);
                    break;
                case "1":
                    approve_state_iv.setVisibility(View.VISIBLE);
                    approve_state_iv.setImageResource(R.drawable.la_audit_pass);
                    break;
                case "2":
                    approve_state_iv.setVisibility(View.VISIBLE);
                    approve_state_iv.setImageResource(R.drawable.la_audit_unpass);
                    break;
                default:
                    approve_state_iv.setVisibility(View.GONE);
                    break;
                }
                // Only the approver gets a tap action. It opens the option dialog with the labels
                // and codes read above.
                if (isTeacher) {
                    form_tv.setOnClickListener(onFormClick(value_set, arrayValue, "auditLeaveApplication"));
                }
            }
        } else {
            // Hides the button when the post has no form data at all.
            form_tv.setVisibility(View.GONE);
        }

    }

    /**
     * 请假审批请求时的请求
     * 
     * @param isTeacher
     * @param auditStatus
     * @param auditName
     * @param arrayValue
     */
    private void getFormBgText(boolean isTeacher, String auditStatus, String auditName, String[] arrayValue) {
        // The status must parse as an integer. For example, "2" goes through int 2 back to the
        // string "2" and selects the decided branch.
        int position = Integer.parseInt(auditStatus);
        form_tv.setText(auditName);

        // Only 0, 1 and 2 change the style. Any other value keeps just the auditName text.
        switch (position + "") {
        // Pending: the approver gets an active button with the operation name. Others get form_tv
        // hidden, with its text set from arrayValue[0], which must then exist.
        case "0":// 0.未审批
            // 如果是教师，则为真正的点击事件
            form_tv.setClickable(isTeacher);
            if (isTeacher) {
                form_tv.setVisibility(View.VISIBLE);
                form_tv.setBackgroundResource(R.drawable.btn_circle_big_selector);
                form_tv.setTextColor(getResources().getColor(R.color.app_text_brown_color));
            } else {

                form_tv.setVisibility(View.GONE);
                form_tv.setBackgroundResource(R.drawable.btn_circle_big_disable);
                form_tv.setText(arrayValue[position]);
                form_tv.setTextColor(getResources().getColor(R.color.app_black9_content_color));
            }
            break;
        // After a decision, the approver's button stays active, so the decision can be made again.
        // For everyone else the button is hidden, and the pass or reject icon shows the result.
        case "1":// 1.同意
        case "2":// 2.拒绝
            form_tv.setClickable(isTeacher);
            if (isTeacher) {
                form_tv.setVisibility(View.VISIBLE);
                form_tv.setBackgroundResource(R.drawable.btn_circle_big_selector);
                form_tv.setTextColor(getResources().getColor(R.color.app_text_brown_color));
            } else {
                form_tv.setVisibility(View.GONE);
                form_tv.setBackgroundResource(R.drawable.btn_circle_big_disable);
                form_tv.setTextColor(getResources().getColor(R.color.app_black9_content_color));
            }
            break;
        }
    }

    /**
     * BaseFragment inflates this layout, and the ids looked up in initContentView must exist in
     * it.
     */
    @Override
    public int onCreateLayout() {
        return R.layout.fragment_dynamic_details_content;
    }

    /**
     * Implemented by the host. It is called with empty first and second arguments, the comment
     * text, the form JSON and the server response.
     */
    public interface OnDynamicDetailsFragmentListener {
        void onCommentAddRefresh(String commentUrl, String commnetId, String commnetStr, String commentObjType,
                String commentId);
    }

}
