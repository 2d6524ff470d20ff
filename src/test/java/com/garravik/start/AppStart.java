package com.garravik.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garravik.biz.config.AppConfig;
import com.garravik.server.PushServer;
import com.garravik.server.SensorDevice;
import com.garravik.server.StandInServer;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start (README): Robolectric plays the device. With the stand-ins running it launches
 * the manifest's launcher activity, starts each activity and service the app asks for, lets the
 * app's own start run, then prints the shown screen's text and writes it as start-screen.png in
 * the build folder. Not a test: surefire runs it only when named (-Dtest=AppStart).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

	@Test
	public void start() throws Exception {
		StandInServer server = StandInServer.start(0);
		AppConfig.setBaseUrl(server.getBaseUrl());
		Application app = RuntimeEnvironment.getApplication();
		SensorDevice.install(app);
		PushServer push = PushServer.start(Integer.parseInt(app.getString(
				app.getResources().getIdentifier("WHP_Port", "string", app.getPackageName()))));
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		// The manifest's launcher activity, started with the launch intent itself.
		Activity shown = run(app, Robolectric.buildActivity(
				Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get());
		// 10 rounds of 500 ms, 5 s of app time, each followed by starting whatever the app asked
		// for.
		for (int i = 0; i < 10; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
			shown = run(app, shown);
		}
		View screen = shown.getWindow().getDecorView();
		StringBuilder text = new StringBuilder();
		collectText(screen, text);
		System.out.println("Screen " + shown.getClass().getSimpleName() + ":" + text);
		// The decor view must be laid out: a zero width or height makes createBitmap throw.
		Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(bitmap));
		// The start.png property wins; otherwise the file goes into outDir, or target when that is
		// unset.
		File png = new File(System.getProperty("start.png", System.getProperty("outDir", "target") + "/start-screen.png"));
		FileOutputStream out = new FileOutputStream(png);
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		System.out.println("PNG " + png.getAbsolutePath());
		push.close();
		server.stop();
	}

	/** Starts what the app asked the system for; returns the activity now on top. */
	private static Activity run(Application app, Activity top) throws Exception {
		Intent intent;
		while ((intent = shadowOf(app).getNextStartedService()) != null) {
			// create only runs onCreate, so onStartCommand is called here with flags 0 and start
			// id 1.
			Service service = Robolectric.buildService(
					Class.forName(intent.getComponent().getClassName()).asSubclass(Service.class), intent).create().get();
			service.onStartCommand(intent, 0, 1);
		}
		while ((intent = shadowOf(app).getNextStartedActivity()) != null) {
			// When several activities were asked for, the last one built becomes the top.
			top = Robolectric.buildActivity(
					Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
		}
		return top;
	}

	private static void collectText(View view, StringBuilder text) {
		// Hidden views and all their children add no text.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			text.append(" [").append(((TextView) view).getText()).append(']');
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collectText(((ViewGroup) view).getChildAt(i), text);
			}
		}
	}
}
