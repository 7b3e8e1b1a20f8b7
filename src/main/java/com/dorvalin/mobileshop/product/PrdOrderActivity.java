/*
 * Order confirmation screen. It takes the cart items passed in the "list" extra, draws one row per
 * item into line_list, shows the summed total, and builds the cart id string that the order
 * request needs. When the "isfromselect" extra is true, the cart id is instead fetched from the
 * server for the first item. The user picks an address through AddressListActivity, which sets
 * userExpId and isSelectAdress, and a payment label through zhifuPopupWindow, whose option buttons
 * call back into onClick. The confirm button needs an address and a non-empty goodsCartId; it then
 * posts the order and, on success, hands the order number and amount to payActivity. goodsCartId
 * is shared state: initlistView writes it, the async callback in initpayGoodsCartId may overwrite
 * it, and submitCart reads it.
 */
package com.dorvalin.mobileshop.product;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.dorvalin.mobileshop.base.BaseActivity;
import com.dorvalin.mobileshop.bean.CardidBean;
import com.dorvalin.mobileshop.bean.PrdOrderBean;
import com.dorvalin.mobileshop.cart.CartItem;
import com.dorvalin.mobileshop.cart.payActivity;
import com.dorvalin.mobileshop.person.AddressListActivity;
import com.dorvalin.mobileshop.util.SharePreferenceUtil;
import com.dorvalin.zydroid.util.ZyInjector;

import java.util.ArrayList;
import java.util.List;

/**
 * 确认订单
 */
public class PrdOrderActivity extends BaseActivity implements View.OnClickListener {
	@ZyInjector(id = com.dorvalin.cyhui.R.id.tv_title)
	private TextView tv_title;
	@ZyInjector(id = com.dorvalin.cyhui.R.id.tv_color)
	private TextView tv_color;
	@ZyInjector(id = com.dorvalin.cyhui.R.id.tv_petel)
	private TextView tv_petel;
	@ZyInjector(id = com.dorvalin.cyhui.R.id.tv_dizhi)
	private TextView tv_dizhi;
	@ZyInjector(id = com.dorvalin.cyhui.R.id.tv_zhifuType)
	private TextView tv_zhifuType;
	@ZyInjector(id = com.dorvalin.cyhui.R.id.tv_number)
	private TextView tv_number;
	@ZyInjector(id = R.id.nsdk_rg_space_search_layout_service_area)
	private TextView tv_privce;
	@ZyInjector(id = com.dorvalin.cyhui.R.id.iv_cart)
	private ImageView iv_cart;
	@ZyInjector(id = R.id.nsdk_rg_space_search_service_area_btn, click = "onClick")
	private Button bn_queding;
	@ZyInjector(id = com.dorvalin.cyhui.R.id.li_list)
	private LinearLayout line_list;
	@ZyInjector(id = com.dorvalin.cyhui.R.id.edit_beizhu)
	private EditText edit_beizhu;
	@ZyInjector(id = com.dorvalin.cyhui.R.id.re_zhifu, click = "onClick")
	private RelativeLayout re_zhifu;
	@ZyInjector(id = com.dorvalin.cyhui.R.id.li_shouhuoo, click = "onClick")
	private LinearLayout li_shouhuoo;
	private ImageLoader imageLoader;
	private DisplayImageOptions options; // DisplayImageOptions是用于设置图片显示的类
	private String userExpId; // 收货地址id
	private boolean IsFromSelect = false; // 是否是选着立即购买界面传来的
	/**
	 * These four are filled from the first list item only on the buy-now path and are sent by
	 * initpayGoodsCartId.
	 */
	String goodsSizeId;
	String goodsColorId;
	String goodsNums;
	String goodsId;
	String goodsShareId;
	/**
	 * Starts empty so initlistView can append to it, and so submitCart can refuse to send while no
	 * cart id is known.
	 */
	String goodsCartId = "";
	/**
	 * Never reset, so every call to initlistView adds to the running total.
	 */
	private double total_privce = 0;
	private zhifuPopupWindow menuWindow; // 自定义弹出框类
	private boolean isSelectAdress; // 是否选择了收货地址
	private boolean isSelectPayType; // 是否选择了支付方式
	private String ordersNo = "";
	private String oderZmoney = "";
	/**
	 * Overwritten for each row in initlistView, so this and extraTitle end up holding the last
	 * list item's image and title.
	 */
	private String intentimageUrl = "";
	private String extraTitle = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(com.dorvalin.cyhui.R.layout.activity_prd_order);
		setTitle("订单确认");
		imageLoader = ImageLoader.getInstance();

		// DisplayImageOptions是用于设置图片显示的类
		options = new DisplayImageOptions.Builder().cacheInMemory()
				// 设置图片在下载期间显示的图片
				.showStubImage(com.dorvalin.cyhui.R.drawable.ic_launcher)
				// 设置图片Uri为空或是错误的时候显示的图片
				.showImageForEmptyUri(com.dorvalin.cyhui.R.drawable.ic_launcher)
				// 设置图片加载/解码过程中错误时候显示的图片
				.showImageOnFail(com.dorvalin.cyhui.R.drawable.ic_launcher)
				// 设置下载的图片是否缓存在内存中
				.cacheInMemory(true)
				// 设置下载的图片是否缓存在SD卡中
				.cacheOnDisc(true).build();// 创建配置过得DisplayImageOption对象
		// The extra must be a non-empty ArrayList of CartItem, because get(0) is used below
		// without a size check.
		ArrayList<CartItem> listtmp = (ArrayList<CartItem>) getIntent()
				.getSerializableExtra("list");
		// Runs before IsFromSelect is read, so initlistView still sees false here and appends cart
		// ids on both paths. On the buy-now path, the server response later replaces that value.
		initlistView(listtmp);
		IsFromSelect = getIntent().getBooleanExtra("isfromselect", false);
		if (IsFromSelect) {
			goodsId = listtmp.get(0).getGoodsId();
			goodsNums = listtmp.get(0).getCount();
			goodsSizeId = listtmp.get(0).getSizeId();
			goodsColorId = listtmp.get(0).getColorId();
			initpayGoodsCartId();
		}
		// Taken from the first item on both paths and forwarded to payActivity as goodsShareId.
		goodsShareId = listtmp.get(0).getGoodsId();
	}

	@SuppressLint("NewApi")
	public void initlistView(List<CartItem> listtmp) {
		for (int i = 0; i < listtmp.size(); i++) {
			View viewItem = LayoutInflater.from(this).inflate(
					com.dorvalin.cyhui.R.layout.item_order, null);
			TextView tv_size = (TextView) viewItem.findViewById(com.dorvalin.cyhui.R.id.tv_size);
			TextView tv_color = (TextView) viewItem.findViewById(com.dorvalin.cyhui.R.id.tv_color);
			TextView tv_privce_item = (TextView) viewItem
					.findViewById(com.dorvalin.cyhui.R.id.tv_privce);
			TextView tv_number = (TextView) viewItem
					.findViewById(com.dorvalin.cyhui.R.id.tv_number);
			TextView tv_title = (TextView) viewItem.findViewById(com.dorvalin.cyhui.R.id.tv_title);
			ImageView iv_cart = (ImageView) viewItem
					.findViewById(com.dorvalin.cyhui.R.id.iv_cartleft);
			tv_size.setText(listtmp.get(i).getGuige());
			tv_color.setText("颜色:" + listtmp.get(i).getYanse());
			tv_privce_item.setText(listtmp.get(i).getPrice());
			tv_number.setText("x" + listtmp.get(i).getCount());
			tv_title.setText(listtmp.get(i).getTitle());

			intentimageUrl = listtmp.get(i).getImageUrl();
			extraTitle = listtmp.get(i).getTitle();
			Log.e("---wwww-----", listtmp.get(i).getImageUrl());
			imageLoader.displayImage(listtmp.get(i).getImageUrl(), iv_cart,
					options);
			View view = new View(this);
			view.setBackgroundColor(getResources().getColor(com.dorvalin.cyhui.R.color.bl_color_gray_lite));
			// A full-width view one pixel high, used as a gray divider.
			ActionBar.LayoutParams params = new ActionBar.LayoutParams(ActionBar.LayoutParams.FILL_PARENT, 1);
			view.setLayoutParams(params);
			// Both views go in at index 0, so rows appear in reverse list order, each under its
			// own divider. For items A then B, the layout becomes divider, B, divider, A.
			line_list.addView(viewItem, 0);
			line_list.addView(view, 0);
			if (!IsFromSelect) {
				// Joins cart ids with commas and no trailing comma; ids 11, 12 and 13 give
				// "11,12,13".
				if (i < listtmp.size() - 1) {
					goodsCartId += listtmp.get(i).getCartId() + ",";
				} else {
					goodsCartId += listtmp.get(i).getCartId();
				}
			}
			// Price times count, parsed as floats after trimming. For example, "12.50" and "2" add
			// 25.0. A non-numeric price or count throws NumberFormatException out of onCreate.
			total_privce += Float.parseFloat(listtmp.get(i).getPrice().trim())
					* Float.parseFloat(listtmp.get(i).getCount().trim());
		}
		// Two decimals, so a total of 25.0 is shown as 25.00.
		tv_privce.setText("合计：￥"+String.format("%.2f", total_privce));
	}

	// 立即购买时获取商品的购物车id
	public void initpayGoodsCartId() {
		// Posts the first item's goods, size, color and count with the user id stored in shared
		// preferences. The reply decides the cart id used on the buy-now path.
		RequestParams params = new RequestParams();
		params.addBodyParameter("sellerGoodsId", goodsId);
		params.addBodyParameter("sellerGoodsSizeId", goodsSizeId);
		params.addBodyParameter("sellerGoodsColorId", goodsColorId);
		params.addBodyParameter("sellerGoodsNums", goodsNums);
		params.addBodyParameter("usersId",
				SharePreferenceUtil.getSharedStringData(this, "userid"));
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.send(HttpRequest.HttpMethod.POST,
				"http://203.0.113.10:8000//app/paySellerGoodsCart.action",
				params, new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException arg0, String arg1) {
						// On failure the code only logs, so goodsCartId keeps whatever
						// initlistView put there.
						Log.e("1ssssssssss1111", arg1 + "--" + goodsId + "--"
								+ goodsSizeId + "--" + goodsColorId + "--"
								+ goodsNums);
					}

					@Override
					public void onSuccess(ResponseInfo<String> arg0) {
						Log.e("111111111111", arg0.result);
						CardidBean bean = new Gson().fromJson(arg0.result,
								CardidBean.class);
						// On "ok" the single id from the result becomes the cart id. Any other
						// error value clears it, which makes submitCart show its toast and send
						// nothing.
						if ("ok".equals(bean.getError())) {
							goodsCartId = bean.getResult().getId();
						} else {
							goodsCartId = "";
						}
					}
				});
	}

	/**
	 * Posts a fixed cart id with the stored user id and only logs the response body.
	 */
	public void payGoodsdetail() {
		RequestParams params = new RequestParams();
		params.addBodyParameter("sellerGoodsCartId", "241");
		params.addBodyParameter("usersId",
				SharePreferenceUtil.getSharedStringData(this, "userid"));
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.send(HttpRequest.HttpMethod.POST,
				"http://203.0.113.10:8000//app/sellerGoodsCartShow.action",
				params, new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException arg0, String arg1) {
					}

					@Override
					public void onSuccess(ResponseInfo<String> arg0) {
						Log.e("", arg0.result);
					}
				});
	}

	// 点击确定生成订单
	public void submitCart() {
		RequestParams params = new RequestParams();
		// The cart id is checked before any request is built. Because initpayGoodsCartId is async,
		// a tap before its reply arrives sends the value initlistView produced.
		if (goodsCartId.equals("")) {
			Toast.makeText(this, "获取数据有误", Toast.LENGTH_SHORT).show();
			return;
		}
		params.addBodyParameter("sellerGoodsCartId", goodsCartId);
		// userExpId is set only in onActivityResult; onClick blocks this method until an address
		// has been chosen.
		params.addBodyParameter("userExpId", userExpId);
		params.addBodyParameter("usersId",
				SharePreferenceUtil.getSharedStringData(this, "userid"));
		params.addBodyParameter("info", edit_beizhu.getText().toString().trim());
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.send(HttpRequest.HttpMethod.POST,
				"http://203.0.113.10:8000//app/sellerGoodsGroupSave.action",
				params, new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException arg0, String arg1) {
						Log.e(arg0.getMessage(), arg1);
					}

					@Override
					public void onSuccess(ResponseInfo<String> arg0) {
						Log.e("", arg0.result);
						// Parsing is inside try, so malformed JSON or a missing result object
						// shows the error toast instead of crashing. A reply whose error is not
						// "ok" shows nothing.
						try {
							PrdOrderBean bean = new Gson().fromJson(arg0.result,
									PrdOrderBean.class);
							if ("ok".equals(bean.getError())) {
								Toast.makeText(PrdOrderActivity.this,
										bean.getMessage(), Toast.LENGTH_SHORT)
										.show();
								ordersNo = bean.getResult().getOrdersNo();
								oderZmoney = bean.getResult().getZmoney();
								Intent intent = new Intent();
								intent.setClass(PrdOrderActivity.this,
										payActivity.class);
								intent.putExtra("ordersNo", ordersNo);
								intent.putExtra("oderZmoney", oderZmoney);
								intent.putExtra("goodsShareId", goodsShareId);
								intent.putExtra("imageUrl", intentimageUrl);
								intent.putExtra("extraTitle", extraTitle);
								startActivity(intent);
								// Finishing removes this screen, so going back from payActivity
								// does not return to the confirmed order.
								finish();
							}
						} catch (Exception e) {
							e.printStackTrace();
							Toast.makeText(PrdOrderActivity.this, "获取数据有误", Toast.LENGTH_SHORT).show();
						}
					}
				});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only result code 1 with an "addressInfo" extra updates the screen. Any other result
		// leaves the previous address and the isSelectAdress flag unchanged.
		if (resultCode == 1) {
			if (data.hasExtra("addressInfo")) {
				AddressListBean.AddressInfo adressInfoitem = (AddressListBean.AddressInfo) data
						.getSerializableExtra("addressInfo");
				tv_petel.setText("收货人：" + adressInfoitem.getNames() + "    电话："
						+ adressInfoitem.getTel());
				tv_dizhi.setText("收货地址：" + adressInfoitem.getAddress());
				userExpId = adressInfoitem.getId();
				isSelectAdress = true;
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Confirming checks only that an address was chosen; the payment label is not required.
		case R.id.nsdk_rg_space_search_service_area_btn:
			if (!isSelectAdress) {
				Toast.makeText(this, "请选择收货地址", Toast.LENGTH_SHORT).show();
				return;
			}
			submitCart();
			break;
		case com.dorvalin.cyhui.R.id.re_zhifu:
			// A new popup is built on every tap, with this activity as its listener, so its option
			// buttons come back to the cases below.
			menuWindow = new zhifuPopupWindow(PrdOrderActivity.this, this);
			// 显示窗口
			menuWindow.showAtLocation(
					(View) PrdOrderActivity.this.findViewById(com.dorvalin.cyhui.R.id.actproderid),
					Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0); // 设置layout在PopupWindow中显示的位置
			break;
		case com.dorvalin.cyhui.R.id.li_shouhuoo:
			Intent intent =new Intent(this,AddressListActivity.class);
			intent.putExtra("intentType", "PrdOrderActivity");
			startActivityForResult(intent, 1);
			break;
		// Each handled payment option closes the popup and shows its label. The popup's other
		// option buttons fall through to default and leave it open.
		case com.dorvalin.cyhui.R.id.btn_zhifubao:
			menuWindow.dismiss();
			isSelectPayType = true;
			tv_zhifuType.setText("支付宝支付");
			break;
		case com.dorvalin.cyhui.R.id.btn_yinlian:
			menuWindow.dismiss();
			isSelectPayType = true;
			tv_zhifuType.setText("银联支付");
			break;
		case com.dorvalin.cyhui.R.id.btn_dianziquan:
			menuWindow.dismiss();
			isSelectPayType = true;
			tv_zhifuType.setText("电子券支付");
			menuWindow.dismiss();
			break;
		default:
			break;
		}
	}
}
