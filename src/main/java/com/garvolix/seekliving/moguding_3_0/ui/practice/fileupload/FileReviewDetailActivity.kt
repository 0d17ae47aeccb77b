/*
 * Shows one submitted file entry that arrives as a serializable extra: the submitter's avatar,
 * name, date and state, a grid of images, and a list of attachments. The bottom action bar appears
 * only for unreviewed entries. The pass button sends a fixed parameter with applyState 1 through
 * confirmReject, and the screen closes with RESULT_OK on success. The reject button opens
 * FileReviewRejectActivity. Any result that comes back here also ends this screen with RESULT_OK.
 */
package com.garvolix.seekliving.moguding_3_0.ui.practice.fileupload

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.support.constraint.ConstraintLayout
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.garvolix.seekliving.R
import com.garvolix.seekliving.imagepicker.bean.ImageItem
import com.garvolix.seekliving.imagepicker.ui.ImagePreviewDelActivity
import com.garvolix.seekliving.moguding_3_0.base.BaseXActivity
import com.garvolix.seekliving.moguding_3_0.extend.attachmentPreview
import com.garvolix.seekliving.moguding_3_0.extend.toast
import com.garvolix.seekliving.moguding_3_0.extend.convertToImageItem
import com.garvolix.seekliving.moguding_3_0.extend.loadImage
import com.garvolix.seekliving.moguding_3_0.extend.visibleOrGone
import com.garvolix.seekliving.moguding_3_0.network3.GongXueYunApi
import com.garvolix.seekliving.moguding_3_0.network3.HttpConstantApi
import com.garvolix.seekliving.moguding_3_0.network3.entity.FileReviewDetailBean
import com.garvolix.seekliving.moguding_3_0.network3.entity.FileReviewDetailParam
import com.garvolix.seekliving.moguding_3_0.network3.entity.Image
import com.garvolix.seekliving.moguding_3_0.ui.practice.fileupload.adapter.FileAttachmentAdapter
import com.garvolix.seekliving.moguding_3_0.ui.practice.fileupload.adapter.FileReviewDetailAdapter
import com.garvolix.seekliving.moguding_3_0.utils.BasicAdapterHelper
import com.garvolix.seekliving.network.UIListener

import de.hdodenhof.circleimageview.CircleImageView

import java.util.ArrayList

class FileReviewDetailActivity : BaseXActivity() {

    /**
     * This is null when the extra is missing or is not a FileReviewDetailBean, so every later read
     * goes through a safe call.
     */
    private val data: FileReviewDetailBean? by lazy {
        intent?.extras?.getSerializable("intent_data_key") as? FileReviewDetailBean
    }

    /**
     * Built lazily once; applyState is always 1 here, so this object is only used for the pass
     * action.
     */
    private val param: FileReviewDetailParam by lazy {
        FileReviewDetailParam().apply {
            applyState = 1
            typeAttachmentsId = data?.typeAttachmentsId
        }
    }

    override fun bindUI(rootView: View?) {
        super.bindUI(rootView)
        findViewById<TextView>(R.id.titlebar_title).text = "详情"
        val bottomLayout = findViewById<ConstraintLayout>(R.id.mBottomLayout)
        // The bar is visible only when applyState is 0. For example, a null bean or a state of 1
        // or 2 hides it.
        bottomLayout.visibleOrGone(data != null && data?.applyState == 0)
    }

    override fun bindEvent() {
        super.bindEvent()

        findViewById<ImageView>(R.id.titlebar_back_img).setOnClickListener {
            finish()
        }

        findViewById<TextView>(R.id.mTurnDownTv).setOnClickListener {
            // The extra carries typeAttachmentsId, and 1 is passed as the fourth argument.
            // onActivityResult below does not check the request code.
            launch(
                FileReviewRejectActivity::class.java,
                "intent_data_key",
                data?.typeAttachmentsId,
                1
            )
        }

        findViewById<TextView>(R.id.mPassTv).setOnClickListener {
            confirmReject(param)
        }
    }

    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)

        if (!TextUtils.isEmpty(data?.reason)) {
            findViewById<TextView>(R.id.mRejectionReasonTv).text = data?.reason
        } else {
            val rejectionLayout = findViewById<ConstraintLayout>(R.id.mRejectionReasonCl)
            rejectionLayout.visibleOrGone(false)
        }
        // This runs after the branch above and overrides it, so the reason section is shown
        // exactly when applyState is 2; the reason text is set only when it is non-empty.
        findViewById<ConstraintLayout>(R.id.mRejectionReasonCl).visibleOrGone(data?.applyState == 2)

        findViewById<CircleImageView>(R.id.mUserLogoCiv).loadImage(
            this,
            HttpConstantApi.getInstance().imageAddress + data?.headImg
        )
        findViewById<TextView>(R.id.mUserNameTv).text = data?.username
        findViewById<TextView>(R.id.mDateTv).text = data?.createTime

        // Any other value, including a null bean, shows an empty state label.
        val stateDescription = when (data?.applyState) {
            0 -> "未审核"
            1 -> "通过"
            2 -> "驳回"
            else -> ""
        }
        findViewById<TextView>(R.id.mApplyStateTv).text = stateDescription

        initRecyclerView(findViewById(R.id.mRecyclerViewImage), data?.imageList)

        initAttachmentRecyclerView()

    }

    private fun initAttachmentRecyclerView() {
        // The adapter is given the bean's attachmentList as it is, which may be null.
        val mAdapter = FileAttachmentAdapter(data?.attachmentList)
        BasicAdapterHelper.initRecyclerView(
            this,
            findViewById<RecyclerView>(R.id.mAttachmentRv),
            adapter = mAdapter
        )
        mAdapter.setOnItemClickListener { adapter, _, position ->
            (adapter.data[position] as? Image)?.attachmentPreview(this)
        }
    }

    private fun initRecyclerView(rv: RecyclerView?, img: List<Image>?) {
        // Images are laid out three per row.
        val manager = GridLayoutManager(this, 3)
        rv?.layoutManager = manager
        val adapter = FileReviewDetailAdapter(img)
        rv?.adapter = adapter

        // The images are converted once here, and the click handler sends this same list to the
        // preview with the tapped position.
        val images = img?.convertToImageItem()

        adapter.setOnItemClickListener { _, _, position ->
            val intent = Intent(this, ImagePreviewDelActivity::class.java)
            intent.putExtra("extra_image_items", images as ArrayList<ImageItem>)
            intent.putExtra("selected_image_position", position)
            intent.putExtra("extra_from_items", true)
            // The preview gets the converted list, the tapped index and two boolean flags under
            // the keys the preview activity reads.
            intent.putExtra("extra_read", true)
            startActivity(intent)

        }
    }

    fun confirmReject(param: FileReviewDetailParam) {
        GongXueYunApi.getInstance().fileReviewReject(param, object : UIListener<String?> {
            override fun callBack(model: String?, isSuccess: Boolean) {
                // Only a successful call sets RESULT_OK and closes the screen. On failure the
                // screen stays open and shows the response body as a toast if there is one.
                if (isSuccess) {
                    setResult(Activity.RESULT_OK)
                    finish()
                }
            }

            override fun callFailBack(statusCode: Int, responseBody: String?, error: Throwable?) {
                responseBody?.let { toast(it) }
            }
        })
    }

    // Coming back from the reject screen closes this page as well
    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        // Neither requestCode nor resultCode is checked, so even a cancelled reject screen leads
        // to RESULT_OK and closes this page.
        setResult(Activity.RESULT_OK)
        finish()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_file_review_detail_layout
    }

}
