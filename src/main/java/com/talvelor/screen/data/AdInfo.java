package com.talvelor.screen.data;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One item of AdControl.lockscreen. A missing field throws, so DataCtrl stops at that item.
 */
public class AdInfo {
	private String name;
	private String adId;
	private int priority;
	private int weight;

	public AdInfo(JSONObject item) throws JSONException {
		name = item.getString("name");
		adId = item.getString("adId");
		priority = item.getInt("priority");
		weight = item.getInt("weight");
	}

	public String getName() {
		return name;
	}

	public String getAdId() {
		return adId;
	}

	public int getPriority() {
		return priority;
	}

	public int getWeight() {
		return weight;
	}
}
