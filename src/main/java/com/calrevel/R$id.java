/*
 * Holds integer ids, one public static final int per name, for other code to compare against or
 * pass wherever an id is expected; there is no state and no logic beyond an empty constructor.
 * Unlike the other two lists in this package, the values do not follow declaration order. They
 * range from 2131558400 to 2131558677 but jump about from line to line, while numerically adjacent
 * values are scattered across the list. Code therefore has to refer to each id by its own name and
 * cannot reach one from a neighbour by arithmetic.
 */
package com.calrevel;

/**
 * These are static final ints set from literals, so they are compile-time constants. Their numbers
 * are copied into the classes that read them, so a changed value only takes effect in code rebuilt
 * after the change. Each field may also appear as a switch case label.
 */
public final class R$id {
    /**
     * Public no-argument constructor with an empty body; all members are static, so an instance
     * holds nothing.
     */
    public R$id() {
    }

    /**
     * access (2131558541) and accessory (2131558650) are adjacent in the list but 2131558650 -
     * 2131558541 = 109 apart in value. This is a first example of why one id cannot be computed
     * from the one declared next to it.
     */
    public static final int access = 2131558541;
    public static final int accessory = 2131558650;
    /**
     * actionBar (2131558587) and action_bar two lines down (2131558462) differ only in case and an
     * underscore. They are separate ids 125 apart, and using one where the other is meant looks up
     * a different id.
     */
    public static final int actionBar = 2131558587;
    public static final int action_add_to_songbook = 2131558674;
    public static final int action_bar = 2131558462;
    /**
     * Smallest value in the class. The numbers just above it are spread across the alphabet:
     * action_bar_spinner is 2131558401, action_menu_divider 2131558402, action_menu_presenter
     * 2131558403, home 2131558404, progress_circular 2131558405, progress_horizontal 2131558406,
     * split_action_bar 2131558407 and up 2131558408.
     */
    public static final int action_bar_activity_content = 2131558400;
    public static final int action_bar_container = 2131558461;
    public static final int action_bar_root = 2131558457;
    public static final int action_bar_spinner = 2131558401;
    public static final int action_bar_subtitle = 2131558444;
    /**
     * action_bar_title (2131558443) is one below action_bar_subtitle (2131558444) even though it
     * is declared after it.
     */
    public static final int action_bar_title = 2131558443;
    public static final int action_context_bar = 2131558463;
    public static final int action_go_to_artist = 2131558676;
    /**
     * Largest value in the class, 2131558677. action_go_to_artist just above is 2131558676, and
     * action_play, declared several lines later, is 2131558675.
     */
    public static final int action_go_to_user = 2131558677;
    public static final int action_logout = 2131558672;
    public static final int action_menu_divider = 2131558402;
    public static final int action_menu_presenter = 2131558403;
    public static final int action_mode_bar = 2131558459;
    public static final int action_mode_bar_stub = 2131558458;
    public static final int action_mode_close_button = 2131558445;
    public static final int action_play = 2131558675;
    /**
     * action_search (2131558671), action_logout (2131558672) and action_share (2131558673) hold
     * three consecutive numbers, although action_logout is declared first of them and action_share
     * last.
     */
    public static final int action_search = 2131558671;
    public static final int action_share = 2131558673;
    public static final int activity_chooser_view_content = 2131558446;
    public static final int addButton = 2131558656;
    public static final int addNewSongbookInEmptyView = 2131558532;
    public static final int add_schedule_button = 2131558539;
    public static final int add_schedule_icon = 2131558540;
    /**
     * adjust_height, adjust_width and always take 2131558422, 2131558423 and 2131558424. The run
     * continues in other parts of the list: collapseActionView 2131558425, ifRoom 2131558426,
     * never 2131558427, withText 2131558428.
     */
    public static final int adjust_height = 2131558422;
    public static final int adjust_width = 2131558423;
    public static final int always = 2131558424;
    public static final int artist_name = 2131558617;
    public static final int artist_scroll_view = 2131558637;
    /**
     * beginning (2131558419), end (2131558420) and middle (2131558421) are consecutive in value,
     * with end numbered before middle.
     */
    public static final int beginning = 2131558419;
    /**
     * bottom is 2131558435, and the values right after it belong to names declared elsewhere:
     * inline 2131558436, top 2131558437, center 2131558438, left 2131558439, right 2131558440,
     * then large 2131558441 and small 2131558442.
     */
    public static final int bottom = 2131558435;
    public static final int box_count = 2131558432;
    /**
     * The bt_ trio runs bt_both 2131558628, bt_staff 2131558626, bt_tab 2131558627. The first
     * declared holds the highest number, so the order of declaration gives no ranking.
     */
    public static final int bt_both = 2131558628;
    public static final int bt_staff = 2131558626;
    public static final int bt_tab = 2131558627;
    public static final int button = 2131558433;
    public static final int buttonBarDivider = 2131558569;
    public static final int buttonCancel = 2131558503;
    public static final int buttonChangeMode = 2131558559;
    public static final int buttonChords = 2131558642;
    public static final int buttonClearSearchBar = 2131558634;
    public static final int buttonConfirm = 2131558504;
    /**
     * buttonDefaultFrame is 2131558570 and its three buttons follow as Neutral +1, Negative +2,
     * Positive +3. The stacked group starting at buttonStackedFrame 2131558574 runs Positive +1,
     * Negative +2, Neutral +3. Only the Negative offset agrees, so mapping one group onto the
     * other by distance from the frame would pair Neutral with Positive.
     */
    public static final int buttonDefaultFrame = 2131558570;
    public static final int buttonDefaultNegative = 2131558572;
    public static final int buttonDefaultNeutral = 2131558571;
    public static final int buttonDefaultPositive = 2131558573;
    public static final int buttonDelete = 2131558586;
    public static final int buttonDeleteSongbook = 2131558501;
    public static final int buttonDislike = 2131558622;
    public static final int buttonEasy = 2131558644;
    public static final int buttonFollow = 2131558591;
    public static final int buttonGuitar = 2131558608;
    public static final int buttonHard = 2131558645;
    public static final int buttonInstrument = 2131558604;
    public static final int buttonInstrumentContainer = 2131558649;
    public static final int buttonLarge = 2131558632;
    public static final int buttonLike = 2131558483;
    public static final int buttonLogin = 2131558558;
    public static final int buttonMedium = 2131558631;
    public static final int buttonMenuMore = 2131558616;
    public static final int buttonNone = 2131558611;
    public static final int buttonOk = 2131558545;
    public static final int buttonPiano = 2131558609;
    public static final int buttonPlay = 2131558603;
    public static final int buttonPrevious = 2131558602;
    public static final int buttonReset = 2131558639;
    public static final int buttonRetry = 2131558664;
    public static final int buttonScores = 2131558641;
    public static final int buttonSmall = 2131558630;
    public static final int buttonStackedFrame = 2131558574;
    public static final int buttonStackedNegative = 2131558576;
    public static final int buttonStackedNeutral = 2131558577;
    public static final int buttonStackedPositive = 2131558575;
    public static final int buttonSynchro = 2131558648;
    public static final int buttonTab = 2131558610;
    public static final int buttonTabStaff = 2131558607;
    public static final int buttonTempo = 2131558605;
    public static final int buttonZoom = 2131558606;
    public static final int cardView = 2131558549;
    public static final int center = 2131558438;
    /**
     * checkbox (2131558454), shortcut (2131558455) and radio (2131558456) are consecutive in value
     * though declared far apart.
     */
    public static final int checkbox = 2131558454;
    public static final int collapseActionView = 2131558425;
    public static final int com_facebook_body_frame = 2131558523;
    public static final int com_facebook_button_xout = 2131558525;
    public static final int com_facebook_login_activity_progress_bar = 2131558507;
    public static final int com_facebook_picker_activity_circle = 2131558506;
    public static final int com_facebook_picker_checkbox = 2131558509;
    public static final int com_facebook_picker_checkbox_stub = 2131558513;
    public static final int com_facebook_picker_divider = 2131558517;
    public static final int com_facebook_picker_done_button = 2131558516;
    public static final int com_facebook_picker_image = 2131558510;
    public static final int com_facebook_picker_list_section_header = 2131558514;
    public static final int com_facebook_picker_list_view = 2131558505;
    public static final int com_facebook_picker_profile_pic_stub = 2131558511;
    public static final int com_facebook_picker_row_activity_circle = 2131558508;
    public static final int com_facebook_picker_search_text = 2131558522;
    public static final int com_facebook_picker_title = 2131558512;
    public static final int com_facebook_picker_title_bar = 2131558519;
    public static final int com_facebook_picker_title_bar_stub = 2131558518;
    public static final int com_facebook_picker_top_bar = 2131558515;
    public static final int com_facebook_search_bar_view = 2131558521;
    public static final int com_facebook_tooltip_bubble_view_bottom_pointer = 2131558527;
    public static final int com_facebook_tooltip_bubble_view_text_body = 2131558526;
    public static final int com_facebook_tooltip_bubble_view_top_pointer = 2131558524;
    public static final int com_facebook_usersettingsfragment_login_button = 2131558530;
    public static final int com_facebook_usersettingsfragment_logo_image = 2131558528;
    public static final int com_facebook_usersettingsfragment_profile_name = 2131558529;
    public static final int container = 2131558537;
    public static final int content = 2131558565;
    public static final int contentListView = 2131558567;
    public static final int contentListViewFrame = 2131558566;
    public static final int contentScrollView = 2131558564;
    public static final int control = 2131558578;
    public static final int customViewFrame = 2131558568;
    public static final int date = 2131558535;
    public static final int decor_content_parent = 2131558460;
    public static final int default_activity_button = 2131558449;
    public static final int dialog = 2131558429;
    public static final int difficultyContainer = 2131558643;
    public static final int disableHome = 2131558412;
    public static final int drawer_layout = 2131558536;
    public static final int dropdown = 2131558430;
    /**
     * editTexSearch (2131558633) sits two below searchbar (2131558635), with buttonClearSearchBar
     * at 2131558634 between them. searchbar is itself a different id from search_bar (2131558465),
     * so none of these names are interchangeable.
     */
    public static final int editTexSearch = 2131558633;
    public static final int editTextEmail = 2131558554;
    /**
     * editTextPassword (2131558556) and edit_password (2131558667) are distinct ids 111 apart.
     * edit_password is one above editTextUsername (2131558666), so the numeric neighbour of
     * editTextUsername is the underscore-named id, not this one.
     */
    public static final int editTextPassword = 2131558556;
    public static final int editTextSongbook = 2131558488;
    public static final int editTextUsername = 2131558666;
    public static final int edit_password = 2131558667;
    public static final int edit_query = 2131558464;
    public static final int emptySongbookList = 2131558658;
    public static final int emptyView = 2131558663;
    public static final int end = 2131558420;
    public static final int expand_activities_button = 2131558447;
    public static final int expanded_menu = 2131558453;
    public static final int facebookButton = 2131558552;
    public static final int floatLabelMail = 2131558553;
    public static final int floatLabelPassword = 2131558555;
    public static final int genreHeader = 2131558653;
    public static final int googleButton = 2131558551;
    public static final int gradientView = 2131558581;
    public static final int grid = 2131558492;
    public static final int header = 2131558579;
    public static final int home = 2131558404;
    public static final int homeAsUp = 2131558413;
    public static final int icon = 2131558451;
    public static final int ifRoom = 2131558426;
    public static final int image = 2131558448;
    public static final int imageAvatar = 2131558582;
    public static final int imageFilter = 2131558491;
    public static final int imageViewAvatar = 2131558592;
    public static final int imageViewCover = 2131558580;
    public static final int imageViewUser = 2131558485;
    public static final int infoContainer = 2131558495;
    public static final int inline = 2131558436;
    public static final int instruContainer = 2131558615;
    public static final int instruImageView = 2131558613;
    /**
     * instrumentView (2131558486) and instrument_view (2131558543) differ only in the style of the
     * name; they are separate ids 57 apart.
     */
    public static final int instrumentView = 2131558486;
    public static final int instrument_view = 2131558543;
    public static final int large = 2131558441;
    public static final int layout_instrument = 2131558596;
    public static final int layout_tempo = 2131558623;
    public static final int left = 2131558439;
    public static final int lineTextureView = 2131558547;
    public static final int listMode = 2131558409;
    public static final int listViewsContainer = 2131558546;
    public static final int list_item = 2131558450;
    public static final int loginContainer = 2131558550;
    public static final int loginView = 2131558534;
    public static final int mainFrame = 2131558561;
    public static final int menu_fragment = 2131558538;
    public static final int menu_score_fragment = 2131558598;
    public static final int middle = 2131558421;
    public static final int muteButton = 2131558665;
    public static final int nested_container = 2131558500;
    public static final int never = 2131558427;
    public static final int none = 2131558414;
    public static final int normal = 2131558410;
    public static final int noteView = 2131558629;
    public static final int picker_subtitle = 2131558520;
    public static final int profileInfoContainer = 2131558590;
    public static final int progressBottom = 2131558493;
    public static final int progress_circular = 2131558405;
    public static final int progress_horizontal = 2131558406;
    public static final int radio = 2131558456;
    public static final int right = 2131558440;
    public static final int rlBottomMenu = 2131558597;
    public static final int rootView = 2131558594;
    public static final int scoreButtonContainer = 2131558640;
    public static final int scorePlayerView = 2131558548;
    public static final int score_fragment = 2131558636;
    public static final int search_badge = 2131558466;
    public static final int search_bar = 2131558465;
    public static final int search_button = 2131558467;
    public static final int search_close_btn = 2131558472;
    public static final int search_edit_frame = 2131558468;
    public static final int search_fragment = 2131558638;
    public static final int search_go_btn = 2131558474;
    public static final int search_mag_icon = 2131558469;
    public static final int search_plate = 2131558470;
    public static final int search_src_text = 2131558471;
    public static final int search_voice_btn = 2131558475;
    public static final int searchbar = 2131558635;
    public static final int seekbar = 2131558599;
    public static final int seekbar_tempo = 2131558624;
    public static final int shadow = 2131558494;
    public static final int shortcut = 2131558455;
    public static final int showCustom = 2131558415;
    public static final int showHome = 2131558416;
    public static final int showTitle = 2131558417;
    public static final int slidingTabs = 2131558589;
    public static final int small = 2131558442;
    public static final int song_name = 2131558618;
    public static final int split_action_bar = 2131558407;
    public static final int standard = 2131558434;
    /**
     * state_off (2131558670) is one above state_on (2131558669), which is declared after it.
     */
    public static final int state_off = 2131558670;
    public static final int state_on = 2131558669;
    /**
     * The stub fields do not share a block of numbers: stubEmpty is 2131558657, stubNewSongbook
     * 2131558659 and stubEmptySongbook 2131558662, while stubInstrument is 2131558595 and
     * stubLogin 2131558533.
     */
    public static final int stubEmpty = 2131558657;
    public static final int stubEmptySongbook = 2131558662;
    public static final int stubInstrument = 2131558595;
    public static final int stubLogin = 2131558533;
    public static final int stubNewSongbook = 2131558659;
    public static final int submit_area = 2131558473;
    public static final int subtitle = 2131558499;
    public static final int switchButton = 2131558647;
    public static final int switch_autoscroll = 2131558600;
    public static final int tabMode = 2131558411;
    public static final int tagView = 2131558654;
    public static final int text = 2131558477;
    public static final int textAutoScroll = 2131558601;
    public static final int textError = 2131558557;
    public static final int textInstruHeader = 2131558651;
    public static final int textPoint = 2131558593;
    public static final int textViewArtist = 2131558621;
    public static final int textViewChordsNumber = 2131558655;
    public static final int textViewCommentsCount = 2131558482;
    public static final int textViewConfirm = 2131558502;
    public static final int textViewDate = 2131558490;
    public static final int textViewEmptySongbookList = 2131558531;
    public static final int textViewFollower = 2131558584;
    public static final int textViewFollowers = 2131558498;
    public static final int textViewFollowing = 2131558585;
    public static final int textViewInfo = 2131558480;
    public static final int textViewInfoLogin = 2131558560;
    public static final int textViewInstruments = 2131558652;
    public static final int textViewLikeCount = 2131558481;
    public static final int textViewPoint = 2131558583;
    public static final int textViewProfileTitle = 2131558479;
    public static final int textViewScoreCount = 2131558661;
    public static final int textViewScoreTitle = 2131558484;
    public static final int textViewScores = 2131558496;
    public static final int textViewSongs = 2131558497;
    /**
     * textViewTitle (2131558489) and textViewDate (2131558490) are consecutive in value, although
     * the other textView fields sort between them by name.
     */
    public static final int textViewTitle = 2131558489;
    public static final int textViewUsername = 2131558487;
    public static final int textViewViewsCount = 2131558668;
    public static final int textViewVisibility = 2131558612;
    public static final int textview_tempo = 2131558625;
    public static final int time = 2131558478;
    public static final int title = 2131558452;
    public static final int titleBarDivider = 2131558563;
    public static final int titleFrame = 2131558562;
    public static final int toolbar = 2131558544;
    public static final int top = 2131558437;
    /**
     * tv_score (2131558620) sits right after userContainer (2131558619) and right before
     * textViewArtist (2131558621) in value, despite their distance in the list.
     */
    public static final int tv_score = 2131558620;
    public static final int up = 2131558408;
    public static final int useLogo = 2131558418;
    public static final int userContainer = 2131558619;
    public static final int valid = 2131558542;
    public static final int videoImage = 2131558614;
    public static final int video_synchro_container = 2131558646;
    public static final int viewNewSongbook = 2131558660;
    public static final int viewPager = 2131558588;
    public static final int webview = 2131558476;
    public static final int withText = 2131558428;
    /**
     * Last field in the list but with a low value, 2131558431, one below box_count at 2131558432;
     * its position says nothing about its number.
     */
    public static final int wrap_content = 2131558431;
}
