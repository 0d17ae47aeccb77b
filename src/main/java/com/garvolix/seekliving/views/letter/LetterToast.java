/*
 * Shows a toast centred on screen whose custom layout holds a single letter text view;
 * show(String) fills that text first.
 */
package com.garvolix.seekliving.views.letter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.garvolix.seekliving.R;

@SuppressLint("InflateParams")
public class LetterToast extends Toast{
	private TextView letterTV;
	public LetterToast(Context context) {
		super(context);
		// Inflated with a null parent, which the InflateParams suppression covers, because a toast
		// has no parent view.
		View toastRoot = LayoutInflater.from(context).inflate(R.layout.layout_toast, null);  
		letterTV = (TextView) toastRoot.findViewById(R.id.tv_letter);
        setView(toastRoot);  
        setGravity(Gravity.CENTER, 0, 0);
	}
	@Override  
    public void show() {  
        super.show();  
    }  
    /**
     * The text is set before show(), so the new toast displays it.
     */
    public void show(String txt) {  
    	letterTV.setText(txt);
        show();  
    } 
}
