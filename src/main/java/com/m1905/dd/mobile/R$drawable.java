/*
 * Maps each drawable resource name to the int identifier that Android calls such as
 * Resources.getDrawable, ImageView.setImageResource or View.setBackgroundResource take. Every
 * member is a public static final int with a constant initializer, so javac copies the number into
 * each class that reads it, and a changed value reaches callers only once they are recompiled. The
 * 418 values all share the upper half 0x7f02, and their lower halves cover 0x0000 through 0x01a1
 * with no gap or repeat. Each number has to equal the one the packaged resource table gives the
 * same name; otherwise a lookup returns a different image or throws Resources.NotFoundException.
 */
package com.m1905.dd.mobile;

/**
 * Declared final and holding only static fields, so it is never subclassed and needs no instance;
 * callers read R$drawable.name directly. Because each field is a constant variable, its name is
 * also legal as a case label in a switch over a drawable ID, which a non-final field would not
 * allow, and such a switch keeps compiling only while every value stays distinct.
 */
public final class R$drawable {
    /**
     * abs__bg heads the list yet holds the largest value, 0x7f0201a1, one above white_point at
     * 0x7f0201a0; every other field follows name order. Position in the source has no effect
     * because each value is explicit, but a new entry must take a number no other field uses. Two
     * names sharing a value would resolve to the same resource, and a switch naming both would
     * fail to compile with a duplicate case label.
     */
    public static final int abs__bg = 0x7f0201a1;
    /**
     * Start of the name-ordered run at 0x7f020000, where each field adds one to the value before
     * it. A field's value therefore gives its position: clearwords_bg is 0x7f020049, so it is the
     * 0x49 = 73rd field after this one. Inserting a name mid-run while keeping the sequence would
     * shift every later value by one, and all of those numbers would then again have to match the
     * resource table.
     */
    public static final int auth_follow_cb_chd = 0x7f020000;
    public static final int auth_follow_cb_unc = 0x7f020001;
    public static final int auth_title_back = 0x7f020002;
    public static final int avatar_bg = 0x7f020003;
    public static final int avatar_default = 0x7f020004;
    public static final int avatar_normal = 0x7f020005;
    public static final int avatar_pressed = 0x7f020006;
    /**
     * bg and bg_finished sit at 0x7f020007 and 0x7f020008 because a name sorts directly before the
     * longer names it prefixes; the same rule puts avatar_bg ahead of avatar_default.
     */
    public static final int bg = 0x7f020007;
    public static final int bg_finished = 0x7f020008;
    public static final int bottom_bg = 0x7f020009;
    public static final int bottom_ic_activity_normal = 0x7f02000a;
    public static final int bottom_ic_activity_pressed = 0x7f02000b;
    public static final int bottom_ic_friend_normal = 0x7f02000c;
    public static final int bottom_ic_friend_pressed = 0x7f02000d;
    public static final int bottom_ic_mine_normal = 0x7f02000e;
    public static final int bottom_ic_mine_pressed = 0x7f02000f;
    /**
     * bottom_ic_pressed lands after bottom_ic_mine_pressed rather than beside the other pressed
     * entries, because order is decided at the first differing character, here 'p' after 'm';
     * related names with different middle parts need not get neighbouring values.
     */
    public static final int bottom_ic_pressed = 0x7f020010;
    public static final int btn_act_menu_n = 0x7f020011;
    public static final int btn_act_menu_p = 0x7f020012;
    public static final int btn_add_friend_normal = 0x7f020013;
    public static final int btn_add_friend_pressed = 0x7f020014;
    public static final int btn_added_friend_normal = 0x7f020015;
    public static final int btn_added_friend_pressed = 0x7f020016;
    public static final int btn_addpic_normal = 0x7f020017;
    public static final int btn_addpic_pressed = 0x7f020018;
    /**
     * btn_back_n, btn_back_nor and btn_back_p take 0x7f020019, 0x7f02001a and 0x7f02001b:
     * btn_back_n is a prefix of btn_back_nor so it comes first, and 'n' sorts before 'p'. Nothing
     * in the code links the three beyond their names, so each has to be referenced through its own
     * field.
     */
    public static final int btn_back_n = 0x7f020019;
    public static final int btn_back_nor = 0x7f02001a;
    public static final int btn_back_p = 0x7f02001b;
    public static final int btn_bg_cor_blue_style = 0x7f02001c;
    /**
     * btn_bg_cor_blue_style (0x7f02001c) and this field (0x7f02001d) differ only in the word after
     * btn_bg_cor_, where 'b' sorts before 'g'.
     */
    public static final int btn_bg_cor_gary_style = 0x7f02001d;
    public static final int btn_cancel_back = 0x7f02001e;
    public static final int btn_cancel_n = 0x7f02001f;
    public static final int btn_cancel_p = 0x7f020020;
    public static final int btn_captcha_disable = 0x7f020021;
    public static final int btn_captcha_normal = 0x7f020022;
    public static final int btn_captcha_pressed = 0x7f020023;
    public static final int btn_del_n = 0x7f020024;
    public static final int btn_del_p = 0x7f020025;
    public static final int btn_download_normal = 0x7f020026;
    public static final int btn_download_pressed = 0x7f020027;
    public static final int btn_face_n = 0x7f020028;
    public static final int btn_face_p = 0x7f020029;
    public static final int btn_input_n = 0x7f02002a;
    public static final int btn_input_p = 0x7f02002b;
    public static final int btn_linked_del_n = 0x7f02002c;
    public static final int btn_linked_del_p = 0x7f02002d;
    public static final int btn_linked_normal = 0x7f02002e;
    public static final int btn_linked_pressed = 0x7f02002f;
    public static final int btn_login_normal = 0x7f020030;
    public static final int btn_login_pressed = 0x7f020031;
    public static final int btn_more_n = 0x7f020032;
    public static final int btn_more_p = 0x7f020033;
    public static final int btn_next_normal = 0x7f020034;
    public static final int btn_next_pressed = 0x7f020035;
    /**
     * btn_off (0x7f020036) precedes btn_on (0x7f020037) only because 'f' sorts before 'n';
     * adjacent values carry no meaning, so deriving one ID from the other by adding or subtracting
     * one would break as soon as a name sorting between them appeared.
     */
    public static final int btn_off = 0x7f020036;
    public static final int btn_on = 0x7f020037;
    public static final int btn_oper_en = 0x7f020038;
    public static final int btn_oper_n = 0x7f020039;
    public static final int btn_oper_p = 0x7f02003a;
    /**
     * btn_play_3 comes before btn_play_n and btn_play_p because digits sort ahead of lower-case
     * letters, '3' being 0x33 and 'n' 0x6e, which gives it 0x7f02003b against 0x7f02003c and
     * 0x7f02003d.
     */
    public static final int btn_play_3 = 0x7f02003b;
    public static final int btn_play_n = 0x7f02003c;
    public static final int btn_play_p = 0x7f02003d;
    public static final int btn_qq_normal = 0x7f02003e;
    public static final int btn_qq_pressed = 0x7f02003f;
    public static final int btn_quit_normal = 0x7f020040;
    public static final int btn_quit_pressed = 0x7f020041;
    public static final int btn_release_n = 0x7f020042;
    public static final int btn_release_p = 0x7f020043;
    public static final int btn_sina_normal = 0x7f020044;
    public static final int btn_sina_pressed = 0x7f020045;
    public static final int btn_submit_n = 0x7f020046;
    public static final int btn_submit_p = 0x7f020047;
    public static final int city_selected = 0x7f020048;
    public static final int clearwords_bg = 0x7f020049;
    public static final int clearwords_bg_nor = 0x7f02004a;
    public static final int clearwords_bg_sel = 0x7f02004b;
    public static final int clearwords_icon = 0x7f02004c;
    public static final int clock_center = 0x7f02004d;
    public static final int clock_face = 0x7f02004e;
    public static final int clock_hour = 0x7f02004f;
    public static final int clock_minutes = 0x7f020050;
    public static final int clock_overlay = 0x7f020051;
    /**
     * dd_actor_default (0x7f020052) sorts ahead of default_img (0x7f020055) since the second
     * characters compare 'd' before 'e'; the three dd_ names therefore form a run of three
     * consecutive values, 0x52 to 0x54.
     */
    public static final int dd_actor_default = 0x7f020052;
    public static final int dd_avatar_default = 0x7f020053;
    public static final int dd_pic_default = 0x7f020054;
    public static final int default_img = 0x7f020055;
    public static final int default_ptr_flip = 0x7f020056;
    public static final int default_ptr_rotate = 0x7f020057;
    public static final int detail_bottom_bg = 0x7f020058;
    public static final int detail_bottom_btn_normal = 0x7f020059;
    public static final int detail_bottom_btn_pressed = 0x7f02005a;
    public static final int detail_btn_play_normal = 0x7f02005b;
    public static final int detail_btn_play_pressed = 0x7f02005c;
    public static final int detail_list_bg = 0x7f02005d;
    public static final int detail_tab_normal = 0x7f02005e;
    public static final int detail_tab_selected = 0x7f02005f;
    /**
     * details_bg follows detail_tab_selected rather than preceding the detail_ group, because at
     * the seventh character '_' (0x5f) sorts before 's' (0x73).
     */
    public static final int details_bg = 0x7f020060;
    public static final int dingding_bg2 = 0x7f020061;
    public static final int dingding_line = 0x7f020062;
    public static final int dingding_line2 = 0x7f020063;
    public static final int dingding_search_et_bg = 0x7f020064;
    public static final int edittext_back = 0x7f020065;
    /**
     * Twelve fields from f_01 at 0x7f020066 to f_12 at 0x7f020071 take consecutive values, 0x66 +
     * 11 = 0x71. The two-digit suffixes keep numeric and name order the same; f_10 follows f_09
     * only because of the leading zero, since an unpadded f_9 would sort after f_12.
     */
    public static final int f_01 = 0x7f020066;
    public static final int f_02 = 0x7f020067;
    public static final int f_03 = 0x7f020068;
    public static final int f_04 = 0x7f020069;
    public static final int f_05 = 0x7f02006a;
    public static final int f_06 = 0x7f02006b;
    public static final int f_07 = 0x7f02006c;
    public static final int f_08 = 0x7f02006d;
    public static final int f_09 = 0x7f02006e;
    public static final int f_10 = 0x7f02006f;
    public static final int f_11 = 0x7f020070;
    public static final int f_12 = 0x7f020071;
    public static final int fail_xiaodian = 0x7f020072;
    public static final int fail_xiaodian_gray = 0x7f020073;
    public static final int fans_avatar_default = 0x7f020074;
    public static final int feedback_content = 0x7f020075;
    public static final int friend_avatar_normal = 0x7f020076;
    public static final int friend_avatar_pressed = 0x7f020077;
    public static final int friend_btn_add_normal = 0x7f020078;
    public static final int friend_btn_add_pressed = 0x7f020079;
    public static final int friend_btn_search_normal = 0x7f02007a;
    public static final int friend_btn_search_pressed = 0x7f02007b;
    public static final int friend_et_bg = 0x7f02007c;
    public static final int func_bg_down_n = 0x7f02007d;
    public static final int func_bg_down_p = 0x7f02007e;
    public static final int func_bg_on_n = 0x7f02007f;
    public static final int func_bg_on_p = 0x7f020080;
    public static final int gray_point = 0x7f020081;
    public static final int hot_movie_default = 0x7f020082;
    public static final int hot_top = 0x7f020083;
    public static final int hot_video_select = 0x7f020084;
    public static final int hot_video_select_bg = 0x7f020085;
    public static final int ic_act_address = 0x7f020086;
    public static final int ic_act_over = 0x7f020087;
    public static final int ic_act_sign = 0x7f020088;
    public static final int ic_act_time = 0x7f020089;
    public static final int ic_act_win = 0x7f02008a;
    public static final int ic_action_bill = 0x7f02008b;
    public static final int ic_action_pic = 0x7f02008c;
    public static final int ic_action_release = 0x7f02008d;
    public static final int ic_action_share = 0x7f02008e;
    public static final int ic_action_video = 0x7f02008f;
    public static final int ic_add_normal = 0x7f020090;
    public static final int ic_add_pressed = 0x7f020091;
    public static final int ic_agree = 0x7f020092;
    public static final int ic_album_normal = 0x7f020093;
    public static final int ic_album_pressed = 0x7f020094;
    public static final int ic_captcha = 0x7f020095;
    public static final int ic_cinema = 0x7f020096;
    public static final int ic_cinema_more = 0x7f020097;
    public static final int ic_city = 0x7f020098;
    public static final int ic_comment_normal = 0x7f020099;
    public static final int ic_comment_pressed = 0x7f02009a;
    public static final int ic_data_select = 0x7f02009b;
    public static final int ic_del_normal = 0x7f02009c;
    public static final int ic_del_pressed = 0x7f02009d;
    public static final int ic_disagree = 0x7f02009e;
    public static final int ic_dot_line = 0x7f02009f;
    public static final int ic_enter_normal = 0x7f0200a0;
    public static final int ic_enter_pressed = 0x7f0200a1;
    public static final int ic_expression = 0x7f0200a2;
    public static final int ic_expression_del_normal = 0x7f0200a3;
    public static final int ic_expression_del_pressed = 0x7f0200a4;
    public static final int ic_forward_normal = 0x7f0200a5;
    public static final int ic_forward_pressed = 0x7f0200a6;
    public static final int ic_gift = 0x7f0200a7;
    /**
     * ic_great (0x7f0200a8) precedes ic_great_normal because it is a prefix of it, and
     * ic_great_pressed (0x7f0200aa) precedes ic_greated_normal (0x7f0200ab) because '_' (0x5f)
     * sorts before 'e' (0x65).
     */
    public static final int ic_great = 0x7f0200a8;
    public static final int ic_great_normal = 0x7f0200a9;
    public static final int ic_great_pressed = 0x7f0200aa;
    public static final int ic_greated_normal = 0x7f0200ab;
    public static final int ic_greated_pressed = 0x7f0200ac;
    public static final int ic_heart = 0x7f0200ad;
    public static final int ic_keyboard = 0x7f0200ae;
    public static final int ic_launcher = 0x7f0200af;
    public static final int ic_local_normal = 0x7f0200b0;
    public static final int ic_local_pressed = 0x7f0200b1;
    public static final int ic_logo = 0x7f0200b2;
    public static final int ic_man = 0x7f0200b3;
    public static final int ic_mobile = 0x7f0200b4;
    public static final int ic_more_normal = 0x7f0200b5;
    public static final int ic_more_pressed = 0x7f0200b6;
    /**
     * ic_network_error (0x7f0200b7) comes before ic_nonetwork (0x7f0200b8) because after ic_n the
     * next letters compare 'e' before 'o'.
     */
    public static final int ic_network_error = 0x7f0200b7;
    public static final int ic_nonetwork = 0x7f0200b8;
    public static final int ic_nonetwork_gray = 0x7f0200b9;
    public static final int ic_note_del_normal = 0x7f0200ba;
    public static final int ic_note_del_pressed = 0x7f0200bb;
    public static final int ic_off_normal = 0x7f0200bc;
    public static final int ic_off_pressed = 0x7f0200bd;
    public static final int ic_other = 0x7f0200be;
    public static final int ic_phone = 0x7f0200bf;
    public static final int ic_right = 0x7f0200c0;
    public static final int ic_right_arrow = 0x7f0200c1;
    public static final int ic_search_friend = 0x7f0200c2;
    public static final int ic_search_no_result = 0x7f0200c3;
    public static final int ic_share_normal = 0x7f0200c4;
    public static final int ic_share_pressed = 0x7f0200c5;
    public static final int ic_star_bg = 0x7f0200c6;
    public static final int ic_star_full = 0x7f0200c7;
    public static final int ic_ticket = 0x7f0200c8;
    public static final int ic_uname = 0x7f0200c9;
    public static final int ic_upass = 0x7f0200ca;
    public static final int ic_vip = 0x7f0200cb;
    public static final int ic_women = 0x7f0200cc;
    public static final int icon_pengyouquan = 0x7f0200cd;
    public static final int icon_sinaweibo = 0x7f0200ce;
    public static final int icon_wechat = 0x7f0200cf;
    public static final int icon_wechatmoments = 0x7f0200d0;
    public static final int icon_weixin = 0x7f0200d1;
    public static final int img_cancel = 0x7f0200d2;
    public static final int indicator_bg_bottom = 0x7f0200d3;
    public static final int indicator_bg_top = 0x7f0200d4;
    public static final int keyboard_textfieled = 0x7f0200d5;
    public static final int line_find = 0x7f0200d6;
    public static final int line_information = 0x7f0200d7;
    public static final int line_left_selected = 0x7f0200d8;
    public static final int line_login = 0x7f0200d9;
    public static final int line_normal = 0x7f0200da;
    public static final int line_right_selected = 0x7f0200db;
    public static final int list_avatar_default = 0x7f0200dc;
    public static final int list_bg = 0x7f0200dd;
    public static final int list_line = 0x7f0200de;
    public static final int list_pressed = 0x7f0200df;
    public static final int list_selected = 0x7f0200e0;
    public static final int loading_bg = 0x7f0200e1;
    /**
     * loading_bg_01 to loading_bg_04 occupy 0x7f0200e2 to 0x7f0200e5, directly after loading_bg at
     * 0x7f0200e1, the unsuffixed prefix sorting first; the padded suffixes keep them in numeric
     * order.
     */
    public static final int loading_bg_01 = 0x7f0200e2;
    public static final int loading_bg_02 = 0x7f0200e3;
    public static final int loading_bg_03 = 0x7f0200e4;
    public static final int loading_bg_04 = 0x7f0200e5;
    /**
     * Thirty logo_ fields run from 0x7f0200e6 to 0x7f020103, that is 0xe6 + 29 = 0x103, ordered by
     * the text after the shared prefix.
     */
    public static final int logo_douban = 0x7f0200e6;
    public static final int logo_dropbox = 0x7f0200e7;
    public static final int logo_email = 0x7f0200e8;
    public static final int logo_evernote = 0x7f0200e9;
    public static final int logo_facebook = 0x7f0200ea;
    public static final int logo_flickr = 0x7f0200eb;
    public static final int logo_foursquare = 0x7f0200ec;
    public static final int logo_googleplus = 0x7f0200ed;
    public static final int logo_instagram = 0x7f0200ee;
    public static final int logo_kaixin = 0x7f0200ef;
    public static final int logo_linkedin = 0x7f0200f0;
    public static final int logo_mingdao = 0x7f0200f1;
    public static final int logo_neteasemicroblog = 0x7f0200f2;
    public static final int logo_pinterest = 0x7f0200f3;
    public static final int logo_qq = 0x7f0200f4;
    public static final int logo_qzone = 0x7f0200f5;
    public static final int logo_renren = 0x7f0200f6;
    public static final int logo_shortmessage = 0x7f0200f7;
    public static final int logo_sohumicroblog = 0x7f0200f8;
    public static final int logo_sohusuishenkan = 0x7f0200f9;
    public static final int logo_tencentweibo = 0x7f0200fa;
    public static final int logo_tumblr = 0x7f0200fb;
    public static final int logo_twitter = 0x7f0200fc;
    public static final int logo_vkontakte = 0x7f0200fd;
    public static final int logo_wechat = 0x7f0200fe;
    public static final int logo_wechatfavorite = 0x7f0200ff;
    public static final int logo_wechatmoments = 0x7f020100;
    public static final int logo_yixin = 0x7f020101;
    public static final int logo_yixinmoments = 0x7f020102;
    public static final int logo_youdao = 0x7f020103;
    public static final int mask_mine = 0x7f020104;
    public static final int mine_bg = 0x7f020105;
    public static final int mine_ic_enter = 0x7f020106;
    public static final int mine_list_bg_normal = 0x7f020107;
    public static final int mine_news = 0x7f020108;
    public static final int movie_time_bg = 0x7f020109;
    public static final int navigatebar = 0x7f02010a;
    public static final int number_bg_n = 0x7f02010b;
    public static final int number_bg_p = 0x7f02010c;
    public static final int pin = 0x7f02010d;
    public static final int pop_bg = 0x7f02010e;
    public static final int pop_btn_left_normal = 0x7f02010f;
    public static final int pop_btn_left_pressed = 0x7f020110;
    public static final int pop_btn_right_normal = 0x7f020111;
    public static final int pop_btn_right_pressed = 0x7f020112;
    public static final int rbn_activities_n1 = 0x7f020113;
    public static final int rbn_friends_n1 = 0x7f020114;
    public static final int rbn_mine_n1 = 0x7f020115;
    public static final int refreshing = 0x7f020116;
    /**
     * Seventy-nine selector_ fields follow, 0x7f020117 through 0x7f020165 (0x117 + 78 = 0x165).
     * Like every other field these are plain ints; the prefix tells the Java code nothing it can
     * check about what kind of drawable the ID names, so a wrong field compiles and fails only
     * when the resource is used.
     */
    public static final int selector_act_detail = 0x7f020117;
    public static final int selector_bg_friend_avatar_menu = 0x7f020118;
    public static final int selector_bg_mine = 0x7f020119;
    public static final int selector_bg_number = 0x7f02011a;
    public static final int selector_bg_textfieled = 0x7f02011b;
    public static final int selector_btn_act_menu = 0x7f02011c;
    public static final int selector_btn_add_friend = 0x7f02011d;
    public static final int selector_btn_addfriend = 0x7f02011e;
    public static final int selector_btn_addpic = 0x7f02011f;
    public static final int selector_btn_album = 0x7f020120;
    public static final int selector_btn_atatar = 0x7f020121;
    public static final int selector_btn_attention = 0x7f020122;
    public static final int selector_btn_back = 0x7f020123;
    /**
     * selector_btn_cancel2 sits right after selector_btn_cancel at 0x7f020125 because the longer
     * name extends the shorter; the same holds for selector_btn_card at 0x7f020127 and
     * selector_btn_card2 at 0x7f020128.
     */
    public static final int selector_btn_cancel = 0x7f020124;
    public static final int selector_btn_cancel2 = 0x7f020125;
    public static final int selector_btn_captcha = 0x7f020126;
    public static final int selector_btn_card = 0x7f020127;
    public static final int selector_btn_card2 = 0x7f020128;
    public static final int selector_btn_del_remark = 0x7f020129;
    public static final int selector_btn_delete = 0x7f02012a;
    public static final int selector_btn_download = 0x7f02012b;
    public static final int selector_btn_face1 = 0x7f02012c;
    public static final int selector_btn_forward = 0x7f02012d;
    public static final int selector_btn_friend_delete = 0x7f02012e;
    public static final int selector_btn_home_attention = 0x7f02012f;
    public static final int selector_btn_home_more = 0x7f020130;
    public static final int selector_btn_homeadd_friend = 0x7f020131;
    public static final int selector_btn_input = 0x7f020132;
    public static final int selector_btn_link = 0x7f020133;
    public static final int selector_btn_link_del = 0x7f020134;
    public static final int selector_btn_login = 0x7f020135;
    public static final int selector_btn_mine_right = 0x7f020136;
    public static final int selector_btn_more = 0x7f020137;
    public static final int selector_btn_next = 0x7f020138;
    public static final int selector_btn_oper = 0x7f020139;
    public static final int selector_btn_oper_detail = 0x7f02013a;
    public static final int selector_btn_play = 0x7f02013b;
    public static final int selector_btn_play_detail = 0x7f02013c;
    public static final int selector_btn_popleft = 0x7f02013d;
    public static final int selector_btn_popright = 0x7f02013e;
    public static final int selector_btn_quit = 0x7f02013f;
    public static final int selector_btn_release = 0x7f020140;
    public static final int selector_btn_remove = 0x7f020141;
    public static final int selector_btn_right = 0x7f020142;
    public static final int selector_btn_savepic = 0x7f020143;
    public static final int selector_btn_searchfriend = 0x7f020144;
    public static final int selector_btn_select = 0x7f020145;
    public static final int selector_btn_share = 0x7f020146;
    public static final int selector_btn_submit = 0x7f020147;
    public static final int selector_btn_third_qq = 0x7f020148;
    public static final int selector_btn_third_sina = 0x7f020149;
    public static final int selector_chk_agreement = 0x7f02014a;
    public static final int selector_detail_navi_item_text = 0x7f02014b;
    public static final int selector_focus_checkbox = 0x7f02014c;
    public static final int selector_func_bg_down = 0x7f02014d;
    public static final int selector_func_bg_on = 0x7f02014e;
    public static final int selector_home_underline = 0x7f02014f;
    public static final int selector_ic_comment = 0x7f020150;
    public static final int selector_ic_foward = 0x7f020151;
    public static final int selector_ic_great = 0x7f020152;
    public static final int selector_ic_greated = 0x7f020153;
    public static final int selector_iv_avatar = 0x7f020154;
    public static final int selector_list_cinema = 0x7f020155;
    public static final int selector_list_mine = 0x7f020156;
    public static final int selector_mine_dot = 0x7f020157;
    public static final int selector_navi_item_text = 0x7f020158;
    public static final int selector_navi_mine_text = 0x7f020159;
    public static final int selector_pic_greate = 0x7f02015a;
    public static final int selector_rab_activities = 0x7f02015b;
    public static final int selector_rab_friends = 0x7f02015c;
    public static final int selector_rab_mine = 0x7f02015d;
    public static final int selector_rb_city_bg = 0x7f02015e;
    public static final int selector_setting_listbg = 0x7f02015f;
    public static final int selector_share_btn_cancel = 0x7f020160;
    public static final int selector_star_small = 0x7f020161;
    public static final int selector_toggle_bg = 0x7f020162;
    public static final int selector_tv_captcha = 0x7f020163;
    public static final int selector_underline = 0x7f020164;
    public static final int selector_underline_fans = 0x7f020165;
    public static final int set_up_list_bg_more = 0x7f020166;
    public static final int set_up_list_bg_normal = 0x7f020167;
    public static final int set_up_list_bg_pressed = 0x7f020168;
    public static final int set_up_list_ic_enter_normal = 0x7f020169;
    public static final int set_up_list_ic_enter_pressed = 0x7f02016a;
    public static final int share_bg = 0x7f02016b;
    public static final int share_btn_cancel_normal = 0x7f02016c;
    public static final int share_btn_cancel_pressed = 0x7f02016d;
    public static final int share_dingding_bg = 0x7f02016e;
    public static final int share_line = 0x7f02016f;
    public static final int share_list_arrow = 0x7f020170;
    public static final int share_list_dottedline = 0x7f020171;
    public static final int share_list_line = 0x7f020172;
    public static final int share_logo = 0x7f020173;
    public static final int share_vp_back = 0x7f020174;
    public static final int share_weixin_bg = 0x7f020175;
    public static final int signup_bg2_normal = 0x7f020176;
    public static final int signup_bg2_selected = 0x7f020177;
    public static final int signup_bg_normal = 0x7f020178;
    public static final int signup_bg_selected = 0x7f020179;
    /**
     * Seven ssdk_ fields hold 0x7f02017a through 0x7f020180, 0x17a + 6 = 0x180, kept together by
     * their shared prefix.
     */
    public static final int ssdk_auth_title_back = 0x7f02017a;
    public static final int ssdk_back_arr = 0x7f02017b;
    public static final int ssdk_logo = 0x7f02017c;
    public static final int ssdk_oks_ptr_ptr = 0x7f02017d;
    public static final int ssdk_oks_shake_to_share_back = 0x7f02017e;
    public static final int ssdk_oks_yaoyiyao = 0x7f02017f;
    public static final int ssdk_title_div = 0x7f020180;
    public static final int star_full = 0x7f020181;
    public static final int star_one = 0x7f020182;
    /**
     * star_selector (0x7f020183) comes before start_bg (0x7f020184) because at the fifth character
     * '_' (0x5f) sorts before 't' (0x74).
     */
    public static final int star_selector = 0x7f020183;
    public static final int start_bg = 0x7f020184;
    /**
     * Eleven style_ fields take 0x7f020185 to 0x7f02018f; style_bg_border_black is first because
     * after style_bg_ its 'b' sorts before the 'c' of style_bg_circle_.
     */
    public static final int style_bg_border_black = 0x7f020185;
    public static final int style_bg_circle_transparent_border_black = 0x7f020186;
    public static final int style_bg_circle_white = 0x7f020187;
    public static final int style_bg_circle_white_border_black = 0x7f020188;
    public static final int style_bg_transparent = 0x7f020189;
    public static final int style_dot_grey = 0x7f02018a;
    public static final int style_dot_orange = 0x7f02018b;
    public static final int style_dot_transparent = 0x7f02018c;
    public static final int style_underline_orange = 0x7f02018d;
    public static final int style_underline_transparent = 0x7f02018e;
    public static final int style_underline_white = 0x7f02018f;
    public static final int success_bg_top = 0x7f020190;
    public static final int success_bg_under = 0x7f020191;
    public static final int success_round = 0x7f020192;
    public static final int success_xiaodian = 0x7f020193;
    public static final int tab_doings_bg = 0x7f020194;
    public static final int textfieled_information = 0x7f020195;
    public static final int textfieled_pull_bg = 0x7f020196;
    public static final int textfieled_pull_pressed = 0x7f020197;
    public static final int textfieled_write = 0x7f020198;
    public static final int title_back = 0x7f020199;
    public static final int title_shadow = 0x7f02019a;
    /**
     * underline (0x7f02019b) precedes underline_fans_s_n and underline_s_n because it is their
     * common prefix, and the fans pair sorts first since 'f' comes before 's'.
     */
    public static final int underline = 0x7f02019b;
    public static final int underline_fans_s_n = 0x7f02019c;
    public static final int underline_fans_s_p = 0x7f02019d;
    public static final int underline_s_n = 0x7f02019e;
    public static final int underline_s_p = 0x7f02019f;
    /**
     * white_point closes the ordered run at 0x7f0201a0 = 0x7f020000 + 416, so the run holds 417
     * fields; with abs__bg at 0x7f0201a1 the class has 418, each value used once.
     */
    public static final int white_point = 0x7f0201a0;
}
