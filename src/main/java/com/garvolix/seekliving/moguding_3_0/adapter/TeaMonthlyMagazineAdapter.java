/*
 * Binds report items (monthly, weekly and summary) into RecyclerView rows with BaseQuickAdapter.
 * convert fills in pictures, author, avatar, time, content, attachments and title, then shows
 * extra sections depending on the report type. If the content runs past five lines, it is redrawn
 * just before the next draw as ellipsized text followed by a clickable " 详情" suffix, which calls
 * the detail listener with the row position. Picture taps go to the callback set by
 * setPictureClickCallback. setPictures hands over the current callback at bind time, so the
 * callback should be set before rows are bound.
 */
package com.garvolix.seekliving.moguding_3_0.adapter;

import android.graphics.Color;
import android.net.Uri;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garvolix.seekliving.R;
import com.garvolix.seekliving.moguding_3_0.imagewatcherpicker.MessagePicturesLayout;
import com.garvolix.seekliving.moguding_3_0.network3.HttpConstantApi;
import com.garvolix.seekliving.moguding_3_0.network3.entity.AttachmentsEntity;
import com.garvolix.seekliving.utils.TimesUtils;
import com.garvolix.seekliving.utils.Tools;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * 月报 周报 总结 adapter
 */

public class TeaMonthlyMagazineAdapter extends BaseQuickAdapter<TeacherReportModel, BaseViewHolder> {
    private Uri imageUrl;
    /**
     * A scratch value, rewritten on each bind before it is read.
     */
    private String headImgUrl;
    private MessagePicturesLayout lPictures;
    private MessagePicturesLayout.Callback mCallback;
    private OnDetailClickListener onMonthlyMagazineListener;
    /**
     * The list this adapter serves. It is handed to each row's picture layout.
     */
    private final RecyclerView mRecyclerView;

    public TeaMonthlyMagazineAdapter(RecyclerView recyclerView) {
        super(R.layout.teacher_month_magaxine_layout);
        mRecyclerView = recyclerView;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, TeacherReportModel teacherReportModel) {
        // This is the row position at bind time. The collapse listener captures it and reports it
        // on a detail click.
        final int position = baseViewHolder.getLayoutPosition();
        //imageViews
        setPictures(baseViewHolder, teacherReportModel.getImageList());
        //老师名称
        baseViewHolder.setText(R.id.tv_create_name, teacherReportModel.getUsername());
        //详情
        final String content = teacherReportModel.getContent();
        baseViewHolder.setText(R.id.tv_academeName, teacherReportModel.getAcademeName());
        //时间
        String createTime = teacherReportModel.getCreateTime();
        if (!TextUtils.isEmpty(createTime)) {
            // The time is formatted by TimesUtils against the current date. With an empty time the
            // text view is left as it is.
            baseViewHolder.setText(R.id.tv_create_time, TimesUtils.getDateCompareCurrentDateYMD(createTime));
        }
        //head Img
        CircleImageView imHeadImg = baseViewHolder.getView(R.id.civ_headImg);
        String headImg = teacherReportModel.getHeadImg();
        if (!TextUtils.isEmpty(headImg)) {
            // The avatar path is prefixed with the image base address. An empty path leaves null,
            // which selects the default avatar below.
            headImgUrl = HttpConstantApi.getInstance().getImageAddress() + headImg;
        } else {
            headImgUrl = null;
        }
        if (!TextUtils.isEmpty(headImgUrl)) {
            Glide.with(mContext).load(headImgUrl).apply(new RequestOptions()
                    .error(R.drawable.head_default)).into(imHeadImg);
        } else {
            // Loading the default through Glide, rather than setting it directly, also replaces
            // any request still pending on a recycled view.
            Glide.with(mContext).load(R.drawable.head_default).into(imHeadImg);
        }
        final TextView mTvCollapsedContent = baseViewHolder.getView(R.id.tv_teacher_month_content);
        // The line count is only known after layout, so the check waits until just before the view
        // is drawn.
        mTvCollapsedContent.getViewTreeObserver().addOnPreDrawListener(
                new ViewTreeObserver.OnPreDrawListener() {
                    @Override
                    public boolean onPreDraw() {
                        int lineCount = mTvCollapsedContent.getLineCount();
                        Log.e("lineCount", "-----行数-----" + lineCount);
                        // Content longer than five lines is collapsed. Shorter content is set
                        // again as plain text.
                        if (lineCount > 5) {
                            renderDesc(mTvCollapsedContent, content, " 详情", position);
                        } else {
                            baseViewHolder.setText(R.id.tv_teacher_month_content, content);
                        }
                        // Removing the listener makes it run once per bind. Returning false skips
                        // this frame, so the view is drawn only after the new text is in place.
                        mTvCollapsedContent.getViewTreeObserver().removeOnPreDrawListener(this);
                        return false;
                    }
                });
        // The full text is set right away so that the layout measures all of it. The pre-draw
        // check above then decides whether to collapse it.
        baseViewHolder.setText(R.id.tv_teacher_month_content, content);
        // Taps on the attachment area and on the content are reported through the adapter's
        // child-click listener.
        baseViewHolder.addOnClickListener(R.id.ll_attachment);
        baseViewHolder.addOnClickListener(R.id.tv_teacher_month_content);
        //附件
        setAttachment(baseViewHolder, teacherReportModel);
        //月报标题
        baseViewHolder.setText(R.id.tv_title_report, teacherReportModel.getTitle());
        //报告的类型
        String reportType = teacherReportModel.getReportType();
        // The weekly footer is hidden by default and shown again only for weekly reports.
        baseViewHolder.setGone(R.id.ll_weeek_bottom, false);

        if (!TextUtils.isEmpty(reportType)) {
            // For a monthly report the month box shows the text after the first hyphen of the
            // year-month value. For example, "a-b-c" gives "b-c". Without a hyphen the box keeps
            // its previous text.
            if (reportType.equals("month")) {
                baseViewHolder.setGone(R.id.ll_month_report, true);
                String yearmonth = teacherReportModel.getYearmonth();
                if (!TextUtils.isEmpty(yearmonth) && yearmonth.contains("-")) {
                    baseViewHolder.setText(R.id.tv_month_report,
                            yearmonth.substring(yearmonth.indexOf("-") + 1));
                }
            } else if (reportType.equals("summary")) {//总结
                // Summaries hide the month box and show no extra fields.
                baseViewHolder.setGone(R.id.ll_month_report, false);

            } else if (reportType.equals("week")) {//周报 状态
                baseViewHolder.setGone(R.id.ll_month_report, false);
                baseViewHolder.setVisible(R.id.ll_weeek_bottom, true);

                //院系名称
                baseViewHolder.setText(R.id.tv_academeName_week,
                        teacherReportModel.getAcademeName());
                //时间
                if (!TextUtils.isEmpty(createTime)) {
                    baseViewHolder.setText(R.id.tv_create_time_week,
                            TimesUtils.getDateCompareCurrentDateYMD(createTime));
                }
                //第几周
                if (!TextUtils.isEmpty(teacherReportModel.getWeeks())) {
                    // For weekly reports, the academe view is reused for the week label, and the
                    // time view below is reused for the week's date range.
                    baseViewHolder.setText(R.id.tv_academeName,
                            teacherReportModel.getWeeks());
                }
                //周起始时间
                if (!TextUtils.isEmpty(teacherReportModel.getStartTime())
                        && !TextUtils.isEmpty(teacherReportModel.getEndTime())) {
                    // Only the first ten characters of each time are kept. A value shorter than
                    // ten characters would throw StringIndexOutOfBoundsException here.
                    String startTime = teacherReportModel.getStartTime().substring(0, 10);
                    String endTime = teacherReportModel.getEndTime().substring(0, 10);
                    baseViewHolder.setText(R.id.tv_create_time, "(" +
                            startTime + "~" + endTime + ")");
                }
            }
        }
    }

    /**
     * A null or empty list hides the attachment area. One attachment shows its name. Two or more
     * show the first name followed by "...等" and the total count, so three files with "a.doc"
     * first give "a.doc...等3个".
     */
    private void setAttachment(BaseViewHolder baseViewHolder, TeacherReportModel teacherReportModel) {
        List<AttachmentsEntity> attachmentList = teacherReportModel.getAttachmentList();
        if (attachmentList != null) {
            if (attachmentList.size() > 0 && attachmentList.size() > 1) {
                String name = attachmentList.get(0).getName();
                baseViewHolder.setText(R.id.tv_attachment, name + "...等"
                        + attachmentList.size() + "个");
                baseViewHolder.setGone(R.id.ll_attachment, true);
            } else if (attachmentList.size() == 1) {
                String name1 = attachmentList.get(0).getName();
                baseViewHolder.setText(R.id.tv_attachment, name1);
                baseViewHolder.setGone(R.id.ll_attachment, true);
            } else {
                baseViewHolder.setGone(R.id.ll_attachment, false);
            }
        } else {
            baseViewHolder.setGone(R.id.ll_attachment, false);
        }
    }

    /**
     * setImage
     *
     * @param baseViewHolder
     * @param list
     */
    private void setPictures(BaseViewHolder baseViewHolder, List<AttachmentsEntity> list) {
        // The preview list and the full-size list get the same URIs, one for each entry.
        List<Uri> previewUris = new ArrayList<>();
        List<Uri> originalUris = new ArrayList<>();
        if (list != null && list.size() > 0) {
            for (AttachmentsEntity model : list) {
                String url = model.getUrl();
                if (!TextUtils.isEmpty(url)) {
                    imageUrl = Uri.parse(HttpConstantApi.getInstance().getImageAddress() + url);
                }
                previewUris.add(imageUrl);
                originalUris.add(imageUrl);
            }
        }
        // The field always holds the layout of the row bound most recently. Each row is given its
        // own lists and callback on every bind.
        lPictures = baseViewHolder.getView(R.id.l_pictures);
        lPictures.set(previewUris, originalUris, mRecyclerView);
        lPictures.setCallback(mCallback);

    }

    /**
     * set Image
     *
     * @param callback img callback
     * @return tea
     */
    public TeaMonthlyMagazineAdapter setPictureClickCallback(MessagePicturesLayout.Callback callback) {
        mCallback = callback;
        return this;
    }

    /**
     * Converts dp to pixels with the screen density. For example, 20 dp at density 3 gives 60 px.
     */
    private int dp2px(float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, mContext.getResources().getDisplayMetrics());
    }

    /**
     * 设置回执内容折叠效果
     */
    private void renderDesc(TextView textView, String content, @Nullable String modeString, final int position) {
        if (TextUtils.isEmpty(content)) {
            return;
        }
        // The text width is the screen width minus 20 dp of margin on each side. The budget is 4.8
        // of those widths, which leaves space on the fifth line for the suffix. For example, 1080
        // px at density 3 gives 960, then 4608 px.
        int width = Tools.getDisplayWidth(mContext) - dp2px(20) * 2;
        int contentWidth = (int) (width * 4.8);
        Log.e("lineCount","----截取行的文字长度------" +  contentWidth);
        // TextUtils.ellipsize cuts the content to fit that many pixels with the view's paint, and
        // puts an ellipsis at the end.
        String ellipsize = (String) TextUtils.ellipsize(content, textView.getPaint(),
                                                        contentWidth,
                                                        TextUtils.TruncateAt.END);

        // With an empty mode string nothing is appended and no span is added. The only caller
        // passes " 详情", so the clickable branch runs.
        boolean isCollapse = TextUtils.isEmpty(modeString);
        String sourceStr = isCollapse ? ellipsize : (ellipsize + modeString);

        SpannableString spannableString = new SpannableString(sourceStr);

        if (!isCollapse) {
            // The span covers only the appended suffix, from the end of the ellipsized text to the
            // end of the string.
            spannableString.setSpan(new ClickableSpan() {
                                        @Override
                                        public void onClick(@NotNull View widget) {
                                            if (onMonthlyMagazineListener != null) {
                                                onMonthlyMagazineListener.onDetailClick(widget, position);
                                            }
                                        }

                                        @Override
                                        public void updateDrawState(@NotNull TextPaint ds) {
                                            super.updateDrawState(ds);
                                            // The suffix is drawn in a fixed color, with no
                                            // underline.
                                            ds.setColor(Color.parseColor("#69B0FF"));
                                            ds.setAntiAlias(true);
                                            ds.setUnderlineText(false);
                                        }
                                    }, ellipsize.length(), sourceStr.length(),
                    Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            // A ClickableSpan receives taps only when the TextView uses a link movement method.
            textView.setMovementMethod(LinkMovementMethod.getInstance());
        }
        textView.setText(spannableString);
    }

    /**
     * Receives the view that was tapped and the bind-time position of the row whose " 详情" suffix
     * was clicked.
     */
    public interface OnDetailClickListener {

        void onDetailClick(View view, int position);
    }


    public void setOnDetailClickListener(OnDetailClickListener mOnMonthlyMagazineListener) {
        this.onMonthlyMagazineListener = mOnMonthlyMagazineListener;
    }
}
