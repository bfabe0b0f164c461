/*
 * Holds integer ids for dimension values, one public static final int per name, for other code to
 * read statically and pass wherever a dimension id is expected. There is no state and no logic
 * beyond an empty constructor. The values form one unbroken run from 2131492864 to 2131493025,
 * rising by one with each declaration. The names are sorted except for the final field, so for all
 * but that last entry a name's place in the list and its number move together.
 */
package com.calrevel;

/**
 * Each field is a static final int set from a literal, which makes it a compile-time constant
 * under Java rules. The compiler copies the number into the classes that read it, so editing a
 * value here does not reach classes already compiled against the old one until they are rebuilt.
 * The same rule lets these fields serve as case labels in a switch statement.
 */
public final class R$dimen {
    /**
     * Empty public constructor; an instance carries nothing because every member is static, so
     * reading the ids never requires one.
     */
    public R$dimen() {
    }

    /**
     * Start of the run: with one step per line, abc_action_bar_default_padding_material below is
     * 2131492865, and across the 162 declarations the last one lands on 2131492864 + 161 =
     * 2131493025.
     */
    public static final int abc_action_bar_default_height_material = 2131492864;
    public static final int abc_action_bar_default_padding_material = 2131492865;
    public static final int abc_action_bar_icon_vertical_padding_material = 2131492866;
    public static final int abc_action_bar_progress_bar_size = 2131492867;
    public static final int abc_action_bar_stacked_max_height = 2131492868;
    public static final int abc_action_bar_stacked_tab_max_width = 2131492869;
    public static final int abc_action_bar_subtitle_bottom_margin_material = 2131492870;
    public static final int abc_action_bar_subtitle_top_margin_material = 2131492871;
    public static final int abc_action_button_min_height_material = 2131492872;
    public static final int abc_action_button_min_width_material = 2131492873;
    public static final int abc_action_button_min_width_overflow_material = 2131492874;
    public static final int abc_config_prefDialogWidth = 2131492875;
    public static final int abc_control_inset_material = 2131492876;
    public static final int abc_control_padding_material = 2131492877;
    public static final int abc_dropdownitem_icon_width = 2131492878;
    public static final int abc_dropdownitem_text_padding_left = 2131492879;
    public static final int abc_dropdownitem_text_padding_right = 2131492880;
    public static final int abc_panel_menu_list_width = 2131492881;
    public static final int abc_search_view_preferred_width = 2131492882;
    public static final int abc_search_view_text_min_width = 2131492883;
    /**
     * The abc_text_size_ fields take seventeen consecutive values, 2131492884 here through
     * 2131492900 at abc_text_size_title_material_toolbar.
     */
    public static final int abc_text_size_body_1_material = 2131492884;
    public static final int abc_text_size_body_2_material = 2131492885;
    public static final int abc_text_size_button_material = 2131492886;
    public static final int abc_text_size_caption_material = 2131492887;
    public static final int abc_text_size_display_1_material = 2131492888;
    public static final int abc_text_size_display_2_material = 2131492889;
    public static final int abc_text_size_display_3_material = 2131492890;
    public static final int abc_text_size_display_4_material = 2131492891;
    public static final int abc_text_size_headline_material = 2131492892;
    public static final int abc_text_size_large_material = 2131492893;
    public static final int abc_text_size_medium_material = 2131492894;
    public static final int abc_text_size_menu_material = 2131492895;
    public static final int abc_text_size_small_material = 2131492896;
    public static final int abc_text_size_subhead_material = 2131492897;
    public static final int abc_text_size_subtitle_material_toolbar = 2131492898;
    public static final int abc_text_size_title_material = 2131492899;
    public static final int abc_text_size_title_material_toolbar = 2131492900;
    /**
     * The run carries on unbroken past the abc_ group: abc_text_size_title_material_toolbar above
     * is 2131492900 and this field is 2131492901.
     */
    public static final int activities_profile_list_item_image_size = 2131492901;
    public static final int activities_score_list_item_image_size = 2131492902;
    public static final int activities_score_title_text_size = 2131492903;
    public static final int activity_score_list_item_user_size = 2131492904;
    public static final int add_button_margin = 2131492905;
    public static final int add_to_schedule_button_height = 2131492906;
    public static final int add_to_schedule_button_height_no_padding = 2131492907;
    /**
     * artis_facet_view_width (2131492908) and artist_facet_horizontal_scrollview_height
     * (2131492909) are separate ids whose names differ by one letter near the start. Reading one
     * where the other was meant yields a neighbouring, different id rather than a compile error.
     */
    public static final int artis_facet_view_width = 2131492908;
    public static final int artist_facet_horizontal_scrollview_height = 2131492909;
    public static final int artist_grid_item_height = 2131492910;
    public static final int avatar_score_item_size = 2131492911;
    /**
     * btn_raised_padding (2131492914) and button_raised_padding three lines down (2131492915) are
     * distinct ids, so the two names cannot be swapped without changing which value is looked up.
     */
    public static final int btn_raised_minHeight = 2131492912;
    public static final int btn_raised_minWidth = 2131492913;
    public static final int btn_raised_padding = 2131492914;
    public static final int button_raised_padding = 2131492915;
    public static final int cardview_compat_inset_shadow = 2131492916;
    public static final int cardview_default_elevation = 2131492917;
    public static final int cardview_default_radius = 2131492918;
    public static final int cloudview_horizontalspace = 2131492919;
    public static final int cloudview_verticalspace = 2131492920;
    /**
     * The com_facebook_ fields declared together span 2131492921 to 2131492948. One more field
     * with that prefix, com_facebook_picker_divider_width, sits apart at the end of the class with
     * 2131493025.
     */
    public static final int com_facebook_likeboxcountview_border_radius = 2131492921;
    public static final int com_facebook_likeboxcountview_border_width = 2131492922;
    public static final int com_facebook_likeboxcountview_caret_height = 2131492923;
    public static final int com_facebook_likeboxcountview_caret_width = 2131492924;
    public static final int com_facebook_likeboxcountview_text_padding = 2131492925;
    public static final int com_facebook_likeboxcountview_text_size = 2131492926;
    public static final int com_facebook_likebutton_compound_drawable_padding = 2131492927;
    public static final int com_facebook_likebutton_padding_bottom = 2131492928;
    public static final int com_facebook_likebutton_padding_left = 2131492929;
    public static final int com_facebook_likebutton_padding_right = 2131492930;
    public static final int com_facebook_likebutton_padding_top = 2131492931;
    public static final int com_facebook_likebutton_text_size = 2131492932;
    public static final int com_facebook_likeview_edge_padding = 2131492933;
    public static final int com_facebook_likeview_internal_padding = 2131492934;
    public static final int com_facebook_likeview_text_size = 2131492935;
    public static final int com_facebook_loginview_compound_drawable_padding = 2131492936;
    public static final int com_facebook_loginview_padding_bottom = 2131492937;
    public static final int com_facebook_loginview_padding_left = 2131492938;
    public static final int com_facebook_loginview_padding_right = 2131492939;
    public static final int com_facebook_loginview_padding_top = 2131492940;
    public static final int com_facebook_loginview_text_size = 2131492941;
    public static final int com_facebook_picker_place_image_size = 2131492942;
    public static final int com_facebook_profilepictureview_preset_size_large = 2131492943;
    public static final int com_facebook_profilepictureview_preset_size_normal = 2131492944;
    public static final int com_facebook_profilepictureview_preset_size_small = 2131492945;
    public static final int com_facebook_tooltip_horizontal_padding = 2131492946;
    public static final int com_facebook_usersettingsfragment_profile_picture_height = 2131492947;
    public static final int com_facebook_usersettingsfragment_profile_picture_width = 2131492948;
    /**
     * cpb_default_stroke_width (2131492949) is the first value after the com_facebook_ block ends
     * at 2131492948.
     */
    public static final int cpb_default_stroke_width = 2131492949;
    public static final int dialog_fixed_height_major = 2131492950;
    public static final int dialog_fixed_height_minor = 2131492951;
    public static final int dialog_fixed_width_major = 2131492952;
    public static final int dialog_fixed_width_minor = 2131492953;
    /**
     * disabled_alpha_material_dark (2131492954) and disabled_alpha_material_light (2131492955) are
     * declared among the dimension ids and are plain ints like the rest; nothing in this class
     * records what kind of number each id leads to.
     */
    public static final int disabled_alpha_material_dark = 2131492954;
    public static final int disabled_alpha_material_light = 2131492955;
    /**
     * elevation_high (2131492956) sorts before elevation_low (2131492957), so within a pair the
     * value order follows the spelling of the name, not any size the name suggests.
     */
    public static final int elevation_high = 2131492956;
    public static final int elevation_low = 2131492957;
    public static final int fab_elevation = 2131492958;
    public static final int fab_press_translation_z = 2131492959;
    public static final int floating_button_size = 2131492960;
    public static final int home_menu_header_height = 2131492961;
    public static final int home_menu_item_height = 2131492962;
    /**
     * The md_ fields fill twenty-three consecutive values, 2131492963 here through 2131492985 at
     * md_title_textsize.
     */
    public static final int md_action_corner_radius = 2131492963;
    public static final int md_button_frame_vertical_padding = 2131492964;
    public static final int md_button_height = 2131492965;
    public static final int md_button_inset_horizontal = 2131492966;
    public static final int md_button_inset_vertical = 2131492967;
    public static final int md_button_min_width = 2131492968;
    public static final int md_button_padding_frame_side = 2131492969;
    public static final int md_button_padding_horizontal = 2131492970;
    public static final int md_button_padding_horizontal_internalexternal = 2131492971;
    public static final int md_button_padding_vertical = 2131492972;
    public static final int md_button_textsize = 2131492973;
    public static final int md_content_textsize = 2131492974;
    public static final int md_content_vertical_padding = 2131492975;
    public static final int md_dialog_frame_margin = 2131492976;
    public static final int md_icon_margin = 2131492977;
    public static final int md_listitem_control_margin = 2131492978;
    public static final int md_listitem_height = 2131492979;
    public static final int md_listitem_margin_left = 2131492980;
    public static final int md_listitem_textsize = 2131492981;
    public static final int md_neutral_button_margin = 2131492982;
    public static final int md_title_frame_margin_bottom = 2131492983;
    public static final int md_title_frame_margin_bottom_list = 2131492984;
    public static final int md_title_textsize = 2131492985;
    public static final int menu_fragment_avatar_size = 2131492986;
    public static final int navigation_drawer_score_size = 2131492987;
    public static final int navigation_drawer_width = 2131492988;
    public static final int padding_grid_view_search = 2131492989;
    /**
     * Within the profile_ group the order is by name alone, so profile_avatar_margin_bottom
     * (2131492990) precedes profile_avatar_margin_left (2131492991) and profile_avatar_size
     * (2131492992).
     */
    public static final int profile_avatar_margin_bottom = 2131492990;
    public static final int profile_avatar_margin_left = 2131492991;
    public static final int profile_avatar_size = 2131492992;
    public static final int profile_grid_view_spacing = 2131492993;
    public static final int profile_header_height = 2131492994;
    public static final int profile_list_view_padding_top = 2131492995;
    public static final int profile_sliding_tab_height = 2131492996;
    public static final int profile_songbook_item_corner_size = 2131492997;
    public static final int profile_songbook_item_footer_height = 2131492998;
    public static final int profile_songbook_item_padding = 2131492999;
    public static final int profile_songbook_item_stroke_padding = 2131493000;
    public static final int progress_floating_size = 2131493001;
    public static final int raised_button_corner = 2131493002;
    /**
     * The score_ fields take ten consecutive values, 2131493003 here through 2131493012 at
     * score_zoom_popup_width.
     */
    public static final int score_activity_menu_height = 2131493003;
    public static final int score_button_control_size = 2131493004;
    public static final int score_grid_horizontal_spacing = 2131493005;
    public static final int score_grid_item_image_height = 2131493006;
    public static final int score_grid_item_title_size = 2131493007;
    public static final int score_grid_side_padding = 2131493008;
    public static final int score_grid_vertical_spacing = 2131493009;
    public static final int score_list_view_padding_size = 2131493010;
    public static final int score_track_list_item_height = 2131493011;
    public static final int score_zoom_popup_width = 2131493012;
    public static final int shadow_top_to_bottom_height = 2131493013;
    public static final int song_list_item_height = 2131493014;
    public static final int songbook_score_item_height = 2131493015;
    public static final int tag_view_padding = 2131493016;
    /**
     * tempo_layout_height (2131493017) comes before tempo_layout_width (2131493018) by name; the
     * two ids are one apart and neither can stand in for the other.
     */
    public static final int tempo_layout_height = 2131493017;
    public static final int tempo_layout_width = 2131493018;
    public static final int title_search_result_text_size = 2131493019;
    public static final int toolbar_min_height = 2131493020;
    public static final int top_grid_padding = 2131493021;
    public static final int top_grid_spacing = 2131493022;
    public static final int user_grid_item_image_height = 2131493023;
    public static final int video_grid_item_title_size = 2131493024;
    /**
     * Breaks the name order by following video_grid_item_title_size rather than the other
     * com_facebook_ fields, yet it still takes the next number in the run: 2131493024 + 1 =
     * 2131493025, the largest value here.
     */
    public static final int com_facebook_picker_divider_width = 2131493025;
}
