package com.qualalor.nativeInterstitial;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One promoted app of interstitialData: its package, the image shown full screen, the store link
 * opened on a tap and its weight in the random pick. A missing key throws.
 */
public class AppInfo
{
	public String packageName;
	public String imageUrl;
	public String downloadUrl;
	public int weight;
	
	public AppInfo(JSONObject item) throws JSONException
	{
		packageName = item.getString("packageName");
		imageUrl = item.getString("imageUrl");
		downloadUrl = item.getString("downloadUrl");
		weight = item.getInt("weight");
	}
}
