/*
 * Builds a home screen: onCreateView inflates the layout, binds its containers, then sends four
 * independent POST requests through xUtils HttpUtils. Each success callback parses the JSON with
 * Gson into a bean and fills one container. The banner data becomes ViewPager pages and a matching
 * row of indicator dots, all kept in viewPaperData1. The list loaders inflate one row per entry,
 * and each row opens a detail activity with that entry as the "list" extra. switchTask, run once
 * from onCreateView, reposts itself on mHandler every 4000 ms to advance the pager until
 * onDestroyView removes it.
 */
package com.dorvalin.mobileshop.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvenix.cyhui.fuwu.FuwuDetailActivity;
import com.selvenix.cyhui.huodong.HdongDetailActivity;
import com.selvenix.cyhui.huodong.HdongListActivity;
import com.selvenix.cyhui.tieba.TbaDetailActivity;
import com.selvenix.cyhui.tieba.TbaListActivity;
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
import com.dorvalin.mobileshop.base.BaseFragment;
import com.dorvalin.mobileshop.bean.BannerBean;
import com.dorvalin.mobileshop.bean.HomePdtBean;
import com.dorvalin.mobileshop.bean.HomeactivityBean;
import com.dorvalin.mobileshop.bean.HomefuwuBean;
import com.dorvalin.mobileshop.bean.HometiebaBean;
import com.dorvalin.mobileshop.bean.ViewPaperBean;
import com.dorvalin.mobileshop.bean.ZjtshiListBean;
import com.dorvalin.mobileshop.person.MySpinActivity;
import com.dorvalin.mobileshop.ui.CircleImageView;
import com.dorvalin.mobileshop.ui.CircleImageView2;
import com.dorvalin.mobileshop.util.SharePreferenceUtil;
import com.dorvalin.mobileshop.util.StaticUtil;
import com.dorvalin.mobileshop.util.UrlUtil;
import com.u1aryz.android.lib.newpopupmenu.MenuItem;
import com.u1aryz.android.lib.newpopupmenu.PopupMenu;

import java.util.ArrayList;

/**
 * Serves as the click listener for the section headers bound in inithomeView and as the PopupMenu
 * item listener; the request callbacks all read and write fields of this instance, so they depend
 * on the views bound in onCreateView.
 */
@SuppressLint("ResourceAsColor")
public class HomeFragment extends BaseFragment implements
		PopupMenu.OnItemSelectedListener, View.OnClickListener {
	/**
	 * Root of the inflated layout; initView and inithomeView find their children through it, so
	 * both must run after the inflate call.
	 */
	private View view;
	private ImageLoader imageLoader;
	/**
	 * Taken from getActivity() in onCreateView; the callbacks use it later to inflate rows, build
	 * dividers and create intents.
	 */
	private Context context;

	// 轮询图
	private int topImageCount;
	/**
	 * Fetched once in onCreateView and passed to initViewPager for the banner images; the list
	 * rows call UrlUtil.getImageOption() again instead.
	 */
	private DisplayImageOptions options;
	/**
	 * Set only by newsShopListTopN's success callback; initViewPager reads image URLs from it by
	 * index, so it must be assigned before initViewPager runs.
	 */
	private BannerBean bannerBean;
	private ViewPager viewPager1;
	/**
	 * Holds the banner's page list, adapter, dot array, image count and current index in one
	 * object. It is created at field initialisation, so the null check in switchTask always
	 * passes.
	 */
	private ViewPaperBean viewPaperData1 = new ViewPaperBean();
	/**
	 * Scratch value for switchTask: the stored page index plus one, before the modulo is applied.
	 */
	private int currentIndex;
	/**
	 * Container that initPoint fills with one dot per banner image.
	 */
	LinearLayout ll_point1;

	private HomeactivityBean homeactivitybean = null;
	private ZjtshiListBean zjtshibean = null;
	private HomePdtBean homenewsbean = null;
	private LinearLayout lt_rmhdong;
	public enum SISTYPE {
		XUANCHE, XIUCHE, NOSELECT
	}

	private SISTYPE homeselect = SISTYPE.NOSELECT;
	private static final int FENQI_SELECT = 0, FENQI_CANCEL = 1;
	private TextView tv_dingwei;
	private LinearLayout search_layout;

	// *****************首页车友汇**********************
	private LinearLayout ltrmhdong;
	private LinearLayout lthomefuwu;
	private LinearLayout lthomefuwu2;
	private LinearLayout ltrmentieba;
	// 首页推荐服务
	private LinearLayout lttjfwu;
	private LinearLayout ltrmtba;
	private TextView tv_zjtshi;

	/**
	 * Created with the no-argument constructor, so it posts to the Looper of the thread that
	 * constructs the fragment; switchTask reposts itself here.
	 */
	private Handler mHandler = new Handler();
	/**
	 * Starts false, so the first switchTask run does not advance. A manual swipe fires
	 * onPageSelected, which clears it, so the next tick leaves the page where the user put it
	 * before advancing again.
	 */
	private boolean isScroll = false;
	private int nowzjtshiCount = 0;

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Removing switchTask ends its self-reposting loop; otherwise the runnable would keep
		// firing every 4000 ms and keep driving viewPager1 after the view is gone.
		mHandler.removeCallbacks(switchTask);
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		context = getActivity();
		imageLoader = ImageLoader.getInstance();
		options = UrlUtil.getImageOption();
		view = inflater.inflate(R.layout.fragment_home_cyhui, container, false);
		// Both bind methods must run before the requests start, because the callbacks write into
		// the fields they set. initView in particular creates the list and adapter that the banner
		// callback later fills.
		initView();
		inithomeView();
		// The four requests run asynchronously and may complete in any order. Each one touches
		// only its own container, and only the banner request feeds switchTask, through
		// topImageCount.
		newsShopListTopN();
		// 热门活动
		gethomeActivity();
		// 推荐服务列表
		getFuwuList();
		// 热门贴吧
		gethomeTieba();
		// 开始定时切换提示和轮播图
		switchTask.run();
		return view;
	}

	private void inithomeView() {
		lt_rmhdong = (LinearLayout) view.findViewById(R.id.lt_rmhdong);
		// Three headers route clicks to onClick, which opens a list activity for each; ltrmtba is
		// also registered but has no case there.
		lt_rmhdong.setOnClickListener(this);
		// 热门活动
		ltrmhdong = (LinearLayout) view.findViewById(R.id.ltrmhdong);
		// 推荐服务
		lthomefuwu = (LinearLayout) view.findViewById(R.id.lthomefuwu);
		lthomefuwu2 = (LinearLayout) view.findViewById(R.id.lthomefuwu2);
		// 热帖
		ltrmentieba = (LinearLayout) view.findViewById(R.id.ltrmentieba);
		// 推荐服务跳转
		lttjfwu = (LinearLayout) view.findViewById(R.id.lttjfwu);
		lttjfwu.setOnClickListener(this);

		ltrmtba = (LinearLayout) view.findViewById(R.id.ltrmtba);
		ltrmtba.setOnClickListener(this);
		// 监听热门贴吧点击事件
		ltrmentieba.setOnClickListener(this);
		// 数据返回前先放入三条热门贴吧占位条目
		LinearLayout.LayoutParams layoutParams_view_line = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT, 2);
		View view_line3 = new TextView(context);
		view_line3.setLayoutParams(layoutParams_view_line);
		view_line3.setBackgroundResource(R.color.viewlinebg);
		View view_line4 = new TextView(context);
		view_line4.setLayoutParams(layoutParams_view_line);
		view_line4.setBackgroundResource(R.color.viewlinebg);
		LinearLayout item_home_rmtba1 = (LinearLayout) LayoutInflater.from(
				context).inflate(R.layout.item_home_rmtba, null);
		LinearLayout item_home_rmtba2 = (LinearLayout) LayoutInflater.from(
				context).inflate(R.layout.item_home_rmtba, null);
		LinearLayout item_home_rmtba3 = (LinearLayout) LayoutInflater.from(
				context).inflate(R.layout.item_home_rmtba, null);
		// Placeholder rows and dividers alternate, giving three rows separated by two lines.
		// gethomeTieba's success path calls removeAllViews on ltrmtba before adding real rows, so
		// on failure or a status other than "1" these placeholders stay visible.
		ltrmtba.addView(item_home_rmtba1);
		ltrmtba.addView(view_line3);
		ltrmtba.addView(item_home_rmtba2);
		ltrmtba.addView(view_line4);
		ltrmtba.addView(item_home_rmtba3);
	}

	/**
	 * Gives the adapter the list that initViewPager later appends banner ImageViews to. The
	 * adapter is attached to viewPager1 only after those views are added.
	 */
	public void initView() {// 初始化
		// 轮播
		viewPager1 = (ViewPager) view.findViewById(R.id.viewpager);
		viewPaperData1.setViews(new ArrayList<View>());
		viewPaperData1
				.setVpAdapter(new ViewPagerAdapter(viewPaperData1.getViews()));
		ll_point1 = (LinearLayout) view.findViewById(R.id.ll_point);
	}

	@Override
	public void onClick(View v) {
		// Ids without a case leave this intent unused and do nothing; each handled case replaces
		// it with an explicit intent carrying a "title" extra.
		Intent intent2 = new Intent();
		switch (v.getId()) {

		case R.id.lt_rmhdong: {
			intent2 = new Intent(context, HdongListActivity.class);
			intent2.putExtra("title", "热门活动");
			startActivity(intent2);
			break;
		}
		case R.id.lttjfwu: {
			// 首页推荐服务
			intent2 = new Intent(context, MySpinActivity.class);
			intent2.putExtra("title", "推荐服务");
			startActivity(intent2);
			break;
		}
		case R.id.ltrmentieba: {
			// 贴吧
			intent2 = new Intent(context, TbaListActivity.class);
			intent2.putExtra("title", "热门贴吧");
			startActivity(intent2);
			break;
		}
		}

	}

	// 生产热门活动
	public void gethomeActivity() {
		// The request is sent with type=index. On status succeed "1", it replaces the contents of
		// ltrmhdong with one row and one divider per entry; any other status shows error_desc
		// through Tmsg. Any exception while parsing or binding is caught and printed, which leaves
		// any rows already added in place.
		RequestParams params = new RequestParams();
		params.addBodyParameter("type", "index");
		new HttpUtils().send(
				HttpRequest.HttpMethod.POST,
				"http://203.0.113.10/carfriend/?url=//allactivity&act=hot_active",
				params, new RequestCallBack<String>() {
					@Override
					public void onFailure(HttpException exception, String msg) {
						// A failure only logs the message, so the container keeps whatever it
						// showed before.
						Log.e("newsShopListTopN", msg);
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						Log.v("newsShopListTopN", responseInfo.result);
						try {
							HomeactivityBean homeactivitybean = new Gson()
									.fromJson(responseInfo.result,
											HomeactivityBean.class);
							if ("1".equals(homeactivitybean.getStatus()
									.getSucceed())) {
								// Clearing first means a repeated call replaces the rows instead
								// of appending a second set.
								ltrmhdong.removeAllViews();
								for (int i = 0; i < homeactivitybean.getData()
										.size(); i++) {
									// The loop index is copied into a final local so that each
									// row's click listener captures its own entry.
									final int position = i;
									LinearLayout item_rmhdong = (LinearLayout) LayoutInflater
											.from(context).inflate(
													R.layout.item_home_rmhdong,
													null);
									TextView tv_title = (TextView) item_rmhdong
											.findViewById(R.id.tv_title);
									TextView tv_renshu = (TextView) item_rmhdong
											.findViewById(R.id.tv_renshu);
									TextView tv_time = (TextView) item_rmhdong
											.findViewById(R.id.tv_time);
									CircleImageView2 iv_txiang = (CircleImageView2) item_rmhdong
											.findViewById(R.id.txiang);
									// 分隔colorviewlinebg
									LinearLayout.LayoutParams layoutParams_view_line = new LinearLayout.LayoutParams(
											LinearLayout.LayoutParams.FILL_PARENT,
											2);
									View view_line = new TextView(context);
									view_line
											.setLayoutParams(layoutParams_view_line);
									view_line.setBackgroundResource(R.color.viewlinebg);
									// The title is formatted as 【category_name】title.
									tv_title.setText("【"
											+ homeactivitybean.getData().get(i)
													.getCategory_name() + "】"
											+ homeactivitybean.getData().get(i)
													.getTitle());
									// 获取当前时间
									long nowTime = System.currentTimeMillis() / 1000;
									// getEnd_date is in epoch seconds, so now is taken in seconds
									// too.
									if (nowTime > homeactivitybean.getData()
											.get(i).getEnd_date()) {
										// Both times are in seconds and the comparison is strict.
										// With end_date 1000 and now 1001, the row shows "已完成，共N人"
										// in white on hdong_bg; at now 1000 it still shows total
										// over limit, such as "12人/30人".
										tv_renshu
												.setBackgroundResource(R.color.hdong_bg);
										tv_renshu
												.setTextColor(Color.rgb(255,
														255, 255));
										tv_renshu.setText("已完成，共"
												+ homeactivitybean.getData()
														.get(i)
														.getTotal_count() + "人");
									} else {
										tv_renshu.setText(homeactivitybean
												.getData().get(i)
												.getTotal_count()
												+ "人/"
												+ homeactivitybean.getData()
														.get(i)
														.getLimit_count() + "人");
									}
									tv_time.setText(StaticUtil
											.getStandardDate(homeactivitybean
													.getData().get(i)
													.getCreate_time()));
									String pictrueStr = homeactivitybean
											.getData().get(i).getImg_url();
									// img_url can hold several comma-separated URLs, and only the
									// first is loaded: "a.jpg,b.jpg" shows a.jpg. A null or empty
									// value leaves the layout's own image.
									if (pictrueStr != null
											&& !"".equals(pictrueStr)) {
										String[] images = pictrueStr
												.split(",");
										ImageLoader.getInstance().displayImage(
												images[0], iv_txiang,
												UrlUtil.getImageOption());
									}
									// The divider goes after every row, the last one included.
									ltrmhdong.addView(item_rmhdong);
									ltrmhdong.addView(view_line);
									// 监听热门活动跳转到详情页面去
									item_rmhdong
											.setOnClickListener(new View.OnClickListener() {
												@Override
												public void onClick(View v) {
													Intent intent2 = new Intent(
															context,
															HdongDetailActivity.class);
													// Passing the entry object as an extra means its
													// type must be Serializable or Parcelable for this
													// putExtra overload to apply.
													intent2.putExtra(
															"list",
															homeactivitybean
																	.getData()
																	.get(position));
													startActivity(intent2);
												}
											});
								}
							} else {
								Tmsg(homeactivitybean.getStatus()
										.getError_desc());
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});
	}

	// 热门贴吧
	public void gethomeTieba() {
		// Follows the same replace-on-success pattern as gethomeActivity. A uid body parameter is
		// added only when the stored "userid" string is non-null and non-empty.
		RequestParams params = new RequestParams();
		// type为index时代表首页
		params.addBodyParameter("type", "index");
		// 自己uid是否登录
		if (SharePreferenceUtil.getSharedStringData(
				context.getApplicationContext(), "userid") != null
				&& !"".equals(SharePreferenceUtil.getSharedStringData(
						context.getApplicationContext(), "userid"))) {
			// uid
			params.addBodyParameter("uid", SharePreferenceUtil
					.getSharedStringData(context.getApplicationContext(),
							"uid"));
		}
		new HttpUtils()
				.send(HttpRequest.HttpMethod.POST,
						"http://203.0.113.10/carfriend/?url=//bbs&act=hot_bbs",
						params, new RequestCallBack<String>() {
							@Override
							public void onFailure(HttpException exception,
									String msg) {
								Log.e("newsShopListTopN", msg);
							}

							@Override
							public void onSuccess(ResponseInfo<String> responseInfo) {
								Log.v("gethomeTieba-----",
										responseInfo.result);
								try {
									final HometiebaBean hometbabean = new Gson()
											.fromJson(responseInfo.result,
													HometiebaBean.class);
									if ("1".equals(hometbabean.getStatus()
											.getSucceed())) {
										// Removes the three placeholder rows added in
										// inithomeView, along with rows from any earlier call.
										ltrmtba.removeAllViews();
										for (int i = 0; i < hometbabean
												.getData().size(); i++) {
											// Final copy of the index, captured by this row's
											// click listener.
											final int positon = i;
											View mview = LayoutInflater.from(
													context).inflate(
													R.layout.item_home_rmtba,
													null);
											// 分隔colorviewlinebg
											LinearLayout.LayoutParams layoutParams_view_line = new LinearLayout.LayoutParams(
													LinearLayout.LayoutParams.FILL_PARENT,
													2);
											View view_line = new TextView(
													context);
											view_line
													.setLayoutParams(layoutParams_view_line);
											view_line.setBackgroundResource(R.color.viewlinebg);
											CircleImageView iv_txiang = (CircleImageView) mview
													.findViewById(R.id.iv_txiang);
											TextView tv_title = (TextView) mview
													.findViewById(R.id.tv_title);

											TextView tv_zan = (TextView) mview
													.findViewById(R.id.tv_zan);
											TextView tv_plun = (TextView) mview
													.findViewById(R.id.tv_plun);
											TextView tv_time = (TextView) mview
													.findViewById(R.id.tv_time);
											String imgStr = hometbabean
													.getData().get(i)
													.getPic_list();
											// Only the first URL in pic_list is shown. The length
											// check skips strings such as "," that split to an
											// empty array.
											if (imgStr != null) {
												String[] strs = imgStr
														.split(",");
												if (strs.length >= 1) {
													ImageLoader
															.getInstance()
															.displayImage(
																	strs[0],
																	iv_txiang,
																	UrlUtil.getImageOption());
												}
											}
											tv_time.setText(StaticUtil
													.getStandardDate(hometbabean
															.getData().get(i)
															.getCreate_tm()));
											// An empty or missing category drops the 【】 prefix.
											if (hometbabean.getData().get(i).getCategory_name() == null
													|| "".equals(hometbabean.getData()
													.get(i).getCategory_name())) {
												tv_title.setText(hometbabean
														.getData().get(i)
														.getTitle());
											} else {
												tv_title.setText("【"
														+ hometbabean.getData()
																.get(i)
																.getCategory_name()
														+ "】"
														+ hometbabean.getData()
																.get(i)
																.getTitle());
											}
											tv_zan.setText(hometbabean
													.getData().get(i)
													.getZ_num());
											tv_plun.setText(hometbabean
													.getData().get(i)
													.getP_num());
											// Row, then divider, in the same order as the
											// placeholders and the activity rows.
											ltrmtba.addView(mview);
											ltrmtba.addView(view_line);
											// 监听热门贴吧跳转到详情页面去
											mview.setOnClickListener(new View.OnClickListener() {
														@Override
														public void onClick(View v) {
															Intent intent2 = new Intent(
																	context,
																	TbaDetailActivity.class);
															intent2.putExtra(
																	"list",
																	hometbabean
																			.getData()
																			.get(positon));
															startActivity(intent2);
														}
													});
										}
									} else {
										Tmsg(hometbabean.getStatus()
												.getError_desc());
									}
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
						});
	}

	// 首页的列表
	public void getFuwuList() {
		// Builds exactly two rows regardless of how many entries arrive. With fewer than two
		// entries, get(i) throws, the catch prints it, and any row already added stays. Nothing is
		// cleared first, so each call adds rows to both containers.
		RequestParams params = new RequestParams();
		String urlfuwuPath = "/allservice&act=hot_service";
		params.addBodyParameter("type", "index");
		new HttpUtils().send(HttpRequest.HttpMethod.POST,
				"http://203.0.113.10/carfriend/?url=/" + urlfuwuPath, params,
				new RequestCallBack<String>() {
					@Override
					public void onFailure(HttpException exception, String msg) {
						Log.e("shopList", msg);
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						Log.v("getList", responseInfo.result);
						try {
							final HomefuwuBean bean = new Gson()
									.fromJson(responseInfo.result,
											HomefuwuBean.class);
							if ("1".equals(bean.getStatus().getSucceed())) {
								// Index 0 and index 1 are both read unconditionally, so the
								// response must contain at least two entries.
								for (int i = 0; i < 2; i++) {
									final int positon = i;
									LinearLayout view = (LinearLayout) LayoutInflater
											.from(context).inflate(
													R.layout.item_product, null);
									ImageView iv_txiang = (ImageView) view
											.findViewById(R.id.txiang);
									String pictrueStr = bean.getData().get(i)
											.getImg_url();
									if (pictrueStr != null
											&& !"".equals(pictrueStr)) {
										String[] images = pictrueStr
												.split(",");
										ImageLoader.getInstance().displayImage(
												images[0], iv_txiang,
												UrlUtil.getImageOption());
									}
									TextView tv_title = (TextView) view
											.findViewById(R.id.tv_title);
									TextView tv_price = (TextView) view
											.findViewById(R.id.tv_price);
									TextView tv_buy = (TextView) view
											.findViewById(R.id.tv_buy);
									// 名字
									tv_title.setText("【"
											+ bean.getData().get(i)
													.getCategory_name() + "】"
											+ bean.getData().get(i).getTitle());
									// The price is followed by the suffix 元/次, for example 30元/次.
									tv_price.setText(bean.getData().get(i)
											.getPrice() + "元/次");
									// The entry at index 1 goes to lthomefuwu and the entry at
									// index 0 to lthomefuwu2, so the first entry lands in the
									// second container.
									if (i == 1) {
										lthomefuwu.addView(view);
									} else {
										lthomefuwu2.addView(view);
									}
									// 监听推荐服务跳转到详情页面去
									view.setOnClickListener(new View.OnClickListener() {
										@Override
										public void onClick(View v) {
											Intent intent2 = new Intent(
													context,
													FuwuDetailActivity.class);
											intent2.putExtra(
													"list",
													bean
															.getData()
															.get(positon));
											startActivity(intent2);
										}
									});
								}
							} else {
								Tmsg(bean.getStatus().getError_desc());
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});
	}

	// 首页顶部图片数据
	public void newsShopListTopN() {
		// Sends no parameters and does not check a status field. A success that parses sets
		// bannerBean and topImageCount, then builds pages and dots; topImageCount turning positive
		// is what lets switchTask begin advancing. If the data or player list is missing, the
		// exception at the count leaves topImageCount at 0 and the pager empty.
		RequestParams params = new RequestParams();
		new HttpUtils().send(HttpRequest.HttpMethod.POST,
				"http://203.0.113.10/carfriend/?url=//home/data", params,
				new RequestCallBack<String>() {
					@Override
					public void onFailure(HttpException exception, String msg) {
						Log.e("newsShopListTopN", msg);
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						Log.v("newsShopListTopN", responseInfo.result);
						try {
							bannerBean = new Gson().fromJson(
									responseInfo.result, BannerBean.class);
							topImageCount = bannerBean.getData().getPlayer()
									.size();
							// 加载滑动图片
							viewPaperData1.setTopImageCount(topImageCount);
							// Pages must exist before the dots, because initPoint marks index 0 as
							// current right away.
							initViewPager(viewPager1, viewPaperData1, options);
							initPoint(ll_point1, viewPaperData1);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});
	}

	// ViewPager
	public void initViewPager(ViewPager viewPager,
			final ViewPaperBean viewPaperData, DisplayImageOptions options) {
		LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		for (int i = 0; i < viewPaperData.getTopImageCount(); i++) {
			ImageView iv = new ImageView(context);
			iv.setLayoutParams(mParams);
			iv.setScaleType(ImageView.ScaleType.FIT_XY);
			imageLoader.displayImage(bannerBean.getData().getPlayer().get(i)
					.getPhoto().getThumb(), iv, options);
			iv.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
				}
			});
			viewPaperData.getViews().add(iv);
		}
		// The adapter is attached only after all pages are in its list, so the pager sees every
		// image on its first layout.
		viewPager.setAdapter(viewPaperData.getVpAdapter());
		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			// Records the page so that switchTask advances from it, updates the dots, and clears
			// isScroll. This runs for swipes as well as for switchTask's own setCurrentItem.
			public void onPageSelected(int position) {
				viewPaperData.setCurrentIndex(position);
				setCurPoint(viewPaperData, position);
				isScroll = false;
			}

			public void onPageScrolled(int position, float positionOffset,
					int positionOffsetPixels) {
			}

			public void onPageScrollStateChanged(int state) {
			}
		});
	}

	// 增加指示小白点
	private void initPoint(LinearLayout ll_point,
			final ViewPaperBean viewPaperData) {
		LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		mParams.setMargins(5, 0, 5, 0);
		viewPaperData.setPoints(new ImageView[viewPaperData.getTopImageCount()]);
		for (int i = 0; i < viewPaperData.getTopImageCount(); i++) {
			viewPaperData.getPoints()[i] = new ImageView(context);
			viewPaperData.getPoints()[i].setLayoutParams(mParams);
			viewPaperData.getPoints()[i]
					.setBackgroundResource(R.drawable.viewpager_point);
			viewPaperData.getPoints()[i].setEnabled(true);
			viewPaperData.getPoints()[i].setTag(i);
			ll_point.addView(viewPaperData.getPoints()[i]);
		}
		viewPaperData.setCurrentIndex(0);
		// The current page's dot is the only disabled one, so the viewpager_point drawable can
		// style it by state.
		viewPaperData.getPoints()[viewPaperData.getCurrentIndex()]
				.setEnabled(false);
	}

	/**
	 * 设置点
	 */
	private void setCurPoint(ViewPaperBean viewPaperData, int positon) {
		for (int i = 0; i < viewPaperData.getTopImageCount(); i++) {
			viewPaperData.getPoints()[i].setEnabled(true);
		}
		viewPaperData.getPoints()[positon].setEnabled(false);
	}

	@Override
	public void onItemSelected(MenuItem item) {
		// Only item id 0 is handled; it sends an implicit broadcast with action "QIEHUAN" for any
		// registered receiver. Other ids are ignored.
		switch (item.getItemId()) {
		case 0:
			// 发送切换广播
			Intent is = new Intent();
			is.setAction("QIEHUAN");
			context.sendBroadcast(is);
			break;

		}
	}

	/**
	 * The first call comes directly from onCreateView on the calling thread; every later call
	 * comes from mHandler.
	 */
	private Runnable switchTask = new Runnable() {
		@Override
		public void run() {
			// zjtshibean is never set to anything but null, so this branch does not run.
			// nowzjtshiCount is incremented before the modulo,
			// so the first tip shown is at index 1 when there is more than one.
			if (zjtshibean != null && zjtshibean.getResult().size() > 0) {
				nowzjtshiCount++;
				int tmp_i = nowzjtshiCount
						% (zjtshibean.getResult().size());
				tv_zjtshi.setText("["
						+ zjtshibean.getResult().get(tmp_i)
								.getInfoType() + "] "
						+ zjtshibean.getResult().get(tmp_i).getTitle());
			}
			// topImageCount stays 0 until the banner callback succeeds, so the pager only advances
			// after images exist.
			if (topImageCount > 0 && viewPaperData1 != null
					&& isScroll == true) {
				// The next page after the one shown (onPageSelected stores it in viewPaperData1,
				// also after a manual swipe), taken modulo topImageCount, so with 3 images it
				// shows 1, 2, 0, 1 and so on.
				currentIndex = viewPaperData1.getCurrentIndex() + 1;
				viewPager1.setCurrentItem(currentIndex
						% topImageCount, false);
				// The dots are also set here, next to the page change, so they match the new page.
				setCurPoint(viewPaperData1, currentIndex
						% topImageCount);
			}
			// Set after the check so that the next tick may advance unless a swipe clears it
			// first.
			isScroll = true;
			// The task reposts itself unconditionally, so the loop runs until onDestroyView
			// removes it.
			mHandler.postDelayed(switchTask, 4000);
		}
	};

}
