package com.ixtatro.dt;

/**
 * 常量标识
 */
public class Contants{

	/**
	 * 栏目主标题
	 */
	public static String title = "";
	/**
	 * 二级栏目标题
	 */
	public static String sub1_title = "";
	/**
	 * 三级栏目标题
	 */
	public static String sub2_title = "";
}
