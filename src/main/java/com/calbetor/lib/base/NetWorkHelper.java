/*
 * Sends JSON POST requests with OkHttp and reports the outcome through a NetWorkListener.
 * makeHttpPostRequest checks its arguments and connectivity, then adds the "packageName" and
 * "platform" fields when they are missing. It passes the url through serviceUrl, which can
 * redirect the host, and then enqueues the call. The reply comes back asynchronously through
 * NetWorkCallback on an OkHttp worker thread, not on the caller's thread.
 */
package com.calbetor.lib.base;

import android.content.Context;
import android.text.TextUtils;

import okhttp3.Call;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONObject;

public class NetWorkHelper {
	private static final MediaType jsonMediaType = MediaType.parse("application/json; charset=utf-8");
	/**
	 * Created by the first request that passes the checks, then shared by all later requests.
	 */
	private static OkHttpClient httpClient = null;
	
	public static void makeHttpPostRequest(Context context, String url, JSONObject params, NetWorkListener listener)
	{
		// Returns without calling the listener, so the caller gets no callback at all.
		if(context==null||TextUtils.isEmpty(url)||null == listener)
			return;
		
		if(!Tools.isNetworkAvailable(context))
		{
			// Reported at once on the caller's thread, before any request is built.
			listener.onFailure(-1, "no network!");
			return;
		}
		
		if(null==httpClient) httpClient = new OkHttpClient();
		
		if(null == params) params = new JSONObject();
		
		try
		{
			// Fields the caller already set are kept. A params object passed in is changed in
			// place.
			if(!params.has("packageName"))
				params.put("packageName", context.getPackageName());
			
			if(!params.has("platform"))
				params.put("platform", "android");
		}
		catch (Exception e)
		{
		}
		
		url = serviceUrl(url);
		
		RequestBody body = RequestBody.create(jsonMediaType, params.toString());
		Request request = new Request.Builder().url(url).post(body).build();
		
		Call call = httpClient.newCall(request);
		call.enqueue(new NetWorkCallback(listener));
	}
	
	/**
	 * The system property service.base (scheme://host:port) replaces the named host, keeping
	 * the path, so requests can go to another server such as a local one. Unset, url is kept.
	 */
	public static String serviceUrl(String url)
	{
		String base = System.getProperty("service.base");
		if(!TextUtils.isEmpty(base))
		{
			HttpUrl to = HttpUrl.get(base);
			url = HttpUrl.get(url).newBuilder().scheme(to.scheme()).host(to.host()).port(to.port()).build().toString();
		}
		return url;
	}
}
