// Hand-written view accessors for layout activity_file_review_reject_layout (in place of the
// Kotlin Android Extensions plugin's generated synthetic properties).
package kotlinx.android.synthetic.main.activity_file_review_reject_layout

import android.app.Activity
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.garvolix.seekliving.R

/**
 * Every read runs a fresh lookup. titlebar_title and titlebar_back_img repeat names from the
 * detail package, so the import decides which one is used.
 */
val Activity.titlebar_title: TextView get() = findViewById<TextView>(R.id.titlebar_title)!!
val Activity.titlebar_back_img: ImageView get() = findViewById<ImageView>(R.id.titlebar_back_img)!!
val Activity.mConfirmRejectTv: TextView get() = findViewById<TextView>(R.id.mConfirmRejectTv)!!
/**
 * A missing reason field throws NullPointerException rather than returning null.
 */
val Activity.mRejectionReasonEt: EditText get() = findViewById<EditText>(R.id.mRejectionReasonEt)!!
val Activity.mTotalCountTv: TextView get() = findViewById<TextView>(R.id.mTotalCountTv)!!
