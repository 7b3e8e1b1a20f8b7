/*
 * Shows a dialog with date and time pickers seeded from a text value and keeps the dialog title
 * showing the current choice. When the positive button is pressed, it writes the formatted choice
 * into an EditText. Every change from either picker goes to onDateChanged, which rebuilds dateTime
 * from both pickers and ignores its arguments. dateTimePicKDialog must run first, because it
 * creates the pickers that onDateChanged reads.
 */
package com.dorvalin.mobileshop.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TimePicker;

import com.dorvalin.cyhui.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * 日期时间选择框：选好后按“yyyy年MM月dd日 HH:mm”写入输入框
 */
public class DateTimePickDialogUtil implements DatePicker.OnDateChangedListener, TimePicker.OnTimeChangedListener {
	private final Activity activity;
	private final String initDateTime;
	/**
	 * Used both to parse initDateTime and to format the result, so the input text must follow this
	 * same pattern.
	 */
	private final SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日 HH:mm", Locale.getDefault());
	private DatePicker datePicker;
	private TimePicker timePicker;
	private AlertDialog dialog;
	private String dateTime;

	public DateTimePickDialogUtil(Activity activity, String initDateTime) {
		this.activity = activity;
		this.initDateTime = initDateTime;
	}

	public AlertDialog dateTimePicKDialog(final EditText inputDate) {
		View view = activity.getLayoutInflater().inflate(R.layout.common_datetime, null);
		datePicker = (DatePicker) view.findViewById(R.id.datepicker);
		timePicker = (TimePicker) view.findViewById(R.id.timepicker);
		Calendar calendar = Calendar.getInstance();
		try {
			// If initDateTime is null or does not match the pattern, parse throws and the calendar
			// keeps the current time.
			calendar.setTime(format.parse(initDateTime));
		} catch (Exception e) {
			// 无法解析时用当前时间
		}
		// Calendar months run from 0 to 11, as DatePicker's do, so no conversion is needed.
		datePicker.init(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), this);
		timePicker.setIs24HourView(true);
		timePicker.setCurrentHour(calendar.get(Calendar.HOUR_OF_DAY));
		timePicker.setCurrentMinute(calendar.get(Calendar.MINUTE));
		timePicker.setOnTimeChangedListener(this);
		dialog = new AlertDialog.Builder(activity).setTitle(initDateTime).setView(view)
				.setPositiveButton("设置", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface d, int which) {
						// Recomputed here so the text written reflects the pickers at the moment
						// of the click.
						onDateChanged(null, 0, 0, 0);
						inputDate.setText(dateTime);
					}
				}).setNegativeButton("取消", null).show();
		// Runs after show, so dialog is set and the title changes from the raw initial text to the
		// formatted value.
		onDateChanged(null, 0, 0, 0);
		return dialog;
	}

	@Override
	public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
		onDateChanged(null, 0, 0, 0);
	}

	@Override
	public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
		// The seconds of the current time survive set, but the pattern drops them, so they never
		// reach the output.
		Calendar calendar = Calendar.getInstance();
		calendar.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth(), timePicker.getCurrentHour(),
				timePicker.getCurrentMinute());
		dateTime = format.format(calendar.getTime());
		// Guards calls that arrive before the dialog exists.
		if (dialog != null) {
			dialog.setTitle(dateTime);
		}
	}
}
