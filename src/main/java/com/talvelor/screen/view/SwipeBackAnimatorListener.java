/*
 * Applies each animated offset to a SwipeBackController and records it through
 * SwipeBackController.storeOffset. Once the value reaches maxOffset, the activity is finished, and
 * that frame's offset is still applied and recorded.
 */
package com.talvelor.screen.view;

import android.animation.ValueAnimator;
import android.app.Activity;

class SwipeBackAnimatorListener implements ValueAnimator.AnimatorUpdateListener {

	final SwipeBackController controller;

	final Activity activity;

	SwipeBackAnimatorListener(SwipeBackController swipeBackController, Activity targetActivity) {
		controller = swipeBackController;
		activity = targetActivity;
	}

	@Override
	public void onAnimationUpdate(ValueAnimator valueanimator) {
		int i = (Integer) valueanimator.getAnimatedValue();
		if (i >= controller.maxOffset) {
			activity.finish();
		}
		controller.setOffset(i);
		SwipeBackController.storeOffset(controller, i);
	}
}
