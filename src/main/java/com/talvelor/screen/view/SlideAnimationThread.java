/*
 * Drives the slide text animation. About every 30 ms it advances the view's animOffset and sends a
 * message to the view's handler, which asks for a redraw. Interrupting the thread, which
 * onDetachedFromWindow does, ends the loop.
 */
package com.talvelor.screen.view;

import android.os.Message;

class SlideAnimationThread extends Thread {

	final SlideTextView view;

	public SlideAnimationThread(SlideTextView slide) {
		super();
		view = slide;
		view.animOffset = 0;
	}

	@Override
	public void run() {
		try {
			do {
				sleep(30L);
				// Pause after each full sweep
				if (view.animOffset > 0 && view.animOffset % view.frameCount == 0)
					sleep(400L);
				Message message = view.handler.obtainMessage();
				// animOffset is changed on this thread and read by onDraw on the handler's thread.
				view.animOffset++;
				message.sendToTarget();
			} while (true);
		} catch (InterruptedException interruptedexception) {
			interruptedexception.printStackTrace();
			return;
		}
	}
}
