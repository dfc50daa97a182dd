/*
 * Maps integer status codes from server data to fixed Chinese display labels for order progress,
 * invoice progress, coupon use and route type. Any code without a case yields an empty string
 * rather than null.
 */
package com.obravia.cars.utils;

public class StatusUtils {
	public static String parseStatus(int num) {
		String string = new String();
		switch (num) {
		case 0:
			string = "已下单";
			break;
		case 1:
			string = "已支付";
			break;
		case 2:
			string = "已派单";
			break;
		case 3:
			string = "已上车";
			break;
		case 4:
			string = "已完成";
			break;
		case 5:
			string = "已评论";
			break;
		case 6:
			string = "已要发票";
			break;
		default:
			break;
		}
		return string;
	}
	
	public static String parseBillStatus(int num) {
		String string = new String();
		switch (num) {
		case 0:
			string = "已申请";
			break;
		case 1:
			string = "已开票";
			break;
		case 2:
			string = "已邮寄";
			break;	
		default:
			break;
		}
		return string;
	}
	
	public static String parserCoupon(int num) {
		String string = new String();
		switch (num) {
		case 0:
			string = "未使用";
			break;
		case 1:
			string = "已使用";
			break;
		
		default:
			break;
		}
		return string;
	}
	
	public static String parseLineTypeStatus(int num) {
		String string = new String();
		// Route types start at 1, so code 0 returns an empty string here, unlike the other three
		// mappings, where 0 has a label.
		switch (num) {
		case 1:
			string = "接机";
			break;
		case 2:
			string = "送机";
			break;
		case 3:
			string = "城际通";
			break;	
		case 4:
			string = "自游E族";
			break;
		case 5:
			string = "预约包车";
			break;
		default:
			break;
		}
		return string;
	}
	
}
