/*
 * Feeds a list of sub-category entries into an AdapterView, one row per SubCatagoryItem, each
 * showing a rounded network image and the entry's name. getView inflates template_subcatagory only
 * for rows that are not recycled. It keeps the child views in a ViewHolder tagged on the row, so
 * reused rows are rebound without lookups. The constructor's list is held directly, so getCount
 * and getItem always reflect its current contents.
 */
package com.zaltetix.qvprep.math.grade6.english.lite.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.zaltetix.qvprep.math.grade6.english.lite.R;
import com.zaltetix.qvprep.math.grade6.english.lite.RoundedImageView;
import com.zaltetix.qvprep.math.grade6.english.lite.app.AppController;
import com.zaltetix.qvprep.math.grade6.english.lite.model.SubCatagoryItem;
import com.zaltetix.qvprep.math.grade6.english.lite.utils.Constant;

import java.util.ArrayList;

public class SubCatagoryAdapter extends BaseAdapter {

	/**
	 * Volley image loader from the application singleton, looked up again in getView when null.
	 */
	ImageLoader imageLoader = AppController.getInstance().getImageLoader();
	private ArrayList<SubCatagoryItem> catagoryItem;
	private Context context;

	public SubCatagoryAdapter(Context context,
			ArrayList<SubCatagoryItem> catagoryItem) {
		this.context = context;
		this.catagoryItem = catagoryItem;
	}

	@Override
	public int getCount() {
		return catagoryItem.size();
	}

	@Override
	public Object getItem(int position) {
		return catagoryItem.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the row id; no stable id comes from the item.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		SubCatagoryItem vo = catagoryItem.get(position);
		ViewHolder holder;
		if (convertView == null) {
			LayoutInflater vi = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// Inflating with a null root drops any layout parameters on the template's root view.
			convertView = vi.inflate(R.layout.template_subcatagory, null);

			holder = new ViewHolder();
			// The sub-category template uses the same view ids, txt_mainCatagory and
			// img_mainCatagory, as the main-category template.
			holder.textView = (TextView) convertView
					.findViewById(R.id.txt_mainCatagory);
			holder.imageView = (RoundedImageView) convertView
					.findViewById(R.id.img_mainCatagory);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		if (imageLoader == null)
			imageLoader = AppController.getInstance().getImageLoader();

		// sub_category_image is concatenated onto the base image path with no separator added, so
		// it must already be a relative path under that base.
		holder.imageView.setImageUrl(Constant.DEFAULT_IMAGE_PATH
				+ vo.getSub_category_image(), imageLoader);
		holder.imageView.setDefaultImageResId(R.drawable.ic_main);
		holder.textView.setText(vo.getName());
		return convertView;
	}

	public static class ViewHolder {
		RoundedImageView imageView;
		TextView textView;
	}
}
