// Hand-written view accessors for layout activity_file_review_statistics_layout (in place of the
// Kotlin Android Extensions plugin's generated synthetic properties).
package kotlinx.android.synthetic.main.activity_file_review_statistics_layout

import android.app.Activity
import android.support.v7.widget.RecyclerView
import android.widget.RelativeLayout
import android.widget.TextView
import com.garvolix.seekliving.R
import com.scwang.smartrefresh.layout.SmartRefreshLayout

/**
 * Looks up the same five ids as the detail layout, without the title bar. Every read calls
 * findViewById again and throws NullPointerException when the current content lacks the id.
 */
val Activity.mTopTotalTv: TextView get() = findViewById<TextView>(R.id.mTopTotalTv)!!
val Activity.mReviewStateTv: TextView get() = findViewById<TextView>(R.id.mReviewStateTv)!!
val Activity.mFileReviewRv: RecyclerView get() = findViewById<RecyclerView>(R.id.mFileReviewRv)!!
/**
 * Declared as SmartRefreshLayout; a different view under this id fails with ClassCastException on
 * read.
 */
val Activity.mFileReviewSmartRefreshView: SmartRefreshLayout get() = findViewById<SmartRefreshLayout>(R.id.mFileReviewSmartRefreshView)!!
val Activity.mFileReviewTopTotalRl: RelativeLayout get() = findViewById<RelativeLayout>(R.id.mFileReviewTopTotalRl)!!
