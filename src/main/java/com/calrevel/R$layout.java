/*
 * Assigns each name a fixed int so that other code can refer to an entry by a symbolic constant
 * rather than a raw number. All 111 values share the upper half 0x7f04, and the lower half rises
 * by one per line from 0x0000 to 0x006e. The names run in ASCII order, and that order decides each
 * value. The class holds no state and no methods, so callers only read its fields.
 */
package com.calrevel;

/**
 * Declared final with only static fields, so it cannot be subclassed and nothing needs an
 * instance. Each field is a compile-time constant, which the Java compiler copies into every class
 * that reads it. A changed number here therefore reaches those callers only after they are
 * recompiled.
 */
public final class R$layout {
    /**
     * Lowest value in the block, offset 0x0000 under the shared 0x7f04 prefix. Each following line
     * adds one, so a constant equals 0x7f040000 plus its zero-based position in the list.
     * Inserting or removing a name in the middle shifts every value after it.
     */
    public static final int abc_action_bar_title_item = 0x7f040000;
    public static final int abc_action_bar_up_container = 0x7f040001;
    public static final int abc_action_bar_view_list_nav_layout = 0x7f040002;
    public static final int abc_action_menu_item_layout = 0x7f040003;
    public static final int abc_action_menu_layout = 0x7f040004;
    public static final int abc_action_mode_bar = 0x7f040005;
    public static final int abc_action_mode_close_item_material = 0x7f040006;
    public static final int abc_activity_chooser_view = 0x7f040007;
    public static final int abc_activity_chooser_view_include = 0x7f040008;
    public static final int abc_activity_chooser_view_list_item = 0x7f040009;
    public static final int abc_expanded_menu_layout = 0x7f04000a;
    public static final int abc_list_menu_item_checkbox = 0x7f04000b;
    public static final int abc_list_menu_item_icon = 0x7f04000c;
    public static final int abc_list_menu_item_layout = 0x7f04000d;
    public static final int abc_list_menu_item_radio = 0x7f04000e;
    public static final int abc_popup_menu_item_layout = 0x7f04000f;
    public static final int abc_screen_content_include = 0x7f040010;
    public static final int abc_screen_simple = 0x7f040011;
    public static final int abc_screen_simple_overlay_action_mode = 0x7f040012;
    public static final int abc_screen_toolbar = 0x7f040013;
    public static final int abc_search_dropdown_item_icons_2line = 0x7f040014;
    public static final int abc_search_view = 0x7f040015;
    public static final int abc_simple_dropdown_hint = 0x7f040016;
    /**
     * Worked example of the positional rule: activity_chords is the twenty-fourth entry, position
     * 23, and 23 is 0x17, giving 0x7f040017. It comes right after the abc_ group because the names
     * sort in ASCII order.
     */
    public static final int activity_chords = 0x7f040017;
    public static final int activity_profile_item_view = 0x7f040018;
    public static final int activity_score_item_view = 0x7f040019;
    public static final int add_score_to_songbook_fragment = 0x7f04001a;
    public static final int add_songbook_fragment = 0x7f04001b;
    public static final int album_header_item = 0x7f04001c;
    public static final int artist_facet_view = 0x7f04001d;
    public static final int artist_grid_fragment = 0x7f04001e;
    public static final int artist_grid_item = 0x7f04001f;
    public static final int autocomplete_search_list_item = 0x7f040020;
    public static final int browse_artist_fragment = 0x7f040021;
    public static final int button_delete_songbook = 0x7f040022;
    public static final int com_facebook_friendpickerfragment = 0x7f040023;
    public static final int com_facebook_login_activity_layout = 0x7f040024;
    public static final int com_facebook_picker_activity_circle_row = 0x7f040025;
    public static final int com_facebook_picker_checkbox = 0x7f040026;
    public static final int com_facebook_picker_image = 0x7f040027;
    public static final int com_facebook_picker_list_row = 0x7f040028;
    public static final int com_facebook_picker_list_section_header = 0x7f040029;
    public static final int com_facebook_picker_search_box = 0x7f04002a;
    public static final int com_facebook_picker_title_bar = 0x7f04002b;
    public static final int com_facebook_picker_title_bar_stub = 0x7f04002c;
    public static final int com_facebook_placepickerfragment = 0x7f04002d;
    public static final int com_facebook_placepickerfragment_list_row = 0x7f04002e;
    public static final int com_facebook_search_bar_layout = 0x7f04002f;
    public static final int com_facebook_tooltip_bubble = 0x7f040030;
    public static final int com_facebook_usersettingsfragment = 0x7f040031;
    public static final int empty_songbook_list = 0x7f040032;
    public static final int fragment_navigation_drawer = 0x7f040033;
    public static final int history_fragment = 0x7f040034;
    public static final int history_list_item = 0x7f040035;
    public static final int home_activity = 0x7f040036;
    public static final int home_fragment_header_item = 0x7f040037;
    public static final int home_menu_item_view = 0x7f040038;
    public static final int include_add_schedule_fab = 0x7f040039;
    public static final int instrument_list_item = 0x7f04003a;
    public static final int instrument_popup = 0x7f04003b;
    public static final int instrument_view = 0x7f04003c;
    public static final int layout_empty_songbook = 0x7f04003d;
    public static final int line_view = 0x7f04003e;
    public static final int login_activity = 0x7f04003f;
    public static final int login_proposal_view = 0x7f040040;
    public static final int login_proposal_view_history = 0x7f040041;
    /**
     * The four md_ entries take offsets 0x42 through 0x45. Like every prefixed group here, they
     * stay contiguous only because their shared prefix sorts them together.
     */
    public static final int md_dialog = 0x7f040042;
    public static final int md_listitem = 0x7f040043;
    public static final int md_listitem_multichoice = 0x7f040044;
    public static final int md_listitem_singlechoice = 0x7f040045;
    public static final int menu_fragment_header_layout = 0x7f040046;
    public static final int menu_score_fragment = 0x7f040047;
    public static final int mysongbook_score_list_item = 0x7f040048;
    public static final int profile_action_bar = 0x7f040049;
    public static final int profile_activity = 0x7f04004a;
    public static final int profile_song_dialog_fragment = 0x7f04004b;
    public static final int profile_tab_grid_view = 0x7f04004c;
    public static final int profile_tab_list_view = 0x7f04004d;
    public static final int profile_user_grid_item = 0x7f04004e;
    public static final int profile_view_header_placeholder = 0x7f04004f;
    public static final int score_activity = 0x7f040050;
    public static final int score_bottom_menu = 0x7f040051;
    public static final int score_empty_view = 0x7f040052;
    public static final int score_fretboard_popup = 0x7f040053;
    public static final int score_from_song_list_item = 0x7f040054;
    public static final int score_grid_item = 0x7f040055;
    public static final int score_list_item = 0x7f040056;
    public static final int score_list_view_item = 0x7f040057;
    public static final int score_menu_header_layout = 0x7f040058;
    public static final int score_share_receiver_activity = 0x7f040059;
    public static final int score_tempo_layout = 0x7f04005a;
    public static final int score_type_score_popup = 0x7f04005b;
    public static final int score_view_instrument_and_note = 0x7f04005c;
    public static final int score_zoom_popup = 0x7f04005d;
    /**
     * scores_grid_fragment follows every score_ name because the underscore, 0x5F, sorts before
     * the letter s, 0x73. It therefore takes 0x7f04005e, directly after score_zoom_popup.
     */
    public static final int scores_grid_fragment = 0x7f04005e;
    public static final int search_action_bar = 0x7f04005f;
    public static final int search_activity = 0x7f040060;
    public static final int search_fragment = 0x7f040061;
    public static final int shadow_view_horizontal = 0x7f040062;
    public static final int song_grid_item = 0x7f040063;
    public static final int song_list_item = 0x7f040064;
    public static final int songbook_fragment = 0x7f040065;
    public static final int songbook_header_item = 0x7f040066;
    public static final int songbook_list_fragment = 0x7f040067;
    public static final int songbook_loader_list_item = 0x7f040068;
    public static final int support_simple_spinner_dropdown_item = 0x7f040069;
    public static final int tag_view = 0x7f04006a;
    public static final int top_grid_fragment = 0x7f04006b;
    public static final int track_list_item = 0x7f04006c;
    public static final int username_label = 0x7f04006d;
    /**
     * Highest value, 0x7f04006e, which is offset 110, so the block holds 111 constants. A name
     * sorting after video_grid_item would fit at 0x7f04006f without disturbing the sequence. One
     * sorting earlier would need every later value moved up by one to keep the one-step,
     * name-ordered pattern.
     */
    public static final int video_grid_item = 0x7f04006e;
}
