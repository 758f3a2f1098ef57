package com.example.sdkhelper;

public final class R {
    private R() {
    }

    public static final class drawable {
        public static final int bg_login_new_yh = 2131099733;
        public static final int ic_back_black_yh = 2131099772;

        private drawable() {
        }
    }

    public static final class id {
        public static final int rl_user_center_activity_detail_whole = 2131165904;
        public static final int tv_content_yh = 2131166436;
        public static final int tv_exit_yh = 2131166438;
        public static final int tv_good_reputation_yh = 2131166440;
        public static final int tv_suggestion_yh = 2131166443;
        public static final int tv_title = 2131166444;
        public static final int webview = 2131166457;
        public static final int webview_return = 2131166458;

        private id() {
        }
    }

    public static final class layout {
        public static final int fragment_account_banned_hint = 2131296288;
        public static final int fragment_evaluate_yh = 2131296289;
        public static final int fragment_h5_yh = 2131296290;

        private layout() {
        }
    }

    public static final class string {
        public static final int app_name = 2131427367;

        private string() {
        }
    }

    public static final class style {
        public static final int new_HorizontalLine_yh = 2131493232;

        private style() {
        }
    }
}
