/*
 * Shows a teacher's paged list of file-review entries, with paging driven by BaseListDataActivity
 * through requestData and successCallback. One lazily built FileReviewParam holds the current
 * filters (type, plan, review state) and the page number. The plan dropdown and the review-state
 * bottom sheet each change one field and then call resetRequestData, which reloads from page 1 and
 * keeps the other filters. The plan list for the dropdown is fetched once in bindEvent and cached
 * with a leading "全部" entry. Any return from the detail screen reloads the list.
 */
package com.garvolix.seekliving.moguding_3_0.ui.practice.fileupload

import android.content.Intent
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v7.widget.RecyclerView
import android.view.View
import com.alibaba.fastjson.JSON
import com.blankj.utilcode.util.SPUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.interfaces.XPopupCallback
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.garvolix.seekliving.R
import com.garvolix.seekliving.http.ApiManager
import com.garvolix.seekliving.http.HttpCallBackIml
import com.garvolix.seekliving.moguding_3_0.db.InternshipPlanDbEntity
import com.garvolix.seekliving.moguding_3_0.network3.GongXueYunApi
import com.garvolix.seekliving.moguding_3_0.network3.entity.FileReviewDetailBean
import com.garvolix.seekliving.moguding_3_0.network3.entity.FileReviewParam
import com.garvolix.seekliving.moguding_3_0.ui.doubleselect.activity.BaseListDataActivity
import com.garvolix.seekliving.moguding_3_0.ui.practice.fileupload.adapter.FileReviewListAdapter
import com.garvolix.seekliving.moguding_3_0.weight.CustomPlanTeacherPopupView
import com.garvolix.seekliving.moguding_3_0.weight.customdialog.BottomPopupWindow
import com.garvolix.seekliving.network.UIListener
import com.garvolix.seekliving.utils.ToastUtil
import kotlinx.android.synthetic.main.activity_file_review_detail.*

/**
 * 文件审核
 */
class FileReviewListActivity : BaseListDataActivity<FileReviewDetailBean>() {

    // Read lazily from the "intent_data_key" extra. It serves as the typeId filter, is forwarded
    // to the statistics screen, and becomes the planId of the "全部" entry.
    private val mTypeId by lazy {
        intent.extras.getString("intent_data_key")
    }

    // Replaced wholesale when the plan request succeeds, so it stays empty if the dropdown is
    // opened before that response arrives or if the request fails.
    private var planEntityList = arrayListOf<InternshipPlanDbEntity>()

    // Kept so pullDownPlanPop can tell whether the dropdown is already showing.
    private var popupPlanView: BasePopupView? = null

    private val fileReviewDetailAdapter by lazy {
        FileReviewListAdapter(arrayListOf())
    }

    // The initial filter is pending review (applyState "0") with an empty planId for all plans.
    // Both menus mutate this one object, so a new plan choice keeps the current review state and
    // vice versa.
    private val param by lazy {
        FileReviewParam().apply {
            typeId = mTypeId
            planId = ""
            applyState = "0"
        }
    }

    override fun bindUI(rootView: View?) {
        super.bindUI(rootView)
        titlebar_title.text = "实习文件"
        titlebar_other_tx.text = "统计"
        titlebar_other_tx.visibility = View.VISIBLE

    }

    override fun bindEvent() {
        super.bindEvent()
        titlebar_back_img.setOnClickListener {
            finish()
        }
        titlebar_other_tx.setOnClickListener {
            val bundle = Bundle()
            bundle.putString("intent_data_key", mTypeId)
            launch(FileReviewStatisticsActivity::class.java, bundle)
        }
        // The tapped item is passed as a Serializable under the same key with request code 1. The
        // list is then reloaded in onActivityResult.
        fileReviewDetailAdapter.setOnItemClickListener { adapter, _, position ->
            val detailBean = adapter.data[position] as? FileReviewDetailBean
            val bundle = Bundle()
            bundle.putSerializable("intent_data_key", detailBean)
            launchForResult(FileReviewDetailActivity::class.java, bundle, 1)
        }
        mTopTotalTv.setOnClickListener {
            pullDownPlanPop()
        }

        mReviewStateTv.setOnClickListener {
            handlerReviewState()
        }

        // The plan list is requested here, once per bind, separately from the paged list loading
        // done by the base class.
        fileReviewGetPlanByTea()
    }

    // Each sheet item sets the label and applyState and then restarts from page 1: "全部" uses null,
    // "待审核" uses "0", "已审核" uses "1", and "驳回" uses "2".
    private fun handlerReviewState() {
        BottomPopupWindow(this)
            .builder()
            .setCancelable(false)
            .setCanceled(true)
            .addSheetItem("全部", ContextCompat.getColor(this, R.color.color_black_ff333333),
                object : BottomPopupWindow.OnSheetItemClickListener {
                    override fun onClick(which: Int) {
                        mReviewStateTv.text = "全部"
                        param.applyState = null
                        resetRequestData()
                    }
                })
            .addSheetItem("待审核", ContextCompat.getColor(this, R.color.color_black_ff333333),
                object : BottomPopupWindow.OnSheetItemClickListener {
                    override fun onClick(which: Int) {
                        mReviewStateTv.text = "待审核"
                        param.applyState =
                            "0"
                        resetRequestData()
                    }
                })
            .addSheetItem("已审核", ContextCompat.getColor(this, R.color.color_black_ff333333),
                object : BottomPopupWindow.OnSheetItemClickListener {
                    override fun onClick(which: Int) {
                        mReviewStateTv.text = "已审核"
                        param.applyState =
                            "1"
                        resetRequestData()
                    }
                })
            .addSheetItem("驳回", ContextCompat.getColor(this, R.color.color_black_ff333333),
                object : BottomPopupWindow.OnSheetItemClickListener {
                    override fun onClick(which: Int) {
                        mReviewStateTv.text = "驳回"
                        param.applyState = "2"
                        resetRequestData()
                    }
                }).show()
    }

    /**
     * 根据老师获取实习计划
     */
    private fun fileReviewGetPlanByTea() {
        GongXueYunApi.getInstance().fileReviewGetPlanByTea("teacher",
            object : UIListener<String> {
                override fun callBack(model: String?, isSuccess: Boolean) {
                    if (isSuccess) {
                        // The response is read in two steps. fastjson extracts the "data" field as
                        // a string, and Gson then turns that string into the plan list.
                        val result = JSON.parseObject(model)
                        val data = result.getString("data")
                        val listType =
                            object : TypeToken<List<InternshipPlanDbEntity>>() {}.type
                        planEntityList = Gson().fromJson(data, listType)
                        val planDbEntity =
                            InternshipPlanDbEntity()
                        planDbEntity.planName = "全部"
                        planDbEntity.planId = mTypeId
                        // The plan is inserted at index 0 so that popup position 0 means "全部".
                        // Selecting that position sets param.planId to "" and does not use this
                        // entry's mTypeId.
                        planEntityList.add(0, planDbEntity)
                    }

                }

                override fun callFailBack(
                    statusCode: Int,
                    responseBody: String?,
                    error: Throwable?
                ) {
                    // On failure the raw response body is shown as a toast, and planEntityList
                    // keeps its previous contents.
                    ToastUtil.show(this@FileReviewListActivity, responseBody)
                }
            })
    }

    override fun getRecyclerView(): RecyclerView {
        return mFileReviewRv
    }

    override fun getBaseAdapter(): BaseQuickAdapter<FileReviewDetailBean, BaseViewHolder> {
        return fileReviewDetailAdapter
    }

    override fun getSmartRefreshLayout(): SmartRefreshLayout {
        return mFileReviewSmartRefreshView
    }

    // The page number comes from the base class's currentPage, and the page size is fixed at 20.
    // Results go to the base class through successCallback.
    override fun requestData() {
        param.currPage = currentPage
        param.pageSize = 20
        ApiManager.applyListByType(
            this,
            param,
            object : HttpCallBackIml<List<FileReviewDetailBean>>() {
                override fun onSuccess(data: List<FileReviewDetailBean>?) {
                    successCallback(data)
                }
            })
    }

    private fun pullDownPlanPop() {
        // The stored "planId" preference is passed to the popup together with the cached plan
        // list.
        val planId = SPUtils.getInstance().getString("planId")
        // This prevents a second popup from stacking on top of one that is already open.
        if (popupPlanView?.isShow == true) return
        val builder =
            XPopup.Builder(this)
                .atView(mFileReviewTopTotalRl)
                .dismissOnTouchOutside(true)
                .setPopupCallback(object : XPopupCallback {
                    // The arrow drawable on the plan label switches between job_xiala2 while the
                    // dropdown is open and job_xiala after it closes.
                    override fun onShow() {
                        mTopTotalTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.job_xiala2, 0)
                    }

                    override fun onDismiss() {
                        mTopTotalTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.job_xiala, 0)
                    }
                })
        val planPop =
            CustomPlanTeacherPopupView(
                this,
                planEntityList, planId
            )
        // Positions index directly into planEntityList. For example, position 2 takes the planId
        // and planName of the second real plan, because index 0 is the "全部" entry.
        planPop.setOnSelectListener { position, _ ->
            if (position == 0) {
                param.planId = ""
                mTopTotalTv.text = "全部"
            } else {
                param.planId = planEntityList[position].planId
                mTopTotalTv.text = planEntityList[position].planName
            }
            resetRequestData()
        }
        popupPlanView = builder
            .asCustom(planPop)
        popupPlanView?.show()
    }

    // Both the base list and the adapter data are cleared and redrawn before requesting page 1.
    // This stops the new results from being appended after rows from the old filter.
    private fun resetRequestData() {
        currentPage = 1
        mBaseDatas.clear()
        baseAdapter.data.clear()
        baseAdapter.notifyDataSetChanged()
        requestData()
    }

    // The list is reloaded for every request code and result code, including a cancelled return
    // from the detail screen.
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        resetRequestData()
    }



    // The synthetic view references imported at the top of the file come from this layout.
    override fun getLayoutId(): Int {
        return R.layout.activity_file_review_detail
    }

}
