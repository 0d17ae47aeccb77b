/*
 * Builds the feedback form screen: a title, content of up to 2000 characters, a level chosen from
 * a bottom sheet, and up to nine images. Taps on the image grid arrive as EventBus events and open
 * either the image picker or the preview screen. Their results come back in onActivityResult,
 * which updates selImageList and refreshes the grid adapter. On submit, any selected images are
 * uploaded first and their returned URLs are stored in param. submitData then fills the remaining
 * fields and sends param through ApiManager. The plan id and plan name are read from the launching
 * intent's extras.
 */
package com.garvolix.seekliving.moguding_3_0.feedback

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.text.Editable
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.alibaba.fastjson.JSON
import com.garvolix.seekliving.R
import com.garvolix.seekliving.http.ApiManager
import com.garvolix.seekliving.http.HttpCallBackIml
import com.garvolix.seekliving.imagepicker.ImagePicker
import com.garvolix.seekliving.imagepicker.bean.ImageItem
import com.garvolix.seekliving.imagepicker.imageloader.GlideImageLoader
import com.garvolix.seekliving.imagepicker.ui.ImageGridActivity
import com.garvolix.seekliving.imagepicker.ui.ImagePreviewDelActivity
import com.garvolix.seekliving.imagepicker.view.CropImageView
import com.garvolix.seekliving.moguding_3_0.base.BaseTextWatcher
import com.garvolix.seekliving.moguding_3_0.base.BaseXActivity
import com.garvolix.seekliving.moguding_3_0.entity.param.FeedbackSubmitParam
import com.garvolix.seekliving.moguding_3_0.extend.toast
import com.garvolix.seekliving.moguding_3_0.extend.visibleOrGone
import com.garvolix.seekliving.moguding_3_0.network3.QiNiuApiClient
import com.garvolix.seekliving.moguding_3_0.network3.entity.Image
import com.garvolix.seekliving.moguding_3_0.weight.customdialog.BottomPopupWindow
import com.garvolix.seekliving.network.UIListener
import com.garvolix.seekliving.ui.publish.adapter.PublishImageAdapter
import com.garvolix.seekliving.util.event.Event
import com.garvolix.seekliving.util.widget.NoScrollGridView
import com.garvolix.seekliving.utils.Tools
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.io.File

class FeedbackSubmitActivity : BaseXActivity() {

    /**
     * Single request object shared by uploadImage, which sets imageList, and submitData, which
     * sets every other field; it is created lazily on first access.
     */
    private val param: FeedbackSubmitParam by lazy { FeedbackSubmitParam() }
    /**
     * Cap on the number of images, given both to the grid adapter and to the picker's selection
     * limit.
     */
    val maxImgCount = 9
    private var publishImageAdapter: PublishImageAdapter? = null
    /**
     * Selected images in display order. The grid adapter is handed this list, and every change to
     * it is followed by setImages and notifyDataSetChanged so the grid stays in step.
     */
    private var selImageList: ArrayList<ImageItem> = arrayListOf()
    /**
     * Read lazily from the extras under intent_data_key2; null when the extra is absent, and shown
     * as-is in the plan name label.
     */
    private val mPlanName: String? by lazy {
        intent?.extras?.getString("intent_data_key2")
    }
    /**
     * Read lazily from the extras under intent_data_key and copied into param.planId on submit;
     * null when the extra is absent.
     */
    private val mPlanId: String? by lazy {
        intent?.extras?.getString("intent_data_key")
    }

    override fun bindUI(rootView: View?) {
        super.bindUI(rootView)
        findViewById<TextView>(R.id.titlebar_title).text = "意见反馈"
        findViewById<TextView>(R.id.titlebar_other_tx).text = "提交"
        findViewById<TextView>(R.id.titlebar_other_tx).visibleOrGone(true)
        findViewById<TextView>(R.id.titlebar_other_tx).setTextColor(context.resources.getColor(R.color.white))
        findViewById<TextView>(R.id.titlebar_other_tx).setBackgroundResource(com.garvolix.seekliving.R.drawable.bg_feed_back_submit_text)
        findViewById<TextView>(R.id.mPlanNameTv).text = mPlanName
        // The adapter is assigned only here, so the non-null assertions in onActivityResult depend
        // on bindUI having run first.
        publishImageAdapter = PublishImageAdapter(selImageList, this, maxImgCount)
        findViewById<NoScrollGridView>(R.id.publish_gv).adapter = publishImageAdapter
        initImagePicker()
    }

    override fun bindEvent() {
        super.bindEvent()
        findViewById<ImageView>(R.id.titlebar_back_img).setOnClickListener {
            finish()
        }
        // The required fields are checked first; a missing one stops the submit with a toast. With
        // no images, the form is saved directly. Otherwise the images are uploaded first, and the
        // save runs from the upload callback. The progress dialog is dismissed in the save
        // success callback or when the image upload does not succeed.
        findViewById<TextView>(R.id.titlebar_other_tx).setOnClickListener {
            if (!checkParam()) {
                toast("请填写完整信息")
                return@setOnClickListener
            }
            showProgressDialog()
            if (selImageList.isEmpty()) {
                submitData()
            } else {
                uploadImage()
            }
        }
        findViewById<TextView>(R.id.mSelectLevelTv).setOnClickListener {
            bottomSelect()
        }
        // The counter label is updated only while the length is at most 2000; above that, the
        // label keeps whatever value it showed last.
        findViewById<EditText>(R.id.mSubmitContentEt).addTextChangedListener(object : BaseTextWatcher() {
            override fun afterTextChanged(editable: Editable?) {
                val total = editable!!.length
                if (total <= 2000) {
                    findViewById<TextView>(R.id.mTotalCountTv).text = "$total/2000"
                }
            }
        })
    }

    //校验比填字段
    private fun checkParam() = findViewById<EditText>(R.id.mTitleEt).text.toString().isNotEmpty() && findViewById<TextView>(R.id.mSelectLevelTv).text.toString().isNotEmpty()

    /**
     * Configures the shared ImagePicker instance. These settings stay in effect afterwards, so the
     * selectLimit set later in openImagePickerActivity replaces the value set here. Focus and
     * output sizes both use the display width, so crops are square, for example 1080 by 1080 on a
     * screen 1080 pixels wide.
     */
    private fun initImagePicker() {
        val width = Tools.getDisplayWidth(this)
        val imagePicker = ImagePicker.getInstance()
        imagePicker.imageLoader = GlideImageLoader()
        imagePicker.isShowCamera = true
        imagePicker.isCrop = true
        imagePicker.isSaveRectangle = true
        imagePicker.selectLimit = maxImgCount
        imagePicker.style = CropImageView.Style.RECTANGLE
        imagePicker.focusWidth = width
        imagePicker.focusHeight = width
        imagePicker.outPutX = width
        imagePicker.outPutY = width
        imagePicker.isMultiMode = true
    }

    /**
     * 打开图片预览界面
     */
    private fun openImagePreview(position: Int) {
        // The preview screen gets the whole list plus the tapped position. Request code 101 tells
        // onActivityResult to replace the list with whatever the preview returns.
        val intent = Intent(this, ImagePreviewDelActivity::class.java)
        intent.putExtra("extra_image_items", selImageList)
        intent.putExtra("selected_image_position", position)
        intent.putExtra("extra_from_items", true)
        startActivityForResult(intent, 101)
    }

    /**
     * 打开图片选择器
     */
    private fun openImagePickerActivity() {
        // Only the remaining slots may be picked. For example, with 3 images already selected and
        // a cap of 9, the picker allows 6 more.
        val maxLength = if (selImageList.size == 0) maxImgCount else (maxImgCount - selImageList.size)
        val imagePicker = ImagePicker.getInstance()
        imagePicker.selectLimit = maxLength
        // Request code 100 is matched in onActivityResult, where the picked images are appended to
        // the list.
        startActivityForResult(Intent(this, ImageGridActivity::class.java), 100)
    }

    private fun uploadImage() {
        val netFileList = arrayListOf<File>()
        if (selImageList.size > 0) {
            (0 until selImageList.count()).forEach {
                val fileurl = selImageList[it].path.replace("file://".toRegex(), "")
                netFileList.add(File(fileurl))
            }
            // On success, model is parsed as a JSON array. Each element becomes an Image whose url
            // is that element's string form, in the same order as the array.
            QiNiuApiClient.handleFile(netFileList, object : UIListener<String> {
                override fun callBack(model: String?, success: Boolean) {
                    if (success) {
                        val result = JSON.parseArray(model)
                        val imgList = mutableListOf<Image>()
                        result.forEach {
                            val image = Image()
                            image.url = it.toString()
                            imgList.add(image)
                        }
                        // imageList must be set before submitData so the saved feedback carries
                        // the uploaded URLs. The progress dialog stays open until the save
                        // callback closes it.
                        param.imageList = imgList
                        submitData()
                    }
                }

                // On upload failure, the dialog is closed so the form can be used again, and the
                // server's response body is shown as a toast when it is non-null.
                override fun callFailBack(statusCode: Int, responseBody: String?, error: Throwable?) {
                    if (mypDialog != null && mypDialog!!.isShowing) {
                        mypDialog!!.dismiss()
                    }
                    responseBody?.let { toast(it) }
                }
            })
        }
    }

    private fun submitData() {
        param.title = findViewById<EditText>(R.id.mTitleEt).text.toString()
        param.content = findViewById<EditText>(R.id.mSubmitContentEt).text.toString()
        // Maps the label text to a level code: 院系 becomes 1, while 学校 or any other text becomes 2.
        val level = when (findViewById<TextView>(R.id.mSelectLevelTv).text.toString()) {
            "院系" -> "1"
            "学校" -> "2"
            else -> "2"
        }
        param.level = level
        param.planId = mPlanId
        // Only onSuccess is overridden. It closes the dialog and returns RESULT_OK to the caller
        // before closing the screen.
        ApiManager.feedbackSave(this, param, object : HttpCallBackIml<String>() {
            override fun onSuccess(t: String?) {
                if (mypDialog != null && mypDialog!!.isShowing) {
                    mypDialog!!.dismiss()
                }
                setResult(Activity.RESULT_OK)
                finish()
            }

        })
    }

    override fun getLayoutId(): Int {
        return com.garvolix.seekliving.R.layout.activity_feed_back_submit_activity
    }

    override fun useEventBus(): Boolean {
        return true
    }

    private fun bottomSelect() {
        // Each of the two sheet items writes its own text into the level label. checkParam then
        // requires that text to be non-empty, and submitData maps it to a level code.
        BottomPopupWindow(this).builder().setCancelable(false).setCanceled(true).addSheetItem("院系", ContextCompat.getColor(this, com.garvolix.seekliving.R.color.color_black_ff333333), object : BottomPopupWindow.OnSheetItemClickListener {
            override fun onClick(which: Int) {
                findViewById<TextView>(R.id.mSelectLevelTv).text = "院系"
            }
        }).addSheetItem("学校", ContextCompat.getColor(this, com.garvolix.seekliving.R.color.color_black_ff333333), object : BottomPopupWindow.OnSheetItemClickListener {
            override fun onClick(which: Int) {
                findViewById<TextView>(R.id.mSelectLevelTv).text = "学校"
            }
        }).show()
    }

    /**
     * Delivered on the main thread. event.tag chooses the action, and event.index gives the grid
     * position for deletion or preview.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: Event.PublishViewColseAddClickEvent) {
        try {
            when (event.tag) {
                "addImage" -> openImagePickerActivity()

                "delImage" -> {
                    val index = event.index
                    // An out-of-range index makes removeAt throw. The catch below only prints the
                    // stack trace, leaving the list and grid as they were.
                    selImageList.removeAt(index)
                    publishImageAdapter?.setImages(selImageList)
                    publishImageAdapter?.notifyDataSetChanged()
                }

                "itemImage" -> openImagePreview(event.index)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The picker reports success with RESULT_CODE_ITEMS, and its images are appended to the
        // current selection. The preview branch below runs for any result code whenever data is
        // present, and it replaces the whole list, since images may have been deleted in preview.
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {//多张图片选中
            if (data != null && requestCode == 100) {
                val images = data.getSerializableExtra("extra_result_items") as ArrayList<ImageItem>
                if (images != null) {
                    selImageList.addAll(images)
                    publishImageAdapter!!.setImages(selImageList)
                    publishImageAdapter!!.notifyDataSetChanged()
                }
            }
        } else if (data != null && requestCode == 101) {
            val images = data.getSerializableExtra("extra_image_items") as ArrayList<ImageItem>
            if (images != null) {
                selImageList.clear()
                selImageList.addAll(images)
                publishImageAdapter!!.setImages(selImageList)
                publishImageAdapter!!.notifyDataSetChanged()
            }
        }
    }

    /**
     * Stores the selected images under itemImagelist so that onRestoreInstanceState can read them
     * back.
     */
    override fun onSaveInstanceState(savedInstanceState: Bundle) {
        super.onSaveInstanceState(savedInstanceState)
        //将图片的列表保存
        savedInstanceState.putSerializable("itemImagelist", selImageList)
    }

    /**
     * Puts the saved list back into selImageList under the same key used in onSaveInstanceState.
     */
    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        //恢复图片的列表
        selImageList = savedInstanceState.getSerializable("itemImagelist") as ArrayList<ImageItem>
    }
}
