/*
 * Shows the reviews for one product. onCreateView reads the "goodId" argument, inflates the layout
 * and calls getcomentList, which posts that id and, on success, builds one row per review into the
 * lincomment container. The request runs asynchronously, so its callback fills commentList and the
 * layout after the view has already been returned. A progress indicator from the host activity is
 * shown before the request and dismissed in both callbacks.
 */
package com.dorvalin.mobileshop.fragment;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.dorvalin.cyhui.R;
import com.dorvalin.mobileshop.base.BaseFragment;
import com.dorvalin.mobileshop.bean.CommentBean;

import java.util.ArrayList;
import java.util.List;

public class PrdPingjiaFragment extends BaseFragment {
	private View view;
	LinearLayout view_lin;
	private List<CommentBean.CommentInfo> commentList = new ArrayList<CommentBean.CommentInfo>();
    private String goodId;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		// getArguments() must carry a "goodId" string; it is sent as the sellerGoodsId body
		// parameter.
		goodId=getArguments().getString("goodId");
		view = inflater
				.inflate(R.layout.fragment_prd_pingjia, container, false);
		view_lin = (LinearLayout) view.findViewById(R.id.lincomment);
		getcomentList();
		return view;
	}
	@SuppressLint("NewApi")
	public void getcomentList(){
		this.getBaseActivity().showProgress();
		RequestParams params=new RequestParams();
		params.addBodyParameter("sellerGoodsId", goodId);
		HttpUtils httpUtils = new HttpUtils();
			httpUtils.send(HttpRequest.HttpMethod.POST, "http://203.0.113.10:8000//app/sellerGoodsReplyList.action", params,
				new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException arg0, String arg1) {
					getBaseActivity().dismissProgress();
					}

					@Override
					public void onSuccess(ResponseInfo<String> arg0) {
						Log.v("", arg0.result);
						getBaseActivity().dismissProgress();
						CommentBean bean = new Gson().fromJson(
								arg0.result, CommentBean.class);
						// Rows are built only when the response's error field is exactly "ok"; any
						// other value leaves the layout as it was.
						if ("ok".equals(bean.getError())) {
							Log.v("-0---------", bean.getResult().toString());
							// commentList is emptied before the new results are copied in, so it
							// holds only the latest response.
							commentList.clear();
							commentList.addAll(bean.getResult());
							for (int i = 0; i < commentList.size(); i++) {
									LinearLayout convertView=(LinearLayout)LayoutInflater.from(getBaseActivity()).inflate(R.layout.item_coment_list, null);
									RatingBar ratebar=(RatingBar) convertView.findViewById(R.id.app_ratingbar);
									TextView tvdata=(TextView) convertView.findViewById(R.id.tv_commentdata);
									TextView tvcomment=(TextView) convertView.findViewById(R.id.tv_comment);
									// The star value arrives as text and is parsed to a float, so
									// "4" shows four stars.
									ratebar.setRating(Float.parseFloat(commentList.get(i).getStar()));
									tvdata.setText(commentList.get(i).getDates());
									tvcomment.setText(commentList.get(i).getContent());
									// This one-pixel-high, full-width view is the divider between
									// rows; it is added only when the current row is not the last,
									// so three reviews get two dividers.
									View view=new View(getBaseActivity());
									view.setBackgroundColor(view.getResources().getColor(R.color.bl_color_gray_lite));
									view.setLayoutParams(new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, 1));
									view_lin.addView(convertView);
									if(i!=commentList.size()-1){
									view_lin.addView(view);
								    }
									// The check runs after the row is added, so indices 0 through
									// 21 are drawn and at most 22 reviews appear; a list of 30
									// stops after the 22nd.
									if (i>20) {
										break;
								     }
				            }
				      }
                 }
				});
	}
}
