/*
 * Gives Robolectric tests a shared base that starts the stub server before each test and stops it
 * after. It also resets Constant's static fields so that no test sees state left by an earlier
 * one. home() launches MainActivity and then idles the main looper through idleUntil until the
 * screen has loaded, and slides() reads how many ads the slider holds. next() follows the activity
 * that another one started, and setOnline() sets or clears the shadow connectivity manager's
 * active network.
 */
package com.zaltetix.qvprep.math.grade6.english.lite;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.NetworkInfo.DetailedState;
import android.os.Looper;
import android.view.View;

import com.daimajia.slider.library.Tricks.InfinitePagerAdapter;
import com.daimajia.slider.library.Tricks.ViewPagerEx;
import com.zaltetix.qvprep.math.grade6.english.lite.stubs.PrepHostStub;
import com.zaltetix.qvprep.math.grade6.english.lite.utils.Constant;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

/** Runs the app under Robolectric against the stub server, with Constant's shared state reset. */
@RunWith(RobolectricTestRunner.class)
public abstract class StubbedAppTest {
	protected PrepHostStub stub;

	@Before
	public void startStub() throws Exception {
		stub = PrepHostStub.start();
		// Constant's fields are static and outlive a single test in the same JVM, so each one is
		// cleared before the app starts.
		Constant.advList.clear();
		Constant.state = false;
		Constant.isRedirect = false;
		Constant.redirectUrl = null;
		Constant.GRADE_ID = Constant.SUBJECT_ID = Constant.PRACTICES_ID = null;
		Constant.MAIN_CATAGORY = Constant.SUB_CATAGORY = null;
	}

	@After
	public void stopStub() {
		stub.stop();
	}

	/** Idles the main looper until done is true, for ten seconds at the most. */
	public static boolean idleUntil(BooleanSupplier done) throws InterruptedException {
		long deadline = System.currentTimeMillis() + 10000;
		while (!done.getAsBoolean() && System.currentTimeMillis() < deadline) {
			// Runs the tasks already posted to the main looper; the sleep then gives work off the
			// main thread time to finish.
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
		// A final idle runs anything posted after the last check; the result is false when the ten
		// seconds ran out first.
		shadowOf(Looper.getMainLooper()).idle();
		return done.getAsBoolean();
	}

	/** The home screen once the server has answered for the application and the ads. */
	protected static MainActivity home() throws Exception {
		MainActivity home = launch(MainActivity.class, null);
		idleUntil(() -> home.findViewById(R.id.progressBar).getVisibility() == View.GONE && Constant.state);
		return home;
	}

	/** How many ads the screen's slider holds. */
	protected static int slides(Activity screen) {
		ViewPagerEx pager = (ViewPagerEx) screen.findViewById(com.daimajia.slider.library.R.id.daimajia_slider_viewpager);
		// getRealCount counts the wrapped slides rather than the looping count the adapter reports
		// to the pager.
		return ((InfinitePagerAdapter) pager.getAdapter()).getRealCount();
	}

	protected static <T extends Activity> T launch(Class<T> type, Intent intent) {
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** Launches the activity that from started last, with its intent. */
	@SuppressWarnings("unchecked")
	protected static <T extends Activity> T next(Activity from) throws ClassNotFoundException {
		// Takes the next queued started intent from the shadow; the class named in its component
		// is then launched with that intent.
		Intent intent = shadowOf(from).getNextStartedActivity();
		return launch((Class<T>) Class.forName(intent.getComponent().getClassName()), intent);
	}

	protected static void setOnline(boolean online) {
		ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A null active network is how the app finds itself offline.
		shadowOf(manager).setActiveNetworkInfo(online ? ShadowNetworkInfo.newInstance(DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
	}
}
