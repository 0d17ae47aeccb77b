/*
 * Shows the student's feedback entries for one internship plan in a paged, refreshable list, and
 * lets the user switch plans, open an entry or submit a new one. Each load first fetches the
 * student's plans, settles planId and planName, and shows the plan name. Only then does it request
 * the feedback page for that plan. Picking a plan from the popup resets paging and runs this
 * two-step load again. planId and planName are shared state: the list request reads them and they
 * are passed on to the submit and detail screens.
 */
package com.garvolix.seekliving.moguding_3_0.feedback

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.interfaces.OnSelectListener
import com.lxj.xpopup.interfaces.XPopupCallback
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.garvolix.seekliving.R
import com.garvolix.seekliving.http.ApiManager
import com.garvolix.seekliving.http.HttpCallBackIml
import com.garvolix.seekliving.moguding_3_0.db.InternshipPlanDbEntity
import com.garvolix.seekliving.moguding_3_0.entity.param.FeedbackListParam
import com.garvolix.seekliving.moguding_3_0.entity.param.StudentPlanParam
import com.garvolix.seekliving.moguding_3_0.extend.visibleOrGone
import com.garvolix.seekliving.moguding_3_0.feedback.adapter.FeedbackAdapter
import com.garvolix.seekliving.moguding_3_0.network3.entity.FeedBackEntity
import com.garvolix.seekliving.moguding_3_0.ui.doubleselect.activity.BaseListDataActivity
import com.garvolix.seekliving.moguding_3_0.weight.CustomPlanShadowPopupView

/**
 * 意见反馈
 */
class FeedbackActivity : BaseListDataActivity<FeedBackEntity>() {

    /**
     * Created once. planId and currPage are overwritten before every request, so the currPage set
     * here only reflects currentPage at first access.
     */
    private val param by lazy {
        FeedbackListParam().apply {
            pageSize = "20"
            currPage = currentPage.toString()
        }
    }

    private val mStudentParam by lazy { StudentPlanParam() }
    private val mFeedBackAdapter by lazy {
        val list = mutableListOf<FeedBackEntity>()
        FeedbackAdapter(list)
    }

    /** 当前计划id */
    private var planId: String? = null
    private var planName: String? = null
    /**
     * The last plan list received from the server. The popup shows it, and a selected position
     * indexes into it.
     */
    var planEntityList: List<InternshipPlanDbEntity>? = null

    /** 弹窗 */
    private var popupView: CustomPlanShadowPopupView? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_feed_back_activity
    }

    override fun bindUI(rootView: View?) {
        super.bindUI(rootView)
        val titleView = findViewById<TextView>(R.id.titlebar_title)
        titleView.text = "意见反馈"
        // The title bar's extra icon is shown with the publish image, and bindEvent makes it open
        // the submit screen.
        findViewById<ImageView>(R.id.titlebar_other_img).visibleOrGone(true)
        findViewById<ImageView>(R.id.titlebar_other_img).setImageResource(R.drawable.tab_publish)
    }

    override fun bindEvent() {
        super.bindEvent()
        findViewById<ImageView>(R.id.titlebar_back_img).setOnClickListener {
            finish()
        }
        findViewById<LinearLayout>(R.id.practice_plan_ll).setOnClickListener {
            pullDownPlantPop()
        }
        findViewById<ImageView>(R.id.titlebar_other_img).setOnClickListener {
            val bundle = Bundle()
            // planId and planName may still be null here if plans have not loaded yet. The submit
            // screen is started with request code 1.
            bundle.putString("intent_data_key", planId)
            bundle.putString("intent_data_key2", planName)
            launchForResult(FeedbackSubmitActivity::class.java, bundle, 1)
        }
        mFeedBackAdapter.onItemClickListener = object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(
                adapter: BaseQuickAdapter<*, *>,
                view: View,
                position: Int
            ) {
                // This is a safe cast. If the item is not a FeedBackEntity, a null feedbackId is
                // passed to the detail screen.
                val item = adapter.data.get(position) as? FeedBackEntity
                val bundle = Bundle()
                bundle.putString("intent_data_key", item?.feedbackId)
                bundle.putString("intent_data_key2", planName)
                launch(FeedbackDetailActivity::class.java, bundle)
            }
        }
    }

    override fun getRecyclerView(): RecyclerView {
        return findViewById(R.id.mFileReviewRv)
    }

    override fun getBaseAdapter(): BaseQuickAdapter<FeedBackEntity, BaseViewHolder> {
        return mFeedBackAdapter
    }

    override fun getSmartRefreshLayout(): SmartRefreshLayout {
        return findViewById(R.id.mFileReviewSmartRefreshView)
    }

    /**
     * Loading is chained. The feedback request runs only from the plan request's success callback,
     * so a failed or empty plan fetch leaves the list unloaded.
     */
    @SuppressLint("CheckResult")
    override fun requestData() {
        //获取学生计划
        getStudentPlanData { getFeedbackListData() }
    }

    private fun getFeedbackListData() {
        param.planId = planId
        // currPage is read from the base paging counter at call time, so each request reflects
        // paging and resets.
        param.currPage = currentPage.toString()
        ApiManager.practiceFeedbackListByStu(this,
            param,
            object : HttpCallBackIml<List<FeedBackEntity>>() {
                override fun onSuccess(t: List<FeedBackEntity>?) {
                    successCallback(t)
                }
            })
    }

    //获取学生计划
    private fun getStudentPlanData(success: (planId: String?) -> Unit) {
        ApiManager.getPlanByStu(this, mStudentParam, object : HttpCallBackIml<List<InternshipPlanDbEntity>>() {
            override fun onSuccess(lists: List<InternshipPlanDbEntity>?) {
                planEntityList = lists
                // With no plans the method stops here. planEntityList is still stored, but the
                // label is not updated and the success callback never runs, so the list is never
                // requested.
                if (lists == null || lists.isEmpty()) return
                // The first plan is the default; it is used when no plan is picked yet or the
                // picked plan is no longer in the list.
                if (planId == null || lists.none { it.planId == planId }) {
                    // Example: a current planId "A" with a new list [B, C] falls back to B, while
                    // a planId of "C" is kept. planEntityList is the same list as lists at this
                    // point.
                    planId = planEntityList!![0].planId
                    planName = planEntityList!![0].planName
                }
                val plan = findViewById<TextView>(R.id.practice_plan_tv)
                // The label is set here rather than on selection, so a newly picked plan appears
                // after this reload.
                plan.text = planName
                success(planId)
            }
        })
    }

    private fun pullDownPlantPop() {
        if (popupView != null && popupView?.isShow!!) return
        val builder = XPopup.Builder(this)
            .atView(findViewById<View>(R.id.practice_plan_ll))
            .dismissOnTouchOutside(true)
            .setPopupCallback(object : XPopupCallback {
                override fun onShow() {
                    showCallback()
                }

                override fun onDismiss() {
                    dismissCallback()
                }
            })
        // A new popup is built on every tap and receives the current plan list and planId.
        val planPopup = CustomPlanShadowPopupView(this, planEntityList, planId, false)
        planPopup.setOnSelectListener(object : OnSelectListener {
            override fun onSelect(position: Int, text: String?) {
                // position is used directly as an index into planEntityList. If that list is null,
                // both fields become null.
                planId = planEntityList?.get(position)?.planId
                planName = planEntityList?.get(position)?.planName
                // 刷新页面数据
                resetRequestData()
            }

        })
        builder.asCustom(planPopup)
            .show()
    }

    /**
     * Resets to page one, empties the shown list, then repeats the whole plans-then-feedback load.
     */
    fun resetRequestData() {
        currentPage = 1
        mBaseDatas.clear()
        baseAdapter.getData().clear()
        baseAdapter.notifyDataSetChanged()
        requestData()
    }

    private fun showCallback() {
        val planTv = findViewById<TextView>(R.id.practice_plan_tv)
        // While the popup is shown, the right-hand drawable switches to job_xiala2, and
        // dismissCallback restores job_xiala.
        planTv.setCompoundDrawablesWithIntrinsicBounds(
            R.drawable.home_icon_plan, 0, R.drawable.job_xiala2, 0
        )
    }

    private fun dismissCallback() {
        popupView = null
        val planTv = findViewById<TextView>(R.id.practice_plan_tv)
        planTv.setCompoundDrawablesWithIntrinsicBounds(
            R.drawable.home_icon_plan, 0, R.drawable.job_xiala, 0
        )
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // This runs for any request code and result, including a cancelled submit. Unlike
        // resetRequestData, it keeps the current planId and skips the plan fetch.
        currentPage = 1
        mBaseDatas.clear()
        baseAdapter.getData().clear()
        baseAdapter.notifyDataSetChanged()
        getFeedbackListData()
    }
}
