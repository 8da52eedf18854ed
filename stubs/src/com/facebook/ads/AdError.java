/*
 * Stand-in for Facebook Audience Network's AdError. The stand-in's loads don't fail, so none is
 * made; it exists for the listener's signature.
 */
package com.facebook.ads;

public class AdError {
}
