/*
 * Shows the user's saved shipping addresses in a pull-to-refresh list. The list reloads from the
 * usersExpList action every time the screen resumes and whenever it is pulled down. The adapter
 * reports a row through editClick, which stores the position and opens a popup. From the popup,
 * the user can either open AddressAddActivity with that address for editing or post a delete
 * request for it. addressList is the same list object the adapter displays, so every change is
 * made in place and followed by notifyDataSetChanged.
 */
package com.dorvalin.mobileshop.person;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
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
import com.dorvalin.mobileshop.product.AddressAdapter;
import com.dorvalin.mobileshop.product.AddressListBean;
import com.dorvalin.mobileshop.ui.XListView;
import com.dorvalin.mobileshop.util.SharePreferenceUtil;

import java.util.ArrayList;
import java.util.List;

public class AddressListActivity extends BaseActivity implements
		AddressAdapter.OnClickEdit {
	private XListView listView;
	private AddressAdapter adapter;
	private TextView address_add;

	/**
	 * The adapter holds this list instance, so it must be cleared and refilled rather than
	 * reassigned.
	 */
	private List<AddressListBean.AddressInfo> addressList = new ArrayList<AddressListBean.AddressInfo>();
	SelectPicPopupWindow menuWindow;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(com.baidu.navisdk.R.layout.nsdk_layout_message_dialog);
		listView = (XListView) findViewById(R.id.aty_prd_list);
		// Only pull-to-refresh is enabled, because the whole list comes back in one response.
		listView.setPullLoadEnable(false);
		listView.setPullRefreshEnable(true);
		listView.setXListViewListener(new XListView.IXListViewListener() {

			@Override
			public void onRefresh() {
				getAddressList();

			}

			@Override
			public void onLoadMore() {
			}
		});
		adapter = new AddressAdapter(AddressListActivity.this, addressList);
		listView.setAdapter(adapter);
		// When launched with an intentType extra, the adapter is given that type and told a result
		// is needed.
		if (getIntent().hasExtra("intentType")) {
			adapter.setIntentActType(getIntent().getStringExtra("intentType"));
			adapter.setIsNeedResult(true);
		}
		address_add = (TextView) findViewById(R.id.address_add);
		address_add.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// This opens an empty add form. On return, onResume reloads the list, so the new
				// address appears without extra code here.
				baseStartActivity(AddressListActivity.this,
						AddressAddActivity.class);
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		// onResume also runs right after onCreate, so this covers the first load as well as
		// returns from the add and edit screens.
		getAddressList();
	}

	public void getAddressList() {
		showProgress();
		RequestParams params = new RequestParams();
		params.addBodyParameter("usersId",
				SharePreferenceUtil.getSharedStringData(AddressListActivity.this, "userid"));
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.send(HttpRequest.HttpMethod.POST,
				"http://203.0.113.10:8000//app/usersExpList.action", params,
				new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException arg0, String arg1) {
						dismissProgress();
						// Both indicators are stopped whichever action started the request, so a
						// failed refresh does not leave the header spinning.
						listView.stopLoadMore();
						listView.stopRefresh();
					}

					@Override
					public void onSuccess(ResponseInfo<String> arg0) {
						Log.v("", arg0.result);
						dismissProgress();
						listView.stopLoadMore();
						listView.stopRefresh();
						Gson gson = new Gson();
						AddressListBean bean = gson.fromJson(arg0.result,
								AddressListBean.class);
						if ("ok".equals(bean.getError())) {
							// The list contents are replaced wholesale, and on a non-"ok" answer
							// the previous contents stay on screen.
							addressList.clear();
							addressList.addAll(bean.getResult());
							adapter.notifyDataSetChanged();

						}
					}
				});
	}

	@Override
	public void editClick(int pos) {
		// The position is kept because the popup's click handler runs later and has no other way
		// to know the row.
		listSelectPos = pos;
		menuWindow = new SelectPicPopupWindow(this, itemsOnClick);
		menuWindow.showAtLocation((View) findViewById(R.id.act_listid),
				Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
	};

	/**
	 * Holds -1 until a row has been chosen through editClick.
	 */
	private int listSelectPos = -1;
	private View.OnClickListener itemsOnClick = new View.OnClickListener() {

		public void onClick(View v) {
			// The popup is closed first, whichever button was pressed.
			menuWindow.dismiss();
			switch (v.getId()) {
			case R.id.btn_edit_adds:
				Intent intent = new Intent(AddressListActivity.this, AddressAddActivity.class);
				Bundle bundle = new Bundle();
				// Passing the address under "addressInfo" puts AddressAddActivity into edit mode.
				bundle.putSerializable("addressInfo", addressList.get(listSelectPos));
				Log.e("eeeeeeeeee", addressList.get(listSelectPos).getNames()+addressList.get(listSelectPos).getProvinceId().getName());
				intent.putExtras(bundle);
				startActivity(intent);
				break;
			case R.id.btn_delete_adds:
				deleteAddress(listSelectPos);
				break;
			default:
				break;
			}

		}

	};

	/**
	 * pos is captured so the success callback removes the same index it asked the server to
	 * delete.
	 */
	public void deleteAddress(final int pos) {
		showProgress();
		RequestParams params = new RequestParams();
		params.addBodyParameter("usersId",
				SharePreferenceUtil.getSharedStringData(AddressListActivity.this, "userid"));
		params.addBodyParameter("expId", addressList.get(pos).getId());
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.send(HttpRequest.HttpMethod.POST,
				"http://203.0.113.10:8000//app/usersExpDel.action", params,
				new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException arg0, String arg1) {
						dismissProgress();
						Log.e(arg1, arg0.getMessage());
					}

					@Override
					public void onSuccess(ResponseInfo<String> arg0) {
						Log.e("", arg0.result);
						dismissProgress();
						Gson gson = new Gson();
						BaseBean bean = gson.fromJson(arg0.result,
								BaseBean.class);
						if ("ok".equals(bean.getError())) {
							// The row is dropped locally instead of reloading the list, and the
							// adapter is then told to redraw.
							addressList.remove(pos);
							adapter.notifyDataSetChanged();
							Toast.makeText(AddressListActivity.this, "地址删除成功", Toast.LENGTH_SHORT)
									.show();
						}
					}
				});
	}
}
