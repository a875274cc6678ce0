package com.tencent.liteav.sdk;

public final class R {
    private R() {}

    public static final class string {
        public static final int app_name = 2131952053;

        private string() {}
    }
}
