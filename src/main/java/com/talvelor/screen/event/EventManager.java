/*
 * Keeps one static listener list for the whole process. sendEvent calls each listener's onEvent in
 * the order they were added. Adding the same listener twice has no effect, and destroy and
 * removeAll both empty the list.
 */
package com.talvelor.screen.event;

import java.util.ArrayList;
import java.util.Iterator;

public class EventManager {
	private static ArrayList listeners = new ArrayList();

	public static void addEventListener(Event.EventListener listener) {
		if (!listeners.contains(listener))
			listeners.add(listener);
	}

	public static void destroy() {
		removeAll();
	}

	public static void removeAll() {
		listeners.clear();
	}

	public static void removeEventListener(Event.EventListener listener) {
		listeners.remove(listener);
	}

	public static void sendEvent(String event, Object data) {
		for (Iterator iterator = listeners.iterator(); iterator.hasNext();)
			((Event.EventListener) iterator.next()).onEvent(event, data);

	}
}
