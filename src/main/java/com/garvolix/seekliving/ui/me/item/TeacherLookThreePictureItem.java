/*
 * Renders one feed post (a HomeAttention) into a reusable list row: author header, location, a
 * horizontally scrolling strip of pictures, an attached-files bar, title text with clickable topic
 * spans, a like button, comment and more actions, and labels. getView inflates or recycles the row
 * through a view holder, then fills each part from the post given earlier through
 * setHomeAttention, calling setHeadView, setPicView, setFiles and releaseHtmlText for the larger
 * parts. Most taps are forwarded to the optional OnDynamicActionListener. Opening the details
 * screen, the image gallery and the copy popup are started here directly. The post must be set
 * before getView runs, because getView reads it without a null check.
 */
package com.garvolix.seekliving.ui.me.item;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.text.Spannable;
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
import com.garvolix.seekliving.ui.me.adapter.TeacherLookDynamicAdapter;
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

public class TeacherLookThreePictureItem extends BaseAdapterItem {

    /**
     * The single post this item draws; getView, the helpers and every click handler read it, so it
     * has to be set before the row is bound.
     */
    private HomeAttention homeAttention;
    /**
     * Receiver for user actions; each handler checks it for null, so while it is unset those taps
     * do nothing.
     */
    private TeacherLookDynamicAdapter.OnDynamicActionListener onDynamicActionListener;

    public void setOnDynamicActionListener(
            TeacherLookDynamicAdapter.OnDynamicActionListener onDynamicActionListener) {
        this.onDynamicActionListener = onDynamicActionListener;
    }

    public void setHomeAttention(HomeAttention homeAttention) {
        this.homeAttention = homeAttention;
    }

    public HomeAttention getHomeAttention() {
        return homeAttention;
    }

    /**
     * Caches the row's child views so a recycled convertView can skip findViewById; the holder is
     * stored as the row view's tag.
     */
    private class ThreeViewHolder {
        CircleImageView user_img; //头像
        TextView user_name; //名称
        TextView time_text; //时间
        TextView totop_tv; //置顶
        TextView look_tv; //查看
        TextView school_tv; //学校
        TextView follow_tv; //关注
        TextView content; //内容
        HorizontalScrollView picture_hsv;//图片
        GridView picture_gv;           //图片Gridview
        TextView local_text; //位置
        TextView tv_comment_action; //评论
        TextView tv_more_action;//更多

        private LinearLayout dynamic_file_ll;
        private TextView file_count_tv;//文件个数
        private TextView look_file_tv;//查看文件

        private FlowLayout dyanmic_lable_flow;
    }

    /**
     * Rebuilt on every getView call with the current context; setHeadView uses it, so it must be
     * assigned before setHeadView is called.
     */
    private DynamicCommonUtil dynamicCommonUtil;
    /**
     * Kept from getView because setHeadView and setFiles read this field instead of taking a
     * context parameter.
     */
    private Context context;

    /**
     * Because a recycled row still shows the previous post, most parts below are set in both
     * branches (shown or hidden) so old content does not carry over.
     */
    @Override
    public View getView(final Context context, final int index, View convertView, ViewGroup parent) {

        this.context = context;
        final ThreeViewHolder threeViewHolder;
        if (convertView == null) {
            // Inflated with attachToRoot false so the list view attaches the row itself.
            convertView =
                    LayoutInflater.from(context).inflate(R.layout.layout_item_three_picture,
                            parent, false);
            threeViewHolder = new ThreeViewHolder();
            threeViewHolder.user_img = (CircleImageView) convertView.findViewById(R.id.user_img);
            threeViewHolder.user_name = (TextView) convertView.findViewById(R.id.user_name);
            threeViewHolder.time_text = (TextView) convertView.findViewById(R.id.time_text);
            threeViewHolder.totop_tv = (TextView) convertView.findViewById(R.id.totop_tv);
            threeViewHolder.look_tv = (TextView) convertView.findViewById(R.id.look_tv);
            threeViewHolder.school_tv = (TextView) convertView.findViewById(R.id.school_tv);
            threeViewHolder.follow_tv = (TextView) convertView.findViewById(R.id.follow_tv);
            threeViewHolder.content = (TextView) convertView.findViewById(R.id.content);
            threeViewHolder.picture_hsv =
                    (HorizontalScrollView) convertView.findViewById(R.id.picture_hsv);
            threeViewHolder.picture_gv = (GridView) convertView.findViewById(R.id.picture_gv);
            threeViewHolder.local_text = (TextView) convertView.findViewById(R.id.local_text);
            threeViewHolder.tv_comment_action =
                    (TextView) convertView.findViewById(R.id.tv_comment_action);
            threeViewHolder.tv_more_action = (TextView) convertView.findViewById(R.id.tv_more_action);

            threeViewHolder.dynamic_file_ll =
                    (LinearLayout) convertView.findViewById(R.id.dynamic_file_ll);
            threeViewHolder.file_count_tv = (TextView) convertView.findViewById(R.id.file_count_tv);
            threeViewHolder.look_file_tv = (TextView) convertView.findViewById(R.id.look_file_tv);
            threeViewHolder.dyanmic_lable_flow =
                    (FlowLayout) convertView.findViewById(R.id.dyanmic_lable_flow);
            convertView.setTag(threeViewHolder);
        } else {
            threeViewHolder = (ThreeViewHolder) convertView.getTag();
        }
        // Has to run before setHeadView, which uses dynamicCommonUtil for the follow button.
        dynamicCommonUtil = new DynamicCommonUtil(context);
        setHeadView(threeViewHolder, homeAttention);

        // A null or empty position hides the location line; otherwise tapping it asks the listener
        // to show the post on a map.
        String local = homeAttention.getPosition(); // 位置
        if (local != null && !local.equals("")) {
            threeViewHolder.local_text.setVisibility(View.VISIBLE);
            threeViewHolder.local_text.setText(local);
            threeViewHolder.local_text.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onDynamicActionListener != null) {
                        onDynamicActionListener.onAddressClickShowMap(homeAttention);
                    }
                }
            });
        } else {
            threeViewHolder.local_text.setVisibility(View.GONE);
        }

        // filterDynamicList splits the attachments into groups read under the keys "pic" and
        // "file"; a missing group comes back as null, which the picture check and setFiles both
        // tolerate.
        HashMap<String, ArrayList<Picmlist>> map =
                StringUtil.filterDynamicList(homeAttention.getPicmlist());
        ArrayList<Picmlist> mList = map.get("pic");
        if (mList != null && mList.size() > 0) {
            setPicView(context, threeViewHolder, mList);
            threeViewHolder.picture_hsv.setVisibility(View.VISIBLE);
        } else {
            threeViewHolder.picture_hsv.setVisibility(View.GONE);
        }

        setFiles(threeViewHolder, homeAttention.getPkid(), map.get("file"));
        FormMataData formdata;
        String title;
        String formTitle = "";
        String formName = "";
        formdata = homeAttention.getFormdata();
        // Scans the form metadata for properties whose physics name is "title"; if several match,
        // the last one wins. Example: form name "Topic" with value "Math" leaves formTitle
        // "Topic:" and formName "Math".
        if (formdata != null) {
            List<FormMetaProperty> formRepeat = formdata.getMetadata();
            if (formRepeat != null && formRepeat.size() > 0) {
                for (int i = 0; i < formRepeat.size(); i++) {
                    FormMetaProperty property = formRepeat.get(i);
                    String fromPhysicsName = property.getFormPhysicsName();
                    if (StringUtil.isEmpty(fromPhysicsName)) {
                        continue;
                    }
                    if (fromPhysicsName.equals("title")) {
                        formName = property.getSigleValue();
                        formTitle = property.getFormName() + ":";
                    }
                }
            }
        }
        // Caps the post text at three visible lines in the list.
        threeViewHolder.content.setMaxLines(3);
        title = homeAttention.getTitle();
        if (title != null && !title.equals("")) {
            threeViewHolder.content.setVisibility(View.VISIBLE);
            // 标题是否以表单标题开头
            boolean isEmpty =
                    StringUtil.isEmpty(formTitle + formName) || title.indexOf(formTitle + formName)
                            != 0;
            if (isEmpty) {
                String simpleTitle = StringUtil.emojiDealWith(threeViewHolder.content, title);
                releaseHtmlText(context, new SpannableString(simpleTitle), threeViewHolder.content);
            } else {
                // Removes every occurrence of formTitle, so "Topic:Math notes" becomes "Math
                // notes". The first formName.length() characters of the processed text ("Math")
                // then get the post title style.
                String replace = title.replace(formTitle, "");
                if (!StringUtil.isEmpty(formName)) {
                    formName = StringUtil.emojiDealWith(threeViewHolder.content, formName);
                }
                String simpleContent = StringUtil.emojiDealWith(threeViewHolder.content, replace);
                SpannableString string = new SpannableString(simpleContent);
                if (!StringUtil.isEmpty(formName)) {
                    string.setSpan(new TextAppearanceSpan(context, R.style.post_title_style), 0,
                            formName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                releaseHtmlText(context, string, threeViewHolder.content);
            }
        } else {
            threeViewHolder.content.setVisibility(View.GONE);
        }
        threeViewHolder.look_tv.setVisibility(View.VISIBLE);
        // "1" means the viewer already liked the post: the button turns gray with the liked text;
        // otherwise it is brown and clickable.
        final String islike = homeAttention.getIslike(); //	是否赞过     1:已赞
        if (islike.equals("1")) {
            threeViewHolder.look_tv.setTextColor(context.getResources().getColor(
                    R.color.app_black9_content_color));
            threeViewHolder.look_tv.setText(R.string.look_text);
            threeViewHolder.look_tv.setBackgroundResource(R.drawable.circle_normal_bg);
            threeViewHolder.look_tv.setClickable(false);
        } else {
            threeViewHolder.look_tv.setText(R.string.look_un_text);
            threeViewHolder.look_tv.setBackgroundResource(R.drawable.circle_press_bg);
            threeViewHolder.look_tv.setClickable(true);
            threeViewHolder.look_tv.setTextColor(context.getResources().getColor(
                    R.color.app_text_brown_color));
        }
        threeViewHolder.look_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // islike is captured at bind time, so a tap on an already liked row never reaches
                // onLikeClick; index is passed so the listener can find the row to update.
                if (!islike.equals("1")) {
                    if (onDynamicActionListener != null) {
                        onDynamicActionListener.onLikeClick(homeAttention, index);
                    }
                }
            }
        });
        // A null or empty count is shown as "0".
        String discussnum = homeAttention.getDicussnum();// 评论的数量
        if (!StringUtil.isEmpty(discussnum)) {
            threeViewHolder.tv_comment_action.setText(discussnum);
        } else {
            threeViewHolder.tv_comment_action.setText("0");
        }

        threeViewHolder.tv_comment_action.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onDynamicActionListener != null) {
                    onDynamicActionListener.onAddComment(homeAttention);
                }
            }
        });

        threeViewHolder.tv_more_action.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onDynamicActionListener != null) {
                    onDynamicActionListener.onMoreClick(homeAttention);
                }
            }
        });
        // Fills the label flow layout for this post.
        dynamicCommonUtil.getLableShow(threeViewHolder.dyanmic_lable_flow, homeAttention);
        return convertView;
    }

    /**
     * Makes topic matches in the text clickable, sets the text, and wires tap and long-press on
     * the whole text view.
     */
    private void releaseHtmlText(Context context, SpannableString string, TextView tv) {
        Matcher topicMatcher = StringUtil.topicPattern.matcher(string);
        // A first find probes for any topic; only then is LinkMovementMethod set so the spans
        // receive taps. reset rewinds the matcher, without it the loop below would skip the first
        // topic.
        if (topicMatcher.find()) {
            tv.setMovementMethod(LinkMovementMethod.getInstance());
            topicMatcher.reset();
        }
        while (topicMatcher.find()) {
            final String key = topicMatcher.group();
            if (!"".equals(key)) {
                int start = topicMatcher.start();
                int end = topicMatcher.end();
                // Each non-empty match gets a click span; onClick drops the first and last
                // characters of the match before passing the topic name, so a five-character match
                // sends its middle three.
                string.setSpan(new TextViewClickSpan(context) {
                    @Override
                    public void onClick(View widget) {
                        if (onDynamicActionListener != null) {
                            onDynamicActionListener.onTopicNameClick(key.substring(1,
                                    key.length() - 1));
                        }
                    }
                }, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        // The SPANNABLE buffer type keeps the click and style spans; WebHtmlTextOperator then
        // processes the text view further.
        tv.setText(string, TextView.BufferType.SPANNABLE);
        DynamicParentOperator.WebHtmlTextOperator(context, tv);
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A plain tap on the text opens the post details screen.
                DynamicDetailsActivity.Start(context, homeAttention, false);
            }
        });

        // Long press highlights the text and shows a copy popup; returning true consumes the press
        // so the tap handler does not also fire. If building the popup throws, the error is
        // printed and false is returned.
        tv.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                try {
                    v.setBackgroundResource(R.color.gray_line_color);
                    DynamicCopyUtil dynamicCopyUtil = new DynamicCopyUtil(context, (TextView) v);
                    dynamicCopyUtil.initPopupWindow();
                    dynamicCopyUtil.showCopyListWindow(v);
                    return true;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return false;
            }
        });
    }

    /**
     * Fills avatar, name, time, school and follow button from the post.
     */
    private void setHeadView(ThreeViewHolder threeViewHolder, final HomeAttention homeAttention) {
        String headImg = homeAttention.getHeadimg(); // 头像
        final String pfName = homeAttention.getPfname(); //发布人姓名
        final String pfId = homeAttention.getPfid(); // 发布人id
        // Null, empty, "/upload/null" and "/upload/" all count as no avatar and show the default
        // head; otherwise the image URL is sized for 50dp in pixels.
        if (!StringUtil.isEmpty(headImg) && !headImg.equals("/upload/null")
                && !headImg.equals("/upload/")) {

            ImageLoaderUtil.getInstance().displayImage(
                    context,
                    ImageLoaderUtil.getInstance().getQiniuImageSizeUrl(headImg,
                            Tools.dip2px(context, 50)), threeViewHolder.user_img,
                    ImageLoaderUtil.getInstance().getHeaderOptions());
        } else {
            threeViewHolder.user_img.setImageResource(R.drawable.head_default);
        }
        threeViewHolder.user_name.setText(pfName);
        String publishtime = homeAttention.getPublishtime(); // 发布时间

        // An empty publish time leaves the time text untouched.
        if (!StringUtil.isEmpty(publishtime)) {
            threeViewHolder.time_text.setText(TimesUtils.getDateCompareCurrentDate(publishtime));
        }
        threeViewHolder.user_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onDynamicActionListener != null) {
                    onDynamicActionListener.onHeadImgClick(pfId);
                }
            }
        });
        // Pin and school badges start hidden; the school badge is shown only when a realName tag
        // is found below.
        threeViewHolder.totop_tv.setVisibility(View.GONE);
        threeViewHolder.school_tv.setVisibility(View.GONE);
        /** 从标签中取学校名称 **/
        String[] tagarray = homeAttention.getTagarray();
        if (tagarray != null && tagarray.length > 0) {
            String realName = "";
            String[] schoolTemp;
            // Only tags matching schoolTag_REGEX are split on "$"; a tag whose first part is
            // "realName" supplies the name from its second part, and the last such tag wins.
            // Example: "realName$Example" gives "Example".
            for (String item : tagarray) {
                if (!StringUtil.isInputFromatCorrect(item, StringUtil.schoolTag_REGEX)) {
                    continue;
                }
                schoolTemp = item.split("\\$");
                if (schoolTemp[0].equals("realName")) { // 标签判断
                    realName = schoolTemp[1];
                }
            }
            if (!StringUtil.isEmpty(realName)) {
                threeViewHolder.school_tv.setVisibility(View.VISIBLE);
                threeViewHolder.school_tv.setText(realName);
                // Removes any icons beside the time text while the school name is shown.
                threeViewHolder.time_text.setCompoundDrawablesWithIntrinsicBounds(null, null, null,
                        null);
            }
        }
        // Sets the follow button state from the post, then wires its follow action.
        dynamicCommonUtil.setFollowView(threeViewHolder.follow_tv, homeAttention.getIffollow(),
                homeAttention.getPfid());
        dynamicCommonUtil.getFollowUser(threeViewHolder.follow_tv, homeAttention);
    }

    /**
     * Lays the pictures out as one grid row, one column per picture, inside the horizontal scroll
     * view.
     */
    private void setPicView(Context context, ThreeViewHolder holder,
            final List<Picmlist> picList) {
        int picSize = picList.size();
        // A transparent selector hides the grid's pressed highlight.
        holder.picture_gv.setSelector(new ColorDrawable(0x00000000));
        // 每张图宽为可用宽度的1/3,高为宽的3/4
        int width = Tools.getDisplayWidth(context) - Tools.dip2px(context, 26);
        int perWidth = width / 3;
        int height = perWidth * 3 / 4;
        // The grid is as wide as all cells together, so with more than three pictures the scroll
        // view scrolls it sideways instead of wrapping to a new row.
        LinearLayout.LayoutParams params =
                new LinearLayout.LayoutParams(perWidth * picSize, height);
        holder.picture_gv.setLayoutParams(params);
        holder.picture_gv.setColumnWidth(perWidth);
        holder.picture_gv.setHorizontalSpacing(Tools.dip2px(context, 2));
        holder.picture_gv.setStretchMode(GridView.NO_STRETCH);
        holder.picture_gv.setNumColumns(picSize);
        ImageAdapter adapter = new ImageAdapter(context);
        adapter.addModels(picList);
        holder.picture_gv.setAdapter(adapter);
        holder.picture_gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                openImageGalleryView(context, i, picList);
            }
        });
    }

    /**
     * Builds gallery entries with URLs sized to 640 and each picture's tag list, then opens the
     * gallery at the tapped picture; any exception is printed and the gallery is not opened.
     */
    private void openImageGalleryView(Context context, int selectIndex, List<Picmlist> picList) {
        try {
            List<GalleryImage> galleryImages = new ArrayList<GalleryImage>();
            for (int i = 0; i < picList.size(); i++) {
                Picmlist picmlist = picList.get(i);
                String url =
                        ImageLoaderUtil.getInstance().getQiniuImageSizeUrl(picmlist.getImgurl(),
                                640);
                GalleryImage image = new GalleryImage();
                image.setUrl(url);
                image.setTaglist(picmlist.getTaglisttemp());
                galleryImages.add(image);
            }
            Intent intent = new Intent(context, ProductImageGalleryActivity.class);
            // The gallery receives a one-based index, so tapping the first picture sends 1.
            intent.putExtra("index", selectIndex + 1);
            // The list is created as an ArrayList above, which is Serializable, so the cast holds.
            intent.putExtra("imglist", (Serializable) galleryImages);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the attached-file bar with the file count and forwards the view-files tap with the
     * post id and file list.
     */
    private void setFiles(ThreeViewHolder holder, final String pkid,
            final ArrayList<Picmlist> fileList) {
        // Reset first because the row may be recycled; the bar stays hidden with a count of "0"
        // when the list is null or empty.
        holder.dynamic_file_ll.setVisibility(View.GONE);
        holder.file_count_tv.setText(context.getString(R.string.file_count_text, "0"));
        if (fileList != null && fileList.size() > 0) {
            holder.dynamic_file_ll.setVisibility(View.VISIBLE);
            holder.file_count_tv.setText(context.getString(R.string.file_count_text,
                    String.valueOf(fileList.size())));
            holder.look_file_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onDynamicActionListener != null) {
                        onDynamicActionListener.onLookMoreFileClick(pkid, fileList);
                    }
                }
            });
        }
    }
}
