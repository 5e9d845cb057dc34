package com.obvezo.android.healthclubfinder;

/**
 * One row of MyDBHelper.TABLE_NAME as the list and the map show it; distance is in the unit the
 * list shows.
 */
public class LocationTO {
	private final int _id;
	private final String google_cid;
	private final String name;
	private final String address;
	private final String phone;
	private final float distance;

	public LocationTO(int _id, String google_id, String nm, String addr, String phone,
			double latitude, double longitude, String country_code, float distance, int category) {
		this._id = _id;
		this.google_cid = google_id;
		this.name = nm;
		this.address = addr;
		this.phone = phone;
		this.distance = distance;
	}

	public int get_id() {
		return _id;
	}

	public String getGoogle_cid() {
		return google_cid;
	}

	public String getName() {
		return name;
	}

	public String getAddress() {
		return address;
	}

	public String getPhone() {
		return phone;
	}

	public float getDistance() {
		return distance;
	}
}
