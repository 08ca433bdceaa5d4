/*
 * Drives each user job end to end: screens are launched, their views are clicked, and the
 * assertions read both the views and the request paths recorded in stub.requests. The practice
 * choice lives in static Constant fields, so choosePractice has to run before any QuestionAnswer
 * launch. questions() is also used by RulesTest and returns only once the total counter has text,
 * which marks the end of the question load.
 */
package com.zaltetix.qvprep.math.grade6.english.lite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.VideoView;

import com.android.volley.toolbox.NetworkImageView;
import com.daimajia.slider.library.SliderLayout;
import com.zaltetix.qvprep.math.grade6.english.lite.dbo.DatabaseHelper;
import com.zaltetix.qvprep.math.grade6.english.lite.model.AdvertiseItem;
import com.zaltetix.qvprep.math.grade6.english.lite.utils.Constant;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** One test a job of the app, through its own screens against the stub server. */
public class JobsTest extends StubbedAppTest {

	/** The questions screen of practice 31, as the category screens choose it. */
	static QuestionAnswer questions() throws Exception {
		// QuestionAnswer reads grade, subject and practice from Constant when it starts, so they
		// are set before the launch.
		choosePractice();
		QuestionAnswer screen = launch(QuestionAnswer.class, null);
		// The total counter stays empty until questions are loaded, from the server or from the
		// database. Waiting for any text covers both cases, and also an empty practice, which
		// shows "0".
		idleUntil(() -> text(screen, R.id.txt_tot).length() > 0);
		return screen;
	}

	static void choosePractice() {
		Constant.GRADE_ID = "6";
		Constant.SUBJECT_ID = "2";
		Constant.PRACTICES_ID = "31";
	}

	static String text(Activity screen, int id) {
		// The id must name a TextView, or the cast fails.
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	static void click(Activity screen, int id) {
		screen.findViewById(id).performClick();
	}

	static String loaded(WebView view) {
		// Question and description HTML reach their WebViews through loadDataWithBaseURL, so this
		// reads that call's data and not a loaded URL.
		return shadowOf(view).getLastLoadDataWithBaseURL().data;
	}

	/** Taps the ad on show; returns its destination. */
	static String tapAd(Activity screen) {
		SliderLayout slider = (SliderLayout) screen.findViewById(R.id.slider);
		// Each slide's bundle holds its ad id under "extra"; the id is matched against
		// Constant.advList to find the destination the tap should open.
		String id = slider.getCurrentSlider().getBundle().getString("extra");
		slider.getCurrentSlider().getView().performClick();
		for (AdvertiseItem item : Constant.advList) {
			if (item.getId().equals(id)) {
				return item.getDestination_link();
			}
		}
		// Null when no ad in advList has the shown id.
		return null;
	}

	@Test
	public void homeShowsTheApplicationNameAndLogo() throws Exception {
		MainActivity home = home();
		assertEquals("Home", text(home, R.id.txt_actionbar_title));
		assertEquals("Grade 6 Math Practice", text(home, R.id.txt_appname));
		assertEquals(Constant.DEFAULT_IMAGE_PATH + "images/app_mobile.png",
				((NetworkImageView) home.findViewById(R.id.img_logo)).getImageURL());
		assertEquals("1", Constant.APP_ID);
		assertEquals("Grade 6 Math Practice", Constant.APP_NAME);
		assertEquals("Mobile", Constant.DEVICE_TYPE);
		// The application is fetched with its id first and the device type second; the assertion
		// matches the query in that order.
		assertTrue(stub.requests.contains("/english3/admin/GetApplication.php?id=1&deveice=Mobile"));
	}

	@Test
	public void offlineEachScreenAlertsAndItsOkRetries() throws Exception {
		choosePractice();
		// paths[i] is the request that screens.get(i) sends once it is online.
		String[] paths = { "GetApplication.php", "GetAllCategroy.php", "/questions/" };
		List<Class<? extends Activity>> screens = Arrays.asList(MainActivity.class, MainCatagory.class,
				QuestionAnswer.class);
		for (int i = 0; i < paths.length; i++) {
			String path = paths[i];
			// Going offline before each launch makes the screen's first check fail: the alert
			// appears and no request with that path is sent.
			setOnline(false);
			launch(screens.get(i), null);
			AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
			assertEquals("No Internet Connection", shadowOf(alert).getTitle().toString());
			assertFalse(stub.requests.toString().contains(path));
			setOnline(true);
			// The positive button is the alert's OK; once online it checks again and sends the
			// screen's request.
			alert.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
			assertTrue(idleUntil(() -> stub.requests.toString().contains(path)));
		}
	}

	@Test
	public void homeAdsShowOnEveryScreenOrTheSliderHides() throws Exception {
		MainActivity home = home();
		assertTrue(stub.requests.contains("/WebServices/GetAdvertisement.php?AppID=7"));
		// Both ads are fetched once on the home screen into the shared Constant.advList, so the
		// category screen shows the same two slides.
		assertEquals(2, Constant.advList.size());
		assertEquals(2, slides(home));
		assertEquals(2, slides(launch(MainCatagory.class, null)));
		// Emptying the shared list shows that a screen with no ads hides its slider as INVISIBLE,
		// not GONE.
		Constant.advList.clear();
		assertEquals(View.INVISIBLE, questions().findViewById(R.id.slider).getVisibility());
	}

	@Test
	public void adTapIsTrackedThenOpensItsDestination() throws Exception {
		MainActivity home = home();
		String destination = tapAd(home);
		idleUntil(() -> shadowOf(home).peekNextStartedActivity() != null);
		// The tap first sends a track request and only then opens the destination as the data of
		// the next started activity.
		assertTrue(stub.requests.toString().contains("/WebServices/InsertTrack.php?QuestionsId="));
		assertEquals(destination, shadowOf(home).getNextStartedActivity().getDataString());

		MainCatagory categories = launch(MainCatagory.class, null);
		String other = tapAd(categories);
		idleUntil(() -> shadowOf(categories).peekNextStartedActivity() != null);
		// From the category screen the tap first leads to a screen with img_logo, which then
		// starts ACTION_VIEW on the destination.
		Activity redirected = next(categories);
		assertNotNull(redirected.findViewById(R.id.img_logo));
		Intent view = shadowOf(redirected).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals(other, view.getDataString());

		// An offline tap hides the slider instead of opening anything.
		setOnline(false);
		tapAd(categories);
		assertEquals(View.INVISIBLE, categories.findViewById(R.id.slider).getVisibility());
	}

	@Test
	public void helpPrivacyAndTermsOpenTheirPages() throws Exception {
		MainActivity home = launch(MainActivity.class, null);
		int[] texts = { R.id.txt_help, R.id.txt_privacy, R.id.txt_term };
		int[] urls = { R.string.help_url, R.string.privacy_url, R.string.trems_url };
		for (int i = 0; i < texts.length; i++) {
			// These links react to a touch-down, so a raw ACTION_DOWN event is sent instead of
			// performClick.
			home.findViewById(texts[i]).dispatchTouchEvent(
					MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
			// Each touch starts a WebviewDisp, whose loaded URL must equal the matching string
			// resource.
			WebviewDisp page = next(home);
			assertEquals(home.getString(urls[i]),
					shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl());
		}
	}

	@Test
	public void homeOptionsMenuHoldsSettings() {
		MainActivity home = launch(MainActivity.class, null);
		// The menu is built in memory, so inflating and selecting need no window.
		Menu menu = new RoboMenu(home);
		assertTrue(home.onCreateOptionsMenu(menu));
		assertEquals("Settings", menu.findItem(R.id.action_settings).getTitle().toString());
		assertTrue(home.onOptionsItemSelected(menu.findItem(R.id.action_settings)));
	}

	@Test
	public void logoOpensCategoriesWhoseTapOpensItsSubCategories() throws Exception {
		MainActivity home = home();
		click(home, R.id.img_logo);
		MainCatagory categories = next(home);
		GridView grid = (GridView) categories.findViewById(R.id.grid_mainCatagory);
		// The grid fills only after the response arrives, hence the wait for two cells.
		idleUntil(() -> grid.getCount() == 2);
		assertTrue(stub.requests.contains("/english3/admin/GetAllCategroy.php?deveice=Mobile&applicationid=1"));
		// A null convertView makes the adapter build a fresh cell, whose label can then be read.
		View cell = grid.getAdapter().getView(0, null, grid);
		assertEquals("Number Sense", ((TextView) cell.findViewById(R.id.txt_mainCatagory)).getText().toString());
		// Tapping the first category copies its name, grade and subject into Constant and passes
		// its id "3" on as catagoryid.
		grid.performItemClick(cell, 0, 0);
		assertEquals("Number Sense", Constant.MAIN_CATAGORY);
		assertEquals("6", Constant.GRADE_ID);
		assertEquals("2", Constant.SUBJECT_ID);
		Intent intent = shadowOf(categories).getNextStartedActivity();
		assertEquals(SubCatagory.class.getName(), intent.getComponent().getClassName());
		assertEquals("3", intent.getStringExtra("catagoryid"));
	}

	@Test
	public void subCategoriesOfTheCategoryOpenTheirQuestions() throws Exception {
		// Launched directly with the extra a category tap would pass.
		SubCatagory subs = launch(SubCatagory.class, new Intent().putExtra("catagoryid", "3"));
		GridView grid = (GridView) subs.findViewById(R.id.grid_subCatagory);
		idleUntil(() -> grid.getCount() == 2);
		assertTrue(stub.requests.contains("/english3/admin/GetSubCategoryByCategoryId.php?categoryid=3"));
		// Sub-category cells reuse the txt_mainCatagory id for their label.
		View cell = grid.getAdapter().getView(1, null, grid);
		assertEquals("Decimals", ((TextView) cell.findViewById(R.id.txt_mainCatagory)).getText().toString());
		// Position 0 is "Fractions", practice 31, the practice the other question tests use.
		grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
		assertEquals("Fractions", Constant.SUB_CATAGORY);
		assertEquals("31", Constant.PRACTICES_ID);
		assertEquals(QuestionAnswer.class.getName(),
				shadowOf(subs).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void questionSyncInsertsOrUpdatesEachRowById() throws Exception {
		DatabaseHelper db = new DatabaseHelper(RuntimeEnvironment.getApplication());
		// Row 101 is already stored before the sync, so the sync meets an id it already holds
		// rather than only new ones.
		db.InsertQuestions(RulesTest.row("101", "1", "1", "0", "old text"));
		QuestionAnswer screen = questions();
		assertTrue(stub.requests.contains("/english3/admin/questions/01-01-2015/free/1"));
		assertTrue(loaded((WebView) screen.findViewById(R.id.webView)).startsWith("<p>What is 1/2 + 1/4?"));
		// Row 103 was stored by the sync, while 107 was not.
		assertTrue(db.isRecordAvailable("103"));
		assertFalse(db.isRecordAvailable("107"));
	}

	@Test
	public void practiceShowsItsFreeQuestionsWithCounterAndTitles() throws Exception {
		// The three titles come from these Constant fields, so they are set before the launch.
		Constant.APP_NAME = "Grade 6 Math Practice";
		Constant.MAIN_CATAGORY = "Number Sense";
		Constant.SUB_CATAGORY = "Fractions";
		QuestionAnswer screen = questions();
		assertEquals("1", text(screen, R.id.txt_current));
		// Practice 31 has six free questions, and the counter starts at the first.
		assertEquals("6", text(screen, R.id.txt_tot));
		assertEquals("Grade 6 Math Practice", text(screen, R.id.txt_appTitle));
		assertEquals("Number Sense", text(screen, R.id.txt_appMainCatagoryTitle));
		assertEquals("Fractions", text(screen, R.id.txt_appSubcatagoryTitle));
		// Practice 32 has no questions: the total reads "0" and an answer tap opens no dialog.
		Constant.PRACTICES_ID = "32";
		QuestionAnswer empty = launch(QuestionAnswer.class, null);
		idleUntil(() -> text(empty, R.id.txt_tot).length() > 0);
		assertEquals("0", text(empty, R.id.txt_tot));
		click(empty, R.id.txt_ans_a);
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void answersShowTheirDialogWhoseButtonGoesToTheNextQuestion() throws Exception {
		QuestionAnswer screen = questions();
		// B is the right answer to question 1; the correct-answer dialog's button moves on to
		// question 2.
		click(screen, R.id.txt_ans_b);
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_correct).performClick();
		assertEquals("2", text(screen, R.id.txt_current));
		// A is wrong for question 2: the dialog shows the right letter C and the description in
		// its WebView, and its button moves on to question 3 and closes the dialog.
		click(screen, R.id.txt_ans_a);
		Dialog wrong = ShadowDialog.getLatestDialog();
		assertEquals("C", ((TextView) wrong.findViewById(R.id.txt_rAns)).getText().toString());
		assertEquals("Ann and Ben ate 5 of 8 slices, so 3/8 is left.",
				loaded((WebView) wrong.findViewById(R.id.webView_desc)));
		wrong.findViewById(R.id.btn_wrongAns).performClick();
		assertEquals("3", text(screen, R.id.txt_current));
		assertFalse(wrong.isShowing());
		// An offline launch shows the retry dialog, and with no questions loaded, answer taps open
		// nothing new and the passage button stays hidden.
		setOnline(false);
		QuestionAnswer offline = launch(QuestionAnswer.class, null);
		Dialog retry = ShadowDialog.getLatestDialog();
		click(offline, R.id.txt_ans_a);
		assertSame(retry, ShadowDialog.getLatestDialog());
		assertEquals(View.INVISIBLE, offline.findViewById(R.id.txt_passage).getVisibility());
	}

	@Test
	public void questionsAndChaptersMoveWithAnAlertAtEitherEnd() throws Exception {
		QuestionAnswer screen = questions();
		// The alert present after loading is recorded, so the later assertSame proves that moving
		// within range opens no new alert.
		AlertDialog progress = ShadowAlertDialog.getLatestAlertDialog();
		click(screen, R.id.txt_next_question);
		assertEquals("2", text(screen, R.id.txt_current));
		click(screen, R.id.txt_prev_question);
		assertEquals("1", text(screen, R.id.txt_current));
		// chapters start at questions 1, 2 and 4 of the six
		for (String expected : Arrays.asList("2", "4", "6")) {
			click(screen, R.id.txt_next_chapter);
			assertEquals(expected, text(screen, R.id.txt_current));
		}
		assertSame(progress, ShadowAlertDialog.getLatestAlertDialog());
		// A fourth forward jump goes past the last chapter and shows the "Chapter" alert.
		click(screen, R.id.txt_next_chapter);
		AlertDialog last = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Chapter", shadowOf(last).getTitle().toString());
		for (String expected : Arrays.asList("4", "2", "1")) {
			click(screen, R.id.txt_prev_chapter);
			assertEquals(expected, text(screen, R.id.txt_current));
		}
		assertSame(last, ShadowAlertDialog.getLatestAlertDialog());
		// Back at question 1, one more backward jump opens a new "Chapter" alert and stays on
		// question 1.
		click(screen, R.id.txt_prev_chapter);
		assertNotSame(last, ShadowAlertDialog.getLatestAlertDialog());
		assertEquals("Chapter", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
		assertEquals("1", text(screen, R.id.txt_current));
	}

	@Test
	public void afterTheLastFreeQuestionBuyNowOpensTheFullEditionAndNotNowGoesBack() throws Exception {
		QuestionAnswer screen = questions();
		// Recorded to prove that five next taps, reaching question 6, open no dialog.
		Dialog progress = ShadowDialog.getLatestDialog();
		for (int i = 0; i < 5; i++) {
			click(screen, R.id.txt_next_question);
		}
		assertSame(progress, ShadowDialog.getLatestDialog());
		// The sixth tap goes past the last free question and opens the buy prompt.
		click(screen, R.id.txt_next_question);
		Dialog prompt = ShadowDialog.getLatestDialog();
		prompt.findViewById(R.id.btn_buynow).performClick();
		// Buy now leads to the home screen, which then opens the full edition's store page.
		MainActivity redirected = next(screen);
		assertEquals("market://details?id=com.zaltetix.qvprep.math.grade6.english",
				shadowOf(redirected).getNextStartedActivity().getDataString());
		// Not now opens the category screen and finishes this one.
		prompt.findViewById(R.id.btn_notnow).performClick();
		assertEquals(MainCatagory.class.getName(),
				shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
		assertTrue(screen.isFinishing());
	}

	@Test
	public void passageAndVideoShowOnlyWhenTheQuestionHasThem() throws Exception {
		QuestionAnswer screen = questions();
		View passage = screen.findViewById(R.id.txt_passage);
		View video = screen.findViewById(R.id.txt_video);
		// Question 1 has neither a passage nor a video, question 2 has only a passage and question
		// 3 only a video; a missing one is INVISIBLE, not GONE.
		assertEquals(View.INVISIBLE, passage.getVisibility());
		assertEquals(View.INVISIBLE, video.getVisibility());
		click(screen, R.id.txt_next_question);
		assertEquals(View.VISIBLE, passage.getVisibility());
		assertEquals(View.INVISIBLE, video.getVisibility());
		// A passage tap opens a dialog whose WebView gets the passage HTML unchanged.
		passage.performClick();
		assertEquals("<p>A pizza has 8 slices. Ann eats 2 slices and Ben eats 3.</p>",
				loaded((WebView) ShadowDialog.getLatestDialog().findViewById(R.id.webView_passage)));
		click(screen, R.id.txt_next_question);
		assertEquals(View.INVISIBLE, passage.getVisibility());
		assertEquals(View.VISIBLE, video.getVisibility());
		// A video tap opens a dialog whose VideoView plays the question's video URL.
		video.performClick();
		VideoView player = (VideoView) ShadowDialog.getLatestDialog().findViewById(R.id.videoView);
		assertEquals("http://prep-host.example/english3/videos/fractions.mp4", shadowOf(player).getVideoURIString());
	}

	@Test
	public void closeLeavesTheQuestions() throws Exception {
		QuestionAnswer screen = questions();
		click(screen, R.id.img_close);
		assertTrue(screen.isFinishing());
	}

	@Test
	public void passageScreenShowsItsTextAndCloses() {
		// PassageDisp takes its HTML from the "text" extra and shows it unchanged under a
		// "Passage" title.
		PassageDisp screen = launch(PassageDisp.class, new Intent().putExtra("text", "<p>A passage</p>"));
		assertEquals("Passage", text(screen, R.id.txt_actionbar_title));
		assertEquals("<p>A passage</p>", loaded((WebView) screen.findViewById(R.id.webView_passage)));
		click(screen, R.id.img_close);
		assertTrue(screen.isFinishing());
	}
}
