package com.dorvalin.mobileshop.fragment;

/**
 * 购物车
 * 
 */
public class GwucheFragment {
	
}
