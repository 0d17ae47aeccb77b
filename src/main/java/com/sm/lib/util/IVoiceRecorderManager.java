/*
 * Coordinates voice messages. It creates recorders that report back through a
 * VoiceRecorderCallBack carrying an android.os.Message, and it builds the click listener that
 * plays a voice IMessage using the given icon views. It also tracks whether a voice is playing and
 * the id of the playing message.
 */
package com.sm.lib.util;

import android.app.Activity;
import android.os.Message;
import android.widget.ImageView;

import com.sm.lib.chat.IMessage;
import com.sm.lib.ui.AdapterCallBack;
import com.sm.lib.view.IVoicePlayClickListener;

public interface IVoiceRecorderManager {
    interface VoiceRecorderCallBack {
        void callBack(Message message);
    }

    IVoicePlayClickListener getVoicePlayClickListener();

    boolean isPlayingVoice();

    void setPlayingVoice(boolean playingVoice);

    String getPlayMessageId();

    void setPlayMessageId(String playMessageId);

    void setVoicePlayClickListener(IVoicePlayClickListener voicePlayClickListener);

    IVoiceRecorder createVoiceRecorder(VoiceRecorderCallBack callBack);

    /**
     * 创建语音播放图标监听器
     */
    IVoicePlayClickListener createVoicePlayClickListener(Activity context, AdapterCallBack callBack, IMessage message,
            ImageView voiceIconView, ImageView voiceUnreadView, int left2, int left3, int right2, int right3);
}
