/*
 * Turns on web-address and phone-number auto-linking, and the link movement method that makes the
 * created links respond to taps.
 */
package com.garvolix.seekliving.views;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.util.AttributeSet;

/** TextView whose web addresses and phone numbers become tappable links. */
public class TextViewAutoLink extends AppCompatTextView {

	public TextViewAutoLink(Context context) {
		this(context, null);
	}

	public TextViewAutoLink(Context context, AttributeSet attrs) {
		super(context, attrs);
		setAutoLinkMask(Linkify.WEB_URLS | Linkify.PHONE_NUMBERS);
		setLinksClickable(true);
		// Without a movement method, taps do not reach the link spans.
		setMovementMethod(LinkMovementMethod.getInstance());
	}
}
