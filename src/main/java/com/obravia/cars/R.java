package com.obravia.cars;

public final class R {
    public static final class anim {
        public static final int alpha_in = 0x7f040000;
        public static final int slide_in_from_bottom = 0x7f040001;
        public static final int slide_in_from_top = 0x7f040002;
        public static final int slide_left_in = 0x7f040003;
        public static final int slide_left_out = 0x7f040004;
        public static final int slide_out_to_bottom = 0x7f040005;
        public static final int slide_out_to_top = 0x7f040006;
        public static final int slide_right_in = 0x7f040007;
        public static final int slide_right_out = 0x7f040008;
    }

    public static final class attr {
        /**
         * 刷新的adapter view的背景色
         */
        public static final int ptrAdapterViewBackground = 0x7f010010;
        /**
         * The animation used when showing the refreshing state when using 'Scroll' mode.
         * Allowed values are: flip, rotate
         */
        public static final int ptrAnimationStyle = 0x7f01000c;
        /**
         * 下拉图
         */
        public static final int ptrDrawable = 0x7f010006;
        /**
         * 刷新时底下箭头
         */
        public static final int ptrDrawableBottom = 0x7f010012;
        /**
         * 刷新时右边箭头
         */
        public static final int ptrDrawableEnd = 0x7f010008;
        /**
         * 刷新时左边箭头
         */
        public static final int ptrDrawableStart = 0x7f010007;
        /**
         * 刷新时头部箭头
         */
        public static final int ptrDrawableTop = 0x7f010011;
        /**
         * 刷新的header view的背景色
         */
        public static final int ptrHeaderBackground = 0x7f010001;
        /**
         * 刷新的header view的子文字的颜色
         */
        public static final int ptrHeaderSubTextColor = 0x7f010003;
        /**
         * The style to apply to the Refreshable View's header text.
         */
        public static final int ptrHeaderTextAppearance = 0x7f01000a;
        /**
         * 刷新的header view的文字的颜色
         */
        public static final int ptrHeaderTextColor = 0x7f010002;
        /**
         * The Drawable to use as the Refreshable View's Background.
         */
        public static final int ptrRefreshableViewBackground = 0x7f010000;
        public static final int ptrListViewExtrasEnabled = 0x7f01000e;
        /**
         * Whether the Drawable should be continually rotated as you pull.
         */
        public static final int ptrRotateDrawableWhilePulling = 0x7f01000f;
        public static final int ptrScrollingWhileRefreshingEnabled = 0x7f01000d;
        /**
         * 当前模式
         */
        public static final int ptrMode = 0x7f010004;
        /**
         * 是否显示箭头
         */
        public static final int ptrShowIndicator = 0x7f010005;
        /**
         * The style to apply to the Refreshable View's sub header text.
         */
        public static final int ptrSubHeaderTextAppearance = 0x7f01000b;
        /**
         * 是否可以超出滑动
         */
        public static final int ptrOverScroll = 0x7f010009;
    }

    public static final class color {
        /**
         * 显示PopupWindow选项的文字颜色
         */
        public static final int actionsheet_blue = 0x7f080009;
        /**
         * 对话框分界线
         */
        public static final int alertdialog_line = 0x7f080008;
        public static final int black = 0x7f080003;
        /**
         * coupon chose show font color
         */
        public static final int coupon_1 = 0x7f080011;
        public static final int dark_grey = 0x7f08000c;
        /**
         * 需要做半透明的颜色
         */
        public static final int float_transparent = 0x7f080010;
        public static final int gray = 0x7f08000d;
        public static final int home_bg = 0x7f080001;
        public static final int king = 0x7f08000a;
        public static final int light_gray = 0x7f08000e;
        public static final int line_gray = 0x7f08000b;
        public static final int orange = 0x7f080005;
        /**
         * button enable
         */
        public static final int orange_enable = 0x7f08000f;
        /**
         * 橙色
         */
        public static final int orange_p = 0x7f080006;
        /**
         * 橙色半透明
         */
        public static final int orangetran = 0x7f080007;
        public static final int title_bg = 0x7f080000;
        public static final int transparent = 0x7f080004;
        public static final int white = 0x7f080002;
    }

    public static final class dimen {
        public static final int activity_horizontal_margin = 0x7f060005;
        public static final int activity_vertical_margin = 0x7f060006;
        public static final int header_footer_left_right_padding = 0x7f060003;
        public static final int header_footer_top_bottom_padding = 0x7f060004;
        public static final int indicator_corner_radius = 0x7f060001;
        public static final int indicator_internal_padding = 0x7f060002;
        public static final int indicator_right_padding = 0x7f060000;
        public static final int line_0_5 = 0x7f060007;
        public static final int line_2 = 0x7f060008;
    }

    public static final class drawable {
        public static final int activities_n = 0x7f020000;
        public static final int activities_p = 0x7f020001;
        /**
         * 上面选择人数
         */
        public static final int air1_count = 0x7f020002;
        /**
         * 上面结束行动
         */
        public static final int air1_end = 0x7f020003;
        /**
         * 上面为谁下单
         */
        public static final int air1_forwho = 0x7f020004;
        /**
         * 上面留言
         */
        public static final int air1_mes = 0x7f020005;
        /**
         * 上面需要时间
         */
        public static final int air1_need_time = 0x7f020006;
        /**
         * 上面开始行动
         */
        public static final int air1_start = 0x7f020007;
        /**
         * alertdialog左button
         */
        public static final int alertdialog_left_selector = 0x7f020008;
        public static final int alertdialog_right_selector = 0x7f020009;
        public static final int alertdialog_single_selector = 0x7f02000a;
        public static final int android_ratingbar_single = 0x7f02000b;
        public static final int android_ratingbar_single_light = 0x7f02000c;
        public static final int bg_btn_n = 0x7f02000d;
        public static final int bg_btn_p = 0x7f02000e;
        public static final int bg_check_n = 0x7f02000f;
        public static final int bg_check_p = 0x7f020010;
        public static final int bg_check_pay = 0x7f020011;
        public static final int bg_credit_card_zhaoshang = 0x7f020012;
        public static final int bg_frame_grey_light_corner5 = 0x7f020013;
        /**
         * 对话框背景
         */
        public static final int bg_general_dialog = 0x7f020014;
        public static final int bg_general_dialog_btn_cancle = 0x7f020015;
        public static final int bg_general_dialog_btn_confirm = 0x7f020016;
        public static final int bg_lineframe = 0x7f020017;
        public static final int bg_login_n = 0x7f020018;
        public static final int bg_login_p = 0x7f020019;
        public static final int bg_progress = 0x7f02001a;
        public static final int bg_radius = 0x7f02001b;
        public static final int bg_radiusbottom = 0x7f02001c;
        public static final int bg_selector_phone = 0x7f02001d;
        public static final int bg_start_n = 0x7f02001e;
        public static final int bg_start_p = 0x7f02001f;
        public static final int black_back = 0x7f020020;
        public static final int blue_button_background = 0x7f020021;
        public static final int btn_radio_revise = 0x7f020022;
        /**
         * toggle 背景
         */
        public static final int btn_toggle_bg = 0x7f020023;
        public static final int btn_toggle_no = 0x7f020024;
        public static final int btn_toggle_yes = 0x7f020025;
        public static final int button_background_select_small04_corner = 0x7f020026;
        public static final int button_background_yellow = 0x7f020027;
        public static final int contact_photo = 0x7f020028;
        public static final int credit_card_bg = 0x7f020029;
        public static final int date_picker_shadow = 0x7f02002a;
        public static final int default_ptr_flip = 0x7f02002b;
        public static final int default_ptr_rotate = 0x7f02002c;
        public static final int detail_03back = 0x7f02002d;
        public static final int dialog_background = 0x7f02002e;
        public static final int dialog_bocop_loading_rotate_anim_img = 0x7f02002f;
        /**
         * 清除报错
         */
        public static final int edit_clear = 0x7f020030;
        /**
         * 头像
         */
        public static final int head = 0x7f020031;
        public static final int hs_trade_radio_n = 0x7f020032;
        public static final int hs_trade_radio_s = 0x7f020033;
        /**
         * 导航图
         */
        public static final int ic_banner_point_active = 0x7f020034;
        public static final int ic_banner_point_inactive = 0x7f020035;
        public static final int ic_check = 0x7f020036;
        public static final int ic_check_off = 0x7f020037;
        public static final int ic_check_on = 0x7f020038;
        /**
         * 优惠券
         */
        public static final int ic_coupon = 0x7f020039;
        public static final int ic_default = 0x7f02003a;
        public static final int ic_free_n = 0x7f02003b;
        public static final int ic_free_p = 0x7f02003c;
        public static final int ic_intercity_n = 0x7f02003d;
        public static final int ic_intercity_p = 0x7f02003e;
        public static final int ic_launcher = 0x7f02003f;
        public static final int ic_phone_n = 0x7f020040;
        public static final int ic_phone_p = 0x7f020041;
        public static final int ic_receiveair_n = 0x7f020042;
        public static final int ic_receiveair_p = 0x7f020043;
        public static final int ic_rent_n = 0x7f020044;
        public static final int ic_rent_p = 0x7f020045;
        public static final int ic_sentair_n = 0x7f020046;
        public static final int ic_sentair_p = 0x7f020047;
        /**
         * message person image
         */
        public static final int ic_sethead = 0x7f020048;
        public static final int icon_captcha = 0x7f020049;
        public static final int icon_credit_card = 0x7f02004a;
        public static final int icon_ok_n = 0x7f02004b;
        public static final int icon_ok_p = 0x7f02004c;
        public static final int icon_phone = 0x7f02004d;
        public static final int icon_setting_n = 0x7f02004e;
        public static final int icon_setting_p = 0x7f02004f;
        public static final int icon_symbol_add = 0x7f020050;
        /**
         * 添加信用卡
         */
        public static final int img_credit_type = 0x7f020051;
        /**
         * 身份证
         */
        public static final int img_user_id = 0x7f020052;
        public static final int indicator_arrow = 0x7f020053;
        public static final int indicator_bg_bottom = 0x7f020054;
        public static final int indicator_bg_top = 0x7f020055;
        public static final int list_icon_user_coupon_defalt = 0x7f020056;
        public static final int list_icon_user_creditcard_defalt = 0x7f020057;
        public static final int list_icon_user_invoice_defalt = 0x7f020058;
        public static final int list_icon_user_manage_defalt = 0x7f020059;
        public static final int list_icon_user_news_defalt = 0x7f02005a;
        public static final int list_icon_user_trip_defalt = 0x7f02005b;
        public static final int list_icon_wallet_defalt = 0x7f02005c;
        public static final int list_user_icon_arrow_defalt = 0x7f02005d;
        public static final int logo = 0x7f02005e;
        public static final int msp_demo_title = 0x7f02005f;
        public static final int msp_demo_title_bg = 0x7f020060;
        public static final int msp_icon = 0x7f020061;
        public static final int rating_yellow = 0x7f020062;
        public static final int rent_uestime = 0x7f020063;
        public static final int schedule_arrow_icon = 0x7f020064;
        public static final int schedule_mid_icon = 0x7f020065;
        public static final int selector_activities = 0x7f020066;
        public static final int selector_back = 0x7f020067;
        public static final int selector_bg_btn = 0x7f020068;
        public static final int selector_bg_login = 0x7f020069;
        public static final int selector_bg_whitegray = 0x7f02006a;
        public static final int selector_freee = 0x7f02006b;
        public static final int selector_intercity = 0x7f02006c;
        public static final int selector_receiveair = 0x7f02006d;
        public static final int selector_rent = 0x7f02006e;
        public static final int selector_sentair = 0x7f02006f;
        /**
         * 设置
         */
        public static final int selector_setting = 0x7f020070;
        public static final int selector_sub = 0x7f020071;
        public static final int selector_togglebutton = 0x7f020072;
        public static final int selector_trip = 0x7f020073;
        public static final int selector_user = 0x7f020074;
        /**
         * shape to drawable
         */
        public static final int shape_take = 0x7f020075;
        /**
         * DialogAlert 背景
         */
        public static final int toast_alert_bg = 0x7f020076;
        public static final int toast_alert_btn_left_pressed = 0x7f020077;
        public static final int toast_alert_btn_right_pressed = 0x7f020078;
        public static final int toast_alert_btn_single_pressed = 0x7f020079;
        public static final int toast_trans_bg = 0x7f02007a;
        /**
         * 行程
         */
        public static final int trip_n = 0x7f02007b;
        public static final int trip_p = 0x7f02007c;
        public static final int user_n = 0x7f02007d;
        public static final int user_p = 0x7f02007e;
        /**
         * 轮盘 bg
         */
        public static final int wheel_bg = 0x7f02007f;
        /**
         * 轮盘 value bg
         */
        public static final int wheel_val = 0x7f020080;
        public static final int white_back = 0x7f020081;
    }

    public static final class id {
        public static final int ContactLetterListView = 0x7f0500ac;
        public static final int ImageView01 = 0x7f0500f6;
        public static final int LL_driver = 0x7f0500db;
        /**
         * 上右边定位标志
         */
        public static final int LL_location = 0x7f05001b;
        public static final int LL_starttime = 0x7f0500ba;
        public static final int LL_usercount = 0x7f0500c2;
        public static final int LinearLayout1 = 0x7f050013;
        public static final int LinearLayout2 = 0x7f0500d0;
        /**
         * 上面添加地点的layou
         */
        public static final int Ll_destination = 0x7f05001f;
        public static final int RB_comment = 0x7f0500d9;
        public static final int RL_addcommoncontact = 0x7f050036;
        public static final int RL_addcredit = 0x7f05003f;
        public static final int RL_comment = 0x7f0500d8;
        public static final int RL_commoncontact = 0x7f050038;
        public static final int RL_contacts = 0x7f050039;
        public static final int RL_coupon = 0x7f050063;
        public static final int RL_destination = 0x7f0500f8;
        public static final int RL_forwho = 0x7f0500fc;
        /**
         * 城市选择标志
         */
        public static final int RL_location = 0x7f050050;
        public static final int RL_mes = 0x7f0500ff;
        public static final int RL_password_recovery = 0x7f050057;
        public static final int RL_recharge = 0x7f05005d;
        /**
         * 首页充值页面
         */
        public static final int RL_recharge1 = 0x7f050027;
        public static final int RL_recharge2 = 0x7f050029;
        public static final int RL_recharge3 = 0x7f05002a;
        public static final int RL_starttime = 0x7f050102;
        public static final int RL_usehowlong = 0x7f050108;
        /**
         * 上面选择人数
         */
        public static final int RL_usercount = 0x7f050105;
        public static final int RatingBar = 0x7f05002d;
        public static final int RelativeLayout01 = 0x7f050018;
        public static final int RelativeLayout1 = 0x7f050071;
        public static final int Rl_frame = 0x7f05004f;
        public static final int Rl_meetaircount = 0x7f050100;
        public static final int Rl_meetairsub = 0x7f0500fa;
        public static final int ScrollView1 = 0x7f0500c9;
        public static final int TextView01 = 0x7f050019;
        public static final int TextView02 = 0x7f0500d3;
        public static final int TextView03 = 0x7f0500dc;
        public static final int TextView4 = 0x7f0500fd;
        public static final int ToggleButton01 = 0x7f050073;
        public static final int ToggleButton02 = 0x7f050074;
        public static final int ToggleButton03 = 0x7f050072;
        public static final int ToggleButton04 = 0x7f050070;
        public static final int ToggleButton05 = 0x7f05006f;
        public static final int ToggleButton06 = 0x7f05006e;
        public static final int View_locationmiddle = 0x7f050017;
        public static final int actionBar_text = 0x7f05000c;
        public static final int action_settings = 0x7f050113;
        public static final int alpha = 0x7f0500a4;
        public static final int both = 0x7f050003;
        public static final int bt_ali = 0x7f050067;
        public static final int bt_getcode = 0x7f05006c;
        public static final int bt_submitcode = 0x7f05006a;
        public static final int btn_activities = 0x7f05000e;
        public static final int btn_back = 0x7f050011;
        /**
         * dialog_alert取消发车按钮
         */
        public static final int btn_cancle = 0x7f0500b5;
        public static final int btn_commonadd = 0x7f0500f7;
        public static final int btn_commonadd2 = 0x7f0500f9;
        public static final int btn_confirm = 0x7f0500b6;
        public static final int btn_del = 0x7f0500e4;
        public static final int btn_exit = 0x7f05001a;
        public static final int btn_login = 0x7f050055;
        /**
         * Negative button
         */
        public static final int btn_neg = 0x7f050110;
        /**
         * Positive button
         */
        public static final int btn_pos = 0x7f050112;
        public static final int btn_regist = 0x7f050012;
        public static final int btn_set = 0x7f050010;
        public static final int btn_sub = 0x7f0500da;
        public static final int btn_trip = 0x7f05000f;
        public static final int btn_user = 0x7f05000d;
        public static final int cancel_button = 0x7f0500b2;
        public static final int carorder = 0x7f05002c;
        public static final int cb_addcontant = 0x7f050037;
        public static final int cb_coupons = 0x7f050064;
        public static final int center_more_help_layout = 0x7f050081;
        public static final int center_more_telphone_layout = 0x7f050082;
        public static final int center_more_update = 0x7f050015;
        public static final int center_more_update_layout = 0x7f05007f;
        public static final int center_more_version = 0x7f05007e;
        public static final int check = 0x7f0500ef;
        public static final int city = 0x7f0500bc;
        /**
         * dialog_alert确认按钮
         */
        public static final int confirm_button = 0x7f0500b3;
        /**
         * 联系人标摆
         */
        public static final int contact_layout = 0x7f0500aa;
        public static final int contact_list = 0x7f0500ab;
        public static final int container = 0x7f050030;
        /**
         * dialog_alert消息文本
         */
        public static final int content_text = 0x7f0500b1;
        /**
         * 添加信用卡头像
         */
        public static final int credit_add_head = 0x7f05003b;
        public static final int dialog_Group = 0x7f05010e;
        public static final int dialog_marBottom = 0x7f05010f;
        /**
         * dialog title 控件
         */
        public static final int dialogtitle_tv = 0x7f0500be;
        public static final int disabled = 0x7f050000;
        public static final int editText1 = 0x7f050016;
        public static final int edit_name = 0x7f050077;
        public static final int edit_revise_phone = 0x7f05007c;
        public static final int edittxt_result = 0x7f05010d;
        public static final int edt_code = 0x7f05006b;
        public static final int edt_contact = 0x7f050049;
        public static final int edt_detail_address = 0x7f05004e;
        public static final int edt_invoice = 0x7f050048;
        public static final int edt_onepassword = 0x7f050068;
        public static final int edt_password = 0x7f050054;
        public static final int edt_phone = 0x7f050053;
        public static final int edt_postal_code = 0x7f05004b;
        public static final int edt_recharge_amount = 0x7f0500c6;
        public static final int edt_telephone = 0x7f05004a;
        public static final int edt_twopassword = 0x7f050069;
        public static final int et_mes = 0x7f05006d;
        public static final int et_name = 0x7f050034;
        public static final int et_phone = 0x7f050035;
        public static final int fl_inner = 0x7f0500f1;
        public static final int fl_regist = 0x7f050075;
        public static final int flip = 0x7f050008;
        public static final int fragment = 0x7f0500f0;
        public static final int gallery = 0x7f0500ae;
        public static final int give_money_tip = 0x7f0500c7;
        public static final int gridview = 0x7f050009;
        public static final int ibtn_1 = 0x7f050058;
        public static final int ibtn_2 = 0x7f050059;
        public static final int ibtn_3 = 0x7f05005a;
        public static final int ibtn_4 = 0x7f05005b;
        public static final int ibtn_5 = 0x7f05005c;
        public static final int icon = 0x7f05003c;
        public static final int icon_symbol_add = 0x7f050040;
        public static final int image = 0x7f0500a8;
        public static final int imageView1 = 0x7f050052;
        public static final int image_start = 0x7f05001d;
        public static final int image_view = 0x7f0500a5;
        public static final int img_arrow = 0x7f050080;
        public static final int img_icon = 0x7f05007d;
        public static final int img_icon_coupon_left = 0x7f050092;
        public static final int img_icon_creditcard_left = 0x7f050090;
        public static final int img_icon_invoice_left = 0x7f050095;
        public static final int img_icon_left = 0x7f05008b;
        public static final int img_icon_manage_left = 0x7f05009b;
        public static final int img_icon_news_left = 0x7f05009e;
        public static final int img_icon_right = 0x7f05008d;
        public static final int img_icon_right1 = 0x7f050066;
        public static final int img_icon_right2 = 0x7f05005e;
        public static final int img_icon_right3 = 0x7f050093;
        public static final int img_icon_right4 = 0x7f050096;
        public static final int img_icon_right5 = 0x7f050099;
        public static final int img_icon_right6 = 0x7f05009c;
        public static final int img_icon_right7 = 0x7f05009f;
        public static final int img_icon_trip_left = 0x7f050098;
        public static final int img_icon_wallet_left = 0x7f05008e;
        public static final int img_line = 0x7f050111;
        public static final int imv_phone = 0x7f0500dd;
        public static final int include1 = 0x7f0500cd;
        public static final int iv_route = 0x7f050042;
        public static final int lLayout_bg = 0x7f0500b4;
        public static final int layout_add_credit_card = 0x7f05003e;
        public static final int layout_balance = 0x7f050023;
        public static final int layout_balance_money = 0x7f050024;
        public static final int layout_bill = 0x7f050094;
        public static final int layout_card = 0x7f05008f;
        public static final int layout_common_manager = 0x7f05009a;
        public static final int layout_coupon = 0x7f050091;
        public static final int layout_excharge = 0x7f0500c4;
        public static final int layout_invoice_area = 0x7f05004c;
        public static final int layout_invoice_type = 0x7f050046;
        public static final int layout_msg_center = 0x7f05009d;
        public static final int layout_my_trip = 0x7f050097;
        public static final int layout_name = 0x7f050083;
        public static final int layout_phone = 0x7f050087;
        public static final int layout_sex = 0x7f050085;
        public static final int layout_userinfo = 0x7f05008a;
        public static final int linearLayout1 = 0x7f050056;
        public static final int linear_shadow = 0x7f0500b8;
        public static final int listView = 0x7f0500ce;
        public static final int listView1 = 0x7f050014;
        public static final int list_view = 0x7f050041;
        public static final int loading = 0x7f0500ad;
        public static final int lv_air = 0x7f050022;
        public static final int lv_bill = 0x7f05002b;
        public static final int lv_coupon = 0x7f05003a;
        public static final int manualOnly = 0x7f050004;
        public static final int name = 0x7f0500a6;
        public static final int number = 0x7f0500a7;
        public static final int pay = 0x7f0500ee;
        public static final int pay_method_CHAT = 0x7f0500a1;
        public static final int pay_method_ZFB = 0x7f0500a0;
        public static final int pay_method_bindCredit = 0x7f0500a3;
        public static final int pay_method_line = 0x7f0500a2;
        public static final int phone = 0x7f0500a9;
        public static final int pickerView1 = 0x7f0500bf;
        public static final int pickerView2 = 0x7f0500c0;
        public static final int pickerView3 = 0x7f0500c1;
        public static final int pickerView4 = 0x7f0500c3;
        public static final int product_body = 0x7f0500ec;
        public static final int product_price = 0x7f0500ed;
        public static final int product_subject = 0x7f0500eb;
        public static final int province = 0x7f0500bb;
        public static final int pullDownFromTop = 0x7f050005;
        public static final int pullFromEnd = 0x7f050002;
        public static final int pullFromStart = 0x7f050001;
        public static final int pullUpFromBottom = 0x7f050006;
        public static final int pull_to_refresh_image = 0x7f0500f2;
        public static final int pull_to_refresh_progress = 0x7f0500f3;
        public static final int pull_to_refresh_sub_text = 0x7f0500f5;
        public static final int pull_to_refresh_text = 0x7f0500f4;
        public static final int radio_man = 0x7f050079;
        public static final int radio_woman = 0x7f05007a;
        public static final int rl_name = 0x7f050076;
        public static final int rl_revise_contants = 0x7f05007b;
        public static final int rl_revise_sex = 0x7f050078;
        public static final int rotate = 0x7f050007;
        public static final int scrollView1 = 0x7f050089;
        public static final int scroll_view = 0x7f050045;
        public static final int scrollview = 0x7f05000b;
        public static final int textView1 = 0x7f05002f;
        public static final int textView2 = 0x7f05002e;
        public static final int textView3 = 0x7f050060;
        public static final int textView4 = 0x7f0500e7;
        public static final int textView6 = 0x7f0500e9;
        public static final int title_text = 0x7f0500b0;
        public static final int town = 0x7f0500bd;
        public static final int tv = 0x7f050043;
        public static final int tv_SIJI = 0x7f0500d1;
        public static final int tv_address = 0x7f0500de;
        public static final int tv_amount = 0x7f0500e5;
        public static final int tv_avail = 0x7f050062;
        public static final int tv_balance_own = 0x7f050026;
        public static final int tv_balance_own_b = 0x7f050025;
        public static final int tv_city = 0x7f05001c;
        public static final int tv_city2 = 0x7f050020;
        public static final int tv_comment = 0x7f0500d7;
        public static final int tv_count = 0x7f0500d6;
        /**
         * 添加优惠券
         */
        public static final int tv_coupon = 0x7f050065;
        public static final int tv_credit_status = 0x7f05003d;
        public static final int tv_destination = 0x7f0500ea;
        public static final int tv_dialog_title = 0x7f0500c5;
        public static final int tv_driver = 0x7f0500d2;
        public static final int tv_endTime = 0x7f0500e6;
        public static final int tv_hottake = 0x7f050032;
        public static final int tv_invoice_area = 0x7f05004d;
        public static final int tv_invoice_type = 0x7f050047;
        public static final int tv_licensePlate = 0x7f0500d5;
        public static final int tv_location = 0x7f050051;
        public static final int tv_models = 0x7f0500d4;
        public static final int tv_mytake = 0x7f050031;
        public static final int tv_name = 0x7f050084;
        public static final int tv_ordercost = 0x7f050061;
        public static final int tv_phone = 0x7f050088;
        public static final int tv_point = 0x7f050044;
        public static final int tv_price = 0x7f0500df;
        public static final int tv_recharge = 0x7f05005f;
        public static final int tv_sex = 0x7f050086;
        public static final int tv_startTime = 0x7f0500e8;
        public static final int tv_starttime = 0x7f050103;
        public static final int tv_status = 0x7f0500e3;
        public static final int tv_time = 0x7f0500e2;
        public static final int tv_title = 0x7f0500e0;
        public static final int tv_trip_deposit = 0x7f050028;
        public static final int tv_type = 0x7f0500e1;
        public static final int tv_usehowlong = 0x7f050109;
        public static final int tv_usercount = 0x7f050106;
        public static final int txt_destination = 0x7f050021;
        public static final int txt_forwho = 0x7f0500fe;
        public static final int txt_location = 0x7f05001e;
        public static final int txt_mes = 0x7f050101;
        public static final int txt_msg = 0x7f05010c;
        public static final int txt_price = 0x7f0500fb;
        public static final int txt_starttime = 0x7f050104;
        public static final int txt_title = 0x7f05010b;
        public static final int txt_usehowlong = 0x7f05010a;
        public static final int txt_usercount = 0x7f050107;
        public static final int username_tv = 0x7f05008c;
        public static final int viewAnchor = 0x7f0500c8;
        public static final int viewGroup = 0x7f0500af;
        /**
         * 包含按钮的分界线
         */
        public static final int view_divide = 0x7f0500b7;
        /**
         * 包含按钮的分界线
         */
        public static final int view_divide_shadow = 0x7f0500b9;
        public static final int view_location = 0x7f0500cc;
        public static final int view_starttime = 0x7f0500ca;
        public static final int view_usecount = 0x7f0500cb;
        public static final int view_usehowlong = 0x7f0500cf;
        public static final int vp_take = 0x7f050033;
        public static final int webview = 0x7f05000a;
    }

    public static final class layout {
        /**
         * 自定义标题栏
         */
        public static final int actionbar = 0x7f030000;
        public static final int actionbar_frag = 0x7f030001;
        public static final int actionbar_login = 0x7f030002;
        public static final int activity_activities = 0x7f030003;
        public static final int activity_add_credit = 0x7f030004;
        public static final int activity_advertisement = 0x7f030005;
        public static final int activity_airatt = 0x7f030006;
        public static final int activity_balance = 0x7f030007;
        /**
         * 订单明细
         */
        public static final int activity_billn = 0x7f030008;
        public static final int activity_car_order = 0x7f030009;
        public static final int activity_city = 0x7f03000a;
        public static final int activity_comment = 0x7f03000b;
        public static final int activity_common_contact = 0x7f03000c;
        public static final int activity_common_manage = 0x7f03000d;
        /**
         * 个人备注
         */
        public static final int activity_contant = 0x7f03000e;
        /**
         * 优惠券的列表
         */
        public static final int activity_coupon = 0x7f03000f;
        public static final int activity_credit = 0x7f030010;
        public static final int activity_custom_loding_dialog_layout = 0x7f030011;
        /**
         * 填写发票主界面
         */
        public static final int activity_fill_in_invoice_main = 0x7f030012;
        public static final int activity_general = 0x7f030013;
        public static final int activity_location = 0x7f030014;
        public static final int activity_login = 0x7f030015;
        public static final int activity_main = 0x7f030016;
        public static final int activity_payment = 0x7f030017;
        public static final int activity_regist = 0x7f030018;
        public static final int activity_registpassword = 0x7f030019;
        public static final int activity_registphone = 0x7f03001a;
        public static final int activity_remarks = 0x7f03001b;
        public static final int activity_rent_car_city = 0x7f03001c;
        public static final int activity_reset = 0x7f03001d;
        public static final int activity_revise = 0x7f03001e;
        /**
         * 设置
         */
        public static final int activity_setting = 0x7f03001f;
        /**
         * 优惠券排序
         */
        public static final int activity_sort_coupon = 0x7f030020;
        public static final int activity_t = 0x7f030021;
        public static final int activity_user = 0x7f030022;
        /**
         * 用户中心
         */
        public static final int activity_user_center = 0x7f030023;
        public static final int choose_pay_method = 0x7f030024;
        /**
         * 城市列表层
         */
        public static final int city_list_item = 0x7f030025;
        public static final int contact_clist_item = 0x7f030026;
        public static final int contact_list = 0x7f030027;
        public static final int contact_overlay = 0x7f030028;
        /**
         * 底部分享 対话框
         */
        public static final int dialog_activity = 0x7f030029;
        /**
         * 通用提示对话框
         */
        public static final int dialog_alert = 0x7f03002a;
        /**
         * 退出是的城市选择对话框
         */
        public static final int dialog_city = 0x7f03002b;
        /**
         * 选择人数的对话框
         */
        public static final int dialog_count = 0x7f03002c;
        /**
         * 选择时间的对话框
         */
        public static final int dialog_datatimefrag = 0x7f03002d;
        public static final int dialog_number = 0x7f03002e;
        /**
         * 充值金额对话框
         */
        public static final int dialog_recharge = 0x7f03002f;
        /**
         * 定制计划
         */
        public static final int fragment_freee = 0x7f030030;
        /**
         * 城际拼车
         */
        public static final int fragment_intercity = 0x7f030031;
        /**
         * 选择省信息
         */
        public static final int fragment_province = 0x7f030032;
        /**
         * 接机
         */
        public static final int fragment_receiveair = 0x7f030033;
        /**
         * 包车
         */
        public static final int fragment_rentcar = 0x7f030034;
        /**
         * 选择行程的省
         */
        public static final int fragment_rentprovince = 0x7f030035;
        /**
         * 送机
         */
        public static final int fragment_sendair = 0x7f030036;
        /**
         * 行程结束
         */
        public static final int fragment_triped_details = 0x7f030037;
        /**
         * 行程进行中
         */
        public static final int fragment_triping_details = 0x7f030038;
        /**
         * 历史行程fragment
         */
        public static final int historytrip_fragment = 0x7f030039;
        public static final int item_address = 0x7f03003a;
        public static final int item_bill = 0x7f03003b;
        public static final int item_commonaddress = 0x7f03003c;
        /**
         * 联系人列表item
         */
        public static final int item_contact = 0x7f03003d;
        public static final int item_contact2 = 0x7f03003e;
        public static final int item_coupon = 0x7f03003f;
        public static final int item_orderdetails = 0x7f030040;
        /**
         * 正在进行的行程的列表item
         */
        public static final int item_trip = 0x7f030041;
        /**
         * 当前行程fragment
         */
        public static final int nowtrip_fragment = 0x7f030042;
        public static final int overlay = 0x7f030043;
        public static final int pay_external = 0x7f030044;
        /**
         * 支付main包
         */
        public static final int pay_main = 0x7f030045;
        public static final int pull_to_refresh_header_horizontal = 0x7f030046;
        public static final int pull_to_refresh_header_vertical = 0x7f030047;
        public static final int sub_view_location = 0x7f030048;
        public static final int sub_view_pay = 0x7f030049;
        public static final int sub_view_prepare_3 = 0x7f03004a;
        public static final int sub_view_starttime = 0x7f03004b;
        public static final int sub_view_usecount = 0x7f03004c;
        public static final int sub_view_usehowlong = 0x7f03004d;
        public static final int toast_view_alertdialog = 0x7f03004e;
        /**
         * 查看推荐码
         */
        public static final int view_recommond = 0x7f03004f;
    }

    public static final class menu {
        public static final int activities = 0x7f0a0000;
        public static final int add_credit = 0x7f0a0001;
        public static final int advertisement = 0x7f0a0002;
        public static final int air1 = 0x7f0a0003;
        public static final int balance = 0x7f0a0004;
        public static final int base = 0x7f0a0005;
        public static final int billn = 0x7f0a0006;
        public static final int car_order = 0x7f0a0007;
        public static final int chose_pay = 0x7f0a0008;
        public static final int city = 0x7f0a0009;
        public static final int common = 0x7f0a000a;
        public static final int common_contact = 0x7f0a000b;
        public static final int common_manage = 0x7f0a000c;
        public static final int contant = 0x7f0a000d;
        public static final int coupon = 0x7f0a000e;
        public static final int credit = 0x7f0a000f;
        public static final int dialog = 0x7f0a0010;
        public static final int fill_in_invoice_main = 0x7f0a0011;
        public static final int general = 0x7f0a0012;
        public static final int location = 0x7f0a0013;
        public static final int login = 0x7f0a0014;
        public static final int main = 0x7f0a0015;
        public static final int meet_air = 0x7f0a0016;
        public static final int payment = 0x7f0a0017;
        public static final int regist = 0x7f0a0018;
        public static final int remarks = 0x7f0a0019;
        public static final int rent_car_city = 0x7f0a001a;
        public static final int send_air = 0x7f0a001b;
        public static final int set = 0x7f0a001c;
        public static final int sort_coupon = 0x7f0a001d;
        public static final int t = 0x7f0a001e;
        public static final int trip_manage = 0x7f0a001f;
        public static final int user = 0x7f0a0020;
        public static final int user_center = 0x7f0a0021;
    }

    public static final class string {
        public static final int action_settings = 0x7f07001d;
        public static final int app_name = 0x7f07001c;
        public static final int appellation = 0x7f070012;
        public static final int arrearage_pay_alipay_recharge = 0x7f07004c;
        public static final int arrearage_pay_bank_recharge = 0x7f07004d;
        public static final int btn_cancle = 0x7f07002b;
        public static final int btn_ok = 0x7f07002c;
        public static final int btn_select = 0x7f07002d;
        /**
         * 请选择支付方式
         */
        public static final int choose_paymethod1 = 0x7f07004b;
        public static final int either_text1 = 0x7f07004e;
        public static final int email = 0x7f070013;
        public static final int hello_blank_fragment = 0x7f070044;
        public static final int hello_world = 0x7f07001e;
        /**
         * 请输入终点地址
         */
        public static final int hint_end = 0x7f070023;
        public static final int hint_forwho = 0x7f070022;
        /**
         * 请选择必填字段
         */
        public static final int hint_must_fill_start_time = 0x7f070021;
        public static final int hint_starlocation = 0x7f070024;
        public static final int hint_start = 0x7f070025;
        public static final int hint_user_count = 0x7f070026;
        /**
         * 选择时间
         */
        public static final int hint_user_time = 0x7f070027;
        public static final int name = 0x7f070010;
        public static final int name_hint = 0x7f070011;
        public static final int phone = 0x7f070014;
        public static final int pull_to_refresh_from_bottom_pull_label = 0x7f070003;
        public static final int pull_to_refresh_from_bottom_refreshing_label = 0x7f070005;
        public static final int pull_to_refresh_from_bottom_release_label = 0x7f070004;
        public static final int pull_to_refresh_pull_label = 0x7f070000;
        public static final int pull_to_refresh_refreshing_label = 0x7f070002;
        public static final int pull_to_refresh_release_label = 0x7f070001;
        /**
         * 充值300 给60
         */
        public static final int recharge_300_give_60_text = 0x7f070019;
        /**
         * 充值界面标题
         */
        public static final int recharge_title_text = 0x7f07001a;
        public static final int text_invoice_type = 0x7f070008;
        public static final int text_postal_code = 0x7f070006;
        public static final int title_activity_activities = 0x7f070031;
        public static final int title_activity_add_credit = 0x7f07003a;
        public static final int title_activity_advertisement = 0x7f070051;
        public static final int title_activity_air1 = 0x7f070029;
        public static final int title_activity_balance = 0x7f070038;
        public static final int title_activity_base = 0x7f070033;
        public static final int title_activity_billn = 0x7f07003c;
        public static final int title_activity_car_order = 0x7f070045;
        public static final int title_activity_chose_pay = 0x7f07004f;
        public static final int title_activity_city = 0x7f070047;
        public static final int title_activity_common = 0x7f070048;
        public static final int title_activity_common_contact = 0x7f070041;
        public static final int title_activity_common_manage = 0x7f070046;
        public static final int title_activity_contant = 0x7f070036;
        public static final int title_activity_coupon = 0x7f07003b;
        public static final int title_activity_credit = 0x7f070039;
        public static final int title_activity_dialog = 0x7f070049;
        public static final int title_activity_fill_in_invoice_main = 0x7f07003d;
        public static final int title_activity_general = 0x7f070043;
        public static final int title_activity_location = 0x7f070035;
        public static final int title_activity_login = 0x7f07003e;
        public static final int title_activity_meet_air = 0x7f07002a;
        public static final int title_activity_payment = 0x7f070042;
        public static final int title_activity_regist = 0x7f070040;
        public static final int title_activity_remarks = 0x7f070037;
        public static final int title_activity_rent_car_city = 0x7f07004a;
        public static final int title_activity_send_air = 0x7f07002e;
        public static final int title_activity_set = 0x7f070030;
        public static final int title_activity_sort_coupon = 0x7f070050;
        public static final int title_activity_t = 0x7f070034;
        public static final int title_activity_trip_manage = 0x7f070032;
        public static final int title_activity_user = 0x7f07003f;
        public static final int title_activity_user_center = 0x7f07002f;
        public static final int txt_address_name = 0x7f07000f;
        public static final int txt_balance = 0x7f07001b;
        public static final int txt_city = 0x7f070028;
        public static final int txt_contact = 0x7f070007;
        public static final int txt_invoice_address = 0x7f07000c;
        public static final int txt_invoice_area = 0x7f07000b;
        public static final int txt_invoice_carefully_fill = 0x7f070009;
        public static final int txt_invoice_content = 0x7f070016;
        public static final int txt_invoice_detail_address = 0x7f07000a;
        public static final int txt_invoice_money = 0x7f070018;
        public static final int txt_invoice_telephone = 0x7f07000e;
        public static final int txt_invoice_title = 0x7f070017;
        public static final int txt_invoice_zip_code = 0x7f07000d;
        public static final int txt_need_time = 0x7f07001f;
        public static final int txt_service_fee = 0x7f070015;
        public static final int txt_start_time = 0x7f070020;
    }

    public static final class style {
        public static final int AlertDialogStyle = 0x7f090005;
        public static final int AppBaseTheme = 0x7f090002;
        public static final int AppTheme = 0x7f090003;
        public static final int DialogStyle = 0x7f090006;
        public static final int Fonts_King16s = 0x7f09000b;
        public static final int Fonts_gray14s = 0x7f090009;
        public static final int Fonts_gray16s = 0x7f09000a;
        public static final int LLlayout_item50 = 0x7f090018;
        public static final int LineH_Fill_Width0_5 = 0x7f090013;
        public static final int LineH_Fill_Width2 = 0x7f090014;
        public static final int LineV_Fill_Width0_5 = 0x7f090001;
        public static final int RLlayout_item50 = 0x7f090017;
        public static final int TextColor_GreyDark_12 = 0x7f09000c;
        public static final int TextColor_GreyDark_16 = 0x7f09000d;
        public static final int TextColor_GreyDark_18 = 0x7f09000e;
        public static final int TextColor_GreyLight_14 = 0x7f090012;
        public static final int Widget_Button_Toggle = 0x7f090004;
        public static final int activityAnimation = 0x7f090000;
        public static final int air1_HintTextColor_14 = 0x7f090010;
        public static final int air1_TextColor_1 = 0x7f09000f;
        public static final int buttonStyleSelectSmall04Corner = 0x7f090011;
        public static final int dialog_blue_button = 0x7f090008;
        public static final int layout_chicked_item50 = 0x7f090015;
        public static final int layout_item50 = 0x7f090016;
        public static final int roomRatingBar = 0x7f090007;
    }

    public static final class styleable {
        public static final int Gallery_android_galleryItemBackground = 0;
        public static final int[] Gallery = {16842828};
        public static final int PullToRefresh_ptrAdapterViewBackground = 16;
        public static final int PullToRefresh_ptrAnimationStyle = 12;
        public static final int PullToRefresh_ptrDrawable = 6;
        public static final int PullToRefresh_ptrDrawableBottom = 18;
        public static final int PullToRefresh_ptrDrawableEnd = 8;
        public static final int PullToRefresh_ptrDrawableStart = 7;
        public static final int PullToRefresh_ptrDrawableTop = 17;
        public static final int PullToRefresh_ptrHeaderBackground = 1;
        public static final int PullToRefresh_ptrHeaderSubTextColor = 3;
        public static final int PullToRefresh_ptrHeaderTextAppearance = 10;
        public static final int PullToRefresh_ptrHeaderTextColor = 2;
        public static final int PullToRefresh_ptrListViewExtrasEnabled = 14;
        public static final int PullToRefresh_ptrMode = 4;
        public static final int PullToRefresh_ptrOverScroll = 9;
        public static final int PullToRefresh_ptrRefreshableViewBackground = 0;
        public static final int PullToRefresh_ptrRotateDrawableWhilePulling = 15;
        public static final int PullToRefresh_ptrScrollingWhileRefreshingEnabled = 13;
        public static final int PullToRefresh_ptrShowIndicator = 5;
        public static final int PullToRefresh_ptrSubHeaderTextAppearance = 11;
        public static final int[] PullToRefresh = {R.attr.ptrRefreshableViewBackground, R.attr.ptrHeaderBackground,
                                                   R.attr.ptrHeaderTextColor, R.attr.ptrHeaderSubTextColor, R.attr.ptrMode,
                                                   R.attr.ptrShowIndicator, R.attr.ptrDrawable, R.attr.ptrDrawableStart,
                                                   R.attr.ptrDrawableEnd, R.attr.ptrOverScroll, R.attr.ptrHeaderTextAppearance,
                                                   R.attr.ptrSubHeaderTextAppearance, R.attr.ptrAnimationStyle,
                                                   R.attr.ptrScrollingWhileRefreshingEnabled, R.attr.ptrListViewExtrasEnabled,
                                                   R.attr.ptrRotateDrawableWhilePulling, R.attr.ptrAdapterViewBackground,
                                                   R.attr.ptrDrawableTop, R.attr.ptrDrawableBottom};
    }
}
