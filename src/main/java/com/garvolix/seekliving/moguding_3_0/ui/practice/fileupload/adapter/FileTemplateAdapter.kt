/*
 * Lists downloadable template files, one row per Image, showing only each file's name.
 */
package com.garvolix.seekliving.moguding_3_0.ui.practice.fileupload.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.garvolix.seekliving.R
import com.garvolix.seekliving.moguding_3_0.network3.entity.Image

class FileTemplateAdapter(data: List<Image>?) :
        BaseQuickAdapter<Image, BaseViewHolder>(R.layout.adapter_file_upload_template_item_layout, data) {

    override fun convert(helper: BaseViewHolder?, item: Image?) {
        // Unlike the attachment list, this shows the name untrimmed.
        helper?.setText(R.id.mTemplateNameTv, item?.name)
    }
}
