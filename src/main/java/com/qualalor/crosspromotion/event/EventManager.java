package com.qualalor.crosspromotion.event;

import android.util.Log;

/**
 * Writes the library's events to the log.
 */
public class EventManager
{
	private static final EventManager instance = new EventManager();
	
	public static EventManager getInstance()
	{
		return instance;
	}
	
	public void sendEvent(String name, EventParams params)
	{
		Log.i("CrossPromotion", name + " " + params);
	}
}
