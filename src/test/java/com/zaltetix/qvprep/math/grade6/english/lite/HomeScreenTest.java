package com.zaltetix.qvprep.math.grade6.english.lite;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

public class HomeScreenTest extends StubbedAppTest {

	@Test
	public void showsTheHomeTitleAndNamesTheApplicationFromTheServer() throws Exception {
		MainActivity home = launch(MainActivity.class, null);
		TextView name = (TextView) home.findViewById(R.id.txt_appname);
		idleUntil(() -> name.getText().length() > 0);
		assertEquals("Home", ((TextView) home.findViewById(R.id.txt_actionbar_title)).getText().toString());
		assertEquals("Grade 6 Math Practice", name.getText().toString());
	}

	@Test
	public void offlineShowsTheNoConnectionAlert() throws Exception {
		setOnline(false);
		launch(MainActivity.class, null);
		AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("No Internet Connection", shadowOf(alert).getTitle().toString());
	}
}
