package com.zaltetix.qvprep.math.grade6.english.lite;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.daimajia.slider.library.Tricks.InfinitePagerAdapter;
import com.daimajia.slider.library.Tricks.ViewPagerEx;
import com.zaltetix.qvprep.math.grade6.english.lite.utils.Constant;

import org.junit.Test;

/**
 * The start (README): the host's part only. Starts the stub server, launches MainActivity as
 * Android would, waits for the server's answers and prints what the home screen shows. Its name
 * keeps it out of the tests that mvn test runs.
 */
public class StartApp extends StubbedAppTest {

	@Test
	public void start() throws Exception {
		MainActivity home = launch(MainActivity.class, null);
		View progress = home.findViewById(R.id.progressBar);
		idleUntil(() -> progress.getVisibility() == View.GONE && Constant.state);
		print(home.getWindow().getDecorView());
		ViewPagerEx pager = (ViewPagerEx) home.findViewById(com.daimajia.slider.library.R.id.daimajia_slider_viewpager);
		System.out.println("ads in the slider: " + ((InfinitePagerAdapter) pager.getAdapter()).getRealCount());
	}

	private static void print(View view) {
		if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
			System.out.println(((TextView) view).getText());
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
