/* Stand-in for kbeanie image-chooser's ImageChooserManager: starts the system's pick or capture intent for the
 * activity's result and turns the result into a local file for the listener (stubs/, see README) */
package com.kbeanie.imagechooser.api;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class ImageChooserManager {
	private final Activity activity;
	private final int type;
	private ImageChooserListener listener;
	private String filePath;

	/**
	 * shouldCreateThumbnails is ignored here; the library makes thumbnails when it is true.
	 */
	public ImageChooserManager(Activity activity, int type, boolean shouldCreateThumbnails) {
		this.activity = activity;
		this.type = type;
	}

	public void setImageChooserListener(ImageChooserListener listener) {
		this.listener = listener;
	}

	/** For a capture, gives the file the camera writes into (keep it for {@link #reinitialize}); null for a pick. */
	public String choose() throws Exception {
		Intent intent;
		if (type == ChooserType.REQUEST_CAPTURE_PICTURE) {
			filePath = newFile().getAbsolutePath();
			Uri out = Uri.fromFile(new File(filePath));
			// Our own ClipData keeps the platform from turning the file URI into a MediaStore one.
			intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, out);
			intent.setClipData(ClipData.newRawUri("", out));
			intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
		} else if (type == ChooserType.REQUEST_PICK_PICTURE) {
			filePath = null;
			intent = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
		} else {
			throw new IllegalArgumentException("Cannot choose for type " + type);
		}
		activity.startActivityForResult(intent, type);
		return filePath;
	}

	public void reinitialize(String path) {
		filePath = path;
	}

	/**
	 * Calls the listener on the calling thread; the library calls it from a worker thread.
	 */
	public void submit(int requestCode, Intent data) {
		String path;
		try {
			path = resolve(requestCode, data);
		} catch (Exception e) {
			listener.onError("Could not read the image: " + e);
			return;
		}
		if (path == null) {
			listener.onError("No image was chosen");
		} else {
			listener.onImageChosen(new ChosenImage(path));
		}
	}

	private String resolve(int requestCode, Intent data) throws Exception {
		if (requestCode == ChooserType.REQUEST_CAPTURE_PICTURE && filePath != null
				&& new File(filePath).length() > 0) {
			return filePath;
		}
		Uri uri = data == null ? null : data.getData();
		if (uri == null) {
			return null;
		}
		if ("file".equals(uri.getScheme())) {
			return uri.getPath();
		}
		File out = newFile();
		InputStream in = activity.getContentResolver().openInputStream(uri);
		OutputStream os = new FileOutputStream(out);
		try {
			byte[] buf = new byte[8192];
			for (int n; (n = in.read(buf)) > 0;) {
				os.write(buf, 0, n);
			}
		} finally {
			os.close();
			in.close();
		}
		return out.getAbsolutePath();
	}

	private File newFile() {
		File dir = activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
		if (dir == null || !(dir.isDirectory() || dir.mkdirs())) {
			dir = activity.getCacheDir();
		}
		return new File(dir, "img_" + System.currentTimeMillis() + ".jpg");
	}
}
