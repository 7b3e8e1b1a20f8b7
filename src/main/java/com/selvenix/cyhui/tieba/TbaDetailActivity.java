/*
 * An Android screen that shows one forum post, passed in through the "list" intent extra, together
 * with its replies, and lets the user reply to it or like it. Without a stored user id it opens
 * the login screen and closes. Otherwise it fills the post header and calls tiebaList, which
 * fetches the replies and rebuilds the list. The reply box posts through sendMsg in one of two
 * modes set by anserType, optionally with an image picked through ImageChooserManager. The send
 * and like requests share a static cookie store in UrlUtil, saved from the first successful
 * response.
 */
package com.selvenix.cyhui.tieba;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollViewExtend;
import com.kbeanie.imagechooser.api.ChooserType;
import com.kbeanie.imagechooser.api.ChosenImage;
import com.kbeanie.imagechooser.api.ImageChooserListener;
import com.kbeanie.imagechooser.api.ImageChooserManager;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.dorvalin.cyhui.R;
import com.dorvalin.mobileshop.LoginActivity;
import com.dorvalin.mobileshop.base.BaseViewpaperActivity;
import com.dorvalin.mobileshop.bean.BaseCyhuiBean;
import com.dorvalin.mobileshop.bean.HometiebaBean;
import com.dorvalin.mobileshop.bean.TiebaanserListBean;
import com.dorvalin.mobileshop.ui.CircleImageView;
import com.dorvalin.mobileshop.util.BaseRequestParamsWithFile;
import com.dorvalin.mobileshop.util.SharePreferenceUtil;
import com.dorvalin.mobileshop.util.StaticUtil;
import com.dorvalin.mobileshop.util.StringFormatUtil;
import com.dorvalin.mobileshop.util.UrlUtil;
import com.dorvalin.zydroid.util.ZyInjector;
import com.squareup.picasso.Picasso;

import java.io.File;

import org.apache.http.impl.client.DefaultHttpClient;

/**
 * Activity for one post's details. It is also the click handler for the injected views and the
 * callback that receives the picked image.
 */
@SuppressLint("NewApi")
public class TbaDetailActivity extends BaseViewpaperActivity implements
		OnClickListener, ImageChooserListener {
	/**
	 * Assigned in initView. Both tiebaList callbacks call onRefreshComplete on it so the
	 * pull-to-refresh spinner stops after every load.
	 */
	PullToRefreshScrollViewExtend mPullRefreshScrollView;
	ScrollView mScrollView;
	@ZyInjector(id = R.id.tv_content)
	private TextView tv_content;
	@ZyInjector(id = R.id.tv_ncheng1)
	private TextView tv_ncheng1;// 用户昵称
	@ZyInjector(id = R.id.tv_time1)
	private TextView tv_time1;// 时间
	@ZyInjector(click = "onClick", id = R.id.iv_dzan)
	private ImageView iv_dzan;// 是否赞过
	@ZyInjector(id = R.id.tv_zannum)
	private TextView tv_zannum;// 赞的数量
	@ZyInjector(id = R.id.lt_list)
	private LinearLayout lt_list;
	@ZyInjector(id = R.id.iv_txiang1)
	private CircleImageView iv_txiang1;// 头像照片
	@ZyInjector(click = "onClick", id = R.id.tv_jru)
	private TextView tv_jru;// 加入贴吧
	/**
	 * Id of the top-level reply being answered. It is set when a reply row or nested reply is
	 * tapped and is sent as "pid" only when anserType is 2.
	 */
	private String pid;
	@ZyInjector(click = "onClick", id = R.id.lt_fwpjia)
	private LinearLayout lt_fwpjia;
	@ZyInjector(click = "onClick", id = R.id.iv_photo_up)
	private CircleImageView iv_photo_up;// 选择照片
	@ZyInjector(click = "onClick", id = R.id.btn_send)
	private Button btn_send;// 发送按钮
	@ZyInjector(id = R.id.et_sendmessage)
	private EditText et_sendmessage;

	/**
	 * Latest parsed reply list. Nested-reply click listeners read to_uid from it by index when
	 * tapped, so the indices always refer to the most recent load.
	 */
	TiebaanserListBean anserListbean;
	/**
	 * User id of the person being answered, sent as "to_uid" in mode 2.
	 */
	private String to_uid;

	/**
	 * The post from the intent. Its id is the "tid" parameter of the list, send and like requests.
	 */
	private HometiebaBean.Data mdata;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Keeps the keyboard closed on entry even though the screen has an input field.
		getWindow()
				.setSoftInputMode(
						WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		setContentView(com.baidu.navisdk.R.layout.nsdk_layout_newer_guide_dialog);
		setTitle("贴吧详情");
		// A null or empty stored user id counts as logged out. The activity then finishes before
		// mdata or any view is set up.
		if (SharePreferenceUtil.getSharedStringData(this, "userid") == null
				|| "".equals(SharePreferenceUtil.getSharedStringData(this,
						"userid"))) {
			baseStartActivity(mcontext, LoginActivity.class);
			finish();

		} else {
			// The picture gallery is set up from the post's pic_list before the header and replies
			// are filled.
			mdata = (HometiebaBean.Data) getIntent().getSerializableExtra(
					"list");

			initViewPager(mdata.getPic_list());
			initView();
		}
	}

	/**
	 * Path of the image to attach to the next mode-1 reply. Null means no attachment. It is
	 * cleared after a successful send.
	 */
	private String filePath = null;
	/**
	 * Which chooser request is in progress. It is saved in the instance state so the manager can
	 * be rebuilt after the activity is recreated.
	 */
	private int chooserType;
	private ImageChooserManager imageChooserManager;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only successful pick or capture results go to the chooser. If the activity was
		// recreated, the manager is null and is rebuilt from the restored chooserType and filePath
		// before submit.
		if (resultCode == RESULT_OK) {
			if (requestCode == ChooserType.REQUEST_PICK_PICTURE
					|| requestCode == ChooserType.REQUEST_CAPTURE_PICTURE) {
				if (imageChooserManager == null) {
					reinitializeImageChooser();
				}
				imageChooserManager.submit(requestCode, data);
			}
		}
	}

	/**
	 * reinitialize image chooser
	 */
	private void reinitializeImageChooser() {
		// Rebuilds the manager with the last chooser type and points it back at the saved file
		// path, so a capture started before recreation can still finish.
		imageChooserManager = new ImageChooserManager(this, chooserType, true);
		imageChooserManager.setImageChooserListener(this);
		imageChooserManager.reinitialize(filePath);
	}

	/**
	 * Loads the replies for mdata's id and rebuilds lt_list. Each top-level reply gets a row, and
	 * each nested reply gets its own row appended right after its parent, so the list is flat.
	 */
	public void tiebaList() {

		RequestParams params = new RequestParams();
		params.addBodyParameter("tid", mdata.getId());
		showProgress();
		HttpUtils http = new HttpUtils();

		http.send(HttpRequest.HttpMethod.POST,
				"http://203.0.113.10/carfriend/?url=//bbs&act=back_info", params,

		new RequestCallBack<String>() {

			@Override
			public void onFailure(HttpException arg0, String arg1) {
				Log.e("shopList", arg1);

				dismissProgress();
				mPullRefreshScrollView.onRefreshComplete();

			}

			@Override
			public void onSuccess(ResponseInfo<String> arg0) {
				Log.v("tiebaList-----", arg0.result);
				dismissProgress();
				mPullRefreshScrollView.onRefreshComplete();

				// A succeed value of "1" means the data is valid. Any other value shows the
				// server's error_desc instead.
				anserListbean = new Gson().fromJson(arg0.result,
						TiebaanserListBean.class);
				if ("1".equals(anserListbean.getStatus().getSucceed())) {
					// Old rows are removed first so that repeated refreshes do not stack duplicate
					// entries.
					lt_list.removeAllViews();
					for (int i = 0; i < anserListbean.getData().size(); i++) {
						// Copied into final locals so the row's click listener can use this
						// reply's id and author after the loop moves on.
						final String mpid = anserListbean.getData().get(i)
								.getId();
						final String muid = anserListbean.getData().get(i)
								.getUid();
						View view = LayoutInflater.from(mcontext).inflate(
								R.layout.item_tbaanser1, null);
						CircleImageView iv_txiang = (CircleImageView) view
								.findViewById(R.id.iv_txiang);// 头像
						TextView tv_ncheng = (TextView) view
								.findViewById(R.id.tv_ncheng);// 用户昵称
						TextView tv_time = (TextView) view
								.findViewById(R.id.tv_time);// 时间
						TextView tv_huifu = (TextView) view
								.findViewById(R.id.tv_huifu);// 回复
						TextView tv_content = (TextView) view
								.findViewById(R.id.tv_content);// 回复内容
						ImageView iv_left = (ImageView) view
								.findViewById(R.id.iv_left);// 图片1
						ImageView iv_right = (ImageView) view
								.findViewById(R.id.iv_right);// 图片
						// Replying to a reply needs is_shenhe equal to 1. On a tap it switches to
						// mode 2, targets this reply and its author, then focuses the input and
						// toggles the keyboard.
						tv_huifu.setOnClickListener(new OnClickListener() {

							@Override
							public void onClick(View arg0) {
								if (SharePreferenceUtil.getSharedIntData(
										mcontext, "is_shenhe") != 1) {
									Tmsg("审核通过的认证用户用户才能回复");
									return;
								}
								anserType = 2;
								pid = mpid;
								to_uid = muid;
								et_sendmessage.requestFocus();
								InputMethodManager inputManager = (InputMethodManager) et_sendmessage
										.getContext().getSystemService(
												Context.INPUT_METHOD_SERVICE);
								inputManager
										.toggleSoftInput(
												0,
												InputMethodManager.HIDE_NOT_ALWAYS);

							}
						});
						final String picTxiangStr = anserListbean.getData()
								.get(i).getHead_url();
						// head_url may hold several comma-separated URLs, and only the first is
						// shown. For example "a.jpg,b.jpg" displays a.jpg.
						if (picTxiangStr != null && !"".equals(picTxiangStr)) {
							String images[] = picTxiangStr.split(",");
							ImageLoader.getInstance().displayImage(images[0],
									iv_txiang, UrlUtil.getImageOption());

						}
						final String phtoStr = anserListbean.getData().get(i)
								.getPic_list();
						// Like the avatar, only the first URL of pic_list goes into iv_left, and
						// tapping it opens that same image.
						if (phtoStr != null && !"".equals(phtoStr)) {
							String images[] = phtoStr.split(",");
							ImageLoader.getInstance().displayImage(images[0],
									iv_left, UrlUtil.getImageOption());  
							iv_left.setOnClickListener(new OnClickListener() {

								@Override
								public void onClick(View v) {
									StaticUtil.openImage(mcontext, images[0]);
								}
							});
						}
						tv_ncheng.setText(anserListbean.getData().get(i)
								.getContactors());
						tv_content.setText(anserListbean.getData().get(i)
								.getP_content());
						tv_time.setText(StaticUtil.getStandardDate(anserListbean.getData().get(i)
								.getCreate_tm()));
						lt_list.addView(view);
						// Nested replies are optional. A null info list adds no sub-rows.
						if (anserListbean.getData().get(i).getInfo() != null) {
							for (int j = 0; j < anserListbean.getData().get(i)
									.getInfo().size(); j++) {
								View view2 = LayoutInflater.from(mcontext)
										.inflate(R.layout.item_tbaanser2, null);
								String usernameStr = anserListbean.getData()
										.get(i).getInfo().get(j).getUser_name();
								String tonameStr = anserListbean.getData()
										.get(i).getInfo().get(j).getTo_name();
								String contentStr = anserListbean.getData()
										.get(i).getInfo().get(j).getP_content();
								// Null name or content fields become empty strings so that the
								// composed line never contains the text "null".
								if (usernameStr == null) {
									usernameStr = "";
								}
								if (tonameStr == null) {
									tonameStr = "";
								}
								if (contentStr == null) {
									contentStr = "";
								}

								// Builds the line "user回复 to : content". For example user "A",
								// target "B" and content "hi" give "A回复 B : hi". The user name and
								// the target name plus a trailing space are passed along with the
								// namecolor resource.
								StringFormatUtil spanStr = new StringFormatUtil(
										mcontext, usernameStr + "回复 " + tonameStr
												+ " " + ": " + contentStr,
										usernameStr, tonameStr + " ",
										R.color.namecolor).fillColor2();
								TextView tv_content2 = (TextView) view2
										.findViewById(R.id.tv_content);
								tv_content2.setText(spanStr.getResult());
								// Final copies of the loop indexes, so the listener can look up
								// this nested reply's author in anserListbean when clicked.
								final int position1 = i;
								final int position2 = j;
								view2.setOnClickListener(new OnClickListener() {

									@Override
									public void onClick(View arg0) {
										if (SharePreferenceUtil
												.getSharedIntData(
														mcontext,
														"is_shenhe") != 1) {
											Tmsg("审核通过的认证用户用户才能回复");
											return;
										}
										anserType = 2;
										pid = mpid;
										// pid stays the id of the top-level reply, while to_uid is
										// the author of the nested reply that was tapped.
										to_uid = anserListbean.getData()
												.get(position1).getInfo()
												.get(position2).getUid();
										et_sendmessage.requestFocus();
										InputMethodManager inputManager = (InputMethodManager) et_sendmessage
												.getContext()
												.getSystemService(
														Context.INPUT_METHOD_SERVICE);
										inputManager
												.toggleSoftInput(
														0,
														InputMethodManager.HIDE_NOT_ALWAYS);

									}
								});
								lt_list.addView(view2);

							}
						}
					}
				} else {

					Tmsg(anserListbean.getStatus().getError_desc());
				}

			}
		});
	}

	/**
	 * 1 replies to the post itself and 2 replies to a reply. It returns to 1 after a successful
	 * send.
	 */
	private int anserType = 1;//1回复贴子，2回复评价

	/**
	 * Rejects empty text. Mode 1 sends uid, tid, content and, if filePath is set, the file as
	 * "pics" with type image/png. Mode 2 sends uid, tid, content, to_uid and pid, with no image.
	 */
	public void sendMsg() {
		String et_sendmessageStr = et_sendmessage.getText().toString();
		if (et_sendmessageStr.equals("")) {
			Tmsg("请输入回复文字！");
			return;
		}
		BaseRequestParamsWithFile params = new BaseRequestParamsWithFile(
				mcontext);
		if (anserType == 1) {
			params.addBodyParameter("uid", SharePreferenceUtil
					.getSharedStringData(mcontext.getApplicationContext(),
							"userid"));
			params.addBodyParameter("tid", mdata.getId());
			params.addBodyParameter("content", et_sendmessageStr);
			if (filePath != null) {
				params.addBodyParameter("pics", new File(filePath), "image/png");
			}
		} else {
			params.addBodyParameter("uid", SharePreferenceUtil
					.getSharedStringData(mcontext.getApplicationContext(),
							"userid"));
			params.addBodyParameter("tid", mdata.getId());
			params.addBodyParameter("content", et_sendmessageStr);
			params.addBodyParameter("to_uid", to_uid);
			params.addBodyParameter("pid", pid);
		}

		showProgress();
		final HttpUtils http = new HttpUtils();
		// Reuses the session cookies saved by an earlier request, if any.
		if (UrlUtil.cookieStore != null) {
			http.configCookieStore(UrlUtil.cookieStore);
		}
		http.send(HttpRequest.HttpMethod.POST,
				"http://203.0.113.10/carfriend/?url=//bbs&act=addBack", params,
				new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException arg0, String arg1) {
						dismissProgress();
						Log.v("getSortList", arg1);
					}

					@Override
					public void onSuccess(ResponseInfo<String> arg0) {
						dismissProgress();
						Log.v("getSortList", arg0.result);
						// The first successful response's cookie store is kept in UrlUtil. Later
						// send and like requests then carry the same session.
						DefaultHttpClient dh = (DefaultHttpClient) http
								.getHttpClient();
						if (UrlUtil.cookieStore == null) {
							UrlUtil.cookieStore = dh.getCookieStore();
						}

						BaseCyhuiBean homeactivitybean = new Gson().fromJson(
								arg0.result, BaseCyhuiBean.class);
						if ("1".equals(homeactivitybean.getStatus()
								.getSucceed())) {
							Tmsg("发送成功");
							// After a successful send: back to mode 1, clear the text, reset the
							// photo thumbnail, drop the attachment, hide the keyboard and reload
							// the replies so the new one appears.
							anserType = 1;
							et_sendmessage.setText("");
							iv_photo_up.setImageResource(R.drawable.photoleft);
							filePath = null;
							// 得到InputMethodManager的实例
							InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
							imm.hideSoftInputFromWindow(
									et_sendmessage.getWindowToken(), 0);
							tiebaList();

						} else {
							Tmsg(homeactivitybean.getStatus()
									.getError_desc());

						}

					}
				});

	}

	/**
	 * Sends the like for this post with the stored uid and the post's tid, reusing the saved
	 * cookies if any. On success only the like icon changes.
	 */
	public void dianzan() {
		BaseRequestParamsWithFile params = new BaseRequestParamsWithFile(
				mcontext);
		params.addBodyParameter("uid", SharePreferenceUtil
				.getSharedStringData(mcontext.getApplicationContext(), "userid"));
		params.addBodyParameter("tid", mdata.getId());
		showProgress();
		final HttpUtils http = new HttpUtils();
		if (UrlUtil.cookieStore != null) {
			http.configCookieStore(UrlUtil.cookieStore);
		}
		http.send(HttpRequest.HttpMethod.POST,
				"http://203.0.113.10/carfriend/?url=//bbs&act=zan", params, new RequestCallBack<String>() {

			@Override
			public void onFailure(HttpException arg0, String arg1) {
				dismissProgress();
				Log.v("getSortList", arg1);
			}

			@Override
			public void onSuccess(ResponseInfo<String> arg0) {
				dismissProgress();
				Log.v("getSortList", arg0.result);
				DefaultHttpClient dh = (DefaultHttpClient) http
						.getHttpClient();
				if (UrlUtil.cookieStore == null) {
					UrlUtil.cookieStore = dh.getCookieStore();
				}

				BaseCyhuiBean homeactivitybean = new Gson().fromJson(
						arg0.result, BaseCyhuiBean.class);
				if ("1".equals(homeactivitybean.getStatus().getSucceed())) {
					Tmsg("成功");
					iv_dzan.setImageResource(com.baidu.navisdk.R.drawable.nsdk_drawable_rg_ic_turn_outferry);// 是否赞过
				} else {
					Tmsg(homeactivitybean.getStatus().getError_desc());

				}

			}
		});

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

	}

	/**
	 * 贴吧内容
	 */
	private void initView() {
		// Fills the post header. A zan value of "1" picks the liked icon and any other non-null
		// value picks the other icon. A null value leaves the icon from the layout.
		if (mdata != null) {
			tv_content.setText(mdata.getContent());
			tv_ncheng1.setText(mdata.getContactors());
			tv_time1.setText(StaticUtil.getStandardDate(mdata.getCreate_tm()));
			tv_zannum.setText(mdata.getZ_num());
			if (mdata.getZan() != null) {
				if (mdata.getZan().equals("1")) {
					iv_dzan.setImageResource(com.baidu.navisdk.R.drawable.nsdk_drawable_rg_ic_turn_outferry);// 是否赞过

				} else {
					iv_dzan.setImageResource(com.baidu.navisdk.R.drawable.nsdk_drawable_rg_ic_turn_left_side_s);// 是否赞过

				}
			}
			final String picTxiangStr = mdata.getHead_url();
			if (picTxiangStr != null && !"".equals(picTxiangStr)) {
				String images[] = picTxiangStr.split(",");
				ImageLoader.getInstance().displayImage(images[0], iv_txiang1,
						UrlUtil.getImageOption());

			}
			// Only pulling from the top is enabled, and it reloads the replies. The pull-up
			// handler does nothing.
			mPullRefreshScrollView = (PullToRefreshScrollViewExtend) findViewById(R.id.pull_refresh_scrollview);
			mPullRefreshScrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
			mPullRefreshScrollView
					.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {

						@Override
						public void onPullDownToRefresh(
								PullToRefreshBase<ScrollView> refreshView) {
							if (mdata != null) {
								tiebaList();
							}

						}

						@Override
						public void onPullUpToRefresh(
								PullToRefreshBase<ScrollView> refreshView) {

						}
					});

			mScrollView = mPullRefreshScrollView.getRefreshableView();
			// The first reply load happens here, after the refresh view is assigned, because the
			// callbacks use it.
			tiebaList();
		}
	}

	/**************** 图片选择 ********************************************/
	private void selectImage() {
		// The dialog picks an action by comparing the tapped label text. Renaming an item must
		// also change the matching branch.
		final CharSequence[] items = { "拍照", "从相册里选择", "取消" };

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("添加照片");
		builder.setItems(items, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int item) {
				if (items[item].equals("拍照")) {

					takePicture();

				} else if (items[item].equals("从相册里选择")) {

					chooseImage();

				} else if (items[item].equals("取消")) {
					dialog.dismiss();
				}
			}
		});

		builder.show();
	}

	/**
	 * 拍照
	 */
	private void takePicture() {
		// The type is recorded before choose() so it can be saved and restored. On an exception
		// the stack trace is printed and filePath keeps its previous value.
		chooserType = ChooserType.REQUEST_CAPTURE_PICTURE;
		imageChooserManager = new ImageChooserManager(this,
				ChooserType.REQUEST_CAPTURE_PICTURE, true);
		imageChooserManager.setImageChooserListener(this);
		try {
			filePath = imageChooserManager.choose();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * 选择照片
	 */
	private void chooseImage() {
		// Same flow as takePicture, but it opens the gallery instead of the camera.
		chooserType = ChooserType.REQUEST_PICK_PICTURE;
		imageChooserManager = new ImageChooserManager(this,
				ChooserType.REQUEST_PICK_PICTURE, true);
		imageChooserManager.setImageChooserListener(this);
		try {
			filePath = imageChooserManager.choose();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * saving state
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// Saves the chooser type and the pending image path. onRestoreInstanceState reads them
		// back and shows the thumbnail again.
		outState.putInt("chooser_type", chooserType);
		outState.putString("upphotofilePath", filePath);
		super.onSaveInstanceState(outState);
	}

	/**
	 * restoring state
	 */
	@Override
	protected void onRestoreInstanceState(@NonNull Bundle savedInstanceState) {
		if (savedInstanceState != null) {
			if (savedInstanceState.containsKey("chooser_type")) {
				chooserType = savedInstanceState.getInt("chooser_type");
			}

			// A missing key gives null, which leaves no attachment and no thumbnail reload.
			filePath = savedInstanceState.getString("upphotofilePath");
			if (filePath != null) {
				loadImage(iv_photo_up, filePath);
			}

		}
		super.onRestoreInstanceState(savedInstanceState);
	}

	/**
	 * callbacks
	 */

	@Override
	public void onError(String s) {

	}

	/**
	 * The chooser's callback is switched to the UI thread before it touches views. The chosen
	 * image's original path replaces filePath and is shown in iv_photo_up.
	 */
	@Override
	public void onImageChosen(final ChosenImage image) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {

				if (image != null) {
					// 更改需要提交的图片的路径
					filePath = image.getFilePathOriginal();
					loadImage(iv_photo_up, filePath);
				} else {
					Log.i("dsss", "Chosen Image: Is null");
				}
			}
		});

	}

	/**
	 * Loads a local file into the view with Picasso, fitted and centred inside. Both callbacks
	 * only log the path.
	 */
	private void loadImage(final ImageView iv, final String path) {
		Picasso.with(mcontext).load(Uri.fromFile(new File(path))).fit()
				.centerInside()
				.into(iv, new com.squareup.picasso.Callback() {
					@Override
					public void onSuccess() {
						Log.i("loadImage",
								"Picasso Success Loading Thumbnail - " + path);
					}

					@Override
					public void onError() {
						Log.i("loadImage",
								"Picasso Error Loading Thumbnail Small - "
										+ path);
					}
				});
	}

	/**
	 * Shared handler for the injected clickable views. Sending needs is_shenhe equal to 1. Liking
	 * and picking a photo have no such check.
	 */
	@Override
	public void onClick(View view) {
		switch (view.getId()) {

		case R.id.iv_photo_up:
			selectImage();
			break;
		case R.id.btn_send:
			if (SharePreferenceUtil
					.getSharedIntData(mcontext, "is_shenhe") != 1) {
				Tmsg("审核通过的认证用户用户才能回复");
				return;
			}
			sendMsg();
			break;
		case R.id.iv_dzan:
			dianzan();
			break;
		default:
			break;
		}
	}

}
