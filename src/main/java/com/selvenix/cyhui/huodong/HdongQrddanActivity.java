/*
 * Shows an order-confirmation screen for either an activity (dealtype 0) or a service (dealtype
 * 1), lets the user change the quantity and choose a payment method, then posts the order and
 * starts payment. onCreate reads the item and the starting quantity from the launching Intent. The
 * plus and minus buttons change the shared number field, and showMoneyPay recomputes quantity
 * times unit price. The payment row opens HdongZhifuTypeActivity for a result, and
 * onActivityResult stores the returned pay_id, which tjddan requires before sending. On a success
 * status, pay_id "1" opens PayDemoActivity; any other value sends a WeChat PayReq whose outcome
 * arrives in onPayback.
 */
package com.selvenix.cyhui.huodong;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.dorvalin.cyhui.R;
import com.dorvalin.mobileshop.alipay.PayDemoActivity;
import com.dorvalin.mobileshop.base.BaseActivity;
import com.dorvalin.mobileshop.bean.BaseCyhuiBean;
import com.dorvalin.mobileshop.bean.HomeactivityBean;
import com.dorvalin.mobileshop.bean.HomefuwuBean;
import com.dorvalin.mobileshop.bean.QrddanBean;
import com.dorvalin.mobileshop.util.BaseRequestParamsWithFile;
import com.dorvalin.mobileshop.util.SharePreferenceUtil;
import com.dorvalin.mobileshop.util.StringFormatUtil;
import com.dorvalin.mobileshop.util.UrlUtil;
import com.dorvalin.zydroid.util.ZyInjector;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.zaldelix.WeiXinUtils;

import org.apache.http.impl.client.DefaultHttpClient;

/**
 * 活动
 * 确认订单
 */
@SuppressLint("NewApi")
public class HdongQrddanActivity extends BaseActivity implements View.OnClickListener,WeiXinUtils.onPayBack{

	@ZyInjector(id = R.id.tv_deal_info)
	private TextView tv_deal_info;
	@ZyInjector(id = R.id.tv_title)
	private TextView tv_title;
	@ZyInjector(id = R.id.ev_shuliang)
	private EditText ev_shuliang;
	@ZyInjector(id = R.id.tv_moneypay)
	private TextView tv_moneypay;
	@ZyInjector(id = R.id.tv_sjialxfshi)
	private TextView tv_sjialxfshi;
	@ZyInjector(id = R.id.tv_sjianum)
	private TextView tv_sjianum;
	@ZyInjector(id = R.id.tv_time)
	private TextView tv_time;
	@ZyInjector(click="onClick",id = R.id.tv_shuliang_jian)
	private TextView tv_shuliang_jian;
	@ZyInjector(click="onClick",id = R.id.tv_shuliang_jia)
	private TextView tv_shuliang_jia;
	@ZyInjector(click="onClick",id = R.id.lt_wdache)
	private LinearLayout lt_wdache;
	@ZyInjector(id = R.id.tv_paytype)
	private TextView tv_paytype;
	@ZyInjector(click="onClick",id = R.id.tv_jru)
	private TextView tv_jru;
	@ZyInjector(click="onClick",id = R.id.tv_pay)
	private TextView tv_pay;
	@ZyInjector(id = R.id.tv_cjhao)
	private TextView tv_cjhao;
	
	/**
	 * Item for an activity order; set only when dealType is 0, so it stays null for service
	 * orders.
	 */
	private HomeactivityBean.Data mdata;
	/**
	 * Item for a service order; set only when dealType is 1.
	 */
	private HomefuwuBean.Data mdata2;
	private IWXAPI api;
	
	/**
	 * One quantity feeds the text field, the shown amount and the num and money request
	 * parameters, so each change must refresh all three.
	 */
	private int number=1;//数量
	/**
	 * Stays empty until HdongZhifuTypeActivity returns a choice; "1" takes the PayDemoActivity
	 * path in tjddan and any other value takes the WeChat path.
	 */
	private String pay_id="";//支付方式
	/**
	 * -1 is only the value before onCreate runs; the "dealtype" extra defaults to 0, so a missing
	 * extra is handled as an activity order.
	 */
	private int dealType=-1;//0.活动，1.服务

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Keeps the soft keyboard closed on entry even though the quantity field is an EditText.
		getWindow().setSoftInputMode(
			    WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN); 
		setContentView(R.layout.activity_order_queren);
		setTitle("确认订单");
		
		// StringFormatUtil colours the given substring of the notice with R.color.red before it is
		// shown.
		StringFormatUtil spanStr = new StringFormatUtil(mcontext, "我们将保留订单24小时，请在24小时内完成付款，祝您购物愉快！", "24小时内完成付款", R.color.red).fillColor();
		tv_deal_info.setText(spanStr.getResult());
		
		{
			tv_sjialxfshi.setVisibility(View.GONE);
			tv_sjianum.setVisibility(View.GONE);
			tv_time.setVisibility(View.GONE);
		}
		
		// The type decides which of mdata or mdata2 is filled; the other stays null and must not
		// be read for this order.
		dealType=getIntent().getIntExtra("dealtype", 0);
		if(dealType==0)
		{
			mdata=(HomeactivityBean.Data) getIntent().getSerializableExtra("mdata");
			number=getIntent().getIntExtra("number",1);
			tv_title.setText(mdata.getTitle()+"");
			
			ev_shuliang.setText(number+"");
			// The amount is quantity times unit price, e.g. 3 items at a price of 20 show 3*20,
			// and it is recomputed the same way by showMoneyPay and tjddan.
			tv_moneypay.setText("待支付金额："+number*mdata.getPrice());
		}
		else if(dealType==1)
		{
			mdata2=(HomefuwuBean.Data) getIntent().getSerializableExtra("mdata");
			number=getIntent().getIntExtra("number",1);
			tv_title.setText(mdata2.getTitle()+"");
			
			ev_shuliang.setText(number+"");
			tv_moneypay.setText("待支付金额："+number*mdata2.getPrice());
		}
		
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {  
	    super.onActivityResult(requestCode, resultCode, data);  
	    // Request code 1 is the one used to open HdongZhifuTypeActivity, which sets result code 1
	    // for either choice, so backing out keeps the earlier choice.
	    switch (requestCode) {  
	        case 1:  
	            if(1==resultCode){
	                tv_paytype.setText(data.getStringExtra("payName"));
	                pay_id=data.getStringExtra("pay_id");
	            }  
	            break;  
	        default:  
	            break;  
	    }  
	} 
	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.tv_shuliang_jia:
			number++;
			ev_shuliang.setText(number+"");
			showMoneyPay();
			break;
		case R.id.tv_shuliang_jian:
			// Minus never takes the quantity below 1; at 1 it rewrites 1 and refreshes the amount.
			if(number<=1)
			{
				number=1;
				ev_shuliang.setText(number+"");
				showMoneyPay();
			}
			else
			{
				number--;
				ev_shuliang.setText(number+"");
				showMoneyPay();
			}
			break;
		case R.id.lt_wdache://选择支付方式
		{
			intent=new Intent(mcontext, HdongZhifuTypeActivity.class);
			startActivityForResult(intent, 1);
		}
			break;
		case R.id.tv_pay://确定
			// Registers this screen as the WeChat pay callback before submitting, so onPayback
			// gets the result of the request sent from tjddan.
			WeiXinUtils.getInstance().setCallBack(HdongQrddanActivity.this);
			tjddan();
			break;
	
		default:
			break;
		}
	}

	//按订单类型显示待支付金额
	private void showMoneyPay()
	{
		// Any dealType other than 1 falls to the mdata branch.
		if(dealType==1)
		{
			tv_moneypay.setText("待支付金额："+number*mdata2.getPrice());
		}
		else
		{
			tv_moneypay.setText("待支付金额："+number*mdata.getPrice());
		}
	}
	
	/**
	 * 提交订单，成功后按支付方式跳转支付宝支付或发起微信支付
	 */
	public void tjddan()
	{
		// No request is sent until a payment method has come back through onActivityResult.
		if(pay_id.equals(""))
		{
			Tmsg("请选择支付方式！");
			return;
		}
		
		showProgress();
		BaseRequestParamsWithFile params = new BaseRequestParamsWithFile(mcontext);
		String hosturl="";
		// Both order kinds send uid, pay_id, num and money; service orders also send the unit
		// price, the shop id and the saved car id.
		if(dealType==0)
		{
			hosturl="/allactivity&act=addorder";//活动
			params.addBodyParameter("aid", mdata.getId());
			params.addBodyParameter("uid",SharePreferenceUtil.getSharedStringData(mcontext.getApplicationContext(), "userid"));
			params.addBodyParameter("pay_id",pay_id);
			params.addBodyParameter("num",number+"");
			params.addBodyParameter("money",(number*mdata.getPrice())+"");
		}
		else if(dealType==1)
		{
			hosturl="/allorder&act=addorder";//服务
			params.addBodyParameter("service_id", mdata2.getSer_id());
			params.addBodyParameter("uid",SharePreferenceUtil.getSharedStringData(mcontext.getApplicationContext(), "userid"));
			params.addBodyParameter("pay_id",pay_id);
			params.addBodyParameter("num",number+"");
			params.addBodyParameter("money",(number*mdata2.getPrice())+"");
			params.addBodyParameter("price",mdata2.getPrice()+"");
			params.addBodyParameter("shop_id",mdata2.getCreate_user());
			params.addBodyParameter("car_num",SharePreferenceUtil.getSharedStringData(mcontext.getApplicationContext(), "carid"));
		}
		HttpUtils http=new HttpUtils();
		// Reuses the shared cookie store so the session from earlier requests goes with this one.
		if (UrlUtil.cookieStore != null) 
		{
			http.configCookieStore(UrlUtil.cookieStore);
		}
		http.send(HttpRequest.HttpMethod.POST, "http://203.0.113.10/carfriend/?url=/"+hosturl,
				params,new RequestCallBack<String>() 
				{
					@Override
					public void onFailure(HttpException error, String msg)
					{
						dismissProgress();
						Log.v("getSortList", msg);
						Tmsg("无法连接到服务器");
						
					}
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo)
			{
				dismissProgress();
				Log.v("getSortList", responseInfo.result);
				DefaultHttpClient dh=(DefaultHttpClient) http.getHttpClient();
				// Only the first successful response seeds the shared cookie store; later ones
				// leave it as it is.
				if (UrlUtil.cookieStore == null) 
				{
					UrlUtil.cookieStore=dh.getCookieStore();
				}
				BaseCyhuiBean homeactivitybean=new Gson().fromJson(responseInfo.result, BaseCyhuiBean.class);
				// The body is parsed twice: first as BaseCyhuiBean to read the status, then as
				// QrddanBean for the order data, only when succeed is "1".
				if("1".equals(homeactivitybean.getStatus().getSucceed()))
				{
					QrddanBean bean=new Gson().fromJson(responseInfo.result, QrddanBean.class);
					
					// "1" is the id returned by the first option of HdongZhifuTypeActivity; the
					// order number and total are passed on to PayDemoActivity.
					if(pay_id.equals("1"))
					{
						Intent intent=new Intent();
						intent.setClass(mcontext, PayDemoActivity.class);
						intent.putExtra("ordersNo", bean.getData().getOrder_sn());
						intent.putExtra("oderZmoney", bean.getData().getOrder_info().getOrder_amount());
						startActivity(intent);
			        }
					else
					{
					api=WeiXinUtils.init(HdongQrddanActivity.this);
					//微信支付
	                	Toast.makeText(mcontext, "获取订单中...", Toast.LENGTH_SHORT).show(); 
		                try { 
		                    // Every signing field comes from the order response; sendReq only
		                    // hands the request to WeChat, and its outcome arrives later through
		                    // onPayback, while exceptions here only show a toast.
		                    PayReq request = new PayReq(); 
		                    request.appId =bean.getData().getAppid() ; 
		                    request.partnerId = bean.getData().getPartnerid(); 
		                    request.prepayId= bean.getData().getPrepayid(); 
		                    request.nonceStr= bean.getData().getNoncestr(); 
		                    request.timeStamp= bean.getData().getTimestamp(); 
		                    request.packageValue = bean.getData().getPackageX(); 
		                    request.sign = bean.getData().getSign(); 
		                    request.extData = "app data"; // optional 
		                    api.sendReq(request); 
		                } catch(Exception e){ 
		                    Log.e("PAY_GET", "异常："+e.getMessage()); 
		                    Toast.makeText(mcontext,"异常："+e.getMessage(), Toast.LENGTH_SHORT).show(); 
		                } 
					}
				}
				else
				{
					// A non-"1" status shows the server's error_desc and keeps the screen open.
					Tmsg(homeactivitybean.getStatus().getError_desc());
				}
			}
		});
	}
	@Override
	public void onPayback(int result) {
		// Per the case comments, 0, -1 and -2 mean success, failure and cancel; only success
		// closes the screen.
		switch(result){
		   case 0://支付成功 
			   Toast.makeText(mcontext, "支付成功", 1000).show();
			   finish();
			   break; 
		   case -1://支付失败 
			   Toast.makeText(mcontext, "支付失败", 1000).show();
               break; 
		   case -2://支付取消 
			   Toast.makeText(mcontext, "支付取消", 1000).show();
                break; 
		        default: 
		        break; 
	 	}
	}

}
