/*
 * Shows a teacher's paged statistics list of file review entries for one type, filtered by
 * submission state and by internship plan. When events are bound it loads the teacher's plans once
 * and puts an "all" entry with an empty planId at the front. Both filter pickers change the shared
 * param and call resetRequestData, which goes back to page 1, clears the list and requests again.
 * requestData sets the page and page size on param, calls staticsByAppV2 and passes the result to
 * successCallback. Tapping a submitted entry opens its detail screen for a result, and returning
 * from it reloads the list.
 */
package com.garvolix.seekliving.moguding_3_0.ui.practice.fileupload

import android.content.Intent
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.alibaba.fastjson.JSON
import com.blankj.utilcode.util.SPUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.interfaces.OnSelectListener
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
import com.garvolix.seekliving.moguding_3_0.ui.practice.fileupload.adapter.StatisticsAdapter
import com.garvolix.seekliving.moguding_3_0.weight.CustomPlanTeacherPopupView
import com.garvolix.seekliving.moguding_3_0.weight.customdialog.BottomPopupWindow
import com.garvolix.seekliving.network.UIListener
import com.garvolix.seekliving.utils.ToastUtil
import kotlinx.android.synthetic.main.activity_file_review_statistics_layout.*

class FileReviewStatisticsActivity : BaseListDataActivity<FileReviewDetailBean>() {

    // Read from the intent extras under "intent_data_key"; the !! throws if the activity is
    // started without any extras.
    private val mTypeId by lazy { intent.extras!!.getString("intent_data_key") }
    private var popupPlanView: BasePopupView? = null

    // Replaced as a whole when the plan fetch succeeds; after that, index 0 is always the
    // synthetic "全部" entry.
    private var planEntityList = ArrayList<InternshipPlanDbEntity>()

    // getBaseAdapter returns this same instance, so the base list class and this activity work on
    // one adapter.
    private val mStatisticsAdapter by lazy { StatisticsAdapter(ArrayList()) }

    override fun getLayoutId(): Int {
        return R.layout.activity_file_review_statistics_layout
    }

    override fun bindUI(rootView: View?) {
        super.bindUI(rootView)
        findViewById<TextView>(R.id.titlebar_title).text = "统计"
        // The starting label matches the default param.state of "0".
        mReviewStateTv.text = "未提交"
    }

    override fun bindEvent() {
        super.bindEvent()
        findViewById<ImageView>(R.id.titlebar_back_img).setOnClickListener {
            finish()
        }
        mTopTotalTv.setOnClickListener {
            pullDownPlanPop()
        }

        mReviewStateTv.setOnClickListener {
            handlerReviewState()
        }

        mStatisticsAdapter.setOnItemClickListener { adapter, view, position ->
            val bean = adapter.data[position] as? FileReviewDetailBean

            // Only entries with state "1" open the detail screen; a failed cast gives null, so
            // nothing happens.
            if (bean?.state == "1") {
                val bundle = Bundle()
                bundle.putSerializable("intent_data_key", bean)
                // onActivityResult reloads the list whatever requestCode and resultCode come back.
                launchForResult(FileReviewDetailActivity::class.java, bundle, 1)
            }
        }
        // Plans are fetched once when events are bound. The plan popup stays empty until this
        // succeeds.
        fileReviewGetPlanByTea()
    }

    // Two-item bottom sheet; each choice sets the label and param.state together, then restarts
    // paging.
    private fun handlerReviewState() {
        val mActionSheet = BottomPopupWindow(this).builder()
                .setCancelable(false)
                .setCanceled(true)

        mActionSheet.addSheetItem("未提交", ContextCompat.getColor(this, R.color.color_black_ff333333),
                object : BottomPopupWindow.OnSheetItemClickListener {
                    override fun onClick(which: Int) {
                        mReviewStateTv.text = "未提交"
                        param.state = "0"
                        resetRequestData()
                    }
                })
        mActionSheet.addSheetItem("已提交", ContextCompat.getColor(this, R.color.color_black_ff333333),
                object : BottomPopupWindow.OnSheetItemClickListener {
                    override fun onClick(which: Int) {
                        mReviewStateTv.text = "已提交"
                        param.state = "1"
                        resetRequestData()
                    }

                })
        mActionSheet.show()
    }

    // Built on first use; its empty planId equals the planId of the "全部" entry, so it starts
    // unfiltered by plan.
    private val param by lazy {
        val param = FileReviewParam()
        param.planId = ""
        param.state = "0"
        param.typeId = mTypeId
        param
    }
    /**
     * 获老师的全部计划
     */
    private fun fileReviewGetPlanByTea() {
        // The role string "teacher" is passed; on success the body is a JSON envelope whose "data"
        // field holds the plan array.
        GongXueYunApi.getInstance().fileReviewGetPlanByTea("teacher", object : UIListener<String> {
            override fun callBack(model: String?, isSuccess: Boolean) {
                if (isSuccess) {
                    // fastjson pulls out "data" as a string, then Gson turns it into the typed
                    // list; on failure planEntityList keeps its previous contents.
                    val data = JSON.parseObject(model).getString("data")
                    val planListType = object : TypeToken<List<InternshipPlanDbEntity>>() {

                    }.type
                    planEntityList = Gson().fromJson(data, planListType)
                    val entity = InternshipPlanDbEntity()
                    entity.planName = "全部"
                    entity.planId = ""
                    // Putting it at index 0 means popup position 0 stands for all plans and
                    // position n matches planEntityList[n].
                    planEntityList.add(0, entity)
                }
            }

            override fun callFailBack(statusCode: Int, responseBody: String?, error: Throwable?) {
                // The raw response body is shown as the toast text.
                ToastUtil.show(this@FileReviewStatisticsActivity, responseBody)
            }

        })
    }

    override fun getRecyclerView(): RecyclerView {
        return mFileReviewRv
    }

    override fun getBaseAdapter(): BaseQuickAdapter<FileReviewDetailBean, BaseViewHolder> {
        return mStatisticsAdapter
    }

    override fun getSmartRefreshLayout(): SmartRefreshLayout {
        return mFileReviewSmartRefreshView
    }

    override fun requestData() {
        // currentPage comes from the base class; the page size is fixed at 20 rows.
        param.currPage = currentPage
        param.pageSize = 20
        ApiManager.staticsByAppV2(this, param, object : HttpCallBackIml<List<FileReviewDetailBean>?>() {
            override fun onSuccess(t: List<FileReviewDetailBean>?) {
                successCallback(t)
            }
        })

    }


    private fun pullDownPlanPop() {
        // Read from SharedPreferences and handed to the popup; choosing a plan here does not write
        // it back.
        val planId = SPUtils.getInstance().getString("planId")
        // Stops a second popup from stacking on top of one that is still showing.
        if (popupPlanView != null && popupPlanView!!.isShow) {
            return
        }
        val builder = XPopup.Builder(this)
                .atView(mFileReviewTopTotalRl)  // 依附于所传入的View的坐标上显示
                .dismissOnTouchOutside(true) //是否点击其他区域关闭
                .setPopupCallback(object : XPopupCallback {
                    // Swaps the arrow drawable while the popup is open; onDismiss puts the
                    // original one back.
                    override fun onShow() {
                        mTopTotalTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.job_xiala2, 0)
                    }

                    override fun onDismiss() {
                        mTopTotalTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.job_xiala, 0)
                    }

                })
        // The popup gets the list as it is now, so opening it before the fetch succeeds shows no
        // plans.
        val planPop = CustomPlanTeacherPopupView(this, planEntityList, planId)
        planPop.setOnSelectListener(object : OnSelectListener {

            override fun onSelect(position: Int, text: String) {
                // Position 0 is the "all" entry: planId goes back to "" and the label to "全部".
                if (position == 0) {
                    param.planId = ""
                    mTopTotalTv.text = "全部"
                } else {
                    // For example, position 2 picks planEntityList[2], which is the second plan
                    // from the server.
                    param.planId = planEntityList[position].planId
                    mTopTotalTv.text = planEntityList[position].planName
                }
                resetRequestData()
            }

        })
        popupPlanView = builder.asCustom(planPop)
        popupPlanView?.show()
    }

    /**
     * 重置数据
     */
    fun resetRequestData() {
        // The page is reset before requestData so that param.currPage is stamped as 1.
        currentPage = 1
        // Both the base list and the adapter data are cleared and the adapter is notified, so old
        // rows disappear before the new response comes in.
        mBaseDatas.clear()
        baseAdapter.data.clear()
        baseAdapter.notifyDataSetChanged()
        requestData()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any return from the detail screen refetches from page 1 with the current filters.
        resetRequestData()
    }

}
