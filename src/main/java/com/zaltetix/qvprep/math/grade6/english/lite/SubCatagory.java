/*
 * Lists the practices of one category in a grid and opens the questions of the tapped practice.
 * onCreate builds the grid over the catagoryItem list and then calls connection(), which either
 * shows a retry alert or calls makeJsonObjectRequest. The Volley response appends items to that
 * same list and tells the adapter to redraw. The choice is handed on through static Constant
 * fields, not intent extras, so QuestionAnswer must read SUB_CATAGORY and PRACTICES_ID from
 * Constant.
 */
package com.zaltetix.qvprep.math.grade6.english.lite;

import android.app.Activity;
import android.app.AlertDialog;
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
import com.zaltetix.qvprep.math.grade6.english.lite.adapter.SubCatagoryAdapter;
import com.zaltetix.qvprep.math.grade6.english.lite.app.AppController;
import com.zaltetix.qvprep.math.grade6.english.lite.model.SubCatagoryItem;
import com.zaltetix.qvprep.math.grade6.english.lite.utils.ConnectionDetector;
import com.zaltetix.qvprep.math.grade6.english.lite.utils.Constant;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * This Class gives the Sub Catagories (practices) of the Catagory passed in the catagoryid extra.
 * A tap stores the Sub Catagory name and practice id and opens the questions.
 */
public class SubCatagory extends Activity {
	private static final String TAG = SubCatagory.class.getSimpleName();
	ConnectionDetector cd;
	private ProgressBar progress;
	/**
	 * The adapter holds this same list object, so appending to it and calling notifyDataSetChanged
	 * is how the grid fills; assigning a new list here would leave the grid showing the old one.
	 */
	private ArrayList<SubCatagoryItem> catagoryItem = new ArrayList<SubCatagoryItem>();
	private SubCatagoryAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_subcatagory);
		TextView text_title = (TextView) findViewById(R.id.txt_actionbar_title);
		GridView gridView = (GridView) findViewById(R.id.grid_subCatagory);
		progress = (ProgressBar) findViewById(R.id.progrss);

		// MAIN_CATAGORY is set by the category screen before it starts this one, so the title
		// names the parent category.
		text_title.setText(Constant.MAIN_CATAGORY);

		adapter = new SubCatagoryAdapter(this, catagoryItem);
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Grid positions index catagoryItem directly, in the order the server returned the
				// practices.
				SubCatagoryItem item = catagoryItem.get(position);
				Constant.SUB_CATAGORY = item.getName();
				Constant.PRACTICES_ID = item.getId();
				Intent i = new Intent(SubCatagory.this, QuestionAnswer.class);
				// With CLEAR_TOP, a QuestionAnswer already in the task is brought forward and the
				// activities above it are closed, rather than a second copy being stacked.
				i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(i);
			}
		});

		// connection() reads cd, so cd must be assigned before that call.
		cd = new ConnectionDetector(this);
		connection();
	}

	/**
	 * makes request to API using Volley and do JSONParsing for getting the
	 * sub categories of the category id
	 */
	private void makeJsonObjectRequest() {
		// The category id from the extra becomes the query, e.g. extra "3" gives categoryid=3.
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("categoryid", getIntent()
				.getStringExtra("catagoryid")));
		String url = Constant.urlFormates(Constant.SUB_CATAGORY_URL, params);

		StringRequest jsonObjReq = new StringRequest(Request.Method.GET, url,
				new Response.Listener<String>() {

					@Override
					public void onResponse(String response) {
						Log.d(TAG, response);
						try {
							// The body must be a JSON array whose entries each wrap a
							// "SubCategory" object; if any key is missing, the exception stops the
							// loop, but items added before it stay in the list.
							JSONArray jArray = new JSONArray(response);
							for (int i = 0; i < jArray.length(); i++) {
								JSONObject jObject1 = jArray.getJSONObject(i)
										.getJSONObject("SubCategory");
								SubCatagoryItem item = new SubCatagoryItem();
								item.setId(jObject1.getString("subcategoryid"));
								item.setName(jObject1.getString("name"));
								item.setSub_category_image(jObject1
										.getString("sub_category_image"));
								// Items are only appended, never cleared, so each response adds to
								// whatever the list already holds.
								catagoryItem.add(item);
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
						// This runs after the parse whether or not it threw, so the spinner always
						// goes away on a response.
						progress.setVisibility(ProgressBar.GONE);
						adapter.notifyDataSetChanged();
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						// On a network or server error the list stays as it was; only the spinner
						// is hidden.
						VolleyLog.d(TAG, "Error : " + error.getMessage());
						progress.setVisibility(ProgressBar.GONE);
					}
				});
		// Volley delivers both callbacks on the main thread, so they can touch the views and the
		// adapter directly.
		AppController.getInstance().addToRequestQueue(jsonObjReq);
	}

	/**
	 * checks weather internet connection is available; if not, an alert whose
	 * OK button checks again, else the request.
	 */
	private void connection() {
		// While offline no request is sent; each tap on OK calls connection() again, which either
		// shows a fresh alert or sends the request.
		if (!cd.isConnectingToInternet()) {
			AlertDialog alertDialog = new AlertDialog.Builder(this).create();
			alertDialog.setTitle(getResources().getString(
					R.string.internet_alert_title));
			alertDialog.setMessage(getResources().getString(
					R.string.internet_alert_message));
			alertDialog.setIcon(R.drawable.fail);
			// This two-argument setButton form puts the listener on the positive button, which is
			// the one the offline test presses.
			alertDialog.setButton(
					getResources().getString(R.string.internet_alert_message_OK),
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							connection();
						}
					});
			alertDialog.show();
		} else {
			makeJsonObjectRequest();
		}
	}
}
