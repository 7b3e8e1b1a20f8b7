/*
 * Adds an image carousel to a BaseActivity. initViewPager splits a comma-separated URL string into
 * one ImageView page per non-blank entry, each with a matching indicator dot, and keeps the dots
 * in step with the selected page. It needs the viewpager and ll_point views, so call it after
 * setContentView.
 */
package com.dorvalin.mobileshop.base;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dorvalin.cyhui.R;
import com.dorvalin.mobileshop.fragment.ViewPagerAdapter;
import com.dorvalin.mobileshop.util.StaticUtil;
import com.dorvalin.mobileshop.util.UrlUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 详情页顶部的图片轮播：viewpager显示图片，ll_point显示圆点，点图片看大图
 */
public class BaseViewpaperActivity extends BaseActivity {

	public void initViewPager(String imgs) {
		ViewPager viewPager = (ViewPager) findViewById(R.id.viewpager);
		final LinearLayout points = (LinearLayout) findViewById(R.id.ll_point);
		List<View> views = new ArrayList<View>();
		// Clearing the old dots keeps repeated calls from appending duplicates, so pages and dots
		// stay equal in number.
		points.removeAllViews();
		// null becomes an empty string; "a.jpg, ,b.jpg" yields two pages, while null yields none.
		for (final String img : (imgs == null ? "" : imgs).split(",")) {
			if ("".equals(img.trim())) {
				continue;
			}
			ImageView iv = new ImageView(this);
			iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
			ImageLoader.getInstance().displayImage(img.trim(), iv, UrlUtil.getImageOption());
			iv.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Opens the trimmed URL captured for this page.
					StaticUtil.openImage(mcontext, img.trim());
				}
			});
			views.add(iv);
			ImageView point = new ImageView(this);
			point.setImageResource(R.drawable.point_normal);
			point.setPadding(4, 0, 4, 0);
			points.addView(point);
		}
		viewPager.setAdapter(new ViewPagerAdapter(views));
		ViewPager.OnPageChangeListener listener = new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				for (int i = 0; i < points.getChildCount(); i++) {
					((ImageView) points.getChildAt(i)).setImageResource(
							i == position ? R.drawable.point_selected : R.drawable.point_normal);
				}
			}
		};
		viewPager.setOnPageChangeListener(listener);
		// Called by hand because setting the adapter does not report page 0 as selected; with no
		// pages the loop marks nothing.
		listener.onPageSelected(0);
	}
}
