/*
 * Shows a refreshable list of internship file entries and opens the per-type list when a row is
 * tapped. The base list activity is handed the recycler view, the adapter and the refresh layout
 * through the overrides here. Data is fetched in requestData with an empty parameter object and
 * passed to successCallback. Item clicks forward the tapped entry's typeId to
 * FileReviewListActivity under "intent_data_key".
 */
package com.garvolix.seekliving.moguding_3_0.ui.practice.fileupload

import android.os.Bundle
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.garvolix.seekliving.R
import com.garvolix.seekliving.http.ApiManager
import com.garvolix.seekliving.http.HttpCallBackIml
import com.garvolix.seekliving.moguding_3_0.entity.param.NullParam
import com.garvolix.seekliving.moguding_3_0.network3.entity.FileReviewBean
import com.garvolix.seekliving.moguding_3_0.ui.doubleselect.activity.BaseListDataActivity
import com.garvolix.seekliving.moguding_3_0.ui.practice.fileupload.adapter.FileReviewAdapter

class FileReviewActivity : BaseListDataActivity<FileReviewBean>() {

    /**
     * Created once on first use, so every refresh sends the same empty parameter object.
     */
    private val param: NullParam by lazy {
        NullParam()
    }

    private val fileReviewAdapter: FileReviewAdapter by lazy {
        // Starts with an empty list; rows only arrive through requestData and successCallback.
        FileReviewAdapter(ArrayList<FileReviewBean>())
    }

    override fun bindUI(rootView: View?) {
        super.bindUI(rootView)
        findViewById<TextView>(R.id.titlebar_title).text = "实习文件"
    }

    override fun bindEvent() {
        super.bindEvent()
        findViewById<ImageView>(R.id.titlebar_back_img).setOnClickListener {
            finish()
        }
        fileReviewAdapter.setOnItemClickListener { adapter, _, i ->
            val bundle = Bundle()
            // The safe cast yields null if the row is not a FileReviewBean; the bundle then holds
            // a null typeId, but FileReviewListActivity is still launched.
            val bean = adapter.data[i] as? FileReviewBean
            bundle.putString("intent_data_key", bean?.typeId)
            launch(FileReviewListActivity::class.java, bundle)

        }
    }

    override fun getRecyclerView(): RecyclerView {
        return findViewById(R.id.mFileReviewRv)
    }

    override fun getBaseAdapter(): BaseQuickAdapter<FileReviewBean, BaseViewHolder> {
        return fileReviewAdapter
    }

    override fun getSmartRefreshLayout(): SmartRefreshLayout {
        return findViewById(R.id.mFileReviewSmartRefreshView)
    }

    override fun requestData() {
        // Only onSuccess is overridden, and a null model is passed to successCallback unchanged.
        ApiManager.applyListByApp(this, param, object : HttpCallBackIml<List<FileReviewBean>?>() {
            override fun onSuccess(model: List<FileReviewBean>?) {
                successCallback(model)
            }
        })
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_file_review_layout
    }

}
