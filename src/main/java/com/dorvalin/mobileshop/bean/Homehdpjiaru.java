/*
 * Holds one reply whose data is a list of Data records made only of strings. Any parsing of num or
 * time into numbers or dates is left to the caller.
 */
package com.dorvalin.mobileshop.bean;

import java.util.List;

/**
 * 活动已报名列表 {"status":{...},"data":[{name,num,time,image_url}]}
 */
public class Homehdpjiaru extends BaseCyhuiBean {
	private List<Data> data;

	public List<Data> getData() {
		return data;
	}

	public static class Data {
		private String name;
		private String num;
		private String time;
		private String image_url;

		public String getName() {
			return name;
		}

		public String getNum() {
			return num;
		}

		public String getTime() {
			return time;
		}

		public String getImage_url() {
			return image_url;
		}
	}
}
