/*
 * Shows short messages from any caller, falling back to the MyApp context when none is given. The
 * duration-taking overloads reuse one static centered Toast and only swap its text, so quick calls
 * refresh a single toast instead of stacking. The two-argument overloads hand off to
 * ToastUtils.showShort from the utilcode library.
 */
package com.garvolix.seekliving.utils;

import android.content.Context;
import android.content.res.Resources;
import android.view.Gravity;
import android.widget.Toast;

import com.blankj.utilcode.util.ToastUtils;
import com.garvolix.seekliving.MyApp;
import com.garvolix.seekliving.views.letter.LetterToast;

public class ToastUtil {

	/**
	 * Created on first use with the first caller's context and duration. Later calls only change
	 * its text, so a different duration has no effect after that.
	 */
	private static Toast toast;

	private static LetterToast letterToast;

	public static void show(Context context, String message, int duration) {
		try {
			if (context == null) {
				context = MyApp.getContext();
			}

            if (toast == null){
                toast = Toast.makeText(context, message, duration);
				toast.setGravity(Gravity.CENTER,0,0);
			}
            else {
                toast.setText(message);
            }

			toast.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void show(Context context, String message) {
		try {
			// context is not used; ToastUtils supplies its own.
			ToastUtils.showShort(message);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void show(Context context, int message, int duration) {
		try {
			if (context == null) {
				context = MyApp.getContext();
			}

			if (toast == null){
				// An unknown resource id raises Resources.NotFoundException, the only exception
				// this overload catches.
				toast = Toast.makeText(context, message, duration);
				toast.setGravity(Gravity.CENTER,0,0);
			}
			else {
				toast.setText(message);
			}

			toast.show();

		} catch (Resources.NotFoundException e) {
			e.printStackTrace();
		}
	}

	public static void show(Context context, int message) {
		try {
			ToastUtils.showShort(message);
		} catch (Resources.NotFoundException e) {
			e.printStackTrace();
		}
	}




	public static void showLetter(Context context,String name){
		try {
			if (context == null) {
				context = MyApp.getContext();
			}

			if (letterToast == null){
				// Built once with the first context. Later calls pass only the new name to its
				// show.
				letterToast =  new LetterToast(context);
				letterToast.setDuration(Toast.LENGTH_SHORT);
				letterToast.setGravity(Gravity.CENTER,0,0);
			}
			letterToast.show(name);
		} catch (Exception e) {
			e.printStackTrace();

		}
	}






}
