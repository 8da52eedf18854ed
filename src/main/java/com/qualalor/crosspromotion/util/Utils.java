/*
 * Static helpers shared by the cross-promotion code. It picks the server url by currentIndex and
 * caches the language. It also keeps the record folder set by CrossPromotion.init, which it puts
 * in front of file names for FileHelper reads and writes. Install and network checks and a
 * millisecond-to-day conversion round it out.
 */
package com.qualalor.crosspromotion.util;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.calbetor.lib.base.FileHelper;
import com.calbetor.lib.base.Tools;
import com.qualalor.crosspromotion.AppInfoData;

public class Utils 
{
	//推广服务器地址
	private  static final String[] dataSourceUrls = {
            "https://service-us.example/promotionInfo",
            "https://service-cn.example/promotionInfo"
    };

	/**
	 * Index into dataSourceUrls. Any value outside 0..1 makes getDataSourceUrl return "".
	 */
	public static int currentIndex = 0;

	private static String language = null;
	
	/**
	 * Stays "" until CrossPromotion.init sets it. Until then, file names are used as given.
	 */
	private static String recordFilePath = "";
	
	//解析app按钮显示状态
	public static boolean  analysisVisible(Activity actvity, AppInfoData data)
	{
		if(null == data) return false;
		
		// An app is hidden only when it is flagged hideWhenInstalled and is also installed. Every
		// other case is visible.
		return !data.hideWhenInstalled || !isInstalled(actvity, data);
	}
	
	//推广app地址
	public static String getDataSourceUrl()
	{
		String result = "";

		try
		{
			// An out-of-range index throws, the catch swallows it, and the result stays "".
			result = dataSourceUrls[currentIndex];
		}
		catch (Exception e)
		{
		}

		return result;
	}
	
	public static String getPackageName(Activity activity)
	{
		return activity.getPackageName();
	}
	
	//本地存储文件名
	public static String getRecordFileName()
	{
		return "system_setting";
	}
	
	//本地存储路径
	private static String getRecordFilePath()
	{
		return recordFilePath;
	}
	
	//系统语言
	public static String getSysLanguage()
	{
		// The strings "null" and "nil" count as unset, just like null. The system language then
		// replaces them and stays cached.
		if(null==language||language.equals("null")||language.equals("nil"))
		{
			language = Tools.getSysLanguage();
		}
		return language;
	}
	
	//推广app是否已安装
	public static boolean isInstalled(Activity actvity, AppInfoData data)
	{
		String pName = data.packageName;
        return Tools.isAppInstalled(actvity, pName);
	}
	
	//网络是否可用
	public static boolean isNetworkAvailable(Activity activity)
    {
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null)
        {
            return false;
        }
        NetworkInfo ni = cm.getActiveNetworkInfo();
        // There must be an active network, and it must report itself available.
        return ni != null && ni.isAvailable();
    }
	
	public static long millisToDays(long millis)
	{
		// Whole units are truncated at each step. For example, 90,000,000 ms gives 90,000 s, then
		// 1,500 min, then 25 h, then 1 day.
		long rslt = millis/1000;
		rslt = rslt/60;
		rslt = rslt/60;
		rslt = rslt/24;
		
		return rslt;
	}

	//本地存储读取
	public static String readDataFromFile(String cfgName)
	{
		// For example, the folder "/data/.../files/" plus "system_setting" gives the full path
		// handed to FileHelper.
		cfgName = getRecordFilePath()+cfgName;
		String rslt = FileHelper.readCfgFile(cfgName);
		
		return rslt;
		
	}
	
	public static void setLanguage(String lang)
	{
		language = lang;
	}
	
	public static void setRecordFilePath(String path)
	{
		recordFilePath = path;
	}
	
	//本地存储写入
	public static boolean writeDataToFile(String cfgName, String content)
	{
		cfgName = getRecordFilePath()+cfgName;
		boolean rslt = FileHelper.saveCfgFile(cfgName, content);
		
		return rslt;
	}		
}
