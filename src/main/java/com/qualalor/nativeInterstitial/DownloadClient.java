package com.qualalor.nativeInterstitial;

import com.calbetor.lib.base.NetWorkHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Fetches files in the background with OkHttp, each url into Utils.getSaveFilePath(folder, url).
 * A body is written to a temporary file that is renamed only when complete, so a failed download
 * leaves no file behind.
 */
public class DownloadClient
{
	private OkHttpClient httpClient = null;
	
	public void downloadFiles(String folder, List<String> urls)
	{
		if(null==httpClient) httpClient = new OkHttpClient();
		new File(folder).mkdirs();
		
		for(String url:urls)
		{
			// Goes through service.base when it is set, like the config requests.
			Request request = new Request.Builder().url(NetWorkHelper.serviceUrl(url)).build();
			httpClient.newCall(request).enqueue(new SaveCallback(new File(Utils.getSaveFilePath(folder, url))));
		}
	}
	
	private static final class SaveCallback implements Callback
	{
		final File target;
		
		SaveCallback(File target)
		{
			this.target = target;
		}
		
		@Override
		public void onFailure(Call call, IOException e)
		{
		}
		
		@Override
		public void onResponse(Call call, Response response)
		{
			File temp = null;
			try
			{
				if(!response.isSuccessful()) return;
				temp = File.createTempFile("download", ".tmp", target.getParentFile());
				try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(temp))
				{
					byte[] buffer = new byte[8192];
					int n;
					while((n = in.read(buffer)) > 0)
						out.write(buffer, 0, n);
				}
				if(temp.renameTo(target)) temp = null;
			}
			catch (IOException e)
			{
			}
			finally
			{
				response.close();
				if(temp!=null) temp.delete();
			}
		}
	}
}
