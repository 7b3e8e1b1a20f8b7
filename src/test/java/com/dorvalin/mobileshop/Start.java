/*
 * Renders one screen under Robolectric. After the stub server is started, the activity is built
 * from the package's launch intent or from the class named by the screen property. Pending
 * requests and 300 ms of looper time then run, and the decor view is drawn into a PNG. printTexts
 * walks the same view tree to list what is shown.
 */
package com.dorvalin.mobileshop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.time.Duration;
import java.io.FileOutputStream;

/**
 * The start (README): starts the stub server, sets the proxy, opens the launcher activity (or -Dscreen=class)
 * under Robolectric, lets pending replies arrive, writes target/screens/NAME.png and prints the texts on screen.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Start {

	@Test
	public void start() throws Exception {
		TestServer.start();
		String screen = System.getProperty("screen", "");
		// An empty screen property picks the launcher; otherwise it must be a fully qualified
		// class name, or Class.forName throws ClassNotFoundException.
		Intent intent = screen.isEmpty() ? RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName())
				: new Intent(RuntimeEnvironment.getApplication(), Class.forName(screen));
		Activity activity = Robolectric.buildActivity(Activity.class.getClassLoader()
				.loadClass(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
		TestServer.settle();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
		View root = activity.getWindow().getDecorView();
		// The configured w360dp at xhdpi (density 2) gives a 720 by 1280 pixel bitmap, the decor
		// view's size after setup.
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		// Named by simple class name, so same-named screens in different packages overwrite each
		// other's file.
		File out = new File("target/screens/" + activity.getClass().getSimpleName() + ".png");
		out.getParentFile().mkdirs();
		try (FileOutputStream stream = new FileOutputStream(out)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
		}
		System.out.println("Screen " + activity.getClass().getName() + " -> " + out);
		printTexts(root);
	}

	private static void printTexts(View view) {
		// Pre-order walk; an INVISIBLE or GONE view hides its whole subtree. Empty text falls back
		// to the hint in brackets, and with no hint nothing is printed.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView) {
			CharSequence text = ((TextView) view).getText();
			CharSequence hint = ((TextView) view).getHint();
			if (text.length() > 0) {
				System.out.println("  " + text);
			} else if (hint != null) {
				System.out.println("  [" + hint + "]");
			}
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				printTexts(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
