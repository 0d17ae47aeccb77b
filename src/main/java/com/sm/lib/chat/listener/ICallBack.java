package com.sm.lib.chat.listener;

// SKELETON-D
public interface ICallBack {
}
