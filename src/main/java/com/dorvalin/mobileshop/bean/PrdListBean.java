/*
 * Holds a list under result of PrdList records. Both prices are strings, so comparing or summing
 * them needs parsing first, and imgUrl can carry several paths in one value.
 */
package com.dorvalin.mobileshop.bean;

import java.util.List;

/**
 * 商品列表返回
 */
public class PrdListBean extends BaseBean {
	private List<PrdList> result;

	public List<PrdList> getResult() {
		return result;
	}

	public static class PrdList {
		private String imgUrl;// 图片相对路径，分号分隔
		private String title;
		private String stitle;
		private String price1;// 现价
		private String price0;// 原价

		public String getImgUrl() {
			return imgUrl;
		}

		public String getTitle() {
			return title;
		}

		public String getStitle() {
			return stitle;
		}

		public String getPrice1() {
			return price1;
		}

		public String getPrice0() {
			return price0;
		}
	}
}
