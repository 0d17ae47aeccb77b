package com.sm.lib.view;

// SKELETON-D
public interface IVoicePlayClickListener {
}
