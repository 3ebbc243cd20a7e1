/*
 * Converts and compares dates held as text in slash form and dash form, and formats epoch
 * milliseconds with a given pattern. Each method builds its own SimpleDateFormat or Calendar in
 * the default time zone. Parse failures are logged and turned into false or an empty string
 * instead of being thrown.
 */
package com.gartevia.cms.utils;

import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class TimeUtil {
	private static final String TAG = TimeUtil.class.getSimpleName();
	/**
	 * 年-月-日
	 */
	public final static String year_month_day = "yyyy-MM-dd";
	
	
	/**
	 * Gives the milliseconds from now until time: positive for a future time, negative for a past
	 * one.
	 */
	public static long getDifftime(long time) {
		return time - System.currentTimeMillis();
	}
	/**
	 * 比较两个"yyyy/MM/dd"日期，date1不晚于date2时返回true
	 * @param date1
	 * @param date2
	 * @return
	 */
	 public static boolean DateCompareResult(String date1, String date2) {
		 	boolean notLater=false;
	        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd");
	        try {
	            Date dt1 = sdf.parse(date1);
	            Date dt2 = sdf.parse(date2);
	            // Equal dates give true. Parsing is lenient by default, so out-of-range fields
	            // roll over instead of failing, and a null or unparsable string ends in the catch
	            // with false.
	            if(dt1.getTime() <= dt2.getTime()){
	            	notLater=true;
	            }else{
	            	notLater=false;
	            }
	        } catch (Exception e) { 
	        	e.printStackTrace();
	        	Logger.getLogger(TAG).e(e.toString());
	        	notLater=false;
	        }
	        return notLater;
	    }
	 
	 
	 /**
	  * 年/月/日 转换成 年-月-日
	  * @param date
	  * @return
	  */
  public static String DataFormatTran(String date) {
	  String temp="";
	  SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy/MM/dd");
	  SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd");
        try {
        	// Null or empty input returns "" without parsing, which is the same result as a failed
        	// parse.
        	if(!TextUtils.isEmpty(date)){
        		Date dt1 = sdf1.parse(date);
        		temp = sdf2.format(dt1);
			}
        } catch (Exception e) { 
        	e.printStackTrace();
        	Logger.getLogger(TAG).e(e.toString());
        }
        return temp;
    }
  /**
   * 年-月-日 转换成 年/月/日
   */
  public static String DataFormatTran2(String date) {
	  String temp="";
	  SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy/MM/dd");
	  SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd");
	  try {
		  if(!TextUtils.isEmpty(date)){
			  Date dt1 = sdf2.parse(date);
			  temp = sdf1.format(dt1);
		  }
	  } catch (Exception e) {
		  e.printStackTrace();
		  Logger.getLogger(TAG).e(e.toString());
	  }
	  return temp;
  }
  
  /**
	 * 是否是月底最后一天
	 */
	public static boolean isMonthLastDay() {
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(System.currentTimeMillis());

		int today = calendar.get(Calendar.DAY_OF_MONTH);
		// getActualMaximum gives 28, 29, 30 or 31 for the current month, so short months and leap
		// years are handled.
		int maxDay = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
		if (today == maxDay) {
			return true;
		} else {
			return false;
		}
	}
	
	 /**
	  * 将时间转换为一定的格式
	  * @param mDateTime
	  * @param mPatternString
	  * @return
	  */
	 public static String convertDateTime(long mDateTime, String mPatternString) {
			// A zero or negative time gives "" instead of a formatted epoch.
			return mDateTime > 0 ? new SimpleDateFormat(mPatternString).format(new Date(mDateTime)) : "";
		}
	
	
}
