/*
 * Carries two strings, act and orderid, and implements Serializable directly instead of extending
 * BaseBean. Both are null until set.
 */
package com.dorvalin.mobileshop.bean;

import java.io.Serializable;

public class PushDataBean implements Serializable{
	private String act;
	private String orderid;

	public String getAct() {
		return act;
	}

	public void setAct(String act) {
		this.act = act;
	}

	public String getOrderid() {
		return orderid;
	}

	public void setOrderid(String orderid) {
		this.orderid = orderid;
	}
}
