/*
 * Maps a college list response to a binding: the object is cast to CollegeListResult, an ok result
 * becomes a CollegeListBinding, which may rewrite the local college table, and any other result
 * becomes a DefaultFailModelBinding.
 */
package com.garvolix.seekliving.network.http.college.list;

import android.content.Context;
import android.os.Handler;

import com.garvolix.seekliving.network.getModel.DefaultFailModelBinding;
import com.garvolix.seekliving.network.getModel.DefaultHttpComplete;
import com.garvolix.seekliving.network.getModel.IModelBinding;
import com.garvolix.seekliving.network.getModel.IRefreshUIRunnable;

public class CollegeListComplete extends DefaultHttpComplete {
	
	public CollegeListComplete(Context context, Handler handler,
			IRefreshUIRunnable successRunnable, IRefreshUIRunnable failRunnable) {
		super(context, handler, successRunnable, failRunnable);
	}

	@Override
	protected IModelBinding<?, ?> newSuccessModelBinding(Object reObject) {
		// A null object fails at isOk(), and an object of any other type fails this cast.
		CollegeListResult result = (CollegeListResult) reObject;
        if (result.isOk()) {
            return new CollegeListBinding(getContext(), result);
        } else {
            return new DefaultFailModelBinding(getContext(), result);
        }
	}
	
}
