/*
 * Renders one supplementary sign-in record per list row for BaseQuickAdapter, filling avatar,
 * name, student number, times, audit state, description, pictures, location and a selection
 * checkbox in convert. The edit flag and the picture callback are read only inside convert.
 * Changing either affects a row only when it is next bound, so the caller must refresh the list
 * itself. Taps on the avatar, address and checkbox are registered as child clicks, so the screen's
 * item-child listener handles them rather than this adapter.
 */
package com.garvolix.seekliving.moguding_3_0.ui.supplementsign.adapter;

import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garvolix.seekliving.R;
import com.garvolix.seekliving.moguding_3_0.imagewatcherpicker.MessagePicturesLayout;
import com.garvolix.seekliving.moguding_3_0.network3.HttpConstantApi;
import com.garvolix.seekliving.moguding_3_0.network3.entity.AttendanceClockEntity;
import com.garvolix.seekliving.moguding_3_0.network3.entity.AttendanceStateEnum;
import com.garvolix.seekliving.utils.ImageLoaderUtil;
import com.garvolix.seekliving.utils.StringUtil;
import com.garvolix.seekliving.utils.TimesUtils;

import java.util.ArrayList;
import java.util.List;

public class SupplementSignAdapter extends BaseQuickAdapter<AttendanceClockEntity,BaseViewHolder>
{
    private boolean isEdit = false;
    private MessagePicturesLayout.Callback mCallback;
    private final RecyclerView mRecyclerView;

    public SupplementSignAdapter(RecyclerView recyclerView) {
        // Every row inflates the same item layout, whatever the record's state.
        super(R.layout.layout_item_supplement_sign_list);
        this.mRecyclerView = recyclerView;
    }

    /**
     * Only stores the flag and triggers no redraw; rows already on screen keep their checkbox
     * visibility until they are bound again.
     */
    public void setEdit(boolean edit) {
        isEdit = edit;
    }

    @Override
    protected void convert(BaseViewHolder helper, AttendanceClockEntity item) {
        String avatarUrl = item.getHeadImg();
        ImageView civ_headImg = helper.getView(R.id.civ_headImg);
        // Glide falls back to the default head image if loading fails. The else branch cancels a
        // pending load and sets the same image directly, so a recycled row never keeps another
        // user's avatar.
        if (!TextUtils.isEmpty(avatarUrl)) {
            Glide.with(mContext).load(avatarUrl)
                    .apply(new RequestOptions().error(R.drawable.head_default))
                    .into(civ_headImg);
        } else {
            Glide.with(mContext).clear(civ_headImg);
            civ_headImg.setImageResource(R.drawable.head_default);
        }
        // Registers the avatar as a child click target for the adapter's item-child click
        // listener.
        helper.addOnClickListener(R.id.civ_headImg);

        String username = item.getUsername();
        // A username in email format is not shown, and the text is set to empty so that a recycled
        // row does not keep the previous name.
        if (!StringUtil.isEmail(username)) {
            helper.setText(R.id.username_tv, username);
        } else {
            helper.setText(R.id.username_tv, "");
        }
        helper.setText(R.id.studentno_tv,item.getStudentNumber());
        // The create time is parsed and reformatted to minute precision.
        helper.setText(R.id.create_time_tv, TimesUtils.getDateStr(TimesUtils.getDateTime(item.getCreateTime()), "yyyy-MM-dd HH:mm"));

        final TextView stateTv = helper.getView(R.id.state_tv);
        final ImageView auditStateIv = helper.getView(R.id.audit_state_iv);
        // Both state views are hidden first, so each row shows at most one of them; ERROR,
        // NOT_NORMAL, an unknown state and an empty state all leave both hidden.
        stateTv.setVisibility(View.GONE);
        auditStateIv.setVisibility(View.GONE);
        String state = item.getState();
        if (!TextUtils.isEmpty(state)) {
            if (state.equals(AttendanceStateEnum.NORMAL.getType())) {
                auditStateIv.setImageResource(R.drawable.job_img_pass2);
                auditStateIv.setVisibility(View.VISIBLE);
            } else if (state.equals(AttendanceStateEnum.ERROR.getType())) {
            } else if (state.equals(AttendanceStateEnum.REJECT.getType())) {
                auditStateIv.setImageResource(R.drawable.job_img_reject2);
                auditStateIv.setVisibility(View.VISIBLE);
            } else if (state.equals(AttendanceStateEnum.APPLYINT.getType())) {
                // The applying state shows the text label instead of an audit image.
                stateTv.setVisibility(View.VISIBLE);
            } else if (state.equals(AttendanceStateEnum.NOT_NORMAL.getType())) {
            }
        }

        String checkContent = item.getDescription();
        if (!TextUtils.isEmpty(checkContent)) {
            // In BaseViewHolder, setGone with true makes the view visible and false makes it gone.
            helper.setGone(R.id.content_tv, true);
            helper.setText(R.id.content_tv, checkContent);
        } else {
            helper.setGone(R.id.content_tv, false);
        }

        MessagePicturesLayout imagesLayout = helper.getView(R.id.l_pictures);
        String attachments = item.getAttachments();

        if (!StringUtil.isEmpty(attachments)) {
            imagesLayout.setVisibility(View.VISIBLE);
            List<Uri> middleUrlList = new ArrayList<>();
            List<Uri> bigUrlList=new ArrayList<>();
            // The limit of -1 keeps empty pieces, so "a.jpg,,b.jpg" yields three entries, and each
            // one is added to both lists.
            String attachList[] = attachments.split(",", -1);
            for (String pic : attachList) {
                // The thumbnail uses the sized URL helper at 640 by 400, while the full image is
                // the plain image address followed by the stored name.
                String url = ImageLoaderUtil.getInstance().getQiniuImageSizeUrl(pic, 640, 400);
                bigUrlList.add(Uri.parse(HttpConstantApi.getInstance().getImageAddress()+pic));
                middleUrlList.add(Uri.parse(url));
            }
            // Both lists are filled in the same loop, so the thumbnail at index i matches the full
            // image at index i.
            imagesLayout.set(middleUrlList,bigUrlList);
            // The callback may be null if setPictureClickCallback has not been called before this
            // row is bound.
            imagesLayout.setCallback(mCallback);
        } else {
            imagesLayout.setVisibility(View.GONE);
        }

        // The attendance time is shown only to day precision, after the fixed label.
        helper.setText(R.id.supplement_time_tv,"补签时间 "+TimesUtils.getDateStr(TimesUtils.getDateTime(item.getAttendenceTime()), "yyyy-MM-dd"));
        //补签地点
        String province = item.getProvince();
        String city = item.getCity();
        String address = item.getAddress();
        // A null or empty address is skipped, so the text "null" is never shown. When no part is
        // known, roadLocation stays empty and the address view is hidden.
        String roadLocation = "";
        if (!TextUtils.isEmpty(province)) {
            roadLocation += province + " ";
        }
        if (!TextUtils.isEmpty(city)) {
            roadLocation += city + " ";
        }
        if (!TextUtils.isEmpty(address)) {
            roadLocation+=address;
        }

        if (!TextUtils.isEmpty(roadLocation)) {
            helper.setText(R.id.address_tv, roadLocation);
            helper.setGone(R.id.address_tv, true);
        }else {
            helper.setGone(R.id.address_tv, false);
        }
        // The address is registered as a click target even when it is hidden.
        helper.addOnClickListener(R.id.address_tv);//地址
        //编辑模式下才显示勾选框
        if(isEdit){
            // In edit mode the checkbox is shown for every row.
            helper.setGone(R.id.cb_set_check,true);
        }else{
            helper.setGone(R.id.cb_set_check,false);
            // The setChecked call just below then applies item.isCheck() in both modes, so the box
            // state always follows the item's flag.
            helper.setChecked(R.id.cb_set_check,false);
        }
        helper.setChecked(R.id.cb_set_check, item.isCheck());
        helper.addOnClickListener(R.id.cb_set_check);//勾选按钮

    }

    /**
     * Returns the adapter for chaining; rows already bound keep the earlier callback until they
     * are rebound.
     */
    public SupplementSignAdapter setPictureClickCallback(MessagePicturesLayout.Callback mCallback){
        this.mCallback=mCallback;
        return this;
    }


}
