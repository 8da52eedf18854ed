/*
 * Stand-in for Facebook Audience Network's Ad: what every ad format is.
 */
package com.facebook.ads;

public interface Ad {
}
