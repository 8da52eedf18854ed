package com.applovin;

/**
 * Drawable identifiers; each value must match the packaged resource table, or image lookups fail.
 */
public final class R$drawable {
    public static final int applovin_card_replay = 2130837618;
    public static final int applovin_card_learn_more = 2130837616;

    public static final int applovin_card_muted = 2130837617;
    public static final int applovin_card_unmuted = 2130837619;
}
