/*
 * Vertical index strip of A to Z plus #, drawn as evenly spaced letters. A touch maps the finger's
 * y position to a letter index, reports each change to the listener, and mirrors the letter in an
 * optional TextView. choose is the highlighted index shared by onTouchEvent and onDraw; -1 means
 * nothing is touched.
 */
package com.dorvalin.jchui.sortlistview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.dorvalin.cyhui.R;

/**
 * 右侧字母索引条：按住或滑到某个字母时通知监听器，并在中间的提示框里显示该字母
 */
public class SideBar extends View {
	public static final String[] letters = { "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O",
			"P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#" };
	private OnTouchingLetterChangedListener onTouchingLetterChangedListener;
	private int choose = -1;
	private Paint paint = new Paint();
	private TextView mTextDialog;

	public SideBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setAntiAlias(true);
		paint.setTextAlign(Paint.Align.CENTER);
		// 12sp converted to pixels with the font-scaled density, so the text follows the user's
		// font size setting.
		paint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
	}

	public void setTextView(TextView mTextDialog) {
		this.mTextDialog = mTextDialog;
	}

	public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
		this.onTouchingLetterChangedListener = listener;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float singleHeight = getHeight() / (float) letters.length;
		for (int i = 0; i < letters.length; i++) {
			paint.setColor(getResources().getColor(i == choose ? R.color.titlebg : R.color.gray));
			// Each letter gets a band of height/27, with its baseline at 0.7 of the band; on a
			// 540px view the bands are 20px and A's baseline is at 14px.
			canvas.drawText(letters[i], getWidth() / 2f, singleHeight * (i + 0.7f), paint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// On a 540px view, y=100 gives 100/540*27 = 5, which is F; a y well outside the view gives
		// an index that the range check below ignores.
		int c = (int) (event.getY() / getHeight() * letters.length);
		if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
			choose = -1;
			if (mTextDialog != null) {
				mTextDialog.setVisibility(View.INVISIBLE);
			}
		} else if (c != choose && c >= 0 && c < letters.length) {
			// Only reached when the band differs from the last one, so sliding within one letter
			// does not repeat the callback.
			if (onTouchingLetterChangedListener != null) {
				onTouchingLetterChangedListener.onTouchingLetterChanged(letters[c]);
			}
			if (mTextDialog != null) {
				mTextDialog.setText(letters[c]);
				mTextDialog.setVisibility(View.VISIBLE);
			}
			choose = c;
		}
		invalidate();
		// Returning true consumes the gesture, so move and up events keep arriving here.
		return true;
	}

	public interface OnTouchingLetterChangedListener {
		void onTouchingLetterChanged(String s);
	}
}
