/*
 * Runs the app's launcher activity the way the home screen would start it, and shows what ends up
 * on screen. It resolves the launcher from the package manager and builds the activity through its
 * full setup. It then gives background loading time to post results, prints every visible
 * non-empty text in view-tree order and draws the decor view into a PNG file.
 */
package org.rennodex.host;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

/**
 * The start command (README): launches the manifest's launcher activity as the phone would, lets
 * its work finish, prints the texts on screen and saves target/start-screen.png. Not a test: its
 * name keeps it out of the test run; `mvn test -Dtest=StartApp` runs it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

	@Test
	public void start() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// The launcher is whatever activity the manifest marks as the launch entry, so the code
		// does not need to know its name.
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
		Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
		// 50 rounds of idling the main looper with 100 ms pauses, about five seconds in all, so
		// that asynchronous loads can deliver their results before the screen is read.
		for (int i = 0; i < 50; i++) {
			ShadowLooper.idleMainLooper();
			Thread.sleep(100);
		}
		View screen = activity.getWindow().getDecorView();
		System.out.println("== " + launch.getComponent().getClassName() + " ==");
		print(screen);
		// The bitmap takes the decor view's laid-out size, and the view is drawn into it in
		// software. PNG ignores the quality value of 100. The file path is relative to the working
		// directory, so the target directory must already exist.
		Bitmap shot = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(shot));
		try (FileOutputStream out = new FileOutputStream("target/start-screen.png")) {
			shot.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("== screenshot: target/start-screen.png ==");
	}

	/**
	 * Walks the tree depth-first and stops at any view that is not shown, skipping its whole
	 * subtree. Buttons and edit fields are TextViews too, so their texts also print.
	 */
	private static void print(View view) {
		if (!view.isShown()) return;
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println(((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i));
		}
	}
}
