/*
 * Renders one skill-certificate entry: its name, an expandable description and a horizontal strip
 * of attachment thumbnails. getView hides the date and the strip first, then shows the parts the
 * entity has. Each thumbnail comes from getImageView, sized from the screen width. A tap on a
 * thumbnail sends its index and the entity's attachment list to an optional
 * ResumeDetailAdapter.OnActionResumeListener. setSkillCertificateEntity replaces the entity, which
 * is read again at the next bind and at click time.
 */
package com.garvolix.seekliving.ui.resume.item;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.network.entity.ResumeAttachmentEntity;
import com.garvolix.seekliving.network.entity.SkillCertificateEntity;
import com.garvolix.seekliving.pullToRefreshList.STGVImageView;
import com.garvolix.seekliving.ui.base.adapter.item.BaseAdapterItem;
import com.garvolix.seekliving.ui.resume.adapter.ResumeDetailAdapter;
import com.garvolix.seekliving.util.widget.StretchyTextView;
import com.garvolix.seekliving.utils.ImageLoaderUtil;
import com.garvolix.seekliving.utils.StringUtil;
import com.garvolix.seekliving.utils.Tools;

import java.util.List;

public class SkillCertificateItem extends BaseAdapterItem
{
    class ViewHolder
    {
        TextView date_tv;
        TextView name_tv;
        StretchyTextView desp_tv;
        HorizontalScrollView image_show_hsv;
        LinearLayout image_show_ll;
        ImageView iv_arrow;
    }

    private SkillCertificateEntity skillCertificateEntity;
    /**
     * Shared by all thumbnails of this item and checked for null when a thumbnail is clicked.
     */
    private ResumeDetailAdapter.OnActionResumeListener onActionResumeListener;
    private boolean isShowArrow;

    public void setOnActionResumeListener(ResumeDetailAdapter.OnActionResumeListener onActionResumeListener)
    {
        this.onActionResumeListener = onActionResumeListener;
    }

    /**
     * The entity must not be null, because getView calls its getters without a check.
     */
    public SkillCertificateItem(SkillCertificateEntity skillCertificateEntity, boolean isShowArrow)
    {
        this.skillCertificateEntity = skillCertificateEntity;
        this.isShowArrow = isShowArrow;
    }

    public SkillCertificateEntity getSkillCertificateEntity()
    {
        return skillCertificateEntity;
    }

    public void setSkillCertificateEntity(SkillCertificateEntity skillCertificateEntity)
    {
        this.skillCertificateEntity = skillCertificateEntity;
    }

    @Override
    public View getView(Context context, int position, View convertView, final ViewGroup parent)
    {
        ViewHolder holder = null;
        if (convertView == null)
        {
            convertView = LayoutInflater.from(context).inflate(R.layout.layout_item_resume_skillcertificate, parent, false);
            holder = new ViewHolder();

            holder.date_tv = (TextView) convertView.findViewById(R.id.date_tv);
            holder.name_tv = (TextView) convertView.findViewById(R.id.name_tv);
            holder.desp_tv = (StretchyTextView) convertView.findViewById(R.id.desp_tv);
            holder.image_show_hsv = (HorizontalScrollView) convertView.findViewById(R.id.image_show_hsv);
            holder.image_show_ll = (LinearLayout) convertView.findViewById(R.id.image_show_ll);
            holder.iv_arrow = (ImageView) convertView.findViewById(R.id.iv_arrow);

            convertView.setTag(holder);
        }
        else
        {
            holder = (ViewHolder) convertView.getTag();
        }

        // This item never shows the date. The strip stays hidden unless attachments are found
        // below.
        holder.date_tv.setVisibility(View.GONE);
        holder.image_show_hsv.setVisibility(View.GONE);
        // Without the arrow the row gets a plain white background; with it, a selector background
        // for touch feedback.
        if (!isShowArrow)
        {
            holder.iv_arrow.setVisibility(View.GONE);
            convertView.setBackgroundResource(R.color.app_white_color);
        }
        else
        {
            convertView.setBackgroundResource(R.drawable.listview_item_selector);
        }

        String name = skillCertificateEntity.getName();/**证书名*/
        String desp = skillCertificateEntity.getDescription();/**描述*/
        final List<ResumeAttachmentEntity> resumeAttachmentList = skillCertificateEntity.getResumeAttachmentList();/**附件*/
        
        /**证书名*/
        if (!StringUtil.isEmpty(name))
        {
            holder.name_tv.setText(name);
        }
        /**描述*/
        if (!StringUtil.isEmpty(desp))
        {
            holder.desp_tv.setVisibility(View.VISIBLE);
            // The view's own getmState value is passed back in, so the state it already holds goes
            // with the new text.
            holder.desp_tv.setContent(desp, holder.desp_tv.getmState()); 
        } 
        else
        {
            holder.desp_tv.setVisibility(View.GONE);
        }

        /**附件*/
        if (resumeAttachmentList != null && resumeAttachmentList.size() > 0)
        {
            holder.image_show_hsv.setVisibility(View.VISIBLE);
            
            // Thumbnails from an earlier bind of a recycled row are removed before the new ones
            // are added; otherwise they would pile up.
            holder.image_show_ll.removeAllViews();
            for (int i = 0;i<resumeAttachmentList.size();i++)
            {
                // The index i is captured per thumbnail so a click reports which attachment was
                // tapped.
                holder.image_show_ll.addView(getImageView(context,holder.image_show_ll,resumeAttachmentList.get(i), i));
            }
        }

        return convertView;
    }

    private View getImageView(final Context context, ViewGroup parent, ResumeAttachmentEntity resumeAttachmentEntity, final int position)
    {
        // Each thumbnail is a square a fifth of the display width after a 35 dp margin. For
        // example, a 1080 px display with 105 px for the 35 dp gives (1080 − 105) / 5 = 195 px.
        final int width = (Tools.getDisplayWidth(context) - Tools.dip2px(context, 35)) / 5;
        int height = width;

        View view = LayoutInflater.from(context).inflate(R.layout.layout_item_image, parent, false);
        // Because the view was inflated with a parent but not attached, it already has layout
        // params that can be resized here.
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.width = width;
        params.height = height;
        view.setLayoutParams(params);

        // A left padding of 5 dp in pixels spaces the thumbnails. The image's mWidth and mHeight
        // are reduced by the same amount to fit inside it.
        int padding = Tools.dip2px(context, 5);
        view.setPadding(padding, 0, 0, 0);

        STGVImageView iv = (STGVImageView) view.findViewById(R.id.image_iv);
        iv.mWidth = width - padding;
        iv.mHeight = height - padding;

        String url = resumeAttachmentEntity.getUrl();
        //保护性代码
        if (StringUtil.isEmpty(url) || url.equals("/upload/null") || url.equals("/upload/"))
        {
            // An empty URL, or either of the two upload paths checked above, shows the default
            // image and makes no network request.
            iv.setImageResource(R.drawable.default_image_bg);
        }
        else
        {
            // The image is requested at the thumbnail width with 240 as the second size argument.
            String imgUrl = ImageLoaderUtil.getInstance().getQiniuImageSizeUrl(url, width, 240);
            ImageLoaderUtil.getInstance().displayImage(context, imgUrl, iv, ImageLoaderUtil.getInstance().getOptions());
        }

        view.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                if (onActionResumeListener != null)
                {
                    // The list is read from the entity field at click time, while the position
                    // comes from the bind.
                    onActionResumeListener.onImageItemClick(position, skillCertificateEntity.getResumeAttachmentList());
                }
            }
        });

        return view;
    }
}
