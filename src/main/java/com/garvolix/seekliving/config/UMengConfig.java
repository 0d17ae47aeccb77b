/*
 * Thin singleton wrapper that forwards app settings and page lifecycle events to the Umeng
 * analytics SDK through AnalyticsConfig and MobclickAgent. initSDK turns on debug mode and
 * activity duration tracking. Screens then pair onStatisticsStart in their resume step with
 * onStatisticsEnd in their pause step.
 */
package com.garvolix.seekliving.config;

import android.content.Context;

import com.umeng.analytics.AnalyticsConfig;
import com.umeng.analytics.MobclickAgent;

public class UMengConfig {

	public static final String KEY_JOB_SHOW = "秀一个";

	public static final String KEY_LOGIN = "登录";

	private static UMengConfig uMengConfig = null;

	private UMengConfig() {
	}

	/**
	 * Created on the first call and reused by every later call.
	 */
	public static UMengConfig getInstance() {
		if (uMengConfig == null) {
			uMengConfig = new UMengConfig();
		}
		return uMengConfig;
	}

	/**
	 * 必须初始化
	 */
	public void initSDK(Context context) {
		setDebugMode(true);
		openActivityDurationTrack(true);
	}

	/**
	 * 初始化appKey
	 */
	public void setAppKey(String appKey) {
		AnalyticsConfig.setAppkey(appKey);
	}

	/**
	 * 初始化渠道
	 */
	public void setChannel(String channel) {
		AnalyticsConfig.setChannel(channel);
	}

	/**
	 * 初始化调试模式
	 */
	public void setDebugMode(boolean isDebugMode) {
		MobclickAgent.setDebugMode(isDebugMode);
	}

	/**
	 * 初始化Online服务
	 */
	public void updateOnlineConfig(Context context) {
		MobclickAgent.updateOnlineConfig(context);
	}

	/**
	 * 在Ac\act中的onResume()方法中调用
	 */
	public void onResume(Context context) {
		MobclickAgent.onResume(context);
	}

	/**
	 * 在Ac\act中的onPause()方法中调用
	 */
	public void onPause(Context context) {
		MobclickAgent.onPause(context);
	}

	/**
	 * 设置Aty的切换统计
	 */
	public void openActivityDurationTrack(boolean isOpen) {
		MobclickAgent.openActivityDurationTrack(isOpen);
	}

	/**
	 * 设置fragment的切换开始统计
	 * 
	 * @param tag
	 *            fragment的标签
	 */
	public void onPageStart(String tag) {
		MobclickAgent.onPageStart(tag);
	}

	/**
	 * 设置fragment的切换结束统计
	 * 
	 * @param tag
	 *            fragment的标签
	 */
	public void onPageEnd(String tag) {
		MobclickAgent.onPageEnd(tag);
	}

	/**
	 * onPageStart和onResume一般一起调用
	 * 
	 * @param context
	 */
	public void onStatisticsStart(Context context) {
		// The page tag is the context's simple class name, so start and end only pair when they
		// are given the same class. Page start comes before resume here, and page end comes before
		// pause in onStatisticsEnd.
		onPageStart(context.getClass().getSimpleName());
		onResume(context);
	}

	public void onStatisticsEnd(Context context) {
		onPageEnd(context.getClass().getSimpleName());
		onPause(context);
	}
}
