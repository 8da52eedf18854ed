package com.talvelor.screen.event;

/**
 * Callback for EventManager.sendEvent. data may be null, as with EVENT_REFRESH_ADS.
 */
public interface Event$EventListener {

	void onEvent(String event, Object data);
}
