package com.qualalor.crosspromotion;

import com.qualalor.crosspromotion.util.Utils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One promoted app, read from an entry of the "appList" array (see DataSource).
 */
public class AppInfoData
{
	private JSONObject json;
	
	public String packageName;
	public String link;
	public String platform; //"android": link is a store link, "web": link is a web page
	public boolean hideWhenInstalled;
	public int openCount;
	/** The name in the language Utils.getSysLanguage gives when read, else the plain "name". */
	public String name;
	
	public AppInfoData(JSONObject jo)
	{
		json = jo;
		packageName = jo.optString("packageName", null);
		link = jo.optString("link", null);
		platform = jo.optString("platform");
		hideWhenInstalled = jo.optBoolean("hideWhenInstalled");
		openCount = jo.optInt("openCount");
		name = jo.optString("name");
		
		JSONObject names = jo.optJSONObject("names");
		if(null != names) name = names.optString(Utils.getSysLanguage(), name);
	}
	
	//本地存储内容
	JSONObject toJson() throws JSONException
	{
		return json.put("openCount", openCount);
	}
}
