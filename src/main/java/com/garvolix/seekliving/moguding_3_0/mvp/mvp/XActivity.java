package com.garvolix.seekliving.moguding_3_0.mvp.mvp;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.garvolix.seekliving.moguding_3_0.mvp.manager.FinishActivityManager;
import com.noober.background.BackgroundLibrary;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * MVP activity base: shows getLayoutId(), binds the ButterKnife views in bindUI, then runs
 * bindEvent and initData. Keeps the activity on the FinishActivityManager stack while it lives.
 */
public abstract class XActivity<P> extends RxAppCompatActivity {
    protected Activity context;
    private P p;
    private Unbinder unbinder;

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        BackgroundLibrary.inject(this);
        super.onCreate(savedInstanceState);
        context = this;
        p = newP();
        if (p instanceof XPresent) {
            ((XPresent<Object>) p).attachV(this);
        }
        FinishActivityManager.getManager().addActivity(this);
        if (getLayoutId() > 0) {
            setContentView(getLayoutId());
            bindUI(null);
        }
        bindEvent();
        initData(savedInstanceState);
    }

    public abstract int getLayoutId();

    public abstract P newP();

    public abstract void initData(Bundle savedInstanceState);

    public void bindUI(View rootView) {
        unbinder = ButterKnife.bind(this);
    }

    public void bindEvent() {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (p instanceof XPresent) {
            ((XPresent<?>) p).detachV();
        }
        if (unbinder != null) {
            unbinder.unbind();
        }
        FinishActivityManager.getManager().finishActivity(this);
    }
}
