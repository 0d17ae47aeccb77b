/*
 * Binds report entities to rows of a list view, reusing inflated rows through a holder kept in
 * each row's view tag. Each getView call fills one row from a ReportEntity: avatar, name, review
 * state, week range, title, body, a link preview, an image grid and a file summary. It then wires
 * clicks to the registered OnActionReportListener. The link preview page is fetched off the main
 * thread with Jsoup and applied on the main thread only while the row still shows the same entity.
 * The picture callback is handed to each row's grid at bind time, while the action listener is
 * looked up at click time and may be null.
 */
package com.garvolix.seekliving.moguding_3_0.ui.practice.report.adapter;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.garvolix.seekliving.R;
import com.garvolix.seekliving.moguding_3_0.base.BaseXActivity;
import com.garvolix.seekliving.moguding_3_0.imagewatcherpicker.MessagePicturesLayout;
import com.garvolix.seekliving.moguding_3_0.network3.HttpConstantApi;
import com.garvolix.seekliving.moguding_3_0.network3.entity.AttachmentsEntity;
import com.garvolix.seekliving.moguding_3_0.network3.entity.ReportEntity;
import com.garvolix.seekliving.moguding_3_0.network3.entity.ReportTypeEnum;
import com.garvolix.seekliving.ui.base.adapter.DefaultAdapter;
import com.garvolix.seekliving.utils.ImageLoaderUtil;
import com.garvolix.seekliving.utils.StringUtil;
import com.garvolix.seekliving.utils.TimesUtils;
import com.garvolix.seekliving.views.ExpandableTextView;

import de.hdodenhof.circleimageview.CircleImageView;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.select.Elements;

public class ReportListAdapter extends DefaultAdapter<ReportEntity> {

    /**
     * Passed to each row's image grid in getView, so setting it affects only rows bound after the
     * call.
     */
    private MessagePicturesLayout.Callback mCallback;

    public void setPictureClickCallback(MessagePicturesLayout.Callback callback){
        mCallback = callback;
    }

    public ReportListAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;

        // A null convertView means there is no row to reuse. The row is inflated with attachToRoot
        // false so the list view attaches it itself, and the holder is stored in the tag so later
        // reuse skips the findViewById lookups.
        if (convertView == null) {
            convertView = getInflater().inflate(R.layout.layout_item_report_list, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        final ReportEntity reportEntity = getItem(position);

        String headImg = reportEntity.getHeadImg();
        // With an image path, the image base address is prefixed to it. Otherwise Glide's pending
        // load for this recycled view is cleared first, so a late load from a previous item cannot
        // overwrite the default avatar.
        if (!TextUtils.isEmpty(headImg)) {
            Glide.with(getContext()).load(HttpConstantApi.getInstance().getImageAddress() + headImg)
                    .apply(new RequestOptions().error(R.drawable.head_default))
                    .into(viewHolder.civ_headImg);
        } else {
            Glide.with(getContext()).clear(viewHolder.civ_headImg);
            viewHolder.civ_headImg.setImageResource(R.drawable.head_default);
        }

        String username = reportEntity.getUsername();
        // A username that StringUtil.isEmail accepts is shown as blank instead of being displayed.
        if (!StringUtil.isEmail(username)) {
            viewHolder.username_tv.setText(username);
        } else {
            viewHolder.username_tv.setText("");
        }

        String state = reportEntity.getState();
        // Only the states "0", "1" and "2" set the label and the background drawable. An empty
        // state or any other value leaves the label and background as the recycled row last had
        // them.
        if (!TextUtils.isEmpty(state)) {
            switch (state) {
                case "0":
                    viewHolder.state_tv.setText("未阅");
                    viewHolder.rl_state.setBackgroundResource(R.drawable.shape_rounded_normal_bg);
                    break;
                case "1":
                    viewHolder.state_tv.setText("已阅");
                    viewHolder.rl_state.setBackgroundResource(R.drawable.shape_rounded_disable_bg);
                    break;
                case "2":
                    viewHolder.state_tv.setText("驳回");
                    viewHolder.rl_state.setBackgroundResource(R.drawable.shape_rounded_reject_bg);
                    break;
            }
        }

        String reportType = reportEntity.getReportType();
        // Hidden first so a row recycled from a week report does not keep its week line. It is
        // shown again only for the WEEK type, with the text built as weeks, then the start and end
        // dates in parentheses. For example, weeks "3" with dates S and E gives "3(S~E)".
        viewHolder.weeks_tv.setVisibility(View.GONE);
        if (reportType != null && reportType.equals(ReportTypeEnum.WEEK.getType())) {
            viewHolder.weeks_tv.setVisibility(View.VISIBLE);
            String startDate = TimesUtils.getDateStr(TimesUtils.getDateTime(reportEntity.getStartTime()));
            String endDate = TimesUtils.getDateStr(TimesUtils.getDateTime(reportEntity.getEndTime()));
            String weekDesc = reportEntity.getWeeks() + "(" + startDate + "~" + endDate + ")";

            viewHolder.weeks_tv.setText(weekDesc);
        }

        String title = reportEntity.getTitle();
        if (!StringUtil.isEmpty(title)) {
            viewHolder.title_tv.setText(title);
        } else {
            viewHolder.title_tv.setText("");
        }

        String content = reportEntity.getContent();
        if (!StringUtil.isEmpty(content)) {
            viewHolder.content_tv.setText(content);
        } else {
            viewHolder.content_tv.setText("");
        }

        // 链接
        viewHolder.rl_video.setTag(reportEntity);
        // The entity has just been stored as the link row's tag. The async subscriber compares the
        // tag with this entity by reference to detect that the row was rebound to another item
        // while the fetch ran.
        String videoUrl = reportEntity.getVideoUrl();
        if (!StringUtil.isEmpty(videoUrl)) {
            viewHolder.rl_video.setVisibility(View.VISIBLE);

            // API 24及以上 获取链接页面的标题和图片
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
                // Runs the page fetch on the IO scheduler and delivers a single map to the main
                // thread. The map holds code "1" with title, url and img, or only code "0" when
                // the fetch throws IOException.
                Disposable preview = Observable.create(new ObservableOnSubscribe<Map>() {
                    @Override
                    public void subscribe(ObservableEmitter<Map> emitter) throws Exception {
                        try {
                            // Downloads and parses the page with a 5000 ms timeout. The title is
                            // the text of the head's title elements. The image is the first img
                            // element's src, resolved to an absolute URL through jsoup's "abs:"
                            // prefix, or an empty string when the page has no img.
                            Document doc = Jsoup.parse(new URL(videoUrl), 5000);
                            String videoTitle = doc.head().getElementsByTag("title").text();
                            Elements elements = doc.getElementsByTag("img");
                            String img = "";
                            if (elements.size() > 0) {
                                img = elements.get(0).attr("abs:src");
                            }

                            Map dataMap = new HashMap();
                            dataMap.put("code", "1");
                            dataMap.put("title", videoTitle);
                            dataMap.put("url", videoUrl);
                            dataMap.put("img", img);

                            emitter.onNext(dataMap);
                        } catch (IOException e) {
                            // Failure still emits a map so the row can fall back to showing the
                            // raw URL instead of staying untouched.
                            Map dataMap = new HashMap();
                            dataMap.put("code", "0");

                            emitter.onNext(dataMap);
                            e.printStackTrace();
                        }
                    }
                }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Map>() {
                    @Override
                    public void accept(Map map) throws Exception {
                        // Drops the result when the row has been recycled for a different report
                        // during the fetch, so a preview never lands on the wrong item.
                        if (viewHolder.rl_video.getTag() != reportEntity) {
                            return;
                        }
                        String code = map.get("code").toString();
                        // On success the row shows the page title and first image, with
                        // report_link2 on load error, and a click reports flag true. On failure it
                        // shows the URL itself, and a click reports flag false.
                        if (code.equals("1")) {
                            viewHolder.tv_video_title.setText(map.get("title").toString());
                            Glide.with(getContext()).load(map.get("img").toString())
                                    .apply(new RequestOptions().error(R.drawable.report_link2))
                                    .into(viewHolder.iv_video_image);

                            viewHolder.rl_video.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    if (onActionReportListener != null) {
                                        onActionReportListener.onVideoUrlClick(reportEntity, true);
                                    }
                                }
                            });
                        } else {
                            viewHolder.tv_video_title.setText(videoUrl);
                            viewHolder.rl_video.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    if (onActionReportListener != null) {
                                        onActionReportListener.onVideoUrlClick(reportEntity, false);
                                    }
                                }
                            });
                        }
                    }
                });
                // The screen disposes the fetch when it is destroyed, so the result never reaches
                // a finished screen.
                if (getContext() instanceof BaseXActivity) {
                    ((BaseXActivity) getContext()).addDisposable(preview);
                }
            }

        } else {
            viewHolder.rl_video.setVisibility(View.GONE);
        }

        // 图片
        String attachments = reportEntity.getAttachments();
        if (!StringUtil.isEmpty(attachments)) {
            viewHolder.l_pictures.setVisibility(View.VISIBLE);

            // Each comma-separated path gives a full-size URI on the image base address and a
            // 640x400 size URL from ImageLoaderUtil. Both are added in the same order, so index i
            // of both lists is the same picture. The split limit -1 keeps trailing empty entries,
            // so "a,b," yields three paths.
            List<Uri> bigUris = new ArrayList<>();
            List<Uri> smallUris = new ArrayList<>();
            String[] s = attachments.split(",", -1);
            for (String url : s) {
                String smallUrl = ImageLoaderUtil.getInstance().getQiniuImageSizeUrl(url, 640, 400);
                bigUris.add(Uri.parse(HttpConstantApi.getInstance().getImageAddress() + url));
                smallUris.add(Uri.parse(smallUrl));
            }

            viewHolder.l_pictures.set(smallUris, bigUris);
            viewHolder.l_pictures.setCallback(mCallback);
        } else {
            viewHolder.l_pictures.setVisibility(View.GONE);
        }

        // 附件
        final ArrayList<AttachmentsEntity> attachmentsList = reportEntity.getAttachmentList();
        // Hidden first for the same recycling reason as the week line. One file shows its own
        // name. More files show the first name followed by the count, so three files give the
        // first name plus "等 3个".
        viewHolder.file_tv.setVisibility(View.GONE);
        if (attachmentsList != null && attachmentsList.size() > 0) {
            viewHolder.file_tv.setVisibility(View.VISIBLE);

            int count = attachmentsList.size();
            if (count == 1) { // 只有一个文件
                viewHolder.file_tv.setText(attachmentsList.get(0).getName());
            } else {
                String attachment = attachmentsList.get(0).getName() + "等 " + count + "个";
                viewHolder.file_tv.setText(attachment);
            }
        }

        // Creation time is reformatted with the pattern yyyy-MM-dd HH:mm for the timestamp line.
        String time = TimesUtils.getDateStr(TimesUtils.getDateTime(reportEntity.getCreateTime()), "yyyy-MM-dd HH:mm");
        viewHolder.time_text.setText(time);


        // Listeners are set again on every bind so they capture this row's current entity instead
        // of the one the recycled view last held. Each checks the action listener when tapped, so
        // taps before setOnActionReportListener do nothing.
        viewHolder.civ_headImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onActionReportListener != null) {
                    onActionReportListener.onHeadClick(reportEntity.getUserId());
                }
            }
        });

        // Both expanding and shrinking the body report a details click for the entity, not only
        // expanding.
        viewHolder.content_tv.setExpandListener(new ExpandableTextView.OnExpandListener() {
            @Override
            public void onExpand(ExpandableTextView view) {
                if (onActionReportListener != null) {
                    onActionReportListener.onDetailsClick(reportEntity);
                }
            }

            @Override
            public void onShrink(ExpandableTextView view) {
                if (onActionReportListener != null) {
                    onActionReportListener.onDetailsClick(reportEntity);
                }
            }
        });

        // Captures the list bound above. When that list is null or empty the view is GONE and
        // receives no taps.
        viewHolder.file_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onActionReportListener != null) {
                    onActionReportListener.onFilesClick(attachmentsList);
                }
            }
        });

        return convertView;
    }

    /**
     * Caches a row's child views, found once per inflated row. getView then only updates their
     * contents and listeners on each bind.
     */
    class ViewHolder {

        CircleImageView civ_headImg;
        TextView username_tv;
        TextView state_tv;
        TextView weeks_tv; // 周报 周数
        TextView title_tv;
        ExpandableTextView content_tv;
        MessagePicturesLayout l_pictures;
        TextView file_tv;
        TextView time_text;
        RelativeLayout rl_state;
        RelativeLayout rl_video;
        ImageView iv_video_image;
        TextView tv_video_title;

        public ViewHolder(View view) {
            civ_headImg = (CircleImageView) view.findViewById(R.id.civ_headImg);
            username_tv = (TextView) view.findViewById(R.id.username_tv);
            state_tv = (TextView) view.findViewById(R.id.state_tv);
            weeks_tv = (TextView) view.findViewById(R.id.weeks_tv);
            title_tv = (TextView) view.findViewById(R.id.title_tv);
            content_tv = (ExpandableTextView) view.findViewById(R.id.content_tv);
            l_pictures = (MessagePicturesLayout) view.findViewById(R.id.l_pictures);
            file_tv = (TextView) view.findViewById(R.id.file_tv);
            time_text = (TextView) view.findViewById(R.id.time_text);
            rl_state = (RelativeLayout) view.findViewById(R.id.rl_state);
            rl_video = (RelativeLayout) view.findViewById(R.id.rl_video);
            iv_video_image = (ImageView) view.findViewById(R.id.iv_video_image);
            tv_video_title = (TextView) view.findViewById(R.id.tv_video_title);
        }
    }

    /**
     * 回调
     */
    public interface OnActionReportListener {
        /**
         * Called when the body text expands or shrinks.
         */
        void onDetailsClick(ReportEntity reportEntity);

        /**
         * Receives the report's attachment list when the file summary is tapped.
         */
        void onFilesClick(ArrayList<AttachmentsEntity> attachmentsEntities);

        /**
         * flag is true when the link preview loaded and false when the fetch failed and the raw
         * URL is shown.
         */
        void onVideoUrlClick(ReportEntity reportEntity, boolean flag);

        /**
         * Receives the report's user id when the avatar is tapped.
         */
        void onHeadClick(String userId);
    }

    /**
     * Null until set; every click handler in getView checks it before calling.
     */
    private OnActionReportListener onActionReportListener;

    public void setOnActionReportListener(OnActionReportListener onActionReportListener) {
        this.onActionReportListener = onActionReportListener;
    }

}
