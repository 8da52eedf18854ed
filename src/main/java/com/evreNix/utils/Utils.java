/*
 * Chooses where the ad config comes from and keeps named files in the activity's private files
 * folder through FileHelper.
 */
package com.evreNix.utils;

import android.app.Activity;

import com.calbetor.lib.base.FileHelper;

import java.io.File;

/**
 * All static: serverType is one shared setting, read again on every getDataSourceUrl call.
 */
public class Utils {
    // ad config server addresses
    private static final String[] dataSourceUrls = {
            "https://service-us.example/adConfig",
            "https://service-cn.example/adConfig"
    };

    /**
     * 1 picks the second config server; any other value the first.
     */
    public static int serverType = 0;

    public static String getDataSourceUrl() {
        return serverType == 1 ? dataSourceUrls[1] : dataSourceUrls[0];
    }

    // name of the saved config record
    public static String getRecordFileName() {
        return "ad_record";
    }

    /**
     * Reads a file of the activity's files folder. Returns "" when it is missing.
     */
    public static String readDataFromFile(Activity activity, String name) {
        // name is resolved under getFilesDir(), so "ad_record" lands in the app's files folder; a
        // name with a slash reaches a subfolder, which writing creates.
        return FileHelper.readCfgFile(new File(activity.getFilesDir(), name).getPath());
    }

    public static boolean writeDataToFile(Activity activity, String name, String data) {
        return FileHelper.saveCfgFile(new File(activity.getFilesDir(), name).getPath(), data);
    }
}
