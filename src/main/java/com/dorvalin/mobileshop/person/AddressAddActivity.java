/*
 * Lets the user create a new shipping address or edit an existing one. Province, city and district
 * come from three chained spinners, each filled by getAddress from the areas endpoint. Picking a
 * province loads its cities, and picking a city loads its districts, and the chosen ids are kept
 * in sheng, shi and qu. When an "addressInfo" extra is present, the screen is in edit mode. In
 * that mode the needEtSpiner flags and the handler walk the chain, moving each spinner to the
 * saved id once that level's list is known. The add button posts either an update or a new save,
 * and the screen closes when the server answers "ok".
 */
package com.dorvalin.mobileshop.person;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.navisdk.R;
import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.dorvalin.mobileshop.base.BaseActivity;
import com.dorvalin.mobileshop.bean.BaseBean;
import com.dorvalin.mobileshop.bean.CityBean;
import com.dorvalin.mobileshop.product.AddressListBean;
import com.dorvalin.mobileshop.util.SharePreferenceUtil;

import java.util.List;

public class AddressAddActivity extends BaseActivity implements View.OnClickListener {

	private Spinner spinner_sheng;
	private Spinner spinner_shi;
	private Spinner spinner_qu;
	private TextView address_add;
	private EditText tv_youbian;
	private EditText tv_dizhi;
	private EditText tv_name;
	private EditText tv_tel;
	private ImageView addressInfo_imgDefault;
	/**
	 * Toggled by the default image and sent as "1" or "0" in the isdefault parameter.
	 */
	private boolean isDefault = false;
	/**
	 * The address being edited. It is null when adding, and editAddress reads its id.
	 */
	private AddressListBean.AddressInfo adressInfoitem;

	/**
	 * Each list holds the CityInfo entries in the same order as its spinner's rows, so a selected
	 * position indexes straight into it.
	 */
	private List<CityBean.CityInfo> shengList;
	private List<CityBean.CityInfo> shiList;
	private List<CityBean.CityInfo> quList;
	/**
	 * These are the ids of the current province, city and district selections, and stay null until
	 * the matching spinner reports a selection.
	 */
	private String sheng;
	private String shi;
	private String qu;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// R here is the imported com.baidu.navisdk.R, which supplies this layout and several view
		// ids; the spinners and the add button are looked up through the fully qualified
		// com.dorvalin.cyhui.R instead.
		setContentView(R.layout.nsdk_layout_network_dialog);
		// Edit mode is chosen by the presence of the extra. needEtSpiner1 arms the first restore
		// step, and isNowStyle later routes the button to editAddress.
		if (getIntent().hasExtra("addressInfo")) {
			adressInfoitem = (AddressListBean.AddressInfo) getIntent().getSerializableExtra(
					"addressInfo");
			needEtSpiner1 = true;
			isNowStyle = true;
			setTitle("编辑地址");
		} else {
			adressInfoitem = null;
			setTitle("新增地址");
		}
		addressInfo_imgDefault = (ImageView) findViewById(R.id.bnav_rg_btn_hud_mirror_back);
		addressInfo_imgDefault.setOnClickListener(this);
		spinner_sheng = (Spinner) findViewById(com.dorvalin.cyhui.R.id.spinner_sheng);
		spinner_shi = (Spinner) findViewById(com.dorvalin.cyhui.R.id.spinner_shi);
		spinner_qu = (Spinner) findViewById(com.dorvalin.cyhui.R.id.spinner_qu);
		address_add = (TextView) findViewById(com.dorvalin.cyhui.R.id.address_add);
		address_add.setOnClickListener(this);
		tv_youbian = (EditText) findViewById(R.id.bnav_rg_btn_ar);
		tv_dizhi = (EditText) findViewById(R.id.nav_hud_road_name);
		tv_name = (EditText) findViewById(R.id.navi_hud_gps_hint);
		tv_tel = (EditText) findViewById(R.id.bnav_rg_main_layout);
		// Loads the province list, and with a null id no "id" parameter is sent. The result is
		// applied in a callback after this method returns, so the listeners set below are attached
		// before the province adapter exists.
		getAddress(1, null);

		// Only the text fields and default flag are filled here, while the spinners are restored
		// step by step through the handler.
		if (isNowStyle && adressInfoitem != null) {
			initEditView();
		}
		spinner_sheng
				.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

					@Override
					public void onItemSelected(AdapterView<?> arg0, View arg1,
							int arg2, long arg3) {
						// Setting an adapter makes the spinner report its first row, so this also
						// runs once per freshly loaded list. Each run loads the cities of the
						// selected province.
						sheng = shengList.get(arg2).getId();
						getAddress(2, shengList.get(arg2).getId());
						// In edit mode, the handler is asked to move this spinner to the saved
						// province; the message is handled later on the main thread, after
						// shengList is already set.
						if (needEtSpiner1) {
							Message message = new Message();
							message.what = 1;
							handler.sendMessage(message);
						}
					}

					@Override
					public void onNothingSelected(AdapterView<?> arg0) {

					}
				});

		spinner_shi
				.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

					@Override
					public void onItemSelected(AdapterView<?> arg0, View arg1,
							int arg2, long arg3) {
						// Storing the city id and loading its districts mirrors the province step
						// one level down.
						shi = shiList.get(arg2).getId();
						getAddress(3, shiList.get(arg2).getId());
						if (needEtSpiner2) {
							Message message = new Message();
							message.what = 2;
							handler.sendMessage(message);
						}
					}

					@Override
					public void onNothingSelected(AdapterView<?> arg0) {

					}
				});

		spinner_qu.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1,
					int arg2, long arg3) {
				// The district is the last level, so only its id is stored and nothing further is
				// loaded.
				qu = quList.get(arg2).getId();
				if (needEtSpiner3) {
					Message message = new Message();
					message.what = 3;
					handler.sendMessage(message);
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {

			}
		});

	}

	public void initEditView() {
		// An orders value of 1 marks the saved address as the default one.
		isDefault = adressInfoitem.getOrders() == 1;
		if (isDefault) {
			addressInfo_imgDefault
					.setBackgroundResource(com.dorvalin.cyhui.R.drawable.radiocheck);
		} else {
			addressInfo_imgDefault
					.setBackgroundResource(com.dorvalin.cyhui.R.drawable.radiouncheck);
		}
		// The postcode field is cleared rather than filled from the saved address.
		tv_youbian.setText("");
		tv_dizhi.setText(adressInfoitem.getAddress());
		tv_name.setText(adressInfoitem.getNames());
		tv_tel.setText(adressInfoitem.getTel());
	}

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		// Tapping the default image flips isDefault and swaps the radio drawable to match.
		case R.id.bnav_rg_btn_hud_mirror_back:
			if (isDefault) {
				addressInfo_imgDefault
						.setBackgroundResource(com.dorvalin.cyhui.R.drawable.radiouncheck);
				isDefault = false;
			} else {
				addressInfo_imgDefault
						.setBackgroundResource(com.dorvalin.cyhui.R.drawable.radiocheck);
				isDefault = true;
			}

			break;
		case com.dorvalin.cyhui.R.id.address_add:
			// isNowStyle was set in onCreate only when an address was passed in, so it chooses
			// update over save.
			if (isNowStyle) {
				editAddress();
			} else {
				addAddress();
			}
			break;

		}
	}

	public void addAddress() {
		showProgress();
		RequestParams params = new RequestParams();
		params.addBodyParameter("usersId", SharePreferenceUtil
				.getSharedStringData(AddressAddActivity.this, "userid"));
		params.addBodyParameter("names", tv_name.getText().toString());
		params.addBodyParameter("address", tv_dizhi.getText().toString());
		params.addBodyParameter("tel", tv_tel.getText().toString());
		// Unlike editAddress, this request posts a fixed postCode string instead of tv_youbian's
		// text, and TownId is always "0".
		params.addBodyParameter("postCode", "276500");
		params.addBodyParameter("isdefault", isDefault ? 1 + "" : 0 + "");
		// These send whatever ids the spinners last reported, which may still be null if a list
		// has not loaded.
		params.addBodyParameter("ProvinceId", sheng);
		params.addBodyParameter("CityId", shi);
		params.addBodyParameter("AreaId", qu);
		params.addBodyParameter("TownId", "0");
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.send(HttpRequest.HttpMethod.POST,
				"http://203.0.113.10:8000//app/usersExpSave.action", params,
				new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException arg0, String arg1) {
						dismissProgress();
						// The failure message is used as both log tag and text, followed by the
						// stored user id.
						Log.e(arg1, arg1
								+ SharePreferenceUtil.getSharedStringData(
										AddressAddActivity.this, "userid"));
					}

					@Override
					public void onSuccess(ResponseInfo<String> arg0) {
						Log.e("", arg0.result);
						dismissProgress();
						Gson gson = new Gson();
						BaseBean bean = gson.fromJson(arg0.result,
								BaseBean.class);
						// Only an "ok" error field closes the screen; any other answer just hides
						// the progress and leaves the form open.
						if ("ok".equals(bean.getError())) {
							Toast.makeText(AddressAddActivity.this, "地址添加成功", Toast.LENGTH_SHORT)
									.show();
							finish();
						}
					}
				});
	}

	public void editAddress() {
		showProgress();
		RequestParams params = new RequestParams();
		params.addBodyParameter("usersId", SharePreferenceUtil
				.getSharedStringData(AddressAddActivity.this, "userid"));
		params.addBodyParameter("names", tv_name.getText().toString());
		params.addBodyParameter("address", tv_dizhi.getText().toString());
		params.addBodyParameter("tel", tv_tel.getText().toString());
		params.addBodyParameter("postCode", tv_youbian.getText().toString());
		params.addBodyParameter("isdefault", isDefault ? 1 + "" : 0 + "");
		params.addBodyParameter("ProvinceId", sheng);
		params.addBodyParameter("CityId", shi);
		params.addBodyParameter("AreaId", qu);
		params.addBodyParameter("TownId", "0");
		// expId tells the server which saved address to overwrite.
		params.addBodyParameter("expId", adressInfoitem.getId());

		HttpUtils httpUtils = new HttpUtils();
		httpUtils.send(HttpRequest.HttpMethod.POST,
				"http://203.0.113.10:8000//app/usersExpUpdate.action", params,
				new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException arg0, String arg1) {
						dismissProgress();
						Log.e(arg1, arg1
								+ SharePreferenceUtil.getSharedStringData(
										AddressAddActivity.this, "userid"));
					}

					@Override
					public void onSuccess(ResponseInfo<String> arg0) {
						Log.e("", arg0.result);
						dismissProgress();
						Gson gson = new Gson();
						BaseBean bean = gson.fromJson(arg0.result,
								BaseBean.class);
						if ("ok".equals(bean.getError())) {
							Toast.makeText(AddressAddActivity.this, "地址修改成功", Toast.LENGTH_SHORT)
									.show();
							finish();
						}
					}
				});
	}

	/**
	 * Fetches the child areas of the given parent id, or the top level when id is null. type picks
	 * the target: 1 fills the province spinner, 2 the city spinner and 3 the district spinner.
	 */
	public void getAddress(final int type, String id) {
		showProgress();
		RequestParams params = new RequestParams();
		if (id != null) {
			params.addBodyParameter("id", id);
		}

		HttpUtils httpUtils = new HttpUtils();
		httpUtils.send(HttpRequest.HttpMethod.POST,
				"http://203.0.113.10:8000//app/areasJson.action", params,
				new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException arg0, String arg1) {
						dismissProgress();
					}

					@Override
					public void onSuccess(ResponseInfo<String> arg0) {
						Log.e("", arg0.result);
						dismissProgress();
						Gson gson = new Gson();
						CityBean bean = gson.fromJson(arg0.result,
								CityBean.class);
						if ("ok".equals(bean.getError())) {
							// Row names are copied in result order, so spinner row i matches
							// getResult().get(i). For example, a three-item result gives a
							// three-element strs array.
							strs = new String[bean.getResult().size()];
							for (int i = 0; i < bean.getResult().size(); i++) {
								strs[i] = bean.getResult().get(i).getName();
							}
							ArrayAdapter<String> adapter = new ArrayAdapter<String>(
									AddressAddActivity.this,
									android.R.layout.simple_spinner_item, strs);// 创建适配器
							// For example, a type 2 call made from the province listener replaces
							// the city spinner's rows and shiList. This triggers a new city
							// selection and, in turn, a district load.
							if (type == 1) {
								spinner_sheng.setAdapter(adapter);
								shengList = bean.getResult();
							}
							if (type == 2) {
								spinner_shi.setAdapter(adapter);
								shiList = bean.getResult();
							}
							if (type == 3) {
								spinner_qu.setAdapter(adapter);
								quList = bean.getResult();
							}

						}
					}
				});
	}

	String[] strs;
	/**
	 * Each needEtSpiner flag arms one restore step. The handler clears its own flag and arms the
	 * next, so each saved level is applied once and later user picks go through the listeners
	 * untouched.
	 */
	boolean needEtSpiner1 = false;
	boolean needEtSpiner2 = false;
	boolean needEtSpiner3 = false;
	/**
	 * True only in edit mode.
	 */
	boolean isNowStyle = false;
	/**
	 * This handler is created on the main thread with the activity. Message what values 1, 2 and 3
	 * restore the province, city and district in that order.
	 */
	Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				if (adressInfoitem != null) {
					// This searches for the saved province id. On a match, step 1 is disarmed,
					// step 2 is armed and the spinner moves there, which fires the listener again
					// to load that province's cities. For example, a match at index 4 selects row
					// 4, stores its id in sheng and requests its cities. If nothing matches, the
					// flags stay as they are.
					for (int i = 0; i < shengList.size(); i++) {
						if (adressInfoitem.getProvinceId().getId()
								.equals(shengList.get(i).getId())) {
							needEtSpiner1 = false;
							needEtSpiner2 = true;
							spinner_sheng.setSelection(i, true);
							break;
						}
					}

				}
				break;
			case 2:
				if (adressInfoitem != null) {
					// This is the same search one level down, against the city list loaded for the
					// restored province.
					for (int i = 0; i < shiList.size(); i++) {
						if (adressInfoitem.getCityId().getId()
								.equals(shiList.get(i).getId())) {
							needEtSpiner2 = false;
							needEtSpiner3 = true;
							spinner_shi.setSelection(i, true);
							break;
						}
					}

				}
				break;
			case 3:
				if (adressInfoitem != null) {
					// After a district match, all three flags are false and the restore chain is
					// finished.
					for (int i = 0; i < quList.size(); i++) {
						if (adressInfoitem.getAreaId().getId()
								.equals(quList.get(i).getId())) {
							needEtSpiner3 = false;
							spinner_qu.setSelection(i, true);
							break;
						}
					}

				}
				break;
			default:
				break;
			}

			super.handleMessage(msg);
		}

	};
}
