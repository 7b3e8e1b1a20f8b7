package com.dorvalin.mobileshop.bean;

/**
 * 首页商品（首页未使用其内容）
 */
public class HomePdtBean extends BaseBean {
}
