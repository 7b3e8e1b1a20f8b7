/*
 * Full-screen picture viewer that loads the URL in the "image" extra into its single ImageView
 * with the shared image options. It closes itself when that picture is tapped.
 */
package wst.webview;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.dorvalin.cyhui.R;
import com.dorvalin.mobileshop.base.BaseActivity;
import com.dorvalin.mobileshop.util.UrlUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 查看大图，图片地址由extra image传入，点击关闭
 */
public class ShowWebImageActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_show_web_image);
		ImageView image = (ImageView) findViewById(R.id.iv_show_image);
		ImageLoader.getInstance().displayImage(getIntent().getStringExtra("image"), image,
				UrlUtil.getImageOption());
		image.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}
