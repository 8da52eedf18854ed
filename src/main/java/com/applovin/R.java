package com.applovin;

public final class R {
    /**
     * Drawable identifiers; each value must match the packaged resource table, or image lookups fail.
     */
    public static final class drawable {
        public static final int applovin_card_replay = 2130837618;
        public static final int applovin_card_learn_more = 2130837616;

        public static final int applovin_card_muted = 2130837617;
        public static final int applovin_card_unmuted = 2130837619;
    }

    /**
     * View identifiers; constant-initialized fields are copied into calling classes at compile time,
     * so changing one requires recompiling those callers too.
     */
    public static final class id {
        public static final int applovin_card_star_rating = 2131558558;
        public static final int applovin_card_title = 2131558557;
        public static final int applovin_card_app_icon = 2131558555;
        public static final int applovin_card_action_button = 2131558566;
        public static final int applovin_media_replay_overlay = 2131558545;
        public static final int applovin_card_overlay_learn_more_text = 2131558551;
        public static final int applovin_card_bottom_bar_layout = 2131558562;
        public static final int applovin_card_description_layout = 2131558559;
        public static final int applovin_card_video_ad_view = 2131558561;
        public static final int applovin_media_image = 2131558544;
        public static final int applovin_card_outer_layout = 2131558552;
        public static final int applovin_card_caption = 2131558564;
        public static final int applovin_card_bottom_bar_left_layout = 2131558563;
        public static final int applovin_card_bottom_bar_right_layout = 2131558565;

        public static final int applovin_card_overlay_learn_more_image = 2131558550;
        public static final int applovin_card_app_description_text_view = 2131558560;
        public static final int applovin_card_title_layout = 2131558556;
        public static final int applovin_card_top_bar_layout = 2131558554;
        public static final int applovin_card_overlay_replay_text = 2131558548;
        public static final int applovin_card_overlay_replay_image = 2131558547;

        /**
         * Assigned in the static block, so these are not compile-time constants: callers read them at
         * runtime and cannot use them as switch case labels.
         */
        public static final int applovin_card_content_layout;
        public static final int applovin_card_overlay_learn_more_layout;
        public static final int applovin_card_overlay_replay_layout;

        static {
            applovin_card_content_layout = 2131558553;
            applovin_card_overlay_learn_more_layout = 2131558549;
            applovin_card_overlay_replay_layout = 2131558546;
        }
    }

    /**
     * Set only in the static block, so callers read them at runtime, never as switch case labels.
     */
    public static final class layout {
        public static final int applovin_card_media_view;

        public static final int applovin_card_replay_overlay;
        public static final int applovin_card_view;

        static {
            applovin_card_media_view = 2130903071;
            applovin_card_replay_overlay = 2130903072;
            applovin_card_view = 2130903073;
        }
    }
}
