/*
 * Renders one list row with a title, a circular avatar and an optional arrow on the right, as an
 * item of an adapter built from BaseAdapterItem objects. getView inflates the row only when no
 * recycled view is given, and keeps the child views in a ViewHolder stored as the view's tag so
 * that recycled rows are only rebound. The avatar comes from the first available of three sources:
 * a bitmap set through setHeadBitmap, then the remote image address, then a default drawable
 * chosen by role type.
 */
package com.garvolix.seekliving.ui.user.item;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.network.entity.RoleTypeEnum;
import com.garvolix.seekliving.ui.base.adapter.item.BaseAdapterItem;
import com.garvolix.seekliving.utils.ImageLoaderUtil;
import com.garvolix.seekliving.utils.StringUtil;
import com.garvolix.seekliving.utils.Tools;
import com.garvolix.seekliving.views.image.CircleImageView;

public class UserEditHeadImgItem extends BaseAdapterItem {

    private int titleRes;
    private String headimg;
    private String roleType;
    /**
     * When non-null this takes precedence over headimg and roleType on every later bind; setting
     * it does not redraw the row by itself, it only shows at the next getView.
     */
    private Bitmap headBitmap;
    private boolean isShowArrow;// 是否显示右手图标

    public UserEditHeadImgItem(int titleRes, String headimg, String roleType, boolean isShowArrow) {
        this.titleRes = titleRes;
        this.headimg = headimg;
        this.roleType = roleType;
        this.isShowArrow = isShowArrow;
    }

    public void setHeadBitmap(Bitmap headBitmap) {
        this.headBitmap = headBitmap;
    }

    @Override
    public View getView(Context context, int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.layout_item_useredit_headimg,
                                                               parent,
                                                               false);
            holder = new ViewHolder();

            holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
            holder.headimg_iv = (CircleImageView) convertView.findViewById(R.id.headimg_iv);
            holder.iv_arrow = (ImageView) convertView.findViewById(R.id.iv_arrow);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // 标题
        holder.tv_title.setText(titleRes);
        // Size and color are applied on every bind, not only at inflation, so each row gets these
        // values whatever the layout file declares.
        holder.tv_title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        holder.tv_title.setTextColor(Color.BLACK);

        if (null != headBitmap) {
            holder.headimg_iv.setImageBitmap(headBitmap);
        } else {
            // An empty address, or one whose text ends in "null" such as a path whose last segment
            // is that word, skips loading and falls through to the role-based default.
            if (!StringUtil.isEmpty(headimg) && !headimg.endsWith("null")) {
                // 头像
                int imageW_png = Tools.dip2px(context, 90);
                String png_url
                        = ImageLoaderUtil.getInstance().getQiniuImageSizeUrl(headimg, imageW_png);
                ImageLoaderUtil.getInstance().displayImage(context,
                                                           png_url,
                                                           holder.headimg_iv,
                                                           ImageLoaderUtil.getInstance()
                                                                          .getHeaderOptions());
            } else if (!StringUtil.isEmpty(roleType)) {
                // contains is used rather than equals, so a roleType that includes the student
                // value among other text still matches; because the student check runs first, a
                // value containing both picks the student drawable.
                if (roleType.contains(RoleTypeEnum.STUDENT.getValue())) {
                    holder.headimg_iv.setImageResource(R.drawable.head_student_default);
                } else if (roleType.contains(RoleTypeEnum.TEACHER.getValue())) {
                    holder.headimg_iv.setImageResource(R.drawable.head_teacher_default);
                } else {
                    holder.headimg_iv.setImageResource(R.drawable.head_default);
                }
            } else {
                holder.headimg_iv.setImageResource(R.drawable.head_default);
            }
        }

        // Both branches set visibility, so a recycled row that showed the arrow hides it again;
        // GONE also removes the space the arrow took.
        if (isShowArrow) {
            holder.iv_arrow.setVisibility(View.VISIBLE);
        } else {
            holder.iv_arrow.setVisibility(View.GONE);
        }

        return convertView;
    }

    class ViewHolder {
        TextView tv_title;// 标题
        CircleImageView headimg_iv; //头像
        ImageView iv_arrow;//是否有箭头

        public ViewHolder() {}

    }
}
