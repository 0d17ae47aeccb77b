/*
 * Builds one resume row for a production entry: the finish date as yyyy.MM.dd, the name, a
 * description that folds to five lines with a toggle label, and a horizontal strip of attachment
 * thumbnails. The description's fold state is kept in mTextStateList by list position. On the
 * first bind of a position, a pre-draw listener measures the full text and records either
 * collapsed or not-overflowing. Later binds apply the stored state directly, and the toggle
 * label's click listener flips that position between collapsed and expanded. Thumbnail taps pass
 * the attachment index and the full attachment list to the resume listener.
 */
package com.garvolix.seekliving.ui.resume.item;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.network.entity.IndividualProductionEntity;
import com.garvolix.seekliving.network.entity.ResumeAttachmentEntity;
import com.garvolix.seekliving.pullToRefreshList.STGVImageView;
import com.garvolix.seekliving.ui.base.adapter.item.BaseAdapterItem;
import com.garvolix.seekliving.ui.resume.adapter.ResumeDetailAdapter;
import com.garvolix.seekliving.utils.ImageLoaderUtil;
import com.garvolix.seekliving.utils.StringUtil;
import com.garvolix.seekliving.utils.TimesUtils;
import com.garvolix.seekliving.utils.Tools;
import com.garvolix.seekliving.views.TextViewAutoLink;

import java.util.List;

public class IndividualProductionItem extends BaseAdapterItem {

    /**
     * Number of description lines shown while collapsed; a first measurement above this count puts
     * the row in the collapsed state.
     */
    private final int MAX_LINE_COUNT = 5;
    /**
     * Value returned by mTextStateList.get for a position with no entry, which is what makes
     * getView schedule a measurement.
     */
    private final int STATE_UNKNOW = -1;
    private final int STATE_NOT_OVERFLOW = 1;
    private final int STATE_COLLAPSED = 2;
    private final int STATE_EXPANDED = 3;
    /**
     * Holds the fold state of each list position, written by the pre-draw and click listeners and
     * read on every bind; it lives as long as this item, so a recorded state survives view
     * recycling.
     */
    private SparseArray<Integer> mTextStateList;

    private IndividualProductionEntity individualProductionEntity;
    private ResumeDetailAdapter.OnActionResumeListener onActionResumeListener;
    private boolean isShowArrow;

    public IndividualProductionItem(IndividualProductionEntity individualProductionEntity, boolean isShowArrow) {
        this.individualProductionEntity = individualProductionEntity;
        this.isShowArrow = isShowArrow;
        mTextStateList = new SparseArray<Integer>();
    }

    public void setOnActionResumeListener(ResumeDetailAdapter.OnActionResumeListener onActionResumeListener) {
        this.onActionResumeListener = onActionResumeListener;
    }

    public IndividualProductionEntity getIndividualProductionEntity() {
        return individualProductionEntity;
    }

    public void setIndividualProductionEntity(IndividualProductionEntity individualProductionEntity) {
        this.individualProductionEntity = individualProductionEntity;
    }

    @Override
    public View getView(Context mContext, final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.layout_item_resume_production, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.date_tv = (TextView) convertView.findViewById(R.id.date_tv);
            viewHolder.name_tv = (TextView) convertView.findViewById(R.id.name_tv);
            viewHolder.desp_tv = (TextViewAutoLink) convertView.findViewById(R.id.desp_tv);
            viewHolder.expand_or_collapse_tv = (TextView) convertView.findViewById(R.id.expand_or_collapse_tv);
            viewHolder.image_show_hsv = (HorizontalScrollView) convertView.findViewById(R.id.image_show_hsv);
            viewHolder.image_show_ll = (LinearLayout) convertView.findViewById(R.id.image_show_ll);
            viewHolder.iv_arrow = (ImageView) convertView.findViewById(R.id.iv_arrow);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Without the arrow the row gets a plain white background, and with it the selector
        // drawable gives press feedback.
        if (!isShowArrow) {
            viewHolder.iv_arrow.setVisibility(View.GONE);
            convertView.setBackgroundResource(R.color.app_white_color);
        } else {
            convertView.setBackgroundResource(R.drawable.listview_item_selector);
        }

        String finishDate = individualProductionEntity.getFinishDate();
        // The stored finish date string is parsed and reformatted to the dotted year.month.day
        // pattern.
        viewHolder.date_tv.setText(TimesUtils.getDateStr(TimesUtils.getDate(finishDate), "yyyy.MM.dd"));

        String name = individualProductionEntity.getName();
        viewHolder.name_tv.setText(name);

        String desp = individualProductionEntity.getDescription();
        // Missing positions come back as STATE_UNKNOW, so a position that has never been measured
        // takes the first branch.
        int state = mTextStateList.get(position, STATE_UNKNOW);
        if (state == STATE_UNKNOW) {
            // The listener is registered before the text is set, and maxLines is lifted, so that
            // the line count read at pre-draw covers the whole text; a recycled view may still
            // have a five-line cap from another row, which would stop the count at five and hide
            // the overflow.
            viewHolder.desp_tv.getViewTreeObserver().addOnPreDrawListener(addOnPreDrawListener(viewHolder, position));
            viewHolder.desp_tv.setMaxLines(Integer.MAX_VALUE);
            if (!StringUtil.isEmpty(desp)) {
                viewHolder.desp_tv.setText(desp);
            } else {
                viewHolder.desp_tv.setText(R.string.not_available_text);
            }
        } else {
            // The measured state is applied without measuring again; the description text is still
            // set afterwards because the view may be a recycled one showing another row's text.
            switch (state) {
                case STATE_NOT_OVERFLOW:
                    viewHolder.expand_or_collapse_tv.setVisibility(View.GONE);
                    break;
                case STATE_COLLAPSED:
                    viewHolder.desp_tv.setMaxLines(MAX_LINE_COUNT);
                    viewHolder.expand_or_collapse_tv.setVisibility(View.VISIBLE);
                    viewHolder.expand_or_collapse_tv.setText(R.string.look_all_text);
                    break;
                case STATE_EXPANDED:
                    viewHolder.desp_tv.setMaxLines(Integer.MAX_VALUE);
                    viewHolder.expand_or_collapse_tv.setVisibility(View.VISIBLE);
                    viewHolder.expand_or_collapse_tv.setText(R.string.collapse_text);
                    break;
            }
            if (!StringUtil.isEmpty(desp)) {
                viewHolder.desp_tv.setText(desp);
            } else {
                viewHolder.desp_tv.setText(R.string.not_available_text);
            }
        }
        // Rebound on every bind so the listener captures this bind's holder and position instead
        // of those from the view's earlier use.
        viewHolder.expand_or_collapse_tv.setOnClickListener(onClickListener(viewHolder, position));


        List<ResumeAttachmentEntity> list = individualProductionEntity.getResumeAttachmentList();
        // Hidden first so that a recycled row drops a strip left over from another entry when this
        // entry has no attachments; removeAllViews likewise stops thumbnails from piling up on
        // rebind.
        viewHolder.image_show_hsv.setVisibility(View.GONE);
        if (list != null && list.size() > 0) {
            viewHolder.image_show_hsv.setVisibility(View.VISIBLE);
            viewHolder.image_show_ll.removeAllViews();
            for (int i = 0; i < list.size(); i++) {
                viewHolder.image_show_ll.addView(getImageView(mContext, viewHolder.image_show_ll, list.get(i), i));
            }
        }
        return convertView;
    }

    private View getImageView(Context context, ViewGroup parent, ResumeAttachmentEntity model, final int position) {
        // Thumbnails are sized so that five fill the display width minus 35 dp; for example, a
        // 1080-pixel display where 35 dp converts to 105 px gives (1080 - 105) / 5 = 195 px
        // squares.
        int windowWidth = Tools.getDisplayWidth(context) - Tools.dip2px(context, 35);
        final int IMAGE_WIDTH = windowWidth / 5;
        int imagepandding = Tools.dip2px(context, 5);

        View view = LayoutInflater.from(context).inflate(R.layout.layout_item_image, parent, false);
        ViewGroup.LayoutParams linearLayout = view.getLayoutParams();
        linearLayout.width = IMAGE_WIDTH;
        linearLayout.height = IMAGE_WIDTH;
        view.setLayoutParams(linearLayout);
        // The 5 dp left padding spaces the thumbnails, so the image itself is IMAGE_WIDTH minus
        // that padding on each side.
        view.setPadding(imagepandding, 0, 0, 0);

        STGVImageView iv = (STGVImageView) view.findViewById(R.id.image_iv);
        iv.mWidth = iv.mHeight = IMAGE_WIDTH - imagepandding;
        String thumbnail = model.getUrl();
        // Empty URLs and the two literal upload paths checked here get the default drawable
        // instead of a network load.
        if (!StringUtil.isEmpty(thumbnail) && !thumbnail.equals("/upload/null") && !thumbnail.equals("/upload/")) {
            String url = ImageLoaderUtil.getInstance().getQiniuImageSizeUrl(thumbnail, IMAGE_WIDTH, 240);
            ImageLoaderUtil.getInstance().displayImage(context,
                    url, iv, ImageLoaderUtil.getInstance().getOptions());
        } else {
            iv.setImageResource(R.drawable.default_image_bg);
        }
        // The index captured here is the attachment's index in the list, not the row position, and
        // the listener receives it together with the whole attachment list.
        view.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (onActionResumeListener != null) {
                    onActionResumeListener.onImageItemClick(position, individualProductionEntity.getResumeAttachmentList());
                }
            }
        });

        return view;
    }

    private View.OnClickListener onClickListener(final ViewHolder holder, final int position) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the collapsed and expanded states toggle; a not-overflowing or
                // never-measured position ignores the click.
                int state = mTextStateList.get(position, STATE_UNKNOW);
                if (state == STATE_COLLAPSED) {
                    holder.desp_tv.setMaxLines(Integer.MAX_VALUE);
                    holder.expand_or_collapse_tv.setText(R.string.collapse_text);
                    mTextStateList.put(position, STATE_EXPANDED);
                } else if (state == STATE_EXPANDED) {
                    holder.desp_tv.setMaxLines(MAX_LINE_COUNT);
                    holder.expand_or_collapse_tv.setText(R.string.look_all_text);
                    mTextStateList.put(position, STATE_COLLAPSED);
                }
            }
        };
    }

    private ViewTreeObserver.OnPreDrawListener addOnPreDrawListener(final ViewHolder holder, final int position) {
        return new ViewTreeObserver.OnPreDrawListener() {

            @Override
            public boolean onPreDraw() {
                // Removing itself first makes the measurement run once per registration, so later
                // layout passes cannot overwrite the state once it is stored.
                holder.desp_tv.getViewTreeObserver().removeOnPreDrawListener(this);
                int lineCount = holder.desp_tv.getLineCount();
                if (lineCount > MAX_LINE_COUNT) {
                    holder.desp_tv.setMaxLines(MAX_LINE_COUNT);
                    holder.expand_or_collapse_tv.setVisibility(View.VISIBLE);
                    holder.expand_or_collapse_tv.setText(R.string.look_all_text);
                    mTextStateList.put(position, STATE_COLLAPSED);
                } else {
                    holder.expand_or_collapse_tv.setVisibility(View.GONE);
                    mTextStateList.put(position, STATE_NOT_OVERFLOW);
                }
                // Returning true lets the current frame draw; the maxLines change made above
                // causes a further layout.
                return true;
            }
        };
    }

    class ViewHolder {
        TextView date_tv;
        TextView name_tv;
        TextViewAutoLink desp_tv;
        TextView expand_or_collapse_tv;
        HorizontalScrollView image_show_hsv;
        LinearLayout image_show_ll;
        ImageView iv_arrow;
    }
}
