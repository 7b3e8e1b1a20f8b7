/*
 * Wraps one DealListBean.Data object, held directly rather than in a list, under a BaseCyhuiBean
 * reply.
 */
package com.dorvalin.mobileshop.bean;

public class DealcyhdetailBean extends BaseCyhuiBean {

	private DealListBean.Data data;

	public DealListBean.Data getData() {
		return data;
	}

	public void setData(DealListBean.Data data) {
		this.data = data;
	}

}
