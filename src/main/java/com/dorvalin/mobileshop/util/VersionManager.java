/*
 * Compares the server's versionCode with the installed one and, when the server's is higher, shows
 * a dialog whose positive button opens the download link. A static flag on UrlUtil, once set,
 * suppresses later optional prompts. A required update is shown every time and cannot be
 * cancelled.
 */
package com.dorvalin.mobileshop.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

/**
 * 版本检查：服务器版本比安装的新时显示更新说明，可去下载新版本；必须更新时不能跳过
 */
public class VersionManager {
	private final Activity activity;
	private final Update update;

	public VersionManager(Activity activity, Update update) {
		this.activity = activity;
		this.update = update;
	}

	public void checkAppUpdate(boolean showLatest) {
		int installed;
		try {
			// If the package lookup fails, the check ends silently.
			installed = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			return;
		}
		// Equal codes count as current: with server 12 and installed 12, only the optional toast
		// appears.
		if (update.getVersionCode() <= installed) {
			if (showLatest) {
				Toast.makeText(activity, "已是最新版本", Toast.LENGTH_SHORT).show();
			}
			return;
		}
		if (UrlUtil.isHasshowUpdata && !update.mustUpdate) {
			return;
		}
		// Set before the dialog is shown, so a second check that runs while this dialog is open
		// does not stack another optional prompt.
		UrlUtil.isHasshowUpdata = true;
		AlertDialog.Builder builder = new AlertDialog.Builder(activity).setTitle("发现新版本")
				.setMessage(update.getUpdateLog()).setCancelable(!update.mustUpdate)
				.setPositiveButton("立即更新", null);
		if (!update.mustUpdate) {
			builder.setNegativeButton("以后再说", null);
		}
		// A button made with setPositiveButton always dismisses the dialog, so its listener is
		// replaced after show. getButton returns null before show.
		final AlertDialog dialog = builder.show();
		// 必须更新时点“立即更新”后对话框不关闭
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Opens the link with whichever app handles ACTION_VIEW for that Uri.
				activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(update.getDownloadUrl())));
				if (!update.mustUpdate) {
					dialog.dismiss();
				}
			}
		});
	}
}
