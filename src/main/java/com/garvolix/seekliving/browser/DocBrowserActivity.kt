/*
 * Shows a document inside this screen: a local path or a downloaded URL goes to a TbsReaderView,
 * while image paths only reveal the pinch image view. bindUI holds init back until the external
 * storage write permission is granted, and onRequestPermissionsResult calls init once it is. init
 * prefers the "filePath" extra. Without it, the "download_url" extra goes to startDownload, which
 * runs downLoad on a worker thread and saves the file to the public Downloads directory. downLoad
 * reports the saved path through DownloadProgressListener, and the callback posts to the UI thread
 * to hide the progress bar and open the file with the extension from parseFormat.
 */
package com.garvolix.seekliving.browser

import android.Manifest
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.Environment
import android.support.v4.app.ActivityCompat
import android.support.v4.content.ContextCompat
import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import com.garvolix.seekliving.R
import com.garvolix.seekliving.moguding_3_0.base.BaseXActivity
import com.tencent.smtt.sdk.TbsReaderView
import java.io.BufferedInputStream
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLDecoder

/**
 * 文档查看界面
 */
class DocBrowserActivity : BaseXActivity() {

    /**
     * Created in init only for non-image content and added to the container once. The
     * startDownload callback dereferences it, so init must create it before the download starts.
     */
    internal var mReaderView: TbsReaderView? = null
    /**
     * Set by downLoad to the last path segment of the URL, before any shortening.
     */
    private var mFileName: String? = null
    /**
     * The local path being shown: the "filePath" extra, or the Downloads path chosen in downLoad.
     */
    private var mFileUrl: String? = null

    /**
     * Checked by the download callback, which returns without touching the UI when this is true.
     */
    internal var destroyed = false

    override fun getLayoutId(): Int {
        return R.layout.activity_doc_browser
    }

    override fun bindUI(rootView: View?) {
        super.bindUI(rootView)

        // When the permission is denied, init is deferred to onRequestPermissionsResult. The close
        // buttons below are wired in either case.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED) {
            ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), WRITE_READ_REQUEST_CODE)
        } else {
            init()
        }//end 检测权限

        findViewById<ImageView>(R.id.iv_image_close_doc).setOnClickListener { finish() }
        findViewById<ImageView>(R.id.mCloseImg).setOnClickListener{ finish() }
    }

    private fun init() {

        if (intent.getBooleanExtra("need_menu", false)) {
            val view = findViewById<ImageView>(R.id.mImageMore)
            view.visibility = View.VISIBLE
        }

        val filePath = intent.getStringExtra("filePath")
        // A local image path only reveals the pinch image view and returns before any reader view
        // is created.
        if (!TextUtils.isEmpty(filePath) && PathUtil.simpleIsImage(filePath)) {
            val imageView = findViewById<View>(R.id.pinch_image_view)
            imageView.visibility = View.VISIBLE
            return
        }

        val layout = findViewById<FrameLayout>(R.id.container)
        // This guard keeps a second init call from adding another reader view to the container.
        if (mReaderView == null) {
            //初始化
            mReaderView = TbsReaderView(this, ReaderCallbackNoOp)
            layout.addView(mReaderView)
        }

        if (!TextUtils.isEmpty(filePath)) {
            val bs = Bundle()
            bs.putString("filePath", filePath)
            bs.putString("tempPath", Environment.getExternalStorageDirectory().toString() + "/" + "TbsReaderTemp")
            // preOpen receives the extension from parseFormat, e.g. "docx". openFile runs only
            // when preOpen returns true; otherwise nothing is opened.
            val result = mReaderView!!.preOpen(parseFormat(filePath), false)
            if (result) {
                mReaderView!!.openFile(bs)
            }
            mFileUrl = filePath
        } else {
            val url = intent.getStringExtra("download_url")
            if (!TextUtils.isEmpty(url) ) {

                if ( PathUtil.simpleIsImage(url) ){
                    val imageView = findViewById<View>(R.id.pinch_image_view)
                    imageView.visibility = View.VISIBLE
                } else {
                    startDownload(url!!)//下载并打开文档
                }
            }

            // This branch runs even when "download_url" is empty; without a url or a "title" extra
            // no title is shown.
            var title: String? = null
            if (TextUtils.isEmpty(intent.getStringExtra("title"))) {
                if (!TextUtils.isEmpty(url)) {
                    val start = url!!.lastIndexOf("/") + 1
                    val end = url.lastIndexOf(".")
                    title = url.substring(start, if (end < start) url.length else end)
                }
            } else {
                title = intent.getStringExtra("title")
            }
            if (title != null) {
                // Percent-encoded titles are decoded. A malformed escape throws
                // IllegalArgumentException, and the raw title is kept.
                title = try { URLDecoder.decode(title) } catch (e: IllegalArgumentException) { title }
                val textView = findViewById<TextView>(R.id.mTitleTv)
                textView.text = title?:""
            }
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        // Only the request made in bindUI is handled here. On grant init runs; otherwise a toast
        // is shown and nothing is loaded.
        if (requestCode == WRITE_READ_REQUEST_CODE) {
            if (grantResults.size > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                init()
            } else {
                Toast.makeText(this, "您取消了权限", Toast.LENGTH_SHORT).show()
            }
        }
    }

    private fun startDownload(url: String) {
        // The progress bar is prepared on the UI thread before the worker thread starts.
        initProgressBar()
        object : Thread() {

            override fun run() {
                downLoad(url, object : DownloadProgressListener {
                    override fun downLoadFinish(fileUrl: String) {
                        if ( destroyed ){
                            return
                        }
                        // The listener is invoked on the download thread, so view changes are
                        // posted to the UI thread.
                        runOnUiThread {
                            if (findViewById<ProgressBar>(R.id.progressBar1) != null) {
                                val progressBar = findViewById<ProgressBar>(R.id.progressBar1)
                                progressBar.visibility = View.GONE
                            }
                            if (PathUtil.simpleIsImage(fileUrl)) {
                                val imageView = findViewById<View>(R.id.pinch_image_view)
                                imageView.visibility = View.VISIBLE
                            } else {
                                val bs = Bundle()
                                bs.putString("filePath", fileUrl)
                                bs.putString("tempPath", Environment.getExternalStorageDirectory().toString() + "/" + "TbsReaderTemp")
                                val result = mReaderView!!.preOpen(parseFormat(fileUrl), false)
                                if (result) {
                                    mReaderView!!.openFile(bs)
                                }
                            }
                        }

                    }
                })
            }
        }.start()
    }

    /**
     * 下载文件到下载目录，完成后回调 dl
     */
    internal fun downLoad(urlStr: String, dl: DownloadProgressListener) {

        // The file name is everything after the last slash, query string excluded.
        val pathStr = urlStr.substringBefore('?')
        var start = pathStr.lastIndexOf("/") + 1
        val fileName = pathStr.substring(start)
        mFileName = fileName

        //避免文件名过长
        val arr = fileName.split("\\.".toRegex())
        // fname stays null unless the part before the first dot exceeds 64 chars. In that case
        // that part is cut to 64 and only the second segment is kept: a 70-char base with ".pdf"
        // becomes 64 chars plus ".pdf", and with ".tar.gz" it becomes 64 chars plus ".tar".
        var fname: String? = null
        if (arr.size > 0) {
            if (arr[0].length > 64) {
                if (arr.size > 1) {
                    fname = arr[0].substring(0, 64) + "." + arr[1]
                } else {
                    fname = arr[0].substring(0, 64)
                }
            }
        }

        // Names within the limit use fileName unchanged.
        val path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).toString() + File.separator + (fname ?: fileName)
        mFileUrl = path

        var file = File(path)
        val tmpFile = File(path + ".tmp")
        // An existing file counts as downloaded and is reused; downloads are written to a
        // temporary file and only renamed to it once complete.
        if (file.exists()) {//如果已经下载
            dl.downLoadFinish(path)
            return
        }

        var bis: BufferedInputStream? = null
        var bos: BufferedOutputStream? = null
        try {

            // getConnection has already connected, so contentLength and responseCode describe the
            // live response.
            val httpUrlConnection = getConnection(urlStr)
            val len = httpUrlConnection.contentLength
            println("文件的大小是:$len")
            // contentLength is -1 when the server sends no length; such responses are downloaded
            // too.
            if (len > 32 || len < 0) {//内容不超过32字节时不下载
                // Responses that report 0 to 32 bytes skip this block: no file is written and dl
                // is not called.
                println("code: " + httpUrlConnection.responseCode)
                val ips = httpUrlConnection.inputStream
                bis = BufferedInputStream(ips)
                // createNewFile leaves an existing .tmp in place, and FileOutputStream then
                // truncates it, so leftover bytes are overwritten.
                tmpFile.createNewFile()
                val fos = FileOutputStream(tmpFile)
                bos = BufferedOutputStream(fos)
                val bt = ByteArray(1024)
                var c = 0
                var i = bis.read(bt)
                while (i != -1) {
                    bos.write(bt, 0, i)
                    c += i

                    if (findViewById<ProgressBar>(R.id.progressBar1) != null) {
                        val progressBar = findViewById<ProgressBar>(R.id.progressBar1)
                        // Long arithmetic keeps c * 100 from overflowing Int on large files; for
                        // example, 1024 of 2048 bytes gives 50.
                        progressBar.progress = (c.toLong() * 100 / len).toInt()
                    }
                    i = bis.read(bt)
                }

                // bos is closed here so all bytes are written before the file is renamed and opened.
                bos.close()
                // The file takes its final name only after a complete copy, so the exists check
                // above never reuses a partial download.
                if (!tmpFile.renameTo(file)) {
                    throw IOException("rename failed")
                }
                dl.downLoadFinish(path)

                println("下载的文件的大小是----------------------------------------------:$len")
            }

        } catch (e: Exception) {
            // Any failure, including a failed rename, is only logged. dl is not called, so the
            // progress bar stays visible.
            e.printStackTrace()
        } finally {
            try {
                // Closes whichever streams were opened; each is still null if the failure came
                // before it was created.
                bis?.close()
                bos?.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }

        }
    }

    private fun initProgressBar() {
        // Each step looks the bar up again and skips it when the layout has no such view. A max of
        // 100 matches the percentage computed in downLoad.
        if (findViewById<ProgressBar>(R.id.progressBar1) != null) {
            val progressBar = findViewById<ProgressBar>(R.id.progressBar1)
            progressBar.max = 100
        }
        if (findViewById<ProgressBar>(R.id.progressBar1) != null) {
            val progressBar = findViewById<ProgressBar>(R.id.progressBar1)
            progressBar.progressDrawable = resources.getDrawable(R.drawable.color_progressbar)
        }

        if (findViewById<ProgressBar>(R.id.progressBar1) != null) {
            val progressBar = findViewById<ProgressBar>(R.id.progressBar1)
            progressBar.visibility = View.VISIBLE
        }
    }

    @Throws(Exception::class)
    private fun getConnection(httpUrl: String): HttpURLConnection {
        val url = URL(httpUrl)
        val connection = url.openConnection() as HttpURLConnection
        connection.requestMethod = "GET"
        connection.setRequestProperty("Content-Type", "application/octet-stream")
        connection.doInput = true
        connection.setRequestProperty("Connection", "Keep-Alive")
        connection.connect()
        return connection
    }

    internal fun parseFormat(fileUrl: String?): String {
        var result = ""
        if (TextUtils.isEmpty(fileUrl)) {
            return result
        }
        // "/sdcard/a.docx" gives "docx"; an empty input or a name without a dot gives "".
        val i = fileUrl!!.lastIndexOf('.')
        if (i <= -1) {
            return result
        }

        result = fileUrl.substring(i + 1)
        return result
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the reader view only if init created one.
        if (null != mReaderView) {
            mReaderView!!.onStop()
        }
    }

    /**
     * Receives the local path once the file exists: at once for an earlier download, or after the
     * rename.
     */
    interface DownloadProgressListener {
        fun downLoadFinish(fileUrl: String)
    }

    companion object {
        /**
         * Matched in onRequestPermissionsResult to recognise the storage permission request made
         * in bindUI.
         */
        private val WRITE_READ_REQUEST_CODE = 1001
    }
}
