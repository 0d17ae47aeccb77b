/*
 * Renders the main card of a dynamic post. The card holds the author's avatar and name, a
 * topic-prefixed description that collapses to three lines, a tagged image, and the names of users
 * who liked it. It also shows like and comment counts, a price line, and like, comment and share
 * actions. onInitLayout finds the views and sends every tap to a method of the adapter's
 * OnActionListener, passing the position read at tap time. onRefreshView rebinds everything from
 * the model. The collapse state is not kept here; it is read from the model's spread flag on each
 * refresh. The isDetail flag, set by the owner, decides whether the comment separator can show.
 */
package com.garvolix.seekliving.ui.main.jobshow.item;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garvolix.label.tagview.TagInfo;
import com.garvolix.label.tagview.TagsView;
import com.garvolix.seekliving.R;
import com.garvolix.seekliving.db.model.UserModel;
import com.garvolix.seekliving.ui.base.adapter.DefaultViewItem;
import com.garvolix.seekliving.ui.main.jobshow.adapter.DynamicAdapter;
import com.garvolix.seekliving.ui.main.jobshow.model.DynamicModel;
import com.garvolix.seekliving.utils.ImageLoaderUtil;
import com.garvolix.seekliving.utils.StringUtils;
import com.garvolix.seekliving.utils.ToastUtil;
import com.garvolix.seekliving.views.image.CircleImageView;
import com.garvolix.seekliving.views.TextViewClickSpan;

import java.util.List;

@SuppressLint("NewApi")
public class DynamicViewItem extends DefaultViewItem<DynamicModel> {

    private CircleImageView userHeaderIV;
    private TextView userNameTV;
    private TextView validateTV;
    private TextView timeTV;
    private TextView descriptionTV;
    private TextView likeTV;
    private TextView shareTV;

    private TextView tv_job_like;
    private TextView tv_job_comment;
    private TextView tv_job_price;
    private TextView descriptionOpTV;

    private DynamicAdapter.OnActionListener onActionListener;
    /**
     * 详情的标识
     */
    private boolean isDetail = false;
    /**
     * Built once in the constructor from the title bar color and reused on every refresh to paint
     * the liking users' names.
     */
    private ColorStateList redColors;
    private TagsView tagView;
    // 分割线
    private View job_speator_content;

    public DynamicViewItem(Context context, ViewGroup parent) {
        super(context, parent);
        this.redColors = ColorStateList.valueOf(getColor(R.color.title_bar_bg_color));
    }

    public void setDetail(boolean isDetail) {
        this.isDetail = isDetail;
    }

    public void setOnActionListener(DynamicAdapter.OnActionListener onActionListener) {
        this.onActionListener = onActionListener;
    }

    @Override
    public int onCreateLayout() {
        return R.layout.layout_item_job_show_dynamic;
    }

    @Override
    public void onInitLayout(View view) {
        RelativeLayout headerRL = (RelativeLayout) view.findViewById(R.id.rl_header);
        userHeaderIV = (CircleImageView) findViewById(R.id.iv_user_header);
        userNameTV = (TextView) findViewById(R.id.tv_user_name);
        validateTV = (TextView) findViewById(R.id.tv_validate);
        // Hidden right after lookup, and nothing in this class makes it visible again.
        validateTV.setVisibility(View.INVISIBLE);
        timeTV = (TextView) findViewById(R.id.tv_time);
        tagView = (TagsView) findViewById(R.id.tagsView);
        descriptionTV = (TextView) findViewById(R.id.desc_tv);
        descriptionOpTV = (TextView) findViewById(R.id.desc_op_tv);
        descriptionOpTV.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (DynamicViewItem.this.onActionListener != null)
                    DynamicViewItem.this.onActionListener
                            .onSpreadDescriptionClick(getPosition());
            }
        });
        likeTV = (TextView) findViewById(R.id.tv_like);
        tv_job_like = (TextView) findViewById(R.id.tv_job_like);

        // Taps on the header area and on the tag image both map to onItemClick. The avatar inside
        // the header has its own listener and reports onHeadImageClick instead.
        headerRL.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (DynamicViewItem.this.onActionListener != null)
                    DynamicViewItem.this.onActionListener.onItemClick(getPosition());
            }
        });

        userHeaderIV.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (DynamicViewItem.this.onActionListener != null)
                    DynamicViewItem.this.onActionListener.onHeadImageClick(getPosition());
            }
        });
        tagView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                if (DynamicViewItem.this.onActionListener != null)
                    DynamicViewItem.this.onActionListener.onItemClick(getPosition());
            }
        });

        tv_job_like.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onActionListener != null)
                    onActionListener.onLike(getPosition());
            }
        });

        tv_job_comment = (TextView) view.findViewById(R.id.tv_job_comment);
        tv_job_comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onActionListener != null)
                    onActionListener.onComment(getPosition());
            }
        });

        shareTV = (TextView) findViewById(R.id.tv_job_share);
        shareTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onActionListener != null)
                    onActionListener.onShare(getPosition());
            }
        });

        // 长按响应事件
        tagView.setOnLongClickListener(new View.OnLongClickListener() {

            @Override
            public boolean onLongClick(View v) {
                if (DynamicViewItem.this.onActionListener != null)
                    DynamicViewItem.this.onActionListener.onLongImageClick(getPosition());
                // Returning false leaves the long press unconsumed, so on release Android can
                // still deliver the ordinary click to the tag view, which also fires onItemClick.
                return false;
            }
        });

        // 分割线
        job_speator_content = findViewById(R.id.job_speator_content);

        tv_job_price = (TextView) findViewById(R.id.tv_job_price);
    }

    @Override
    public void onRefreshView(int position, final DynamicModel model) {
        super.onRefreshView(position, model);
        // Only models of the Dynamic view type are bound. Any other model, or null, returns before
        // any view is touched.
        if (model == null || model.getViewType() != DynamicAdapter.ViewType.Dynamic) {
            return;
        }

        // Without an image URL the avatar falls back to the default contact photo, so a reused row
        // does not keep an earlier author's picture.
        if (!TextUtils.isEmpty(model.getActUserImageUrl())) {
            ImageLoaderUtil.getInstance().displaySmallHeadImage(getContext(),
                    model.getActUserImageUrl(), userHeaderIV);
        } else {
            userHeaderIV.setImageResource(R.drawable.icon_me_contact_photo);
        }
        userNameTV.setText(model.getCreator());

        String actDescription = model.getActDescription();
        String topicName = model.getTopicName();
        // The description block is hidden only when both the topic and the description are empty.
        if (TextUtils.isEmpty(topicName) && TextUtils.isEmpty(actDescription)) {
            descriptionTV.setVisibility(View.GONE);
            descriptionOpTV.setVisibility(View.GONE);
        } else {
            descriptionTV.setVisibility(View.VISIBLE);
            StringBuffer buffer = new StringBuffer();

            // A non-empty topic is wrapped in hash signs ahead of the description. Topic "Chef"
            // with description "hiring now" gives "#Chef#hiring now".
            buffer.append(!StringUtils.isEmpty(topicName) ? "#" + topicName + "#" : "");
            buffer.append(actDescription);

            descriptionTV.setText(buffer.toString());

            // Copied into a final local so the posted runnable sees the value for this bind.
            final boolean spread = model.isSpread();

            // The line count is only known after the text view has been laid out with the new
            // text, so the check is posted to run after layout. Text of three lines or fewer hides
            // the expand control. Longer text shows the control, and either lifts the line limit
            // when spread is true or caps it at three lines with the expand label. For a five-line
            // description with spread false, three lines show and the control reads the spread
            // string.
            descriptionTV.post(new Runnable() {
                @Override
                public void run() {
                    System.out.println("descriptionTV" + descriptionTV.getLineCount());
                    if (descriptionTV.getLineCount() <= 3) {
                        descriptionOpTV.setVisibility(View.GONE);
                        descriptionTV.setMaxLines(3);
                    } else {
                        descriptionOpTV.setVisibility(View.VISIBLE);
                        if (spread) {
                            descriptionTV.setMaxLines(Integer.MAX_VALUE);
                            descriptionOpTV.setText(R.string.job_show_description_shrinkup);
                        } else {
                            descriptionTV.setMaxLines(3);
                            descriptionOpTV.setText(R.string.job_show_description_spread);
                        }
                    }
                }
            });

            // The spannable is built from the text just set. setKeyworkClickable receives
            // StringUtils.topicPattern and a span whose style paints text in the title bar color
            // with no underline. A click on that span reports onClickTopic for this row.
            SpannableString ss = new SpannableString(descriptionTV.getText());

            TextViewClickSpan.setKeyworkClickable(descriptionTV, ss, StringUtils.topicPattern,
                    new TextViewClickSpan(new TextViewClickSpan.OnTextviewClickListener() {

                        @Override
                        public void setStyle(TextPaint ds) {
                            ds.setColor(getContext().getResources().getColor(
                                    R.color.title_bar_bg_color));
                            ds.setUnderlineText(false);
                        }

                        @Override
                        public void clickTextView() {
                            if (onActionListener != null) {
                                onActionListener.onClickTopic(getPosition());
                            }
                        }
                    }));
        }

        // A model with no creation time leaves the time view's current text. Likewise, the image
        // below is only loaded when a URL exists.
        if (!TextUtils.isEmpty(model.getCreateOn())) {
            timeTV.setText(model.getCreateOn());
        }

        if (!TextUtils.isEmpty(model.getActImageUrl())) {
            ImageLoaderUtil.getInstance().displayMediumDynamicImage(getContext(),
                    model.getActImageUrl(), tagView.getBackImageView());
        }

        if (model.getActTags() != null) {
            tagView.setTagInfoModels(model.getActTags());
            // The tag listener is set again on each refresh. A tag tap shows the tag's bname in a
            // toast, then forwards the TagInfo to onTagClick.
            tagView.setOnTagClickListener(new TagsView.OnTagClickListener() {
                @Override
                public void onTagClick(View view, TagInfo info) {
                    ToastUtil.show(getContext(), info.bname);
                    if (onActionListener != null) {
                        onActionListener.onTagClick(info);
                    }
                }
            });
        }
        List<UserModel> actLikeUser = model.getActLikeUser();

        // The like line joins every liking user's name with commas, then appends a suffix that
        // carries the model's like count rather than the list size. With users A and B and a like
        // count of 5, the text is "A,B等5人觉得很赞".
        if (actLikeUser != null && actLikeUser.size() > 0) {
            likeTV.setVisibility(View.VISIBLE);
            StringBuffer stringBuffer = new StringBuffer();
            for (int i = 0; i < actLikeUser.size(); i++) {
                stringBuffer.append(actLikeUser.get(i).getUserName());
                if (i < actLikeUser.size() - 1) {
                    stringBuffer.append(",");
                }
            }
            String content;
            if (actLikeUser.size() > 0) {
                content = "等" + model.getActLikeCount() + "人觉得很赞";
            } else {
                content = actLikeUser.size() + "人觉得很赞";
            }

            stringBuffer.append(content);

            SpannableStringBuilder spanBuilder = new SpannableStringBuilder(stringBuffer.toString());

            // The span runs from 0 to the full length minus the suffix, so only the names take the
            // red color, at likeTV's own text size. For "A,B等5人觉得很赞" it covers "A,B".
            // SPAN_EXCLUSIVE_INCLUSIVE extends the span over any text inserted at its end.
            spanBuilder
                    .setSpan(
                            new TextAppearanceSpan(null, 0,
                                    (int) likeTV.getTextSize(), redColors, null),
                            0, stringBuffer.length() - content.length(),
                            Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            likeTV.setText(spanBuilder);
        } else {
            likeTV.setVisibility(View.GONE);
        }

        Drawable drawable = getContext().getResources().getDrawable(
                R.drawable.icon_job_show_more);
        // setCompoundDrawables draws nothing unless bounds are set, so each drawable here is given
        // its minimum size before it is attached.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        shareTV.setCompoundDrawables(drawable, null, null, null);

        int like = model.getActLikeCount();

        // A like count of zero or less shows a single space instead of a number. The comment count
        // below is always shown, including 0.
        if (like <= 0) {
            tv_job_like.setText(" ");
        } else {
            tv_job_like.setText(String.valueOf(model.getActLikeCount()));
        }

        int actCommentCount = model.getActCommentCount();
        tv_job_comment.setText(String.valueOf(model.getActCommentCount()));

        // The separator appears only when isDetail is true and there is at least one comment;
        // every other case hides it.
        if (actCommentCount == 0) {
            job_speator_content.setVisibility(View.GONE);
        } else {
            if (isDetail) {
                job_speator_content.setVisibility(View.VISIBLE);
            } else {
                job_speator_content.setVisibility(View.GONE);
            }
        }

        String priceInfo = model.getPriceInfo();

        if (!StringUtils.isEmpty(priceInfo)) {
            tv_job_price.setText(priceInfo);
        } else {
            // An empty price clears the view explicitly, so a reused row does not show another
            // post's price.
            tv_job_price.setText("");
        }

        // The filled flag icon is used when getLike() is true and the plain one otherwise. Each
        // icon gets its bounds set the same way as the share icon.
        if (model.getLike()) {
            Drawable likedrawable = getContext().getResources().getDrawable(R.drawable.icon_liked_flag);
            likedrawable.setBounds(0, 0, likedrawable.getMinimumWidth(),
                    likedrawable.getMinimumHeight());
            tv_job_like.setCompoundDrawables(likedrawable, null, null, null);
        } else {
            Drawable likedrawable = getContext().getResources().getDrawable(
                    R.drawable.icon_like_flag);
            likedrawable.setBounds(0, 0, likedrawable.getMinimumWidth(),
                    likedrawable.getMinimumHeight());
            tv_job_like.setCompoundDrawables(likedrawable, null, null, null);
        }
    }
}
