/*
 * Base for screens that attach photos. InitPhotoGridview binds mphotoList to the gv_photo grid,
 * where a trailing empty-string entry is the add slot. Tapping the slot offers camera or gallery
 * through ImageChooserManager. The chosen path arrives in onImageChosen and is inserted before the
 * slot, and the slot is dropped once the limit is reached; deleting brings it back. chooserType
 * and filePath are saved across recreation, so a result that lands in a new instance can still be
 * processed.
 */
package com.dorvalin.mobileshop.base;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.dorvalin.cyhui.R;
import com.kbeanie.imagechooser.api.ChooserType;
import com.kbeanie.imagechooser.api.ChosenImage;
import com.kbeanie.imagechooser.api.ImageChooserListener;
import com.kbeanie.imagechooser.api.ImageChooserManager;
import com.selvenix.cyhui.adpter.UpPhotoAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 上传图片的界面基类：gv_photo显示mphotoList，最后一格""为添加按钮，点它拍照或从相册选择
 */
public class UpphotobaseActivity extends BaseActivity implements ImageChooserListener {
	protected List<String> mphotoList = new ArrayList<String>();
	protected UpPhotoAdapter photoadapter;
	/**
	 * Maximum number of real photos, 3 by default; the add slot is not counted.
	 */
	private int limitPhotoNum = 3;
	private int chooserType;
	private String filePath;
	private ImageChooserManager imageChooserManager;

	public void setLimitPhotoNum(int limitPhotoNum) {
		this.limitPhotoNum = limitPhotoNum;
	}

	public int getLimitPhotoNum() {
		return limitPhotoNum;
	}

	public void InitPhotoGridview() {
		// The slot is added only to an empty list, so a list prefilled before this call needs its
		// own trailing slot to allow adding.
		if (mphotoList.isEmpty()) {
			mphotoList.add("");
		}
		photoadapter = new UpPhotoAdapter(this, mphotoList);
		photoadapter.setMlisner(new UpPhotoAdapter.MyUpphotoOnClickLisner() {
			@Override
			public void DeleteClick(int position) {
				mphotoList.remove(position);
				// After a delete at the limit there is no slot, so it is re-added; with limit 3,
				// deleting b from [a,b,c] gives [a,c,slot].
				if (!mphotoList.contains("")) {
					mphotoList.add("");
				}
				photoadapter.notifyDataSetChanged();
			}
		});
		GridView gridView = (GridView) findViewById(R.id.gv_photo);
		gridView.setAdapter(photoadapter);
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Only the add slot reacts; taps on photos do nothing here.
				if ("".equals(mphotoList.get(position))) {
					choosePhoto();
				}
			}
		});
	}

	private void choosePhoto() {
		new AlertDialog.Builder(mcontext).setItems(new String[] { "拍照", "从相册选择" },
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Index 0, the first item, takes a picture; any other index picks from the
						// gallery.
						chooserType = which == 0 ? ChooserType.REQUEST_CAPTURE_PICTURE
								: ChooserType.REQUEST_PICK_PICTURE;
						imageChooserManager = new ImageChooserManager(UpphotobaseActivity.this, chooserType, true);
						imageChooserManager.setImageChooserListener(UpphotobaseActivity.this);
						try {
							// The returned path is kept so a captured photo can still be resolved
							// if the manager is rebuilt in onActivityResult.
							filePath = imageChooserManager.choose();
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}).show();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK && (requestCode == ChooserType.REQUEST_CAPTURE_PICTURE
				|| requestCode == ChooserType.REQUEST_PICK_PICTURE)) {
			// The manager is null when the activity was recreated while the chooser was open, so
			// it is rebuilt from the saved type and path before submitting.
			if (imageChooserManager == null) {
				imageChooserManager = new ImageChooserManager(this, chooserType, true);
				imageChooserManager.setImageChooserListener(this);
				imageChooserManager.reinitialize(filePath);
			}
			imageChooserManager.submit(requestCode, data);
		}
	}

	@Override
	public void onImageChosen(final ChosenImage image) {
		// List and adapter changes are made on the main thread, where the grid reads them.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Inserts before the last entry, the add slot: [a,slot] becomes [a,b,slot].
				mphotoList.add(mphotoList.size() - 1, image.getFilePathOriginal());
				// With limit 3, [a,b,c,slot] gives 4-1 = 3, so the slot is removed and no more
				// photos can be added.
				if (mphotoList.size() - 1 == getLimitPhotoNum()) {
					mphotoList.remove(mphotoList.size() - 1);
				}
				photoadapter.notifyDataSetChanged();
			}
		});
	}

	@Override
	public void onError(String reason) {
		Tmsg(reason);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// These keys must match the ones read in onRestoreInstanceState.
		outState.putInt("chooser_type", chooserType);
		outState.putString("upphotofilePath", filePath);
		super.onSaveInstanceState(outState);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		chooserType = savedInstanceState.getInt("chooser_type");
		filePath = savedInstanceState.getString("upphotofilePath");
		super.onRestoreInstanceState(savedInstanceState);
	}
}
