package com.applovin;

/**
 * Set only in the static block, so callers read them at runtime, never as switch case labels.
 */
public final class R$layout {
    public static final int applovin_card_media_view;

    public static final int applovin_card_replay_overlay;
    public static final int applovin_card_view;

    static {
        applovin_card_media_view = 2130903071;
        applovin_card_replay_overlay = 2130903072;
        applovin_card_view = 2130903073;
    }
}
