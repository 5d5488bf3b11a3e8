package com.alsalin.hqsdk;

public final class R {

    public static final class array {
        public static final int account_pay_sdks = 2131558400;
        public static final int account_sdks = 2131558401;
        public static final int achievement_ids = 2131558402;
        public static final int crash_report_sdks = 2131558403;
        public static final int forum_sdks = 2131558404;
        public static final int item_ids = 2131558405;
        public static final int item_names = 2131558406;
        public static final int leaderboard_ids = 2131558407;
        public static final int pay_sdks = 2131558408;
        public static final int push_sdks = 2131558409;
        public static final int record_sdks = 2131558410;
        public static final int service_sdk = 2131558411;
    }

    public static final class string {
        public static final int app_name = 2131230741;
    }
}
