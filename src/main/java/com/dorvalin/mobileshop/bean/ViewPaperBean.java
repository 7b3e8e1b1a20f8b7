/*
 * Keeps the state of a paged view on top of BannerBean: the page Views, the ImageView array
 * points, the current index, a top image count and the ViewPagerAdapter. It only stores
 * references, and no method updates one value when another changes, so callers must keep index,
 * points and views in step.
 */
package com.dorvalin.mobileshop.bean;

import android.view.View;
import android.widget.ImageView;

import com.dorvalin.mobileshop.fragment.ViewPagerAdapter;

import java.util.ArrayList;

public class ViewPaperBean extends BannerBean {
	private ArrayList<View> views;
	private ImageView[] points;
	private int currentIndex;


	public ArrayList<View> getViews() {
		return views;
	}

	public void setViews(ArrayList<View> views) {
		this.views = views;
	}

	public ImageView[] getPoints() {
		return points;
	}

	/**
	 * The array itself is stored, not a copy, so writes through getPoints change what every holder
	 * of this bean sees.
	 */
	public void setPoints(ImageView[] points) {
		this.points = points;
	}

	public int getCurrentIndex() {
		return currentIndex;
	}

	public void setCurrentIndex(int currentIndex) {
		this.currentIndex = currentIndex;
	}

	private int topImageCount = 0;

	public int getTopImageCount() {
		return topImageCount;
	}

	public void setTopImageCount(int topImageCount) {
		this.topImageCount = topImageCount;
	}

	public ViewPagerAdapter getVpAdapter() {
		return vpAdapter;
	}

	public void setVpAdapter(ViewPagerAdapter vpAdapter) {
		this.vpAdapter = vpAdapter;
	}

	private ViewPagerAdapter vpAdapter;

}
