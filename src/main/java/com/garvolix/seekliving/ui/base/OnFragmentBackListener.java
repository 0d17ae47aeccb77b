package com.garvolix.seekliving.ui.base;

/**
 * OnFragmentBackListener
 */
public interface OnFragmentBackListener {

    /**
     *
     * @return true:BaseFragment Handled own(BaseFragment have consumed)
     */
    public boolean onBack();
}
