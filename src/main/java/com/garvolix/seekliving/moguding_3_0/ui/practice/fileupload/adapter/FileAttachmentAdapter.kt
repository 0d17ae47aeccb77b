/*
 * Lists attachments by name only, one row per Image; FileReviewListAdapter nests it inside each
 * review entry.
 */
package com.garvolix.seekliving.moguding_3_0.ui.practice.fileupload.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.garvolix.seekliving.R
import com.garvolix.seekliving.moguding_3_0.network3.entity.Image

class FileAttachmentAdapter(data: List<Image>?) :
        BaseQuickAdapter<Image, BaseViewHolder>(R.layout.adapter_file_attachment_item_layout, data){
    override fun convert(helper: BaseViewHolder?, item: Image?) {
        // Trimming strips padding around the name, and a null item or name passes null through to
        // the text view.
        helper?.setText(R.id.mAttachmentNameTv, item?.name?.trim())
    }
}
