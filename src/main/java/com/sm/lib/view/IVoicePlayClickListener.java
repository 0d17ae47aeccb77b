/*
 * A click listener for voice messages that can also be told to stop playback.
 */
package com.sm.lib.view;

import android.view.View;

/**
 * Click listener of a voice message: a click plays the message, and stopPlayVoice ends the
 * playback it started.
 */
public interface IVoicePlayClickListener extends View.OnClickListener {
    void stopPlayVoice();
}
