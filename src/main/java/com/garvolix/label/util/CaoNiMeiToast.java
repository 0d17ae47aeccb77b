/*
 * A Toast subclass that only forwards its Context to the platform Toast constructor.
 */
package com.garvolix.label.util;

import android.content.Context;
import android.widget.Toast;

public class CaoNiMeiToast extends Toast {

	public CaoNiMeiToast(Context context) {
		super(context);

	}

}
