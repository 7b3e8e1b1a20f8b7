/*
 * Nested holders mirroring the banner JSON; an image URL is reached through
 * getData().getPlayer().get(i).getPhoto().getThumb(), and any level may be null if the response
 * lacks it.
 */
package com.dorvalin.mobileshop.bean;

import java.util.List;

/**
 * 首页轮播图 {data:{player:[{photo:{thumb}}]}}
 */
public class BannerBean extends BaseCyhuiBean {
	private Data data;

	public Data getData() {
		return data;
	}

	public static class Data {
		private List<Player> player;

		public List<Player> getPlayer() {
			return player;
		}
	}

	public static class Player {
		private Photo photo;

		public Photo getPhoto() {
			return photo;
		}
	}

	public static class Photo {
		private String thumb;

		public String getThumb() {
			return thumb;
		}
	}
}
