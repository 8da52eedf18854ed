/*
 * Stand-in for the FileDownloader library's FileDownloader, which no Maven registry serves: only
 * init(Context), the one member the project calls. The project fetches its files with its own
 * OkHttp DownloadClient, so there is nothing here to set up.
 */
package com.liulishuo.filedownloader;

import android.content.Context;

public class FileDownloader {
    public static void init(Context context) {
    }
}
