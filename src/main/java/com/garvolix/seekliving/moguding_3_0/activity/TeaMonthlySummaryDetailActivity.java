/*
 * Shows the detail screen for one teacher report (month, summary or week), loaded by the
 * "reportId" intent extra. initData sets up the image viewer, then reads "reportType" so
 * configReportUI can set the title and visible sections before any data arrives, then starts the
 * network request. The request callback stores the parsed TeacherReportModel and passes it to
 * bindData, which fills the text views, the attachment row (setAttachment) and the picture grid
 * (setPictures), and applies the type-specific overrides again. Tapping a thumbnail opens the
 * ImageWatcher overlay through iwHelper. Tapping the attachment row uses the stored model to open
 * either a file list or a single file.
 */
package com.garvolix.seekliving.moguding_3_0.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.ViewCompat;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.github.ielse.imagewatcher.ImageWatcher;
import com.github.ielse.imagewatcher.ImageWatcherHelper;
import com.garvolix.seekliving.MyApp;
import com.garvolix.seekliving.R;
import com.garvolix.seekliving.moguding_3_0.GsonUtils;
import com.garvolix.seekliving.moguding_3_0.adapter.TeacherReportModel;
import com.garvolix.seekliving.moguding_3_0.base.TitleBarXActivity;
import com.garvolix.seekliving.moguding_3_0.imagewatcherpicker.CustomLoadingUIProvider2;
import com.garvolix.seekliving.moguding_3_0.imagewatcherpicker.DecorationLayout;
import com.garvolix.seekliving.moguding_3_0.imagewatcherpicker.GlideSimpleLoader;
import com.garvolix.seekliving.moguding_3_0.imagewatcherpicker.MessagePicturesLayout;
import com.garvolix.seekliving.moguding_3_0.imagewatcherpicker.Utils;
import com.garvolix.seekliving.moguding_3_0.network3.GongXueYunApi;
import com.garvolix.seekliving.moguding_3_0.network3.HttpConstantApi;
import com.garvolix.seekliving.moguding_3_0.network3.entity.AttachmentsEntity;
import com.garvolix.seekliving.moguding_3_0.ui.file.DynamicFilesActivity;
import com.garvolix.seekliving.moguding_3_0.ui.file.FileLookHelper;
import com.garvolix.seekliving.network.UIListener;
import com.garvolix.seekliving.utils.TimesUtils;
import com.garvolix.seekliving.utils.ToastUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Implements MessagePicturesLayout.Callback so that thumbnail taps in lPictures reach
 * onThumbPictureClick once initImageWatcherHelper has registered this activity.
 */
public class TeaMonthlySummaryDetailActivity extends TitleBarXActivity implements MessagePicturesLayout.Callback {
    @BindView(R.id.civ_headImg)
    CircleImageView civHeadImg;
    /**
     * Full avatar URL: the image address prefix plus the relative path from the model. It stays
     * null when the model has no head image, and bindData then loads the default drawable.
     */
    private String headImgUrl;

    @BindView(R.id.icon_attachment)
    ImageView iconAttachment;
    /**
     * Read only by initImageWatcherHelper. When false, the viewer is given the status bar height
     * as its top offset; when true, it gets 0.
     */
    private boolean isTranslucentStatus;

    @BindView(R.id.l_pictures)
    MessagePicturesLayout lPictures;
    private DecorationLayout layDecoration;

    @BindView(R.id.left1_iv)
    ImageView left1Iv;

    @BindView(R.id.left1_tv)
    TextView left1Tv;

    @BindView(R.id.left2_iv)
    ImageView left2Iv;

    @BindView(R.id.left2_tv)
    TextView left2Tv;

    @BindView(R.id.ll_address)
    LinearLayout llAddress;

    @BindView(R.id.ll_attachment)
    RelativeLayout llAttachment;

    @BindView(R.id.ll_month_report)
    LinearLayout llMonthReport;
    private ImageWatcherHelper iwHelper;

    @BindView(R.id.ll_weeek_bottom)
    LinearLayout ll_weeek_bottom;

    @BindView(R.id.red_point_iv)
    ImageView redPointIv;
    /**
     * Expected to be "month", "summary" or "week". Any other value, or an empty value, leaves the
     * layout's default visibility and title untouched.
     */
    private String reportType;

    @BindView(R.id.right1_iv)
    ImageView right1Iv;

    @BindView(R.id.right1_tv)
    TextView right1Tv;

    @BindView(R.id.right2_iv)
    ImageView right2Iv;

    @BindView(R.id.right2_tv)
    TextView right2Tv;
    /**
     * Null until the detail request succeeds. Both bindData and onClickEvent read the attachment
     * list from it.
     */
    private TeacherReportModel teacherReportModel;

    @BindView(R.id.tv_academeName)
    TextView tvAcademeName;

    @BindView(R.id.tv_attachment)
    TextView tvAttachment;

    @BindView(R.id.tv_create_name)
    TextView tvCreateName;

    @BindView(R.id.tv_create_time)
    TextView tvCreateTime;

    @BindView(R.id.tv_detail_month)
    TextView tvDetailMonth;

    @BindView(R.id.tv_lookout_address)
    TextView tvLookoutAddress;

    @BindView(R.id.tv_month_report)
    TextView tvMonthReport;

    @BindView(R.id.tv_teacher_month_content)
    TextView tvTeacherMonthContent;

    @BindView(R.id.tv_title_report)
    TextView tvTitleReport;

    @BindView(R.id.tv_academeName_week)
    TextView tv_academeName_week;

    @BindView(R.id.tv_create_time_week)
    TextView tv_create_time_week;

    /**
     * Order matters here: the viewer helper is built first so thumbnails are clickable once bound,
     * and the type-specific UI is set before the asynchronous fetch fills in the data.
     */
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        initImageWatcherHelper();
        String reportId = getIntent().getStringExtra("reportId");
        this.reportType = getIntent().getStringExtra("reportType");
        // Also re-reads reportType itself, so the field holds the same value either way.
        configReportUI();
        fetchTeacherReportDetail(reportId);
        setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TeaMonthlySummaryDetailActivity.this.finish();
            }
        });
    }

    /**
     * Requests the report by id. On success the JSON "data" member is deserialized into the model
     * and bound; a null model leaves the screen as configured.
     */
    private void fetchTeacherReportDetail(String reportId) {
        GongXueYunApi.getInstance().teacherReportDetail(reportId, new UIListener<String>() {
            public void callBack(String result, boolean successFlag) {
                if (successFlag) {
                    String data = JSON.parseObject(result).getString("data");
                    TeaMonthlySummaryDetailActivity.this.teacherReportModel = GsonUtils.parserJsonToArrayBean(data, TeacherReportModel.class);
                    if (TeaMonthlySummaryDetailActivity.this.teacherReportModel != null) {
                        TeaMonthlySummaryDetailActivity.this.bindData(TeaMonthlySummaryDetailActivity.this.teacherReportModel);
                        return;
                    }
                    return;
                }
                // When the success flag is false, the raw result string itself is shown as a
                // toast.
                ToastUtil.show(MyApp.getContext(), result);
            }

            @Override
            public void callFailBack(int code, String msg, Throwable throwable) {
            }
        });
    }

    @SuppressLint({"DefaultLocale"})
    private void bindData(TeacherReportModel teacherReportModel) {
        String headImage = teacherReportModel.getHeadImg();
        if (!TextUtils.isEmpty(headImage)) {
            this.headImgUrl = HttpConstantApi.getInstance().getImageAddress() + headImage;
        }
        if (!TextUtils.isEmpty(this.headImgUrl)) {
            // A failed load of the remote avatar falls back to head_default through the error
            // option.
            Glide.with((Activity) this.context).load(this.headImgUrl).apply(new RequestOptions().error(R.drawable.head_default)).into(this.civHeadImg);
        } else {
            Glide.with((Activity) this.context).load(R.drawable.head_default).into(this.civHeadImg);
        }
        String academeName = teacherReportModel.getAcademeName();
        this.tvAcademeName.setText(academeName);
        this.tvTeacherMonthContent.setText(teacherReportModel.getContent());
        setAttachment(teacherReportModel);
        this.tvCreateName.setText(teacherReportModel.getUsername());
        this.tvAcademeName.setText(teacherReportModel.getAcademeName());
        this.tvTitleReport.setText(teacherReportModel.getTitle());
        String yearMonth = teacherReportModel.getYearmonth();
        if (!TextUtils.isEmpty(yearMonth)) {
            // The value is parsed as "yyyy-MM". Calendar.MONTH is zero-based, so a parsed month
            // index of 6 is shown as 7 with the month suffix.
            Date date = TimesUtils.getDateTime(yearMonth, "yyyy-MM");
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            int month = calendar.get(Calendar.MONTH) + 1;
            this.tvDetailMonth.setText(String.format("%d月", month));
        }
        String createtime = teacherReportModel.getCreateTime();
        if (!TextUtils.isEmpty(createtime) && !TextUtils.isEmpty(createtime)) {
            // TimesUtils formats the creation time relative to the current date.
            String timeStr = TimesUtils.getDateCompareCurrentDateYMD(createtime);
            this.tvCreateTime.setText(timeStr);
        }
        // Repeats the type switch from configReportUI. Only the week branch also fills the
        // week-specific views from the model.
        if (!TextUtils.isEmpty(this.reportType)) {
            if (this.reportType.equals("month")) {
                this.tvDetailMonth.setVisibility(View.VISIBLE);
                setTitleName("教师月报详情");
            } else if (this.reportType.equals("summary")) {
                this.tvDetailMonth.setVisibility(View.GONE);
                setTitleName("教师总结详情");
            } else if (this.reportType.equals("week")) {
                this.tvDetailMonth.setVisibility(View.GONE);
                setTitleName("教师周报详情");
                this.ll_weeek_bottom.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(teacherReportModel.getAcademeName())) {
                    this.tv_academeName_week.setText(teacherReportModel.getAcademeName());
                }
                if (!TextUtils.isEmpty(createtime)) {
                    String timeStr2 = TimesUtils.getDateCompareCurrentDateYMD(createtime);
                    this.tv_create_time_week.setText(timeStr2);
                }
                if (!TextUtils.isEmpty(teacherReportModel.getWeeks())) {
                    this.tvAcademeName.setText(teacherReportModel.getWeeks());
                }
                if (!TextUtils.isEmpty(teacherReportModel.getStartTime()) && !TextUtils.isEmpty(teacherReportModel.getEndTime())) {
                    // substring(0, 10) keeps the first ten characters, the yyyy-MM-dd part of a
                    // timestamp. This requires both times to have at least ten characters, or
                    // substring throws StringIndexOutOfBoundsException.
                    String startDate = teacherReportModel.getStartTime().substring(0, 10);
                    String endDate = teacherReportModel.getEndTime().substring(0, 10);
                    this.tvCreateTime.setText("(" + startDate + "~" + endDate + ")");
                }
            }
        }
        setPictures(teacherReportModel.getImageList());
    }

    /**
     * A null or empty list hides the row. Exactly one attachment shows its name. More than one
     * shows the first name plus a count, for example three attachments give the name followed by
     * "...等3个".
     */
    private void setAttachment(TeacherReportModel teacherReportModel) {
        List<AttachmentsEntity> attachmentList = teacherReportModel.getAttachmentList();
        if (attachmentList != null) {
            // Taken together, the two tests reduce to size <= 1. Larger lists fall through to the
            // count label below.
            if (attachmentList.size() <= 0 || attachmentList.size() <= 1) {
                if (attachmentList.size() == 1) {
                    String attachmentTitle = attachmentList.get(0).getName();
                    this.tvAttachment.setText(attachmentTitle);
                    this.llAttachment.setVisibility(View.VISIBLE);
                    return;
                }
                this.llAttachment.setVisibility(View.GONE);
                return;
            }
            String attachmentTitle2 = attachmentList.get(0).getName();
            this.tvAttachment.setText(attachmentTitle2 + "...等" + attachmentList.size() + "个");
            this.llAttachment.setVisibility(View.VISIBLE);
            return;
        }
        this.llAttachment.setVisibility(View.GONE);
    }

    /**
     * Hides llMonthReport in every case, shows the title divider, and switches the month label,
     * title and week bottom bar by reportType. The extra title-bar image also closes the screen.
     */
    private void configReportUI() {
        showTitleLine(true);
        this.llMonthReport.setVisibility(View.GONE);
        this.reportType = getIntent().getStringExtra("reportType");
        if (!TextUtils.isEmpty(this.reportType)) {
            if (this.reportType.equals("month")) {
                this.tvDetailMonth.setVisibility(View.VISIBLE);
                setTitleName("教师月报详情");
                this.ll_weeek_bottom.setVisibility(View.GONE);
            } else if (this.reportType.equals("summary")) {
                this.tvDetailMonth.setVisibility(View.GONE);
                setTitleName("教师总结详情");
                this.ll_weeek_bottom.setVisibility(View.GONE);
            } else if (this.reportType.equals("week")) {
                this.tvDetailMonth.setVisibility(View.GONE);
                this.ll_weeek_bottom.setVisibility(View.VISIBLE);
                setTitleName("教师周报详情");
            }
        }
        setOtherImgListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TeaMonthlySummaryDetailActivity.this.finish();
            }
        });
    }

    /**
     * Relies on teacherReportModel having been loaded. More than one attachment opens
     * DynamicFilesActivity with the list under "file_data"; exactly one opens it directly through
     * FileLookHelper; an empty list does nothing.
     */
    @OnClick({R.id.ll_attachment})
    public void onClickEvent(View v) {
        if (v.getId() == R.id.ll_attachment) {
            List<AttachmentsEntity> attachmentsEntityList = this.teacherReportModel.getAttachmentList();
            if (attachmentsEntityList.size() > 0 && attachmentsEntityList.size() > 1) {
                Bundle bundle = new Bundle();
                // The cast requires the runtime List to be Serializable for the Bundle to accept
                // it.
                bundle.putSerializable("file_data", (Serializable) attachmentsEntityList);
                launch(DynamicFilesActivity.class, bundle);
            } else if (attachmentsEntityList.size() == 1) {
                new FileLookHelper(this.context).lookAttachmentsFile(attachmentsEntityList.get(0));
            }
        }
    }

    public int getLayoutId() {
        return R.layout.activity_teamonthly_summary_detail_layout;
    }

    /**
     * Builds the full-screen viewer: Glide loading, an error image, the DecorationLayout overlay
     * (as the other view and as the page listener) and a custom loading indicator. The overlay is
     * then attached back to the helper so it can act on the viewer.
     */
    private void initImageWatcherHelper() {
        this.lPictures.setCallback(this);
        this.layDecoration = new DecorationLayout(this);
        this.iwHelper = ImageWatcherHelper.with(this, new GlideSimpleLoader()).setTranslucentStatus(this.isTranslucentStatus ? 0 : Utils.calcStatusBarHeight(this)).setErrorImageRes(R.mipmap.error_picture).setOnPictureLongPressListener(new ImageWatcher.OnPictureLongPressListener() {
            public void onPictureLongPress(ImageView imageView, Uri uri, int pos) {
            }
        }).addOnStateChangedListener(new ImageWatcher.OnStateChangedListener() {
            public void onStateChangeUpdate(ImageWatcher imageWatcher, ImageView imageView, int position, Uri uri, float animatedValue, int state) {
                // Logs every animation update at error level with position, URI, progress and
                // state.
                Log.e("IW", "onStateChangeUpdate [" + position + "][" + uri + "][" + animatedValue + "][" + state + "]");
            }

            public void onStateChanged(ImageWatcher imageWatcher, int position, Uri uri, int state) {
            }
        }).setOtherView(this.layDecoration).addOnPageChangeListener(this.layDecoration).setLoadingUIProvider(new CustomLoadingUIProvider2());
        this.layDecoration.attachImageWatcher(this.iwHelper);
    }

    /**
     * Opens the viewer from the tapped thumbnail, with all thumbnail views and URLs so it can
     * animate from and page between them. The overlay is then fitted to the system window.
     */
    public void onThumbPictureClick(ImageView i, SparseArray<ImageView> children, List<Uri> urlList) {
        this.iwHelper.show(i, children, urlList);
        fitsSystemWindow(this, this.layDecoration);
    }

    // Copies the content view's padding when it fits system windows; otherwise requests insets for the overlay.
    private void fitsSystemWindow(Activity activity, View layDecoration) {
        View contentChild;
        boolean fits = false;
        View parent = activity.findViewById(16908290);
        if ((parent instanceof ViewGroup) && (contentChild = ((ViewGroup) parent).getChildAt(0)) != null
                && ViewCompat.getFitsSystemWindows(contentChild)) {
            layDecoration.setPadding(contentChild.getPaddingLeft(), contentChild.getPaddingTop(), contentChild.getPaddingRight(), contentChild.getPaddingBottom());
            fits = true;
        }
        // Reached when there is no content child or it does not fit system windows. Asking for
        // insets to be dispatched again lets the overlay lay itself out.
        if (!fits) {
            ViewCompat.requestApplyInsets(layDecoration);
        }
    }

    /**
     * Each attachment's URL is prefixed with the image address, and the same URI is used for both
     * the thumbnail and the original. A null or empty list passes two empty lists, which clears
     * the grid.
     */
    private void setPictures(List<AttachmentsEntity> attachmentsEntities) {
        List<Uri> thumbnail = new ArrayList<>();
        List<Uri> origin = new ArrayList<>();
        if (attachmentsEntities != null && attachmentsEntities.size() > 0) {
            for (int index = 0; index < attachmentsEntities.size(); index++) {
                String url = attachmentsEntities.get(index).getUrl();
                if (!TextUtils.isEmpty(url)) {
                    this.imageUrl = Uri.parse(HttpConstantApi.getInstance().getImageAddress() + url);
                }
                thumbnail.add(this.imageUrl);
                origin.add(this.imageUrl);
            }
        }
        this.lPictures.set(thumbnail, origin);
    }
    /**
     * Holds the most recently built URI. It keeps its value across loop iterations and across
     * calls.
     */
    private Uri imageUrl;


}
