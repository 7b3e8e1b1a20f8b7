/*
 * Orders SortModel items by their normalized first letter; letter() is also used by SortAdapter
 * for grouping.
 */
package com.dorvalin.jchui.sortlistview;

import java.util.Comparator;

/**
 * 按首字母排序，不是字母的归到"#"，排在最后
 */
public class PinyinComparator implements Comparator<SortModel> {

	@Override
	public int compare(SortModel o1, SortModel o2) {
		String l1 = letter(o1), l2 = letter(o2);
		if (l1.equals(l2)) {
			return 0;
		}
		// Needed because '#' sorts below 'A' in character order; comparing "#" with "B" returns 1,
		// so "#" goes last.
		if (l1.equals("#")) {
			return 1;
		}
		if (l2.equals("#")) {
			return -1;
		}
		return l1.compareTo(l2);
	}

	/** 首字母（大写），不是字母时为"#" */
	static String letter(SortModel model) {
		String s = model.getSortLetters();
		if (s == null || s.length() == 0) {
			return "#";
		}
		// Only the first character counts: "beijing" gives "B", while "3c" gives "#".
		s = s.substring(0, 1).toUpperCase();
		return s.charAt(0) >= 'A' && s.charAt(0) <= 'Z' ? s : "#";
	}
}
