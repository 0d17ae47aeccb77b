package com.garvolix.seekliving.ui.base;

/**
 * OnFragmentListener
 */
public interface OnFragmentListener {

    /**
     * show fragment
     *
     * @param fragment
     */
    public int startFragment(BaseFragment fragment);

    /**
     * show fragment
     *
     * @param tag
     * @param fragment
     */
    public int startFragment(String tag, BaseFragment fragment);

    /**
     * replace current fragment
     *
     * @param fragment
     */
    public void replaceFragment(int viewId, BaseFragment fragment);

    /**
     * add fragment
     *
     * @param viewId
     * @param fragment
     */
    public void addFragment(int viewId, BaseFragment fragment);

    /**
     * finish fragment
     */
    public void finishFragment();

    /**
     * 移出back栈中的fragment
     *
     * @param stackId 返回的下次启动fragment所使用的id
     */
    public void finishFragment(int stackId);

    /**
     * pop BackStackImmediate
     *
     * @param current
     */
    public void popBackStackImmediate(String current);
}
