/*
 * Renders each submitted Image as a picture loaded from the server; FileReviewListAdapter uses it
 * to fill a three-column grid inside each review entry.
 */
package com.garvolix.seekliving.moguding_3_0.ui.practice.fileupload.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.garvolix.seekliving.MyApp
import com.garvolix.seekliving.R
import com.garvolix.seekliving.moguding_3_0.extend.loadImage
import com.garvolix.seekliving.moguding_3_0.network3.HttpConstantApi
import com.garvolix.seekliving.moguding_3_0.network3.entity.Image

/**
 * 简    述：资料审核
 */
class FileReviewDetailAdapter(data: List<Image>?) :
        BaseQuickAdapter<Image, BaseViewHolder>(R.layout.adapter_file_review_detail_item_layout, data) {
    override fun convert(helper: BaseViewHolder?, item: Image?) {
        // The item's url is relative, so it is appended to the shared image base address, and
        // loading uses the application context rather than the row's context.
        helper?.getView<ImageView>(R.id.mImageView)?.loadImage(MyApp.getContext(),
                HttpConstantApi.getInstance().imageAddress + item?.url)
    }

}
