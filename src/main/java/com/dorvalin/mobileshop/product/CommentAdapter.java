/*
 * Fills review rows with a star rating, a date and the text from a list of comment entries, and
 * reuses convertView when the list passes one in.
 */
package com.dorvalin.mobileshop.product;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RatingBar;
import android.widget.TextView;

import com.dorvalin.cyhui.R;
import com.dorvalin.mobileshop.bean.CommentBean;

import java.util.List;

/**
 * 商品评论适配器
 */
public class CommentAdapter extends BaseAdapter {
	private List<CommentBean.CommentInfo> commentList;
	private Context context;

	/**
	 * The list is kept by reference, so changes made to it appear after notifyDataSetChanged.
	 */
	public CommentAdapter(Context context, List<CommentBean.CommentInfo> ctList) {
		this.commentList = ctList;
		this.context=context;
	}

	@Override
	public int getCount() {
		Log.v("-0---------","aaaadddddddddddddddddddddddddddddddd"+commentList.size());
		return commentList.size();
		
		
	}

	@Override
	public Object getItem(int position) {
		return commentList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Log.v("-0---------", "3333333333333333333333333333ddddddd");
		// Inflates only when there is no recycled view; otherwise the recycled row's fields are
		// overwritten below.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_coment_list, null);
		}
		
		// The star value arrives as a string and is parsed with Float.parseFloat, so "4.5" becomes
		// 4.5f and text that is not a number throws NumberFormatException.
		RatingBar ratebar = (RatingBar) convertView.findViewById(R.id.app_ratingbar);
		TextView tvdata = (TextView) convertView.findViewById(R.id.tv_commentdata);
		TextView tvcomment = (TextView) convertView.findViewById(R.id.tv_comment);
		
		//评分
		ratebar.setRating(Float.parseFloat(commentList.get(position).getStar()));
		//添加时间
		tvdata.setText(commentList.get(position).getDates());
		//内容
		tvcomment.setText(commentList.get(position).getContent());


		return convertView;
	}
}
