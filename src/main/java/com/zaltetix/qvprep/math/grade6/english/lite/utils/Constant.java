/*
 * Holds app-wide static values: server endpoint URLs built from a base domain, an advertisement
 * list, a redirect flag and URL, and mutable ids for app, grade, category, subject and practice
 * that start out null. Two helpers sit alongside them: a large-screen check and a builder that
 * appends an encoded query string to a URL for GET requests.
 */
package com.zaltetix.qvprep.math.grade6.english.lite.utils;

import android.content.Context;
import android.content.res.Configuration;

import com.zaltetix.qvprep.math.grade6.english.lite.model.AdvertiseItem;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URLEncodedUtils;

public class Constant {

	public static String DOMAIN_URL = "http://prep-host.example/english3/admin/";
	/**
	 * These endpoints are concatenated from DOMAIN_URL once at class load, so later changes to
	 * DOMAIN_URL do not reach them.
	 */
	public static String APP_IMAGE_URL = DOMAIN_URL + "GetApplication.php";
	public static String MAIN_CATAGORY_URL = DOMAIN_URL
			+ "GetAllCategroy.php";
	public static String SUB_CATAGORY_URL = DOMAIN_URL
			+ "GetSubCategoryByCategoryId.php";
	public static String DEFAULT_IMAGE_PATH = "http://prep-host.example/english3/";

	public static String ADVERTISEMENT_URL = "http://www.prep-host.example/WebServices/GetAdvertisement.php";
	public static String TRACK_URL = "http://www.prep-host.example/WebServices/InsertTrack.php";
	public static ArrayList<AdvertiseItem> advList = new ArrayList<AdvertiseItem>();
	public static boolean isRedirect = false;

	// Common variable
	public static String APP_NAME;
	public static String redirectUrl;
	public static String APP_ID;

	public static String GRADE_ID;
	public static String MAIN_CATAGORY;
	public static String SUB_CATAGORY;

	public static String SUBJECT_ID;
	public static String PRACTICES_ID;

	public static String DEVICE_TYPE;

	public static boolean state;

	public static boolean isTablet(Context context) {
	    // Masks out the screen size bits and treats large and extra-large as tablets, since the
	    // size constants rise with screen size.
	    return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
	}
	public static String urlFormates(String url, List<NameValuePair> params) {

		String paramString = null;
		// With null params the url comes back unchanged; otherwise pairs are UTF-8 form-encoded
		// and joined with '&', so id=5 and q=a b give url?id=5&q=a+b, and an empty list still
		// appends a lone '?'.
		if (params != null) {
			paramString = URLEncodedUtils.format(params, "utf-8");
			url = url + "?" + paramString;
		}
		return url;
	}

}
