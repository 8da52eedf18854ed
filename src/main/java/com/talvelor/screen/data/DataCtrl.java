/*
 * Holds the lock screen settings and the ad slot list. They are read at construction from two JSON
 * files in the app's files directory and replaced by parseConfig and parseNameList, which write
 * accepted input back to those files when save is true. Fields keep their defaults when a file's
 * text is empty or fails to parse. judgeSteps comes from preferences, not from either file.
 */
package com.talvelor.screen.data;

import android.content.Context;
import android.text.TextUtils;

import com.talvelor.screen.PreferenceHelper;
import com.calbetor.lib.base.FileHelper;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class DataCtrl {
	/**
	 * Holds AdInfo entries built from the AdControl.lockscreen array, in array order.
	 */
	public ArrayList adList;
	/**
	 * Holds the strings of the lockScreenList array, in order.
	 */
	public ArrayList nameList;
	public boolean isOpen;
	public int openTime;
	public int delayTime;
	public int showDelayTime;
	public int expressCD;
	public int refreshTime;
	public int judgeSteps;
	private String configPath;
	private String configNamePath;

	public DataCtrl(Context context) {
		isOpen = false;
		openTime = 0;
		delayTime = 1;
		showDelayTime = 1;
		expressCD = 0;
		refreshTime = 30;
		judgeSteps = 0;
		adList = new ArrayList(2);
		nameList = new ArrayList(0);
		configPath = context.getFilesDir().getPath() + "/lock_config";
		configNamePath = context.getFilesDir().getPath()
				+ "/lock_config_name_list";
		String s = FileHelper.readCfgFile(configPath);
		// save is false because the content came from this file and must not be written back.
		if (!TextUtils.isEmpty(s))
			parseConfig(s, false);
		s = FileHelper.readCfgFile(configNamePath);
		if (!TextUtils.isEmpty(s))
			parseNameList(s, false);
		judgeSteps = PreferenceHelper.getJudgeSteps(context);
	}

	/**
	 * Only isOpen and openTime are written; the defaults give {"isOpen":false,"openTime":0}.
	 */
	public String toJson() {
		JSONObject jsonobject = new JSONObject();
		try {
			jsonobject.put("isOpen", isOpen);
			jsonobject.put("openTime", openTime);
		} catch (Exception e) {
		}
		return jsonobject.toString();
	}

	/**
	 * With save true, s is saved to configPath only after every lockScreenConfig field parses.
	 * adList is cleared only once the "lockscreen" array is found, so a bad item leaves a partial
	 * list.
	 */
	public void parseConfig(String s, boolean save) {
		JSONObject jsonobject;
		try {
			jsonobject = new JSONObject(s);
		} catch (Exception e) {
			// Text that is not a JSON object leaves every field unchanged and saves nothing.
			return;
		}

		try {
			JSONArray jsonarray = jsonobject.getJSONObject("AdControl")
					.getJSONArray("lockscreen");
			adList.clear();
			for (int i = 0; i < jsonarray.length(); i++) {
				JSONObject item = jsonarray.getJSONObject(i);
				adList.add(new AdInfo(item));
			}
		} catch (Exception e) {
		}
		try {
			JSONObject config = jsonobject.getJSONObject("lockScreenConfig");
			// The five values are read in this order, and the first missing or mistyped key stops
			// the reading and skips the save. For example, without refreshTime, isOpen, openTime
			// and expressCD are updated, but refreshTime and delayTime keep their old values.
			// showDelayTime is not read here.
			isOpen = config.getBoolean("isOpen");
			openTime = config.getInt("openTime");
			expressCD = config.getInt("expressCD");
			refreshTime = config.getInt("refreshTime");
			delayTime = config.getInt("delayTime");
			if (!save)
				return;
		} catch (Exception e) {
			return;
		}
		// This is reached only when save is true and all five values parsed.
		FileHelper.saveCfgFile(configPath, s);
	}

	public void parseNameList(String s, boolean save) {
		// Text that is not JSON, or that lacks lockScreenList, leaves nameList as it was. An
		// exception after the clear leaves only the entries read so far.
		try {
			JSONArray jsonarray = (new JSONObject(s))
					.getJSONArray("lockScreenList");
			nameList.clear();
			for (int i = 0; i < jsonarray.length(); i++) {
				String name = jsonarray.getString(i);
				nameList.add(name);
			}

			if (!save)
				return;
		} catch (Exception e) {
			return;
		}
		// This is reached only when save is true and the whole array was read.
		FileHelper.saveCfgFile(configNamePath, s);
	}
}
