/*
 * Holds server addresses, payment switches and request helpers. getUserInfo and upPushchannelid
 * post form data with xUtils HttpUtils and share the static cookieStore: the first successful
 * response stores the underlying client's cookie store, and later requests are configured with it,
 * so cookies from earlier responses are sent again. The city and province getters read shared
 * preferences and prefer a user-selected value over a stored one. The rest build GET URLs by
 * concatenation, show a one-button dialog, supply image loader options, and filter money input in
 * EditInputFilter.
 */
package com.dorvalin.mobileshop.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.Log;

import com.baidu.navisdk.R;
import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.dorvalin.mobileshop.bean.BaseCyhuiBean;
import com.dorvalin.mobileshop.bean.LoginCyhuiBean;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.client.CookieStore;
import org.apache.http.impl.client.DefaultHttpClient;

public class UrlUtil {

	/**
	 * Base for the action-style GET URLs built below; IMG_URL points at the same host.
	 */
	public static final String SERVER_URL = "http://203.0.113.10:8000/";
	public static final String IMG_URL = SERVER_URL;
	// 外网支付地址
	public static final String BASEPAY_URL_CYHUI = "http://203.0.113.20/";
	 /**
	  * Base for the POST endpoints; the route is appended after the url query parameter.
	  */
	 public static final String SERVER_URL_CYHUI = "http://203.0.113.20/carfriend/?url=/";
	/**
	 * 支付宝支付
	 */
	public static boolean isZfbaoPayAvalible(){
		return true;
	}
	
	/**
	 * 银联支付
	 */
	public static boolean isYinlianPayAvalible()
	{
		return false;
	}

	/**
	 * 微信支付
	 * @return boolean true 为开启 false 为不开启
	 */
	public static boolean isWeixinPayAvalible()
	{
		return true;
	}

	/**
	 * 获取当前支付方式
	 */
	public static String getPayTypeStr(String paytype)
	{
		// Maps "1" and "2" to display names and any other code to ""; a null code throws
		// NullPointerException.
		if(paytype.equals("1"))
		{
			return "支付宝";
		}
		else if(paytype.equals("2"))
		{
			return "微信支付";
		}
		return "";
	}

	public static int UNRENZHENG = 0;
	public static int CHEYOU = 1;
	public static int SHANGJIA = 2;
	public static  boolean isHasshowUpdata = false;
	/**
	 * Null until the first successful response from either request method; from then on every new
	 * HttpUtils is configured with it.
	 */
	public static  CookieStore cookieStore =null;

	public static void getUserInfo(final Context context) {
		// No request is sent while the stored uid is empty.
		if (!SharePreferenceUtil.getSharedStringData(context, "uid").equals(""))
		{
			BaseRequestParamsWithFile params = new BaseRequestParamsWithFile(context);
			params.addBodyParameter("uid", SharePreferenceUtil.getSharedStringData(context,"uid"));
			final HttpUtils http = new HttpUtils();
			if(cookieStore!=null)
				http.configCookieStore(cookieStore);
			http.send(HttpRequest.HttpMethod.POST, UrlUtil.SERVER_URL_CYHUI + "/user/info", params,
					new RequestCallBack<String>() {
						public void onSuccess(ResponseInfo<String> responseInfo) {
							try {
								Log.e("AotoLoginMember------",responseInfo.result);
								// The store is captured only on the first success; later clients
								// already use it, so all of them share one store.
								final DefaultHttpClient dh = ((DefaultHttpClient) http.getHttpClient());
								if (cookieStore == null) {
									cookieStore = dh.getCookieStore();
								}
								LoginCyhuiBean bean = new Gson().fromJson(
										responseInfo.result, LoginCyhuiBean.class);
								// Only a succeed flag of "1" writes preferences; a parse error or
								// a missing nested object is caught and logged, and values written
								// before it stay.
								if ("1".equals(bean.getStatus().getSucceed())) {
									SharePreferenceUtil.setSharedIntData(context, "is_shenhe", bean.getData().getUser().getIs_shenhe());
									SharePreferenceUtil.setSharedStringData(context, "carid", bean.getData().getUser().getCar_id());
									SharePreferenceUtil.setSharedStringData(context, "contactors", bean.getData().getUser().getContactors());
									SharePreferenceUtil.setSharedStringData(context, "pay_points", bean.getData().getUser().getPay_points());
									SharePreferenceUtil.setSharedStringData(context, "headurl", bean.getData().getUser().getHead_url());
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
						}

						@Override
						public void onFailure(HttpException exception,
								String message) {
							Log.v("getSortList", message);
						}
					});
		}
	}

	public static void upPushchannelid(final Context pushcontext) {
		// Both a stored uid and a stored push channel id are required; phonetype is always sent as
		// "0".
		if (!SharePreferenceUtil.getSharedStringData(pushcontext, "uid").equals("")&&!SharePreferenceUtil.getSharedStringData(pushcontext, "pushchid").equals(""))
		{
			BaseRequestParamsWithFile params = new BaseRequestParamsWithFile(pushcontext);
			params.addBodyParameter("uid", SharePreferenceUtil.getSharedStringData(pushcontext,"uid"));
			params.addBodyParameter("channelid", SharePreferenceUtil.getSharedStringData(pushcontext,"pushchid"));
			params.addBodyParameter("phonetype", "0");
			
			final HttpUtils http = new HttpUtils();
			if(cookieStore!=null)
				http.configCookieStore(cookieStore);
			http.send(HttpRequest.HttpMethod.POST, UrlUtil.SERVER_URL_CYHUI + "/user/carauthen&act=token", params,
					new RequestCallBack<String>() {
						public void onSuccess(ResponseInfo<String> responseInfo) {
							Log.v("upPushchannelid-----------", responseInfo.result);
							final DefaultHttpClient dh = ((DefaultHttpClient) http.getHttpClient());
							// Captured before parsing, so the cookies are kept even when the body
							// cannot be parsed.
							if (cookieStore == null) {
								cookieStore = dh.getCookieStore();
							}
							
							try {
								// The parsed status leads to no action, and parse errors are
								// swallowed without logging.
								BaseCyhuiBean bean = new Gson().fromJson(
										responseInfo.result, BaseCyhuiBean.class);
								if ("1".equals(bean.getStatus().getSucceed())) {
								}
							} catch (Exception e) {
							}
						}

						@Override
						public void onFailure(HttpException exception,
								String message) {
							Log.v("getSortList", message);
						}
					});
		}
	}
	
	/**
	 * @param mcontext
	 * @return 获取当前城市名
	 */
	public static String getNowCity(Context mcontext){
		String retStr = "";
		// The selected city wins over the stored one; null, "" and the literal "null" are skipped,
		// and every "市" is removed before trimming, so "北京市" becomes "北京". Returns "" when neither
		// is set.
		if(SharePreferenceUtil.getSharedStringData(mcontext, "cityselect")!=null&&!"".equals(SharePreferenceUtil.getSharedStringData(mcontext, "cityselect"))&&!"null".equals(SharePreferenceUtil.getSharedStringData(mcontext, "cityselect"))){
			retStr = SharePreferenceUtil.getSharedStringData(mcontext, "cityselect").replace("市", "").trim();
		}else if(SharePreferenceUtil.getSharedStringData(mcontext, "city")!=null&&!"".equals(SharePreferenceUtil.getSharedStringData(mcontext, "city"))&&!"null".equals(SharePreferenceUtil.getSharedStringData(mcontext, "city"))){
			retStr = SharePreferenceUtil.getSharedStringData(mcontext, "city").replace("市", "").trim();
		}
		return retStr;
	}
	
	/**
	 * @param mcontext
	 * @return 获取当前城市ID
	 */
	public static String getNowCityId(Context mcontext){
		String retStr = "";
		// Same fallback as getNowCity, cityselectId then cityId, only trimmed.
		if(SharePreferenceUtil.getSharedStringData(mcontext, "cityselectId")!=null&&!"".equals(SharePreferenceUtil.getSharedStringData(mcontext, "cityselectId"))&&!"null".equals(SharePreferenceUtil.getSharedStringData(mcontext, "cityselectId"))){
			retStr = SharePreferenceUtil.getSharedStringData(mcontext, "cityselectId").trim();
		}else if(SharePreferenceUtil.getSharedStringData(mcontext, "cityId")!=null&&!"".equals(SharePreferenceUtil.getSharedStringData(mcontext, "cityId"))&&!"null".equals(SharePreferenceUtil.getSharedStringData(mcontext, "cityId"))){
			retStr = SharePreferenceUtil.getSharedStringData(mcontext, "cityId").trim();
		}
		return retStr;
	}
	
	/**
	 * @param mcontext
	 * @return 获取当前省份ID
	 */
	public static String getNowProvinceId(Context mcontext){
		String retStr = "";
		// Same fallback, provinceselectId then provinceId, only trimmed.
		if(SharePreferenceUtil.getSharedStringData(mcontext, "provinceselectId")!=null&&!"".equals(SharePreferenceUtil.getSharedStringData(mcontext, "provinceselectId"))&&!"null".equals(SharePreferenceUtil.getSharedStringData(mcontext, "provinceselectId"))){
			retStr = SharePreferenceUtil.getSharedStringData(mcontext, "provinceselectId").trim();
		}else if(SharePreferenceUtil.getSharedStringData(mcontext, "provinceId")!=null&&!"".equals(SharePreferenceUtil.getSharedStringData(mcontext, "provinceId"))&&!"null".equals(SharePreferenceUtil.getSharedStringData(mcontext, "provinceId"))){
			retStr = SharePreferenceUtil.getSharedStringData(mcontext, "provinceId").trim();
		}
		return retStr;
	}

	public static String checkTel(String tel) {//检验手机号并发送验证码
		// Values are appended as given, without URL encoding.
		return SERVER_URL + "/app/checkTel.action?tel=" + tel;
	}
	
	//  验证短信验证码
	public static String checkRegRndCode(String tel,String rndCode){
		return SERVER_URL + "/app/checkRegRndCode.action?tel=" + tel + "&rndCode=" + rndCode;
	}
	//注册
	public static String regAppMember(String tel,String userpwd){
		return SERVER_URL + "/app/regAppUsers.action?tel=" + tel + "&userpwd=" + userpwd;
	}
	//登录接口
	public static String checkLoginMember(String tel,String userpwd){
		return SERVER_URL + "/app/checkLoginUsers.action?username=" + tel + "&userpwd=" + userpwd;
	}
	

	public static String newsShopListTopN( String sid) {
		return SERVER_URL+"/app/newsList.action?classStr=0-0-55&maxPage=5";
	}

	public static void showDialog(Context contxt, String tile, String mesg,
			String ButtonText) {
		// The listener is empty; pressing the button only closes the dialog, as AlertDialog
		// buttons do by default.
		new AlertDialog.Builder(contxt).setTitle(tile).setMessage(mesg)
				.setPositiveButton(ButtonText, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int id) {
					}
				}).show();
	}

	/**
	 * ImageLoader
	 */
	public static DisplayImageOptions getImageOption() {
		// Caches in memory and on disk, honors EXIF rotation, and shows one drawable while
		// loading, for an empty URI and on failure.
		return new DisplayImageOptions.Builder().cacheInMemory()
				.showStubImage(R.drawable.nsdk_drawable_rg_bg_zoomout_prj_center_pressed_night)
				.showImageForEmptyUri(R.drawable.nsdk_drawable_rg_bg_zoomout_prj_center_pressed_night)
				.showImageOnFail(R.drawable.nsdk_drawable_rg_bg_zoomout_prj_center_pressed_night).cacheInMemory(true)
				.considerExifParams(true).cacheOnDisc(true).build();
	}

	/**
	 * 校验输入框，屏蔽除数字小数点以外的输入
	 * 
	 */
	public static class EditInputFilter implements InputFilter {
		/**
		 * Largest value the whole field may reach; input past it is refused.
		 */
		public static final int MAX_VALUE = 1000000000;
		/**
		 * Largest number of digits allowed after the decimal point.
		 */
		public static final int PONTINT_LENGTH = 2;
		/**
		 * Matches digits only, including the empty string.
		 */
		Pattern p = Pattern.compile("[0-9]*");

		public EditInputFilter() {
		}

		@Override
		public CharSequence filter(CharSequence source, int start, int end,
				Spanned dest, int dstart, int dend) {
			// Per InputFilter, null accepts the edit, "" drops the inserted text, and any other
			// value replaces it; returning dest.subSequence(dstart, dend) keeps the replaced text,
			// which refuses the edit.
			String oldtext = dest.toString();
			System.out.println(oldtext);
			// 删除操作直接放行
			if ("".equals(source.toString())) {
				// An empty source means a deletion, which is always accepted.
				return null;
			}
			// 验證輸入金額的規則
			Matcher m = p.matcher(source);
			// 已经存在小数点的情况下，只能输入数字
			if (oldtext.contains(".")) {
				// Once a dot exists, only digits pass, so a second dot is refused.
				if (!m.matches()) {
					return "";
				}
			} else {
				// 未输入小数点的情况下，可以输入小数点和数字
				if (!m.matches() && !source.toString().matches("[0-9]*\\.[0-9]*")) {
					return "";
				}
			}
			if (!source.toString().equals("")) {
				// The new text is appended at the end whatever the cursor, with a leading 0 so
				// ".5" parses. 100000000 plus "0" gives 1e9 and passes; another digit exceeds
				// MAX_VALUE, and a dot after exactly 1000000000 is refused.
				double dold = Double.parseDouble("0" + oldtext + source.toString());
				if (dold > MAX_VALUE) {
					return dest.subSequence(dstart, dend);
				}
				if (dold == MAX_VALUE && source.toString().equals(".")) {
					return dest.subSequence(dstart, dend);
				}
			}
			// 验证小数位精度是否正确
			if (oldtext.contains(".")) {
				// dend minus the dot's index counts decimals for typing at the end: "12.3" plus
				// "4" at 4 gives 2 and passes, the next digit gives 3 and is refused; typing
				// before the dot always passes.
				int index = oldtext.indexOf(".");
				if (dend - index > PONTINT_LENGTH) {
					return dest.subSequence(dstart, dend);
				}
			}
			// For an insertion dstart equals dend, so only the source is returned; for a
			// replacement the selected text is kept and the source follows it.
			return dest.subSequence(dstart, dend) + source.toString();
		}

	}

}
