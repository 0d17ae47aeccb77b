/*
 * Shows one feedback entry read-only: the feedback id and plan name come from the launching
 * intent's extras, and the detail request fills the content, title, level, image grid and comment
 * list. bindUI sets the title bar, locks the two text fields and fills the plan name. initData
 * calls requestData, and each view is then filled from the FeedbackDetailBean in onSuccess. The
 * lazy properties read the intent only on first access and keep the value after that.
 */
package com.garvolix.seekliving.moguding_3_0.feedback

import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.garvolix.seekliving.R
import com.garvolix.seekliving.http.ApiManager
import com.garvolix.seekliving.http.HttpCallBackIml
import com.garvolix.seekliving.imagepicker.bean.ImageItem
import com.garvolix.seekliving.imagepicker.ui.ImagePreviewDelActivity
import com.garvolix.seekliving.moguding_3_0.base.BaseXActivity
import com.garvolix.seekliving.moguding_3_0.entity.bean.FeedbackDetailBean
import com.garvolix.seekliving.moguding_3_0.entity.param.FeedbackDetailParam
import com.garvolix.seekliving.moguding_3_0.extend.clickable
import com.garvolix.seekliving.moguding_3_0.extend.convertToImageItem
import com.garvolix.seekliving.moguding_3_0.extend.visibleOrGone
import com.garvolix.seekliving.moguding_3_0.feedback.adapter.FeedbackDetailCommentAdapter
import com.garvolix.seekliving.moguding_3_0.ui.practice.fileupload.adapter.FileReviewDetailAdapter
import com.garvolix.seekliving.moguding_3_0.utils.BasicAdapterHelper
import com.garvolix.seekliving.util.widget.NoScrollGridView

class FeedbackDetailActivity : BaseXActivity() {

    /**
     * This is null when the extra "intent_data_key" is missing, and the request is then sent with
     * a null feedbackId.
     */
    private val mFeedbackId: String? by lazy {
        intent?.extras?.getString("intent_data_key")
    }
    private val planName: String? by lazy {
        intent?.extras?.getString("intent_data_key2")
    }
    /**
     * The param is built once, so any later call to requestData reuses the same feedback id.
     */
    private val param: FeedbackDetailParam by lazy {
        FeedbackDetailParam().apply {
            feedbackId = mFeedbackId
        }
    }

    override fun bindUI(rootView: View?) {
        super.bindUI(rootView)
        findViewById<TextView>(R.id.titlebar_title).text = "意见反馈"
        // The feedback is shown read-only
        findViewById<EditText>(R.id.mSubmitContentEt).clickable(false)
        findViewById<EditText>(R.id.mTitleEt).clickable(false)
        findViewById<TextView>(R.id.mPlanNameTv).text = planName
        // The total-count label is hidden because nothing is being typed on this screen.
        findViewById<TextView>(R.id.mTotalCountTv).visibleOrGone(false)
    }

    override fun bindEvent() {
        super.bindEvent()
        findViewById<ImageView>(R.id.titlebar_back_img).setOnClickListener {
            finish()
        }
    }

    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        requestData()
    }

    fun requestData() {
        ApiManager.feedbackDetails(this, param, object : HttpCallBackIml<FeedbackDetailBean>() {
            override fun onSuccess(data: FeedbackDetailBean?) {
                data?.apply {
                    // The comment section is made visible only when words has at least one entry.
                    // Otherwise it keeps whatever visibility the layout gives it.
                    if (words?.isNotEmpty() == true) {
                        findViewById<View>(R.id.mWordContentView).visibleOrGone(true)
                        findViewById<LinearLayout>(R.id.mWordContentLl).visibleOrGone(true)
                        findViewById<RecyclerView>(R.id.mWordContentRv).visibleOrGone(true)
                    }
                }
                // The fields below are still set when data is null. They then receive null text,
                // an adapter built from a null image list and an empty comment list.
                findViewById<EditText>(R.id.mSubmitContentEt).setText(data?.content)
                // The level text is left unset when data or its level is null.
                data?.level?.let { findViewById<TextView>(R.id.mSelectLevelTv).text = levelToText(it) }
                findViewById<EditText>(R.id.mTitleEt).setText(data?.title)
                // The publishing grid is hidden, and the images are shown in the mDetailImageRv
                // grid instead.
                findViewById<NoScrollGridView>(R.id.publish_gv).visibleOrGone(false)
                BasicAdapterHelper.initGridRecyclerView(
                        this@FeedbackDetailActivity,
                        findViewById(R.id.mDetailImageRv),
                        adapter = getDetailAdapter(data)
                )
                BasicAdapterHelper.initRecyclerView(
                        this@FeedbackDetailActivity,
                        findViewById(R.id.mWordContentRv),
                        adapter = FeedbackDetailCommentAdapter(data?.words ?: ArrayList())
                )
            }
        })
    }

    /**
     * The adapter and the preview list are both built from data.imageList, so a tapped position
     * points to the same image in the preview. The extras ask ImagePreviewDelActivity to open the
     * converted items at that position, with the flags extra_from_items and extra_read set to
     * true.
     */
    private fun getDetailAdapter(data: FeedbackDetailBean?): FileReviewDetailAdapter {
        val adapter = FileReviewDetailAdapter(data?.imageList)
        val list = data?.imageList?.convertToImageItem()
        adapter.setOnItemClickListener { _, _, position ->
            val intent = Intent(this, ImagePreviewDelActivity::class.java)
            intent.putExtra("extra_image_items", list as ArrayList<ImageItem>)
            intent.putExtra("selected_image_position", position)
            intent.putExtra("extra_from_items", true)
            intent.putExtra("extra_read", true)
            startActivity(intent)
        }
        return adapter
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_feed_back_detail_layout
    }

    /**
     * Level 1 maps to "院系", and level 2 or any other value maps to "学校". For example, a level of 0
     * or 3 also shows "学校".
     */
    fun levelToText(level: Int): String = when (level) {
        1 -> "院系"
        2 -> "学校"
        else -> "学校"
    }
}
