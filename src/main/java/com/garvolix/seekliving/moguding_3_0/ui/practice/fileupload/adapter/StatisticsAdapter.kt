/*
 * Binds one student row of the statistics list: the avatar from the image server, name, class,
 * student number, a bracketed bind-state label with its color, and a right arrow that shows only
 * when the student has type attachments.
 */
package com.garvolix.seekliving.moguding_3_0.ui.practice.fileupload.adapter

import android.support.v4.content.ContextCompat
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.garvolix.seekliving.MyApp
import com.garvolix.seekliving.R
import com.garvolix.seekliving.moguding_3_0.extend.loadImage
import com.garvolix.seekliving.moguding_3_0.extend.visibleOrGone
import com.garvolix.seekliving.moguding_3_0.network3.HttpConstantApi
import com.garvolix.seekliving.moguding_3_0.network3.entity.FileReviewDetailBean
import de.hdodenhof.circleimageview.CircleImageView

class StatisticsAdapter(data: MutableList<FileReviewDetailBean>) :
        BaseQuickAdapter<FileReviewDetailBean, BaseViewHolder>(R.layout.adapter_statistics_item_layout, data) {
    override fun convert(helper: BaseViewHolder?, item: FileReviewDetailBean?) {
        // The avatar path is relative and is joined to the shared image base address, as in the
        // review list.
        helper?.getView<CircleImageView>(R.id.mHeadImgView)?.loadImage(MyApp.getContext(), HttpConstantApi.getInstance().imageAddress + item?.headImg)
        helper?.setText(R.id.mStudentNameTv, item?.username)
                ?.setText(R.id.mClassNameTv, item?.className)
                ?.setText(R.id.mStudentNoTv, item?.studentNumber)
        // Only the string "1" gives the bound label, while "0", null or any other value such as
        // "2" gives the unbound label.
        val mState = when (item?.bindState) {
            "0" ->
                "[未绑定]"
            "1" ->
                "[已绑定]"
            else -> "[未绑定]"
        }
        helper?.getView<TextView>(R.id.mBindStateTv)?.setText(mState)

        // A non-numeric bindState takes the gray branch, and a null state takes the gray branch although
        // its label reads unbound.
        if(item?.bindState?.toIntOrNull() == 0){
            helper?.getView<TextView>(R.id.mBindStateTv)?.setTextColor(ContextCompat.getColor(mContext, R.color.Blue))
        }else{
            helper?.getView<TextView>(R.id.mBindStateTv)?.setTextColor(ContextCompat.getColor(mContext, R.color.gray))
        }

        // A null item, a null typeAttachmentsId or an empty value all give false and hide the
        // arrow through visibleOrGone, while any non-empty value shows it.
        val visible = item?.typeAttachmentsId?.isNotEmpty() == true
        helper?.getView<ImageView>(R.id.mRightArrowIv)?.visibleOrGone(visible)

    }
}
