package com.garvolix.seekliving.ui.keepAlive;

import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.app.job.JobService;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import java.util.List;

@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class MyJobService extends JobService {

    @Override
    public void onCreate() {
        super.onCreate();
        startJobSheduler();
    }

    public void startJobSheduler() {
        try {
            JobInfo.Builder builder = new JobInfo.Builder(1,
                    new ComponentName(getPackageName(),
                            MyJobService.class.getName()));
            // 设置JobService执行的时间间隔，毫秒为单位
            builder.setPeriodic(5l);
            // 设置设备重启后，是否重新执行任务
            builder.setPersisted(true);
            // 创建JobInfo对象
            JobInfo info = builder.build();
            // schedule方法开启JobService
            JobScheduler tm = (JobScheduler) getSystemService(Context.JOB_SCHEDULER_SERVICE);
            int ret = tm.schedule(info);
            if (ret <= 0) {
                System.out.println("工作失败");
            } else {
                System.out.println("工作成功");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override public boolean onStartJob(JobParameters params) {

        System.out.println("开始工作");

        return false;
    }

    @Override public boolean onStopJob(JobParameters params) {

        System.out.println("结束工作");

        boolean isRunning = isServiceRunning(this, "com.garvolix.seekliving.KeepLiveService");
        if (!isRunning) {
            Intent intent = new Intent(this, KeepLiveService.class);
            startService(intent);
        }
        return false;
    }

    public boolean isServiceRunning(Context context, String ServiceName) {
        boolean isRunning = false;
        ActivityManager myManager = (ActivityManager)
          getSystemService(ACTIVITY_SERVICE);

        List<ActivityManager.RunningAppProcessInfo> runningService =
          myManager.getRunningAppProcesses();

        for (ActivityManager.RunningAppProcessInfo info : runningService) {
            System.out.println(info.processName);
            if (info.processName.equals(ServiceName)) {
                isRunning = true;
            }
        }
        return isRunning;
    }

}
