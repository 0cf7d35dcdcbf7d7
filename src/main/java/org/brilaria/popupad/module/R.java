package org.brilaria.popupad.module;

public final class R {
    public static final class attr {
        public static final int elevation = 0x7f010000;
        public static final int title = 0x7f010001;
        public static final int cardBackgroundColor = 0x7f010031;
        public static final int cardCornerRadius = 0x7f010032;
        public static final int cardElevation = 0x7f010033;
        public static final int cardMaxElevation = 0x7f010034;
        public static final int cardUseCompatPadding = 0x7f010035;
        public static final int cardPreventCornerOverlap = 0x7f010036;
        public static final int contentPadding = 0x7f010037;
        public static final int contentPaddingLeft = 0x7f010038;
        public static final int contentPaddingRight = 0x7f010039;
        public static final int contentPaddingTop = 0x7f01003a;
        public static final int contentPaddingBottom = 0x7f01003b;
    }
    public static final class color {
        public static final int cardview_dark_background = 0x7f0d005d;
        public static final int cardview_light_background = 0x7f0d005e;
        public static final int cardview_shadow_end_color = 0x7f0d0023;
        public static final int cardview_shadow_start_color = 0x7f0d0024;
    }

        public static final class dimen {
    public static final int cardview_compat_inset_shadow = 0x7f080065;
    public static final int cardview_default_elevation = 0x7f080066;
    public static final int cardview_default_radius = 0x7f080067;
    }

    public static final class style {
    public static final int custom_dialog_Theme = 0x7f0c0082;
    public static final int popup_dialog_Theme = 0x7f0c008c;
    public static final int CardView = 0x7f0c0016;
    public static final int CardView_Dark = 0x7f0c0017;
    public static final int CardView_Light = 0x7f0c0018;
    }

    public static final class layout {
    public static final int activity_scene_pop = 0x7f0400cf;
    public static final int interstitial_custom_native_ad_activity = 0x7f040063;
    }

    public static final class mipmap {
    public static final int interstitial_btn_close = 0x7f030000;
    public static final int lucky_icon_ad_mark = 0x7f030001;
    }

    public static final class drawable {
    public static final int btn_call_to_back = 0x7f0200da;

    public static final int custom_shap_button_shadow = 0x7f0201cd;
    public static final int custom_selector_purple_round_btn = 0x7f020074;
    public static final int custom_shap_button_capsule = 0x7f0201b6;
    public static final int custom_shape_button_round = 0x7f0201f6;
    public static final int popup_ad_icon = 0x7f0202c2;
    }

    public static final class id {
    public static final int layout_main = 0x7f0f0105;
    public static final int textview_summary = 0x7f0f01f0;
    public static final int textview_title = 0x7f0f01ef;
    public static final int middle_and_bottom_view = 0x7f0f0330;
    public static final int image_icon = 0x7f0f0109;
    public static final int text_summary = 0x7f0f010b;
    public static final int text_title = 0x7f0f010a;
    public static final int none = 0x7f0f0072;
    public static final int countdown = 0x7f0f00fe;
    public static final int middle_view = 0x7f0f0331;
    public static final int native_root_view = 0x7f0f032e;
    public static final int imageView_mediaview_banner = 0x7f0f032f;
    public static final int btn_cta = 0x7f0f010c;
    public static final int bottom = 0x7f0f0064;
    public static final int btn_close = 0x7f0f0104;
    public static final int end = 0x7f0f006a;
    public static final int image = 0x7f0f048d;
    public static final int ad_choice = 0x7f0f0108;
    public static final int mediaView_banner = 0x7f0f0106;
    public static final int imageView_ad = 0x7f0f0107;
    public static final int button_install = 0x7f0f01f1;
    public static final int text = 0x7f0f034b;
    public static final int parent = 0x7f0f011f;
    public static final int top = 0x7f0f0071;
    public static final int imageView_icon = 0x7f0f01ee;
    public static final int actions = 0x7f0f02ad;
    public static final int icon = 0x7f0f01c0;
    public static final int title = 0x7f0f01c1;
    public static final int button_close = 0x7f0f00ef;
    }

    public static final class string {
    public static final int app_name = 0x7f090222;
    public static final int app_plus__download = 0x7f090014;
    public static final int action_settings = 0x7f0903db;
    public static final int popup_ad_name = 0x7f0903ef;
    }

    public static final class styleable {
    public static final int[] CardView = {0x7f010031, 0x7f010032, 0x7f010033, 0x7f010034, 0x7f010035, 0x7f010036,
            0x7f010037, 0x7f010038, 0x7f010039, 0x7f01003a, 0x7f01003b};
    public static final int CardView_cardBackgroundColor = 0;
    public static final int CardView_cardCornerRadius = 1;
    public static final int CardView_cardElevation = 2;
    public static final int CardView_cardMaxElevation = 3;
    public static final int CardView_cardUseCompatPadding = 4;
    public static final int CardView_cardPreventCornerOverlap = 5;
    public static final int CardView_contentPadding = 6;
    public static final int CardView_contentPaddingLeft = 7;
    public static final int CardView_contentPaddingRight = 8;
    public static final int CardView_contentPaddingTop = 9;
    public static final int CardView_contentPaddingBottom = 10;
    }
}
