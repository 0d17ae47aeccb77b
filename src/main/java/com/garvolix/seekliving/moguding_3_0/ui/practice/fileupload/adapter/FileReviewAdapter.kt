/*
 * Shows one row per review category with its type name and whether applications are waiting, as
 * judged by countNoApply.
 */
package com.garvolix.seekliving.moguding_3_0.ui.practice.fileupload.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.garvolix.seekliving.R
import com.garvolix.seekliving.moguding_3_0.network3.entity.FileReviewBean

class FileReviewAdapter(data: MutableList<FileReviewBean>?) :
        BaseQuickAdapter<FileReviewBean, BaseViewHolder>(R.layout.adapter_file_review_layout, data) {
    override fun convert(helper: BaseViewHolder?, item: FileReviewBean?) {
        helper?.setText(R.id.mReviewNameTv, item?.typeName)
                ?.setText(R.id.mReviewDescTv, if (item?.countNoApply!! > 0) "您有待审核申请" else "暂无待审核申请")
                ?.setGone(R.id.mDontView, item?.countNoApply!! > 0)
    }

}
