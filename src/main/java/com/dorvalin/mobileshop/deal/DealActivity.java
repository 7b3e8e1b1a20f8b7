/*
 * Shows a paged list of orders fetched from a server and filtered by a status code chosen with a
 * radio group, and sends row actions on to confirmation dialogs and further requests. dealList()
 * does all the loading: tab changes, pull-to-refresh, load-more, onResume and a successful cancel
 * or delete each set page and then call it. Its callback replaces or extends the shared dealList,
 * which the DealAdapter renders by reference. actionStatus, page and usertype are read while the
 * request is built, so they must be set before dealList() runs. The adapter reports totals and row
 * actions back through OnDealPriceChange.
 */
package com.dorvalin.mobileshop.deal;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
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
import com.dorvalin.mobileshop.bean.BaseCyhuiBean;
import com.dorvalin.mobileshop.bean.DealListBean;
import com.dorvalin.mobileshop.cart.payActivity;
import com.dorvalin.mobileshop.ui.XListView;
import com.dorvalin.mobileshop.util.SharePreferenceUtil;
import com.dorvalin.mobileshop.util.UrlUtil;

import java.util.ArrayList;
import java.util.List;

public class DealActivity extends BaseActivity implements
		DealAdapter.OnDealPriceChange {

	private RadioGroup rg;
	private RadioButton rb_quanbu, rb_daipingjia, rb_yiwancheng, rb_daifuwu;
	private Button btnDealAmt;
	private XListView aty_prd_list;
	private DealAdapter adapter;
	/**
	 * Sent as the "type" body parameter; the radio group sets it to "1" through "4", the same
	 * number it passes to setTopLine.
	 */
	private String actionStatus = "1";
	/**
	 * Last total reported by the adapter through priceChange; the checkout button checks it.
	 */
	private double totalPrice = 0;
	/**
	 * The adapter holds this same list object, so it is only changed in place with clear and
	 * addAll; assigning a new list here would leave the adapter showing the old one.
	 */
	private List<DealListBean.Data> dealList = new ArrayList<DealListBean.Data>();
	/**
	 * Page number sent with each list request, starting at 1; a page-1 response replaces the rows
	 * and a later page appends to them.
	 */
	private int page = 1;
	private CheckBox cb_quanxuan;
	private TextView deal_tvttotalAmt;
	/**
	 * Compared with UrlUtil.CHEYOU and UrlUtil.SHANGJIA to choose the list endpoint and the
	 * adapter's display mode.
	 */
	private int usertype;
	private Button bn_del;
	private ArrayList<String> listdelGroupId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.nsdk_layout_tts_downloading_layout);
		setTitle("我的订单");
		// Must be read before the adapter is built, because the check just below uses it.
		usertype = SharePreferenceUtil.getSharedIntData(mcontext, "usertype");
		deal_tvttotalAmt = (TextView) findViewById(com.dorvalin.cyhui.R.id.deal_txttotalAmt);
		rg = (RadioGroup) findViewById(com.dorvalin.cyhui.R.id.rg_deal);
		rb_quanbu = (RadioButton) findViewById(com.dorvalin.cyhui.R.id.rb_quanbu);
		rb_daifuwu = (RadioButton) findViewById(com.dorvalin.cyhui.R.id.rb_daifuwu);
		rb_daipingjia = (RadioButton) findViewById(com.dorvalin.cyhui.R.id.rb_daipingjia);
		rb_yiwancheng = (RadioButton) findViewById(com.dorvalin.cyhui.R.id.rb_yiwancheng);
		btnDealAmt = (Button) findViewById(com.dorvalin.cyhui.R.id.deal_btnAmt);
		aty_prd_list = (XListView) findViewById(com.dorvalin.cyhui.R.id.aty_prd_list);
		// The adapter's constructor casts its context to OnDealPriceChange, which this activity
		// implements.
		adapter = new DealAdapter(this, dealList);
		if (usertype == UrlUtil.SHANGJIA) {
			adapter.setIsshangjia(true);
		}
		aty_prd_list.setAdapter(adapter);
		aty_prd_list.setDividerHeight(0);
		aty_prd_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(DealActivity.this,
						DealdetailActivity.class);
				// the list's header row takes position 0
				intent.putExtra("deal", dealList.get(position-1));
				baseStartActivity(intent);
			}
		});
		btnDealAmt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A total under 0.01 counts as nothing selected, so a total of 0.0 shows the toast
				// instead of opening payment.
				if (totalPrice < 0.01) {
					Toast.makeText(DealActivity.this, "请选择要结算的订单",
							Toast.LENGTH_SHORT).show();
				} else {
					// Opens payment with no extras attached here.
					baseStartActivity(DealActivity.this, payActivity.class);
				}
			}
		});
		cb_quanxuan = (CheckBox) findViewById(com.dorvalin.cyhui.R.id.cb_dealquanxuan);
		cb_quanxuan.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
			}
		});
		rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Each case resets page to 1 before loading, so the new tab's rows replace the old
				// ones. The number given to setTopLine matches actionStatus; for example,
				// rb_daipingjia sets "3" and shows underline 3.
				switch (checkedId) {
					case com.dorvalin.cyhui.R.id.rb_quanbu:
						actionStatus = "1";
						page = 1;
						dealList();
						setTopLine(1);
						break;
					case com.dorvalin.cyhui.R.id.rb_daifuwu:
						page = 1;
						actionStatus = "2";
						dealList();
						setTopLine(2);
						break;
					case com.dorvalin.cyhui.R.id.rb_daipingjia:
						page = 1;
						actionStatus = "3";
						dealList();
						setTopLine(3);
						break;
					case com.dorvalin.cyhui.R.id.rb_yiwancheng:
						page = 1;
						actionStatus = "4";
						dealList();
						setTopLine(4);
						break;
				}
			}
		});
		// Pull-to-refresh reloads from page 1, and load-more asks for the next page, which is then
		// appended.
		aty_prd_list.setPullLoadEnable(true);
		aty_prd_list.setPullRefreshEnable(true);
		aty_prd_list.setXListViewListener(new XListView.IXListViewListener() {

			@Override
			public void onRefresh() {
				page = 1;
				dealList();
			}

			@Override
			public void onLoadMore() {
				// Incremented before the request, so the request asks for the next page and the
				// success path appends because page is now above 1.
				page++;
				dealList();
			}
		});

	}

	@Override
	protected void onResume() {
		super.onResume();
		// onResume runs after onCreate, so this makes the first load. It also reloads when the
		// user comes back from the detail or payment screen, dropping any extra pages loaded
		// earlier.
		page = 1;
		dealList();
	}

	/**
	 * Builds a POST with type, page and uid from the current fields. For SHANGJIA it uses the
	 * seller path; for CHEYOU it uses the default path. Any other usertype keeps the default path
	 * but sends no body parameters.
	 */
	public void dealList() {
		showProgress();
		RequestParams params = new RequestParams();
		String urlpost = "/allorder&act=default";
		if (usertype == UrlUtil.CHEYOU) {
			params.addBodyParameter("type", actionStatus);
			params.addBodyParameter("page", "" + page);
			params.addBodyParameter("uid", SharePreferenceUtil
					.getSharedStringData(mcontext.getApplicationContext(),
							"userid"));
			urlpost = "/allorder&act=default";
		} else if (usertype == UrlUtil.SHANGJIA) {
			params.addBodyParameter("type", actionStatus);
			params.addBodyParameter("page", "" + page);
			params.addBodyParameter("uid", SharePreferenceUtil
					.getSharedStringData(mcontext.getApplicationContext(),
							"userid"));
			urlpost = "/allorder&act=seller";
		}
		Log.e("Status", actionStatus);
		new HttpUtils().send(HttpRequest.HttpMethod.POST,
				"http://203.0.113.10/carfriend/?url=/" + urlpost, params,
				new RequestCallBack<String>() {
					@Override
					public void onFailure(HttpException exception, String msg) {
						// Both callbacks stop the refresh and load-more indicators so a pull
						// gesture does not keep spinning.
						dismissProgress();
						aty_prd_list.stopRefresh();
						aty_prd_list.stopLoadMore();
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						Log.e("aa", responseInfo.result);
						dismissProgress();
						aty_prd_list.stopRefresh();
						aty_prd_list.stopLoadMore();
						try {
							DealListBean bean = new Gson().fromJson(
									responseInfo.result, DealListBean.class);
							// A succeed value of "1" means rows came back. For example, page 2
							// with 10 rows after 10 shown gives 20; page 1 clears first and gives
							// 10.
							if ("1".equals(bean.getStatus().getSucceed())) {
								if (page == 1) {
									dealList.clear();
								}
								dealList.addAll(bean.getData());
								adapter.notifyDataSetChanged();
							} else {
								// On page 1, a failure status still clears the list, so an empty
								// filter does not keep showing the previous tab's rows; then the
								// server's error_desc is shown.
								if (page == 1) {
									dealList.clear();
								}
								adapter.notifyDataSetChanged();
								Toast.makeText(DealActivity.this,
										bean.getStatus().getError_desc(),
										Toast.LENGTH_SHORT).show();
							}
						} catch (Exception e) {
							// Reached when the JSON cannot be parsed or a nested field it reads is
							// missing; the list is left as it was.
							e.printStackTrace();
							Toast.makeText(DealActivity.this, "获取数据有误",
									Toast.LENGTH_SHORT).show();
						}
					}
				});
	}

	/**
	 * Sends the order_sn of dealList[pos]; isquxiao chooses the cancel path or the delete path.
	 * pos is an index into dealList itself, with no header offset.
	 */
	public void delQuxiao(int pos, final boolean isquxiao) {
		showProgress();
		RequestParams params = new RequestParams();
		params.addBodyParameter("uid", SharePreferenceUtil
				.getSharedStringData(mcontext.getApplicationContext(), "uid"));
		params.addBodyParameter("order_sn", dealList.get(pos).getOrder_sn());
		String urlpost;
		if (isquxiao) {
			urlpost = "/allorder&act=cancel";
		} else {
			urlpost = "/allorder&act=del";
		}
		new HttpUtils().send(HttpRequest.HttpMethod.POST,
				"http://203.0.113.10/carfriend/?url=/" + urlpost, params,
				new RequestCallBack<String>() {
					@Override
					public void onFailure(HttpException exception, String msg) {
						dismissProgress();
						Toast.makeText(DealActivity.this, "删除订单失败",
								Toast.LENGTH_SHORT).show();
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						Log.e("aa", responseInfo.result);
						dismissProgress();
						try {
							BaseCyhuiBean bean = new Gson().fromJson(
									responseInfo.result, BaseCyhuiBean.class);
							if ("1".equals(bean.getStatus().getSucceed())) {
								Toast.makeText(DealActivity.this, "成功",
										Toast.LENGTH_SHORT).show();
								// After a successful cancel or delete, the list is reloaded from
								// page 1 so row positions match the server again.
								page = 1;
								dealList();
							} else {
								Toast.makeText(DealActivity.this,
										bean.getStatus().getError_desc(),
										Toast.LENGTH_SHORT).show();
							}
						} catch (Exception e) {
							e.printStackTrace();
							Toast.makeText(DealActivity.this, "获取数据有误",
									Toast.LENGTH_SHORT).show();
						}
					}
				});
	}

	/**
	 * Posts groupId to another service. On success it only shows a toast; the list is not
	 * reloaded.
	 */
	public void deleteDeal(String groupId) {
		showProgress();
		RequestParams params = new RequestParams();
		params.addBodyParameter("usersId",
				SharePreferenceUtil.getSharedStringData(this, "userid"));
		params.addBodyParameter("sellerGroupId", groupId);
		new HttpUtils().send(HttpRequest.HttpMethod.POST,
				"http://203.0.113.11:8000//app/sellerGoodsGroupDel.action", params,
				new RequestCallBack<String>() {
					@Override
					public void onFailure(HttpException exception, String msg) {
						dismissProgress();
						Toast.makeText(DealActivity.this, "删除订单失败",
								Toast.LENGTH_SHORT).show();
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						Log.e("aa", responseInfo.result);
						dismissProgress();
						Toast.makeText(DealActivity.this, "删除订单成功",
								Toast.LENGTH_SHORT).show();
					}
				});
	}

	/**
	 * Hides all four underlines and then shows the chosen one; a position outside 1 to 4 leaves
	 * them all hidden.
	 */
	public void setTopLine(int position) {
		TextView tv_line1 = (TextView) findViewById(com.dorvalin.cyhui.R.id.tv_line1);
		TextView tv_line2 = (TextView) findViewById(com.dorvalin.cyhui.R.id.tv_line2);
		TextView tv_line3 = (TextView) findViewById(com.dorvalin.cyhui.R.id.tv_line3);
		TextView tv_line4 = (TextView) findViewById(com.dorvalin.cyhui.R.id.tv_line4);
		tv_line1.setVisibility(View.INVISIBLE);
		tv_line2.setVisibility(View.INVISIBLE);
		tv_line3.setVisibility(View.INVISIBLE);
		tv_line4.setVisibility(View.INVISIBLE);
		if (position == 1) {
			tv_line1.setVisibility(View.VISIBLE);
		} else if (position == 2) {
			tv_line2.setVisibility(View.VISIBLE);
		} else if (position == 3) {
			tv_line3.setVisibility(View.VISIBLE);
		} else if (position == 4) {
			tv_line4.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void priceChange(double price) {
		// Kept for the checkout check. The label uses Java's default double-to-string form, so
		// 12.5 shows as "12.5".
		totalPrice = price;
		deal_tvttotalAmt.setText("合计：" + price);
	}

	@Override
	public void linOderClick(int position) {
		Intent intent = new Intent(this, DealdetailActivity.class);
		// Passes only the current actionStatus, not the row's order data.
		intent.putExtra("actionStatus", actionStatus);
		baseStartActivity(intent);
	}

	@Override
	public void dealQuxiao(final int position) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("是否删除订单");
		builder.setTitle("提示");
		builder.setPositiveButton("是", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				// status "0" orders are cancelled, all others deleted
				if (dealList.get(position).getStatus().equals("0")) {
					delQuxiao(position, true);
				} else {
					delQuxiao(position, false);
				}
			}
		});
		builder.setNegativeButton("否", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.create().show();
	}
}
