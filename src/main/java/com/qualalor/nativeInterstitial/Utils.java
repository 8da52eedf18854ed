/*
 * Maps image urls to file paths under the folder set by NativeInterstitial.start. Each file is
 * named by the decimal hashCode of its url.
 */
package com.qualalor.nativeInterstitial;

import android.os.Environment;
import android.text.TextUtils;

public class Utils
{
	private static boolean verbose = false;
	
	private static final String externalNetResPath = Environment.getExternalStorageDirectory().getPath()+"/netRes";
	/**
	 * Stays "" until setSaveFolderInnerPath runs. Until then, paths come out as "/" + the name.
	 */
	private static String saveFolderPath = "";
	
	public static String getImageName(String url)
	{
		// A null or empty url gives "". A negative hash keeps its minus sign in the name.
		String result = TextUtils.isEmpty(url)?"":(""+url.hashCode());
		return result;
	}
	
	//保存文件路径
	public static String getSaveFilePath(String url)
	{
		return Utils.getSaveFilePath(Utils.getSaveFolderPath(), url);
	}
	
	//指定保存文件路径
	public static String getSaveFilePath(String saveFolder, String url)
	{
		String result = saveFolder+"/"+Utils.getImageName(url);
		return result;
	}
	
	public static String getSaveFolderPath()
	{
		return saveFolderPath;
	}
	
	public static void log(String info)
	{
		System.out.println(Utils.class.getName()+"------------"+info);
	}
	
	public static void setSaveFolderInnerPath(String inPath)
	{
		saveFolderPath = inPath;
	}
}
