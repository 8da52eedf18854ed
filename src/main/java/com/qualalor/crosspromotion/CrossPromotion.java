/*
 * Singleton front end for cross-promotion. init must run first, because it stores the activity and
 * listener, picks the record file folder and creates the data source that showPromotion, openApp
 * and getAppInfoList use. The app list is fetched by requestAppInfo, through NetWorkHelper and
 * AppInfoRequestListener. The requesting flag lets only one fetch be in flight at a time. openApp
 * and openPromotion start other activities from the activity stored by init.
 */
package com.qualalor.crosspromotion;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.ActivityCompat;

import com.calbetor.lib.base.NetWorkHelper;
import com.qualalor.crosspromotion.util.Utils;
import com.qualalor.crosspromotion.view.CrossPromotionActivity;
import com.qualalor.crosspromotion.view.WebViewActivity;

import java.util.ArrayList;

public class CrossPromotion
{
	private static String[] storagePermissions = {"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};
		
	private static CrossPromotion instance = null;
	
	private boolean initialized = false;
	private Activity activity = null;
	CrossPromotionListener listener = null;
	DataSource dataSource = null;
	/**
	 * Set by requestAppInfo and cleared by AppInfoRequestListener on either outcome. While it is
	 * true, further calls post nothing.
	 */
	boolean requesting = false;

	private boolean hasWritePermission(Activity activity)
	{
		if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)
			return true;
		else
			return false;
	}
	
	private void requestAppInfo(Activity activity)
	{
		if(!requesting)
		{
			requesting = true;
			NetWorkHelper.makeHttpPostRequest(activity, Utils.getDataSourceUrl(), null, new AppInfoRequestListener(this));
		}
	}
	
	public static CrossPromotion getInstance()
	{
		// Created on the first call. The same object is returned afterwards.
		if(null == instance) instance = new CrossPromotion();
		
		return instance;
	}
	
	public CrossPromotionListener getListener()
	{
		return listener;
	}
	
	public void requestData(Activity activity)
	{
		// Before init, nothing is posted.
		if(initialized) requestAppInfo(activity);
	}	
	
	/**
	 * Only the first call has any effect. Later calls keep the first activity and listener.
	 */
	public void init(Activity act, CrossPromotionListener ls)
	{
		if(!initialized)
		{
			activity = act;
			
			listener = ls;
			
			//检测权限
			if(hasWritePermission(act))
			{
				// Both folder choices end with "/", so Utils can put a bare file name straight
				// after them.
				Utils.setRecordFilePath(Environment.getExternalStorageDirectory().getPath()+"/");
			}
			else
			{
				Utils.setRecordFilePath(activity.getFilesDir().getPath() + "/");
			}
			
			dataSource = new DataSource(act);
			
			initialized = true;
		}
	}
	
	public void showPromotion(Activity a, String lang, String isExit)
	{
		Utils.setLanguage(lang);			
		dataSource.refreshData();
		
		Intent intent = new Intent(a, CrossPromotionActivity.class) ; 
		
		// Only the exact string "true" marks the exit form. For example, "TRUE" or "1" do not.
		if(isExit.equals("true"))
		{
			Bundle bundle = new Bundle();
			bundle.putBoolean("isExit", true);
			intent.putExtras(bundle);
		}
		
		a.startActivity(intent); 		
	}
	
	//上报 打开app
	public void openApp(AppInfoData data)
	{
		if(data==null||data.packageName==null) return;
		
		// The count is raised and saved even when the app turns out not to be installed.
		data.openCount++;
		dataSource.updateAppInfo(data);
		
		if(null != activity)
		{
			Intent launchIntent = activity.getPackageManager().getLaunchIntentForPackage(data.packageName);
			// An app that is not installed has no launch intent: only its count is kept.
			if(null != launchIntent) activity.startActivity(launchIntent);
		}		
	}
	
	public ArrayList getAppInfoList()
	{		
		ArrayList rslt = dataSource.getAppInfoList();
		
		// A null or empty list starts a fetch. The caller still gets that list now, and the
		// listener's onRequestSuccess signals when new data has arrived.
		if(null==rslt||rslt.size()<=0) requestAppInfo(activity);
		
		return rslt;
	}
	
	//打开推广游戏商店
	public void openPromotion(AppInfoData data)
	{
		if(data==null||data.link==null) return;
		
		if(null==activity) return;
		
		try
		{
			String link = data.link;
			
			String fullName =  activity.getPackageName();
			// Keeps the last segment of the package name. For example, "com.example.game" gives
			// "game".
			String pn = fullName.substring(fullName.lastIndexOf(".")+1);
			
			// Any other platform opens nothing. Exceptions, such as no activity handling the link,
			// are swallowed by the catch below.
			if(data.platform.equals("android"))
			{			
				// With pn "game", the link gains the URL-encoded referrer
				// utm_source=crossPromotion&utm_campaign=game.
				link = link+"&referrer=utm_source%3DcrossPromotion%26utm_campaign%3D"+pn;
				Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
				activity.startActivity(intent);
			}
			else if(data.platform.equals("web"))
			{
				Intent intent = new Intent(activity, WebViewActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("url", link);
				intent.putExtras(bundle);
				activity.startActivity(intent);
			}			
		}
		catch (Exception e)
		{
		}
	}
}
