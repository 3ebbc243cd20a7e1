/*
 * Stores and reads single key-value pairs in named Android preference files, opening the file by
 * name on every call instead of holding any state. Each write overload puts one typed value and
 * calls commit, so the value is on disk before the method returns. A read must use the getter of
 * the same type the value was written with. Write methods do nothing when a required argument is
 * null, while most typed readers check nothing and fall back to a fixed default when the key is
 * absent.
 */
package com.gartevia.cms.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences存值的工具类
 */

public class SharedPreferencesUtil {	
	/**
	 * The String overload also needs a non-null value; a null in any argument skips the write and
	 * gives the caller no signal.
	 */
	public static void writeToSharedPreferences(Context context,String key,String value,String sharePreferenceName){
		if( context !=null && key !=null && value !=null && sharePreferenceName !=null ){
			SharedPreferences preferences = context.getSharedPreferences(sharePreferenceName, Context.MODE_APPEND);
			SharedPreferences.Editor editor = preferences.edit();
			//写入（获取）
			editor.putString(key, value);
			//提交修改
			editor.commit();
		}
		
	}
	/**
	 * Unlike the typed readers below, this returns "" and not defValue when context, key or file
	 * name is null; otherwise it returns the stored string, or defValue if the key is absent.
	 */
	public static String readToSharedPreferences(Context context,String key,String defValue,String sharePreferenceName){
		if( context ==null || key ==null || sharePreferenceName ==null ){
			return "";
		}else{
			//生成SharedPreferences对象
			SharedPreferences preferences = context.getSharedPreferences(sharePreferenceName, Context.MODE_APPEND);
			
			//得到数据
			String str = preferences.getString(key, defValue);
			return str;
		}
	}
	public static void writeToSharedPreferences(Context context,String key,boolean value,String sharePreferenceName){
		if( context !=null && key !=null && sharePreferenceName !=null ){
			//生成SharedPreferences对象
			SharedPreferences preferences = context.getSharedPreferences(sharePreferenceName, Context.MODE_APPEND);
			//获取编辑器
			SharedPreferences.Editor editor = preferences.edit();
			//写入（获取）
			editor.putBoolean(key, value);
			//提交修改
			editor.commit();
		}
		
	}
	
	public static void writeToSharedPreferences(Context context,String key,int value,String sharePreferenceName){
		if( context !=null && key !=null && sharePreferenceName !=null ){
			//生成SharedPreferences对象
			SharedPreferences preferences = context.getSharedPreferences(sharePreferenceName, Context.MODE_APPEND);
			//获取编辑器
			SharedPreferences.Editor editor = preferences.edit();
			//写入（获取）
			editor.putInt(key, value);
			//提交修改
			editor.commit();
		}
		
	}
	public static void writeToSharedPreferences(Context context,String key,long value,String sharePreferenceName){
		if( context !=null && key !=null && sharePreferenceName !=null ){
			//生成SharedPreferences对象
			SharedPreferences preferences = context.getSharedPreferences(sharePreferenceName, Context.MODE_APPEND);
			//获取编辑器
			SharedPreferences.Editor editor = preferences.edit();
			//写入（获取）
			editor.putLong(key, value);
			//提交修改
			editor.commit();
		}
		
	}
	public static void writeToSharedPreferences(Context context,String key,float value,String sharePreferenceName){
		if( context !=null && key !=null && sharePreferenceName !=null ){
			SharedPreferences preferences = context.getSharedPreferences(sharePreferenceName, Context.MODE_APPEND);
			SharedPreferences.Editor editor = preferences.edit();
			//写入（获取）
			editor.putFloat(key, value);
			//提交修改
			editor.commit();
		}
		
	}
	
	
	
	/**
	 * No null checks here. A missing key gives "", and a key holding a non-string value makes
	 * getString throw ClassCastException.
	 */
	public static String readStringFromSharedPreferences(Context context,String key,String sharePreferenceName){
		SharedPreferences preferences = context.getSharedPreferences(sharePreferenceName, Context.MODE_APPEND);
		String str = preferences.getString(key, "");
		return str;
	}
	/**
	 * The two boolean readers differ only in the value returned for a missing key: false here and
	 * true in the next one, so the caller picks which side an unset flag falls on.
	 */
	public static boolean readBooleanFromSharedPreferencesDefaultFalse(Context context,String key,String sharePreferenceName){
		SharedPreferences preferences = context.getSharedPreferences(sharePreferenceName, Context.MODE_APPEND);
		boolean b = preferences.getBoolean(key, false);
		return b;
	}
	public static boolean readBooleanFromSharedPreferencesDefaultTrue(Context context,String key,String sharePreferenceName){
		SharedPreferences preferences = context.getSharedPreferences(sharePreferenceName, Context.MODE_APPEND);
		boolean b = preferences.getBoolean(key, true);
		return b;
	}
	/**
	 * A missing key reads as 0, so callers cannot tell a stored 0 from an absent key.
	 */
	public static int readIntFromSharedPreferences(Context context,String key,String sharePreferenceName){
		SharedPreferences preferences = context.getSharedPreferences(sharePreferenceName, Context.MODE_APPEND);
		int i = preferences.getInt(key, 0);
		return i;
	}
	public static long readLongFromSharedPreferences(Context context,String key,String sharePreferenceName){
		SharedPreferences preferences = context.getSharedPreferences(sharePreferenceName, Context.MODE_APPEND);
		long i = preferences.getLong(key, 0l);
		return i;
	}
	
	public static float readFloatFromSharedPreferences(Context context,String key,String sharePreferenceName){
		SharedPreferences preferences = context.getSharedPreferences(sharePreferenceName, Context.MODE_APPEND);
		float i = preferences.getFloat(key, 0);
		return i;
	}
	
	/**
	 * 清除preference文件中所有值
	 * @param context
	 * @param sharePreferenceName
	 */
	public static void clearSharedPre(Context context,String sharePreferenceName){
		// A null context or name does nothing. Otherwise every key in this one file is removed and
		// committed together, and other preference files are left as they are.
		if (context != null && sharePreferenceName != null) {
			SharedPreferences preferences = context.getSharedPreferences(sharePreferenceName, Context.MODE_APPEND);
			SharedPreferences.Editor edit = preferences.edit();
			edit.clear();
			edit.commit();
		}
	}
}
