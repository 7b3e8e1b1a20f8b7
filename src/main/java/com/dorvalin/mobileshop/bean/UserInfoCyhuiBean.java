/*
 * Reuses LoginCyhuiBean.User as data, so any field added there appears here too.
 */
package com.dorvalin.mobileshop.bean;

/**
 * 用户信息 user/info：data里直接是用户字段，与登录返回的user相同
 */
public class UserInfoCyhuiBean extends BaseCyhuiBean {
	private LoginCyhuiBean.User data;

	public LoginCyhuiBean.User getData() {
		return data;
	}
}
