/*
 * Builds the resume header row for a list adapter. It inflates or reuses a layout, then fills in
 * the avatar, the real name, a basic-info line and a contact line from a UserInfoObj, and hides
 * any part that ends up empty. getView first writes gender, age, address, phone and email into
 * instance fields. The private helpers getBaseStr and getContactStr then read those fields back
 * into lists, which getView joins with " | ". The helpers therefore rely on getView setting those
 * fields earlier in the same pass. The edit button's visibility comes from the constructor flag,
 * and its click goes to an optional OnActionResumeHeadListener.
 */
package com.garvolix.seekliving.ui.resume.item;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.network.entity.EducationExperienceEntity;
import com.garvolix.seekliving.network.entity.UserInfoObj;
import com.garvolix.seekliving.ui.base.adapter.item.BaseAdapterItem;
import com.garvolix.seekliving.utils.ImageLoaderUtil;
import com.garvolix.seekliving.utils.StringUtil;
import com.garvolix.seekliving.utils.TimesUtils;
import com.garvolix.seekliving.utils.Tools;
import com.garvolix.seekliving.views.image.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class ResumeHeadItem extends BaseAdapterItem
{

    /**
     * Holds the child views of one inflated row. It is stored as the row's tag, so a recycled
     * convertView skips the findViewById lookups.
     */
    class ViewHolder
    {

        ImageView iv_head;
        TextView realname_tv;
        TextView baseinfo_tv;
        TextView contact_tv;
        TextView edit_profile_tv;
    }

    private UserInfoObj resumeUserInfoEntity;
    private List<EducationExperienceEntity> educationExperienceEntity;
    private OnActionResumeHeadListener onActionResumeHeadListener;
    /**
     * Set only in the constructor. getView reapplies it on every bind, so a recycled row always
     * gets this item's button visibility.
     */
    private boolean isshowBtn; //是否显示编辑简历按钮

    /**
     * The listener may stay null, because the click handler checks for null before calling it.
     */
    public void setOnActionResumeHeadListener(OnActionResumeHeadListener onActionResumeHeadListener)
    {
        this.onActionResumeHeadListener = onActionResumeHeadListener;
    }

    public ResumeHeadItem(UserInfoObj resumeUserInfoEntity, List<EducationExperienceEntity> educationExperienceEntity, boolean isshowBtn)
    {
        this.resumeUserInfoEntity = resumeUserInfoEntity;
        this.educationExperienceEntity = educationExperienceEntity;
        this.isshowBtn = isshowBtn;
    }

    /**
     * The new user data appears only when getView next runs for this item.
     */
    public void setResumeUserInfoEntity(UserInfoObj resumeUserEntity)
    {
        this.resumeUserInfoEntity = resumeUserEntity;
    }

    @Override
    public View getView(Context context, int position, View convertView, final ViewGroup parent)
    {
        ViewHolder holder = null;
        // A null convertView means there is no row to reuse, so one is inflated and tagged.
        // Otherwise the holder saved in the tag is used.
        if (convertView == null)
        {
            convertView = LayoutInflater.from(context).inflate(R.layout.layout_item_resumedetails_head, parent, false);
            holder = new ViewHolder();

            holder.iv_head = (CircleImageView) convertView.findViewById(R.id.head_img_iv);
            holder.realname_tv = (TextView) convertView.findViewById(R.id.realname_tv);
            holder.baseinfo_tv = (TextView) convertView.findViewById(R.id.baseinfo_tv);
            holder.contact_tv = (TextView) convertView.findViewById(R.id.contactinfo_tv);
            holder.edit_profile_tv = (TextView) convertView.findViewById(R.id.edit_profile_tv);

            convertView.setTag(holder);
        }
        else
        {
            holder = (ViewHolder) convertView.getTag();
        }

        if (isshowBtn)
        {
            holder.edit_profile_tv.setVisibility(View.VISIBLE);
        }
        else
        {
            holder.edit_profile_tv.setVisibility(View.GONE);
        }
        // A resume without user info is shown as an empty head row.
        UserInfoObj resumeUserInfoEntity = this.resumeUserInfoEntity != null ? this.resumeUserInfoEntity : new UserInfoObj();
        /**头像*/
        String headimg = resumeUserInfoEntity.getHeadimg();
        // With a head image path, the image is requested through getQiniuImageSizeUrl at the pixel
        // size Tools.dip2px gives for 90 dp. Without one, the default drawable is set, so a
        // recycled row does not keep the previous avatar.
        if (!StringUtil.isEmpty(headimg))
        {
            String imageUrl = ImageLoaderUtil.getInstance().getQiniuImageSizeUrl(headimg,
                    Tools.dip2px(context, 90));
            ImageLoaderUtil.getInstance().displayImage(context, imageUrl, holder.iv_head,
                    ImageLoaderUtil.getInstance().getHeaderOptions());
        }
        else
        {
            holder.iv_head.setImageResource(R.drawable.head_student_default);
        }

        /**真实姓名*/
        String realName = resumeUserInfoEntity.getRealName();
        // The name view is hidden first and shown again only for a non-empty name, so a recycled
        // row never shows an earlier name.
        holder.realname_tv.setVisibility(View.GONE);
        if (!StringUtil.isEmpty(realName))
        {
            holder.realname_tv.setVisibility(View.VISIBLE);
            holder.realname_tv.setText(realName);
        }

        /**基本信息*/
        StringBuilder base_sb = new StringBuilder();
        StringBuilder contact_sb = new StringBuilder();
        List<String> base_list = new ArrayList<String>();
        List<String> contant_list = new ArrayList<String>();

        // A gender of "0" maps to 女 and any other non-empty value maps to 男. An empty value skips
        // the assignment.
        String sexStr = resumeUserInfoEntity.getGener();
        if (!StringUtil.isEmpty(sexStr))
        {
            if (sexStr.equals("0"))
            {
                sex = "女";
            }
            else
            {
                sex = "男";
            }
        }
        // The birth date string is turned into a number by TimesUtils.calculateYear and stored as
        // text.
        String age_str = resumeUserInfoEntity.getBirthDate();
        if (!StringUtil.isEmpty(age_str))
        {
            age = String.valueOf(TimesUtils.calculateYear(age_str));
        }
        address = resumeUserInfoEntity.getAddress();
        // The separator goes only between items. For example, [男, 22, address] becomes "男 | 22 |
        // address", a single item has no separator, and an empty list gives "", which keeps the
        // view hidden.
        List<String> get_base_list = getBaseStr(base_list);
        for (int i = 0; i < get_base_list.size(); i++)
        {
            base_sb.append(get_base_list.get(i));
            if (i < get_base_list.size() - 1)
            {
                base_sb.append(" | ");
            }
        }
        String base_info = base_sb.toString();
        holder.baseinfo_tv.setVisibility(View.GONE);
        if (!StringUtil.isEmpty(base_info))
        {
            holder.baseinfo_tv.setVisibility(View.VISIBLE);
            holder.baseinfo_tv.setText(base_sb);
        }

        /**联系方式*/
        phone = resumeUserInfoEntity.getResumePhone();
        email = resumeUserInfoEntity.getEmail();

        List<String> get_contact_list = getContactStr(contant_list);
        for (int i = 0; i < get_contact_list.size(); i++)
        {
            contact_sb.append(get_contact_list.get(i));
            if (i < get_contact_list.size() - 1)
            {
                contact_sb.append(" | ");
            }
        }

        String contact_info = contact_sb.toString();
        holder.contact_tv.setVisibility(View.GONE);
        if (!StringUtil.isEmpty(contact_info))
        {
            holder.contact_tv.setVisibility(View.VISIBLE);
            holder.contact_tv.setText(contact_sb);
        }
        // The listener is reattached on every bind. It reads the field when clicked, so a listener
        // set later with setOnActionResumeHeadListener still receives the click.
        holder.edit_profile_tv.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                if (onActionResumeHeadListener != null)
                {
                    onActionResumeHeadListener.onProfileEditClick();
                }
            }
        });

        return convertView;
    }

    /**
     * These fields are written by getView and read by getBaseStr and getContactStr. They stay on
     * the item between binds.
     */
    private String age;
    private String sex;
    private String phone;
    private String email;
    private String address;
    private String educationStr;
    private String graduate_time;

    /**
     * Appends sex, age, address and graduate_time to the given list in that order, skipping empty
     * ones, and returns the same list.
     */
    private List<String> getBaseStr(List<String> list)
    {
        if (!StringUtil.isEmpty(sex))
        {
            list.add(sex);
        }

        if (!StringUtil.isEmpty(age))
        {
            list.add(age);
        }

        if (!StringUtil.isEmpty(address))
        {
            list.add(address);
        }

        if (!StringUtil.isEmpty(graduate_time))
        {
            list.add(graduate_time);
        }
        return list;
    }

    /**
     * Appends phone, then email, skipping empty ones, and returns the same list it was given.
     */
    private List<String> getContactStr(List<String> list)
    {
        if (!StringUtil.isEmpty(phone))
        {
            list.add(phone);
        }
        if (!StringUtil.isEmpty(email))
        {
            list.add(email);
        }
        return list;
    }

    /**
     * Callback for taps on the edit-profile button.
     */
    public interface OnActionResumeHeadListener
    {
        void onProfileEditClick();
    }
}
