/*
 * Nests its payload one level deeper than the BaseBean lists: TuijianBean extends BaseCyhuiBean
 * and holds a Data object whose list contains TuijianData entries, so readers go through
 * getData().getList(). Either step can return null. Data and TuijianData are both inner classes,
 * so creating either one requires an outer TuijianBean instance.
 */
package com.dorvalin.mobileshop.bean;

import java.io.Serializable;
import java.util.List;

public class TuijianBean extends BaseCyhuiBean {

	private Data data;

	public Data getData() {
		return data;
	}

	public void setData(Data data) {
		this.data = data;
	}

	public class Data {

		private List<TuijianData> list;

		public List<TuijianData> getList() {
			return list;
		}

		public void setList(List<TuijianData> list) {
			this.list = list;
		}


	}

	public class TuijianData implements Serializable{

		private String id;
		private String uid;
		private String increase;
		private String tuid;
		private String uname;
		private String thumbhead_url;
		/**
		 * create_time is a long, so when it is never set it reads 0 rather than null, unlike the
		 * String fields. An unset value therefore cannot be told apart from an explicit 0.
		 */
		private long create_time;

		public String getId() {
			return id;
		}

		public void setId(String id) {
			this.id = id;
		}

		public String getUid() {
			return uid;
		}

		public void setUid(String uid) {
			this.uid = uid;
		}

		public String getIncrease() {
			return increase;
		}

		public void setIncrease(String increase) {
			this.increase = increase;
		}

		public String getTuid() {
			return tuid;
		}

		public void setTuid(String tuid) {
			this.tuid = tuid;
		}

		public String getUname() {
			return uname;
		}

		public void setUname(String uname) {
			this.uname = uname;
		}

		public String getThumbhead_url() {
			return thumbhead_url;
		}

		public void setThumbhead_url(String thumbhead_url) {
			this.thumbhead_url = thumbhead_url;
		}

		public long getCreate_time() {
			return create_time;
		}

		public void setCreate_time(long create_time) {
			this.create_time = create_time;
		}
	}
}
