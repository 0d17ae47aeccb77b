/*
 * Binds each FeedBackEntity to a list row showing its title, creation time, content, level label
 * and reply marker, then fills a nested three-column image grid. For every row, convert passes
 * that row's images to initRecyclerView, which builds a new grid adapter and opens a read-only
 * preview of the same images when one is tapped.
 */
package com.garvolix.seekliving.moguding_3_0.feedback.adapter

import android.content.Intent
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.garvolix.seekliving.R
import com.garvolix.seekliving.imagepicker.ui.ImagePreviewDelActivity
import com.garvolix.seekliving.moguding_3_0.extend.convertToImageItem
import com.garvolix.seekliving.moguding_3_0.network3.entity.FeedBackEntity
import com.garvolix.seekliving.moguding_3_0.network3.entity.Image
import com.garvolix.seekliving.moguding_3_0.ui.practice.fileupload.adapter.FileReviewDetailAdapter

/**
 * 描述:校内、院系反馈 列表Adapter
 */
class FeedbackAdapter(datas: List<FeedBackEntity>) : BaseQuickAdapter<FeedBackEntity, BaseViewHolder>(R.layout.adapter_feed_back_item_layout, datas) {
    override fun convert(helper: BaseViewHolder?, item: FeedBackEntity?) {
        // A null holder leaves the row unbound, but a null item still flows through the calls
        // below as null values.
        helper ?: return
        helper.setText(R.id.mFeedbackNameValueTv, item?.title)
                .setText(R.id.mFeedbackDateValueTv, item?.createTime)
                .setText(R.id.mFeedbackLevelValueTv, "")
                .setText(R.id.mFeedbackContentValueTv, item?.content)
        val level = item?.level
        // Level 1 selects 院系, while 2, any other number and null all fall back to 学校.
        val levelValue: String = when (level) {
            1 -> "院系"
            2 -> "学校"
            else -> "学校"
        }

        //是否有批复
        helper.setGone(R.id.mHuiFuTv, item != null && item.isWords == 1)
                .setText(R.id.mFeedbackLevelValueTv, levelValue)

        val rv = helper.getView<RecyclerView>(R.id.mFeedbackImageListRv)
        // A missing item or image list becomes an empty grid, so a recycled row never keeps
        // another entity's pictures.
        val imgList: List<Image> = item?.imageList ?: ArrayList()
        initRecyclerView(rv, imgList)
    }

    private fun initRecyclerView(rv: RecyclerView, imgList: List<Image>) {
        rv.run {
            // A new manager and adapter are attached on every bind because the row view may be
            // reused.
            layoutManager = GridLayoutManager(mContext, 3)

            val adapter = FileReviewDetailAdapter(imgList)

            // The converted list is built once per bind and captured by the listener, and the
            // tapped position is passed as the starting index into it.
            val imgDatas = imgList.convertToImageItem()
            adapter.setOnItemClickListener { _, _, position ->
                val intent = Intent(mContext, ImagePreviewDelActivity::class.java)
                intent.putExtra("extra_image_items", imgDatas)
                intent.putExtra("selected_image_position", position)
                intent.putExtra("extra_from_items", true)
                intent.putExtra("extra_read", true)
                mContext.startActivity(intent)
            }
            setAdapter(adapter)
        }
    }
}
