/*
 * Shows the detail screen for one order. A buyer can change the quantity, pick a payment method
 * and pay; a merchant can confirm the order is complete; refund and review buttons are also wired
 * up. Order data comes from a serialized "deal" extra, from a detail request when a "deal_id"
 * extra is given, or from both. Each result is drawn by initView, which fills the same views
 * differently depending on the stored usertype. The fields mdealInfo, number and pay_id are shared
 * state that onClick reads later to build payment, refund and confirmation requests.
 */
package com.dorvalin.mobileshop.deal;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.selvenix.cyhui.huodong.HdongZhifuTypeActivity;
import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.dorvalin.cyhui.R;
import com.dorvalin.mobileshop.alipay.PayDemoActivity;
import com.dorvalin.mobileshop.base.BaseActivity;
import com.dorvalin.mobileshop.bean.BaseBean;
import com.dorvalin.mobileshop.bean.BaseCyhuiBean;
import com.dorvalin.mobileshop.bean.DealListBean;
import com.dorvalin.mobileshop.bean.DealcyhdetailBean;
import com.dorvalin.mobileshop.bean.QrddanBean;
import com.dorvalin.mobileshop.cart.payActivity.PAYTYPE;
import com.dorvalin.mobileshop.util.SharePreferenceUtil;
import com.dorvalin.mobileshop.util.StaticUtil;
import com.dorvalin.mobileshop.util.StringFormatUtil;
import com.dorvalin.mobileshop.util.UrlUtil;
import com.dorvalin.zydroid.util.ZyInjector;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.zaldelix.WeiXinUtils;
import com.zaldelix.WeiXinUtils.onPayBack;

/**
 * Buyer/merchant order screen; it also registers itself as the payment callback so the SDK result
 * reaches onPayback.
 */
@SuppressLint("NewApi")
public class DealdetailActivity extends BaseActivity implements OnClickListener,onPayBack {
    /**
     * Created only when the order-continue request succeeds, then used at once to send the PayReq.
     */
    private IWXAPI api;
    @ZyInjector(id=R.id.tv_title)
    private TextView tv_title;
    @ZyInjector(id = R.id.tv_deal_info)
    private TextView tv_deal_info;
    @ZyInjector(id = R.id.tv_time)
    private TextView tv_time;
    @ZyInjector(id=R.id.tv_cjhao)
    private TextView tv_cjhao;
   
    @ZyInjector(id=R.id.tv_paytype)
    private TextView tv_paytype;
    @ZyInjector(id = R.id.tv_shuliang)
    private TextView tv_shuliang;
    @ZyInjector(click="onClick",id = R.id.tv_shuliang_jia)
    private TextView tv_shuliang_jia;
    @ZyInjector(id = R.id.ev_shuliang)
    private EditText ev_shuliang;
    @ZyInjector(click="onClick",id = R.id.tv_shuliang_jian)
    private TextView tv_shuliang_jian;
    @ZyInjector(id = R.id.tv_moneypay)
    private TextView tv_moneypay;

    @ZyInjector(id = R.id.tv_sjianum)
    private TextView tv_sjianum;
    @ZyInjector(id = R.id.tv_sjialxfshi)
    private TextView tv_sjialxfshi;
    @ZyInjector(click="onClick",id=R.id.tv_pay)
    private TextView tv_pay;
    @ZyInjector(id=R.id.ft_deal_info)
    private FrameLayout ft_deal_info;
    @ZyInjector(id=R.id.lt_countchang)
    private LinearLayout lt_countchang;
    @ZyInjector(id=R.id.lt_plun)
    private LinearLayout lt_plun;
	
	private ImageLoader imageLoader;
	private DisplayImageOptions options;
	
	@ZyInjector(click="onClick",id=R.id.lt_wdache)
	private LinearLayout lt_wdache;
	@ZyInjector(id=R.id.iv_zhifuright)
	private ImageView iv_zhifuright;
	/**
	 * Read from shared preferences in onCreate and compared with UrlUtil.CHEYOU and
	 * UrlUtil.SHANGJIA; any other value leaves initView drawing nothing and tv_pay doing nothing.
	 */
	private int usertype;
	
	private String deal_id;
	/**
	 * Quantity in the buyer view, starting at 1. initView overwrites it with the order's count,
	 * and the minus button never lets it drop below 1.
	 */
	private int number = 1;
	/**
	 * Only changed inside showDialoagPay; no other shown code reads it except that dialog's own
	 * toasts.
	 */
	private PAYTYPE paytype = PAYTYPE.NOSELECT;
	/**
	 * Current order, set from the intent extra or from a successful detail response. Every click
	 * handler that builds a request dereferences it.
	 */
	private DealListBean.Data mdealInfo;

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Keeps the keyboard hidden when the screen opens, even though ev_shuliang is an editable
		// field.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);//初始不编辑

		setContentView(R.layout.activity_order_queren);
		imageLoader = ImageLoader.getInstance();
		options = new DisplayImageOptions.Builder().cacheInMemory()
				.showStubImage(R.drawable.ic_launcher) // 设置图片下载期间显示的图片
				.showImageForEmptyUri(R.drawable.ic_launcher) // 设置图片Uri为空或是错误的时候显示的图片
				.showImageOnFail(R.drawable.ic_launcher) // 设置图片加载或解码过程中发生错误显示的图片
				.cacheInMemory(true).cacheOnDisc(true).build();
		setTitle("订单详情");

		// Must be read before initView runs, because that method chooses its whole layout from
		// this value.
		usertype = SharePreferenceUtil.getSharedIntData(mcontext, "usertype");

		// Listens for the local "YGPAYRESULT" broadcast. The receiver is registered here and must
		// stay paired with the unregister call in onDestroy.
		bcrpayresult = new BroadcastReceiver() {

			@Override
			public void onReceive(Context context, Intent intent) {
				int wxresulttype = intent.getIntExtra("wxresulttype", -1);
				String msg = intent.getStringExtra("msg");
			}
		};
		IntentFilter filter = new IntentFilter();
		filter.addAction("YGPAYRESULT");
		LocalBroadcastManager.getInstance(this).registerReceiver(bcrpayresult, filter);

		// The info frame starts hidden; nothing in the shown code makes it visible again.
		ft_deal_info.setVisibility(View.GONE);
		findViewById(R.id.btn_pingjia).setOnClickListener(this);
		findViewById(R.id.btn_quxiaodingdan).setOnClickListener(this);
		// When both extras are present, the screen is first drawn from the passed object. The
		// detail response then replaces mdealInfo and draws the screen again.
		if(getIntent().hasExtra("deal")){
			mdealInfo = (DealListBean.Data)getIntent().getSerializableExtra("deal");
			initView(mdealInfo);
		}
		if(getIntent().hasExtra("deal_id")){
			deal_id = getIntent().getStringExtra("deal_id");
			getDetail();
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 1 is the one lt_wdache uses to open the payment-type chooser. Result code 1
		// means a method was picked, and its pay_id then drives the branch taken in tv_pay.
		if(requestCode == 1){//选择支付方式
			if(resultCode == 1){
				tv_paytype.setText(data.getStringExtra("payName"));
				pay_id = data.getStringExtra("pay_id");
			}
		}
	}
	
	   /**
	    * Draws the order for the current usertype and does nothing when dealInfo is null. In the
	    * buyer view, an order whose status is not "0" is shown read-only: quantity controls, the
	    * pay button and the payment chooser are hidden or disabled.
	    */
	   private void initView(DealListBean.Data dealInfo) {
	    	if(dealInfo != null){
	    		if(usertype == UrlUtil.CHEYOU){  
	    			lt_plun.setVisibility(View.VISIBLE);
	    			if(!"0".equals(dealInfo.getStatus())){
	    			ev_shuliang.setVisibility(View.GONE);
	    			tv_shuliang_jia.setVisibility(View.GONE);
	    			tv_shuliang_jian.setVisibility(View.GONE);
	    			tv_pay.setVisibility(View.GONE);
	    			iv_zhifuright.setVisibility(View.GONE);
	    			lt_wdache.setEnabled(false);
	    			}
	    			tv_title.setText(dealInfo.getTitle()); //标题
	    			tv_time.setText("下单时间："+StaticUtil.getFormatedDateTime("yyyy-MM-dd HH:mm:ss", dealInfo.getCreate_tm())); 
	    			tv_cjhao.setText("车架号："+dealInfo.getCar_num());
	   
	    			// Seeds pay_id from the order, so paying without opening the chooser uses the
	    			// order's own payment type.
	    			pay_id = dealInfo.getPay_type();
	    			tv_paytype.setText("支付方式："+UrlUtil.getPayTypeStr(dealInfo.getPay_type()));
	    			tv_shuliang.setText("购买数量："+ dealInfo.getNum());
	    			number = dealInfo.getNum();
	    			ev_shuliang.setText(number + "");
	    			tv_sjialxfshi.setVisibility(View.GONE);
					tv_sjianum.setVisibility(View.GONE);

					// The amount due is quantity times unit price, e.g. with number 3 and price 20
					// the label reads the product 60. The "￥" amount part is passed separately
					// with R.color.red so StringFormatUtil can style it.
					StringFormatUtil spanStr = new StringFormatUtil(mcontext, "待支付金额：￥"+(number*dealInfo.getPrice()), "￥"+(number*dealInfo.getPrice()), R.color.red).fillColor();
					tv_moneypay.setText(spanStr.getResult());
	    		}else if(usertype == UrlUtil.SHANGJIA){   //商家
	    			
	    			// The merchant view never edits quantity or payment method, so those controls
	    			// are hidden and the chooser row is disabled.
	    			ev_shuliang.setVisibility(View.GONE);
	    			tv_shuliang_jia.setVisibility(View.GONE);
	    			tv_shuliang_jian.setVisibility(View.GONE);
	    			iv_zhifuright.setVisibility(View.GONE);
	    			lt_wdache.setEnabled(false);
	    			
	    			tv_title.setText(dealInfo.getTitle()); //商品名

	    			tv_time.setText("下单时间："+StaticUtil.getFormatedDateTime("yyyy-MM-dd HH:mm:ss", dealInfo.getCreate_tm())); 
	    			// In this branch several views show other fields than their ids suggest.
	    			// tv_cjhao shows the unit price, tv_moneypay shows the payment type,
	    			// tv_paytype shows the buyer name and tv_shuliang shows the car number.
	    			StringFormatUtil spanStr = new StringFormatUtil(mcontext, "待支付金额：￥"+dealInfo.getPrice(), "￥"+dealInfo.getPrice(), R.color.red).fillColor();
	    			tv_cjhao.setText(spanStr.getResult());
	    			
	    			StringFormatUtil spanStrnum = new StringFormatUtil(mcontext, "购买数量："+dealInfo.getNum(), dealInfo.getNum()+"", R.color.red).fillColor();
	    			tv_sjianum.setText(spanStrnum.getResult());
	    			
	    			tv_moneypay.setText("支付方式："+UrlUtil.getPayTypeStr(dealInfo.getPay_type()));
	    			tv_paytype.setText("姓名："+dealInfo.getUser_name());;
	    		tv_sjialxfshi.setText("联系方式："+dealInfo.getMobile());
	    			 tv_shuliang.setText("车架号："+ dealInfo.getCar_number());
	    			// For merchants the pay button becomes the "confirm complete" action that
	    			// onClick sends to ShangjiaWancheng.
	    			tv_pay.setText("确认完成");
					// Status "2" or "0" hides the confirm action. getStatus() is dereferenced
					// directly here, unlike the null-tolerant "0".equals check in the buyer
					// branch.
					if(dealInfo.getStatus().equals("2")||dealInfo.getStatus().equals("0")){
					tv_pay.setVisibility(View.GONE);
					}
					
	    		}
	    	}
		}
	    

		
		/**
		 * Posts the deal_id as "orderid" to the detail action and shows a progress view until
		 * either callback runs. On success with succeed "1" it replaces mdealInfo and redraws;
		 * otherwise it shows the server's error_desc. Parse errors are only printed.
		 */
		public void getDetail() {

			
			final String url = "/allorder&act=detail";
			RequestParams params = new RequestParams();
			params.addBodyParameter("orderid", deal_id);

			showProgress();
			HttpUtils http = new HttpUtils();
			HttpRequest.HttpMethod httpMethod = HttpRequest.HttpMethod.POST;
			http.send(httpMethod, "http://203.0.113.1/carfriend/?url=/" + url, params,
					new RequestCallBack<String>() {
						@Override
						public void onFailure(HttpException error,
								String errMsg){
							Log.e("shopList", errMsg);
							dismissProgress();
						}
						@Override
						public void onSuccess(ResponseInfo<String> arg0) {
							Log.v("shopList", arg0.result);
							dismissProgress();

							try {
								DealcyhdetailBean bean = new Gson().fromJson(
										arg0.result, DealcyhdetailBean.class);
								if ("1".equals(bean.getStatus().getSucceed())){
								    mdealInfo = bean.getData();
									initView(bean.getData());

								}  else {
								    Tmsg(bean.getStatus().getError_desc());
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					});
		};
		/**
		 * Assigned in onCreate; onDestroy unregisters this same instance.
		 */
		BroadcastReceiver bcrpayresult;
		
		 /**
		  * Posts the order number and the stored userid to the confirm action. On succeed "1" it
		  * hides tv_pay so the confirmation cannot be sent a second time from this screen.
		  */
		 public void ShangjiaWancheng(){
				RequestParams params = new RequestParams();
				String url = "/allorder&act=confirm";
				params.addBodyParameter("order_sn", mdealInfo.getOrder_sn());
				params.addBodyParameter("uid",SharePreferenceUtil.getSharedStringData(mcontext.getApplicationContext(), "userid"));

				showProgress();
				HttpUtils http = new HttpUtils();
				HttpRequest.HttpMethod httpMethod = HttpRequest.HttpMethod.POST;
				http.send(httpMethod, "http://203.0.113.1/carfriend/?url=/" + url, params,
						new RequestCallBack<String>() {
							@Override
							public void onFailure(HttpException error,
									String errMsg) {
								Log.e("shopList", errMsg);
								dismissProgress();

							}

							@Override
							public void onSuccess(ResponseInfo<String> arg0) {
								Log.v("shopList", arg0.result);
								dismissProgress();

								try {
									BaseCyhuiBean bean = new Gson().fromJson(
											arg0.result, BaseCyhuiBean.class);
									if ("1".equals(bean.getStatus().getSucceed())) {
										Toast.makeText(mcontext, "成功", Toast.LENGTH_SHORT).show();
										tv_pay.setVisibility(View.GONE);
									
									} else {
										Tmsg(bean.getStatus().getError_desc());
									}
								} catch (Exception e) {
									e.printStackTrace();
								}

							}

						});
			
		}
		
		@Override
		protected void onDestroy() {
			super.onDestroy();
			// Without this the local broadcast manager would keep a reference to the receiver
			// after the activity is gone.
			LocalBroadcastManager.getInstance(this).unregisterReceiver(bcrpayresult);
		}

		@Override
		public void onClick(View v) {

			try {
				switch (v.getId()) {
				// Plus adds one and refreshes the edit field, the quantity label and the amount,
				// e.g. from 2 to 3 at price 20 the amount becomes 60.
				case R.id.tv_shuliang_jia:
					number++;
					ev_shuliang.setText(number+"");
					tv_shuliang.setText("购买数量："+number);

					StringFormatUtil spanStr = new StringFormatUtil(mcontext, "待支付金额：￥"+(number*mdealInfo.getPrice()), "￥"+(number*mdealInfo.getPrice()), R.color.red).fillColor();
					tv_moneypay.setText(spanStr.getResult());
					break;

				// Minus only goes down while number is above 1, e.g. 2 becomes 1. At 1 the else
				// branch resets it to 1 and redraws the same labels.
				case R.id.tv_shuliang_jian:
					if (number >1) {
						number--;
						ev_shuliang.setText(number+"");
						tv_shuliang.setText("购买数量："+number);
						StringFormatUtil spanStr2 = new StringFormatUtil(mcontext, "待支付金额：￥"+(number*mdealInfo.getPrice()), "￥"+(number*mdealInfo.getPrice()), R.color.red).fillColor();

						tv_moneypay.setText(spanStr2.getResult());
					} else {
						number = 1;
						ev_shuliang.setText(number+"");
						tv_shuliang.setText("购买数量："+number);
						StringFormatUtil spanStr1 = new StringFormatUtil(mcontext, "待支付金额：￥"+(number*mdealInfo.getPrice()), "￥"+(number*mdealInfo.getPrice()), R.color.red).fillColor();

						tv_moneypay.setText(spanStr1.getResult());
					}
					break;
				case R.id.btn_quxiaodingdan:   //退款
					// On confirmation the refund is sent through tuikuanDeal; cancelling only
					// closes the dialog.
					if (!"".equals("4")) {
						AlertDialog.Builder builder = new AlertDialog.Builder(this);
		                builder.setMessage("是否退款？");
		                builder.setTitle("提示");
		                builder.setPositiveButton("退款", new DialogInterface.OnClickListener() {
		                    public void onClick(
		                            DialogInterface dialog,
		                            int which) {
		                        dialog.dismiss();
		                      tuikuanDeal();	//退款接口
		                    }
		                });
		                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
		                    public void onClick(DialogInterface dialog, int which) {
		                        dialog.dismiss();
		                    }
		                });
		                builder.create().show();
					}
					break;
				// Passes the current order to the review screen and closes this one, so returning
				// does not come back here.
				case R.id.btn_pingjia:  //评价
					Intent intent = new Intent(this,
							DealPingjiaActivity.class);
					intent.putExtra("deal", mdealInfo);
					baseStartActivity(intent);
					finish();
					break;
				case R.id.lt_wdache:
					// The chosen method comes back in onActivityResult under request code 1.
					Intent intentZhifuType = new Intent(mcontext, HdongZhifuTypeActivity.class);
					startActivityForResult(intentZhifuType, 1);
					break;
				case R.id.tv_pay:
					// Registered before either path so that the SDK result reaches onPayback on
					// this instance.
					WeiXinUtils.getInstance().setCallBack(this);
					if(usertype == UrlUtil.CHEYOU){
						// Payment id "1" goes to PayDemoActivity with the order number and the
						// total, number times price, as a string. Any other id asks the server to
						// continue the order and pays through the returned data.
						if (pay_id.equals("1")) {
							Intent intentpay = new Intent();
							intentpay.setClass(mcontext, PayDemoActivity.class);
							intentpay.putExtra("ordersNo", mdealInfo.getOrder_sn());
							intentpay.putExtra("oderZmoney", number * mdealInfo.getPrice()+"");
							startActivity(intentpay);
						} else  {
							showProgress();
							RequestParams params = new RequestParams();
							params.addBodyParameter("uid", mdealInfo.getUid());
							params.addBodyParameter("pay_id", pay_id);
							params.addBodyParameter("money", number * mdealInfo.getPrice() + "");
							params.addBodyParameter("order_sn",mdealInfo.getOrder_sn());
							params.addBodyParameter("num", number + "");
							params.addBodyParameter("title", mdealInfo.getTitle());
							params.addBodyParameter("shop_id", mdealInfo.getShop_id());
							HttpUtils http = new HttpUtils();
							// Reuses the shared cookie store when one exists, so this request
							// carries the same session as earlier requests.
							if (UrlUtil.cookieStore != null) {
								http.configCookieStore(UrlUtil.cookieStore);
							}
							http.send(HttpRequest.HttpMethod.POST,"http://203.0.113.1/carfriend/?url=//allorder&act=continue",params,new RequestCallBack<String>() {
										@Override
										public void onFailure(HttpException error, String arg1) {
											dismissProgress();
											Toast.makeText(DealdetailActivity.this, "服务器异常", Toast.LENGTH_SHORT).show();
										}

										@Override
										public void onSuccess(ResponseInfo<String> arg0) {
											Log.e("payorder", arg0.result);
											dismissProgress();
											// The response fields are copied one for one into a
											// PayReq and sent through the api created just above.
											// If parsing or a missing data field throws, the
											// message is logged and shown as a toast.
											api = WeiXinUtils.init(DealdetailActivity.this);
											Toast.makeText(mcontext, "获取订单中...", Toast.LENGTH_SHORT).show();
											try {
												QrddanBean bean = new Gson().fromJson(arg0.result, QrddanBean.class);
												PayReq request = new PayReq();
												request.appId = bean.getData().getAppid();
												request.partnerId = bean.getData().getPartnerid();
												request.prepayId = bean.getData().getPrepayid();
												request.nonceStr = bean.getData().getNoncestr();
												request.timeStamp = bean.getData().getTimestamp();
												request.packageValue = bean.getData().getPackageX();
												request.sign = bean.getData().getSign();
												request.extData = "app data";
												api.sendReq(request);
											} catch (Exception e) {
												Log.e("PAY_GET", "异常："+ e.getMessage());
												Toast.makeText(mcontext, "异常："+ e.getMessage(), Toast.LENGTH_SHORT).show();
											}
										}
									});
						}
					}
					else if(usertype == UrlUtil.SHANGJIA){   //商家完成订单
                      
						// Merchant path: asks for confirmation first, and only the positive button
						// calls ShangjiaWancheng.
						AlertDialog.Builder builder = new AlertDialog.Builder(mcontext);
		                builder.setMessage("是否确认完成");
		                builder.setTitle("提示");
		                builder.setPositiveButton("是", new DialogInterface.OnClickListener() {
		                    public void onClick(
		                            DialogInterface dialog,
		                            int which) {
		                        dialog.dismiss();
		                        ShangjiaWancheng();
		                    }
		                });
		                builder.setNegativeButton("否", new DialogInterface.OnClickListener() {
		                    public void onClick(DialogInterface dialog, int which) {
		                        dialog.dismiss();
		                    }
		                });
		                builder.create().show();

					
					}

				

					break;


				}
				} catch (Exception e) {
				e.printStackTrace();
			}
		}
		/**
		 * Posts a "ReturnMoney" command with the order number to the second server. An error value
		 * of "ok" means success: the message is shown and the screen closes. Any other value shows
		 * the message. Network or parse failures show the refund-failed text.
		 */
		public void tuikuanDeal() {   //退款接口
			showProgress();
			final RequestParams params = new RequestParams();
			params.addBodyParameter("Command", "ReturnMoney");
			params.addBodyParameter("OrderNum", mdealInfo.getOrder_sn());
			HttpUtils http = new HttpUtils();
			http.send(HttpRequest.HttpMethod.POST,
					"http://203.0.113.2:8000//Handler/App.ashx", params,
					new RequestCallBack<String>() {
						@Override
						public void onFailure(HttpException error, String msg) {
							dismissProgress();
							Toast.makeText(DealdetailActivity.this, "退款失败", Toast.LENGTH_SHORT).show();

						}

						@Override
						public void onSuccess(ResponseInfo<String> arg0) {
							Log.e("aa", arg0.result);
							dismissProgress();
							try {
								BaseBean bean = new Gson().fromJson(arg0.result,
										BaseBean.class);
								if ("ok".equals(bean.getError())) {
									Toast.makeText(DealdetailActivity.this, bean.getMessage(), Toast.LENGTH_SHORT).show();
									finish(); //退款成功

								} else {
									Toast.makeText(DealdetailActivity.this, bean.getMessage(), Toast.LENGTH_SHORT).show();
								}
							} catch (Exception e) {
								e.printStackTrace();
								Toast.makeText(DealdetailActivity.this, "退款失败", Toast.LENGTH_SHORT).show();
							}

						}

					});
		}

		

		/**
		 * Empty until initView or the chooser sets it. tv_pay calls equals on it, so a null pay
		 * type from the order would throw there and be swallowed by onClick's catch.
		 */
		private String pay_id="";
		/**
		 * Shows a custom dialog with three payment options and a close button; the layout's
		 * confirm row is hidden.
		 */
		void showDialoagPay(final String payMoneyNum,final String orserNo) {
			RelativeLayout layout = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.dialog_bindcard, null);
			final Dialog dialog = new AlertDialog.Builder(this).create();
			dialog.show();
			dialog.getWindow().setContentView(layout);

			LinearLayout lt_zhifubao = (LinearLayout) layout.findViewById(R.id.lt_zhifubao);
			ImageView iv_zhifubao = (ImageView) layout.findViewById(R.id.iv_zhifubao);
			LinearLayout lt_yinlian = (LinearLayout) layout.findViewById(R.id.lt_yinlian);
			ImageView iv_yinlian = (ImageView) layout.findViewById(R.id.iv_yinlian);
			LinearLayout lt_weixin = (LinearLayout) layout.findViewById(R.id.lt_weixin);
			ImageView iv_weixin = (ImageView) layout.findViewById(R.id.iv_weixin);
			
			LinearLayout lt_sure = (LinearLayout) layout.findViewById(R.id.lt_sure);
			lt_sure.setVisibility(View.GONE);

			// This option opens PayDemoActivity with request code 1, passing the order number and
			// amount given to the dialog, then closes both the dialog and this activity.
			lt_zhifubao.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					paytype = PAYTYPE.ZHIFUBAO;
						paytype = PAYTYPE.ZHIFUBAO;
						Intent intent = new Intent();
						intent.setClass(DealdetailActivity.this, PayDemoActivity.class);
						intent.putExtra("ordersNo", orserNo);
						intent.putExtra("oderZmoney", payMoneyNum);
						startActivityForResult(intent, 1);
					dialog.dismiss();
					finish();
				}
			});
			// The next two options record the chosen paytype, show a message when UrlUtil reports
			// that method unavailable, and close the dialog.
			lt_yinlian.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					paytype = PAYTYPE.YINLIAN;
					if (UrlUtil.isYinlianPayAvalible()) {
					} else {
						Toast.makeText(DealdetailActivity.this,
								String.valueOf(paytype) + "银联还不能支付" + orserNo,
								Toast.LENGTH_SHORT).show();
					}
					dialog.dismiss();
				}
			});
			lt_weixin.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					
					paytype = PAYTYPE.WEIXIN;
					if (UrlUtil.isWeixinPayAvalible()) {
					} else {
						Toast.makeText(DealdetailActivity.this,
								String.valueOf(paytype) + "微信还不能支付" + orserNo,
								Toast.LENGTH_SHORT).show();
					}
					dialog.dismiss();
				}
			});

			ImageButton bnclose = (ImageButton) layout
					.findViewById(R.id.dialog_close);
			bnclose.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					dialog.dismiss();
				}
			});
		}
		
		/**
		 * Posts a "PayRecord" command with the given order and payment fields to the second
		 * server. It shows the returned message whether or not error is "ok", and the screen
		 * closes on success and on failure alike.
		 */
		public void paySucessCharge(String OrderNum, String PayType,
				String PayStatus, String OrderMoney, String PayMoey,
				String Mobile, String Remark) {
			RequestParams params = new RequestParams();
			params.addBodyParameter("Command", "PayRecord");
			params.addBodyParameter("OrderNum", OrderNum);
			params.addBodyParameter("PayType", PayType);
			params.addBodyParameter("PayStatus", PayStatus);
			params.addBodyParameter("OrderMoney", OrderMoney);
			params.addBodyParameter("PayMoey", PayMoey);
			params.addBodyParameter("Mobile", Mobile);
			params.addBodyParameter("Remark", Remark);
			HttpUtils http = new HttpUtils();
			http.send(HttpRequest.HttpMethod.POST,
					"http://203.0.113.2:8000//Handler/App.ashx", params,
					new RequestCallBack<String>() {
						@Override
						public void onFailure(HttpException error, String msg) {
							Log.e(error.getMessage(), msg);
							finish();
						}

						@Override
						public void onSuccess(ResponseInfo<String> arg0) {
							Log.e("paySucessCharge----------", arg0.result);
							BaseBean bean = new Gson().fromJson(arg0.result,
									BaseBean.class);
							if ("ok".equals(bean.getError())) {
								Toast.makeText(DealdetailActivity.this, bean.getMessage(), Toast.LENGTH_SHORT).show();
							} else {
								Toast.makeText(DealdetailActivity.this, bean.getMessage(), Toast.LENGTH_SHORT).show();
							}
							finish();
						}

					});

		}
		@Override
		public void onPayback(int result) {
			switch (result) {
			case 0: // 0 支付成功
				Toast.makeText(mcontext, "支付成功", 1000).show();
				finish();
				break;
			case -2: // -2 支付取消
				Toast.makeText(mcontext, "支付取消", 1000).show();

				break;
			case -1: // -1支付失败：
				Toast.makeText(mcontext, "支付失败", 1000).show();

				break;
			default:
				break;
			}
		}
	
}
