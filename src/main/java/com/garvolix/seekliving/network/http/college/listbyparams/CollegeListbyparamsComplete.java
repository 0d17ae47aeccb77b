/*
 * Maps a filtered college list response to a binding: the object is cast to
 * CollegeListbyparamsResult, an ok result becomes a CollegeListbyparamsBinding, which stores the
 * colleges in the local table, and any other result becomes a DefaultFailModelBinding.
 */
package com.garvolix.seekliving.network.http.college.listbyparams;

import android.content.Context;
import android.os.Handler;

import com.garvolix.seekliving.network.getModel.DefaultFailModelBinding;
import com.garvolix.seekliving.network.getModel.DefaultHttpComplete;
import com.garvolix.seekliving.network.getModel.IModelBinding;
import com.garvolix.seekliving.network.getModel.IRefreshUIRunnable;

public class CollegeListbyparamsComplete extends DefaultHttpComplete{

	public CollegeListbyparamsComplete(Context context, Handler handler,
			IRefreshUIRunnable successRunnable, IRefreshUIRunnable failRunnable){
		super(context, handler, successRunnable, failRunnable);
	}

	@Override
	protected IModelBinding<?, ?> newSuccessModelBinding(Object reObject){
		// A null object fails at isOk(), and an object of any other type fails this cast.
		CollegeListbyparamsResult result = (CollegeListbyparamsResult) reObject;
        if (result.isOk()) {
            return new CollegeListbyparamsBinding(getContext(), result);
        } else {
            return new DefaultFailModelBinding(getContext(), result);
        }
	}
	
}
