/*
 * Static entry point for interstitial ads. start runs once: it sets the image folder, loads the
 * cached config, posts for a fresh one, downloads missing images, and raises the launch count kept
 * in the "sql" preferences. show picks a weighted random app that is not installed and whose image
 * is saved. It is gated by the config's isOpen and beginTimes, and optionally by a cooldown
 * counter. It then opens NativeInterstitialActivity.
 */
package com.qualalor.nativeInterstitial;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v4.app.ActivityCompat;

import com.liulishuo.filedownloader.FileDownloader;
import com.calbetor.lib.base.NetWorkHelper;
import com.calbetor.lib.base.Tools;

import java.io.File;
import java.util.ArrayList;
import java.util.Map;

public class NativeInterstitial
{
	/**
	 * Loaded from "launcherCount" and raised once per start. show needs it to be at least
	 * beginTimes.
	 */
	private static int launchCount = 0;
	/**
	 * Calls left before the next counted show. Kept in "launcherStep" so it survives restarts.
	 */
	private static int launcherStep = 0;
	
	//加载权限参数
	private static String[] storagePermissions = {"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};
	
	private static boolean initialized = false;
	static boolean requesting = false;
	/**
	 * Shared with InterstitialRequestListener, which updates it from the HTTP reply.
	 */
	static DataSource dataSource = new DataSource();
	
	private static DownloadClient downloadClient = new DownloadClient();
	
	//检测权限
	public static boolean checkStoragePermissions()
	{
		return false;
	}
	
	//下载联屏
	static void downLoadImage(Activity activity)
	{
		ArrayList<String> dl = new ArrayList<String>();
		for(Object obj:dataSource.interstitialList)
		{
			AppInfo appInfo = (AppInfo) obj;
			// Installed apps are skipped, as are images already saved under folder + "/" + the
			// hash of the url.
			if(!Tools.isAppInstalled(activity, appInfo.packageName)
                    &&!new File(Utils.getSaveFilePath(appInfo.imageUrl)).exists()) dl.add(appInfo.imageUrl);
		}

		if(dl.size()>0) downloadClient.downloadFiles(Utils.getSaveFolderPath(), dl);
	}

	public static void downloadApp(Activity activity, String url) {
		try {
			String referrer = "&referrer=utm_source%3DcrossInterstitial%26utm_campaign%3D" + activity.getPackageName();
			Intent it = new Intent(Intent.ACTION_VIEW, Uri.parse(url + referrer));

			// When the Play Store package is present, the intent is aimed at its launch component,
			// so the link opens there.
			if (hasGooglePlay(activity)) {
				PackageManager packageManager = activity.getPackageManager();
				Intent gpIntent = packageManager.getLaunchIntentForPackage("com.android.vending");
				it.setComponent(gpIntent.getComponent());
			}

			activity.startActivity(it);
		} catch (Exception ex) {
		}   
	}

	private static boolean hasGooglePlay(Activity activity) {
		boolean gpExist = true;
		try {
			// Throws NameNotFoundException when the package is absent, which the catch turns into
			// false.
			activity.getPackageManager().getPackageInfo("com.android.vending", 0);
		} catch (Exception e) {
			gpExist = false;
		}
		return gpExist;
	}

	public static void init(Context context) {
		FileDownloader.init(context);
	}

	//访问服务器
	private  static void requestSource(Activity activity)
	{
		// Needs start to have set initialized, and no other request in flight.
		if(initialized && !requesting)
		{
			requesting = true;
			String dataSourceUrl = "https://service-us.example/promotionInfo/interstitial";
			NetWorkHelper.makeHttpPostRequest(activity, dataSourceUrl, null, new InterstitialRequestListener(activity));
		}
	}
		
	//显示
	public static void show(Activity activity, boolean countstep)
	{
		// For example, with beginTimes 3, the first two launches return here.
		if(!dataSource.interstitialOpen||launchCount<dataSource.beginTimes) return;
		
		ArrayList<AppInfo> dataList = new ArrayList<AppInfo>();
		int weightSum = 0;
		for(Object obj:dataSource.interstitialList)
		{
			AppInfo appInfo = (AppInfo) obj;
			// A candidate must be not installed and have its image already downloaded.
			if(!Tools.isAppInstalled(activity, appInfo.packageName)&&new File(Utils.getSaveFilePath(appInfo.imageUrl)).exists())
            {
                dataList.add(appInfo);
                weightSum += appInfo.weight;
            }
		}
		
		// Weighted pick. With weights 2 and 3, weightSum is 5 and random falls in 0..4. Cumulative
		// sum 2 covers 0..1 and 5 covers 2..4. With no candidates, result stays null.
		int random = (int) (Math.random()*weightSum);
		AppInfo result = null;

        int itemCount = dataList.size();
		int rsl = 0;
		for(int i=0;i<itemCount;i++)
		{
			rsl +=  dataList.get(i).weight;
			if(rsl>random)
			{
				result = dataList.get(i);
				break;
			}
		}
		
		if(result!=null)
		{
			// For example, with cooldown 3 and a stored step of 0, the first call drops it to -1,
			// shows and resets it to 3. The next two calls drop it to 2 and then 1, and return.
			// The fourth call shows again.
			if(countstep)
			{
				launcherStep--;
				SharedPreferences sf = activity.getSharedPreferences("sql", activity.MODE_PRIVATE);   
			    SharedPreferences.Editor editor = sf.edit();
			    
			    if(launcherStep>0)
			    {
					editor.putInt("launcherStep", launcherStep);
					editor.commit();
					return;
			    }
			    
			    launcherStep = dataSource.interstitialCooldown;
				editor.putInt("launcherStep", launcherStep);
				editor.commit();
			}
			
			Intent intent =new Intent(activity,NativeInterstitialActivity.class);
			// The activity gets the local image path, the store link and the countdown.
			intent.putExtra("URL", Utils.getSaveFilePath(result.imageUrl));
			intent.putExtra("downLoadUrl", result.downloadUrl);
			intent.putExtra("closeTimer", dataSource.closeTimer);
			activity.startActivity(intent);
		}
	}
	
	public static void start(Activity activity)
	{
		// Only the first call with a non-null activity goes on.
		if(initialized||activity==null) return;
		
		initialized = true;

		// Must come before downLoadImage and show, because image paths are built from this folder.
		Utils.setSaveFolderInnerPath(activity.getFilesDir().getPath()+"/netRes");
		
		// The cached list lets downLoadImage below work while the reply is pending. The reply then
		// runs downLoadImage again on the new list.
		dataSource.loadLocalConfig(activity);

		requestSource(activity);
		downLoadImage(activity);
			
	    SharedPreferences sf = activity.getSharedPreferences("sql", Context.MODE_PRIVATE);		
	    SharedPreferences.Editor editor = sf.edit();
	    
	    Map<String,?> allData = sf.getAll();
	    
	    try
	    {
	    	// A missing key gives null, and unboxing it throws. The catch keeps the old value,
	    	// which is 0 on the first run.
	    	launchCount = (Integer)allData.get("launcherCount");
	    }
	    catch (Exception e)
	    {
	    }
	    
	    try
	    {
	    	launcherStep = (Integer)allData.get("launcherStep");
	    }
	    catch (Exception e)
	    {
	    }
		
	    // The very first launch is therefore counted as 1.
	    launchCount++;
	    
		editor.putInt("launcherCount", launchCount);
		editor.commit();
	}
	
	private static void verifyStoragePermissions(Activity activity)
	{
		if(!checkStoragePermissions())ActivityCompat.requestPermissions(activity, storagePermissions, 1);
	}
}
