package com.zenreren.analyticalwordlib;

public final class R {
    private R() {
    }

    public static final class color {
        public static final int colorAccent = 2131099851;
        public static final int colorPrimary = 2131099856;
        public static final int colorPrimaryDark = 2131099857;

        private color() {
        }
    }

    public static final class string {
        public static final int app_name = 2131951738;

        private string() {
        }
    }

    public static final class style {
        public static final int AppTheme = 2132017172;

        private style() {
        }
    }
}
