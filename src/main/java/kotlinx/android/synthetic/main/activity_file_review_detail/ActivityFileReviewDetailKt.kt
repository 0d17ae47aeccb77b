// Hand-written view accessors for layout activity_file_review_detail (in place of the
// Kotlin Android Extensions plugin's generated synthetic properties).
package kotlinx.android.synthetic.main.activity_file_review_detail

import android.app.Activity
import android.support.v7.widget.RecyclerView
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.garvolix.seekliving.R
import com.scwang.smartrefresh.layout.SmartRefreshLayout

/**
 * Each property calls findViewById on every read, so nothing is cached and the view must be in the
 * activity's current content. A missing id throws NullPointerException from !!.
 */
val Activity.titlebar_title: TextView get() = findViewById<TextView>(R.id.titlebar_title)!!
val Activity.titlebar_other_tx: TextView get() = findViewById<TextView>(R.id.titlebar_other_tx)!!
val Activity.titlebar_back_img: ImageView get() = findViewById<ImageView>(R.id.titlebar_back_img)!!
/**
 * These five names also exist in the statistics layout's package, so the caller's import decides
 * which one applies.
 */
val Activity.mTopTotalTv: TextView get() = findViewById<TextView>(R.id.mTopTotalTv)!!
val Activity.mReviewStateTv: TextView get() = findViewById<TextView>(R.id.mReviewStateTv)!!
val Activity.mFileReviewRv: RecyclerView get() = findViewById<RecyclerView>(R.id.mFileReviewRv)!!
/**
 * Declared as SmartRefreshLayout; if the id holds another view type, the read fails with
 * ClassCastException.
 */
val Activity.mFileReviewSmartRefreshView: SmartRefreshLayout get() = findViewById<SmartRefreshLayout>(R.id.mFileReviewSmartRefreshView)!!
val Activity.mFileReviewTopTotalRl: RelativeLayout get() = findViewById<RelativeLayout>(R.id.mFileReviewTopTotalRl)!!
