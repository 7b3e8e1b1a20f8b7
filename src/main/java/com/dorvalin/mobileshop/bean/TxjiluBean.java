/*
 * Holds a flat list of TixianData entries as data on top of BaseCyhuiBean, unlike TuijianBean,
 * which wraps its list in a Data object. Each TixianData keeps id, money, status, shenhe,
 * head_url, contactors and two time fields as Strings with plain accessors. As an inner class,
 * TixianData needs an enclosing TxjiluBean to be created.
 */
package com.dorvalin.mobileshop.bean;

import java.io.Serializable;
import java.util.List;

public class TxjiluBean extends BaseCyhuiBean {

	private List<TixianData> data;

	public List<TixianData> getData() {
		return data;
	}

	public void setData(List<TixianData> data) {
		this.data = data;
	}

	public class TixianData implements Serializable{
		private String id;
		/**
		 * money is text, so any arithmetic or currency formatting must parse it and handle null or
		 * malformed input.
		 */
		private String money;
		private String status;
		private String shenhe;
		/**
		 * create_tm and create_date are separate strings. Nothing here keeps them consistent with
		 * each other.
		 */
		private String create_tm;
		private String head_url;
		private String contactors;
		private String create_date;

		public String getId() {
			return id;
		}

		public void setId(String id) {
			this.id = id;
		}

		public String getMoney() {
			return money;
		}

		public void setMoney(String money) {
			this.money = money;
		}

		public String getStatus() {
			return status;
		}

		public void setStatus(String status) {
			this.status = status;
		}

		public String getShenhe() {
			return shenhe;
		}

		public void setShenhe(String shenhe) {
			this.shenhe = shenhe;
		}

		public String getCreate_tm() {
			return create_tm;
		}

		public void setCreate_tm(String create_tm) {
			this.create_tm = create_tm;
		}

		public String getHead_url() {
			return head_url;
		}

		public void setHead_url(String head_url) {
			this.head_url = head_url;
		}

		public String getContactors() {
			return contactors;
		}

		public void setContactors(String contactors) {
			this.contactors = contactors;
		}

		public String getCreate_date() {
			return create_date;
		}

		public void setCreate_date(String create_date) {
			this.create_date = create_date;
		}
	}
}
