package com.qualalor.crosspromotion;

import android.app.Activity;
import android.text.TextUtils;

import com.qualalor.crosspromotion.util.Utils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The promoted apps, kept in the record file. The server's "result" object, which the record file
 * also holds (with each app's "openCount" added):
 * {"appList":[{"packageName":"com.example.game", "name":"Game", "names":{"de":"Spiel"},
 *   "link":"https://play.google.com/store/apps/details?id=com.example.game",
 *   "platform":"android", "hideWhenInstalled":true}, ...]}
 * "names" (name by language) and "hideWhenInstalled" may be left out; platform "web" has a web
 * page as its link.
 */
public class DataSource
{
	private ArrayList appInfoList = new ArrayList();
	
	public DataSource(Activity activity)
	{
		refreshData();
	}
	
	private static ArrayList parse(JSONObject result) throws JSONException
	{
		ArrayList list = new ArrayList();
		JSONArray apps = result.getJSONArray("appList");
		for(int i = 0; i < apps.length(); i++)
		{
			list.add(new AppInfoData(apps.getJSONObject(i)));
		}
		return list;
	}
	
	private void save()
	{
		try
		{
			JSONArray apps = new JSONArray();
			for(Object o : appInfoList) apps.put(((AppInfoData)o).toJson());
			Utils.writeDataToFile(Utils.getRecordFileName(), new JSONObject().put("appList", apps).toString());
		}
		catch (JSONException e)
		{
		}
	}
	
	public ArrayList getAppInfoList()
	{
		return appInfoList;
	}
	
	/**
	 * Replaces the list; an app already known keeps its openCount. A malformed result throws and
	 * leaves the list as it was.
	 */
	public void loadFromJson(JSONObject result) throws JSONException
	{
		ArrayList list = parse(result);
		for(Object o : list)
		{
			AppInfoData data = (AppInfoData)o;
			for(Object old : appInfoList)
			{
				if(TextUtils.equals(data.packageName, ((AppInfoData)old).packageName)) data.openCount = ((AppInfoData)old).openCount;
			}
		}
		appInfoList = list;
		save();
	}
	
	/**
	 * Reads the record file again, so the names follow the language now set. A missing or
	 * unreadable record leaves the list as it was.
	 */
	public void refreshData()
	{
		try
		{
			appInfoList = parse(new JSONObject(Utils.readDataFromFile(Utils.getRecordFileName())));
		}
		catch (JSONException e)
		{
		}
	}
	
	public void updateAppInfo(AppInfoData data)
	{
		for(int i = 0; i < appInfoList.size(); i++)
		{
			if(TextUtils.equals(data.packageName, ((AppInfoData)appInfoList.get(i)).packageName)) appInfoList.set(i, data);
		}
		save();
	}
}
