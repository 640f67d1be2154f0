package com.galnovo.noad;

public final class R {

    private R() {
    }

    public static final class string {

        public static int app_description = 2130771968;
        public static int app_name = 2130771969;

        private string() {
        }
    }
}
