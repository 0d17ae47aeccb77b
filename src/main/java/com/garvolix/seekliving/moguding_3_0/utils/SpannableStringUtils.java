package com.garvolix.seekliving.moguding_3_0.utils;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

/**
 * Builds styled text piece by piece: getBuilder(first).setForegroundColor(c).append(next)...create().
 * A style call applies to the piece given last.
 */
public final class SpannableStringUtils {

    private SpannableStringUtils() {
    }

    public static Builder getBuilder(CharSequence text) {
        return new Builder(text);
    }

    public static class Builder {
        private final SpannableStringBuilder result = new SpannableStringBuilder();
        private CharSequence piece;
        private int foregroundColor;
        private boolean colored;

        private Builder(CharSequence text) {
            piece = text;
        }

        public Builder setForegroundColor(int color) {
            foregroundColor = color;
            colored = true;
            return this;
        }

        public Builder append(CharSequence text) {
            flush();
            piece = text;
            return this;
        }

        public SpannableStringBuilder create() {
            flush();
            return result;
        }

        private void flush() {
            if (piece == null) {
                return;
            }
            int start = result.length();
            result.append(piece);
            if (colored) {
                result.setSpan(new ForegroundColorSpan(foregroundColor), start, result.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            piece = null;
            colored = false;
        }
    }
}
