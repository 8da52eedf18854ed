package com.qualalor.crosspromotion;

/**
 * Implemented by the game. Both calls come from the HTTP client's background thread.
 */
public interface CrossPromotionListener
{
	void onRequestSuccess();
	
	/**
	 * statusCode is the HTTP status, or -1 when no response was received.
	 */
	void onRequestFailed(int statusCode);
}
