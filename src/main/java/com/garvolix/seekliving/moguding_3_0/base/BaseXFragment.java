/*
 * Base fragment that keeps its host activity, calls UmengUtils page start and end with the
 * concrete class name on resume and pause, and owns one loading dialog. When the view is
 * destroyed, that dialog is dismissed and any EventBus registration of this fragment is removed.
 * Helpers also swap a fragment into a container and pull the "data" member out of a JSON response,
 * mapping it to a typed object or list.
 */
package com.garvolix.seekliving.moguding_3_0.base;

import android.app.Activity;
import android.os.Build;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.garvolix.seekliving.R;
import com.garvolix.seekliving.moguding_3_0.mvp.mvp.XFragment;
import com.garvolix.seekliving.util.UmengUtils;
import com.garvolix.seekliving.util.dialog.MyLoadingNoBgDialog;

import java.lang.reflect.Type;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseXFragment extends XFragment {

    /**
     * Set in onAttach, so it is null until the fragment attaches.
     */
    public Activity myActivity;

    /**
     * Shared by both showProgressDialog overloads and cleared in onDestroyView; it stays null
     * until a dialog is first requested.
     */
    public MyLoadingNoBgDialog mypDialog;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.myActivity = activity;
    }

    /**
     * Searches only inside the fragment's own layout view, so ids in the activity's other views
     * are not found.
     */
    public View findViewById(int viewId) {
        return getLayoutView().findViewById(viewId);
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            // The runtime class's simple name is used, so each subclass is reported under its own
            // name; for example, a subclass MyFragment reports "MyFragment".
            UmengUtils.onPageStart(this.getClass().getSimpleName());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        UmengUtils.onPageEnd(this.getClass().getSimpleName());
    }

    @Override
    public void onDestroyView() {
        // The dialog is dismissed before the view goes so it does not outlive it, and nulling it
        // lets the next showProgressDialog build a fresh one.
        if (mypDialog != null) {
            mypDialog.dismiss();
            mypDialog = null;
        }

        // The check skips fragments that never registered; subclasses that register for events are
        // removed here before super tears down the view.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroyView();
    }

    /**
     * activity是否已销毁
     */
    public static boolean isDestroy(Activity activity) {
        // Treated as destroyed when null, finishing, or destroyed. The isDestroyed check runs only
        // on API 17 and up, so on older levels only the first two apply.
        if (activity == null || activity.isFinishing()
                || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && activity.isDestroyed())) {
            return true;
        }
        return false;
    }


    public void showProgressDialog() {
        try {

            // The existing dialog is reused, so repeated calls show the same one instead of
            // stacking; any exception while building or showing it is printed and swallowed.
            if (mypDialog == null) {
                mypDialog = new MyLoadingNoBgDialog(getActivity(), "加载中...", R.style.MyDialogNobg);
                mypDialog.show();
            } else {
                mypDialog.show();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showProgressDialog(boolean isOutSideCancelEnabled) {
        try {

            // Always builds a new dialog and overwrites the field; a dialog already shown is
            // dismissed first.
            if (mypDialog != null) {
                mypDialog.dismiss();
            }
            mypDialog = new MyLoadingNoBgDialog(getActivity(), "加载中...", R.style.MyDialogNobg);
            mypDialog.setCanceledOnTouchOutside(isOutSideCancelEnabled);
            mypDialog.setCancelable(isOutSideCancelEnabled);
            mypDialog.show();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void replaceFragment(int viewId, Fragment fragment) {
        // Uses the manager this fragment belongs to, not its child manager, so viewId must be a
        // container in that manager's hierarchy.
        final FragmentTransaction mutStu = getFragmentManager().beginTransaction();
        mutStu.replace(viewId, fragment);
        // commitAllowingStateLoss does not throw after state is saved, but the change can be lost
        // if the activity is later restored.
        mutStu.commitAllowingStateLoss();
    }

    /**
     * Parses twice: fastjson reads the top-level object and takes its "data" member as a string,
     * and then Gson maps that string to a List of clazz through a parameterized type. For example,
     * {"data":[{"id":1}]} with Item.class gives a one-element List<Item>. If "data" is absent,
     * getString yields null and Gson returns null.
     */
    public <T> List<T> parseListObj(String object, Class<T> clazz) {
        String data = JSON.parseObject(object).getString("data");
        Type founderSetType = TypeToken.getParameterized(List.class, clazz).getType();
        return new Gson().fromJson(data, founderSetType);
    }

    /**
     * Uses the same "data" extraction as parseListObj, but maps it to a single clazz instance.
     */
    public <T> T parseObj(String object, Class<T> clazz) {
        String data = JSON.parseObject(object).getString("data");
        return new Gson().fromJson(data, clazz);
    }
}
