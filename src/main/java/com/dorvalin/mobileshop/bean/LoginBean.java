package com.dorvalin.mobileshop.bean;

/**
 * 第三方登录返回
 */
public class LoginBean extends BaseBean {
}
