/*
 * Collects a rejection reason for one file review and submits it. The attachment id comes from the
 * launching intent and goes into a request object fixed at apply state 2. Tapping confirm checks
 * that the reason is not blank, stores it on that object and sends it. On success the screen
 * returns RESULT_OK and closes; on failure it shows a toast.
 */
package com.garvolix.seekliving.moguding_3_0.ui.practice.fileupload

import android.app.Activity
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import com.garvolix.seekliving.R
import com.garvolix.seekliving.moguding_3_0.base.BaseXActivity
import com.garvolix.seekliving.moguding_3_0.extend.toast
import com.garvolix.seekliving.moguding_3_0.network3.GongXueYunApi
import com.garvolix.seekliving.moguding_3_0.network3.entity.FileReviewDetailParam
import com.garvolix.seekliving.network.UIListener
import kotlinx.android.synthetic.main.activity_file_review_reject_layout.*

class FileReviewRejectActivity : BaseXActivity() {

    private val mTypeAttachmentsId by lazy { intent.getStringExtra("intent_data_key") }

    // Built once on first use, so repeated confirm taps reuse one object and only overwrite its
    // reason.
    private val param by lazy {
        FileReviewDetailParam().apply {
            applyState = 2
            typeAttachmentsId = mTypeAttachmentsId
        }
    }

    override fun getLayoutId() = R.layout.activity_file_review_reject_layout

    override fun bindUI(rootView: View?) {
        super.bindUI(rootView)
        titlebar_title.text = "驳回理由"

    }

    override fun bindEvent() {
        super.bindEvent()

        titlebar_back_img.setOnClickListener { finish() }
        mConfirmRejectTv.setOnClickListener {
            // Text of only whitespace counts as empty, so nothing is sent.
            if (mRejectionReasonEt.text.toString().isBlank()) {
                toast("请输入驳回原因")
                return@setOnClickListener
            }
            param.reason = mRejectionReasonEt.text.toString()
            confirmReject(param)
        }

        mRejectionReasonEt.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // The counter stops updating past 100, so 101 characters still shows "100/100"; a
                // null s would throw here.
                if (s?.length!! <= 100)
                    mTotalCountTv.text = "${s.length}/100"
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })

    }

    fun confirmReject(param: FileReviewDetailParam) {
        GongXueYunApi.getInstance().fileReviewReject(param, object : UIListener<String?> {
            override fun callBack(model: String?, isSuccess: Boolean) {
                // When isSuccess is false, nothing is shown and the screen stays open.
                if (isSuccess) {
                    setResult(Activity.RESULT_OK)
                    finish()
                }
            }

            override fun callFailBack(statusCode: Int, responseBody: String?, error: Throwable?) {
                // Prefers the response body, then the error message, then a fixed text.
                toast(responseBody ?: error?.message ?: "请求失败")
            }
        })

    }
}
