/*
 * Lets the user pick a date on year, month and day wheels and writes it back into the given
 * TextView, or clears it. The starting date is parsed from the TextView's text with the yyyy-MM-dd
 * pattern, or is today when the text is empty. The shared Calendar only works out how many days
 * the chosen month has. Whenever the year or month wheel moves, its listener rebuilds the day
 * wheel so it runs from 1 to that count.
 */
package com.zalrivo.dhscs.dlg;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.zalrivo.aframework.utils.DateUtil;
import com.zalrivo.aframework.utils.TextUtil;
import com.zalrivo.aframework.view.WheelView;
import com.zalrivo.aframework.view.wheelview.NumericWheelAdapter;
import com.zalrivo.aframework.view.wheelview.OnWheelChangedListener;
import com.zalrivo.dhscs.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Description:选择日期栏
 */
public class DateSelectDialog extends Dialog implements
		android.view.View.OnClickListener {

	private Button btnSubmit;
	private TextView btnClear;
	private WheelView wvYear;
	private WheelView wvMonth;
	private WheelView wvDay;
	private TextView tvDate;
	/**
	 * Scratch calendar for month lengths; its day stays at 1 while year and month are set from the
	 * wheels.
	 */
	private Calendar calendar;
	private static final int VISIBLE_ITEM = 7;
	@SuppressLint("SimpleDateFormat")
	public DateSelectDialog(Context context, TextView tvDate) {
	
		super(context,R.style.dialog);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_date_select);
		wvYear = (WheelView) findViewById(R.id.wv_year);
		wvMonth = (WheelView) findViewById(R.id.wv_month);
		wvDay = (WheelView) findViewById(R.id.wv_day);
		btnSubmit = (Button) this.findViewById(R.id.btn_ok);
		btnClear = (TextView) this.findViewById(R.id.btn_clear);
		this.tvDate = tvDate;
		btnSubmit.setOnClickListener(this);
		btnClear.setOnClickListener(this);
		
		calendar = Calendar.getInstance();
		// day 1 so that changing the month never rolls over into the next one
		calendar.set(Calendar.DAY_OF_MONTH, 1);
		
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		Date nowTime = null;
		if(!TextUtil.isEmpty(tvDate.getText().toString())){
			// Trimmed first, so spaces around the date do not break parsing.
			String strDate = tvDate.getText().toString().trim();
			try {
				nowTime = sdf.parse(strDate);
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}else{
			nowTime = new Date();
		}
		//年
		int currentYear = DateUtil.getYear(nowTime);
		calendar.set(Calendar.YEAR, currentYear);
		// 21 years, ten either side of the start year: a start year Y gives Y-10 to Y+10.
		wvYear.setAdapter(new NumericWheelAdapter(currentYear - 10, currentYear + 10));
		wvYear.setVisibleItems(VISIBLE_ITEM);
		wvYear.setCyclic(true);
		wvYear.setCurrentValue(currentYear+"");
		wvYear.addChangingListener(new OnWheelChangedListener() {

			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
			
				// Reads both wheels rather than newValue, since the day count depends on year and
				// month together. The wheel month is 1-based, while Calendar.MONTH is 0-based,
				// hence the -1.
				calendar.set(Calendar.YEAR, Integer.parseInt(wvYear.getCurrentValue()));
				calendar.set(Calendar.MONTH, Integer.parseInt(wvMonth.getCurrentValue()) - 1);
				int max = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
					
				if(!isLeapYear(Integer.parseInt(wvYear.getCurrentValue())) && (Integer.parseInt(wvMonth.getCurrentValue())) == 2){
					max = 28;
				}
				// A fresh adapter sets the day range, for example 1 to 30 for April.
				wvDay.setAdapter(new NumericWheelAdapter(1, max));
			}
		});
		//月
		int currentMonth = DateUtil.getMonth(nowTime);
		wvMonth.setAdapter(new NumericWheelAdapter(1, 12));
		wvMonth.setVisibleItems(VISIBLE_ITEM);
		wvMonth.setCyclic(true);
		wvMonth.setCurrentValue(currentMonth+"");
		wvMonth.addChangingListener(new OnWheelChangedListener() {

			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				
				// Same steps as the year listener, so moving either wheel gives the same day
				// range.
				calendar.set(Calendar.YEAR, Integer.parseInt(wvYear.getCurrentValue()));
				calendar.set(Calendar.MONTH, Integer.parseInt(wvMonth.getCurrentValue()) - 1);
				int max = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
				
				if(!isLeapYear(Integer.parseInt(wvYear.getCurrentValue())) && (Integer.parseInt(wvMonth.getCurrentValue())) == 2){
					max = 28;
				}
				wvDay.setAdapter(new NumericWheelAdapter(1, max));
			}
		});
		//日
		calendar.set(Calendar.MONTH, currentMonth - 1);
		int max = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);

		if(!isLeapYear(currentYear) && currentMonth == 2){
			max = 28;
		}
		wvDay.setAdapter(new NumericWheelAdapter(1, max));
		wvDay.setVisibleItems(VISIBLE_ITEM);
		wvDay.setCyclic(true);
		wvDay.setCurrentValue(DateUtil.getDay(nowTime)+"");
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_ok:
			// Builds a dash-separated year-month-day string, the same shape the constructor parses
			// when the dialog is opened again.
			tvDate.setText(wvYear.getCurrentValue()+"-"+wvMonth.getCurrentValue()+"-"+wvDay.getCurrentValue());
			break;
		case R.id.btn_clear:
			// An emptied field makes the next dialog start on today.
			tvDate.setText(null);
			break;

		default: break;
		}
		this.dismiss();
	}
	
	private boolean isLeapYear(int year){
		// Divisible by 4 but not by 100, or divisible by 400: 2000 is a leap year, while 1900 is
		// not.
		return (year % 4 == 0 && year % 100 != 0) || (year % 400 == 0);
	}

}
