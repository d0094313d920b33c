package com.umeng.message.push;

public final class R {
    private R() {
    }

    public static final class color {
        public static final int upush_notification_content_color = 2131100380;
        public static final int upush_notification_title_color = 2131100381;

        private color() {
        }
    }

    public static final class id {
        public static final int upush_notification_app_name = 2131365088;
        public static final int upush_notification_banner = 2131365089;
        public static final int upush_notification_content = 2131365090;
        public static final int upush_notification_content_layout = 2131365091;
        public static final int upush_notification_date = 2131365092;
        public static final int upush_notification_large_iv = 2131365093;
        public static final int upush_notification_shade_iv = 2131365094;
        public static final int upush_notification_small_icon = 2131365095;
        public static final int upush_notification_title = 2131365096;
        public static final int upush_notification_top_layout = 2131365097;

        private id() {
        }
    }

    public static final class layout {
        public static final int upush_notification_banner_layout = 2131559514;
        public static final int upush_notification_shade_layout = 2131559515;

        private layout() {
        }
    }

    public static final class string {
        public static final int app_name = 2131886199;

        private string() {
        }
    }
}
