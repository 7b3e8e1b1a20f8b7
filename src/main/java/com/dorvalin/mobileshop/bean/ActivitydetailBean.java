/*
 * Reuses the activity item type from HomeactivityBean for the single activity in data.
 */
package com.dorvalin.mobileshop.bean;

/**
 * 活动详情 {"status":{...},"data":活动}
 */
public class ActivitydetailBean extends BaseCyhuiBean {
	private HomeactivityBean.Data data;

	public HomeactivityBean.Data getData() {
		return data;
	}
}
