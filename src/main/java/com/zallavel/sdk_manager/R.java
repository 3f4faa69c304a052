package com.zallavel.sdk_manager;

public final class R {
    private R() {
    }

    public static final class string {
        public static int _4399;
        public static int oppo;
        public static int vivo;
        public static int xiaomi;
        public static int _233;

        private string() {
        }

        static {
            _4399 = 2131951623;
            oppo = 2131951979;
            vivo = 2131952142;
            xiaomi = 2131952145;
            _233 = 2131951622;
        }
    }
}
