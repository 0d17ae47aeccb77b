/*
 * Holds the binding set before posting, so anonymous run() bodies can read it through
 * getBinding(); it starts as null.
 */
package com.garvolix.seekliving.network.getModel;

public abstract class BaseRefreshUIRunnable<T extends IModelBinding<?, ?>> implements IRefreshUIRunnable<T> {
    private T mModelBinding = null;

    @Override
    public void setBinding(T modelBinding) {
        mModelBinding = modelBinding;
    }

    public T getBinding() {
        return mModelBinding;
    }

}
