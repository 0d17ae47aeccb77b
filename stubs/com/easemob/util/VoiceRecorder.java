// Stand-in for the Easemob 2.x SDK: records a voice clip (AMR) with MediaRecorder and reports the
// sound level (0..13) to the handler every 100 ms while recording.
package com.easemob.util;

import android.content.Context;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;

import java.io.File;

public class VoiceRecorder {
    private static final int FILE_INVALID = -1011;
    private final Handler handler;
    private final Handler main = new Handler(Looper.getMainLooper());
    private MediaRecorder recorder;
    private File file;
    private long startTime;

    public VoiceRecorder(Handler handler) {
        this.handler = handler;
    }

    /** Starts recording into dir (the app's files dir when null); returns the file path, or null if the microphone could not be used. */
    public String startRecording(String dir, String toChatUsername, Context context) {
        stop();
        file = new File(dir != null ? new File(dir) : context.getFilesDir(), getVoiceFileName(toChatUsername));
        try {
            recorder = new MediaRecorder();
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            recorder.setOutputFile(file.getAbsolutePath());
            recorder.prepare();
            recorder.start();
        } catch (Exception e) {
            discardRecording();
            return null;
        }
        startTime = System.currentTimeMillis();
        main.post(new Runnable() {
            @Override
            public void run() {
                if (recorder == null) return;
                handler.sendEmptyMessage(recorder.getMaxAmplitude() * 13 / 0x7FFF);
                main.postDelayed(this, 100);
            }
        });
        return file.getAbsolutePath();
    }

    private boolean stop() {
        if (recorder == null) return false;
        boolean ok = true;
        try {
            recorder.stop();
        } catch (RuntimeException e) {
            ok = false;
        }
        recorder.release();
        recorder = null;
        return ok;
    }

    public void discardRecording() {
        stop();
        if (file != null) file.delete();
    }

    /** Stops and returns the clip length in seconds, or -1011 when no sound was recorded. */
    public int stopRecoding() {
        if (!stop() || file == null || !file.isFile() || file.length() == 0) {
            if (file != null) file.delete();
            return FILE_INVALID;
        }
        return (int) ((System.currentTimeMillis() - startTime) / 1000);
    }

    public boolean isRecording() {
        return recorder != null;
    }

    public String getVoiceFilePath() {
        return file == null ? null : file.getAbsolutePath();
    }

    public String getVoiceFileName(String toChatUsername) {
        return toChatUsername + System.currentTimeMillis() + ".amr";
    }
}
