package com.zaltetix.qvprep.math.grade6.english.lite.model;

/**
 * Holds one advertisement: its id, the image shown in the slider and the link opened on a tap.
 */
public class AdvertiseItem {

	public String id;
	public String adv_link;
	public String destination_link;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getAdv_link() {
		return adv_link;
	}

	public void setAdv_link(String adv_link) {
		this.adv_link = adv_link;
	}

	public String getDestination_link() {
		return destination_link;
	}

	public void setDestination_link(String destination_link) {
		this.destination_link = destination_link;
	}

}
