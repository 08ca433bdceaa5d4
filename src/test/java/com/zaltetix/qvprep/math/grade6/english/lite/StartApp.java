package com.zaltetix.qvprep.math.grade6.english.lite;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;

/**
 * The start (README): the host's part only. Starts the stub server, launches MainActivity as
 * Android would, waits for the server's answers and prints what the home screen shows. Its name
 * keeps it out of the tests that mvn test runs.
 */
public class StartApp extends StubbedAppTest {

	@Test
	public void start() throws Exception {
		MainActivity home = home();
		print(home.getWindow().getDecorView());
		System.out.println("ads in the slider: " + slides(home));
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
