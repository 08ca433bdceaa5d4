/*
 * Shows an HTML passage, passed in the launching intent's "text" extra, in a JavaScript-enabled
 * WebView under a fixed title, with a close image that returns to the previous screen.
 */
package com.zaltetix.qvprep.math.grade6.english.lite;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

public class PassageDisp extends Activity {
	private TextView title;
	private WebView desc;
	private ImageView close;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_passage);
		title = (TextView) findViewById(R.id.txt_actionbar_title);
		desc = (WebView) findViewById(R.id.webView_passage);
		close = (ImageView) findViewById(R.id.img_close);
		title.setText(getResources().getString(R.string.Passage_title));
		desc.getSettings().setJavaScriptEnabled(true);
		// The passage arrives as an HTML string rather than a URL, so it is loaded as inline data
		// with an empty base URL.
		desc.loadDataWithBaseURL("", getIntent().getStringExtra("text"),
				"text/html", "UTF-8", "");
		close.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Closing behaves the same as the device back key.
				onBackPressed();
			}
		});

	}
}
