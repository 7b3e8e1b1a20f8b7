/*
 * Holds an id and a name, both starting as empty strings.
 */
package com.dorvalin.mobileshop.ui;

/**
 * 分组子项
 * 
 */
public class PopItem {

	public PopItem() {
		Id = "";
		name = "";
	}

	public String Id;
	public String name;

}
