package com.lormetix.adn;

public final class R {
    private R() {
    }

    /**
     * Not final, so these ids are read at runtime rather than inlined; they must not collide with
     * R.string ids.
     */
    public static final class string {
        private string() {
        }

        public static int exo_download_completed = 2131951759;
        public static int exo_download_description = 2131951760;
        public static int exo_download_downloading = 2131951761;
        public static int exo_download_failed = 2131951762;
        public static int exo_download_notification_channel_name = 2131951763;
        public static int exo_download_paused = 2131951764;
        public static int exo_download_paused_for_network = 2131951765;
        public static int exo_download_paused_for_wifi = 2131951766;
        public static int exo_download_removing = 2131951767;
    }
}
