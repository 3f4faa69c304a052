package com.OBLELIN.sfgame;

public final class R {
    private R() {
    }

    public static final class mipmap {
        private mipmap() {
        }

        public static int app_icon = 2131755008;
        public static int app_icon_round = 2131755009;
    }

    public static final class string {
        private string() {
        }

        public static int app_name = 2131951653;
        public static int game_view_content_description = 2131951794;
        public static int gcm_defaultSenderId = 2131951795;
        public static int google_api_key = 2131951796;
        public static int google_app_id = 2131951797;
        public static int google_crash_reporting_api_key = 2131951798;
        public static int google_storage_bucket = 2131951799;
        public static int project_id = 2131951986;
    }
}
