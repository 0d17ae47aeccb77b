/*
 * Shows a download screen for one remote file. It builds a DynamicFileEntity from whichever intent
 * extra it receives and matches it against a stored record by file ID. Then it starts a download,
 * shows a paused state, or shows the finished state with a button that opens the local copy. Start
 * queues a DownloadTask on a static single-thread executor, pause cancels and drops the task, and
 * continue builds a new one. Listener callbacks update the progress views and, on completion,
 * persist the record as downloaded. Error notices go through a Handler that shows a toast, and
 * back navigation pauses the download first.
 */
package com.garvolix.seekliving.moguding_3_0.ui.file;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.netease.nimlib.sdk.msg.attachment.FileAttachment;
import com.garvolix.seekliving.R;
import com.garvolix.seekliving.dataobject.GalleryImage;
import com.garvolix.seekliving.db.DynamicFileEntity;
import com.garvolix.seekliving.moguding_3_0.base.TitleBarXActivity;
import com.garvolix.seekliving.moguding_3_0.db.DaoTable;
import com.garvolix.seekliving.moguding_3_0.network3.HttpConstantApi;
import com.garvolix.seekliving.moguding_3_0.network3.entity.AttachmentsEntity;
import com.garvolix.seekliving.moguding_3_0.ui.file.download.DownloadTask;
import com.garvolix.seekliving.moguding_3_0.ui.file.download.DownloadTaskListener;
import com.garvolix.seekliving.network.entity.NoticeFileEntity;
import com.garvolix.seekliving.nim.file.FileDisplayActivity;
import com.garvolix.seekliving.product.ProductImageGalleryActivity;
import com.garvolix.seekliving.util.LogUtils;
import com.garvolix.seekliving.util.file.FileSizeUtil;
import com.garvolix.seekliving.util.file.FileUtils;
import com.garvolix.seekliving.utils.ToastUtil;
import com.garvolix.seekliving.utils.Tools;

import java.io.File;
import java.io.Serializable;
import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class DynamicFileLookActivity extends TitleBarXActivity {
    private ImageView file_type_iv;
    private TextView file_name_tv;

    private LinearLayout downloading_ll;
    private TextView downloading_count_tv;
    private ProgressBar downloading_progressBar;
    private ImageView downloading_operator_iv;

    private LinearLayout download_pause_ll;
    private TextView download_pause_count_tv;
    private Button download_continue_btn;

    private LinearLayout download_complete_ll;
    private Button download_complete_btn;

    /**
     * Set in initData() to the stored record or a new one; the listener, click handlers and back
     * handling all act on it, and pause, stop and continue simply return while it is null.
     */
    private DynamicFileEntity dynamicFileEntity;

    /**
     * Created in initData() before any download can start; finishDownload() uses it to persist the
     * finished record.
     */
    private DaoTable daoTable;
    private static String TAG = "DynamicFileLookActivity";
    private DownloadTaskListener downloadTaskListener = new DownloadTaskListener() {
        @Override
        public void updateProcess(DownloadTask downloadTask) {
            // Sets the bar from the task's percent and writes the same "done / total" text into
            // both the downloading and the paused labels, so switching to the paused panel shows
            // the latest count without waiting for another update.
            DynamicFileEntity mDynamicFileEntity = downloadTask.getDynamicFileEntity();
            String taskFileID = mDynamicFileEntity.getFileID();
            if (mDynamicFileEntity != null && taskFileID.equals(mDynamicFileEntity.getFileID())) {
                // 下载
                downloading_progressBar.setProgress(downloadTask.getDownloadPercent());
                downloading_count_tv.setText(getString(R.string.file_download, FileSizeUtil.formatFileSize(downloadTask.getPreviousFileSize(), true), FileSizeUtil.formatFileSize(downloadTask.getTotalSize(), true)));
                download_pause_count_tv.setText(getString(R.string.file_download, FileSizeUtil.formatFileSize(downloadTask.getPreviousFileSize(), true), FileSizeUtil.formatFileSize(downloadTask.getTotalSize(), true)));
            }
        }

        @Override
        public void finishDownload(DownloadTask downloadTask) {
            // Acts only when the finished task's file ID matches the record on screen; the record
            // is marked downloaded and written with saveOrUpdate, so the stored record keeps that
            // flag for later visits.
            String taskFileID = downloadTask.getDynamicFileEntity().getFileID();
            if (dynamicFileEntity != null && taskFileID.equals(dynamicFileEntity.getFileID())) {
                dynamicFileEntity.setIsDowload(DynamicFileEntity.DOWNLOADED);
                daoTable.saveOrUpdate(dynamicFileEntity);
                // 下载
                downloading_progressBar.setProgress(100);
                downloading_count_tv.setText(getString(R.string.file_download, FileSizeUtil.formatFileSize(dynamicFileEntity.getCompleteSize(), true), FileSizeUtil.formatFileSize(downloadTask.getTotalSize(), true)));
                download_pause_count_tv.setText(getString(R.string.file_download, FileSizeUtil.formatFileSize(dynamicFileEntity.getCompleteSize(), true), FileSizeUtil.formatFileSize(downloadTask.getTotalSize(), true)));
                // setStateView(3) rewrites both labels from the record's completeSize and
                // fileSize, so the text set just above is replaced at once.
                setStateView(3);
                LogUtils.i(TAG, dynamicFileEntity.getFileName() + "下载完成");
            }
        }

        @Override
        public void preDownload() {
            // Both lifecycle notices are forwarded as messages to handler instead of touching
            // views here; only MSG_ERROR_DOWNLOAD leads to a visible toast.
            handler.sendEmptyMessage(MSG_PRE_DOWNLOAD);
        }

        @Override
        public void errorDownload(int error) {
            handler.sendEmptyMessage(MSG_ERROR_DOWNLOAD);
        }
    };

    /**
     * The current task: replaced by startDownload() and continueDownload() and set to null by
     * stopDownload(). These four methods are synchronized on the activity.
     */
    private DownloadTask downloadTask;
    /**
     * Static, so one worker is shared by every instance of this screen, and tasks queued from
     * successive screens run one after another in submission order.
     */
    private static Executor pool = Executors.newSingleThreadExecutor();

    /**
     * Marks the record as downloading in memory only, since nothing is saved here. It then creates
     * a task bound to the shared listener and queues it on the pool. A MalformedURLException from
     * the constructor is printed, not rethrown.
     */
    private synchronized void startDownload(final DynamicFileEntity mDynamicFileEntity) {
        if (mDynamicFileEntity == null) {
            return;
        }
        mDynamicFileEntity.setIsDowload(DynamicFileEntity.DOWNLOADING);
        try {
            downloadTask = new DownloadTask(getApplicationContext(), mDynamicFileEntity, downloadTaskListener);
        } catch (MalformedURLException e1) {
            e1.printStackTrace();
        }
        pool.execute(new Runnable() {
            @Override
            public void run() {
                // The field is read when the runnable runs, not when it is queued, so a
                // stopDownload() in between leaves it null and nothing is executed.
                if (downloadTask != null) {
                    downloadTask.execute();
                }
            }
        });
    }

    /**
     * Pausing is a full stop: the task is cancelled and dropped, and resuming later goes through
     * continueDownload(), which builds a new task from the same record.
     */
    private synchronized void pauseDownload(final DynamicFileEntity mDynamicFileEntity) {
        stopDownload(mDynamicFileEntity);
    }

    private synchronized void stopDownload(final DynamicFileEntity mDynamicFileEntity) {
        if (mDynamicFileEntity == null) {
            return;
        }
        // With no current task this does nothing, so pausing twice, or before any download
        // started, has no further effect.
        if (downloadTask != null) {
            downloadTask.onCancelled();
            downloadTask = null;
        }
    }

    /**
     * Same setup as startDownload(), but execute() is called directly on the calling thread
     * instead of being queued on the pool.
     */
    private synchronized void continueDownload(final DynamicFileEntity mDynamicFileEntity) {
        if (mDynamicFileEntity == null) {
            return;
        }
        mDynamicFileEntity.setIsDowload(DynamicFileEntity.DOWNLOADING);
        try {
            downloadTask = new DownloadTask(getApplicationContext(), mDynamicFileEntity, downloadTaskListener);
        } catch (MalformedURLException e1) {
            e1.printStackTrace();
        }
        if (downloadTask != null) {
            downloadTask.execute();
        }
    }

    private static final int MSG_PRE_DOWNLOAD = 0;
    private static final int MSG_ERROR_DOWNLOAD = 1;
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_ERROR_DOWNLOAD:
                    ToastUtil.show(DynamicFileLookActivity.this, "下载失败");
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        initTitle();
        initView();
        initData();
    }

    private void initTitle() {
        showBackImage(true);
        setTitleName(R.string.file_look_text);
        setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back from the title bar cancels the running task before closing, the same as the
                // back key in onKeyDown().
                pauseDownload(dynamicFileEntity);
                finish();
            }
        });
    }

    private void initView() {
        file_type_iv = findViewById(R.id.file_type_iv);
        file_name_tv = findViewById(R.id.file_name_tv);

        downloading_ll = findViewById(R.id.downloading_ll);
        downloading_count_tv = findViewById(R.id.downloading_count_tv);
        downloading_progressBar = findViewById(R.id.downloading_progressBar);
        downloading_operator_iv = findViewById(R.id.downloading_operator_iv);
        downloading_operator_iv.setOnClickListener(onClickView());

        download_pause_ll = findViewById(R.id.download_pause_ll);
        download_pause_count_tv = findViewById(R.id.download_pause_count_tv);
        download_continue_btn = findViewById(R.id.download_continue_btn);
        download_continue_btn.setOnClickListener(onClickView());

        download_complete_ll = findViewById(R.id.download_complete_ll);
        download_complete_btn = findViewById(R.id.download_complete_btn);
        download_complete_btn.setOnClickListener(onClickView());
    }

    /**
     * Returns a new listener on each call; the three buttons share its behaviour by switching on
     * the clicked view's id.
     */
    private View.OnClickListener onClickView() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int id = v.getId();
                switch (id) {
                    case R.id.downloading_operator_iv:
                        // Pause cancels the task and then shows the paused panel; continue starts
                        // a fresh task and shows the downloading panel; the complete button opens
                        // the local copy.
                        pauseDownload(dynamicFileEntity);
                        setStateView(2);
                        break;
                    case R.id.download_continue_btn:
                        continueDownload(dynamicFileEntity);
                        setStateView(1);
                        break;
                    case R.id.download_complete_btn:
                        lookFile(dynamicFileEntity);
                        break;
                    default:
                        break;
                }
            }
        };
    }

    /**
     * Extras are read in order: picEntity, then noticeFileEntity, then fileAttachment, and a later
     * extra overwrites the fields set by an earlier one. With only picEntity, the record is looked
     * up and saved under the attachment's url.
     */
    private void initData() {
        Intent intent = getIntent();
        String fileID = "";
        String filePath = "";
        String fileType = "";
        String fileName = "";
        if (intent.hasExtra("picEntity")) {
            AttachmentsEntity attachmentsEntity = intent.getParcelableExtra("picEntity");
            fileID = attachmentsEntity.getUrl();
            filePath = HttpConstantApi.getInstance().getImageAddress() + attachmentsEntity.getUrl();
            // Example: a url of "upload/Plan.docx" gives fileID "upload/Plan.docx", filePath equal
            // to the image address plus that url, and fileType "docx". A path with no dot makes
            // lastIndexOf return -1, so fileType becomes the whole path in lower case.
            fileType = filePath.substring(filePath.lastIndexOf(".") + 1, filePath.length()).toLowerCase();
            fileName = attachmentsEntity.getName();
            if (filePath.endsWith("doc") || filePath.endsWith("docx")) {
                file_type_iv.setImageResource(R.drawable.file_doc_icon);
            } else if (filePath.endsWith("xlsx") || filePath.endsWith("xls")) {
                file_type_iv.setImageResource(R.drawable.file_excel_icon);
            } else if (filePath.endsWith("pdf")) {
                file_type_iv.setImageResource(R.drawable.file_pdf_icon);
            } else if (filePath.endsWith("txt")) {
                file_type_iv.setImageResource(R.drawable.file_txt_icon);
            } else {
                file_type_iv.setImageResource(R.drawable.file_other_icon);
            }
            file_name_tv.setText(fileName);
        }
        long size = 0;
        if (intent.hasExtra("noticeFileEntity")) {
            NoticeFileEntity noticeFileEntity = (NoticeFileEntity) intent.getSerializableExtra("noticeFileEntity");
            fileID = noticeFileEntity.getItemId();
            filePath = HttpConstantApi.getInstance().getImageAddress() + noticeFileEntity.getItemUrl();
            fileType = noticeFileEntity.getItemType().toLowerCase();
            // The local name comes from the last "/" segment of the URL, while the label shows the
            // item's own name, so the two can differ.
            fileName = filePath.substring(filePath.lastIndexOf("/") + 1, filePath.length());

            size = noticeFileEntity.getItemSize();
            setFileType(fileType);
            file_name_tv.setText(noticeFileEntity.getItemName());
        }

        if (intent.hasExtra("fileAttachment")) {
            FileAttachment fileAttachment = (FileAttachment) intent.getSerializableExtra("fileAttachment");
            fileID = fileAttachment.getMd5();
            filePath = fileAttachment.getOriginalUrl();
            fileType = fileAttachment.getExtension().toLowerCase();
            // A name without a dot gets the extension added: "report" with extension "PDF" gives
            // fileType "pdf" and fileName "report.pdf".
            if (fileAttachment.getFileName().contains(".")) {
                fileName = fileAttachment.getFileName();
            } else {
                fileName = fileAttachment.getFileName() + "." + fileType;
            }

            size = fileAttachment.getSize();
            setFileType(fileType);
            file_name_tv.setText(fileAttachment.getDisplayName());
        }
        // Keeps only the last path segment, so "docs/a.txt" is stored as "a.txt".
        fileName = toFileName(fileName);
        daoTable = new DaoTable(this);
        // The lookup by fileID decides the starting state: with no record a fresh download begins,
        // and with a record its stored sizes decide.
        DynamicFileEntity fileEntity = (DynamicFileEntity) daoTable.findById(DynamicFileEntity.class, fileID);
        if (fileEntity == null) {
            // A new record starts at zero bytes and unpaused, and it is saved before the download
            // starts; startDownload() then marks it downloading in memory.
            dynamicFileEntity = new DynamicFileEntity();
            dynamicFileEntity.setFileID(fileID);
            dynamicFileEntity.setFilePath(filePath);
            dynamicFileEntity.setFileType(fileType);
            dynamicFileEntity.setFileName(fileName);
            dynamicFileEntity.setIsDowload(DynamicFileEntity.UNDOWNLOAD);
            dynamicFileEntity.setCompleteSize(0L);
            dynamicFileEntity.setFileSize(size);
            dynamicFileEntity.setPause(false);
            daoTable.save(dynamicFileEntity);
            setStateView(1);
            startDownload(dynamicFileEntity);
        } else {
            dynamicFileEntity = fileEntity;
            // The name is refreshed from the current extra but not saved here; the next
            // saveOrUpdate in finishDownload() writes it.
            dynamicFileEntity.setFileName(fileName);
            long completeSize = dynamicFileEntity.getCompleteSize();
            long totalSize = dynamicFileEntity.getFileSize();
            // With a stored total of 0 the sizes are not compared and the download simply starts.
            if (totalSize == 0) {
                setStateView(1);
                startDownload(dynamicFileEntity);
            } else if (completeSize == totalSize) {
                dynamicFileEntity.setPause(false);
                FileUtils fp = new FileUtils();
                File downloadFile = new File(fp.getDirPath() + "/file/" + dynamicFileEntity.getFileName() + "." + dynamicFileEntity.getFileType().replace(".", ""));
                // When the sizes match but no file exists at that path, completeSize is reset to 0
                // and saved with update, and the download restarts. Otherwise the finished panel
                // is shown.
                if (!downloadFile.exists()) {
                    dynamicFileEntity.setCompleteSize(0L);
                    daoTable.update(dynamicFileEntity);
                    setStateView(1);
                    startDownload(dynamicFileEntity);
                } else {
                    setStateView(3);
                }
            } else {
                // Partly downloaded: the record is marked paused and the paused panel is shown,
                // and nothing resumes until the user presses continue.
                dynamicFileEntity.setPause(true);
                setStateView(2);
            }
        }
    }

    /**
     * Strips any directory part with File.getName(); null is passed through as null.
     */
    private static String toFileName(String name) {
        if (name == null) {
            return null;
        }
        return new File(name).getName();
    }

    /**
     * Maps a lower-case extension to its icon; unlisted types, including ppt and pptx, get the
     * generic icon.
     */
    private void setFileType(String fileType) {
        switch (fileType) {
            case "doc":
            case "docx":
                file_type_iv.setImageResource(R.drawable.file_doc_icon);
                break;
            case "xlsx":
            case "xls":
                file_type_iv.setImageResource(R.drawable.file_excel_icon);
                break;
            case "pdf":
                file_type_iv.setImageResource(R.drawable.file_pdf_icon);
                break;
            case "txt":
                file_type_iv.setImageResource(R.drawable.file_txt_icon);
                break;
            default:
                file_type_iv.setImageResource(R.drawable.file_other_icon);
                break;
        }
    }

    /**
     * 切换视图
     *
     * @param type 1:正在下载, 2:暂停下载, 3:下载完成
     */
    private void setStateView(int type) {
        // Both labels are refreshed from the record's sizes on every call; a type other than 1, 2
        // or 3 changes only the text and leaves the panels as they were.
        downloading_count_tv.setText(getString(R.string.file_download, FileSizeUtil.formatFileSize(dynamicFileEntity.getCompleteSize(), true), FileSizeUtil.formatFileSize(dynamicFileEntity.getFileSize(), true)));
        download_pause_count_tv.setText(getString(R.string.file_download, FileSizeUtil.formatFileSize(dynamicFileEntity.getCompleteSize(), true), FileSizeUtil.formatFileSize(dynamicFileEntity.getFileSize(), true)));
        if (type == 1) {
            downloading_ll.setVisibility(View.VISIBLE);
            download_pause_ll.setVisibility(View.GONE);
            download_complete_ll.setVisibility(View.GONE);
        } else if (type == 2) {
            downloading_ll.setVisibility(View.GONE);
            download_pause_ll.setVisibility(View.VISIBLE);
            download_complete_ll.setVisibility(View.GONE);
        } else if (type == 3) {
            downloading_ll.setVisibility(View.GONE);
            download_pause_ll.setVisibility(View.GONE);
            download_complete_ll.setVisibility(View.VISIBLE);
        }
    }

    private void lookFile(DynamicFileEntity entity) {
        // The extension is added again after the stored name, so a name that already ends in
        // ".pdf" becomes "name.pdf.pdf" here, as in initData() and the download.
        String fileType = entity.getFileType().replace(".", "");
        // Documents and images open from the local copy under the download folder. Anything else
        // is handed to the system through ACTION_VIEW, with a file Uri and a MIME type from
        // Tools.getMIMEType().
        if (fileType.equals("doc") || fileType.equals("docx") || fileType.equals("xls") || fileType.equals("xlsx") || fileType.equals("ppt") || fileType.equals("pptx") || fileType.equals("pdf") || fileType.equals("txt")) {
            FileDisplayActivity.openActivity(DynamicFileLookActivity.this, new File(new FileUtils().getDirPath() + "/file/" + entity.getFileName() + "." + fileType).getAbsolutePath());
        } else if (fileType.equals("png") || fileType.equals("gif") || fileType.equals("jpg") || fileType.equals("jpeg")) {
            openImageGalleryView(new File(new FileUtils().getDirPath() + "/file/" + entity.getFileName() + "." + fileType).getAbsolutePath());
        } else {
            File f = new File(new FileUtils().getDirPath() + "/file/" + entity.getFileName() + "." + fileType);
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                Uri uri;
                uri = Uri.fromFile(f);
                String type = Tools.getMIMEType(f);
                intent.setDataAndType(uri, type);
                startActivity(intent);
            } catch (ActivityNotFoundException e3) {
                f.deleteOnExit();
                ToastUtil.show(this, "文件打开失败...");
                e3.printStackTrace();
            } catch (Exception e3) {
                f.deleteOnExit();
                ToastUtil.show(this, "文件打开失败...");
                e3.printStackTrace();
            }
        }
    }

    /**
     * 打开图片浏览器 imageUrl必须为本地地址
     *
     * @param imageUrl
     */
    private void openImageGalleryView(String imageUrl) {
        // Any exception while building or starting the gallery intent is printed and swallowed, so
        // the tap then opens nothing.
        try {
            List<GalleryImage> list = new ArrayList<>();
            GalleryImage entity = new GalleryImage();
            entity.setUrl(imageUrl);
            list.add(entity);

            Intent intent = new Intent(this, ProductImageGalleryActivity.class);
            intent.putExtra("index", 1);
            intent.putExtra("imglist", (Serializable) list);
            startActivity(intent);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key cancels the download before the default handling runs; the return value
        // still comes from the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                pauseDownload(dynamicFileEntity);
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_dynamic_file_look;
    }
}
