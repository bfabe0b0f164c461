/*
 * Maps each string name used by the app to an int resource identifier, with nothing but public
 * static final int constants and no methods or instance state. Other code reads a field by name
 * and hands the number to an Android resource lookup, which returns the text for the current
 * locale and configuration. Every value has high byte 0x7f and second byte 0x08, so only the low
 * 16 bits differ, running from 0x0000 to 0x0148. The 329 fields cover that range exactly once
 * each, so the numbers form a contiguous block with no gaps and no duplicates. Apart from one
 * entry, a field's value rises by one for each line in declaration order.
 */
package com.calrevel;

/**
 * Holds only constant fields and declares no constructor, so the default one exists but an
 * instance would carry no data. Each field is a compile-time constant, so the Java compiler copies
 * its literal value into every class that reads it. Changing a number here therefore has no effect
 * on classes already compiled against the old value until they are rebuilt. It also never touches
 * the resource table the lookup consults, so the two must be kept in step.
 */
public final class R$string {

    /**
     * Uses entry 1, not 0, because entry 0 belongs to the lone out-of-order field further down.
     * From here to the last uppercase-initial name, a field's low 16 bits equal its position in
     * the list. Add_a_new_songbook is first at 0x0001, and Cancel is tenth at 0x000a, which is 10.
     */
    public static final int Add_a_new_songbook = 0x7f080001;
    public static final int Add_to_songbook = 0x7f080002;
    public static final int Are_you_sure_you_want_to_logout = 0x7f080003;
    public static final int Artists = 0x7f080004;
    public static final int Both = 0x7f080005;
    public static final int By_difficulty = 0x7f080006;
    public static final int By_genre = 0x7f080007;
    public static final int By_instrument = 0x7f080008;
    public static final int By_tag = 0x7f080009;
    /**
     * Values are hexadecimal. Counting Add_a_new_songbook as 1, this tenth field gets 0x0a, and
     * Confirm two lines down gets 0x0c, which is 12. The constant is only an index, and the word
     * shown to the user comes from the resource lookup.
     */
    public static final int Cancel = 0x7f08000a;
    public static final int Chords = 0x7f08000b;
    public static final int Confirm = 0x7f08000c;
    public static final int Delete_this_songbook = 0x7f08000d;
    public static final int Easy = 0x7f08000e;
    public static final int Email = 0x7f08000f;
    public static final int Email_is_invalid = 0x7f080010;
    /**
     * Although the name contains the word number, the field holds an identifier like all the
     * others, not a count. Any placeholder handling belongs to the lookup that resolves
     * 0x7f080011, not to this class.
     */
    public static final int FOLLOWERS_number = 0x7f080011;
    public static final int FOLLOWING_number = 0x7f080012;
    public static final int Facebook = 0x7f080013;
    public static final int Filters = 0x7f080014;
    public static final int Follow = 0x7f080015;
    public static final int Followers = 0x7f080016;
    public static final int Following = 0x7f080017;
    public static final int Followings = 0x7f080018;
    public static final int Fret_board = 0x7f080019;
    public static final int Go_to_artist = 0x7f08001a;
    public static final int Go_to_user = 0x7f08001b;
    public static final int Guitar_tab = 0x7f08001c;
    public static final int Hard = 0x7f08001d;
    public static final int History = 0x7f08001e;
    public static final int I_already_have_an_account = 0x7f08001f;
    public static final int I_forgot_my_password = 0x7f080020;
    public static final int I_like = 0x7f080021;
    public static final int Instruments = 0x7f080022;
    public static final int Is_following = 0x7f080023;
    public static final int Large = 0x7f080024;
    public static final int Login = 0x7f080025;
    public static final int Login_with_google = 0x7f080026;
    public static final int Logout = 0x7f080027;
    public static final int Medium = 0x7f080028;
    public static final int Most_popular_artists = 0x7f080029;
    public static final int Most_popular_sheet_music = 0x7f08002a;
    public static final int Most_popular_users = 0x7f08002b;
    public static final int My_songbook = 0x7f08002c;
    public static final int My_songbooks = 0x7f08002d;
    public static final int New_songbook = 0x7f08002e;
    /**
     * No (0x2f, 47) and Yes (0x7f080065, 101) sit far apart because names are ordered by character
     * code rather than by meaning. The constants carry no built-in pairing.
     */
    public static final int No = 0x7f08002f;
    public static final int No_Instrument_selected_yet = 0x7f080030;
    public static final int No_artist_to_display = 0x7f080031;
    public static final int No_result = 0x7f080032;
    public static final int No_score_to_display = 0x7f080033;
    public static final int None = 0x7f080034;
    public static final int Not_relevant_to_chords = 0x7f080035;
    public static final int Now = 0x7f080036;
    public static final int OK = 0x7f080037;
    /**
     * This identifier and the other Oops_ fields are distinct entries, 0x38 through 0x3f. A caller
     * that swaps one for another still compiles and runs, but it shows a different message.
     * Nothing in this class ties a name to the text behind it.
     */
    public static final int Oops_enable_to_add_songbook_try_again = 0x7f080038;
    public static final int Oops_enable_to_retrieve_artist_detail = 0x7f080039;
    public static final int Oops_enable_to_retrieve_history = 0x7f08003a;
    public static final int Oops_enable_to_retrieve_popular_stuff_of_Calrevel = 0x7f08003b;
    public static final int Oops_error_occured = 0x7f08003c;
    public static final int Oops_error_occured_during_adding_score = 0x7f08003d;
    public static final int Oops_error_occured_during_artist_retrive = 0x7f08003e;
    public static final int Oops_error_occured_during_user_retrieve = 0x7f08003f;
    public static final int Or_sign_up_with_email = 0x7f080040;
    public static final int POINT_number = 0x7f080041;
    public static final int Password = 0x7f080042;
    public static final int Password_must_contains_at_least_6_character = 0x7f080043;
    public static final int Piano = 0x7f080044;
    public static final int Play = 0x7f080045;
    public static final int Points = 0x7f080046;
    public static final int Profile = 0x7f080047;
    public static final int Profile_on_Calrevel = 0x7f080048;
    public static final int Reset = 0x7f080049;
    public static final int Retry = 0x7f08004a;
    public static final int Score_detail_cannot_be_retrieve = 0x7f08004b;
    public static final int Score_has_been_successfully_added = 0x7f08004c;
    public static final int Scores = 0x7f08004d;
    public static final int Search = 0x7f08004e;
    public static final int Share = 0x7f08004f;
    public static final int Sheet_music_not_available_for_your_country = 0x7f080050;
    public static final int Sheet_music_on_Calrevel = 0x7f080051;
    public static final int Sign_in_with_Facebook = 0x7f080052;
    public static final int Sign_in_with_Google = 0x7f080053;
    public static final int Sign_up = 0x7f080054;
    public static final int Small = 0x7f080055;
    public static final int SongBook = 0x7f080056;
    public static final int Songbook_name_cannot_be_empty = 0x7f080057;
    public static final int Songbook_succesfully_created = 0x7f080058;
    public static final int Songs = 0x7f080059;
    public static final int Staff = 0x7f08005a;
    public static final int Tab = 0x7f08005b;
    public static final int This_song_has_no_sheet_music = 0x7f08005c;
    public static final int To_follow_someone_you_must_be_logged_in = 0x7f08005d;
    public static final int Unfollow = 0x7f08005e;
    public static final int Username_is_empty = 0x7f08005f;
    public static final int Users = 0x7f080060;
    public static final int Validate = 0x7f080061;
    public static final int Video = 0x7f080062;
    public static final int With_sync_video = 0x7f080063;
    public static final int With_video = 0x7f080064;
    /**
     * Yes takes entry 0x65, which is 101, the 101st field from the top. That checks the
     * one-per-line rule: 101 fields from Add_a_new_songbook at 1 end at 101.
     */
    public static final int Yes = 0x7f080065;
    public static final int You_are_already_logged_in = 0x7f080066;
    public static final int You_do_not_have_any_songbook_yet = 0x7f080067;
    public static final int You_have_no_history_yet = 0x7f080068;
    public static final int You_must_logged_in_to_manage_songbook = 0x7f080069;
    /**
     * This is the last name beginning with an uppercase letter, at entry 0x6a (106). Uppercase
     * ASCII letters sort before lowercase ones, so every capitalised name above precedes the
     * lowercase names below, and numbering carries straight on to 0x6b on the next line.
     */
    public static final int You_must_logged_in_to_see_your_history = 0x7f08006a;
    /**
     * The abc_ group continues the count without a break: 0x6b here, 0x7a at
     * abc_toolbar_collapse_description. Prefixed entries share the one string type byte, 0x08, so
     * their identifiers sit in the same space as the app's own names and cannot repeat any of
     * them.
     */
    public static final int abc_action_bar_home_description = 0x7f08006b;
    public static final int abc_action_bar_home_description_format = 0x7f08006c;
    public static final int abc_action_bar_home_subtitle_description_format = 0x7f08006d;
    public static final int abc_action_bar_up_description = 0x7f08006e;
    public static final int abc_action_menu_overflow_description = 0x7f08006f;
    public static final int abc_action_mode_done = 0x7f080070;
    public static final int abc_activity_chooser_view_see_all = 0x7f080071;
    public static final int abc_activitychooserview_choose_application = 0x7f080072;
    public static final int abc_searchview_description_clear = 0x7f080073;
    public static final int abc_searchview_description_query = 0x7f080074;
    public static final int abc_searchview_description_search = 0x7f080075;
    public static final int abc_searchview_description_submit = 0x7f080076;
    public static final int abc_searchview_description_voice = 0x7f080077;
    public static final int abc_shareactionprovider_share_with = 0x7f080078;
    public static final int abc_shareactionprovider_share_with_application = 0x7f080079;
    public static final int abc_toolbar_collapse_description = 0x7f08007a;
    public static final int account_username_hint = 0x7f08007b;
    public static final int action_change = 0x7f08007c;
    public static final int action_check = 0x7f08007d;
    public static final int action_click = 0x7f08007e;
    public static final int action_config_land = 0x7f08007f;
    public static final int action_config_portrait = 0x7f080080;
    public static final int action_open = 0x7f080081;
    public static final int action_timing = 0x7f080082;
    public static final int action_uncheck = 0x7f080083;
    public static final int activities_could_not_be_retrieved = 0x7f080084;
    public static final int albums_could_not_be_retrieved = 0x7f080085;
    /**
     * app_name has entry 0x86, which is 134, and is a plain string id like the rest. Its position
     * depends only on where the name falls in the ordering, not on its role.
     */
    public static final int app_name = 0x7f080086;
    public static final int at_least_one_track_must_be_selected = 0x7f080087;
    public static final int autoscroll_off = 0x7f080088;
    public static final int autoscroll_on = 0x7f080089;
    public static final int by_username = 0x7f08008a;
    public static final int category_drawer = 0x7f08008b;
    public static final int category_event_button = 0x7f08008c;
    public static final int category_event_config_Change = 0x7f08008d;
    public static final int category_event_listitem = 0x7f08008e;
    public static final int category_event_seekbar = 0x7f08008f;
    public static final int category_orientation = 0x7f080090;
    public static final int category_timing_rest = 0x7f080091;
    public static final int category_timing_score = 0x7f080092;
    public static final int check_out_this_profile = 0x7f080093;
    /**
     * check_out_this_sheet_music ends the run with value line-order index 148 (0x94). The next
     * line breaks the pattern, and numbering resumes at 0x95 on the line after it, so the sequence
     * has no gap around the outlier.
     */
    public static final int check_out_this_sheet_music = 0x7f080094;
    /**
     * This is the only field whose value does not follow its place in the listing: it holds entry
     * 0x0000, the one slot skipped at the top. Without it the block would start at 1 and the count
     * of 329 fields would no longer match entries 0 through 0x148.
     */
    public static final int com_crashlytics_android_build_id = 0x7f080000;
    /**
     * The count resumes at 0x95 (149), immediately after 0x94 two lines above. From here to the
     * end, each value's entry equals one less than its position in the list, because the outlier
     * above took entry 0 instead of a slot in sequence.
     */
    public static final int com_facebook_choose_friends = 0x7f080095;
    public static final int com_facebook_dialogloginactivity_ok_button = 0x7f080096;
    public static final int com_facebook_image_download_unknown_error = 0x7f080097;
    public static final int com_facebook_internet_permission_error_message = 0x7f080098;
    public static final int com_facebook_internet_permission_error_title = 0x7f080099;
    public static final int com_facebook_like_button_liked = 0x7f08009a;
    public static final int com_facebook_like_button_not_liked = 0x7f08009b;
    public static final int com_facebook_loading = 0x7f08009c;
    public static final int com_facebook_loginview_cancel_action = 0x7f08009d;
    public static final int com_facebook_loginview_log_in_button = 0x7f08009e;
    public static final int com_facebook_loginview_log_out_action = 0x7f08009f;
    public static final int com_facebook_loginview_log_out_button = 0x7f0800a0;
    public static final int com_facebook_loginview_logged_in_as = 0x7f0800a1;
    public static final int com_facebook_loginview_logged_in_using_facebook = 0x7f0800a2;
    public static final int com_facebook_logo_content_description = 0x7f0800a3;
    public static final int com_facebook_nearby = 0x7f0800a4;
    public static final int com_facebook_picker_done_button_text = 0x7f0800a5;
    public static final int com_facebook_placepicker_subtitle_catetory_only_format = 0x7f0800a6;
    public static final int com_facebook_placepicker_subtitle_format = 0x7f0800a7;
    public static final int com_facebook_placepicker_subtitle_were_here_only_format = 0x7f0800a8;
    public static final int com_facebook_requesterror_password_changed = 0x7f0800a9;
    public static final int com_facebook_requesterror_permissions = 0x7f0800aa;
    public static final int com_facebook_requesterror_reconnect = 0x7f0800ab;
    public static final int com_facebook_requesterror_relogin = 0x7f0800ac;
    public static final int com_facebook_requesterror_web_login = 0x7f0800ad;
    public static final int com_facebook_tooltip_default = 0x7f0800ae;
    public static final int com_facebook_usersettingsfragment_log_in_button = 0x7f0800af;
    public static final int com_facebook_usersettingsfragment_logged_in = 0x7f0800b0;
    public static final int com_facebook_usersettingsfragment_not_logged_in = 0x7f0800b1;
    public static final int common_android_wear_notification_needs_update_text = 0x7f0800b2;
    public static final int common_android_wear_update_text = 0x7f0800b3;
    public static final int common_android_wear_update_title = 0x7f0800b4;
    public static final int common_google_play_services_enable_button = 0x7f0800b5;
    public static final int common_google_play_services_enable_text = 0x7f0800b6;
    public static final int common_google_play_services_enable_title = 0x7f0800b7;
    public static final int common_google_play_services_error_notification_requested_by_msg = 0x7f0800b8;
    public static final int common_google_play_services_install_button = 0x7f0800b9;
    public static final int common_google_play_services_install_text_phone = 0x7f0800ba;
    public static final int common_google_play_services_install_text_tablet = 0x7f0800bb;
    public static final int common_google_play_services_install_title = 0x7f0800bc;
    public static final int common_google_play_services_invalid_account_text = 0x7f0800bd;
    public static final int common_google_play_services_invalid_account_title = 0x7f0800be;
    public static final int common_google_play_services_needs_enabling_title = 0x7f0800bf;
    public static final int common_google_play_services_network_error_text = 0x7f0800c0;
    public static final int common_google_play_services_network_error_title = 0x7f0800c1;
    /**
     * Long names cost nothing in the identifier. This entry is 0xc2 (194), following the same
     * one-step rule as its neighbours, and only the resource lookup turns it into text.
     */
    public static final int common_google_play_services_notification_needs_installation_title = 0x7f0800c2;
    public static final int common_google_play_services_notification_needs_update_title = 0x7f0800c3;
    public static final int common_google_play_services_notification_ticker = 0x7f0800c4;
    public static final int common_google_play_services_unknown_issue = 0x7f0800c5;
    public static final int common_google_play_services_unsupported_text = 0x7f0800c6;
    public static final int common_google_play_services_unsupported_title = 0x7f0800c7;
    public static final int common_google_play_services_update_button = 0x7f0800c8;
    public static final int common_google_play_services_update_text = 0x7f0800c9;
    public static final int common_google_play_services_update_title = 0x7f0800ca;
    public static final int common_open_on_phone = 0x7f0800cb;
    public static final int common_signin_button_text = 0x7f0800cc;
    public static final int common_signin_button_text_long = 0x7f0800cd;
    /**
     * Names beginning config_ are still string ids of type 0x08. Reading this field gives the
     * integer 0x7f0800ce, not the configured text, which must be fetched by looking that integer
     * up.
     */
    public static final int config_accountType = 0x7f0800ce;
    public static final int config_facebookAppId = 0x7f0800cf;
    /**
     * Despite names that mention speed, both cpb_ fields carry the string type byte 0x08. Whatever
     * reads them gets a string entry, and any numeric meaning has to be parsed from that text by
     * the caller.
     */
    public static final int cpb_default_rotation_speed = 0x7f0800d0;
    public static final int cpb_default_sweep_speed = 0x7f0800d1;
    public static final int dont_have_account_register_now = 0x7f0800d2;
    public static final int enable_to_retrive_google_account = 0x7f0800d3;
    public static final int event_actionbar_profile_logout = 0x7f0800d4;
    public static final int event_actionbar_profile_share = 0x7f0800d5;
    public static final int event_actionbar_search = 0x7f0800d6;
    public static final int event_add_songbook = 0x7f0800d7;
    public static final int event_cancel_add_songbook = 0x7f0800d8;
    public static final int event_cancel_logout = 0x7f0800d9;
    public static final int event_confirm_add_songbook = 0x7f0800da;
    public static final int event_confirm_logout = 0x7f0800db;
    public static final int event_delete_songbook = 0x7f0800dc;
    public static final int event_like_activity = 0x7f0800dd;
    public static final int event_list_item_act_artist = 0x7f0800de;
    public static final int event_list_item_act_score = 0x7f0800df;
    public static final int event_list_item_act_user = 0x7f0800e0;
    public static final int event_list_item_artist = 0x7f0800e1;
    public static final int event_list_item_sheet_music = 0x7f0800e2;
    public static final int event_list_item_user = 0x7f0800e3;
    public static final int event_menu_artist = 0x7f0800e4;
    public static final int event_menu_history = 0x7f0800e5;
    public static final int event_menu_login = 0x7f0800e6;
    public static final int event_menu_popular = 0x7f0800e7;
    public static final int event_menu_see_profile = 0x7f0800e8;
    public static final int event_menu_songbook = 0x7f0800e9;
    /**
     * The event_ fields, from 0xd4 to 0x11c, are ordinary string ids, each one step above the
     * previous. Adding or removing one in the middle would shift every later number, which is why
     * compiled callers and the resource table must change together.
     */
    public static final int event_orientation_change = 0x7f0800ea;
    public static final int event_orientation_create = 0x7f0800eb;
    public static final int event_profile_follow_artist = 0x7f0800ec;
    public static final int event_profile_follow_user = 0x7f0800ed;
    public static final int event_profile_unfollow_artist = 0x7f0800ee;
    public static final int event_profile_unfollow_user = 0x7f0800ef;
    public static final int event_score_actionbar_share = 0x7f0800f0;
    public static final int event_score_actionbar_songbook = 0x7f0800f1;
    public static final int event_score_autoscroll = 0x7f0800f2;
    public static final int event_score_change_config = 0x7f0800f3;
    public static final int event_score_change_tempo = 0x7f0800f4;
    public static final int event_score_instrument = 0x7f0800f5;
    public static final int event_score_item_submenu = 0x7f0800f6;
    public static final int event_score_item_submenu_add_to_songbook = 0x7f0800f7;
    public static final int event_score_item_submenu_go_artist = 0x7f0800f8;
    public static final int event_score_item_submenu_go_user = 0x7f0800f9;
    public static final int event_score_item_submenu_play = 0x7f0800fa;
    public static final int event_score_item_submenu_share = 0x7f0800fb;
    public static final int event_score_item_user = 0x7f0800fc;
    public static final int event_score_open_drawer = 0x7f0800fd;
    public static final int event_score_pause = 0x7f0800fe;
    public static final int event_score_play = 0x7f0800ff;
    public static final int event_score_previous = 0x7f080100;
    public static final int event_score_select_both = 0x7f080101;
    public static final int event_score_select_guitar = 0x7f080102;
    public static final int event_score_select_guitar_tab = 0x7f080103;
    public static final int event_score_select_none = 0x7f080104;
    public static final int event_score_select_piano = 0x7f080105;
    public static final int event_score_select_staff = 0x7f080106;
    public static final int event_score_select_tab = 0x7f080107;
    public static final int event_score_select_track = 0x7f080108;
    public static final int event_score_select_zoom_large = 0x7f080109;
    public static final int event_score_select_zoom_medium = 0x7f08010a;
    public static final int event_score_select_zoom_small = 0x7f08010b;
    public static final int event_score_stafftab = 0x7f08010c;
    public static final int event_score_tempo = 0x7f08010d;
    public static final int event_score_zoom = 0x7f08010e;
    public static final int event_search_artist = 0x7f08010f;
    public static final int event_search_autocomplete = 0x7f080110;
    public static final int event_search_chord = 0x7f080111;
    public static final int event_search_clear_editext = 0x7f080112;
    public static final int event_search_easy = 0x7f080113;
    public static final int event_search_genre = 0x7f080114;
    public static final int event_search_hard = 0x7f080115;
    public static final int event_search_instrument = 0x7f080116;
    public static final int event_search_instrument_item = 0x7f080117;
    public static final int event_search_medium = 0x7f080118;
    public static final int event_search_reset = 0x7f080119;
    public static final int event_search_score = 0x7f08011a;
    public static final int event_search_video_synchro = 0x7f08011b;
    public static final int event_unlike_activity = 0x7f08011c;
    public static final int followers_could_not_be_retrieved = 0x7f08011d;
    public static final int following_could_not_be_retrieved = 0x7f08011e;
    /**
     * font_calrevel is entry 0x11f (287) and, like the others, is an index into the string table
     * rather than a font object.
     */
    public static final int font_calrevel = 0x7f08011f;
    public static final int himself = 0x7f080120;
    public static final int intel_follow_which_artist = 0x7f080121;
    public static final int intel_has_no_activities_yet = 0x7f080122;
    public static final int intel_has_no_followers_yet = 0x7f080123;
    public static final int intel_has_no_following_yet = 0x7f080124;
    public static final int intel_has_no_sheet_music_yet = 0x7f080125;
    public static final int intel_has_no_songbooks_yet = 0x7f080126;
    public static final int intel_has_no_songs_yet = 0x7f080127;
    public static final int intel_has_no_videos_yet = 0x7f080128;
    public static final int intel_play_wich_score = 0x7f080129;
    public static final int intel_publish_wich_score = 0x7f08012a;
    public static final int name_playing_timing_score = 0x7f08012b;
    public static final int name_preparing_timing_score = 0x7f08012c;
    public static final int navigation_drawer_close = 0x7f08012d;
    public static final int navigation_drawer_open = 0x7f08012e;
    public static final int no_chord = 0x7f08012f;
    public static final int no_follower = 0x7f080130;
    public static final int no_following = 0x7f080131;
    public static final int no_internet_connexion = 0x7f080132;
    public static final int no_point = 0x7f080133;
    public static final int no_score = 0x7f080134;
    public static final int no_song = 0x7f080135;
    public static final int oops_error_occured_during_score_deletion = 0x7f080136;
    public static final int oops_scores_could_not_be_retrieved = 0x7f080137;
    public static final int oops_songs_could_not_be_retrieved = 0x7f080138;
    public static final int or_login_with_email = 0x7f080139;
    public static final int popular = 0x7f08013a;
    public static final int publish_by_line_break = 0x7f08013b;
    public static final int sheet_music_already_in_this_songbook = 0x7f08013c;
    public static final int sheet_music_of_song_name = 0x7f08013d;
    public static final int songbook_could_not_be_retrieved = 0x7f08013e;
    public static final int songbook_sadly_empty = 0x7f08013f;
    /**
     * Both transition_ fields are plain integers, 0x140 and 0x141. Code that needs the transition
     * name as text must resolve the id first; comparing the int itself with a name string would
     * never match.
     */
    public static final int transition_profile_avatar = 0x7f080140;
    public static final int transition_profile_cover = 0x7f080141;
    public static final int videos_could_not_be_retrieved = 0x7f080142;
    public static final int welcome_intel = 0x7f080143;
    public static final int welcome_intel_account_created = 0x7f080144;
    /**
     * you_can_display_only_tracks_simul is entry 0x145. With 16 bits for the entry index, the type
     * has room for up to 65536 strings, so the current top entry of 0x148 is far from overflowing
     * into the type byte.
     */
    public static final int you_can_display_only_tracks_simul = 0x7f080145;
    public static final int you_have_been_succesfully_log_out = 0x7f080146;
    public static final int you_must_be_connected_for_this_feature = 0x7f080147;
    /**
     * Closes the block at entry 0x148, which is 328, giving 329 values from 0 to 328 for 329
     * fields. A new string would take 0x149 only if the resource table assigns it there too. Every
     * value stays below Integer.MAX_VALUE because the high byte 0x7f leaves the sign bit clear.
     */
    public static final int you_must_be_connected_to_add_a_score_to_a_songbook = 0x7f080148;
}
