/*
 * Static checks and reshaping for text entered or received by the app: phone and password
 * validation by regular expression, detection of CJK ideographs, turning null-like strings into
 * empty ones, and expanding short month-day time strings into full timestamps prefixed with the
 * current year.
 */
package com.obravia.cars.utils;

import java.util.Calendar;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CheckString {
	/**
	 * check phone number valid or not
	 * 
	 * @param phoneNumber
	 * @return
	 */
	public static boolean isPhoneNumberValid(String phoneNumber) {
		boolean isValid = false;
		if (phoneNumber != null && !phoneNumber.equals("")
				&& phoneNumber.length() >= 11) {

			/**
			 * ^....一个正则表达式的开始 (0)?可能存在，也可能不存在，当表达式开始不允许有多余的字符
			 * 13[0-9]13开头，后面跟着任何数字
			 * 14[57]14开头,接着57 .....[0~9]任意数值正好出现8次
			 * $...一个正则表达式的结束
			 * 
			 * ^(0|86|17951)?(13[0-9]|15[012356789]|17[678]|18[0-9]|14[57])[0-9]{
			 * 8}$
			 */
			String expression = "^(0|86|17951)?" + "(13[0-9]|15[012356789]|17["
					+ "678]|18[0-9]|14[57])[0-9]{8}$";
			// 首先创建一个CharSequence接口
			CharSequence inputStr = phoneNumber;
			Pattern pattern = Pattern.compile(expression);
			Matcher matcher = pattern.matcher(inputStr);
			if (matcher.matches()) {
				isValid = true;
			}
		}
		return isValid;
	}

	/**
	 * check password valid or not
	 * 
	 * @param passwordString
	 * @return
	 */
	public static boolean isPassword(String passwordString) {
		boolean isValid = false;
		if (passwordString != null && !passwordString.equals("")
				&& passwordString.length() >= 6) {

			// Passes only for 6 or more characters that are all ASCII letters or digits; any
			// symbol or space fails.
			Pattern p = Pattern.compile("[a-zA-Z0-9]+");
			Matcher m = p.matcher(passwordString);
			if (m.matches()) {
				isValid = true;
			}
		}
		return isValid;
	}

	/**
	 * check string whether has chinese character or not
	 * 
	 * @param str
	 * @return
	 */
	public static boolean hasChinese(String str) {
		int countChinese = 0;
		String regEx = "[\\u4e00-\\u9fa5]";
		Pattern p = Pattern.compile(regEx);
		Matcher m = p.matcher(str);
		while (m.find()) {
			for (int i = 0; i <= m.groupCount(); i++) {
				countChinese = countChinese + 1;
			}
		}

		if (countChinese > 0) {
			return true;
		}
		return false;
	}

	public static String changeStr(String str) {

		if (str == null || str.equals("") || str.equals("null")) {
			return "";
		}
		return str;

	}

    public static String[] formatTime(String str) {
		Calendar calendar=Calendar.getInstance();
		int year=calendar.get(Calendar.YEAR);
		// The first five characters are taken as the month-day part, and the time range is read
		// from the end: for a 17-character MM-dd HH:mm-HH:mm input, start is characters 6 to 10
		// and end is 12 to 16, each given :00 seconds. Input under 11 characters throws
		// StringIndexOutOfBoundsException.
		String date=str.substring(0,5);
		String start=str.substring(str.length()-11,str.length()-6);
		String end=str.substring(str.length()-5,str.length());
		String startTime=year+"-"+date+" "+start+":00";
		String endTime=year+"-"+date+" "+end+":00";
		String[] times={startTime,endTime};
		System.out.println(startTime);
		System.out.println(endTime);
		return times;
	}
	public static String formatTime2(String str) {
		Calendar calendar=Calendar.getInstance();
		int year=calendar.get(Calendar.YEAR);
		String date=str.substring(0,5);
		String hourMinute=str.substring(str.length()-5,str.length());
		String time=year+"-"+date+" "+hourMinute+":00";
		System.out.println(time);
		return time;
	}

}
