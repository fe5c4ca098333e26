/*
 * Holds one int counter, starting at zero, read and replaced whole.
 */
package com.ixtatro.dt;

/**
 * 计数：已完成加载的图片数
 */
public class Person {
	private int time = 0;

	public int getTime() {
		return time;
	}

	public void setTime(int time) {
		this.time = time;
	}
}
