/*
 * One practice of a category. SubCatagory fills it from the subcategoryid, name and
 * sub_category_image keys, and on a tap copies id and name into Constant.
 */
package com.zaltetix.qvprep.math.grade6.english.lite.model;

/**
 * Holds one sub-category (a practice) as the server sends it.
 */
public class SubCatagoryItem {

	public String id;
	public String name;
	public String sub_category_image;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getSub_category_image() {
		return sub_category_image;
	}

	public void setSub_category_image(String sub_category_image) {
		this.sub_category_image = sub_category_image;
	}

}
