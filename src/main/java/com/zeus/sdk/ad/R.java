package com.zeus.sdk.ad;

public final class R {
    public static final class attr {
        public static final int ares_attr_default = 2130771968;
    }
    public static final class color {
        public static final int ares_color_exit_default_bg = 2131034112;
        public static final int ares_color_gray = 2131034113;
        public static final int ares_color_gray_default = 2131034114;
        public static final int ares_color_gray_press = 2131034115;
        public static final int ares_color_green_default = 2131034116;
        public static final int ares_color_green_press = 2131034117;
        public static final int ares_color_secondary = 2131034118;
    }
    public static final class dimen {
        public static final int ares_exit_btn_height = 2131099648;
        public static final int ares_exit_btn_with = 2131099649;
    }
    public static final class drawable {
        public static final int ares_selector_btn_gray = 2130837506;
        public static final int ares_selector_btn_green = 2130837507;
        public static final int ares_shape_exit_default_bg = 2130837508;
        public static final int ares_shape_gray_default = 2130837509;
        public static final int ares_shape_gray_press = 2130837510;
        public static final int ares_shape_green_default = 2130837511;
        public static final int ares_shape_green_press = 2130837512;
    }
    public static final class id {
        public static final int ares_btn_exit_no = 2131230721;
        public static final int ares_btn_exit_yes = 2131230720;
    }
    public static final class layout {
        public static final int ares_exit_default = 2130903040;
    }
    public static final class string {
        public static final int ares_exit_game = 2131165185;
        public static final int ares_exit_tips = 2131165186;
        public static final int ares_no = 2131165187;
        public static final int ares_yes = 2131165188;
    }
    public static final class style {
        public static final int ares_exit_dialog_style = 2130968577;
    }
}
