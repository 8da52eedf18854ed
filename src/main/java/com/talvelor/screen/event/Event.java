package com.talvelor.screen.event;

public class Event {

	/**
	 * Callback for EventManager.sendEvent. data may be null, as with EVENT_REFRESH_ADS.
	 */
	public interface EventListener {

		void onEvent(String event, Object data);
	}
}
