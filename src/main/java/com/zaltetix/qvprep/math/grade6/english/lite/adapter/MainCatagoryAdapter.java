/*
 * Feeds a list of main category entries into an AdapterView, one row per MainCatagoryItem, each
 * showing a rounded network image and the entry's name. getView inflates template_maincatagory
 * only when no recycled row is offered. It caches the two child views in a ViewHolder stored as
 * the row's tag, so later binds skip findViewById. The list given to the constructor is held, not
 * copied, so its current size drives getCount.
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
import com.zaltetix.qvprep.math.grade6.english.lite.model.MainCatagoryItem;
import com.zaltetix.qvprep.math.grade6.english.lite.utils.Constant;

import java.util.ArrayList;

public class MainCatagoryAdapter extends BaseAdapter {

	/**
	 * Shared Volley image loader taken from the application singleton; getView fetches it again if
	 * it is null.
	 */
	ImageLoader imageLoader = AppController.getInstance().getImageLoader();
	private ArrayList<MainCatagoryItem> catagoryItem;
	private Context context;

	public MainCatagoryAdapter(Context context,
			ArrayList<MainCatagoryItem> catagoryItem) {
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
		// Row ids are simply positions, so an id follows the slot, not the item, if the list is
		// reordered.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		MainCatagoryItem vo = catagoryItem.get(position);
		ViewHolder holder;
		if (convertView == null) {
			LayoutInflater vi = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// Inflated with a null root, so layout parameters declared on the template's root view
			// are not applied.
			convertView = vi.inflate(R.layout.template_maincatagory, null);

			holder = new ViewHolder();
			holder.image = (RoundedImageView) convertView
					.findViewById(R.id.img_mainCatagory);
			holder.name = (TextView) convertView
					.findViewById(R.id.txt_mainCatagory);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		if (imageLoader == null)
			imageLoader = AppController.getInstance().getImageLoader();

		// The item's image_url is appended straight to the base image path, so it must be a path
		// relative to that base.
		holder.image.setImageUrl(Constant.DEFAULT_IMAGE_PATH
				+ vo.getImage_url(), imageLoader);
		// ic_main is set as the default image resource on every bind.
		holder.image.setDefaultImageResId(R.drawable.ic_main);
		holder.name.setText(vo.getName());
		return convertView;
	}

	public static class ViewHolder {
		RoundedImageView image;
		TextView name;
	}
}
