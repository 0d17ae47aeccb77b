/*
 * Binds one submitted review entry per row: the student's name, submission time, avatar, a colored
 * review-state badge and two nested lists. Each bind builds fresh child adapters,
 * FileAttachmentAdapter for attachments and FileReviewDetailAdapter for images, so a recycled row
 * shows only the current item's files. Tapping an attachment opens it through attachmentPreview.
 * Tapping an image opens ImagePreviewDelActivity on the row's whole image list, converted to
 * ImageItem.
 */
package com.garvolix.seekliving.moguding_3_0.ui.practice.fileupload.adapter

import android.content.Intent
import android.support.v4.content.ContextCompat
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.garvolix.seekliving.MyApp
import com.garvolix.seekliving.R
import com.garvolix.seekliving.imagepicker.bean.ImageItem
import com.garvolix.seekliving.imagepicker.ui.ImagePreviewDelActivity
import com.garvolix.seekliving.moguding_3_0.extend.attachmentPreview
import com.garvolix.seekliving.moguding_3_0.extend.convertToImageItem
import com.garvolix.seekliving.moguding_3_0.extend.loadImage
import com.garvolix.seekliving.moguding_3_0.network3.HttpConstantApi
import com.garvolix.seekliving.moguding_3_0.network3.entity.FileReviewDetailBean
import com.garvolix.seekliving.moguding_3_0.network3.entity.Image
import com.garvolix.seekliving.moguding_3_0.utils.BasicAdapterHelper
import de.hdodenhof.circleimageview.CircleImageView

class FileReviewListAdapter(data: MutableList<FileReviewDetailBean>) :
        BaseQuickAdapter<FileReviewDetailBean, BaseViewHolder>(R.layout.adapter_file_review_list_item_layout, data) {
    override fun convert(helper: BaseViewHolder?, item: FileReviewDetailBean?) {
        helper?.setText(R.id.mStudentNameTv, item?.username)
                ?.setText(R.id.mSubmitDateTv, item?.createTime)
        // applyState maps 0 to not reviewed (yellow), 1 to reviewed (gray) and 2 to rejected
        // (red); any other value, or a null item, only clears the label text and leaves the badge
        // background untouched.
        when(item?.applyState){
            0 -> {
                helper?.getView<TextView>(R.id.mStateTv)?.setText("未审核")
                helper?.getView<TextView>(R.id.mStateTv)?.setBackgroundColor(ContextCompat.getColor(mContext, R.color.yellow_chart_color))
            }
            1 -> {
                helper?.getView<TextView>(R.id.mStateTv)?.setText("已审核")
                helper?.getView<TextView>(R.id.mStateTv)?.setBackgroundColor(ContextCompat.getColor(mContext, R.color.gray7))
            }
            2 -> {
                helper?.getView<TextView>(R.id.mStateTv)?.setText("已驳回")
                helper?.getView<TextView>(R.id.mStateTv)?.setBackgroundColor(ContextCompat.getColor(mContext, R.color.red_bg_color))
            }
            else -> {
                helper?.getView<TextView>(R.id.mStateTv)?.setText("")
            }
        }

        initAttachmentRecyclerView(helper, item)

        helper?.getView<CircleImageView>(R.id.mHeadImgView)?.loadImage(MyApp.getContext(), HttpConstantApi.getInstance().imageAddress + item?.headImg)
        initRecyclerView(helper?.getView(R.id.mImgRv), item?.imageList)
    }

    /**
     * Runs on every bind and replaces the attachment list's adapter. The click handler reads the
     * tapped row from that adapter's own data, and the safe cast skips any entry that is not an
     * Image.
     */
    private fun initAttachmentRecyclerView(helper: BaseViewHolder?, item: FileReviewDetailBean?) {
        val rv = helper?.getView<RecyclerView>(R.id.mAttachmentRv)
        val adapter = FileAttachmentAdapter(item?.attachmentList)
        BasicAdapterHelper.initRecyclerView(mContext, rv, adapter = adapter)
        adapter.setOnItemClickListener { mAdapter, view, position ->
            val image = mAdapter.data[position] as? Image
            image?.let { attachmentPreview(it,mContext) }
        }
    }


    /**
     * The grid has 3 columns, so 7 images, for example, fill rows of 3, 3 and 1.
     */
    private fun initRecyclerView(rv: RecyclerView?, img: List<Image>?) {
        val manager = GridLayoutManager(mContext, 3)
        rv?.layoutManager = manager
        val adapter = FileReviewDetailAdapter(img)
        rv?.adapter = adapter
        // The list is converted once per bind, and the listener captures the result, so every tap
        // sends the whole list and the preview opens at the tapped position.
        val items = img?.convertToImageItem()
        adapter.setOnItemClickListener { _, _, position ->
            val intent = Intent(mContext, ImagePreviewDelActivity::class.java)
            intent.putExtra("extra_image_items", items as ArrayList<ImageItem>)
            intent.putExtra("selected_image_position", position)
            intent.putExtra("extra_from_items", true)
            intent.putExtra("extra_read",true)
            mContext.startActivity(intent)
        }
    }

}
