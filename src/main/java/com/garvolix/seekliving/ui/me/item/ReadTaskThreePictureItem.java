/*
 * Binds one post record to a recycled list row showing the author header, location, a horizontally
 * scrolling strip of pictures, a file-count bar, a tag flow and a three-line text body with
 * clickable topic spans. The caller sets the record through setHomeAttention before getView runs,
 * and getView stores the context and builds a fresh DynamicCommonUtil before the helper methods
 * run, since setHeadView and setFiles read those fields. getView splits the record's attachments
 * into pictures and files, and sends each to its own helper. User actions go to the optional
 * OnDynamicActionListener, passing the current record. Content taps open the detail screen, long
 * presses open a copy popup, and picture taps open the full-screen gallery.
 */
package com.garvolix.seekliving.ui.me.item;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.dataobject.GalleryImage;
import com.garvolix.seekliving.dataobject.Picmlist;
import com.garvolix.seekliving.network.entity.FormMataData;
import com.garvolix.seekliving.network.entity.FormMetaProperty;
import com.garvolix.seekliving.network.entity.HomeAttention;
import com.garvolix.seekliving.product.ProductImageGalleryActivity;
import com.garvolix.seekliving.ui.base.adapter.item.BaseAdapterItem;
import com.garvolix.seekliving.ui.dynamic.DynamicCommonUtil;
import com.garvolix.seekliving.ui.dynamic.DynamicCopyUtil;
import com.garvolix.seekliving.ui.dynamic.DynamicDetailsActivity;
import com.garvolix.seekliving.ui.me.adapter.ImageAdapter;
import com.garvolix.seekliving.ui.me.adapter.ReadTaskDynamicAdapter;
import com.garvolix.seekliving.util.dynamicLayout.DynamicParentOperator;
import com.garvolix.seekliving.util.textslider.FlowLayout;
import com.garvolix.seekliving.utils.ImageLoaderUtil;
import com.garvolix.seekliving.utils.StringUtil;
import com.garvolix.seekliving.utils.TimesUtils;
import com.garvolix.seekliving.utils.Tools;
import com.garvolix.seekliving.views.TextViewClickSpan;
import com.garvolix.seekliving.views.image.CircleImageView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;

/**
 * Holds a single record, so a list adapter keeps one instance per row item and calls getView
 * whenever the row is drawn or recycled.
 */
public class ReadTaskThreePictureItem extends BaseAdapterItem {

    /**
     * Overwritten on every getView call; setFiles and setHeadView read it instead of taking a
     * context parameter.
     */
    private Context context;
    /**
     * Click listeners read this field when the click happens, not when getView ran, so they report
     * whichever record is set at that moment.
     */
    private HomeAttention homeAttention;
    private ReadTaskDynamicAdapter.OnDynamicActionListener onDynamicActionListener;
    /**
     * Created anew on each getView before setHeadView, which uses it for the follow button.
     */
    private DynamicCommonUtil dynamicCommonUtil;

    /**
     * Each click handler checks for null, so rows work without a listener and clicks then do
     * nothing.
     */
    public void setOnDynamicActionListener(ReadTaskDynamicAdapter.OnDynamicActionListener onDynamicActionListener) {
        this.onDynamicActionListener = onDynamicActionListener;
    }

    /**
     * Must be called before getView, which reads the record's fields without a null check.
     */
    public void setHomeAttention(HomeAttention homeAttention) {
        this.homeAttention = homeAttention;
    }

    public HomeAttention getHomeAttention() {
        return homeAttention;
    }

    /**
     * Inflates the row only when there is no convertView and otherwise reuses the holder stored in
     * its tag. Every visibility and text is then set again for the current record, because a
     * recycled view still shows the previous record's state.
     */
    @Override
    public View getView(final Context context, int itemPosition, View convertView, ViewGroup parent) {
        this.context = context;
        ThreeViewHolder viewHolder;
        if (null == convertView) {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.layout_item_three_picture, parent, false);

            viewHolder = new ThreeViewHolder();
            viewHolder.user_img = (CircleImageView) convertView.findViewById(R.id.user_img);
            viewHolder.user_name = (TextView) convertView.findViewById(R.id.user_name);
            viewHolder.time_text = (TextView) convertView.findViewById(R.id.time_text);
            viewHolder.totop_tv = (TextView) convertView.findViewById(R.id.totop_tv);
            viewHolder.look_tv = (TextView) convertView.findViewById(R.id.look_tv);
            viewHolder.school_tv = (TextView) convertView.findViewById(R.id.school_tv);
            viewHolder.follow_tv = (TextView) convertView.findViewById(R.id.follow_tv);
            viewHolder.content = (TextView) convertView.findViewById(R.id.content);
            viewHolder.picture_hsv = (HorizontalScrollView) convertView.findViewById(R.id.picture_hsv);
            viewHolder.picture_gv = (GridView) convertView.findViewById(R.id.picture_gv);
            viewHolder.local_text = (TextView) convertView.findViewById(R.id.local_text);
            viewHolder.tv_comment_action = (TextView) convertView.findViewById(R.id.tv_comment_action);
            viewHolder.tv_more_action = (TextView) convertView.findViewById(R.id.tv_more_action);
            viewHolder.dynamic_file_ll = (LinearLayout) convertView.findViewById(R.id.dynamic_file_ll);
            viewHolder.file_count_tv = (TextView) convertView.findViewById(R.id.file_count_tv);
            viewHolder.look_file_tv = (TextView) convertView.findViewById(R.id.look_file_tv);
            viewHolder.dyanmic_lable_flow = (FlowLayout) convertView.findViewById(R.id.dyanmic_lable_flow);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ThreeViewHolder) convertView.getTag();
        }
        dynamicCommonUtil = new DynamicCommonUtil(context);
        setHeadView(viewHolder, homeAttention);

        // The record's position string is the location label; a null or empty value hides the
        // label so a recycled row does not show an old address.
        String readCount = homeAttention.getPosition();
        if (null != readCount && !readCount.equals("")) {
            viewHolder.local_text.setVisibility(View.VISIBLE);
            viewHolder.local_text.setText(readCount);
            viewHolder.local_text.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 显示地图
                    if (null != onDynamicActionListener) {
                        onDynamicActionListener.onAddressClickShowMap(homeAttention);
                    }
                }
            });
        } else {
            viewHolder.local_text.setVisibility(View.GONE);
        }

        // Splits the attachments into the "pic" and "file" lists; either key may be missing, so
        // both lookups are null-checked further on.
        HashMap<String, ArrayList<Picmlist>> dynamicList = StringUtil.filterDynamicList(homeAttention.getPicmlist());
        ArrayList<Picmlist> picList = dynamicList.get("pic");

        if (null != picList && picList.size() > 0) {
            setPicView(context, viewHolder, picList);
            viewHolder.picture_hsv.setVisibility(View.VISIBLE);
        } else {
            viewHolder.picture_hsv.setVisibility(View.GONE);
        }

        // Called even when fileList is null so that setFiles can reset the file bar of a recycled
        // row.
        ArrayList<Picmlist> fileList = dynamicList.get("file");
        setFiles(viewHolder, homeAttention.getPkid(), fileList);

        // Looks for a form field whose physical name is "title". For example, form name "Project"
        // with value "Alpha" gives titleName "Project:" and projectName "Alpha". The loop does not
        // break, so the last such field wins, and any exception while reading metadata leaves both
        // strings empty.
        FormMataData formMataData = homeAttention.getFormdata();
        String titleName = "";
        String projectName = "";
        try {
            if (null != formMataData) {
                List<FormMetaProperty> metadata = formMataData.getMetadata();
                if (null != metadata && metadata.size() > 0) {
                    for (int i = 0; i < metadata.size(); i++) {
                        FormMetaProperty formMetaProperty = metadata.get(i);
                        String formPhysicsName = formMetaProperty.getFormPhysicsName();
                        if (!StringUtil.isEmpty(formPhysicsName)) {
                            if (formPhysicsName.equals("title")) {
                                projectName = formMetaProperty.getSigleValue();
                                titleName = formMetaProperty.getFormName() + ":";
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Caps the body at three lines before the text is set, for all three branches below.
        viewHolder.content.setMaxLines(3);
        String content = homeAttention.getTitle();
        if (null != content && !content.equals("")) {
            viewHolder.content.setVisibility(View.VISIBLE);
            // Styling is used only when the title field produced something and the post text
            // begins with exactly titleName followed by projectName.
            if (!StringUtil.isEmpty(titleName + projectName)) {
                if (content.indexOf(titleName + projectName) == 0) {
                    // Drops the label, so "Project:Alpha rest" becomes "Alpha rest" and the
                    // project name now starts at index 0. String.replace removes every occurrence
                    // of titleName, not only the leading one.
                    content = content.replace(titleName, "");
                    if (!StringUtil.isEmpty(projectName)) {
                        projectName = StringUtil.emojiDealWith(viewHolder.content, projectName);
                    }
                    content = StringUtil.emojiDealWith(viewHolder.content, content);
                    SpannableString spannableStringBuilder = new SpannableString(content);
                    // Spans the projectName characters at the very start of content; this relies
                    // on the title prefix having been stripped so the project name leads the text.
                    // SPAN_EXCLUSIVE_EXCLUSIVE, so text inserted at either end of the range does
                    // not take the style.
                    spannableStringBuilder.setSpan(new TextAppearanceSpan(context, R.style.post_title_style), 0, projectName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    getContentOpeator(context, spannableStringBuilder, viewHolder.content);
                } else {
                    content = StringUtil.emojiDealWith(viewHolder.content, content);
                    SpannableString spannableStringBuilder = new SpannableString(content);

                    getContentOpeator(context, spannableStringBuilder, viewHolder.content);
                }
            } else {
                content = StringUtil.emojiDealWith(viewHolder.content, content);
                SpannableString spannableStringBuilder = new SpannableString(content);

                getContentOpeator(context, spannableStringBuilder, viewHolder.content);
            }
        } else {
            viewHolder.content.setVisibility(View.GONE);
        }
        // The view-task button is set visible and clickable on every bind and sends the record to
        // onItemSubList.
        viewHolder.look_tv.setVisibility(View.VISIBLE);
        viewHolder.look_tv.setText(R.string.look_task);
        viewHolder.look_tv.setBackgroundResource(R.drawable.circle_press_bg);
        viewHolder.look_tv.setClickable(true);

        viewHolder.look_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != onDynamicActionListener) {
                    onDynamicActionListener.onItemSubList(homeAttention);
                }
            }
        });

        // An empty or null discussion count is shown as "0" rather than left blank.
        String commentCount = homeAttention.getDicussnum();
        if (!StringUtil.isEmpty(commentCount)) {
            viewHolder.tv_comment_action.setText(commentCount);
        } else {
            viewHolder.tv_comment_action.setText("0");
        }

        viewHolder.tv_comment_action.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != onDynamicActionListener) {
                    onDynamicActionListener.onAddComment(homeAttention);
                }
            }
        });

        viewHolder.tv_more_action.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != onDynamicActionListener) {
                    onDynamicActionListener.onMoreClick(homeAttention);
                }
            }
        });
        // Fills the tag flow layout for this record through the shared helper.
        dynamicCommonUtil.getLableShow(viewHolder.dyanmic_lable_flow,homeAttention);
        return convertView;
    }

    /**
     * Turns every topic match into a clickable span, sets the text, then attaches tap and
     * long-press handlers. The caller has already passed the text through the emoji handling.
     */
    private void getContentOpeator(final Context context, SpannableString spannableStringBuilder, TextView contentTv) {

        Matcher topicMatcher = StringUtil.topicPattern.matcher(spannableStringBuilder);

        // LinkMovementMethod is installed only when at least one topic is present. The matcher is
        // then reset, because without the reset the loop below would start after the first match
        // and leave it unlinked.
        if (topicMatcher.find()) {
            contentTv.setMovementMethod(LinkMovementMethod.getInstance());
            topicMatcher.reset();
        }
        while (topicMatcher.find()) {
            final String key = topicMatcher.group();
            if (!"".equals(key)) {
                int start = topicMatcher.start();
                int end = topicMatcher.end();

                spannableStringBuilder.setSpan(new TextViewClickSpan(context) {
                    @Override
                    public void onClick(View widget) {
                        if (null != onDynamicActionListener) {
                            // Passes the matched text without its first and last characters, so a
                            // five-character match yields its middle three as the topic name.
                            onDynamicActionListener.onTopicNameClick(key.substring(1, key.length() - 1));
                        }
                    }
                }, start, end, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        // BufferType.SPANNABLE keeps the clickable spans active in the TextView.
        contentTv.setText(spannableStringBuilder, TextView.BufferType.SPANNABLE);

        // Runs after setText so the HTML-text processing works on the spanned content already in
        // the view.
        DynamicParentOperator.WebHtmlTextOperator(context, contentTv);

        // A tap anywhere outside a topic span opens the detail screen for the record held when the
        // tap happens.
        contentTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DynamicDetailsActivity.Start(context, homeAttention, false);
            }
        });

        // Greys the background and opens the copy popup for this TextView. Returning true consumes
        // the long press so no tap follows it; if the popup fails, it returns false and the press
        // is not consumed.
        contentTv.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                try {
                    v.setBackgroundResource(R.color.gray_line_color);
                    DynamicCopyUtil dynamicCopyUtil = new DynamicCopyUtil(context,(TextView)v);
                    dynamicCopyUtil.initPopupWindow();
                    dynamicCopyUtil.showCopyListWindow(v);
                    return true;
                } catch (Exception e) {
                    e.printStackTrace();
                    return false;
                }
            }
        });
    }

    /**
     * Fills the author row: avatar, name, relative time, an optional school label and the follow
     * button state.
     */
    private void setHeadView(ThreeViewHolder viewHolder, HomeAttention homeAttention) {
        String img = homeAttention.getHeadimg();
        String pfName = homeAttention.getPfname();
        final String pfId = homeAttention.getPfid();
        // An empty path, or one of the two "/upload" placeholder paths, shows the default head
        // image instead of loading a URL.
        if (StringUtil.isEmpty(img) || img.equals("/upload/null") || img.equals("/upload/")) {
            viewHolder.user_img.setImageResource(R.drawable.head_default);
        } else {
            // Requests an avatar URL sized to 50dp in pixels so the loaded image matches the
            // circular view.
            ImageLoaderUtil.getInstance().displayImage(
                    context,
                    ImageLoaderUtil.getInstance().getQiniuImageSizeUrl(img, Tools.dip2px(context, 50)),
                    viewHolder.user_img, ImageLoaderUtil.getInstance().getHeaderOptions());
        }
        viewHolder.user_name.setText(pfName);
        String publishtime = homeAttention.getPublishtime();
        // The time text is set only when a publish time is present; otherwise the view keeps
        // whatever text it already had.
        if (!StringUtil.isEmpty(publishtime)) {
            viewHolder.time_text.setText(TimesUtils.getDateCompareCurrentDate(publishtime));
        }
        viewHolder.user_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != onDynamicActionListener) {
                    onDynamicActionListener.onHeadImgClick(pfId);
                }
            }
        });
        // The top and school labels start hidden on each bind and only the school label can be
        // turned back on below.
        viewHolder.totop_tv.setVisibility(View.GONE);
        viewHolder.school_tv.setVisibility(View.GONE);
        String[] tagArr = homeAttention.getTagarray();
        String shoolName = "";
        if (null != tagArr && tagArr.length > 0) {
            // Only tags that match the school-tag pattern are split on "$". A tag whose first part
            // is "realName" supplies the school name from its second part, and a later matching
            // tag replaces an earlier one.
            for (String tag : tagArr) {
                // 是否为top推广或者认证信息
                if (StringUtil.isInputFromatCorrect(tag, StringUtil.schoolTag_REGEX)) {
                    String[] tagRealArr = tag.split("\\$");
                    String topTAg = tagRealArr[0];
                    if (topTAg.equals("realName")) {
                        //调整为学校的显示名称
                        shoolName = tagRealArr[1];
                    }
                }
            }
            if (!StringUtil.isEmpty(shoolName)) {
                viewHolder.school_tv.setVisibility(View.VISIBLE);
                viewHolder.school_tv.setText(shoolName);
                // When a school name is shown, the time text's compound drawables are removed.
                viewHolder.time_text.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);

            }
        }
        // Sets the follow button from the record's follow flag and author id, then lets the helper
        // wire the follow action for this record.
        dynamicCommonUtil.setFollowView(viewHolder.follow_tv,homeAttention.getIffollow(),homeAttention.getPfid());
        dynamicCommonUtil.getFollowUser(viewHolder.follow_tv,homeAttention);
    }

    /**
     * 设置图片
     *
     * @param context
     * @param viewHolder
     * @param picurlList
     */
    private void setPicView(Context context, ThreeViewHolder viewHolder, List<Picmlist> picurlList) {
        // Sizes the grid so all pictures sit in a single row inside the horizontal scroll view.
        final List<Picmlist> tempList = picurlList;
        int len = picurlList.size();
        viewHolder.picture_gv.setSelector(new ColorDrawable(Color.TRANSPARENT));// 点击的时候控制er不显示

        // Splits the screen width minus 26dp among three cells. For a 1080px screen where 26dp is
        // 78px, the width is (1080-78)/3 = 334 and the height is 334*3/4 = 250 in integer math.
        int displayWidth = (Tools.getDisplayWidth(context) - Tools.dip2px(context, 26)) / 3;//图片宽度
        int displayHeight = displayWidth * 3 / 4;//图片框的高度

        // The grid is made len cells wide, so five pictures at 334px give 1670px. This is wider
        // than the screen, which lets the enclosing HorizontalScrollView scroll.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(displayWidth * len,
                displayHeight);
        viewHolder.picture_gv.setLayoutParams(params);
        viewHolder.picture_gv.setColumnWidth(displayWidth);// 列宽
        viewHolder.picture_gv.setHorizontalSpacing(Tools.dip2px(context, 2)); // 图片之间的间距
        viewHolder.picture_gv.setStretchMode(GridView.NO_STRETCH);

        // One column per picture together with NO_STRETCH keeps every cell at the column width in
        // a single row.
        viewHolder.picture_gv.setNumColumns(len);

        ImageAdapter imageAdapter = new ImageAdapter(context);
        imageAdapter.addModels(picurlList);
        viewHolder.picture_gv.setAdapter(imageAdapter);
        viewHolder.picture_gv
                .setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view,
                                            int position, long id) {
                        // The clicked position is passed through so the gallery opens on the
                        // tapped picture.
                        openImageGalleryView(context, position, tempList);
                    }

                });

    }

    /**
     * 打开图片全屏
     */
    private void openImageGalleryView(Context context, int position,
                                      List<Picmlist> picurlList) {
        // Builds gallery entries from every picture's URL, passed through getQiniuImageSizeUrl,
        // together with its tag list. Any exception while building the list or starting the
        // activity is printed and nothing opens.
        try {
            List<GalleryImage> imglist = new ArrayList<GalleryImage>();
            for (int i = 0; i < picurlList.size(); i++) {
                Picmlist picurl = picurlList.get(i);
                String imgUrl = picurl.getImgurl();
                imgUrl = ImageLoaderUtil.getInstance().getQiniuImageSizeUrl(imgUrl);
                GalleryImage gImage = new GalleryImage();
                gImage.setUrl(imgUrl);
                gImage.setTaglist(picurl.getTaglisttemp());
                imglist.add(gImage);
            }

            Intent gallery = new Intent(context, ProductImageGalleryActivity.class);
            // The gallery receives a one-based index, so the first picture is sent as 1.
            gallery.putExtra("index", position + 1);
            gallery.putExtra("imglist", (Serializable) imglist);
            context.startActivity(gallery);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Caches the row's views so recycled rows skip findViewById; getView stores it as the
     * convertView tag.
     */
    private class ThreeViewHolder {
        CircleImageView user_img;
        TextView user_name;
        TextView time_text;
        TextView totop_tv;
        TextView school_tv;
        TextView follow_tv;
        TextView look_tv;
        TextView content;
        HorizontalScrollView picture_hsv;
        GridView picture_gv;
        TextView local_text;
        TextView tv_comment_action;
        TextView tv_more_action;

        LinearLayout dynamic_file_ll;
        TextView file_count_tv;
        TextView look_file_tv;
        FlowLayout dyanmic_lable_flow;
    }


    /**
     * Shows the file bar with the file count, and sets the button that passes the record id and
     * file list to onLookMoreFileClick.
     */
    private void setFiles(ThreeViewHolder viewHolder, final String pkid, final ArrayList<Picmlist> fileList) {
        // Hides the bar and resets the count to "0" first, because a recycled row may still show
        // the previous record's files.
        viewHolder.dynamic_file_ll.setVisibility(View.GONE);
        viewHolder.file_count_tv.setText(context.getString(R.string.file_count_text,"0"));
        if(null != fileList && fileList.size() > 0){
            viewHolder.dynamic_file_ll.setVisibility(View.VISIBLE);
            viewHolder.file_count_tv.setText(context.getString(R.string.file_count_text, String.valueOf(fileList.size())));
            viewHolder.look_file_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(null != onDynamicActionListener){
                        onDynamicActionListener.onLookMoreFileClick(pkid, fileList);
                    }
                }
            });
        }
    }



}
