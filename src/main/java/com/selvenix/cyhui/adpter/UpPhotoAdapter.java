/*
 * Backs an AdapterView of photo thumbnails built from a list of strings, where each entry is a
 * remote URL, a local file path or an empty string. getView picks the loader from the entry's
 * form. It also wires a close icon that reports the row position to a MyUpphotoOnClickLisner set
 * through setMlisner, leaving any removal to that listener.
 */
package com.selvenix.cyhui.adpter;

import android.content.Context;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.dorvalin.cyhui.R;
import com.dorvalin.mobileshop.util.UrlUtil;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.List;

public class UpPhotoAdapter extends BaseAdapter {
	private Context context;
	private List<String> mList;
	public UpPhotoAdapter(Context context, List<String> shangjiaList ) {
		super();
		this.context = context;
		this.mList = shangjiaList;
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Loads a local file through Picasso, scaled with fit() and centerInside() to the ImageView's
	 * measured size. Success and failure are only logged with the path.
	 */
	private void loadImage(final ImageView iv, final String path) {
		Picasso.with(context).load(Uri.fromFile(new File(path))).fit()
				.centerInside().into(iv, new Callback() {

					@Override
					public void onSuccess() {
						Log.i("loadImage", "Picasso Success Loading Thumbnail - " + path);
					}

					@Override
					public void onError() {
						Log.i("loadImage", "Picasso Error Loading Thumbnail Small - " + path);
					}
				});
	}


	/**
	 * Read when a click happens rather than when the row is bound, so a listener set after rows
	 * are shown still receives clicks; while it is null, close clicks do nothing.
	 */
	private MyUpphotoOnClickLisner mlisner=null;



	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View view = LayoutInflater.from(context).inflate(R.layout.item_uploadphoto, null);
		ImageView iv_image_photo = (ImageView) view.findViewById(R.id.iv_photo);
		ImageView iv_image_colse = (ImageView) view.findViewById(R.id.iv_close);
		// An empty entry shows no image and hides its close icon, so that slot offers no delete
		// click.
		if(mList.get(position).equals("")){
			iv_image_colse.setVisibility(View.GONE);
		}else {
			// remote URLs go through ImageLoader, local file paths through Picasso
			if(mList.get(position).contains("http")){
				ImageLoader.getInstance().displayImage(mList.get(position), iv_image_photo,
						UrlUtil.getImageOption());
			}else {
				loadImage(iv_image_photo, mList.get(position));
			}

		}
		iv_image_colse.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(mlisner!=null){
					// Reports the position captured at bind time, so the list and the shown rows
					// must be kept in step with notifyDataSetChanged after any removal.
					mlisner.DeleteClick(position);
		}
			}
		});
		return view;
	}
	public interface MyUpphotoOnClickLisner {
		void DeleteClick(int position);

	}
	public void setMlisner(MyUpphotoOnClickLisner mliner) {
		this.mlisner = mliner;
	}
	
	
	
	

}
