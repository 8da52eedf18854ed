package com.talvelor.screen.view;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.talvelor.screen.LockScreenHelper;
import com.talvelor.screen.R;

/**
 * The lock screen: the blurred wallpaper behind a native ad and the slide text. Dragging the
 * content right to the screen's edge closes it.
 */
public class LockScreenActivity extends Activity {
	private SwipeBackController swipeBack;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Opened as the screen turns on, so it shows above the keyguard.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
		setContentView(R.layout.lock_screen_activity);
		View content = findViewById(R.id.lock_screen_content);
		content.setBackground(new BitmapDrawable(getResources(),
				LockScreenHelper.getInstance(getApplicationContext()).getBlurredWallpaper()));
		swipeBack = new SwipeBackController(this, content);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		return swipeBack.processEvent(ev) || super.dispatchTouchEvent(ev);
	}
}
