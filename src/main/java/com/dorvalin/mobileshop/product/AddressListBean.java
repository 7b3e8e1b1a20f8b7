/*
 * Holds a list under result of Serializable address records, so one address can be passed whole to
 * another screen. Each of provinceId, cityId and areaId holds a CityBean.CityInfo object, not a
 * plain id.
 */
package com.dorvalin.mobileshop.product;

import com.dorvalin.mobileshop.bean.BaseBean;
import com.dorvalin.mobileshop.bean.CityBean;

import java.io.Serializable;
import java.util.List;

/**
 * 收货地址列表
 */
public class AddressListBean extends BaseBean {
	private List<AddressInfo> result;

	public List<AddressInfo> getResult() {
		return result;
	}

	public static class AddressInfo implements Serializable {
		private String id;
		private String names;
		private String tel;
		private String address;
		/** 1 为默认地址 */
		private int orders;
		/**
		 * CityInfo must itself be Serializable. Otherwise serializing an AddressInfo throws
		 * NotSerializableException.
		 */
		private CityBean.CityInfo provinceId;
		private CityBean.CityInfo cityId;
		private CityBean.CityInfo areaId;

		public String getId() {
			return id;
		}

		public String getNames() {
			return names;
		}

		public String getTel() {
			return tel;
		}

		public String getAddress() {
			return address;
		}

		public int getOrders() {
			return orders;
		}

		public CityBean.CityInfo getProvinceId() {
			return provinceId;
		}

		public CityBean.CityInfo getCityId() {
			return cityId;
		}

		public CityBean.CityInfo getAreaId() {
			return areaId;
		}
	}
}
