/* Stand-in for the capture-photo sample's CapturePhoto: takes a photo with the camera into an album file, or
 * picks one from the gallery, and shows the result scaled into an ImageView (stubs/, see README) */
package ro.obvolor.android.capturephoto.util;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.widget.ImageView;

import java.io.File;
import java.io.InputStream;

public class CapturePhoto {
	public static final int SHOT_IMAGE = 1;
	public static final int PICK_IMAGE = 2;

	private final Activity activity;
	private final Fragment fragment;
	private final AlbumStorageDirFactory albumDirFactory = new FroyoAlbumDirFactory();
	private int actionCode;
	private String currentPhotoPath;

	public CapturePhoto(Activity activity, Fragment fragment) {
		this.activity = activity;
		this.fragment = fragment;
	}

	public int getActionCode() {
		return actionCode;
	}

	/** actionCode 1 opens the camera into a new album file, 2 the gallery; the result comes back with requestCode. */
	public void dispatchTakePictureIntent(int actionCode, int requestCode) {
		this.actionCode = actionCode;
		Intent intent;
		if (actionCode == SHOT_IMAGE) {
			File dir = albumDirFactory.getAlbumStorageDir(
					activity.getApplicationInfo().loadLabel(activity.getPackageManager()).toString());
			if (!dir.isDirectory() && !dir.mkdirs()) {
				dir = activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
			}
			File f = new File(dir != null ? dir : activity.getCacheDir(), "IMG_" + System.currentTimeMillis() + ".jpg");
			currentPhotoPath = f.getAbsolutePath();
			Uri out = Uri.fromFile(f);
			// Our own ClipData keeps the platform from turning the file URI into a MediaStore one.
			intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, out);
			intent.setClipData(ClipData.newRawUri("", out));
			intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
		} else {
			intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		}
		if (fragment != null) {
			fragment.startActivityForResult(intent, requestCode);
		} else {
			activity.startActivityForResult(intent, requestCode);
		}
	}

	/** Shows the gallery picture at uri in imageView. */
	public void handleMediaPhoto(Uri uri, ImageView imageView) {
		try {
			BitmapFactory.Options o = new BitmapFactory.Options();
			o.inJustDecodeBounds = true;
			decode(uri, o);
			o.inSampleSize = sampleSize(o, imageView);
			o.inJustDecodeBounds = false;
			Bitmap b = decode(uri, o);
			if (b != null) {
				imageView.setImageBitmap(b);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** Shows the photo the camera just took in imageView and announces it to the gallery. */
	public void handleTopPhoto(ImageView imageView) {
		if (currentPhotoPath == null) {
			return;
		}
		BitmapFactory.Options o = new BitmapFactory.Options();
		o.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(currentPhotoPath, o);
		o.inSampleSize = sampleSize(o, imageView);
		o.inJustDecodeBounds = false;
		Bitmap b = BitmapFactory.decodeFile(currentPhotoPath, o);
		if (b != null) {
			imageView.setImageBitmap(b);
			activity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
					Uri.fromFile(new File(currentPhotoPath))));
		}
		currentPhotoPath = null;
	}

	private Bitmap decode(Uri uri, BitmapFactory.Options o) throws Exception {
		InputStream in = activity.getContentResolver().openInputStream(uri);
		try {
			return BitmapFactory.decodeStream(in, null, o);
		} finally {
			in.close();
		}
	}

	private static int sampleSize(BitmapFactory.Options o, ImageView v) {
		int w = v.getWidth() > 0 ? v.getWidth() : 512;
		int h = v.getHeight() > 0 ? v.getHeight() : 512;
		return Math.max(1, Math.min(o.outWidth / w, o.outHeight / h));
	}
}
