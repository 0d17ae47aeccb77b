/*
 * Connects TeaMonthlySummaryDetailActivity's @BindView fields and its @OnClick handler to views in
 * a given root. The constructor looks up each required view by id, casts it, and assigns it
 * straight into the activity's fields. It also routes clicks on the attachment row to
 * onClickEvent. unbind reverses this by nulling every field and removing the listener, and a
 * second unbind throws. The one-argument constructor searches the window's decor view, so it only
 * works after the content view has been set.
 */
package com.garvolix.seekliving.moguding_3_0.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.moguding_3_0.base.TitleBarXActivity_ViewBinding;
import com.garvolix.seekliving.moguding_3_0.imagewatcherpicker.MessagePicturesLayout;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * The parent binding handles the title-bar views: it is called first when binding and last when
 * unbinding.
 */
public class TeaMonthlySummaryDetailActivity_ViewBinding extends TitleBarXActivity_ViewBinding {
    /**
     * Set to null by unbind, which also marks the bindings as cleared.
     */
    private TeaMonthlySummaryDetailActivity target;
    /**
     * Kept only so that unbind can detach the click listener from the attachment row.
     */
    private View llAttachmentView;

    @UiThread
    public TeaMonthlySummaryDetailActivity_ViewBinding(TeaMonthlySummaryDetailActivity activity) {
        // Uses the whole decor view as the search root, so every id below must exist in the
        // current content.
        this(activity, activity.getWindow().getDecorView());
    }

    @UiThread
    public TeaMonthlySummaryDetailActivity_ViewBinding(final TeaMonthlySummaryDetailActivity target, View source) {
        super(target, source);
        this.target = target;
        // findRequiredViewAsType throws if the id is missing or the view has the wrong type. The
        // quoted description names the field in that error.
        target.left1Iv = (ImageView) Utils.findRequiredViewAsType(source, R.id.left1_iv, "field 'left1Iv'", ImageView.class);
        target.left1Tv = (TextView) Utils.findRequiredViewAsType(source, R.id.left1_tv, "field 'left1Tv'", TextView.class);
        target.left2Iv = (ImageView) Utils.findRequiredViewAsType(source, R.id.left2_iv, "field 'left2Iv'", ImageView.class);
        target.left2Tv = (TextView) Utils.findRequiredViewAsType(source, R.id.left2_tv, "field 'left2Tv'", TextView.class);
        target.redPointIv = (ImageView) Utils.findRequiredViewAsType(source, R.id.red_point_iv, "field 'redPointIv'", ImageView.class);
        target.right2Iv = (ImageView) Utils.findRequiredViewAsType(source, R.id.right2_iv, "field 'right2Iv'", ImageView.class);
        target.right2Tv = (TextView) Utils.findRequiredViewAsType(source, R.id.right2_tv, "field 'right2Tv'", TextView.class);
        target.right1Iv = (ImageView) Utils.findRequiredViewAsType(source, R.id.right1_iv, "field 'right1Iv'", ImageView.class);
        target.right1Tv = (TextView) Utils.findRequiredViewAsType(source, R.id.right1_tv, "field 'right1Tv'", TextView.class);
        target.civHeadImg = (CircleImageView) Utils.findRequiredViewAsType(source, R.id.civ_headImg, "field 'civHeadImg'", CircleImageView.class);
        target.tvMonthReport = (TextView) Utils.findRequiredViewAsType(source, R.id.tv_month_report, "field 'tvMonthReport'", TextView.class);
        target.llMonthReport = (LinearLayout) Utils.findRequiredViewAsType(source, R.id.ll_month_report, "field 'llMonthReport'", LinearLayout.class);
        target.tvCreateName = (TextView) Utils.findRequiredViewAsType(source, R.id.tv_create_name, "field 'tvCreateName'", TextView.class);
        target.tvAcademeName = (TextView) Utils.findRequiredViewAsType(source, R.id.tv_academeName, "field 'tvAcademeName'", TextView.class);
        target.tvTitleReport = (TextView) Utils.findRequiredViewAsType(source, R.id.tv_title_report, "field 'tvTitleReport'", TextView.class);
        target.tvTeacherMonthContent = (TextView) Utils.findRequiredViewAsType(source, R.id.tv_teacher_month_content, "field 'tvTeacherMonthContent'", TextView.class);
        target.lPictures = (MessagePicturesLayout) Utils.findRequiredViewAsType(source, R.id.l_pictures, "field 'lPictures'", MessagePicturesLayout.class);
        target.iconAttachment = (ImageView) Utils.findRequiredViewAsType(source, R.id.icon_attachment, "field 'iconAttachment'", ImageView.class);
        target.tvAttachment = (TextView) Utils.findRequiredViewAsType(source, R.id.tv_attachment, "field 'tvAttachment'", TextView.class);
        // Looked up once and used for both the field and the click binding, which is why the
        // description names both.
        View view2 = Utils.findRequiredView(source, R.id.ll_attachment, "field 'llAttachment' and method 'onClickEvent'");
        target.llAttachment = (RelativeLayout) Utils.castView(view2, R.id.ll_attachment, "field 'llAttachment'", RelativeLayout.class);
        this.llAttachmentView = view2;
        // The debouncing listener suppresses rapid repeated clicks before forwarding to
        // onClickEvent.
        view2.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View view) {
                target.onClickEvent(view);
            }
        });
        target.tvLookoutAddress = (TextView) Utils.findRequiredViewAsType(source, R.id.tv_lookout_address, "field 'tvLookoutAddress'", TextView.class);
        target.llAddress = (LinearLayout) Utils.findRequiredViewAsType(source, R.id.ll_address, "field 'llAddress'", LinearLayout.class);
        target.tvDetailMonth = (TextView) Utils.findRequiredViewAsType(source, R.id.tv_detail_month, "field 'tvDetailMonth'", TextView.class);
        target.tvCreateTime = (TextView) Utils.findRequiredViewAsType(source, R.id.tv_create_time, "field 'tvCreateTime'", TextView.class);
        target.ll_weeek_bottom = (LinearLayout) Utils.findRequiredViewAsType(source, R.id.ll_weeek_bottom, "field 'll_weeek_bottom'", LinearLayout.class);
        target.tv_academeName_week = (TextView) Utils.findRequiredViewAsType(source, R.id.tv_academeName_week, "field 'tv_academeName_week'", TextView.class);
        target.tv_create_time_week = (TextView) Utils.findRequiredViewAsType(source, R.id.tv_create_time_week, "field 'tv_create_time_week'", TextView.class);
    }

    @Override
    public void unbind() {
        // Copied to a local so the field can be cleared first. A later call then sees null and
        // throws.
        TeaMonthlySummaryDetailActivity target = this.target;
        if (target != null) {
            this.target = null;
            target.left1Iv = null;
            target.left1Tv = null;
            target.left2Iv = null;
            target.left2Tv = null;
            target.redPointIv = null;
            target.right2Iv = null;
            target.right2Tv = null;
            target.right1Iv = null;
            target.right1Tv = null;
            target.civHeadImg = null;
            target.tvMonthReport = null;
            target.llMonthReport = null;
            target.tvCreateName = null;
            target.tvAcademeName = null;
            target.tvTitleReport = null;
            target.tvTeacherMonthContent = null;
            target.lPictures = null;
            target.iconAttachment = null;
            target.tvAttachment = null;
            target.llAttachment = null;
            target.tvLookoutAddress = null;
            target.llAddress = null;
            target.tvDetailMonth = null;
            target.tvCreateTime = null;
            target.ll_weeek_bottom = null;
            target.tv_academeName_week = null;
            target.tv_create_time_week = null;
            // The listener is removed before the reference is dropped, so the row no longer calls
            // back into the activity.
            this.llAttachmentView.setOnClickListener(null);
            this.llAttachmentView = null;
            super.unbind();
            return;
        }
        // Reached when unbind runs a second time.
        throw new IllegalStateException("Bindings already cleared.");
    }
}
