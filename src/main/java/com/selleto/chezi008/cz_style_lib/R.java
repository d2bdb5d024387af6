package com.selleto.chezi008.cz_style_lib;

public final class R {
    private R() {}

    public static final class style {
        public static final int WhiteRatingBar = 0x7f1101a2;
        public static final int cz_btn_white_blue = 0x7f110231;
        public static final int cz_mark_black_normal = 0x7f110232;
        public static final int cz_mark_grey = 0x7f110233;
        public static final int cz_mark_red = 0x7f110234;
        public static final int cz_progress_horizontal = 0x7f110235;
        public static final int cz_qualmanager_month = 0x7f110236;
        public static final int cz_rb_assess = 0x7f110237;
        public static final int cz_standardmanager_month = 0x7f110238;
        public static final int cz_style_date_normal = 0x7f110239;
        public static final int cz_top_date_grey = 0x7f11023a;
        public static final int cz_top_tab_rb_style = 0x7f11023b;
        public static final int cz_tv_content_normal_black = 0x7f11023c;
        public static final int cz_tv_content_normal_blue = 0x7f11023d;
        public static final int cz_tv_content_normal_grey = 0x7f11023e;
        public static final int cz_tv_content_normal_greyd2 = 0x7f11023f;
        public static final int cz_tv_content_normal_lgrey = 0x7f110240;
        public static final int cz_tv_content_normalx_black = 0x7f110241;
        public static final int cz_tv_content_normalx_blue = 0x7f110242;
        public static final int cz_tv_content_small_black = 0x7f110243;
        public static final int cz_tv_content_small_grey = 0x7f110244;
        public static final int cz_tv_content_smallx_black = 0x7f110245;
        public static final int cz_tv_largex_black = 0x7f110246;
        public static final int cz_tv_table_row_normal_black = 0x7f110247;
        public static final int cz_tv_title_black = 0x7f110248;
        public static final int cz_tv_title_greyd2 = 0x7f110249;
        public static final int roomRatingBar = 0x7f110257;
        public static final int smallRoomRatingBar = 0x7f11025b;

        private style() {}
    }

    public static final class string {
        public static final int app_name = 0x7f100035;

        private string() {}
    }

    public static final class mipmap {
        public static final int cz_add_pic_normal = 0x7f0d0079;
        public static final int cz_add_pic_pressed = 0x7f0d007a;
        public static final int cz_amount_add = 0x7f0d007b;
        public static final int cz_amount_sub = 0x7f0d007c;
        public static final int cz_appointment_back = 0x7f0d007d;
        public static final int cz_arrow_right_grey = 0x7f0d007e;
        public static final int cz_btn_contact_me_normal = 0x7f0d007f;
        public static final int cz_btn_contact_me_pressed = 0x7f0d0080;
        public static final int cz_default_img = 0x7f0d0083;
        public static final int cz_icon_bell_click = 0x7f0d0084;
        public static final int cz_icon_bell_normal = 0x7f0d0085;
        public static final int cz_icon_box = 0x7f0d0086;
        public static final int cz_icon_clock_small = 0x7f0d0087;
        public static final int cz_icon_close_grey = 0x7f0d0088;
        public static final int cz_icon_dialog_close = 0x7f0d0089;
        public static final int cz_icon_direction_blue_left = 0x7f0d008a;
        public static final int cz_icon_direction_blue_right = 0x7f0d008b;
        public static final int cz_icon_gou_grey = 0x7f0d008c;
        public static final int cz_icon_gou_orange = 0x7f0d008d;
        public static final int cz_icon_grey_right_direction = 0x7f0d008e;
        public static final int cz_icon_msg = 0x7f0d008f;
        public static final int cz_icon_pic_grey = 0x7f0d0091;
        public static final int cz_icon_pic_orange = 0x7f0d0092;
        public static final int cz_icon_position_grey = 0x7f0d0093;
        public static final int cz_icon_position_orange = 0x7f0d0094;
        public static final int cz_icon_quan = 0x7f0d0095;
        public static final int cz_icon_time_grey = 0x7f0d0096;
        public static final int cz_icon_video_grey = 0x7f0d0097;
        public static final int cz_icon_video_orange = 0x7f0d0098;
        public static final int cz_pro_xing = 0x7f0d0099;
        public static final int cz_rat_small_click = 0x7f0d009a;
        public static final int cz_rat_small_non = 0x7f0d009b;
        public static final int cz_scorebg = 0x7f0d009c;
        public static final int cz_spinner_down = 0x7f0d009d;
        public static final int cz_star21 = 0x7f0d009e;
        public static final int cz_star22 = 0x7f0d009f;
        public static final int cz_white_xx_non = 0x7f0d00a0;
        public static final int cz_white_xx_shi = 0x7f0d00a1;
        public static final int icon_call = 0x7f0d00cc;
        public static final int icon_take_phone_grey = 0x7f0d0136;
        public static final int icon_take_phone_orange = 0x7f0d0137;

        private mipmap() {}
    }

    public static final class layout {
        public static final int cz_item_history = 0x7f0c0124;
        public static final int cz_layout_amount = 0x7f0c0125;
        public static final int cz_layout_amount_min = 0x7f0c0126;
        public static final int cz_layout_amount_wage = 0x7f0c0127;
        public static final int cz_msg_bar = 0x7f0c0128;
        public static final int cz_popup_history_list = 0x7f0c0129;

        private layout() {}
    }

    public static final class id {
        public static final int et_num = 0x7f090290;
        public static final int ib_add = 0x7f090309;
        public static final int ib_sub = 0x7f09030f;
        public static final int iv_msg = 0x7f0903ff;
        public static final int lv_history = 0x7f090574;
        public static final int to_chat = 0x7f0908a1;
        public static final int tv_date = 0x7f090991;
        public static final int tv_num = 0x7f090a69;
        public static final int tv_status = 0x7f090af4;

        private id() {}
    }

    public static final class drawable {
        public static final int cz_add_pic_selector = 0x7f08013f;
        public static final int cz_amount_bg_left = 0x7f080140;
        public static final int cz_bg_type_normal = 0x7f080141;
        public static final int cz_bg_type_select = 0x7f080142;
        public static final int cz_bg_type_selector = 0x7f080143;
        public static final int cz_bg_white_list_selector = 0x7f080144;
        public static final int cz_customer_condition_checked = 0x7f080145;
        public static final int cz_customer_condition_normal = 0x7f080146;
        public static final int cz_customer_condition_selector = 0x7f080147;
        public static final int cz_layer_blue_white = 0x7f080148;
        public static final int cz_layer_white_white = 0x7f080149;
        public static final int cz_progress_bar = 0x7f08014b;
        public static final int cz_rat_large_image = 0x7f08014c;
        public static final int cz_rat_small_image = 0x7f08014d;
        public static final int cz_rat_wihte_image = 0x7f08014e;
        public static final int cz_rb_assess = 0x7f08014f;
        public static final int cz_rb_assess_checked = 0x7f080150;
        public static final int cz_rb_assess_unchecked = 0x7f080151;
        public static final int cz_selector_bell_btn = 0x7f080152;
        public static final int cz_selector_btn_blue = 0x7f080153;
        public static final int cz_selector_btn_circle = 0x7f080154;
        public static final int cz_selector_btn_contact_me = 0x7f080155;
        public static final int cz_selector_btn_grey = 0x7f080156;
        public static final int cz_selector_btn_red = 0x7f080157;
        public static final int cz_selector_layer_white_blueline = 0x7f080159;
        public static final int cz_selector_pic_grey_orange = 0x7f08015a;
        public static final int cz_selector_radiobutton = 0x7f08015b;
        public static final int cz_selector_stroke_grey_blue = 0x7f08015c;
        public static final int cz_selector_stroke_white_blue = 0x7f08015d;
        public static final int cz_selector_video_grey_orange = 0x7f08015e;
        public static final int cz_selector_white_grey = 0x7f08015f;
        public static final int cz_shape_card3_red = 0x7f080160;
        public static final int cz_shape_card5_red = 0x7f080161;
        public static final int cz_shape_card8_white = 0x7f080162;
        public static final int cz_shape_card_blue = 0x7f080163;
        public static final int cz_shape_card_blue_l2 = 0x7f080164;
        public static final int cz_shape_card_grey = 0x7f080165;
        public static final int cz_shape_card_grey_l1 = 0x7f080166;
        public static final int cz_shape_card_grey_l2 = 0x7f080167;
        public static final int cz_shape_card_showhome = 0x7f080168;
        public static final int cz_shape_card_white = 0x7f080169;
        public static final int cz_shape_circle_black = 0x7f08016a;
        public static final int cz_shape_circle_blue = 0x7f08016b;
        public static final int cz_shape_circle_blue_pressed = 0x7f08016c;
        public static final int cz_shape_circle_gray = 0x7f08016d;
        public static final int cz_shape_circle_green = 0x7f08016e;
        public static final int cz_shape_circle_grey = 0x7f08016f;
        public static final int cz_shape_circle_greyd2 = 0x7f080170;
        public static final int cz_shape_circle_red = 0x7f080171;
        public static final int cz_shape_circle_yellow = 0x7f080172;
        public static final int cz_stroke_greyl1_grey_l2 = 0x7f080173;
        public static final int cz_stroke_orange = 0x7f080174;
        public static final int cz_stroke_white_grey_l2 = 0x7f080175;
        public static final int cz_take_phone_grey_orange = 0x7f080176;
        public static final int cz_text_evaluate_selector = 0x7f080177;

        private drawable() {}
    }

    public static final class dimen {
        public static final int cz_img_normal_width = 0x7f0700ac;
        public static final int cz_img_small_width = 0x7f0700ad;
        public static final int cz_img_smallx_width = 0x7f0700ae;
        public static final int cz_img_smallxx_width = 0x7f0700af;
        public static final int cz_padding_large = 0x7f0700b0;
        public static final int cz_padding_largex = 0x7f0700b1;
        public static final int cz_padding_normal = 0x7f0700b2;
        public static final int cz_padding_normalx = 0x7f0700b3;
        public static final int cz_padding_small = 0x7f0700b4;
        public static final int cz_padding_smallx = 0x7f0700b5;
        public static final int cz_text_large = 0x7f0700b6;
        public static final int cz_text_largex = 0x7f0700b7;
        public static final int cz_text_normal = 0x7f0700b8;
        public static final int cz_text_normalx = 0x7f0700b9;
        public static final int cz_text_size13 = 0x7f0700ba;
        public static final int cz_text_small = 0x7f0700bb;
        public static final int cz_text_smallx = 0x7f0700bc;
        public static final int sp_14 = 0x7f070164;

        private dimen() {}
    }

    public static final class color {
        public static final int blue_or_white = 0x7f06002c;
        public static final int cz_black_cc = 0x7f06008e;
        public static final int cz_black_line = 0x7f06008f;
        public static final int cz_black_normal = 0x7f060090;
        public static final int cz_black_or_blue = 0x7f060091;
        public static final int cz_black_or_orange = 0x7f060092;
        public static final int cz_black_or_white = 0x7f060093;
        public static final int cz_blue_l2 = 0x7f060094;
        public static final int cz_blue_normal = 0x7f060095;
        public static final int cz_blue_or_red = 0x7f060096;
        public static final int cz_green = 0x7f060097;
        public static final int cz_grey_d1 = 0x7f060098;
        public static final int cz_grey_d2 = 0x7f060099;
        public static final int cz_grey_d4 = 0x7f06009a;
        public static final int cz_grey_l1 = 0x7f06009b;
        public static final int cz_grey_l2 = 0x7f06009c;
        public static final int cz_grey_normal = 0x7f06009d;
        public static final int cz_grey_or_white = 0x7f06009e;
        public static final int cz_nblue_d1 = 0x7f06009f;
        public static final int cz_nblue_normal = 0x7f0600a0;
        public static final int cz_orange = 0x7f0600a1;
        public static final int cz_red_d1 = 0x7f0600a2;
        public static final int cz_red_normal = 0x7f0600a3;
        public static final int cz_translucent_half = 0x7f0600a4;
        public static final int cz_white = 0x7f0600a5;
        public static final int cz_yellow_shit = 0x7f0600a6;
        public static final int grey_dark = 0x7f0600ef;
        public static final int node_blue_or_white = 0x7f060137;
        public static final int transparent = 0x7f06017e;

        private color() {}
    }
}
