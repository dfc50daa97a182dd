/*
 * Parallel nested arrays for the province, city and county pickers. Index i of PROVINCES goes with
 * CITIES[i], and COUNTIES[i][j] and C_C_ID[i][j] list the counties of city j in the same order.
 */
package com.obravia.cars.dialog;

/**
 * 省市区数据，CityDialog按省、市、区的下标读取，区县代码与服务端的地区代码一致
 */
public class AddressData {

	/**
	 * The nested arrays must keep matching lengths. For example, 广东省 (2), 深圳市 (1), 南山区 (1) reads
	 * C_C_ID[2][1][1] = 440305.
	 */
	public static final String[] PROVINCES = { "北京市", "上海市", "广东省" };

	/** CITIES[省] */
	public static final String[][] CITIES = {
			{ "北京市" },
			{ "上海市" },
			{ "广州市", "深圳市" } };

	/** COUNTIES[省][市] */
	public static final String[][][] COUNTIES = {
			{ { "东城区", "朝阳区", "海淀区" } },
			{ { "黄浦区", "浦东新区" } },
			{ { "天河区", "白云区" }, { "福田区", "南山区" } } };

	/** C_C_ID[省][市][区]：区县的6位代码 */
	public static final int[][][] C_C_ID = {
			{ { 110101, 110105, 110108 } },
			{ { 310101, 310115 } },
			{ { 440106, 440111 }, { 440304, 440305 } } };
}
