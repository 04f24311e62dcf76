package com.altatec;

public final class R {
    private R() {}

    public static final class color {
        public static int bg_color = 0x7f050021;
        public static int card_color = 0x7f05002e;
        public static int colorAccent = 0x7f050035;
        private color() {}
    }

    public static final class drawable {
        public static int img_ai_ai = 0x7f0700ab;
        public static int img_ai_org = 0x7f0700ac;
        public static int img_bai = 0x7f0700ad;
        public static int img_beans = 0x7f0700ae;
        public static int img_charge_q = 0x7f0700af;
        public static int img_clouds_in_the_sty = 0x7f0700b0;
        public static int img_crown = 0x7f0700b1;
        public static int img_first_appshow1small = 0x7f0700b2;
        public static int img_first_appshow1smallen = 0x7f0700b3;
        public static int img_first_appshow2small = 0x7f0700b4;
        public static int img_first_appshow2smallen = 0x7f0700b5;
        public static int img_first_appshow3small = 0x7f0700b6;
        public static int img_first_appshow3smallen = 0x7f0700b7;
        public static int img_first_appshow4small = 0x7f0700b8;
        public static int img_first_appshow4smallen = 0x7f0700b9;
        public static int img_first_appshow5small = 0x7f0700ba;
        public static int img_first_appshow5smallen = 0x7f0700bb;
        public static int img_hei = 0x7f0700bc;
        public static int img_home_home_ai_restore = 0x7f0700bd;
        public static int img_home_home_iod = 0x7f0700be;
        public static int img_home_home_portrait = 0x7f0700bf;
        public static int img_login = 0x7f0700c0;
        public static int img_logo_s = 0x7f0700c1;
        public static int img_membership_banner2 = 0x7f0700c2;
        public static int img_vip_vip_avatar = 0x7f0700c3;
        public static int img_vip_vip_background = 0x7f0700c4;
        public static int img_vip_vip_badge = 0x7f0700c5;
        public static int img_vip_vip_coins = 0x7f0700c6;
        public static int img_vip_vip_no_ad = 0x7f0700c7;
        public static int img_vip_vip_top = 0x7f0700c8;
        public static int img_wechatimg173 = 0x7f0700c9;
        public static int img_weixinopen = 0x7f0700ca;
        public static int node_modules_bang88_reactnativeultimatelistview_src_downarrow = 0x7f070108;
        public static int node_modules_reactnavigation_elements_src_assets_backicon = 0x7f070109;
        public static int node_modules_reactnavigation_elements_src_assets_backiconmask = 0x7f07010a;
        public static int node_modules_reactnavigation_stack_node_modules_reactnavigation_elements_src_assets_backicon = 0x7f07010b;
        public static int node_modules_reactnavigation_stack_node_modules_reactnavigation_elements_src_assets_backiconmask = 0x7f07010c;
        public static int push = 0x7f070119;
        public static int push_small = 0x7f07011a;
        public static int rn_edit_text_material = 0x7f07011c;
        private drawable() {}
    }

    public static final class id {
        public static int express_container = 0x7f0800c2;
        public static int splash_container = 0x7f0801c7;
        public static int splash_container_half_size = 0x7f0801c8;
        public static int splash_half_size_image = 0x7f0801c9;
        public static int splash_half_size_layout = 0x7f0801ca;
        public static int video_container = 0x7f080235;
        private id() {}
    }

    public static final class integer {
        public static int react_native_dev_server_port = 0x7f090042;
        public static int react_native_inspector_proxy_port = 0x7f090043;
        private integer() {}
    }

    public static final class layout {
        public static int activity_native_express_banner = 0x7f0b001c;
        public static int activity_splash = 0x7f0b001d;
        public static int video_view = 0x7f0b0084;
        private layout() {}
    }

    public static final class mipmap {
        public static int ic_launcher = 0x7f0e0000;
        public static int ic_launcher_round = 0x7f0e0001;
        private mipmap() {}
    }

    public static final class string {
        public static int CODE_PUSH_APK_BUILD_TIME = 0x7f110000;
        public static int CodePushDeploymentKey = 0x7f110001;
        public static int app_name = 0x7f11001f;
        public static int default_web_client_id = 0x7f11005a;
        public static int gcm_defaultSenderId = 0x7f110064;
        public static int google_api_key = 0x7f110065;
        public static int google_app_id = 0x7f110066;
        public static int google_crash_reporting_api_key = 0x7f110067;
        public static int google_storage_bucket = 0x7f110068;
        public static int project_id = 0x7f1100eb;
        private string() {}
    }

    public static final class style {
        public static int AppTheme = 0x7f12000c;
        private style() {}
    }

    public static final class xml {
        public static int file_paths = 0x7f140000;
        public static int provider_paths = 0x7f140006;
        private xml() {}
    }
}
