/*
 * Builds a SpannableStringBuilder from the whole text with one or two keywords coloured. fillColor
 * or fillColor2 must be called before getResult, which returns null until then.
 */
package com.dorvalin.mobileshop.util;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

/**
 * 把一段文字中的关键字标成指定颜色
 */
public class StringFormatUtil {
	private final Context context;
	private final String wholeStr;
	private final String highlightStr;
	private final String highlightStr2;
	private final int color;
	private SpannableStringBuilder result;

	public StringFormatUtil(Context context, String wholeStr, String highlightStr, int color) {
		this(context, wholeStr, highlightStr, null, color);
	}

	public StringFormatUtil(Context context, String wholeStr, String highlightStr, String highlightStr2, int color) {
		this.context = context;
		this.wholeStr = wholeStr;
		this.highlightStr = highlightStr;
		this.highlightStr2 = highlightStr2;
		this.color = color;
	}

	public StringFormatUtil fillColor() {
		result = new SpannableStringBuilder(wholeStr);
		span(highlightStr, 0);
		return this;
	}

	public StringFormatUtil fillColor2() {
		fillColor();
		// Searches for the second keyword only after the end of the first keyword's first match.
		// In "a1b1" with keywords "a1" and "1", the search starts at 2 and colours the "1" at
		// index 3.
		span(highlightStr2, wholeStr.indexOf(highlightStr) + highlightStr.length());
		return this;
	}

	private void span(String str, int from) {
		// Only the first occurrence at or after from is coloured. A null keyword or a negative
		// start leaves the text unchanged.
		int start = str == null || from < 0 ? -1 : wholeStr.indexOf(str, from);
		if (start >= 0) {
			// color is a colour resource id resolved through the context, not an ARGB value. An
			// int that is not a colour resource makes getColor throw Resources.NotFoundException.
			result.setSpan(new ForegroundColorSpan(context.getResources().getColor(color)), start,
					start + str.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
	}

	public SpannableStringBuilder getResult() {
		return result;
	}
}
