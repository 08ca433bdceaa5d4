package com.zaltetix.qvprep.math.grade6.english.lite;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.android.volley.toolbox.StringRequest;
import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.daimajia.slider.library.SliderTypes.TextSliderView;
import com.zaltetix.qvprep.math.grade6.english.lite.app.AppController;
import com.zaltetix.qvprep.math.grade6.english.lite.model.AdvertiseItem;
import com.zaltetix.qvprep.math.grade6.english.lite.utils.ConnectionDetector;
import com.zaltetix.qvprep.math.grade6.english.lite.utils.Constant;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * This class is used to Display the all the Advertisement from the applications
 * in serious position. When image slide if we click the image it directly
 * displays that image related application content
 *
 */
public class MainActivity extends Activity implements View.OnTouchListener,
		BaseSliderView.OnSliderClickListener {
	private static final String TAG = MainActivity.class.getSimpleName();
	private TextView txt_appname;
	private NetworkImageView imageView;
	private TextView txt_title;
	private TextView txt_help;
	private TextView txt_privacy;
	private TextView txt_term;
	
	/** reference object of image loader class */
	ImageLoader imageLoader = AppController.getInstance().getImageLoader();

	/** reference object of progress bar class */
	private ProgressBar progressBar;

	/** reference object of Connection Detector */
	ConnectionDetector cd;

	/** reference object of Slider Layout */
	private SliderLayout mDemoSlider;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (Constant.isRedirect) {
			Constant.isRedirect = false;
			Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(Constant.redirectUrl));
			startActivity(i);
		}
		setContentView(R.layout.activity_main);
		txt_appname = (TextView) findViewById(R.id.txt_appname);
		imageView = (NetworkImageView) findViewById(R.id.img_logo);
		txt_title = (TextView) findViewById(R.id.txt_actionbar_title);

		txt_help = (TextView) findViewById(R.id.txt_help);
		txt_privacy = (TextView) findViewById(R.id.txt_privacy);
		txt_term = (TextView) findViewById(R.id.txt_term);
		progressBar = (ProgressBar) findViewById(R.id.progressBar);

		txt_title.setText(getResources().getString(
				R.string.actionbar_title_main));
		cd = new ConnectionDetector(this);
		connection();

		mDemoSlider = (SliderLayout) findViewById(R.id.slider);

		makeJsonRequest();

		txt_help.setOnTouchListener(this);
		txt_privacy.setOnTouchListener(this);
		txt_term.setOnTouchListener(this);
		imageView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				Intent i = new Intent(MainActivity.this,
						MainCatagory.class);
				i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(i);
				overridePendingTransition(R.anim.slide_in_up,
						R.anim.slide_out_up);

			}
		});

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		if (id == R.id.action_settings) {
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	
	/**
	 * handles the click events of the application.
	 */
	@Override
	public boolean onTouch(View view, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			String url = null;
			switch (view.getId()) {
			case R.id.txt_help:
				txt_help.setTextColor(getResources().getColor(
						R.color.txt_help_press));
				url = getResources().getString(R.string.help_url);
				break;
			case R.id.txt_privacy:
				txt_privacy.setTextColor(getResources().getColor(
						R.color.txt_help_press));
				url = getResources().getString(R.string.privacy_url);
				break;
			case R.id.txt_term:
				txt_term.setTextColor(getResources().getColor(
						R.color.txt_help_press));
				url = getResources().getString(R.string.trems_url);
				break;
			}
			Intent in = new Intent(this, WebviewDisp.class);
			in.putExtra("url", url);
			in.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(in);
			overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);

		}
		return false;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		hideProgressBar();
	}

	
	/**
	 * makes request to API using Volley and do JSONParsing for getting
	 * Application image and name by passing the parameters id and device
	 */
	private void makeJsonObjectRequest() {
		boolean isTablet = Constant.isTablet(getApplicationContext());
		String deveice;
		if (isTablet)
			deveice = getResources().getString(R.string.deviceTablet);
		else
			deveice = getResources().getString(R.string.devicepMobile);
		Constant.DEVICE_TYPE = deveice;
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("id", getResources().getString(
				R.string.app_id)));
		params.add(new BasicNameValuePair("deveice", deveice));
		String url = Constant.urlFormates(Constant.APP_IMAGE_URL, params);
		StringRequest strReq = new StringRequest(Request.Method.GET, url,
				new Response.Listener<String>() {

					@Override
					public void onResponse(String response) {
						Log.d(TAG, response);

						try {
							JSONArray dataArray = new JSONArray(response);
							String jString = dataArray.getJSONObject(0)
									.getString("application");
							JSONObject joObject1 = new JSONObject(jString);
							Constant.APP_ID = joObject1.getString("id");
							txt_appname.setText(joObject1
									.getString("ApplicationName"));
							Constant.APP_NAME = joObject1
									.getString("ApplicationName");

							imageView.setImageUrl(Constant.DEFAULT_IMAGE_PATH
									+ joObject1.getString("image_path"),
									imageLoader);

						} catch (Exception e) {
							e.printStackTrace();
						}
						hideProgressBar();
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						VolleyLog.d(TAG, "Error : " + error.getMessage());
						hideProgressBar();
					}
				});
		AppController.getInstance().addToRequestQueue(strReq);
	}

	/**
	 * hides progress bar
	 */
	private void hideProgressBar() {
		if (progressBar != null) {
			progressBar.setVisibility(ProgressBar.GONE);
		}
	}

	/**
	 * checks weather internet connection is available or not if not calls
	 * {@link #showAlertDialog AlertDialog} method,if available continues with
	 * next request.
	 * 
	 */
	private void connection() {
		if (!cd.isConnectingToInternet()) {
			showAlertDialog(
					MainActivity.this,
					getResources().getString(R.string.internet_alert_title),
					getResources().getString(R.string.internet_alert_message),
					false);
		} else {
			makeJsonObjectRequest();
		}
	}

	/**
	 * 
	 * It executes when the applications does not have enough network speed.it
	 * gives Alert information to the users with specified title and message.
	 * 
	 * @param context
	 *            - application context
	 * @param title
	 *            - Alert message title
	 * @param message
	 *            - Alert message
	 * @param status
	 *            - success/failure (pass null)
	 */
	public void showAlertDialog(Context context, String title, String message,
			Boolean status) {
		AlertDialog alertDialog = new AlertDialog.Builder(context).create();
		// Setting Dialog Title
		alertDialog.setTitle(title);
		// Setting Dialog Message
		alertDialog.setMessage(message);
		if (status != null) {
			// Setting alert dialog icon
			alertDialog.setIcon((status) ? R.drawable.success : R.drawable.fail);

			// Setting OK Button
			alertDialog.setButton(context.getResources().getString(
					R.string.internet_alert_message_OK),
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							connection();
						}
					});
		}
		// Showing Alert Message
		alertDialog.show();
	}

	/**
	 * Makes the Request to Api for getting Advertise Value using Volley.
	 */
	private void makeJsonRequest() {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("AppID", getResources().getString(
				R.string.advertisement_id)));
		String url = Constant.urlFormates(Constant.ADVERTISEMENT_URL, params);

		StringRequest strReq = new StringRequest(Request.Method.GET, url,
				new Response.Listener<String>() {

					@Override
					public void onResponse(String response) {
						Log.d(TAG, response);

						try {
							JSONObject object1 = new JSONObject(response);
							JSONArray jArray = object1.getJSONArray("posts");
							Constant.advList.clear();

							for (int i = 0; i < jArray.length(); i++) {
								JSONObject obj = jArray.getJSONObject(i);
								JSONObject object = obj.getJSONObject("post");
								AdvertiseItem item = new AdvertiseItem();
								item.setId(object.getString("id"));
								item.setDestination_link(object
										.getString("dest_link"));
								item.setAdv_link(object.getString("question"));
								Constant.advList.add(item);
							}
							Constant.state = true;
							showAdvertisement();

						} catch (Exception e) {
							e.printStackTrace();
							Constant.state = false;
						}

					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						VolleyLog.d(TAG, "Error : " + error.getMessage());
						Constant.state = false;
					}
				});
		AppController.getInstance().addToRequestQueue(strReq);
	}

	/** stores the destination link for advertisement */
	HashMap<String, String> dest_link;

	
	/**
	 * It fetches the details from Api and affect it into an Advertise class list
	 * and passes that into an String Hash Map that is used for displaying image
	 * when user clicks on showing image or slide the image, it directly goes to
	 * the Website url to description info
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
			// initialize a SliderLayout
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
		if (cd.isConnectingToInternet()) {
			makeTrackRequest(slider.getBundle().get("extra").toString());
		} else {
			mDemoSlider.setVisibility(View.INVISIBLE);
		}
	}

	
	/**
	 * If internet connection is present while clicking on the image it makes to
	 * track the name of the image that helps for tracking how many times users
	 * clicks on images and whose is the application.
	 * 
	 * @param id
	 */
	private void makeTrackRequest(final String id) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("QuestionsId", id));
		String url = Constant.urlFormates(Constant.TRACK_URL, params);
		StringRequest strReq = new StringRequest(Request.Method.GET, url,
				new Response.Listener<String>() {

					@Override
					public void onResponse(String response) {
						Log.d(TAG, response);

						try {
							Intent i = new Intent(Intent.ACTION_VIEW, Uri
									.parse(dest_link.get(id)));
							startActivity(i);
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
		AppController.getInstance().addToRequestQueue(strReq);
	}

}
