/*
 * Renders each upload-requirement row of a BaseQuickAdapter list. convert fills in the type name
 * and description and hides the description when it is empty. It then maps the applyState code to
 * a status label and a colour resource, and resolves that colour through the stored context.
 */
package com.garvolix.seekliving.moguding_3_0.ui.practice.fileupload.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garvolix.seekliving.R;
import com.garvolix.seekliving.moguding_3_0.entity.bean.StudentUploadFileReviewBean;

import java.util.ArrayList;

/**
 * The student's file types to upload: type name, description and where the upload stands
 * (applyState "0" under review, "1" passed, "2" rejected, none yet = not uploaded).
 */
public class FileUpListAdapter extends BaseQuickAdapter<StudentUploadFileReviewBean, BaseViewHolder> {
    private final Context context;

    /**
     * Starts with an empty list, so rows appear only after data is handed to the base adapter.
     */
    public FileUpListAdapter(Context context) {
        super(R.layout.adapter_file_up_list_item_layout, new ArrayList<StudentUploadFileReviewBean>());
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, StudentUploadFileReviewBean item) {
        helper.setText(R.id.mFileTypeNameTv, item.getTypeName());
        helper.setText(R.id.mFileDescTv, item.getDescription());
        // setGone's second argument means "visible", so the description shows only when it is
        // non-empty, and a null or empty one collapses.
        helper.setGone(R.id.mFileDescTv, !TextUtils.isEmpty(item.getDescription()));
        String state = item.getApplyState();
        String text;
        int color;
        // The literal goes first, so a null applyState falls through to the not-uploaded branch
        // instead of throwing; an unknown code such as "3" does too.
        if ("0".equals(state)) {
            text = "待审核";
            color = R.color.color_ffa601;
        } else if ("1".equals(state)) {
            text = "已通过";
            color = R.color.app_green_text_color;
        } else if ("2".equals(state)) {
            text = "已驳回";
            color = R.color.red_bg_color;
        } else {
            text = "未上传";
            color = R.color.color_black_ff666666;
        }
        helper.setText(R.id.mFileStateTv, text);
        // color holds a resource id, so it is turned into an actual colour value through the
        // context before it is applied.
        helper.setTextColor(R.id.mFileStateTv, ContextCompat.getColor(context, color));
    }
}
