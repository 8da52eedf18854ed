/*
 * Stand-in for the AppLovin demo app's InlineCarouselCardState: a card's playback state. The
 * stand-in's cards play nothing, so it holds none.
 */
package com.applovin.demoapp.nativeads.carouselui.cards;

public class InlineCarouselCardState {
}
