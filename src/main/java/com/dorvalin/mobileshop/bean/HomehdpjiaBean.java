/*
 * Holds a reply whose data list contains Data entries, each with an id, creator fields (uid,
 * uname, headurl, nick_name), content, an image list string, thumbnail variants of the head url
 * and image list, and a numeric create_tm. It extends BaseCyhuiBean and exposes every field
 * through getter/setter pairs that store and return values unchanged.
 */
package com.dorvalin.mobileshop.bean;

import java.io.Serializable;
import java.util.List;

public class HomehdpjiaBean extends BaseCyhuiBean {

	/**
	 * Null until setData; getData returns the same list.
	 */
	private List<Data> data;

	public List<Data> getData() {
		return data;
	}

	public void setData(List<Data> data) {
		this.data = data;
	}

	/**
	 * Non-static inner class: each Data holds a reference to its HomehdpjiaBean and is created as
	 * bean.new Data(); the simple name Data is also used by DealListBean.Data, so code using both
	 * must qualify them by outer class.
	 */
	public class Data implements Serializable{

		private String id;
		private String create_uid;
		private String create_uname;
		private String create_headurl;
		/**
		 * A long, 0 when never set, unlike the String create_tm in CyhuiCategoryBean.CateryData.
		 */
		private long create_tm;
		private String content;
		/**
		 * imglist and thumbimg_list are single strings, not lists; this class does not split them
		 * into items.
		 */
		private String imglist;
		private String nick_name;
		
		private String thumbhead_url;
		private String thumbimg_list;
		
		public String getThumbhead_url() {
			return thumbhead_url;
		}

		public void setThumbhead_url(String thumbhead_url) {
			this.thumbhead_url = thumbhead_url;
		}

		public String getThumbimg_list() {
			return thumbimg_list;
		}

		public void setThumbimg_list(String thumbimg_list) {
			this.thumbimg_list = thumbimg_list;
		}

		public long getCreate_tm() {
			return create_tm;
		}

		public void setCreate_tm(long create_tm) {
			this.create_tm = create_tm;
		}

		public String getNick_name() {
			return nick_name;
		}

		public void setNick_name(String nick_name) {
			this.nick_name = nick_name;
		}

		public String getId() {
			return id;
		}

		public void setId(String id) {
			this.id = id;
		}

		public String getCreate_uname() {
			return create_uname;
		}

		public void setCreate_uname(String create_uname) {
			this.create_uname = create_uname;
		}

		public String getImglist() {
			return imglist;
		}

		public void setImglist(String imglist) {
			this.imglist = imglist;
		}

		public String getCreate_uid() {
			return create_uid;
		}

		public void setCreate_uid(String create_uid) {
			this.create_uid = create_uid;
		}

		public String getContent() {
			return content;
		}

		public void setContent(String content) {
			this.content = content;
		}

		public String getCreate_headurl() {
			return create_headurl;
		}

		public void setCreate_headurl(String create_headurl) {
			this.create_headurl = create_headurl;
		}

	}

}
