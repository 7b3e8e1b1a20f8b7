/*
 * Holds a category reply as a data list of CateryData entries, each with id, name, pic_list,
 * create_tm and status, all kept as strings. It extends BaseCyhuiBean and names its list data
 * rather than result.
 */
package com.dorvalin.mobileshop.bean;

import java.io.Serializable;
import java.util.List;

public class CyhuiCategoryBean extends BaseCyhuiBean {

	/**
	 * Null until setData; getData returns the same list.
	 */
	private List<CateryData> data;

	public List<CateryData> getData() {
		return data;
	}

	public void setData(List<CateryData> data) {
		this.data = data;
	}

	/**
	 * Non-static inner class: each CateryData keeps a reference to its enclosing CyhuiCategoryBean
	 * and must be created through one, as bean.new CateryData().
	 */
	public class CateryData implements Serializable {
		private String id;
		private String name;
		private String pic_list;
		private String create_tm;
		private String status;

		public String getId() {
			return id;
		}

		public void setId(String id) {
			this.id = id;
		}

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public String getPic_list() {
			return pic_list;
		}

		public void setPic_list(String pic_list) {
			this.pic_list = pic_list;
		}

		public String getCreate_tm() {
			return create_tm;
		}

		public void setCreate_tm(String create_tm) {
			this.create_tm = create_tm;
		}

		public String getStatus() {
			return status;
		}

		public void setStatus(String status) {
			this.status = status;
		}

	}
}
