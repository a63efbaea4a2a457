/*
 * Holds a flat table of 534 named int values, one public static field per name, with the names
 * sorted in character-code order and the values rising by exactly one from 2130837504 to
 * 2130838037. Nothing computes or checks a value at run time: a caller reads a field by name and
 * passes the int on, so the name is the only link between caller and number. The only state is the
 * static fields, which every reader of the class shares. No call order is needed, because the
 * fields get their values when the class is initialised, before any read of them returns.
 */
package com.nostra13.universalimageloader;

/**
 * The class is final, so it cannot be subclassed. The fields are not final, so they are not
 * compile-time constants. A switch cannot use them as case labels, and other classes read them as
 * ordinary fields at run time instead of copying the number in when they are compiled. Any code
 * can also assign one, after which every reader sees the new value.
 */
public final class R$drawable {
    /**
     * This is the lowest value in the table. Each later field equals this value plus its
     * zero-based position. For example, edit_addpic_bg sits at position 95, and 2130837504 + 95
     * gives its 2130837599. Because the values only increase, no two fields share one. The
     * one-step pattern holds only while no field is added, removed or moved without shifting every
     * value after it.
     */
    public static int add_user_photo = 2130837504;
    public static int add_user_photo_clicked = 2130837505;
    public static int apply_number_bg = 2130837506;
    /**
     * The btn_ names fill positions 3 to 64, with values 2130837507 to 2130837568. Like every run
     * of similar names here, they sit together only because of the sorted order, not because the
     * code groups them.
     */
    public static int btn_add_activity_bg = 2130837507;
    public static int btn_add_photo_bg = 2130837508;
    public static int btn_add_user_photo_bg = 2130837509;
    public static int btn_camera_bg = 2130837510;
    public static int btn_cancel_bg = 2130837511;
    public static int btn_celerity_choose_wish_bg = 2130837512;
    public static int btn_chat_audio_bg = 2130837513;
    public static int btn_chat_edittext_audio_bg = 2130837514;
    public static int btn_chat_emote_bg = 2130837515;
    public static int btn_chat_keyboard_bg = 2130837516;
    public static int btn_chat_plug_camera_bg = 2130837517;
    public static int btn_chat_plug_card_bg = 2130837518;
    public static int btn_chat_plug_heart_bg = 2130837519;
    public static int btn_chat_plug_location_bg = 2130837520;
    /**
     * The name ending in plug_ sorts before plus_ because g comes before s. So all five
     * btn_chat_plug_ fields, 2130837517 to 2130837521, come before btn_chat_plus_bg at 2130837522.
     */
    public static int btn_chat_plug_photo_bg = 2130837521;
    public static int btn_chat_plus_bg = 2130837522;
    public static int btn_close_page_bg = 2130837523;
    public static int btn_exit_bg = 2130837524;
    public static int btn_exit_font = 2130837525;
    public static int btn_experience_bg = 2130837526;
    public static int btn_filter_cover = 2130837527;
    public static int btn_follow_bg = 2130837528;
    public static int btn_general_bg = 2130837529;
    public static int btn_general_press_bg = 2130837530;
    public static int btn_invite_bg = 2130837531;
    public static int btn_invite_default = 2130837532;
    public static int btn_invite_press = 2130837533;
    public static int btn_main_login_bg = 2130837534;
    public static int btn_main_register_bg = 2130837535;
    /**
     * btn_meet_ sorts before btn_meeting_ because the underscore (code 95) comes before i (code
     * 105). So all three btn_meet_ fields, 2130837536 to 2130837538, come before the first
     * btn_meeting_ field at 2130837539.
     */
    public static int btn_meet_bg = 2130837536;
    public static int btn_meet_border = 2130837537;
    public static int btn_meet_click_border = 2130837538;
    public static int btn_meeting_broadcast_bg = 2130837539;
    public static int btn_meeting_camera_bg = 2130837540;
    public static int btn_meeting_content_arrow_bg = 2130837541;
    public static int btn_meeting_content_clear_bg = 2130837542;
    public static int btn_meeting_del_text_color = 2130837543;
    public static int btn_meeting_label_checked_bg = 2130837544;
    public static int btn_meeting_label_normal_bg = 2130837545;
    public static int btn_meeting_label_press_bg = 2130837546;
    public static int btn_meeting_label_unchecked_bg = 2130837547;
    public static int btn_meeting_location_search_bg = 2130837548;
    public static int btn_meeting_voice_bg = 2130837549;
    public static int btn_meeting_voice_play_bg = 2130837550;
    public static int btn_meeting_waterfall_bg = 2130837551;
    public static int btn_message_item_receive_arrow_bg = 2130837552;
    public static int btn_message_item_receive_bg = 2130837553;
    public static int btn_message_item_receive_fill_bg = 2130837554;
    public static int btn_message_item_send_arrow_bg = 2130837555;
    public static int btn_message_item_send_bg = 2130837556;
    /**
     * This name follows every btn_message_ field because "met" sorts after "mes". That gives it
     * 2130837557, one above btn_message_item_send_bg.
     */
    public static int btn_metting_map_current_location_bg = 2130837557;
    /**
     * A pair whose names differ only in the suffix normal or pressed is adjacent, and normal sorts
     * first. So here the normal value, 2130837558, is one below its pressed partner, 2130837559.
     * This holds only when no other name sorts between the two.
     */
    public static int btn_play_normal = 2130837558;
    public static int btn_play_pressed = 2130837559;
    public static int btn_record_bg = 2130837560;
    public static int btn_record_play_bg = 2130837561;
    public static int btn_reflush_cancel = 2130837562;
    public static int btn_search_findfriends = 2130837563;
    public static int btn_shadow_green_bg = 2130837564;
    public static int btn_shadow_white_bg = 2130837565;
    public static int btn_share_mood_bg = 2130837566;
    public static int btn_walk_jump_bg = 2130837567;
    public static int btn_wish_done_bg = 2130837568;
    public static int camera_normal = 2130837569;
    public static int camera_pressed = 2130837570;
    public static int chat_msg_prompt_bg = 2130837571;
    public static int check_btn_bg = 2130837572;
    public static int check_btn_normal_bg = 2130837573;
    public static int check_btn_pressed_bg = 2130837574;
    public static int com_sina_weibo_sdk_button_blue = 2130837575;
    public static int com_sina_weibo_sdk_button_grey = 2130837576;
    public static int com_sina_weibo_sdk_login_button_with_account_text = 2130837577;
    public static int com_sina_weibo_sdk_login_button_with_frame_logo = 2130837578;
    public static int com_sina_weibo_sdk_login_button_with_original_logo = 2130837579;
    public static int custom_alert_bg = 2130837580;
    public static int custom_alert_btn_bg = 2130837581;
    public static int custom_alert_btn_check_off = 2130837582;
    public static int custom_alert_btn_check_off_disable = 2130837583;
    public static int custom_alert_btn_check_on = 2130837584;
    public static int custom_alert_btn_check_on_disable = 2130837585;
    public static int custom_alert_item_bg = 2130837586;
    public static int custom_alert_item_check = 2130837587;
    public static int custom_alert_loading = 2130837588;
    public static int custom_alert_number_input_bg = 2130837589;
    public static int custom_alert_oval_btn_bg = 2130837590;
    public static int custom_alert_progress = 2130837591;
    public static int custom_alert_scrollbar = 2130837592;
    public static int custom_numberpicker_bg = 2130837593;
    public static int custom_numberpicker_item_background = 2130837594;
    public static int custom_numberpicker_selection_divider = 2130837595;
    /**
     * These two differ only in their last word, and f sorts before r, so flip gets 2130837596 and
     * rotate gets 2130837597.
     */
    public static int default_ptr_flip = 2130837596;
    public static int default_ptr_rotate = 2130837597;
    public static int dialog_meeting_content_bg = 2130837598;
    public static int edit_addpic_bg = 2130837599;
    public static int edit_addpic_selectbg = 2130837600;
    public static int edittext_audio_normal = 2130837601;
    public static int edittext_audio_pressed = 2130837602;
    public static int edittext_sendmsg_normal = 2130837603;
    /**
     * The del trio sorts as normal, press, selector, giving 2130837604, 2130837605 and 2130837606.
     * The selector name therefore has the highest of the three values.
     */
    public static int emotion_del_normal = 2130837604;
    public static int emotion_del_press = 2130837605;
    public static int emotion_del_selector = 2130837606;
    /**
     * The 40 facethumb_ fields run from 2130837607 to 2130837646. The k-th of them, counting from
     * zero, is 2130837607 + k, so facethumb_zhu at k = 39 is 2130837646. Their value order follows
     * spelling only, so neighbours in value need have nothing else in common.
     */
    public static int facethumb_aini = 2130837607;
    public static int facethumb_anwei = 2130837608;
    public static int facethumb_baobao = 2130837609;
    public static int facethumb_bishi = 2130837610;
    public static int facethumb_ciya = 2130837611;
    public static int facethumb_dao = 2130837612;
    public static int facethumb_diaoxie = 2130837613;
    public static int facethumb_fanu = 2130837614;
    public static int facethumb_fendou = 2130837615;
    public static int facethumb_haixiu = 2130837616;
    public static int facethumb_hanxiao = 2130837617;
    public static int facethumb_huaixiao = 2130837618;
    public static int facethumb_huaxin = 2130837619;
    public static int facethumb_jingya = 2130837620;
    public static int facethumb_keai = 2130837621;
    public static int facethumb_kelian = 2130837622;
    public static int facethumb_ku = 2130837623;
    public static int facethumb_kuaikule = 2130837624;
    public static int facethumb_liuhan = 2130837625;
    public static int facethumb_liulei = 2130837626;
    public static int facethumb_nanguo = 2130837627;
    public static int facethumb_ok = 2130837628;
    public static int facethumb_qiao = 2130837629;
    /**
     * Because a name that is a prefix of another sorts first, facethumb_qin gets 2130837630 and
     * facethumb_qinqin gets 2130837631.
     */
    public static int facethumb_qin = 2130837630;
    public static int facethumb_qinqin = 2130837631;
    public static int facethumb_rose = 2130837632;
    public static int facethumb_shengli = 2130837633;
    public static int facethumb_shuai = 2130837634;
    public static int facethumb_shui = 2130837635;
    public static int facethumb_tanqi = 2130837636;
    public static int facethumb_tiaopi = 2130837637;
    public static int facethumb_touxiao = 2130837638;
    public static int facethumb_weixiao = 2130837639;
    public static int facethumb_wuyu = 2130837640;
    public static int facethumb_xin = 2130837641;
    public static int facethumb_xinsui = 2130837642;
    public static int facethumb_yiwen = 2130837643;
    public static int facethumb_yun = 2130837644;
    public static int facethumb_zaijian = 2130837645;
    public static int facethumb_zhu = 2130837646;
    public static int find_friends_default = 2130837647;
    public static int find_friends_press = 2130837648;
    public static int font_meeting_location_text_bg = 2130837649;
    public static int font_plate_list_bg = 2130837650;
    public static int forget_pwd_font_bg = 2130837651;
    /**
     * The five guidance_page_ names sort by their spelled-out word, so value order is five, four,
     * one, three, two, not the order the words count in. For example, guidance_page_one_bg, at
     * 2130837654, lies between four at 2130837653 and three at 2130837655.
     */
    public static int guidance_page_five_bg = 2130837652;
    public static int guidance_page_four_bg = 2130837653;
    public static int guidance_page_one_bg = 2130837654;
    public static int guidance_page_three_bg = 2130837655;
    public static int guidance_page_two_bg = 2130837656;
    public static int head_font_bg = 2130837657;
    /**
     * The ic_ run spans positions 154 to 245, with values 2130837658 to 2130837749: 92 fields in
     * all.
     */
    public static int ic_action_left_arrow = 2130837658;
    public static int ic_action_left_arrow_bg = 2130837659;
    /**
     * A suffix that carries an extra word sorts after press when that word starts later in the
     * alphabet. So ic_celerity_choose_press, at 2130837661, comes before
     * ic_celerity_choose_wish_normal, at 2130837662.
     */
    public static int ic_celerity_choose_normal = 2130837660;
    public static int ic_celerity_choose_press = 2130837661;
    public static int ic_celerity_choose_wish_normal = 2130837662;
    public static int ic_celerity_choose_wish_press = 2130837663;
    public static int ic_chat_audio_normal = 2130837664;
    public static int ic_chat_audio_press = 2130837665;
    public static int ic_chat_def_map = 2130837666;
    public static int ic_chat_def_pic = 2130837667;
    public static int ic_chat_emote_normal = 2130837668;
    public static int ic_chat_emote_press = 2130837669;
    public static int ic_chat_keyboard_normal = 2130837670;
    public static int ic_chat_keyboard_press = 2130837671;
    public static int ic_chat_plus_normal = 2130837672;
    public static int ic_chat_plus_press = 2130837673;
    public static int ic_close_page_normal = 2130837674;
    public static int ic_close_page_press = 2130837675;
    public static int ic_com_sina_weibo_sdk_button_blue_focused = 2130837676;
    public static int ic_com_sina_weibo_sdk_button_blue_normal = 2130837677;
    public static int ic_com_sina_weibo_sdk_button_blue_pressed = 2130837678;
    public static int ic_com_sina_weibo_sdk_button_grey_focused = 2130837679;
    public static int ic_com_sina_weibo_sdk_button_grey_normal = 2130837680;
    public static int ic_com_sina_weibo_sdk_button_grey_pressed = 2130837681;
    public static int ic_com_sina_weibo_sdk_login_button_with_frame_logo_focused = 2130837682;
    public static int ic_com_sina_weibo_sdk_login_button_with_frame_logo_normal = 2130837683;
    public static int ic_com_sina_weibo_sdk_login_button_with_frame_logo_pressed = 2130837684;
    public static int ic_com_sina_weibo_sdk_login_with_account_text_focused = 2130837685;
    public static int ic_com_sina_weibo_sdk_login_with_account_text_normal = 2130837686;
    public static int ic_com_sina_weibo_sdk_login_with_account_text_pressed = 2130837687;
    public static int ic_com_sina_weibo_sdk_login_with_text = 2130837688;
    public static int ic_com_sina_weibo_sdk_logo = 2130837689;
    public static int ic_contacts_share = 2130837690;
    public static int ic_experience_normal = 2130837691;
    public static int ic_experience_press = 2130837692;
    public static int ic_feel_share_bottom_bg = 2130837693;
    public static int ic_hot_wish = 2130837694;
    public static int ic_info = 2130837695;
    public static int ic_intermediary_switch_publish = 2130837696;
    public static int ic_launcher = 2130837697;
    public static int ic_location = 2130837698;
    public static int ic_mapview_overlay = 2130837699;
    public static int ic_meeting_add_label_tag = 2130837700;
    public static int ic_meeting_broadcast_normal_bg = 2130837701;
    public static int ic_meeting_broadcast_press_bg = 2130837702;
    /**
     * ic_meeting_camera, with nothing after it, sorts before its own _normal and _press variants.
     * That gives the three values 2130837703, 2130837704 and 2130837705, and the same pattern
     * repeats for ic_meeting_voice at 2130837719.
     */
    public static int ic_meeting_camera = 2130837703;
    public static int ic_meeting_camera_normal = 2130837704;
    public static int ic_meeting_camera_press = 2130837705;
    public static int ic_meeting_content_arrow_normal = 2130837706;
    public static int ic_meeting_content_arrow_press = 2130837707;
    public static int ic_meeting_content_clear_normal = 2130837708;
    public static int ic_meeting_content_clear_press = 2130837709;
    public static int ic_meeting_guide_add_wish = 2130837710;
    public static int ic_meeting_image_waterfall_normal = 2130837711;
    public static int ic_meeting_image_waterfall_press = 2130837712;
    public static int ic_meeting_item_stack_shadow_bg = 2130837713;
    public static int ic_meeting_location = 2130837714;
    public static int ic_meeting_nearby_voice_pause_bg = 2130837715;
    public static int ic_meeting_nearby_voice_play_bg = 2130837716;
    public static int ic_meeting_publish_title_bg = 2130837717;
    public static int ic_meeting_think_text_bg = 2130837718;
    public static int ic_meeting_voice = 2130837719;
    public static int ic_meeting_voice_normal = 2130837720;
    public static int ic_meeting_voice_press = 2130837721;
    public static int ic_mood_anger = 2130837722;
    public static int ic_mood_bored = 2130837723;
    public static int ic_mood_excitement = 2130837724;
    /**
     * The mood names sort with the gender words and the colour words inside the feeling words. So
     * the four title fields, 2130837725 to 2130837729 without 2130837727, are split by
     * ic_mood_happy at 2130837727.
     */
    public static int ic_mood_female_black_title = 2130837725;
    public static int ic_mood_female_white_title = 2130837726;
    public static int ic_mood_happy = 2130837727;
    public static int ic_mood_male_black_title = 2130837728;
    public static int ic_mood_male_white_title = 2130837729;
    public static int ic_mood_sad = 2130837730;
    public static int ic_name_sign = 2130837731;
    public static int ic_nearby_meeting_item_shadow_bg = 2130837732;
    public static int ic_refrashbar_cancel_normal = 2130837733;
    public static int ic_refrashbar_cancel_press = 2130837734;
    public static int ic_share_mood_normal = 2130837735;
    public static int ic_share_mood_press = 2130837736;
    public static int ic_sina_share = 2130837737;
    public static int ic_timeline_share = 2130837738;
    public static int ic_tx_share = 2130837739;
    public static int ic_walk_jump_normal = 2130837740;
    public static int ic_walk_jump_press = 2130837741;
    public static int ic_winxin_share = 2130837742;
    public static int ic_wish_done_normal = 2130837743;
    public static int ic_wish_done_press = 2130837744;
    public static int ic_wish_tip_female_black_title = 2130837745;
    public static int ic_wish_tip_female_white_title = 2130837746;
    public static int ic_wish_tip_male_black_title = 2130837747;
    public static int ic_wish_tip_male_white_title = 2130837748;
    public static int ic_znw_share = 2130837749;
    /**
     * image_ sorts before img_ because a comes before g. So this field, at 2130837750, lands
     * between the last ic_ value, 2130837749, and the first img_ value, 2130837751.
     */
    public static int image_cover_bg = 2130837750;
    public static int img_add_meeting_wish_normal = 2130837751;
    public static int img_add_meeting_wish_press = 2130837752;
    public static int img_add_wish_normal = 2130837753;
    public static int img_add_wish_press = 2130837754;
    /**
     * "adm" sorts after "add", so img_admin_bg, at 2130837755, follows all four img_add_ fields.
     */
    public static int img_admin_bg = 2130837755;
    public static int img_arrow_no = 2130837756;
    public static int img_avatar_cover = 2130837757;
    public static int img_back_arrow_bg = 2130837758;
    public static int img_back_arrow_click = 2130837759;
    public static int img_back_arrow_no = 2130837760;
    public static int img_camera_desc = 2130837761;
    public static int img_contact_icon = 2130837762;
    public static int img_contact_normal = 2130837763;
    public static int img_contact_selected = 2130837764;
    public static int img_convene_head = 2130837765;
    public static int img_cover_head = 2130837766;
    public static int img_direction_normal = 2130837767;
    public static int img_direction_pressed = 2130837768;
    public static int img_direction_switch_bg = 2130837769;
    public static int img_dot_bg = 2130837770;
    public static int img_feel_anger_bg = 2130837771;
    public static int img_feel_bored_bg = 2130837772;
    public static int img_feel_excitement_bg = 2130837773;
    public static int img_feel_happy_bg = 2130837774;
    public static int img_feel_sad_bg = 2130837775;
    public static int img_female_icon = 2130837776;
    public static int img_female_normal = 2130837777;
    public static int img_female_pink_icon = 2130837778;
    public static int img_female_selected = 2130837779;
    public static int img_flash_off = 2130837780;
    public static int img_flash_on = 2130837781;
    public static int img_flash_switch_bg = 2130837782;
    public static int img_gender_bg = 2130837783;
    public static int img_gender_icon = 2130837784;
    public static int img_head_bg = 2130837785;
    public static int img_head_default_circle = 2130837786;
    public static int img_head_default_square = 2130837787;
    public static int img_head_round_corner = 2130837788;
    /**
     * The underscore (95) sorts before e (101), so img_head_select_no, at 2130837789, comes before
     * img_head_selected, at 2130837790, even though its name is longer.
     */
    public static int img_head_select_no = 2130837789;
    public static int img_head_selected = 2130837790;
    public static int img_interested = 2130837791;
    public static int img_interested_icon = 2130837792;
    public static int img_invite_head = 2130837793;
    public static int img_letter_hint_bg = 2130837794;
    public static int img_list_arrow_bg = 2130837795;
    public static int img_list_arrow_click = 2130837796;
    public static int img_list_arrow_no = 2130837797;
    public static int img_male_blue_icon = 2130837798;
    public static int img_male_icon = 2130837799;
    public static int img_male_normal = 2130837800;
    public static int img_male_selected = 2130837801;
    public static int img_meeting_load_corner = 2130837802;
    public static int img_meeting_wish_add_bg = 2130837803;
    public static int img_message_icon = 2130837804;
    public static int img_message_normal = 2130837805;
    public static int img_message_selected = 2130837806;
    public static int img_msg_applay_bg = 2130837807;
    public static int img_nearby_dot_bg = 2130837808;
    public static int img_nearby_icon = 2130837809;
    public static int img_nearby_meeting_avatar_cover = 2130837810;
    public static int img_nearby_navigation = 2130837811;
    public static int img_nearby_navigation_title = 2130837812;
    public static int img_nearby_normal = 2130837813;
    public static int img_nearby_selected = 2130837814;
    public static int img_new_icon = 2130837815;
    public static int img_publish_normal = 2130837816;
    public static int img_publish_pressed = 2130837817;
    public static int img_recommend_head = 2130837818;
    public static int img_record_desc = 2130837819;
    public static int img_remind_head = 2130837820;
    public static int img_round_border = 2130837821;
    public static int img_round_corner_border = 2130837822;
    public static int img_round_corner_wider_border = 2130837823;
    public static int img_round_wider_border = 2130837824;
    public static int img_scan_activity_bg = 2130837825;
    public static int img_scan_person_bg = 2130837826;
    public static int img_scan_shadow_bg = 2130837827;
    public static int img_search = 2130837828;
    public static int img_sina_bg = 2130837829;
    public static int img_sina_circle = 2130837830;
    public static int img_sina_select_no = 2130837831;
    public static int img_sina_selected = 2130837832;
    public static int img_small_avatar_bg = 2130837833;
    public static int img_start_icon = 2130837834;
    public static int img_tab_center_bg = 2130837835;
    public static int img_tencent_bg = 2130837836;
    public static int img_tencent_circle = 2130837837;
    public static int img_tencent_select_no = 2130837838;
    public static int img_tencent_selected = 2130837839;
    /**
     * img_uninterested is not next to img_interested. The two sort 49 places apart, at 2130837791
     * and 2130837840, because the un prefix moves it down the list.
     */
    public static int img_uninterested = 2130837840;
    public static int img_user_female_bottom_board = 2130837841;
    public static int img_user_female_left_arm = 2130837842;
    public static int img_user_female_right_arm = 2130837843;
    public static int img_user_info_bg = 2130837844;
    public static int img_user_info_plank_bg = 2130837845;
    public static int img_user_male_bottom_board = 2130837846;
    public static int img_user_male_left_arm = 2130837847;
    public static int img_user_male_right_arm = 2130837848;
    public static int img_walk_normal = 2130837849;
    public static int img_walk_pressed = 2130837850;
    public static int img_walk_tip = 2130837851;
    public static int img_wish_add_bg = 2130837852;
    public static int img_wish_operate_bg = 2130837853;
    public static int img_wish_operate_normal = 2130837854;
    public static int img_wish_operate_selected = 2130837855;
    public static int indicator_arrow = 2130837856;
    public static int indicator_bg_bottom = 2130837857;
    public static int indicator_bg_top = 2130837858;
    public static int invite_default_img = 2130837859;
    public static int item_common_bg = 2130837860;
    public static int item_gridview_bg = 2130837861;
    public static int item_nearby_meet_bg = 2130837862;
    public static int item_nearby_meeting_border = 2130837863;
    public static int item_nearby_meeting_border_selected = 2130837864;
    public static int item_nearby_meeting_buttom_normal_border = 2130837865;
    public static int item_nearby_meeting_buttom_select_border = 2130837866;
    /**
     * The spelling meetting sorts after every meeting name, because after "meet" the letter t
     * comes after i. So this field, at 2130837867, follows the whole item_nearby_meeting_ run.
     */
    public static int item_nearby_meetting_bottom_layout_bg = 2130837867;
    public static int item_plate_list_bg = 2130837868;
    public static int item_plate_title_list_bg = 2130837869;
    public static int item_unread_bg = 2130837870;
    public static int item_wish_waterfall_bg = 2130837871;
    public static int listview_scrollbar = 2130837872;
    /**
     * Two-digit suffixes keep these twelve in numeric order. loading_01 is 2130837873 and
     * loading_12 is 2130837884, eleven steps later, so loading_0k and loading_1k match their
     * number plus 2130837872.
     */
    public static int loading_01 = 2130837873;
    public static int loading_02 = 2130837874;
    public static int loading_03 = 2130837875;
    public static int loading_04 = 2130837876;
    public static int loading_05 = 2130837877;
    public static int loading_06 = 2130837878;
    public static int loading_07 = 2130837879;
    public static int loading_08 = 2130837880;
    public static int loading_09 = 2130837881;
    public static int loading_10 = 2130837882;
    public static int loading_11 = 2130837883;
    public static int loading_12 = 2130837884;
    public static int location_serach_mode_border_bg = 2130837885;
    public static int location_serach_mode_left_bg = 2130837886;
    public static int location_serach_mode_right_bg = 2130837887;
    public static int logo_360 = 2130837888;
    public static int logo_baidu = 2130837889;
    public static int logo_tencent = 2130837890;
    public static int main_left_tab_bg = 2130837891;
    public static int main_right_tab_bg = 2130837892;
    /**
     * main_tab_bg follows main_left_tab_bg and main_right_tab_bg, because t sorts after l and r.
     * That gives it the highest of the three values, 2130837893.
     */
    public static int main_tab_bg = 2130837893;
    public static int map_current_location_normal_bg = 2130837894;
    public static int map_current_location_press_bg = 2130837895;
    public static int map_view_background = 2130837896;
    public static int meeting_guide_add_wish_bg = 2130837897;
    public static int meeting_guide_wish_normal_bg = 2130837898;
    public static int meeting_guide_wish_press_bg = 2130837899;
    public static int meeting_info_photo_loading_corner = 2130837900;
    public static int meeting_item_wish_normal_bg = 2130837901;
    public static int meeting_item_wish_relate_bg = 2130837902;
    public static int meeting_nearby_voice_play_bg = 2130837903;
    public static int meeting_recorder_button_bg = 2130837904;
    public static int meeting_recorder_button_normal = 2130837905;
    public static int meeting_recorder_button_press = 2130837906;
    public static int meeting_voice_delect_bg = 2130837907;
    public static int meeting_voice_play_bg = 2130837908;
    public static int message_invite_item_content_bg = 2130837909;
    public static int message_item_receive_fill_normal_bg = 2130837910;
    public static int message_item_receive_fill_press_bg = 2130837911;
    public static int message_item_receive_normal_arrow = 2130837912;
    public static int message_item_receive_normal_bg = 2130837913;
    public static int message_item_receive_press_arrow = 2130837914;
    public static int message_item_receive_press_bg = 2130837915;
    public static int message_item_send_normal_arrow = 2130837916;
    public static int message_item_send_normal_bg = 2130837917;
    public static int message_item_send_press_arrow = 2130837918;
    public static int message_item_send_press_bg = 2130837919;
    /**
     * All three left animation frames come before the right ones, because l sorts before r. The
     * left frames are 2130837920 to 2130837922, and the right frames are 2130837923 to 2130837925.
     */
    public static int message_left_play_anim_01 = 2130837920;
    public static int message_left_play_anim_02 = 2130837921;
    public static int message_left_play_anim_03 = 2130837922;
    public static int message_right_play_anim_01 = 2130837923;
    public static int message_right_play_anim_02 = 2130837924;
    public static int message_right_play_anim_03 = 2130837925;
    public static int message_send_failure_bg = 2130837926;
    public static int message_voice_left = 2130837927;
    public static int message_voice_right = 2130837928;
    public static int myborder = 2130837929;
    public static int myborder_press = 2130837930;
    public static int name_text = 2130837931;
    public static int native_bar_image = 2130837932;
    public static int nearby_convene_info = 2130837933;
    public static int nearby_item_layout_bg = 2130837934;
    public static int nearby_item_user_relation_bg = 2130837935;
    public static int nearby_left_navigation = 2130837936;
    public static int nearby_meeting_photo_loading_corner = 2130837937;
    public static int nearby_meeting_time = 2130837938;
    public static int nearby_meeting_wish_tag = 2130837939;
    public static int nearby_right_navigation = 2130837940;
    public static int new_icon = 2130837941;
    public static int new_msg_bg = 2130837942;
    public static int operate_center_bg = 2130837943;
    public static int operate_left_bg = 2130837944;
    public static int operate_line_bg = 2130837945;
    public static int operate_right_bg = 2130837946;
    public static int operate_whole_bg = 2130837947;
    /**
     * phone_ sorts before phonecontacts_ because the underscore (95) comes before c (99). So
     * phone_default and phone_press get 2130837948 and 2130837949, and phonecontacts_bar_image
     * gets 2130837950.
     */
    public static int phone_default = 2130837948;
    public static int phone_press = 2130837949;
    public static int phonecontacts_bar_image = 2130837950;
    public static int plug_camera_normal = 2130837951;
    public static int plug_camera_pressed = 2130837952;
    public static int plug_card_normal = 2130837953;
    public static int plug_card_pressed = 2130837954;
    public static int plug_heart_normal = 2130837955;
    public static int plug_heart_pressed = 2130837956;
    public static int plug_location_normal = 2130837957;
    public static int plug_location_pressed = 2130837958;
    public static int plug_photo_normal = 2130837959;
    public static int plug_photo_pressed = 2130837960;
    public static int progressbar_mini = 2130837961;
    public static int rb_female_bg = 2130837962;
    public static int rb_male_bg = 2130837963;
    public static int rb_right_font_color = 2130837964;
    public static int rb_tab_top_font_bg = 2130837965;
    public static int record_normal = 2130837966;
    public static int record_pressed = 2130837967;
    public static int recorder_cancel_icon = 2130837968;
    public static int recorder_cancel_text_bg = 2130837969;
    public static int right_fragment_item_color = 2130837970;
    public static int rlay_info_bg = 2130837971;
    /**
     * The three round_corner_filter_cover_ fields come before round_corner_filter_gray, because c
     * sorts before g. They take 2130837972 to 2130837974, and gray takes 2130837975.
     */
    public static int round_corner_filter_cover_nomarl = 2130837972;
    public static int round_corner_filter_cover_press = 2130837973;
    public static int round_corner_filter_cover_selected = 2130837974;
    public static int round_corner_filter_gray = 2130837975;
    public static int scan_blue_point = 2130837976;
    public static int scan_green_point = 2130837977;
    public static int search_text = 2130837978;
    public static int search_text_bg = 2130837979;
    public static int search_text_gray_bg = 2130837980;
    public static int send_button_bg = 2130837981;
    public static int serach_address_disable_bg = 2130837982;
    public static int serach_address_normal_bg = 2130837983;
    public static int serach_address_press_bg = 2130837984;
    public static int sina_bar_image = 2130837985;
    public static int sina_derault = 2130837986;
    public static int sina_press = 2130837987;
    /**
     * Here the shorter name is a prefix of the longer one, so it sorts first: start_point_select
     * is 2130837988 and start_point_select_no is 2130837989. Compare img_head_select_no, where the
     * longer name sorts first.
     */
    public static int start_point_select = 2130837988;
    public static int start_point_select_no = 2130837989;
    /**
     * The six switch_ names sort by their second word and then their third. So the three thumb
     * variants, 2130837992 to 2130837994, sit between inner at 2130837991 and track at 2130837995.
     */
    public static int switch_bg_disabled_holo_dark = 2130837990;
    public static int switch_inner_holo_dark = 2130837991;
    public static int switch_thumb_activated_holo_dark = 2130837992;
    public static int switch_thumb_holo_light = 2130837993;
    public static int switch_thumb_pressed_holo_dark = 2130837994;
    public static int switch_track_holo_dark = 2130837995;
    public static int system_convene_bg = 2130837996;
    public static int system_invite_bg = 2130837997;
    public static int system_recommend_bg = 2130837998;
    public static int system_remind_bg = 2130837999;
    public static int tencent_bar_image = 2130838000;
    public static int tencent_weibo_default = 2130838001;
    public static int tencent_weibo_press = 2130838002;
    public static int version_bg = 2130838003;
    public static int voice_left_play = 2130838004;
    /**
     * voice_rcd_hint and its _bg variant fall between the left and right play names because r
     * after l comes before "ri". This places them at 2130838005 and 2130838006.
     */
    public static int voice_rcd_hint = 2130838005;
    public static int voice_rcd_hint_bg = 2130838006;
    public static int voice_right_play = 2130838007;
    public static int wei_xin_default = 2130838008;
    public static int wei_xin_press = 2130838009;
    public static int weixin_bar_image = 2130838010;
    public static int wish_choose_bg = 2130838011;
    public static int wish_cover_bg = 2130838012;
    public static int wish_del_bg = 2130838013;
    /**
     * Each wish category has three fields in the order no, normal, wider, because those suffixes
     * sort that way. For food they are 2130838014, 2130838015 and 2130838016, and each later
     * category in sorted order starts three higher. For example, travel, the eighth category,
     * starts at 2130838014 + 7 × 3 = 2130838035.
     */
    public static int wish_food_no_border_bg = 2130838014;
    public static int wish_food_normal_border_bg = 2130838015;
    public static int wish_food_wider_border_bg = 2130838016;
    public static int wish_interest_no_border_bg = 2130838017;
    public static int wish_interest_normal_border_bg = 2130838018;
    public static int wish_interest_wider_border_bg = 2130838019;
    public static int wish_other_no_border_bg = 2130838020;
    public static int wish_other_normal_border_bg = 2130838021;
    public static int wish_other_wider_border_bg = 2130838022;
    public static int wish_play_no_border_bg = 2130838023;
    public static int wish_play_normal_border_bg = 2130838024;
    public static int wish_play_wider_border_bg = 2130838025;
    public static int wish_relax_no_border_bg = 2130838026;
    public static int wish_relax_normal_border_bg = 2130838027;
    public static int wish_relax_wider_border_bg = 2130838028;
    public static int wish_sport_no_border_bg = 2130838029;
    public static int wish_sport_normal_border_bg = 2130838030;
    public static int wish_sport_wider_border_bg = 2130838031;
    public static int wish_study_no_border_bg = 2130838032;
    public static int wish_study_normal_border_bg = 2130838033;
    public static int wish_study_wider_border_bg = 2130838034;
    public static int wish_travel_no_border_bg = 2130838035;
    public static int wish_travel_normal_border_bg = 2130838036;
    /**
     * This is the highest value: 2130837504 + 533 = 2130838037, at position 533, which is the
     * 534th field.
     */
    public static int wish_travel_wider_border_bg = 2130838037;

    /**
     * The constructor does nothing, because the class has no instance fields. An instance reaches
     * exactly the same static values as the class name does.
     */
    public R$drawable() {
    }
}
