/*
 * Styles a span either through its listener or, without one, with TOPIC_COLOR and no underline;
 * clicks go to the listener when one is set. setKeyworkClickable finds each regex match in a
 * SpannableString, puts a fresh span there that hands both click and drawing to one given span,
 * sets the text and installs LinkMovementMethod so the spans get taps.
 */
package com.garvolix.seekliving.views;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Clickable span for topics/keywords: drawn in the topic colour without underline. Either
 * override onClick, or pass a listener that styles the text and handles the click.
 */
public class TextViewClickSpan extends ClickableSpan {
	private static final int TOPIC_COLOR = 0xff759af3;

	public interface OnTextviewClickListener {
		void setStyle(TextPaint ds);

		void clickTextView();
	}

	private OnTextviewClickListener mListener;

	/**
	 * The context is not used, and no listener is set, so the span draws in the default style and
	 * clicks do nothing unless onClick is overridden.
	 */
	public TextViewClickSpan(Context context) {
	}

	public TextViewClickSpan(OnTextviewClickListener listener) {
		mListener = listener;
	}

	@Override
	public void updateDrawState(TextPaint ds) {
		if (mListener != null) {
			mListener.setStyle(ds);
		} else {
			ds.setColor(TOPIC_COLOR);
			ds.setUnderlineText(false);
		}
	}

	@Override
	public void onClick(View widget) {
		if (mListener != null) mListener.clickTextView();
	}

	/** Makes every match of pattern in ss act like span, then shows ss in textView. */
	public static void setKeyworkClickable(TextView textView, SpannableString ss, Pattern pattern, final ClickableSpan span) {
		// Matching runs on a String copy; the match offsets apply unchanged to ss.
		Matcher matcher = pattern.matcher(ss.toString());
		while (matcher.find()) {
			// Each match needs its own span object, since setting the same object again on a
			// Spannable moves it rather than adding another.
			ss.setSpan(new ClickableSpan() {
				@Override
				public void onClick(View widget) {
					span.onClick(widget);
				}

				@Override
				public void updateDrawState(TextPaint ds) {
					span.updateDrawState(ds);
				}
			}, matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		// ss keeps the added spans after the call, so reusing it carries them into the next use.
		textView.setText(ss);
		textView.setMovementMethod(LinkMovementMethod.getInstance());
	}
}
