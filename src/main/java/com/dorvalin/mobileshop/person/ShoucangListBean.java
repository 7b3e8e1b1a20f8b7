/*
 * Holds a list under result in which each entry wraps its product one level down. Reaching a title
 * therefore takes getResult, getGoods and getTitle in turn. Both prices are strings.
 */
package com.dorvalin.mobileshop.person;

import com.dorvalin.mobileshop.bean.BaseBean;

import java.util.List;

/**
 * 我的收藏列表返回
 */
public class ShoucangListBean extends BaseBean {
	private List<GoodsList> result;

	public List<GoodsList> getResult() {
		return result;
	}

	public static class GoodsList {
		/**
		 * Null unless filled, so check each entry's goods before use.
		 */
		private Goods goods;

		public Goods getGoods() {
			return goods;
		}
	}

	public static class Goods {
		private String imgUrl;
		private String title;
		private String stitle;
		private String vipprice;
		private String price;

		public String getImgUrl() {
			return imgUrl;
		}

		public String getTitle() {
			return title;
		}

		public String getStitle() {
			return stitle;
		}

		public String getVipprice() {
			return vipprice;
		}

		public String getPrice() {
			return price;
		}
	}
}
