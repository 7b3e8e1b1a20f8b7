/*
 * Lets the user pick a province and then a city from lists fetched over HTTP, and saves the choice
 * to shared preferences. onCreate wires the list and back button and loads provinces; a province
 * tap asks getAreaList for its cities, and a city tap stores both names and ids and closes the
 * screen. areaList is shared with the adapter, and getAreaList's success callback is where it is
 * refilled and where myarea moves to the level shown.
 */
package com.dorvalin.jchui.shengshiqu;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.dorvalin.cyhui.R;
import com.dorvalin.mobileshop.base.BaseActivity;
import com.dorvalin.mobileshop.bean.BaseBean;
import com.dorvalin.mobileshop.bean.CityListBean;
import com.dorvalin.mobileshop.bean.DistrictListBean;
import com.dorvalin.mobileshop.bean.ProvinceListBean;
import com.dorvalin.mobileshop.ui.PrdshaixuanCell;
import com.dorvalin.mobileshop.ui.XListView;
import com.dorvalin.mobileshop.util.SharePreferenceUtil;
import com.dorvalin.zydroid.util.ZyInjector;

import java.util.ArrayList;
import java.util.List;

public class AreaListActivity extends BaseActivity {

	@ZyInjector(id = R.id.tv_righthome_menu, click = "onClick")
	private TextView tv_righthome_menu;
	private TextView tvTitle;
	private XListView listView;
	private AreaAdapter adapter;
	private List<AreaItem> areaList = new ArrayList<AreaItem>();
	private PrdshaixuanCell jyzhancell;
	/**
	 * Kept from the province tap so that the later city tap can save the province with the city.
	 */
	private String ProvinceStr;
	private String ProvinceId;
	public enum AREATYPE{PROVICE,CITY,DISTRICT}
	/**
	 * The level now held in areaList; it drives both the back button and row taps.
	 */
	AREATYPE myarea=AREATYPE.PROVICE;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_jyzhan_list);
		tvTitle = (TextView) findViewById(R.id.common_title);
		tvTitle.setText("请选择省份");
		ImageButton common_back=(ImageButton) findViewById(R.id.common_back);
		common_back.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View view) {
				// At province level back leaves; at city level it reloads provinces, with the
				// title changed at once but myarea staying CITY until that reply arrives. At
				// district level it does nothing.
				if (myarea==AREATYPE.PROVICE) {
					finish();
				}
				else if (myarea==AREATYPE.CITY) {
					tvTitle.setText("请选择省份");
					getAreaList(AREATYPE.PROVICE, "");
				}
				
			}
			
		});

		jyzhancell = (PrdshaixuanCell) findViewById(R.id.jyzhancell);
		listView = (XListView) findViewById(R.id.aty_prd_list);
		jyzhancell.setVisibility(View.GONE);

		adapter = new AreaAdapter(this, areaList);
		listView.setAdapter(adapter);
		// Paging and pull-to-refresh are turned off; each level is loaded by one request.
		listView.setPullLoadEnable(false);
		listView.setPullRefreshEnable(false);

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener(){

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// positions are offset by one for the list header
				if (myarea ==AREATYPE.DISTRICT) {
					finish();
				}
				else if (myarea==AREATYPE.PROVICE) {
					// Rows are read at position-1: tapping position 1 gives index 0, the
					// located-city row added first in getAreaList, whose id "-1" means clear all
					// four saved keys and leave.
					if(areaList.get(position-1).getAreaId().equals("-1")){
						SharePreferenceUtil.setSharedStringData(getApplicationContext(), "provinceselect", "");
						SharePreferenceUtil.setSharedStringData(getApplicationContext(), "cityselect", "");
						SharePreferenceUtil.setSharedStringData(getApplicationContext(), "provinceselectId", "");
						SharePreferenceUtil.setSharedStringData(getApplicationContext(), "cityselectId", "");
						finish();
						
						
					}
					else{
					tvTitle.setText("请选择城市");
					// Saved now because the city list that follows replaces the province rows.
					ProvinceStr=areaList.get(position-1).getAreaName();
					ProvinceId=areaList.get(position-1).getAreaId();
					// The list and myarea change together when the reply arrives, so taps before
					// then, or after a failed request, are still taken as province taps.
					getAreaList(AREATYPE.CITY,areaList.get(position-1).getAreaId());
				   }
				}
				else if (myarea==AREATYPE.CITY) {
					// Saves the province remembered at the province tap together with the tapped
					// city, e.g. position 3 reads the city at index 2.
					SharePreferenceUtil.setSharedStringData(getApplicationContext(), "provinceselect", ProvinceStr);
					SharePreferenceUtil.setSharedStringData(getApplicationContext(), "cityselect", areaList.get(position-1).getAreaName());
					SharePreferenceUtil.setSharedStringData(getApplicationContext(), "provinceselectId", ProvinceId);
					SharePreferenceUtil.setSharedStringData(getApplicationContext(), "cityselectId", areaList.get(position-1).getAreaId());
					
					myarea=AREATYPE.DISTRICT;
					finish();
				}
				
			}
			
		});

		getAreaList(myarea, "");
	}


	AdapterView.OnItemClickListener popmenuItemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {

		}

		
	};

	/**
	 * Posts a Command of Province, City or District, adding ProvinceID or CityID from areaId for
	 * the last two, and handles the reply asynchronously. Both callbacks close the progress dialog
	 * and stop the list's loaders; on failure a toast is shown and nothing else changes.
	 */
	public void getAreaList(final AREATYPE areatype,String areaId) {
		RequestParams params = new RequestParams();
		if(areatype==AREATYPE.PROVICE){
			params.addBodyParameter("Command", "Province");
		}
		else if(areatype==AREATYPE.CITY) {
			params.addBodyParameter("Command", "City");
			params.addBodyParameter("ProvinceID", areaId);
		}
		else if(areatype==AREATYPE.DISTRICT){
			params.addBodyParameter("Command", "District");
			params.addBodyParameter("CityID", areaId);
		}
		// Paired with dismissProgress in each callback, so the dialog closes whichever way the
		// request ends.
		showProgress();
		HttpUtils http = new HttpUtils();
		http.send(HttpRequest.HttpMethod.POST, "http://203.0.113.10:8000//Handler/App.ashx", params,
				new RequestCallBack<String>() {
					@Override
					public void onFailure(HttpException error, String msg) {
						dismissProgress();
						listView.stopLoadMore();
						listView.stopRefresh();
						Toast.makeText(AreaListActivity.this, "无法连接到服务器",
								Toast.LENGTH_SHORT).show();
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						dismissProgress();
						listView.stopLoadMore();
						listView.stopRefresh();
						// The reply is parsed first as BaseBean just to read its error field; the
						// level-specific bean is parsed from the same text below. Any error other
						// than "ok" leaves the screen unchanged, with no message.
						BaseBean baseResult = new Gson().fromJson(responseInfo.result,
								BaseBean.class);
						if ("ok".equals(baseResult.getError())) {
							// Cleared only after a good reply, so a failed request leaves the
							// previous level visible, and myarea with it.
							areaList.clear();
							// Set together with the refill so taps and back read the level that is
							// displayed.
							myarea=areatype;
							if (areatype==AREATYPE.PROVICE) {
								ProvinceListBean pbean = new Gson().fromJson(responseInfo.result, ProvinceListBean.class);
								AreaItem itemTmp0 = new AreaItem();
							    // The located-city row uses the saved "city" value, trimmed, and
							    // id "-1", which the tap handler checks for.
							    itemTmp0.setAreaName("当前定位城市："+SharePreferenceUtil.getSharedStringData(AreaListActivity.this, "city").trim());
							    itemTmp0.setAreaId("-1");
							    areaList.add(itemTmp0);
								// Provinces follow that row, so the first province is at index 1,
								// tap position 2.
								for (int i = 0; i < pbean.getResult()
										.size(); i++) {
									AreaItem itemTmp = new AreaItem();
					
									itemTmp.setAreaName(pbean.getResult().get(i).getProvinceName());
									itemTmp.setAreaId(pbean.getResult().get(i).getProvinceID());
					
									areaList.add(itemTmp);

								}	
							}
							else if (areatype==AREATYPE.CITY) {
								CityListBean cbean = new Gson().fromJson(responseInfo.result, CityListBean.class);
								for (int i = 0; i < cbean.getResult()
										.size(); i++) {
									AreaItem itemTmp = new AreaItem();
					
									itemTmp.setAreaName(cbean.getResult().get(i).getCityName());
									itemTmp.setAreaId(cbean.getResult().get(i).getCityID());
					
									areaList.add(itemTmp);

								}	
							}
							else if (areatype==AREATYPE.DISTRICT) {
								DistrictListBean dbean = new Gson().fromJson(responseInfo.result, DistrictListBean.class);
								for (int i = 0; i < dbean.getResult()
										.size(); i++) {
									AreaItem itemTmp = new AreaItem();
					
									itemTmp.setAreaName(dbean.getResult().get(i).getDistrictName());
									itemTmp.setAreaId(dbean.getResult().get(i).getDistrictID());
					
									areaList.add(itemTmp);

								}	
							}
							
							adapter.notifyDataSetChanged();
							Log.e("getInsuranceList---------", responseInfo.result);
						}
					}
				});

	}
}
