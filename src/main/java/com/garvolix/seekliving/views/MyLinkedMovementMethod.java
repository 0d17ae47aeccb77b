/*
 * One shared instance answers touch events for any TextView. A down or up event is mapped to a
 * text offset through the TextView's Layout. If a ClickableSpan lies there, the span is
 * highlighted on down, clicked on up, and the event is consumed. Every other event returns false,
 * so the TextView's own click and long-click handling still runs.
 */
package com.garvolix.seekliving.views;

import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * Makes clickable spans respond to taps while leaving touches elsewhere in the text to the
 * TextView's own click and long-click handling (plain LinkMovementMethod swallows them).
 */
public class MyLinkedMovementMethod extends LinkMovementMethod {
	private static MyLinkedMovementMethod sInstance;

	/**
	 * Lazy creation without locking; meant for the UI thread, where all movement-method calls run.
	 */
	public static MyLinkedMovementMethod getInstance() {
		if (sInstance == null) sInstance = new MyLinkedMovementMethod();
		return sInstance;
	}

	@Override
	public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
		int action = event.getAction();
		if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_DOWN) {
			// Removes the padding and adds the scroll so the touch is in the Layout's coordinates.
			int x = (int) event.getX() - widget.getTotalPaddingLeft() + widget.getScrollX();
			int y = (int) event.getY() - widget.getTotalPaddingTop() + widget.getScrollY();
			Layout layout = widget.getLayout();
			if (layout == null) return false;
			int line = layout.getLineForVertical(y);
			int off = layout.getOffsetForHorizontal(line, x);
			ClickableSpan[] links = buffer.getSpans(off, off, ClickableSpan.class);
			// Past the end of a line's text, getOffsetForHorizontal returns the last offset of the
			// line. The getLineRight check stops a tap in that blank space from hitting a span
			// that ends the line.
			if (links.length > 0 && x <= layout.getLineRight(line)) {
				if (action == MotionEvent.ACTION_UP) {
					links[0].onClick(widget);
					Selection.removeSelection(buffer);
				} else {
					// On down the span's text is selected, which gives the link a pressed look
					// until up or cancel.
					Selection.setSelection(buffer, buffer.getSpanStart(links[0]), buffer.getSpanEnd(links[0]));
				}
				return true;
			}
			// Clears the pressed look when the touch is not on a link, for example when an up
			// lands outside the span.
			Selection.removeSelection(buffer);
		}
		return false;
	}
}
