/*
 * Eagerly created singleton with no state or behaviour of its own; getInstance always returns the
 * same object.
 */
package com.dorvalin.jchui.sortlistview;

/**
 * 汉字转拼音工具（首字母由服务器给出，这里只保留单例）
 */
public class CharacterParser {
	private static final CharacterParser INSTANCE = new CharacterParser();

	public static CharacterParser getInstance() {
		return INSTANCE;
	}
}
