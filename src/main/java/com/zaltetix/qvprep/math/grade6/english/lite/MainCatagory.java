package com.zaltetix.qvprep.math.grade6.english.lite;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.StringRequest;
import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.daimajia.slider.library.SliderTypes.TextSliderView;
import com.zaltetix.qvprep.math.grade6.english.lite.adapter.MainCatagoryAdapter;
import com.zaltetix.qvprep.math.grade6.english.lite.app.AppController;
import com.zaltetix.qvprep.math.grade6.english.lite.model.AdvertiseItem;
import com.zaltetix.qvprep.math.grade6.english.lite.model.MainCatagoryItem;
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
 * This Class gives Main Catagory for the given App Id. It gives Catagory name
 * Image,Catagory id and Stores Grade Id and Subject id.
 *
 */
public class MainCatagory extends Activity implements BaseSliderView.OnSliderClickListener{
	private static final String TAG = MainCatagory.class.getSimpleName();
	private TextView text_title;
	ConnectionDetector cd;
	/** maps element with id and its clickable image adn title */
	private GridView gridView;
	/** reference object of progress bar class */
	private ProgressBar progress;
	/** reference object of Slider Layout */
	private SliderLayout mDemoSlider;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_maincatagory);
		text_title = (TextView) findViewById(R.id.txt_actionbar_title);
		gridView = (GridView) findViewById(R.id.grid_mainCatagory);
		progress = (ProgressBar) findViewById(R.id.progrss);

		text_title.setText(getResources().getString(
				R.string.actionbar_title_maincatagory));

		cd = new ConnectionDetector(this);
		connection();

		mDemoSlider = (SliderLayout)findViewById(R.id.slider);
		if(Constant.state&&Constant.advList.size()>0){
		showAdvertisement();}else{
			mDemoSlider.setVisibility(View.INVISIBLE);
		}


		adapter = new MainCatagoryAdapter(this, catagoryItem);
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				MainCatagoryItem item = catagoryItem.get(position);
				Constant.MAIN_CATAGORY = item.getName();
				Constant.GRADE_ID = item.getGrade_id();
				Constant.SUBJECT_ID = item.getSubject_id();
				Intent i = new Intent(MainCatagory.this, SubCatagory.class);
				i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				i.putExtra("catagoryid", item.getId());
				startActivity(i);

			}
		});
	}

	private ArrayList<MainCatagoryItem> catagoryItem = new ArrayList<MainCatagoryItem>();
	private MainCatagoryAdapter adapter;

	/**
	 * makes request to API using Volley and do JSONParsing for getting the
	 * main categories by passing the parameters device and application id
	 */
	private void makeJsonObjectRequest() {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("deveice", Constant.DEVICE_TYPE));

		params.add(new BasicNameValuePair("applicationid", Constant.APP_ID));

		String url = Constant.urlFormates(Constant.MAIN_CATAGORY_URL, params);

		StringRequest jsonObjReq = new StringRequest(Request.Method.GET, url,
				new Response.Listener<String>() {

					@Override
					public void onResponse(String response) {
						Log.d(TAG, response);

						try {

							JSONArray jArray = new JSONArray(response);
							for (int i = 0; i < jArray.length(); i++) {

								JSONObject listObj = jArray.getJSONObject(i);
								String jString = listObj.getString("Category");
								JSONObject jObject1 = new JSONObject(jString);
								MainCatagoryItem item = new MainCatagoryItem();
								item.setId(jObject1.getString("categoryid"));
								item.setName(jObject1.getString("name"));
								 item.setGrade_id(jObject1.getString("grade_id"));
								 item.setSubject_id(jObject1
								 .getString("subject_id"));
								item.setImage_url(jObject1
										.getString("category_image"));

								catagoryItem.add(item);
							}

						} catch (Exception e) {
							e.printStackTrace();
						}
						hideProgress();
						adapter.notifyDataSetChanged();
					}

				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						VolleyLog.d(TAG, "Error : " + error.getMessage());
						hideProgress();
					}

				});
		// Adding request to request queue
		AppController.getInstance().addToRequestQueue(jsonObjReq);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		hideProgress();
	}

	
	/**
	 * hides progress bar
	 */
	private void hideProgress() {
		if (progress != null) {
			progress.setVisibility(ProgressBar.GONE);
		}
	}

	
	/**
	 * checks weather internet connection is available or not if not calls
	 * {@link #showAlertDialog AlertDialog} method,if available continues with
	 * next request.
	 */
	private void connection() {
		if (!cd.isConnectingToInternet()) {
			showAlertDialog(
					MainCatagory.this,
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
							Constant.isRedirect = true;
							Constant.redirectUrl = dest_link.get(id);
							Intent i = new Intent(MainCatagory.this,
									MainActivity.class);
							i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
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
