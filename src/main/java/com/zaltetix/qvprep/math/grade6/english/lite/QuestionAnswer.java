/*
 * Runs one practice session of multiple-choice questions shown as HTML in a WebView. On creation
 * it checks connectivity, then makeJsonObjectRequest fetches rows changed since a stored date, and
 * insertUpdatedData upserts them into DatabaseHelper before intializeData loads the questions for
 * the Constant grade, subject and practice ids into list. The fields count, list and totQues are
 * shared by every navigation, scoring and dialog method, and count is always the zero-based index
 * of the shown question. Each question is scored only on its first answer, tracked through
 * attemptQuestionList. Advert slides send a tracking request before redirecting through
 * MainActivity.
 */
package com.zaltetix.qvprep.math.grade6.english.lite;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.StringRequest;
import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.daimajia.slider.library.SliderTypes.TextSliderView;
import com.zaltetix.qvprep.math.grade6.english.lite.app.AppController;
import com.zaltetix.qvprep.math.grade6.english.lite.dbo.DatabaseHelper;
import com.zaltetix.qvprep.math.grade6.english.lite.model.AdvertiseItem;
import com.zaltetix.qvprep.math.grade6.english.lite.model.DatabaseItem;
import com.zaltetix.qvprep.math.grade6.english.lite.model.QuestionItem;
import com.zaltetix.qvprep.math.grade6.english.lite.utils.ConnectionDetector;
import com.zaltetix.qvprep.math.grade6.english.lite.utils.Constant;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class QuestionAnswer extends Activity implements View.OnClickListener,
		BaseSliderView.OnSliderClickListener {
	private TextView appname, maincatagory, subcatagory, prev, prevchap, next,
			nextchap, current, total;
	private WebView webView;
	private TextView ans_a, ans_b, ans_c, ans_d, passage, video;
	private ImageView close;

	private static final String TAG = QuestionAnswer.class.getSimpleName();
	private ProgressDialog pDialog;
	/**
	 * Rows parsed from the server response, read by insertUpdatedData to insert or update the
	 * local question table.
	 */
	ArrayList<DatabaseItem> data = new ArrayList<DatabaseItem>();
	DatabaseHelper dbHelper;
	/**
	 * Questions in cursor order; it stays empty until the asynchronous load finishes, which is why
	 * checkAnswer and the load step guard on isEmpty.
	 */
	ArrayList<QuestionItem> list = new ArrayList<QuestionItem>();
	/**
	 * After a load, totQues equals both the cursor row count and list.size(), so count ranges from
	 * 0 to totQues - 1.
	 */
	private int count = 0, totQues = 0, correctQues = 0, wrongQues = 0,
			skipQuestion = 0, attempQues = 0;
	ConnectionDetector cd;
	/**
	 * Indices of questions already scored, so answering the same question again never changes
	 * correctQues or wrongQues.
	 */
	private ArrayList<Integer> attemptQuestionList = new ArrayList<Integer>();
	private SliderLayout mDemoSlider;

	/**
	 * Maps advert id to its destination link; filled by showAdvertisement and read when a tracking
	 * request for that id succeeds.
	 */
	HashMap<String, String> dest_link;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_question);

		appname = (TextView) findViewById(R.id.txt_appTitle);
		maincatagory = (TextView) findViewById(R.id.txt_appMainCatagoryTitle);
		subcatagory = (TextView) findViewById(R.id.txt_appSubcatagoryTitle);
		prev = (TextView) findViewById(R.id.txt_prev_question);
		next = (TextView) findViewById(R.id.txt_next_question);
		prevchap = (TextView) findViewById(R.id.txt_prev_chapter);
		nextchap = (TextView) findViewById(R.id.txt_next_chapter);
		webView = (WebView) findViewById(R.id.webView);
		current = (TextView) findViewById(R.id.txt_current);
		total = (TextView) findViewById(R.id.txt_tot);
		ans_a = (TextView) findViewById(R.id.txt_ans_a);
		ans_b = (TextView) findViewById(R.id.txt_ans_b);
		ans_c = (TextView) findViewById(R.id.txt_ans_c);
		ans_d = (TextView) findViewById(R.id.txt_ans_d);
		close = (ImageView) findViewById(R.id.img_close);
		passage = (TextView) findViewById(R.id.txt_passage);
		video = (TextView) findViewById(R.id.txt_video);

		appname.setText(Constant.APP_NAME);
		maincatagory.setText(Constant.MAIN_CATAGORY);
		subcatagory.setText(Constant.SUB_CATAGORY);

		dbHelper = new DatabaseHelper(this);
		cd = new ConnectionDetector(this);
		// The load is asynchronous, so the views wired below can be clicked before any question
		// exists.
		connection();

		mDemoSlider = (SliderLayout) findViewById(R.id.slider);
		// Slides appear only when Constant.state is true and Constant.advList has entries;
		// otherwise the slider keeps its space but is invisible.
		if (Constant.state && Constant.advList.size() > 0) {
			showAdvertisement();
		} else {
			mDemoSlider.setVisibility(View.INVISIBLE);
		}

		next.setOnClickListener(this);
		prev.setOnClickListener(this);
		nextchap.setOnClickListener(this);
		prevchap.setOnClickListener(this);
		close.setOnClickListener(this);
		ans_a.setOnClickListener(this);
		ans_b.setOnClickListener(this);
		ans_c.setOnClickListener(this);
		ans_d.setOnClickListener(this);
		passage.setOnClickListener(this);
		video.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.txt_prev_question:
			prevQuestion();
			break;
		case R.id.txt_next_question:
			nextQuestion();
			break;
		case R.id.txt_prev_chapter:
			prevChapter();
			break;
		case R.id.txt_next_chapter:
			nextChapter();
			break;
		case R.id.img_close:
			onBackPressed();
			break;
		case R.id.txt_ans_a:
			checkAnswer("A");
			break;
		case R.id.txt_ans_b:
			checkAnswer("B");
			break;
		case R.id.txt_ans_c:
			checkAnswer("C");
			break;
		case R.id.txt_ans_d:
			checkAnswer("D");
			break;
		case R.id.txt_passage:
			showPassageDialog();
			break;
		case R.id.txt_video:
			showVideoDialog();
			break;
		}
	}

	/**
	 * The letter is compared case-insensitively with the stored answer. Both outer branches behave
	 * the same: the first answer to an index is tallied and recorded, and later answers only show
	 * the dialog. For example, a wrong B on question 3 (count 2) gives wrongQues 1 and records 2,
	 * and a later correct answer there shows the correct dialog with correctQues unchanged.
	 */
	private void checkAnswer(String ans) {
		if (list.isEmpty())
			return;
		QuestionItem item = list.get(count);
		// When nothing has been scored yet, isAlreadyAttempt would return false anyway, so this
		// split only skips the scan.
		if (attemptQuestionList.size() > 0) {
			if (ans.equalsIgnoreCase(item.getAns())) {
				if (!isAlreadyAttempt()) {
					correctQues++;
					attemptQuestionList.add(count);
				}
				showCorrectDialog();
			} else {
				if (!isAlreadyAttempt()) {
					wrongQues++;
					attemptQuestionList.add(count);
				}
				showWrongDialog(item.getAns(), item.getDesc());
			}
		} else {
			if (ans.equalsIgnoreCase(item.getAns())) {
				correctQues++;
				attemptQuestionList.add(count);
				showCorrectDialog();
			} else {
				wrongQues++;
				attemptQuestionList.add(count);
				showWrongDialog(item.getAns(), item.getDesc());
			}
		}
	}

	/**
	 * Linear scan that unboxes each stored Integer and returns true at the first match with count.
	 */
	private boolean isAlreadyAttempt() {
		int index = 0;
		boolean flag = false;
		while (index < attemptQuestionList.size()) {
			if (count == attemptQuestionList.get(index)) {
				flag = true;
				break;
			} else {
				flag = false;
			}
			index++;
		}
		return flag;
	}

	/**
	 * On the last question, and also when totQues is 0, the buy-now dialog appears instead of
	 * moving.
	 */
	private void nextQuestion() {
		if (count < totQues - 1) {
			count++;
			setQuestion();
			// setQuestion only posts its work, reading count when it runs; the link visibility and
			// the one-based counter are updated directly here.
			updatePassageAndVideoLinks();
			current.setText(String.valueOf(count + 1));
		} else {
			showBuynowAlert();
		}
	}

	private void prevQuestion() {
		if (count > 0) {
			count--;
			setQuestion();
			updatePassageAndVideoLinks();
			current.setText(String.valueOf(count + 1));
		}
	}

	/**
	 * Walks forward from count + 1 and moves count along with i, stopping at the first item whose
	 * chapter is "1". For example, from count 2 with chapters "0" at index 3 and "1" at index 4,
	 * count ends at 4 and the counter shows 5.
	 */
	private void nextChapter() {
		if (count < totQues - 1) {
			int i = count + 1;
			while (i < list.size()) {
				QuestionItem item = list.get(i);
				if (item.getChapter().equals("1")) {
					count++;
					setQuestion();
					updatePassageAndVideoLinks();
					current.setText(String.valueOf(count + 1));
					break;
				} else {
					count++;
				}
				i++;
			}
			// Without a later chapter start, count ends at the last index and that question is
			// shown; this check also runs after a match at the last index, loading the same
			// question again.
			if (count == totQues - 1) {
				setQuestion();
				updatePassageAndVideoLinks();
				current.setText(String.valueOf(count + 1));
			}
		} else {
			// At the last question the generic alert is shown rather than the buy-now dialog.
			showDialog();
		}
	}

	/**
	 * Walks backward from count - 1 while i is above 0, so index 0 is never examined. For example,
	 * from count 5 with "0" at index 4 and "1" at index 3, count ends at 3. From count 1 the loop
	 * is skipped, i is 0, and the first question is shown.
	 */
	private void prevChapter() {
		if (count > 0) {
			int i = count - 1;
			while (i > 0) {
				QuestionItem item = list.get(i);
				if (item.getChapter().equals("1")) {
					count--;
					setQuestion();
					updatePassageAndVideoLinks();
					current.setText(String.valueOf(count + 1));
					break;
				} else {
					count--;
				}
				i--;
			}
			if (i == 0) {
				count = 0;
				setQuestion();
				updatePassageAndVideoLinks();
				current.setText(String.valueOf(count + 1));
			}
		} else {
			showDialog();
		}
	}

	/**
	 * Posted to the UI thread, so count is read when the runnable executes. The HTML is loaded
	 * with an empty base URL, and caching is turned off so each load renders fresh.
	 */
	private void setQuestion() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				QuestionItem item = list.get(count);
				String data = item.getQuestion();
				webView.getSettings().setJavaScriptEnabled(true);
				WebSettings webSettings = webView.getSettings();
				float fontSize = getResources().getDimension(R.dimen.txtSize);
				webSettings.setDefaultFontSize((int) fontSize);
				webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
				webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
				webSettings.setAppCacheEnabled(false);
				webSettings.setBlockNetworkImage(false);
				webSettings.setLoadsImagesAutomatically(true);
				webSettings.setGeolocationEnabled(false);
				webSettings.setNeedInitialFocus(false);
				webSettings.setSaveFormData(false);

				webView.loadDataWithBaseURL("", data, "text/html", "UTF-8", "");
			}
		});

	}

	/**
	 * Uses the same WebView settings as setQuestion but takes the HTML directly, so the first row
	 * can be shown before list has been built.
	 */
	private void setDefaultQuestion(final String data) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				webView.getSettings().setJavaScriptEnabled(true);
				WebSettings webSettings = webView.getSettings();
				float fontSize = getResources().getDimension(R.dimen.txtSize);
				webSettings.setDefaultFontSize((int) fontSize);
				webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
				webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
				webSettings.setAppCacheEnabled(false);
				webSettings.setBlockNetworkImage(false);
				webSettings.setLoadsImagesAutomatically(true);
				webSettings.setGeolocationEnabled(false);
				webSettings.setNeedInitialFocus(false);
				webSettings.setSaveFormData(false);

				webView.loadDataWithBaseURL("", data, "text/html", "UTF-8", "");
			}
		});

	}

	public void showDialog() {
		new AlertDialog.Builder(QuestionAnswer.this)
				.setTitle(getResources().getString(R.string.alert_title))
				.setMessage(getResources().getString(R.string.alert_message))
				.setPositiveButton(
						getResources().getString(R.string.alert_button),
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
							}
						}).show();
	}

	/**
	 * Shows the stored answer letter and renders the explanation as HTML. The button advances
	 * through nextQuestion, which on the last question opens the buy-now dialog instead.
	 */
	private void showWrongDialog(String ans, final String desc) {

		final Dialog dialog = new Dialog(QuestionAnswer.this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.template_wrong_ans);
		TextView text_ans = (TextView) dialog.findViewById(R.id.txt_rAns);
		final WebView webView_desc = (WebView) dialog
				.findViewById(R.id.webView_desc);

		text_ans.setText(ans);
		runOnUiThread(new Runnable() {
			@Override
			public void run() {

				webView_desc.getSettings().setJavaScriptEnabled(true);

				webView_desc.loadDataWithBaseURL("", desc,
						"text/html", "UTF-8", "");
			}
		});
		
		Button button = (Button) dialog.findViewById(R.id.btn_wrongAns);
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				nextQuestion();
				dialog.dismiss();
			}
		});
		dialog.show();
	}

	/**
	 * Only an advance button is offered; scoring has already been done by checkAnswer.
	 */
	private void showCorrectDialog() {
		final Dialog dialog_correct = new Dialog(QuestionAnswer.this);
		dialog_correct.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog_correct.setContentView(R.layout.template_correct_ans);
		Button button = (Button) dialog_correct.findViewById(R.id.btn_correct);
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				nextQuestion();
				dialog_correct.dismiss();
			}
		});
		dialog_correct.show();
	}

	@SuppressLint("NewApi")
	private void updatePassageAndVideoLinks() {
		QuestionItem item = list.get(count);
		if (item.getPassage().isEmpty() && item.getVideo().isEmpty()) {
			video.setVisibility(View.INVISIBLE);
			passage.setVisibility(View.INVISIBLE);
		} else if (item.getVideo().isEmpty()) {
			passage.setVisibility(View.VISIBLE);
			video.setVisibility(View.INVISIBLE);
		} else if (item.getPassage().isEmpty()) {
			passage.setVisibility(View.INVISIBLE);
			video.setVisibility(View.VISIBLE);
		} else if (!item.getPassage().isEmpty() && !item.getVideo().isEmpty()) {
			video.setVisibility(View.VISIBLE);
			passage.setVisibility(View.VISIBLE);
		}
	}

	private void makeJsonObjectRequest() {
		String strDate;
		// wasCalledBefore also sets the first-run flag, so it must be evaluated only once per
		// fetch. On the first run the default date from resources is used, and later runs use the
		// stored date with the same default as fallback.
		if (wasCalledBefore()) {
			SharedPreferences pref = getApplicationContext()
					.getSharedPreferences("MyPref", MODE_PRIVATE);
			strDate = pref.getString("date",
					getResources().getString(R.string.LastAccessedDate));
		} else {
			strDate = getResources().getString(R.string.LastAccessedDate);
		}
		// The request path is the base URL, then the date, then "/free/", then the paid flag
		// string that intializeData later parses as an integer.
		String url = getResources().getString(R.string.WebDataURL) + strDate
				+ "/free/"
				+ getResources().getString(R.string.IsPaidApp);

		StringRequest jsonRequest = new StringRequest(Request.Method.GET, url,
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						Log.d(TAG, response);
						try {
							JSONArray jArray = new JSONArray(response);
							// Each field is read with getString, which throws when a key is
							// missing. Items parsed before the failure stay in data and are still
							// upserted by the catch branch.
							for (int i = 0; i < jArray.length(); i++) {
								JSONObject jObject = jArray.getJSONObject(i);
								DatabaseItem item = new DatabaseItem();
								item.setId(jObject.getString("id"));
								item.setGrade_id(jObject.getString("grade_id"));
								item.setSubject_id(jObject
										.getString("subject_id"));
								item.setPracties_id(jObject
										.getString("practies_id"));
								item.setQuestion(jObject.getString("question"));
								item.setPassage(jObject.getString("passage"));
								item.setAnswer(jObject.getString("answer"));
								item.setDescription(jObject
										.getString("mdescription"));
								item.setUrl(jObject.getString("url"));
								item.setSort(jObject.getString("sort"));
								item.setIs_deleted(jObject
										.getString("is_deleted"));
								item.setFree_question(jObject
										.getString("free_question"));
								item.setChapter(jObject
										.getString("next_chapter"));
								item.setCreated(jObject.getString("created"));
								data.add(item);
							}
							// The date is stored only after the whole array parses, so a failed
							// parse repeats the same date range on the next fetch.
							storeDate();
							insertUpdatedData();
						} catch (Exception e) {
							e.printStackTrace();
							insertUpdatedData();
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						// Success, parse failure and network error all end in insertUpdatedData,
						// so the progress dialog is always dismissed and locally stored questions
						// still load.
						VolleyLog.d(TAG, "Error : " + error.getMessage());
						insertUpdatedData();
					}
				});
		AppController.getInstance().addToRequestQueue(jsonRequest);

	}

	/**
	 * Each row is upserted by id: an existing record is updated and any other row is inserted. It
	 * must run after showPDialog, because hidePDialog uses pDialog without a null check.
	 */
	private void insertUpdatedData() {
		if (data.size() > 0) {
			for (int i = 0; i < data.size(); i++) {
				DatabaseItem item = data.get(i);
				boolean flag = dbHelper.isRecordAvailable(item.getId());
				if (flag) {
					dbHelper.updateQuestions(item);
				} else {
					dbHelper.InsertQuestions(item);
				}
			}
		}
		hidePDialog();
		intializeData();
	}

	private void intializeData() {
		// The paid flag resource is parsed with Integer.valueOf, which throws
		// NumberFormatException if it is not numeric.
		Cursor cursor = dbHelper.getAllQuestion(Constant.GRADE_ID,
				Constant.SUBJECT_ID, Constant.PRACTICES_ID,
				Integer.valueOf(getResources().getString(R.string.IsPaidApp)));

		list = new ArrayList<QuestionItem>();

		if (cursor != null && cursor.getCount() > 0) {
			// The first row is rendered right away. The do-while then begins on that same row, so
			// every row is added exactly once.
			if (cursor.moveToNext()) {
				setDefaultQuestion(cursor.getString(cursor
						.getColumnIndex("question")));
				totQues = cursor.getCount();
				do {
					QuestionItem item = new QuestionItem();
					item.setQuestion(cursor.getString(cursor
							.getColumnIndex("question")));
					item.setChapter(cursor.getString(cursor
							.getColumnIndex("newChapter")));
					item.setAns(cursor.getString(cursor
							.getColumnIndex("answer")));
					item.setDesc(cursor.getString(cursor
							.getColumnIndex("rDescription")));
					item.setPassage(cursor.getString(cursor
							.getColumnIndex("passage")));
					item.setVideo(cursor.getString(cursor
							.getColumnIndex("url")));
					list.add(item);
				} while (cursor.moveToNext());
			}
			cursor.close();
		}
		// count is not reset here, so on the first load the counter reads 1. When the query
		// returns no rows, the total shows 0.
		current.setText(String.valueOf(count + 1));
		total.setText(String.valueOf(totQues));
		// Skipped for an empty result because updatePassageAndVideoLinks reads list.get(count).
		if (!list.isEmpty())
			updatePassageAndVideoLinks();
	}

	/**
	 * pDialog is assigned only in showPDialog, which connection calls before starting the request.
	 */
	private void hidePDialog() {
		if (pDialog.isShowing()) {
			pDialog.dismiss();
		}
	}

	private void showPDialog() {
		pDialog = new ProgressDialog(QuestionAnswer.this);
		pDialog.setMessage(getResources().getString(R.string.progress_dialog));
		// The dialog is not cancelable, so the screen stays blocked until insertUpdatedData
		// dismisses it.
		pDialog.setCancelable(false);
		pDialog.show();
	}

	/**
	 * Renders the current item's passage HTML with the same WebView settings as the question, in a
	 * dialog that has its own close button.
	 */
	private void showPassageDialog() {
		QuestionItem item = list.get(count);
		final Dialog dialog = new Dialog(this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.activity_passage);
		WebView desc = (WebView) dialog.findViewById(R.id.webView_passage);
		TextView text = (TextView) dialog.findViewById(R.id.txt_actionbar_title);
		text.setText(getResources().getString(R.string.Passage_title));
		ImageView close = (ImageView) dialog.findViewById(R.id.img_close);
		close.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		desc.getSettings().setJavaScriptEnabled(true);
		WebSettings webSetting = desc.getSettings();
		float fontSize = getResources().getDimension(R.dimen.txtSize);
		webSetting.setDefaultFontSize((int) fontSize);
		webSetting.setRenderPriority(WebSettings.RenderPriority.HIGH);
		webSetting.setCacheMode(WebSettings.LOAD_NO_CACHE);
		webSetting.setAppCacheEnabled(false);
		webSetting.setBlockNetworkImage(false);
		webSetting.setLoadsImagesAutomatically(true);
		webSetting.setGeolocationEnabled(false);
		webSetting.setNeedInitialFocus(false);
		webSetting.setSaveFormData(false);

		desc.loadDataWithBaseURL("", item.getPassage(), "text/html", "UTF-8",
				"");
		dialog.show();
	}

	/**
	 * Streams the current item's url through a VideoView with media controls. A parse or setup
	 * failure shows a toast while the dialog still opens. The progress bar is hidden and playback
	 * begins only once the player reports it is prepared.
	 */
	private void showVideoDialog() {
		QuestionItem item_list = list.get(count);
		final Dialog dialog_video = new Dialog(QuestionAnswer.this);
		dialog_video.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog_video.setContentView(R.layout.activity_video);
		final ProgressBar progress = (ProgressBar) dialog_video
				.findViewById(R.id.progress);
		final VideoView videoview = (VideoView) dialog_video
				.findViewById(R.id.videoView);
		// Draws the video surface above the dialog window so it is not hidden behind it.
		videoview.setZOrderOnTop(true);
		try {
			MediaController mediacontroller = new MediaController(
					QuestionAnswer.this);
			mediacontroller.setAnchorView(videoview);
			Uri video = Uri.parse(item_list.getVideo());
			videoview.setMediaController(mediacontroller);
			videoview.setVideoURI(video);

		} catch (Exception e) {
			Log.e("Error", e.getMessage());
			e.printStackTrace();
			Toast.makeText(getApplicationContext(), "Error in buffering",
					Toast.LENGTH_LONG).show();
		}
		videoview.requestFocus();
		videoview.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
			public void onPrepared(MediaPlayer mp) {
				progress.setVisibility(View.GONE);
				videoview.start();
			}
		});
		dialog_video.show();
	}

	/**
	 * Returns false exactly once, until the preference file is cleared, and sets the flag as a
	 * side effect. The "MyPref" file is shared with storeDate and makeJsonObjectRequest.
	 */
	private boolean wasCalledBefore() {
		boolean result = true;
		SharedPreferences pref = getApplicationContext()
				.getSharedPreferences("MyPref", MODE_PRIVATE);
		final boolean flagSet = pref.getBoolean("flag", false);
		if (!flagSet) {
			SharedPreferences.Editor editor = pref.edit();
			editor.putBoolean("flag", true);
			editor.commit();
			result = false;
		}
		return result;
	}

	private void storeDate() {
		// Formats the date as MM-dd-yyyy using the device's default time zone; the result becomes
		// a path segment of the next fetch URL.
		SimpleDateFormat sdf = new SimpleDateFormat("MM-dd-yyyy");
		String currentDate = sdf.format(new Date());
		SharedPreferences pref = getApplicationContext()
				.getSharedPreferences("MyPref", MODE_PRIVATE);
		SharedPreferences.Editor editor = pref.edit();
		editor.putString("date", currentDate);
		editor.commit();
	}

	private void showBuynowAlert() {
		final Dialog dialog = new Dialog(QuestionAnswer.this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.template_alert_window);

		Button buyNow = (Button) dialog.findViewById(R.id.btn_buynow);
		Button notNow = (Button) dialog.findViewById(R.id.btn_notnow);
		buyNow.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String temp = getPackageName();
				// The market id is the package name with its last five characters removed. It is
				// stored in Constant together with the redirect flag before MainActivity is
				// started with CLEAR_TOP.
				String marketId = temp.substring(0, temp.length() - 5);
				Constant.isRedirect = true;
				Constant.redirectUrl = "market://details?id=" + marketId;
				Intent intent = new Intent(QuestionAnswer.this,
						MainActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
			}
		});

		notNow.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Returns to the category screen and finishes this activity, which ends the
				// session.
				Intent intent = new Intent(QuestionAnswer.this,
						MainCatagory.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
				finish();
			}
		});
		dialog.show();
	}

	/**
	 * Loads the questions when online, otherwise shows a retry alert.
	 */
	private void connection() {
		// Passing a non-null status gives the alert an OK button that calls connection again, so
		// the check repeats until the device is online.
		if (!cd.isConnectingToInternet()) {
			showAlertDialog(
					QuestionAnswer.this,
					getResources().getString(R.string.internet_alert_title),
					getResources().getString(R.string.internet_alert_message),
					false);
		} else {
			showPDialog();
			makeJsonObjectRequest();
		}
	}

	/**
	 * Alert Dialog shows Internet Status
	 */
	public void showAlertDialog(Context context, String title, String message,
			Boolean status) {
		AlertDialog alertDialog = new AlertDialog.Builder(context).create();
		alertDialog.setTitle(title);
		alertDialog.setMessage(message);
		// With a null status the alert has neither an icon nor a button. Any non-null status adds
		// a button that reruns connection; status only chooses the icon.
		if (status != null) {
			alertDialog.setIcon((status) ? R.drawable.success : R.drawable.fail);
			alertDialog.setButton(context.getResources().getString(
					R.string.internet_alert_message_OK),
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							connection();
						}
					});
		}
		alertDialog.show();
	}

	/**
	 * Both maps are keyed by advert id, so with duplicate ids the last entry wins. Slides follow
	 * HashMap iteration order, not list order, and each carries its id in the "extra" bundle entry
	 * for the click handler. Each slide lasts 10000 ms.
	 */
	private void showAdvertisement() {
		HashMap<String, String> url_maps = new HashMap<String, String>();
		dest_link = new HashMap<String, String>();

		for (int i = 0; i < Constant.advList.size(); i++) {
			AdvertiseItem item = Constant.advList.get(i);
			url_maps.put(item.getId(), item.getAdv_link());
			dest_link.put(item.getId(), item.getDestination_link());
		}
		for (String name : url_maps.keySet()) {
			TextSliderView textSliderView = new TextSliderView(this);
			textSliderView.image(url_maps.get(name))
					.setScaleType(BaseSliderView.ScaleType.Fit)
					.setOnSliderClickListener(this);
			textSliderView.bundle(new Bundle());
			textSliderView.getBundle().putString("extra", name);
			mDemoSlider.addSlider(textSliderView);
		}
		mDemoSlider.setPresetTransformer(SliderLayout.Transformer.ZoomIn);
		mDemoSlider.setDuration(10000);
	}

	@Override
	public void onSliderClick(BaseSliderView slider) {
		// When the device is offline, a click hides the slider instead of tracking it.
		if (cd.isConnectingToInternet()) {
			makeTrackRequest(slider.getBundle().get("extra").toString());
		} else {
			mDemoSlider.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * Sends the advert id as the QuestionsId parameter. Any successful response, whose body is
	 * only logged, redirects to the destination stored for that id, while an error or an exception
	 * hides the slider.
	 */
	private void makeTrackRequest(final String id) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("QuestionsId", id));
		String url = Constant.urlFormates(Constant.TRACK_URL, params);

		StringRequest trackerRequest = new StringRequest(Request.Method.GET, url,
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						Log.d(TAG, response);
						try {
							Constant.isRedirect = true;
							Constant.redirectUrl = dest_link.get(id);
							Intent intent = new Intent(QuestionAnswer.this,
									MainActivity.class);
							intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
							startActivity(intent);
						} catch (Exception e) {
							e.printStackTrace();
							mDemoSlider.setVisibility(View.INVISIBLE);
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						VolleyLog.d(TAG, "Error : " + error.getMessage());
						mDemoSlider.setVisibility(View.INVISIBLE);
					}
				});
		AppController.getInstance().addToRequestQueue(trackerRequest);
	}
}
