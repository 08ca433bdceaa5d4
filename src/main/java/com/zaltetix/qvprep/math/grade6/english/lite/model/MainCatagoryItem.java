/*
 * One main category as received, with every field held as a String. When the category is tapped,
 * its name, grade and subject become the shared Constant values and its id is handed to the
 * sub-category screen as the "catagoryid" extra.
 */
package com.zaltetix.qvprep.math.grade6.english.lite.model;

/**
 * Holds one main category as the server sends it.
 */
public class MainCatagoryItem {

	/**
	 * This id is sent as the categoryid query when the practices of this category are fetched.
	 */
	public String id;
	public String name;
	public String grade_id;
	public String subject_id;
	public String image_url;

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

	public String getGrade_id() {
		return grade_id;
	}

	public void setGrade_id(String grade_id) {
		this.grade_id = grade_id;
	}

	public String getSubject_id() {
		return subject_id;
	}

	public void setSubject_id(String subject_id) {
		this.subject_id = subject_id;
	}

	public String getImage_url() {
		return image_url;
	}

	public void setImage_url(String image_url) {
		this.image_url = image_url;
	}

}
