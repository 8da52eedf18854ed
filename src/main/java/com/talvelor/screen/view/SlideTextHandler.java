/*
 * For each message, asks the SlideTextView to redraw on the thread whose looper the handler was
 * created on, ignoring the message's contents.
 */
package com.talvelor.screen.view;

import android.os.Handler;
import android.os.Message;

class SlideTextHandler extends Handler {

	final SlideTextView view;

	SlideTextHandler(SlideTextView slidetextview) {
		view = slidetextview;
	}

	@Override
	public void handleMessage(Message msg) {
		view.invalidate();
	}
}
