/*
 * Static helpers for choosing a cache directory, converting between date strings, epoch seconds
 * and milliseconds, turning elapsed time into Chinese text, reading a network clock, and opening
 * an image viewer activity. No state is kept between calls, and each formatter is created per
 * call. getStandardDate hands times older than three days to timet(long).
 */
package com.dorvalin.mobileshop.util;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Environment;
import android.util.Log;

import java.net.URL;
import java.net.URLConnection;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

import wst.webview.ShowWebImageActivity;

@TargetApi(Build.VERSION_CODES.GINGERBREAD)
public class StaticUtil {
	@SuppressLint("NewApi")
	public static String getDiskCacheDir(Context context) {
		String cachePath;
		// Uses the external cache when storage is mounted or is not removable; otherwise uses the
		// app's internal cache directory.
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
				|| !Environment.isExternalStorageRemovable()) {
			cachePath = context.getExternalCacheDir().getPath();
		} else {
			cachePath = context.getCacheDir().getPath();

		}
		return cachePath;
	}
	
	/**
	 * Parses a "yyyy-MM-dd'T'HH:mm:ss" string in the device time zone into epoch milliseconds, or
	 * returns -1 when the string is null or malformed.
	 */
	public static long getEndTime(String timestr){
		
		long m = 0;
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
		try {
			 m= sdf.parse(timestr).getTime();
		} catch (Exception e) {
			e.printStackTrace();
			m=-1;
		}
		
		return m;
	}
	
	/**
	 * Like getEndTime but with a caller-given pattern, and the result is in epoch seconds; a bad
	 * pattern throws from the constructor, which sits outside the try.
	 */
	public static long getLongTime(String timestr,String formit){
		long m = 0;
		SimpleDateFormat sdf = new SimpleDateFormat(formit);
		try {
			 m= sdf.parse(timestr).getTime()/1000;
		} catch (Exception e) {
			e.printStackTrace();
			m=-1;
		}
		
		return m;
	}
	
	// 北京时间
	public static long getBjTime(){
		long m = 0;
		try {
			// Uses the response's Date header as the current time in milliseconds (0 if the header
			// is absent); any network failure falls back to the local clock.
			URL url=new URL("http://www.bjtime.cn");
			URLConnection conn=url.openConnection();
			conn.connect();
		    m=conn.getDate();
		}catch (Exception e) {
			e.printStackTrace();
			m=System.currentTimeMillis();
		}
			
		return m;
	}

	public static String formatDuring(long mss) {
		 
	   // Whole days first, then remainders: 90061000 ms gives 1 day, 1 h, 1 min, 1 s, returned as
	   // "01 天 01:01:01"; each part is padded to two digits, and days may have more.
	   long days = mss / ( 1000 * 60 * 60 * 24);
	   long hours = (mss % ( 1000 * 60 * 60 * 24)) / (1000* 60 * 60);
	   long minutes = (mss % ( 1000 * 60 * 60)) / (1000 * 60);
	   long seconds = (mss % (1000 * 60)) / 1000;
	   String daysstr="";
	   String hourstr="";
	   String minutestr="";
	   String secondstr="";
	   if(days<10){
		   daysstr="0"+days;
	   }else{
		   daysstr=""+days;
	   }
	   
	   if(hours<10){
		   hourstr="0"+hours;
	   }else{
		   hourstr=""+hours;
	   }
	   
	   if(minutes<10){
		   minutestr="0"+minutes;
	   }else{
		   minutestr=""+minutes;
	   }
	   
	   if(seconds<10){
		   secondstr="0"+seconds;
	   }else{
		   secondstr=""+seconds;
	   }
	  return daysstr+" 天 "+hourstr+":"+minutestr+":"+secondstr;
	}
	
	
	
	
	public static void openImage(Context mcontext,String img){
		System.out.println(img);
		Intent intent = new Intent();
		intent.putExtra("image", img);
		intent.setClass(mcontext, ShowWebImageActivity.class);
		
		mcontext.startActivity(intent);
		System.out.println(img);
	}
	
	/**
	 * 根据秒级时间戳返回距今的时长描述（如“5分钟前”），超过3天返回日期
	 */
	public static String getStandardDate(long t) {
		StringBuffer sb = new StringBuffer();

		// t is epoch seconds. Units are rounded up, so 90 s ago gives mill 90, minute 2, hour 1,
		// day 1; the chain picks the first unit above 1, giving "2分钟前".
		long time = System.currentTimeMillis() - (t*1000);
		
		long mill = (long) Math.ceil(time / 1000);// 秒前
		long minute = (long) Math.ceil(time / 60 / 1000.0f);// 分钟前
		long hour = (long) Math.ceil(time / 60 / 60 / 1000.0f);// 小时
		long day = (long) Math.ceil(time / 24 / 60 / 60 / 1000.0f);// 天前
		
		
		// Past three days the plain date is shown with no "前"; exactly 24 hours, 60 minutes or 60
		// seconds moves up to the next unit.
		if (day - 1 > 0) {
			if (day > 3) {
				sb.append(timet(t));
			}else{
				sb.append( day + "天");
			}
			
		} else if (hour - 1 > 0) {
			if (hour >= 24) {
				sb.append("1天");
			} else {
				sb.append( hour + "小时");
			}
		} else if (minute - 1 > 0) {
			if (minute == 60) {
				sb.append( "1小时");
			} else {
				sb.append( minute + "分钟");
			}
		} else if (mill - 1 > 0) {
			if (mill == 60) {
				sb.append( "1分钟");
			} else {
				sb.append( mill + "秒");
			}
		} else {
			sb.append("刚刚");
		}
		if (!sb.toString().equals("刚刚")&&day<=3) {
			sb.append("前");
		}
		return sb.toString();
	}
	
	/**
	 * dateTime is epoch seconds formatted in GMT, not the device zone; zero counts as unset and
	 * gives "".
	 */
	public static String getFormatedDateTime(String pattern, long dateTime) {
		Log.e("getFormatedDateTime--","============="+dateTime);
		if (dateTime == 0) {
			return "";
		}
		
        SimpleDateFormat sDateFormat = new SimpleDateFormat(pattern);
        sDateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
        return sDateFormat.format(new Date(dateTime*1000));
    }
	/**
	 * The string must parse as an int, or NumberFormatException is thrown; output is in the device
	 * zone.
	 */
	public static String timet(String time) {// 可根据selecing要求定时间戳转换格式
		SimpleDateFormat sdr = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		long lcc = Long.valueOf(time);
		int i = Integer.parseInt(time);
		String times = sdr.format(new Date(i * 1000L));
		return times;
	}

	/**
	 * Epoch seconds to a day-only date in the device zone.
	 */
	public static String timet(long lcc) {// 可根据selecing要求定时间戳转换格式
		 SimpleDateFormat sdr = new SimpleDateFormat("yyyy-MM-dd");
		String times = sdr.format(lcc * 1000L);
		return times;
	}
	
}
