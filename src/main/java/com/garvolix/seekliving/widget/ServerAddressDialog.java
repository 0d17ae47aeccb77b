/*
 * Bottom-anchored dialog that switches the server address held by the HttpConfig singleton between
 * two fixed values, or cancels. Everything is wired in the constructor, so the dialog is ready
 * before show. Each option closes the dialog and then writes its address.
 */
package com.garvolix.seekliving.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.network.base.HttpConfig;

public class ServerAddressDialog extends Dialog {

	public ServerAddressDialog(Context context) {
		super(context);
		setContentView(R.layout.dialog_server_address_layout);
		initWindowParams();
		initContentView();
	}

	private void initWindowParams() {
		Window window = getWindow();
		window.setBackgroundDrawableResource(R.drawable.photo_transparent);
		window.setGravity(Gravity.BOTTOM);
		window.setWindowAnimations(R.style.PhotoStyle);
		window.setLayout(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
	}

	private void initContentView() {
		findViewById(R.id.tv_within_server).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				dismiss();
				// Written to the shared singleton, so later reads of the server address from
				// HttpConfig get this value.
				HttpConfig.getInstance().setServerAddress("http://203.0.113.10:8088/svc/app/");
			}
		});
		findViewById(R.id.tv_outer_server).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				dismiss();
				HttpConfig.getInstance().setServerAddress("http://www.outer-server.example:8088/svc/app/");
			}
		});
		findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Cancel closes the dialog and leaves the current address unchanged.
				dismiss();
			}
		});
	}

}
