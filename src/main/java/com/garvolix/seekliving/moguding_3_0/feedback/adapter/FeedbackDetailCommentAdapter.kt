/*
 * Shows each FeedbackWord reply as one row whose only bound view is the comment text; a null
 * holder skips binding and a null item passes a null comment.
 */
package com.garvolix.seekliving.moguding_3_0.feedback.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.garvolix.seekliving.R
import com.garvolix.seekliving.moguding_3_0.entity.bean.FeedbackWord

/**
 * 描述:批复
 */
class FeedbackDetailCommentAdapter(datas: List<FeedbackWord>) : BaseQuickAdapter<FeedbackWord, BaseViewHolder>(R.layout.adapter_feed_back_detail_comment_item_layout, datas){

    override fun convert(helper: BaseViewHolder?, item: FeedbackWord?) {
        helper?.setText(R.id.mCommentTv,item?.comment)
    }
}
