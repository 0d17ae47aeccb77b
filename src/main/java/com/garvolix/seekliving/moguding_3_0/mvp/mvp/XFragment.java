/*
 * Base fragment that keeps one inflated root view and creates and attaches its presenter in
 * onActivityCreated. It pairs lazyLoad with stopLoad through the visibleLoaded flag. The
 * visibility hint can arrive before or after the view exists. Before, setUserVisibleHint ignores
 * it and onActivityCreated loads if the fragment is already visible; after, setUserVisibleHint
 * switches the load on or off. onDestroyView drops the view and resets the flag, and onDestroy
 * detaches the presenter.
 */
package com.garvolix.seekliving.moguding_3_0.mvp.mvp;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * MVP fragment base: inflates getLayoutId(), binds the ButterKnife views in bindUI, runs bindEvent
 * and initData, and calls lazyLoad when the fragment becomes visible and stopLoad when it is hidden.
 */
public abstract class XFragment extends Fragment {
    /**
     * Set in onAttach only when the host context is an Activity; otherwise it stays null.
     */
    protected Activity context;
    /**
     * Inflated at most once per view lifetime and kept until onDestroyView clears it.
     */
    private View rootView;
    private Object p;
    private Unbinder unbinder;
    /**
     * True between a lazyLoad call and its matching stopLoad, so each runs once per change: a hint
     * of visible and then visible again gives a single lazyLoad.
     */
    private boolean visibleLoaded;

    @Override
    public void onAttach(Context c) {
        super.onAttach(c);
        if (c instanceof Activity) {
            context = (Activity) c;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates only when no root is held and the layout id is positive. A root already held is
        // instead removed from its old parent, because Android won't add a view that already has
        // one. With an id of 0 or less and no root, null is returned and nothing is bound.
        if (rootView == null && getLayoutId() > 0) {
            // attachToRoot is false because the fragment manager adds the returned view to
            // container itself.
            rootView = inflater.inflate(getLayoutId(), container, false);
            bindUI(rootView);
        } else if (rootView != null && rootView.getParent() instanceof ViewGroup) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
        return rootView;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after the view exists, so the presenter, bindEvent and initData can use the bound
        // views.
        p = newP();
        if (p instanceof XPresent) {
            ((XPresent<Object>) p).attachV(this);
        }
        bindEvent();
        initData(savedInstanceState);
        // Covers a visible hint that came before the view existed: setUserVisibleHint returned
        // early then, so the first load happens here.
        if (getUserVisibleHint()) {
            visibleLoaded = true;
            lazyLoad();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // With no view yet, the hint is only recorded by super and acted on later in
        // onActivityCreated.
        if (rootView == null) {
            return;
        }
        // Acts only on a change: hidden to visible calls lazyLoad, visible to hidden calls
        // stopLoad, and a repeated hint does nothing.
        if (isVisibleToUser && !visibleLoaded) {
            visibleLoaded = true;
            lazyLoad();
        } else if (!isVisibleToUser && visibleLoaded) {
            visibleLoaded = false;
            stopLoad();
        }
    }

    public View getLayoutView() {
        return rootView;
    }

    public abstract int getLayoutId();

    public abstract Object newP();

    public abstract void initData(Bundle savedInstanceState);

    protected abstract void lazyLoad();

    protected abstract void stopLoad();

    /**
     * Binds the views inside the fragment's own rootView, not the activity's.
     */
    public void bindUI(View rootView) {
        unbinder = ButterKnife.bind(this, rootView);
    }

    public void bindEvent() {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
            // Nulled so the same binder is never unbound twice.
            unbinder = null;
        }
        // Dropping the root makes the next onCreateView inflate and bind a fresh layout, and makes
        // setUserVisibleHint ignore hints until then.
        rootView = null;
        // Reset so lazyLoad runs again once the new view becomes visible.
        visibleLoaded = false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaching waits until onDestroy, so the presenter keeps its view reference across a
        // destroyed view while the fragment lives.
        if (p instanceof XPresent) {
            ((XPresent<?>) p).detachV();
        }
    }
}
