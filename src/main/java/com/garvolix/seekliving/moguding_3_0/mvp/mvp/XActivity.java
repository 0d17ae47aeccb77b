/*
 * Base activity that sets up the presenter, views, event bus and activity stack in onCreate and
 * undoes each in onDestroy. A subclass supplies the layout id, a presenter from newP and its data
 * setup. The base attaches the presenter only when it is an XPresent and registers with EventBus
 * only when useEventBus returns true. Its launch helpers put a Bundle, or a single string extra,
 * on an Intent.
 */
package com.garvolix.seekliving.moguding_3_0.mvp.mvp;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.garvolix.seekliving.moguding_3_0.mvp.manager.FinishActivityManager;
import com.garvolix.seekliving.util.dialog.MyLoadingNoBgDialog;
import com.noober.background.BackgroundLibrary;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import org.greenrobot.eventbus.EventBus;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * MVP activity base: shows getLayoutId(), binds the ButterKnife views in bindUI, then runs
 * bindEvent and initData. Keeps the activity on the FinishActivityManager stack while it lives.
 */
public abstract class XActivity extends RxAppCompatActivity {
    /**
     * Set to this in onCreate before newP runs, giving subclasses the activity as a field.
     */
    protected Activity context;
    /**
     * Nothing here creates it; it stays null until a subclass assigns it.
     */
    public MyLoadingNoBgDialog mypDialog;//页面进度条弹窗
    /**
     * Whatever newP returned, typed Object, so it may be null or not a presenter; attach and
     * detach are then skipped.
     */
    private Object p;
    private Unbinder unbinder;

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate and setContentView, so it is in place before this activity's
        // layout is inflated.
        BackgroundLibrary.inject(this);
        super.onCreate(savedInstanceState);
        context = this;
        // The presenter is made and attached before the layout, bindEvent and initData, so both of
        // those can already use it.
        p = newP();
        if (p instanceof XPresent) {
            ((XPresent<Object>) p).attachV(this);
        }
        // Put on the stack before the layout is set; onDestroy removes it again through
        // finishActivity.
        FinishActivityManager.getManager().addActivity(this);
        // A layout id of 0 or less skips setContentView and bindUI, so unbinder stays null, which
        // onDestroy allows for.
        if (getLayoutId() > 0) {
            setContentView(getLayoutId());
            // Passes null because ButterKnife binds against the activity itself here.
            bindUI(null);
        }
        // The isRegistered check avoids the exception EventBus throws when the same subscriber
        // registers twice.
        if (useEventBus() && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        bindEvent();
        // The saved state is passed on, so initData sees null on a fresh start and the saved
        // Bundle after a restore.
        initData(savedInstanceState);
    }

    public boolean useEventBus() {
        return false;
    }

    public abstract int getLayoutId();

    public abstract Object newP();

    public abstract void initData(Bundle savedInstanceState);

    public void launch(Class<? extends Activity> cls) {
        launch(cls, null);
    }

    public void launch(Class<? extends Activity> cls, Bundle bundle) {
        Intent intent = new Intent(this, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    public void launchForResult(Class<? extends Activity> cls, Bundle bundle, int requestCode) {
        Intent intent = new Intent(this, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivityForResult(intent, requestCode);
    }

    /**
     * Starts the activity for a result with requestCode and carries a single string extra under
     * key.
     */
    public void launch(Class<? extends Activity> cls, String key, String value, int requestCode) {
        Intent intent = new Intent(this, cls);
        intent.putExtra(key, value);
        startActivityForResult(intent, requestCode);
    }

    public void bindUI(View rootView) {
        unbinder = ButterKnife.bind(this);
    }

    public void bindEvent() {
    }

    @Override
    protected void onDestroy() {
        // Teardown runs after super.onDestroy. Detaching drops the presenter's reference to this
        // activity, so its getV returns null afterwards.
        super.onDestroy();
        if (p instanceof XPresent) {
            ((XPresent<?>) p).detachV();
        }
        if (unbinder != null) {
            unbinder.unbind();
        }
        // Unregisters whenever registered, whatever useEventBus returns now.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        // Removes this activity from the stack, so currentActivity no longer returns it.
        FinishActivityManager.getManager().finishActivity(this);
    }
}
