/*
 * Shows a team's shared files as a paged, pull-to-refresh list and lets the user download, pause,
 * resume, open and upload files. Each page from the file-list API arrives in callBack, which
 * merges each entry with its saved database row so download state and progress survive reloads.
 * Row taps drive a per-file state machine that puts or removes DownloadTask objects in the tasks
 * map and queues them on a shared single-thread pool. Listener callbacks then update row progress,
 * mark finished files as downloaded in the database and remove their tasks. A file picked in the
 * chooser is uploaded, and on success the list reloads from page 1.
 */
package com.garvolix.seekliving.ui.main.me.team.file;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.garvolix.libs.db.ITable;
import com.garvolix.seekliving.R;
import com.garvolix.seekliving.config.UserConfig;
import com.garvolix.seekliving.db.TableFactory;
import com.garvolix.seekliving.db.team.TeamFileModel;
import com.garvolix.seekliving.network.getModel.IModelBinding;
import com.garvolix.seekliving.network.http.UIListener;
import com.garvolix.seekliving.network.http.base.HttpTeamFileModel;
import com.garvolix.seekliving.network.http.team.TeamApiClient;
import com.garvolix.seekliving.network.http.team.getFileList.TeamGetFileListBinding;
import com.garvolix.seekliving.ui.base.ProgressDialogFragment;
import com.garvolix.seekliving.ui.base.RefreshListViewActivity;
import com.garvolix.seekliving.ui.base.adapter.DefaultAdapter;
import com.garvolix.seekliving.ui.main.DefaultTitleBarFragment;
import com.garvolix.seekliving.ui.main.me.team.file.download.DownloadTask;
import com.garvolix.seekliving.ui.main.me.team.file.download.DownloadTaskListener;
import com.garvolix.seekliving.utils.FileUtils;
import com.garvolix.seekliving.utils.TimesUtils;
import com.garvolix.seekliving.utils.ToastUtil;
import com.garvolix.seekliving.utils.Tools;
import com.garvolix.seekliving.views.loading.LoadingLayout;

import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * The generic type is the adapter row wrapper, so every list row, including Title rows, goes
 * through the base class as a MeTeamFileModel.
 */
public class TeamFileActivity extends RefreshListViewActivity<TeamFileAdapter.MeTeamFileModel> {

    /**
     * Ties the chooser result in onActivityResult back to the upload button's request.
     */
    private final static int CHOOSE_FILE_REQUEST_CODE = 101;
    private TeamFileAdapter fileAdapter;

    /** 团队id */
    private String teamID = "";


    /**
     * Fixed when page 1 is requested and reused for every later page, so all pages of one load are
     * queried against the same moment.
     */
    private String beginTimeStamp;
    private ProgressDialogFragment.ProgressDialog progressDialog;
    /**
     * Database table keyed by file ID; callBack reads it to restore progress and finishDownload
     * writes the downloaded state to it.
     */
    private ITable<TeamFileModel> teamFileTable;

    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        setContentView(R.layout.activity_team_file_layout);
        initData();
        initTitleBar();
        initLoadingLayout();
        onInitView(loadingLayout);
    }

    public void initData() {
        teamFileTable = TableFactory.getInstance().getTeamFileTable(TeamFileActivity.this);
        this.teamID = getIntent().getStringExtra("teamID");
    }

    private void initTitleBar() {
        replaceFragment(R.id.fl_me_team_file_title, DefaultTitleBarFragment
                .newInstance(new DefaultTitleBarFragment.Builder()
                        .setTitleRes(R.string.team_file_text)
                        .setLeftItemLeftImageRes(R.drawable.icon_back_white)
                        .setLeftOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                finish();
                            }
                        })

                        .setRightItemTextRes(R.string.team_file_upload_text)
                        .setRightOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                // Asks for any openable content of any MIME type; the returned Uri
                                // is turned into a path in onActivityResult.
                                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                                intent.setType("*/*");
                                intent.addCategory(Intent.CATEGORY_OPENABLE);
                                // Both a missing handler and any other launch failure end in the
                                // same short toast.
                                try {
                                    startActivityForResult(Intent.createChooser(intent, "请选择一个要上传的文件"), CHOOSE_FILE_REQUEST_CODE);

                                } catch (Exception ex) {
                                    Toast.makeText(TeamFileActivity.this, "无文件浏览器", Toast.LENGTH_SHORT).show();
                                }
                            }
                        })));
    }


    private void lookFile(TeamFileModel teamFileModel) {
        // Downloads are expected at this folder under the storage root plus the file's original
        // name from the server.
        File dir = new File(Tools.SD_PATH + "/seekliving/file/");
        File file = new File(Tools.SD_PATH + "/seekliving/file/" + teamFileModel.getFileName());
        // The server-supplied name may contain separators or "..", so the resolved path is checked
        // to still lie in the download folder before it is handed to a viewer.
        if (!isInsideDir(dir, file)) {
            ToastUtil.show(this, "文件打开失败...");
            return;
        }
        try {
            Intent intentpdf = new Intent("android.intent.action.VIEW");
            intentpdf.addCategory("android.intent.category.DEFAULT");
            intentpdf.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Uri uri = Uri.fromFile(file);
            // The MIME type comes from the local file so the system can choose a matching viewer
            // app.
            String fileType = Tools.getMIMEType(file);
            intentpdf.setDataAndType(uri, fileType);
            startActivity(intentpdf);

        } catch (ActivityNotFoundException e) {
            // deleteOnExit only marks the file for removal when the VM exits; the file stays
            // usable until then.
            file.deleteOnExit();
            ToastUtil.show(this, "文件打开失败...");
            e.printStackTrace();

        } catch (Exception e) {
            file.deleteOnExit();
            ToastUtil.show(this, "文件打开失败...");
            e.printStackTrace();
        }

    }

    /**
     * Compares canonical paths so "..", "." and symlinks are resolved first; e.g. dir
     * /sd/seekliving/file and name "../x" resolves to /sd/seekliving/x, which lacks the prefix
     * "/sd/seekliving/file/" and returns false.
     */
    private static boolean isInsideDir(File dir, File file) {
        try {
            // The trailing separator keeps a sibling such as /sd/seekliving/file2/a from matching
            // /sd/seekliving/file.
            String base = dir.getCanonicalPath() + File.separator;
            return file.getCanonicalPath().startsWith(base);
        } catch (IOException e) {
            // An unresolvable path is treated as outside, so the file is not opened.
            return false;
        }
    }


    private LoadingLayout loadingLayout;

    private void initLoadingLayout() {
        // Builds the wrapper once; its loading state is shown right away until the first page
        // arrives.
        if (loadingLayout == null) {
            loadingLayout = LoadingLayout.wrap(findViewById(R.id.ll_me_team_file_content));

            loadingLayout.setReloadOnClickViewListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    loadingLayout.hideClickView();
                    // Both the reload and the empty-view taps restart from page 1, which also
                    // resets beginTimeStamp in requestData.
                    setPage(1);
                    requestData(true);
                }
            });


            loadingLayout.setEmptyOnClickViewListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    loadingLayout.hideClickView();
                    setPage(1);
                    requestData(true);
                }
            });
            loadingLayout.showLoading();
        }
    }


    /** key为文件ID，value是DownloadTask */
    private Map<String, DownloadTask> tasks = new HashMap<String, DownloadTask>();


    /** 创建只有一个线程的线程池 */
    private static Executor pool = Executors.newSingleThreadExecutor();


    /** 完成下载 */
    private void finishTask(String fileId) {
        // Drops the finished task from the map so a later tap builds a new DownloadTask instead of
        // reusing this one.
        if (tasks.get(fileId) != null) {
            DownloadTask task = tasks.get(fileId);
            tasks.remove(fileId);
        }
    }

    /**
     * Marks the model as downloading, puts a new task in the map, and queues its execute() on the
     * pool; the pool runs queued jobs one after another, so a second download waits until earlier
     * jobs return.
     */
    private synchronized void startDownload(final TeamFileModel teamFileModel) {
        teamFileModel.setIsDowload(TeamFileModel.DOWNLOADING);
        if (teamFileModel != null) {
            String fileID = teamFileModel.getFileID();
            try {
                tasks.put(fileID, new DownloadTask(getApplicationContext(), teamFileModel, downloadTaskListener));
            } catch (MalformedURLException e) {
                e.printStackTrace();
            }
            //执行任务
            pool.execute(new Runnable() {
                @Override
                public void run() {
                    // The task is looked up again when the job runs, so a stop that removed it
                    // before then means nothing runs.
                    DownloadTask task = tasks.get(teamFileModel.getFileID());
                    if (task != null) {
                        task.execute();
                    }
                }
            });

        }
    }


    /**
     * Pausing cancels and removes the task just like stopping; progress is kept only through what
     * the task itself recorded, and resume creates a new task in continueDownload.
     */
    private synchronized void pauseDownload(TeamFileModel teamFileModel) {
        stopDownload(teamFileModel);
    }


    private synchronized void stopDownload(TeamFileModel teamFileModel) {

        if (teamFileModel != null) {

            String fileID = teamFileModel.getFileID();
            if (tasks.get(fileID) != null) {
                DownloadTask task = tasks.get(fileID);
                // onCancelled is called directly on the task before it leaves the map.
                task.onCancelled();
                tasks.remove(fileID);
            }
        }
    }


    /**
     * Like startDownload, this queues execute() on the pool rather than running it on the UI click
     * handler. If the constructor threw, tasks.get returns any older entry or null.
     */
    private synchronized void continueDownload(TeamFileModel teamFileModel) {
        if (teamFileModel != null) {
            String fileID = teamFileModel.getFileID();
            try {
                tasks.put(fileID, new DownloadTask(getApplicationContext(), teamFileModel, downloadTaskListener));
            } catch (MalformedURLException e) {
                e.printStackTrace();
            }

            // Captured as a final local so the queued job can read the ID.
            final String queuedFileID = fileID;
            pool.execute(new Runnable() {
                @Override
                public void run() {
                    DownloadTask task = tasks.get(queuedFileID);
                    if (task != null) {
                        task.execute();
                    }
                }
            });
        }
    }


    /**
     * Called on back press so no task keeps running after leaving the screen; only rows in the
     * DOWNLOADING state are touched and their pause flag is left as is.
     */
    private synchronized void pauseAllDownloading() {

        List<TeamFileAdapter.MeTeamFileModel> models = fileAdapter.getModels();
        TeamFileAdapter.MeTeamFileModel meTeamFileModel;
        TeamFileModel teamFileModel;

        for (int i = 0; i < models.size(); i++) {
            meTeamFileModel = models.get(i);
            teamFileModel = meTeamFileModel.getTeamFileModel();
            if (teamFileModel != null && teamFileModel.getIsDowload() == TeamFileModel.DOWNLOADING) {
                pauseDownload(teamFileModel);
            }
        }
    }

    @Override
    public DefaultAdapter<TeamFileAdapter.MeTeamFileModel> getAdapter() {
        if (this.fileAdapter == null) {
            this.fileAdapter = new TeamFileAdapter(this);
            fileAdapter.setOnDownloadItemClickListener(new TeamFileAdapter.OnDownloadItemClickListener() {
                @Override
                public void onDownloadItemClick(TeamFileModel teamFileModel) {

                    // Each click moves the row through UNDOWNLOAD, DOWNLOADING (pause or resume)
                    // and DOWNLOADED (open).
                    int isDowload = teamFileModel.getIsDowload();


                    if (isDowload == TeamFileModel.UNDOWNLOAD) {
                        teamFileModel.setIsDowload(TeamFileModel.DOWNLOADING);
                        startDownload(teamFileModel);

                    } else if (isDowload == TeamFileModel.DOWNLOADING) {
                        teamFileModel.setIsDowload(TeamFileModel.DOWNLOADING);
                        // In DOWNLOADING the pause flag toggles: a paused row resumes with a new
                        // task, a running row is cancelled and marked paused.
                        if (teamFileModel.isPause()) {
                            teamFileModel.setPause(false);
                            continueDownload(teamFileModel);
                        } else {
                            teamFileModel.setPause(true);
                            pauseDownload(teamFileModel);
                        }

                    } else if (isDowload == TeamFileModel.DOWNLOADED) {

                        lookFile(teamFileModel);


                    }

                    // Redraws the list so the row shows the new state or pause flag right after
                    // the click.
                    fileAdapter.notifyDataSetChanged();

                }
            });
        }
        return this.fileAdapter;
    }


    @Override
    public void requestData(boolean isDownRefresh) {
        // Page 1 means a fresh load, so a new timestamp anchors the paging; this activity is
        // passed as the listener and the result arrives in callBack.
        if (getPage() == 1) {
            beginTimeStamp = TimesUtils.getDateTimeStr(new Date());
        }
        TeamApiClient.getInstance().getFileList(TeamFileActivity.this, teamID, beginTimeStamp, getPage(), this);
    }

    private final static int MSG_PRE_DOWNLOAD = 0;
    private final static int MSG_ERROR_DOWNLOAD = 1;
    /**
     * Receives progress, completion and error events from every DownloadTask; errors and
     * pre-download events go through the handler.
     */
    private DownloadTaskListener downloadTaskListener = new DownloadTaskListener() {

        @Override
        public void updateProcess(DownloadTask downloadTask) {

            List<TeamFileAdapter.MeTeamFileModel> models = fileAdapter.getModels();
            String fileID = downloadTask.getTeamFileModel().getFileID();
            TeamFileAdapter.MeTeamFileModel model;
            TeamFileModel tempTeamFileModel;
            String tempFileId;
            for (int i = 0; i < models.size(); i++) {
                model = models.get(i);
                tempTeamFileModel = model.getTeamFileModel();

                if (tempTeamFileModel == null) {
                    continue;
                }
                tempFileId = tempTeamFileModel.getFileID();
                // Rows are matched by file ID, and every matching row gets the task's percent and
                // a redraw.
                if (fileID.equals(tempFileId)) {
                    model.setProgressCount(downloadTask.getDownloadPercent());
                    fileAdapter.notifyDataSetChanged();
                }
            }


        }

        @Override
        public void finishDownload(DownloadTask downloadTask) {


            List<TeamFileAdapter.MeTeamFileModel> models = fileAdapter.getModels();
            String fileID = downloadTask.getTeamFileModel().getFileID();
            TeamFileAdapter.MeTeamFileModel model;
            TeamFileModel tempTeamFileModel;
            String tempFileId;
            for (int i = 0; i < models.size(); i++) {
                model = models.get(i);
                tempTeamFileModel = model.getTeamFileModel();
                if (tempTeamFileModel == null) {
                    continue;
                }

                tempFileId = tempTeamFileModel.getFileID();
                if (fileID.equals(tempFileId)) {
                    // Persisting DOWNLOADED makes the row open on tap after a reload, because
                    // callBack copies the saved state back onto new models.
                    tempTeamFileModel.setIsDowload(TeamFileModel.DOWNLOADED);

                    teamFileTable.insertOrUpdate(tempTeamFileModel);
                    // Forces the bar to full regardless of the last reported percent.
                    finishTask(tempFileId);
                    model.setProgressCount(100);
                    fileAdapter.notifyDataSetChanged();

                    String fileName = tempTeamFileModel.getFileName();

                    ToastUtil.show(TeamFileActivity.this, fileName + "下载完成");


                    // Stops at the first row with this ID, so a duplicate row would keep its old
                    // state.
                    break;
                }
            }

        }

        @Override
        public void preDownload() {
            // Both events go through the handler so the Message is processed on the thread that
            // created it; pre-download is currently ignored there.
            handler.sendEmptyMessage(MSG_PRE_DOWNLOAD);
        }

        @Override
        public void errorDownload(int error) {
            handler.sendEmptyMessage(MSG_ERROR_DOWNLOAD);
        }
    };



    @Override
    public void callBack(IModelBinding<?, ?> modelBinding, boolean isSuccess) {
        super.callBack(modelBinding, isSuccess);
        if (isSuccess) {

            // The cast rests on requestData being the only caller of getFileList with this
            // activity as listener.
            TeamGetFileListBinding getFileListBinding = (TeamGetFileListBinding) modelBinding;

            ArrayList<HttpTeamFileModel> displayData = getFileListBinding.getDisplayData();

            HttpTeamFileModel httpTeamFileModel;
            ArrayList<TeamFileAdapter.MeTeamFileModel> teamFileModels = new ArrayList<TeamFileAdapter.MeTeamFileModel>();
            for (int i = 0; i < displayData.size(); i++) {
                httpTeamFileModel = displayData.get(i);

                TeamFileAdapter.MeTeamFileModel modle = new TeamFileAdapter.MeTeamFileModel(TeamFileAdapter.ViewType.Item);

                //加入数据库
                TeamFileModel teamFileModel = new TeamFileModel();
                teamFileModel.setFileID(httpTeamFileModel.getFileUUID());
                teamFileModel.setFilePath(httpTeamFileModel.getQiNiuFilePath());
                teamFileModel.setFileType(httpTeamFileModel.getFileExtName());
                teamFileModel.setFileName(httpTeamFileModel.getOriginalFilename());
                // The server size string must parse as a decimal int; a non-numeric value throws
                // NumberFormatException out of this loop.
                teamFileModel.setFileSize(Integer.parseInt(httpTeamFileModel.getFileSize()));
                teamFileModel.setFileSource(httpTeamFileModel.getUploadUserName());

                teamFileModel.setFileTime(httpTeamFileModel.getUploadTime());
                teamFileModel.setTeamID(teamID);

                // A saved row carries over download state and bytes done; a new ID is inserted as
                // not downloaded with zero progress.
                TeamFileModel queryById = teamFileTable.queryById(httpTeamFileModel.getFileUUID());
                long completeSize;
                if (queryById != null) {
                    completeSize = queryById.getCompleteSize();
                    teamFileModel.setCompleteSize(completeSize);
                    teamFileModel.setIsDowload(queryById.getIsDowload());
                    long fileSize = queryById.getFileSize();
                    // A zero saved size skips the percent division and shows 0.
                    if (fileSize == 0) {
                        teamFileModel.setPause(false);
                        modle.setProgressCount(0);
                    } else {
                        // A saved row with bytes done short of the size is shown paused so the
                        // next tap resumes it through continueDownload.
                        if (completeSize == fileSize) {
                            teamFileModel.setPause(false);
                        } else {
                            teamFileModel.setPause(true);
                        }
                        // Percent from saved bytes: completeSize 512 of fileSize 2048 gives 51200
                        // / 2048 = 25; the multiply happens in long before the int cast.
                        modle.setProgressCount((int) ((completeSize * 100) / fileSize));
                    }
                    // The fresh server fields are written back over the saved row, keeping the
                    // copied progress fields.
                    teamFileTable.update(teamFileModel);
                } else {
                    teamFileModel.setCompleteSize(0);
                    teamFileModel.setIsDowload(TeamFileModel.UNDOWNLOAD);
                    teamFileModel.setPause(false);
                    modle.setProgressCount(0);
                    teamFileTable.insert(teamFileModel);
                }

                modle.setTeamFileModel(teamFileModel);
                teamFileModels.add(modle);

            }

            // Rows are appended, so each new page extends the list below earlier pages.
            fileAdapter.addModels(teamFileModels);
            fileAdapter.notifyDataSetChanged();
            int totalPages = getFileListBinding.getTotalPages();
            // With totalPages 3, loading page 3 gives 3 < 4 so the page becomes 4; page 4 then
            // gives 4 < 4 false and paging stops.
            if (getPage() < totalPages + 1) {
                this.setPage(getPage() + 1);
            } else {
                this.setHasMoreData(false);
            }
            resetLoadingView();
        }
    }


    @Override
    public void initRefreshView() {
        super.initRefreshView();
        getRefreshListView().getRefreshableView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Row clicks only open downloaded files; download control goes through the
                // adapter's download listener instead.
                TeamFileAdapter.MeTeamFileModel item = (TeamFileAdapter.MeTeamFileModel) fileAdapter.getItem(position);

                TeamFileModel teamFileModel = item.getTeamFileModel();

                if (teamFileModel != null) {
                    int isDowload = teamFileModel.getIsDowload();
                    if (isDowload == TeamFileModel.DOWNLOADED) {
                        lookFile(teamFileModel);
                    }
                }
            }
        });

    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Pauses downloads before the default back handling finishes the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            pauseAllDownloading();
        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * Created with the activity, so its messages are handled on the main thread that built the
     * activity.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {

                case MSG_PRE_DOWNLOAD:
                    break;

                case MSG_ERROR_DOWNLOAD:
                    // Any error code gives the same toast; the code itself is not used.
                    ToastUtil.show(TeamFileActivity.this, "下载失败");
                    break;
            }
        }
    };


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Cancelled picks are ignored, and only the chooser request triggers an upload.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case CHOOSE_FILE_REQUEST_CODE:

                    Uri uri = data.getData();
                    // FileUtils turns the content Uri into a file path that the upload API takes.
                    String path = FileUtils.getPath(this, uri);
                    String userID = UserConfig.getInstance(this).getUserID();
                    upload(userID, teamID, path);

                    break;
                default:
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void upload(String userID, String teamID, String file) {
        // A new dialog is made for each upload and dismissed when the callback runs, success or
        // not.
        progressDialog = new ProgressDialogFragment.ProgressDialog(this);
        progressDialog.show(R.string.please_wait_text);
        TeamApiClient.getInstance().upload(this, teamID, file, new UIListener() {
            @Override
            public void callBack(IModelBinding<?, ?> modelBinding, boolean isSuccess) {
                progressDialog.dismiss();

                if (isSuccess) {

                    try {
                        Thread thread = new Thread();
                        Thread.sleep(1000L);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }

                    // Success reloads from page 1 so the new file shows up with a fresh
                    // beginTimeStamp; both outcomes toast the binding's display text.
                    setPage(1);
                    requestData(true);
                    ToastUtil.show(TeamFileActivity.this, modelBinding.getDisplayData().toString());
                } else {
                    ToastUtil.show(TeamFileActivity.this, modelBinding.getDisplayData().toString());
                }
            }
        });
    }
}
