package com.qualalor.nativeInterstitial;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.talvelor.screen.R;

/**
 * Shows the downloaded image ("URL") full screen. A tap on it opens "downLoadUrl" through
 * NativeInterstitial.downloadApp; the close control counts "closeTimer" seconds down and only then
 * closes the screen.
 */
public class NativeInterstitialActivity extends Activity
{
	private final Handler handler = new Handler(Looper.getMainLooper());
	private TextView closeView;
	private int secondsLeft;
	
	private final Runnable tick = new Runnable()
	{
		@Override
		public void run()
		{
			secondsLeft--;
			showCountdown();
		}
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		final String downLoadUrl = getIntent().getStringExtra("downLoadUrl");
		secondsLeft = getIntent().getIntExtra("closeTimer", 0);
		
		ImageView imageView = new ImageView(this);
		imageView.setImageBitmap(BitmapFactory.decodeFile(getIntent().getStringExtra("URL")));
		imageView.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				NativeInterstitial.downloadApp(NativeInterstitialActivity.this, downLoadUrl);
			}
		});
		
		int padding = (int) (12 * getResources().getDisplayMetrics().density);
		closeView = new TextView(this);
		closeView.setTextColor(Color.WHITE);
		closeView.setTextSize(18);
		closeView.setPadding(padding, padding / 2, padding, padding / 2);
		closeView.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				if(secondsLeft<=0) finish();
			}
		});
		
		FrameLayout root = new FrameLayout(this);
		root.setBackgroundColor(Color.BLACK);
		root.addView(imageView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		FrameLayout.LayoutParams closeParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END);
		closeParams.setMargins(padding, padding, padding, padding);
		root.addView(closeView, closeParams);
		setContentView(root);
		
		showCountdown();
	}
	
	// The seconds left show on the close control, once a second, until it reads the close word.
	private void showCountdown()
	{
		if(secondsLeft>0)
		{
			closeView.setText(String.valueOf(secondsLeft));
			closeView.setBackgroundResource(R.color.native_interstitial_counting);
			handler.postDelayed(tick, 1000);
		}
		else
		{
			closeView.setText(R.string.native_interstitial_close);
			closeView.setBackgroundResource(R.color.native_interstitial_ready);
		}
	}
	
	@Override
	protected void onDestroy()
	{
		handler.removeCallbacks(tick);
		super.onDestroy();
	}
}
