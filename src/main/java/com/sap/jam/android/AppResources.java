/*
 * Holds named int constants sorted into nested static final holder classes, one per category, so
 * callers write forms such as AppResources.color.white or AppResources.layout.toolbar. Nothing is
 * computed at run time except the five int arrays in styleable, which are built from attr
 * constants when styleable is first initialized. The number-valued fields are static final ints
 * set from literals, so Java treats them as compile-time constants and copies their values into
 * every class that reads them. The same short name can appear in several holders with different
 * values, so the holder class decides which one a caller gets.
 */
package com.sap.jam.android;

/**
 * Outer holder with no instance state. Every constant sits in a nested class, so a lookup always
 * names the category first, e.g. AppResources.drawable.add (2131230809) differs from
 * AppResources.string.add (2131951666).
 */
public final class AppResources {
    /**
     * Private so no AppResources object can be made outside this class; nothing shown calls it,
     * and the class only groups static members.
     */
    private AppResources() {}

    /**
     * Animation constants. The values are not contiguous: fade_in is 2130771996 and fade_out
     * 2130771997, but loop_rotate_indicator is 2130772001, so no constant can be found by adding
     * an offset to another.
     */
    public static final class anim {
        public static final int fade_in = 2130771996;
        public static final int fade_out = 2130771997;
        public static final int loop_rotate_indicator = 2130772001;
        /**
         * Like every holder below, the private constructor blocks instantiation from outside
         * AppResources. Java lets the enclosing class reach a nested private constructor, but
         * nothing here does.
         */
        private anim() {}
    }

    /**
     * Eight animator constants. Every one of them is distinct from the anim values above, even
     * where the names sound alike, so an anim constant can't be passed where an animator one is
     * expected without changing which entry is chosen.
     */
    public static final class animator {
        public static final int alpha_0_to_1 = 2130837504;
        public static final int alpha_1_to_0 = 2130837505;
        public static final int slide_down = 2130837553;
        public static final int slide_in_from_right = 2130837554;
        /**
         * The _short variants are separate entries with their own values (2130837555 here against
         * 2130837554 for slide_in_from_right). Nothing in this class derives one from the other.
         */
        public static final int slide_in_from_right_short = 2130837555;
        public static final int slide_out_to_right = 2130837556;
        public static final int slide_out_to_right_short = 2130837557;
        public static final int slide_up = 2130837558;
        private animator() {}
    }

    /**
     * Array constants. Each field holds a single int that names an array; the field is not the
     * array itself, so reading it gives a number such as 2130903040, not a list.
     */
    public static final class array {
        public static final int camera_and_gallery_icons = 2130903040;
        public static final int groups_sort_items = 2130903041;
        public static final int photo_video_gallery_icons = 2130903042;
        public static final int post_file_choice_list = 2130903043;
        public static final int post_file_choice_list_icons = 2130903044;
        public static final int post_photo_choice_list = 2130903045;
        public static final int post_photo_or_video_choice_list = 2130903046;
        public static final int post_video_choice_list = 2130903047;
        public static final int profile_detail_items = 2130903048;
        public static final int selectable_media_sizes = 2130903049;
        public static final int selectable_video_sizes = 2130903050;
        /**
         * valid_slds (2130903051) and valid_slds_production (2130903052) are separate constants.
         * The choice between them is made by whatever code reads them, not here.
         */
        public static final int valid_slds = 2130903051;
        public static final int valid_slds_production = 2130903052;
        private array() {}
    }

    /**
     * Attribute constants. These five-plus-two values also feed the styleable arrays further down.
     * Because they are compile-time constants, the arrays copy their values when this class is
     * compiled, so changing a value here updates those arrays only after recompiling.
     */
    public static final class attr {
        public static final int dhi_ratio = 2130968912;
        public static final int icon_font_type_face = 2130969126;
        /**
         * The three iolbtn constants appear in this order inside styleable.IOLButton. The index
         * constants there (0, 1, 2) assume this order, so adding a fourth iolbtn attribute means
         * extending both the array and the index list together.
         */
        public static final int iolbtn_imgSrc = 2130969154;
        public static final int iolbtn_text = 2130969155;
        public static final int iolbtn_tintColor = 2130969156;
        public static final int niv_number = 2130969399;
        public static final int tpb_tintColor = 2130969751;
        private attr() {}
    }

    /**
     * The only bool constant. Its value, 2131034114, is an int key, not a true/false value, so
     * testing it directly against zero or one says nothing about the name it carries.
     */
    public static final class bool {
        public static final int isTablet = 2131034114;
        private bool() {}
    }

    /**
     * Colour constants, the first at 2131099673 and the last at 2131100037. The class is mostly a
     * flat, name-sorted list, so a new entry should keep the sort by name used elsewhere in this
     * class to stay easy to find.
     */
    public static final class color {
        public static final int abs__background_holo_light = 2131099673;
        public static final int abs__bright_foreground_disabled_holo_dark = 2131099674;
        public static final int abs__bright_foreground_disabled_holo_light = 2131099675;
        public static final int black = 2131099684;
        /**
         * The percent-alpha variants are separate constants: black is 2131099684,
         * black_60_percent_alpha 2131099685 and black_80_percent_alpha 2131099686. Nothing here
         * computes one colour from another.
         */
        public static final int black_60_percent_alpha = 2131099685;
        public static final int black_80_percent_alpha = 2131099686;
        public static final int button_dark_text_color = 2131099697;
        public static final int button_greyscale = 2131099698;
        /**
         * The alpha50 and darken5 suffixes mark separate entries. button_greyscale (2131099698)
         * and button_greyscale_alpha50 (2131099699) are two keys, and the relationship between
         * their colours isn't recorded in this class.
         */
        public static final int button_greyscale_alpha50 = 2131099699;
        public static final int button_greyscale_darken5 = 2131099700;
        public static final int button_light_text_color = 2131099701;
        public static final int colorAccent = 2131099711;
        public static final int colorPrimary = 2131099712;
        /**
         * colorPrimaryAlpha1Of3 and colorPrimaryAlpha2Of3 are two further keys next to
         * colorPrimary (2131099712). Any link between their shades is not expressed here.
         */
        public static final int colorPrimaryAlpha1Of3 = 2131099713;
        public static final int colorPrimaryAlpha2Of3 = 2131099714;
        public static final int colorPrimaryDark = 2131099715;
        public static final int colorPrimaryLight = 2131099716;
        public static final int default_accent = 2131099728;
        public static final int default_banner_bg = 2131099729;
        public static final int default_banner_text = 2131099730;
        /**
         * default_bottom_navigation_selector sits in the colour holder like the plain colours;
         * this class gives no sign whether it holds a single colour or a state-based one. Treat it
         * as just another key.
         */
        public static final int default_bottom_navigation_selector = 2131099731;
        public static final int default_line_indicator_selected_color = 2131099732;
        public static final int default_line_indicator_unselected_color = 2131099733;
        public static final int default_link = 2131099734;
        public static final int drawer_list_color_activated = 2131099777;
        public static final int drawer_list_color_pressed = 2131099778;
        public static final int edit_text_color = 2131099779;
        public static final int edit_text_color_hint = 2131099780;
        public static final int feed_actions_menu_overlap = 2131099783;
        /**
         * The three fingerprint colours are consecutive (2131099784, 2131099785, 2131099786) and
         * named for hint, success and warning. Code that picks one by state should name each
         * constant rather than add offsets.
         */
        public static final int fingerprint_hint_color = 2131099784;
        public static final int fingerprint_success_color = 2131099785;
        public static final int fingerprint_warning_color = 2131099786;
        public static final int grayscale = 2131099789;
        /**
         * The group_*_color run has one constant per group section name, from group_content_color
         * 2131099790 to group_questions_color 2131099797. group_disabled_member_grey_out_color
         * sits inside the run but is not a section colour by its name.
         */
        public static final int group_content_color = 2131099790;
        public static final int group_disabled_member_grey_out_color = 2131099791;
        public static final int group_discussions_color = 2131099792;
        public static final int group_events_color = 2131099793;
        public static final int group_ideas_color = 2131099794;
        public static final int group_kb_color = 2131099795;
        public static final int group_overview_color = 2131099796;
        public static final int group_questions_color = 2131099797;
        public static final int groups_view_indicator_active = 2131099798;
        public static final int groups_view_indicator_inactive = 2131099799;
        public static final int light_grey = 2131099855;
        public static final int loading_bg = 2131099856;
        public static final int menu_item_text_color = 2131099891;
        public static final int orange = 2131099946;
        public static final int primary_btn_bg_pressed = 2131099947;
        public static final int qr_code_instruction_bg = 2131099956;
        public static final int reorder_navigation_drag_handle = 2131099958;
        /**
         * The sapUi run is the largest family in this class. Accent1 to Accent7 run 2131099961 to
         * 2131099967 in order, but the names after them are alphabetical, not grouped by use.
         */
        public static final int sapUiAccent1 = 2131099961;
        public static final int sapUiAccent2 = 2131099962;
        public static final int sapUiAccent3 = 2131099963;
        public static final int sapUiAccent4 = 2131099964;
        public static final int sapUiAccent5 = 2131099965;
        public static final int sapUiAccent6 = 2131099966;
        public static final int sapUiAccent7 = 2131099967;
        public static final int sapUiBrand = 2131099968;
        public static final int sapUiButtonBackground = 2131099969;
        public static final int sapUiButtonEmphasizedBG = 2131099970;
        /**
         * Emphasized button background has two derived-looking siblings, Alpha50 (2131099971) and
         * Darken10 (2131099972). The standard background's sibling is Darken5, not Darken10, so
         * the two families are not symmetric.
         */
        public static final int sapUiButtonEmphasizedBGAlpha50 = 2131099971;
        public static final int sapUiButtonEmphasizedBGDarken10 = 2131099972;
        public static final int sapUiButtonStandardBG = 2131099973;
        public static final int sapUiButtonStandardBGAlpha50 = 2131099974;
        public static final int sapUiButtonStandardBGDarken5 = 2131099975;
        public static final int sapUiCriticalElement = 2131099976;
        /**
         * Border and text variants come as base plus Alpha50 pairs, for example sapUiDarkBorder
         * 2131099977 and sapUiDarkBorderAlpha50 2131099978. Not every base has an Alpha50 partner,
         * so such a pair cannot be assumed.
         */
        public static final int sapUiDarkBorder = 2131099977;
        public static final int sapUiDarkBorderAlpha50 = 2131099978;
        public static final int sapUiDarkText = 2131099979;
        public static final int sapUiDarkTextAlpha50 = 2131099980;
        public static final int sapUiDarkestBGAlpha50 = 2131099981;
        /**
         * Error, success and warning each have a BG and a Border constant. Error is at
         * 2131099982/2131099983, success at 2131100009/2131100010 and warning at
         * 2131100011/2131100012, because they follow the name sort, not meaning.
         */
        public static final int sapUiErrorBG = 2131099982;
        public static final int sapUiErrorBorder = 2131099983;
        public static final int sapUiExtraDarkBorder = 2131099984;
        public static final int sapUiExtraLightBG = 2131099985;
        public static final int sapUiExtraLightBorder = 2131099986;
        public static final int sapUiExtraLightText = 2131099987;
        public static final int sapUiExtraLightTextAlpha50 = 2131099988;
        public static final int sapUiHighlight = 2131099989;
        public static final int sapUiHighlightAlpha50 = 2131099990;
        public static final int sapUiInvertedText = 2131099991;
        public static final int sapUiLightBG = 2131099992;
        public static final int sapUiLightBorder = 2131099993;
        public static final int sapUiLightLine = 2131099994;
        public static final int sapUiLightText = 2131099995;
        public static final int sapUiLightestBG = 2131099996;
        public static final int sapUiLightestBGAlpha50 = 2131099997;
        public static final int sapUiLightestBorder = 2131099998;
        public static final int sapUiLightestText = 2131099999;
        public static final int sapUiLightestTextAlpha50 = 2131100000;
        public static final int sapUiLink = 2131100001;
        public static final int sapUiMediumBorder = 2131100002;
        public static final int sapUiMediumText = 2131100003;
        public static final int sapUiNeutralBG = 2131100004;
        public static final int sapUiNeutralElement = 2131100005;
        public static final int sapUiPositiveElement = 2131100006;
        public static final int sapUiStandardText = 2131100007;
        public static final int sapUiStandardTextAlpha50 = 2131100008;
        public static final int sapUiSuccessBG = 2131100009;
        public static final int sapUiSuccessBorder = 2131100010;
        public static final int sapUiWarningBG = 2131100011;
        public static final int sapUiWarningBorder = 2131100012;
        public static final int search_gray = 2131100013;
        public static final int secondary_btn_bg_pressed = 2131100014;
        /**
         * A single constant whose name marks it as a selector tint for the favourite-group switch
         * view. Like the others it is only a key; how it is applied is outside this class.
         */
        public static final int selector_tint_switch_view_fav_group = 2131100019;
        public static final int semi_black = 2131100020;
        public static final int textColorPrimaryDark = 2131100029;
        public static final int toggle_green = 2131100030;
        public static final int white = 2131100036;
        /**
         * windowBackground is the last colour constant at 2131100037. A new colour sorting after
         * it by name would extend this range.
         */
        public static final int windowBackground = 2131100037;
        private color() {}
    }

    /**
     * Dimension constants, from 2131165266 to 2131165881. Each field is a key; the measurement it
     * names is not held in this class.
     */
    public static final class dimen {
        public static final int action_icon_btn_size_default = 2131165266;
        public static final int activity_horizontal_margin = 2131165267;
        public static final int activity_vertical_margin = 2131165268;
        public static final int drawer_top_padding = 2131165333;
        /**
         * The _mini suffix gives a separate key (2131165338) next to the plain elevation
         * (2131165337). Both must be looked up on their own.
         */
        public static final int feed_actions_menu_fab_elevation = 2131165337;
        public static final int feed_actions_menu_fab_elevation_mini = 2131165338;
        /**
         * Height and width pairs appear as separate constants that sort height first. Here height
         * is 2131165339 and width 2131165340; the thumbnail pairs below follow the same pattern.
         */
        public static final int feed_post_image_height = 2131165339;
        public static final int feed_post_image_width = 2131165340;
        public static final int home_avatar_size = 2131165348;
        public static final int launcher_icon_size = 2131165352;
        public static final int loading_panel_progress_size = 2131165591;
        public static final int multi_upload_thumbnail_height = 2131165822;
        public static final int multi_upload_thumbnail_width = 2131165823;
        public static final int padding_vertical_passcode = 2131165839;
        /**
         * Text-size keys in name order: big, large, medium, passcode, small, tiny. The order of
         * values follows the names, not the sizes, so comparing these ints says nothing about
         * which text is larger.
         */
        public static final int text_size_big = 2131165860;
        public static final int text_size_large = 2131165861;
        public static final int text_size_medium = 2131165862;
        public static final int text_size_passcode = 2131165863;
        public static final int text_size_small = 2131165864;
        public static final int text_size_tiny = 2131165865;
        /**
         * Four three_dots keys, covering height and width each in a plain and a small form. The
         * drawable holder has matching three_dots frame names, but the two sets share no values.
         */
        public static final int three_dots_height = 2131165866;
        public static final int three_dots_height_small = 2131165867;
        public static final int three_dots_width = 2131165868;
        public static final int three_dots_width_small = 2131165869;
        public static final int toast_y_offset = 2131165870;
        public static final int upload_photo_thumbnail_height = 2131165879;
        public static final int upload_photo_thumbnail_width = 2131165880;
        public static final int view_radius = 2131165881;
        private dimen() {}
    }

    /**
     * Drawable constants, from 2131230805 to 2131231183. This is the second-largest holder after
     * id and string, and it keeps a name-sorted order with gaps between some values.
     */
    public static final class drawable {
        public static final int achievement = 2131230805;
        public static final int activate_login = 2131230806;
        public static final int activate_scan = 2131230807;
        public static final int activate_settings = 2131230808;
        public static final int add = 2131230809;
        public static final int arrow = 2131230810;
        public static final int avatar_edit_btn_bg = 2131230811;
        public static final int brand_color_toast_background = 2131230814;
        public static final int button_add_gray_bg = 2131230823;
        public static final int button_close_black_bg = 2131230824;
        /**
         * The button_grey_no_border family has a base key and default, disabled and pressed
         * variants at 2131230825 to 2131230828. The button_light and button_passcode_keyboard
         * families below follow the same base-plus-state naming.
         */
        public static final int button_grey_no_border = 2131230825;
        public static final int button_grey_no_border_default = 2131230826;
        public static final int button_grey_no_border_disabled = 2131230827;
        public static final int button_grey_no_border_pressed = 2131230828;
        public static final int button_greyscale = 2131230829;
        public static final int button_light = 2131230830;
        public static final int button_light_default = 2131230831;
        public static final int button_light_default_with_border = 2131230832;
        public static final int button_light_disabled = 2131230833;
        public static final int button_light_disabled_with_border = 2131230834;
        public static final int button_light_pressed = 2131230835;
        public static final int button_light_pressed_with_border = 2131230836;
        public static final int button_light_with_border = 2131230837;
        public static final int button_passcode_keyboard = 2131230838;
        public static final int button_passcode_keyboard_default = 2131230839;
        public static final int button_passcode_keyboard_disabled = 2131230840;
        public static final int button_passcode_keyboard_pressed = 2131230841;
        public static final int cloud_logo = 2131230842;
        public static final int comment = 2131230843;
        public static final int common_list_selector = 2131230863;
        public static final int contact = 2131230864;
        /**
         * content_* keys name one icon per content kind, from content_agenda 2131230865 to
         * content_zip 2131230884. Code that maps a content type to an icon must pick each constant
         * by name, since the order is alphabetical.
         */
        public static final int content_agenda = 2131230865;
        public static final int content_blog_entry = 2131230866;
        public static final int content_comparison_table_40x40 = 2131230867;
        public static final int content_decision = 2131230868;
        public static final int content_excel = 2131230869;
        public static final int content_image = 2131230870;
        public static final int content_link = 2131230871;
        public static final int content_pdf = 2131230872;
        public static final int content_poll = 2131230873;
        public static final int content_ppt = 2131230874;
        public static final int content_private_folder = 2131230875;
        public static final int content_procon = 2131230876;
        public static final int content_public_folder = 2131230877;
        public static final int content_ranking = 2131230878;
        public static final int content_timeline = 2131230879;
        public static final int content_txt = 2131230880;
        public static final int content_video = 2131230881;
        public static final int content_wiki = 2131230882;
        public static final int content_word = 2131230883;
        public static final int content_zip = 2131230884;
        public static final int custom_progress_bar_horizontal = 2131230885;
        public static final int dash_line_bg_grey = 2131230886;
        public static final int default_company_banner = 2131230887;
        public static final int default_group_profile = 2131230888;
        public static final int default_member_profile = 2131230889;
        public static final int default_member_profile_round = 2131230890;
        public static final int document = 2131230896;
        public static final int document_placeholder_black_96px = 2131230897;
        public static final int edit = 2131230898;
        public static final int edit_text = 2131230899;
        public static final int edit_text_default = 2131230900;
        public static final int edit_text_disabled = 2131230901;
        public static final int edit_text_focused = 2131230902;
        public static final int email = 2131230903;
        /**
         * fab_* keys run 2131230904 to 2131230912 and share their suffixes (discussion, document,
         * idea, photo, question, video) with the feed_actions_* ids in the id holder. Two keys
         * with the same suffix are still unrelated numbers.
         */
        public static final int fab_discussion = 2131230904;
        public static final int fab_document = 2131230905;
        public static final int fab_idea = 2131230906;
        public static final int fab_menu_label = 2131230907;
        public static final int fab_menu_text_label_bg = 2131230908;
        public static final int fab_pencil = 2131230909;
        public static final int fab_photo = 2131230910;
        public static final int fab_question = 2131230911;
        public static final int fab_video = 2131230912;
        public static final int feed = 2131230913;
        public static final int feed_post_toolbar_background = 2131230914;
        public static final int filter = 2131230915;
        /**
         * Thirty-two frames five_lines_00 to five_lines_31 hold consecutive values from 2131230916
         * to 2131230947, so five_lines_00 plus 31 equals five_lines_31. Each is still declared on
         * its own line, and inserting a drawable with a name sorting between them would break that
         * run.
         */
        public static final int five_lines_00 = 2131230916;
        public static final int five_lines_01 = 2131230917;
        public static final int five_lines_02 = 2131230918;
        public static final int five_lines_03 = 2131230919;
        public static final int five_lines_04 = 2131230920;
        public static final int five_lines_05 = 2131230921;
        public static final int five_lines_06 = 2131230922;
        public static final int five_lines_07 = 2131230923;
        public static final int five_lines_08 = 2131230924;
        public static final int five_lines_09 = 2131230925;
        public static final int five_lines_10 = 2131230926;
        public static final int five_lines_11 = 2131230927;
        public static final int five_lines_12 = 2131230928;
        public static final int five_lines_13 = 2131230929;
        public static final int five_lines_14 = 2131230930;
        public static final int five_lines_15 = 2131230931;
        public static final int five_lines_16 = 2131230932;
        public static final int five_lines_17 = 2131230933;
        public static final int five_lines_18 = 2131230934;
        public static final int five_lines_19 = 2131230935;
        public static final int five_lines_20 = 2131230936;
        public static final int five_lines_21 = 2131230937;
        public static final int five_lines_22 = 2131230938;
        public static final int five_lines_23 = 2131230939;
        public static final int five_lines_24 = 2131230940;
        public static final int five_lines_25 = 2131230941;
        public static final int five_lines_26 = 2131230942;
        public static final int five_lines_27 = 2131230943;
        public static final int five_lines_28 = 2131230944;
        public static final int five_lines_29 = 2131230945;
        public static final int five_lines_30 = 2131230946;
        public static final int five_lines_31 = 2131230947;
        /**
         * forum_* keys name the forum actions and topic: add 2131230948 through topic 2131230953,
         * in name order.
         */
        public static final int forum_add = 2131230948;
        public static final int forum_attach = 2131230949;
        public static final int forum_cancel = 2131230950;
        public static final int forum_delete = 2131230951;
        public static final int forum_notify = 2131230952;
        public static final int forum_topic = 2131230953;
        public static final int gallery = 2131230954;
        public static final int group_home_drawable = 2131230957;
        public static final int groups = 2131230958;
        public static final int home = 2131230959;
        /**
         * ic_* icon keys embed colour and size in the name, such as _white_24dp or _black_24px.
         * Two icons that differ only in colour, like ic_check_black_24px (2131230970) and
         * ic_check_white_24px (2131230971), are distinct keys.
         */
        public static final int ic_adb_white_36dp = 2131230960;
        public static final int ic_add_grey_24px = 2131230961;
        public static final int ic_add_white_24dp = 2131230962;
        public static final int ic_arrow_drop_down_white_24dp = 2131230963;
        public static final int ic_check_black_24px = 2131230970;
        public static final int ic_check_white_24px = 2131230971;
        public static final int ic_chevron_left_white_48dp = 2131230972;
        public static final int ic_close_black_16px = 2131230974;
        public static final int ic_close_white_16px = 2131230975;
        public static final int ic_debug_placeholder_black = 2131230976;
        public static final int ic_debug_placeholder_white = 2131230977;
        public static final int ic_done_black_24px = 2131230978;
        public static final int ic_drop_down_black_24dp = 2131230979;
        public static final int ic_error_black_24px = 2131230980;
        public static final int ic_file_download_black_24px = 2131230981;
        public static final int ic_file_upload_black_24px = 2131230982;
        /**
         * Fingerprint icons have black, white, error and success forms. The success and error keys
         * pair with the fingerprint colours in the colour holder by name only.
         */
        public static final int ic_fingerprint_black_48px = 2131230983;
        public static final int ic_fingerprint_error = 2131230984;
        public static final int ic_fingerprint_success = 2131230985;
        public static final int ic_fingerprint_white_48px = 2131230986;
        public static final int ic_fp_40px = 2131230987;
        public static final int ic_group_external = 2131230988;
        public static final int ic_group_home = 2131230989;
        public static final int ic_group_private = 2131230990;
        public static final int ic_group_public = 2131230991;
        /**
         * Group gallery and list icons each come in a plain and a _48dp form, e.g.
         * ic_groups_gallery 2131230992 and ic_groups_gallery_48dp 2131230993.
         */
        public static final int ic_groups_gallery = 2131230992;
        public static final int ic_groups_gallery_48dp = 2131230993;
        public static final int ic_groups_list = 2131230994;
        public static final int ic_groups_list_48dp = 2131230995;
        public static final int ic_info_white_24px = 2131230996;
        public static final int ic_jam_discussion = 2131230997;
        public static final int ic_jam_question_not_answered = 2131230998;
        public static final int ic_jam_question_status_has_best_answer = 2131230999;
        public static final int ic_jam_question_status_no_best_answer = 2131231000;
        public static final int ic_menu = 2131231002;
        public static final int ic_more_vert_white_48px = 2131231003;
        public static final int ic_navigate_before_white_24px = 2131231008;
        public static final int ic_navigate_next_white_24px = 2131231009;
        public static final int ic_pause_white_48dp = 2131231010;
        public static final int ic_perm_media_black_48px = 2131231011;
        public static final int ic_pin_white = 2131231012;
        public static final int ic_play_arrow_white_48dp = 2131231013;
        public static final int ic_reorder_colored_24px = 2131231014;
        public static final int ic_replay_white_48dp = 2131231015;
        public static final int ic_reset_black_24px = 2131231016;
        public static final int ic_share_white_24dp = 2131231017;
        /**
         * Six ideas_* keys, one per idea state name, at 2131231018 to 2131231023. They follow
         * alphabetical order, so submitted (2131231022) comes after in_progress even if the
         * workflow puts it first.
         */
        public static final int ideas_accepted = 2131231018;
        public static final int ideas_completed = 2131231019;
        public static final int ideas_declined = 2131231020;
        public static final int ideas_in_progress = 2131231021;
        public static final int ideas_submitted = 2131231022;
        public static final int ideas_under_consideration = 2131231023;
        /**
         * Placeholder images come in black and white forms. image_black_placeholder is 2131231024
         * and image_white_placeholder 2131231028, with the document and error placeholders sorted
         * between them.
         */
        public static final int image_black_placeholder = 2131231024;
        public static final int image_document_placeholder = 2131231025;
        public static final int image_error_placeholder_black_96px = 2131231026;
        public static final int image_error_placeholder_white_96px = 2131231027;
        public static final int image_white_placeholder = 2131231028;
        public static final int knowledge_base = 2131231029;
        public static final int label_48x24dp = 2131231030;
        public static final int like = 2131231081;
        public static final int linearlayout_divider_horizontal = 2131231082;
        public static final int linearlayout_divider_vertical = 2131231083;
        public static final int list_bullet_divider = 2131231084;
        public static final int list_selection_color = 2131231085;
        public static final int location = 2131231086;
        public static final int memberwall = 2131231097;
        public static final int notification_count_indicator = 2131231116;
        public static final int notification_small_icon = 2131231119;
        public static final int notifications = 2131231123;
        public static final int notify_all = 2131231124;
        public static final int numeric_button = 2131231126;
        public static final int page_number_indicator_background = 2131231127;
        public static final int phone = 2131231128;
        public static final int photo = 2131231129;
        public static final int pin_selected = 2131231130;
        public static final int private_messages = 2131231131;
        public static final int profile = 2131231132;
        public static final int qr_code = 2131231133;
        public static final int recycler_view_divider = 2131231134;
        /**
         * Twelve ring_grey_16dp frames, _00 to _11, hold consecutive values 2131231135 to
         * 2131231146. ring_indeterminate_16dp follows at 2131231147 and is not part of the
         * numbered run.
         */
        public static final int ring_grey_16dp_00 = 2131231135;
        public static final int ring_grey_16dp_01 = 2131231136;
        public static final int ring_grey_16dp_02 = 2131231137;
        public static final int ring_grey_16dp_03 = 2131231138;
        public static final int ring_grey_16dp_04 = 2131231139;
        public static final int ring_grey_16dp_05 = 2131231140;
        public static final int ring_grey_16dp_06 = 2131231141;
        public static final int ring_grey_16dp_07 = 2131231142;
        public static final int ring_grey_16dp_08 = 2131231143;
        public static final int ring_grey_16dp_09 = 2131231144;
        public static final int ring_grey_16dp_10 = 2131231145;
        public static final int ring_grey_16dp_11 = 2131231146;
        public static final int ring_indeterminate_16dp = 2131231147;
        public static final int round_camera_bg = 2131231148;
        public static final int round_corner_bg_white = 2131231149;
        public static final int round_gallery_bg = 2131231150;
        public static final int round_play_pause_retry_bg = 2131231151;
        public static final int sap_2011_logo = 2131231152;
        public static final int sap_jam_r_neg = 2131231153;
        public static final int scan_qr_code = 2131231154;
        public static final int search = 2131231155;
        public static final int settings = 2131231156;
        public static final int splash_bg = 2131231157;
        public static final int tasks = 2131231158;
        /**
         * three_dot_loading (2131231161) and three_dot_loading_small (2131231162) sit just before
         * the frame keys. Their names use three_dot, not three_dots.
         */
        public static final int three_dot_loading = 2131231161;
        public static final int three_dot_loading_small = 2131231162;
        /**
         * The three_dots frames interleave with their _small twins, so plain frames step by two.
         * three_dots_1 is 2131231163, three_dots_1_small 2131231164 and three_dots_2 2131231165.
         * Adding one to a plain frame gives its small twin, not the next frame.
         */
        public static final int three_dots_1 = 2131231163;
        public static final int three_dots_1_small = 2131231164;
        public static final int three_dots_2 = 2131231165;
        public static final int three_dots_2_small = 2131231166;
        public static final int three_dots_3 = 2131231167;
        public static final int three_dots_3_small = 2131231168;
        public static final int three_dots_4 = 2131231169;
        public static final int three_dots_4_small = 2131231170;
        public static final int three_dots_5 = 2131231171;
        public static final int three_dots_5_small = 2131231172;
        public static final int three_dots_6 = 2131231173;
        public static final int three_dots_6_small = 2131231174;
        public static final int three_dots_7 = 2131231175;
        public static final int three_dots_7_small = 2131231176;
        public static final int three_dots_8 = 2131231177;
        public static final int three_dots_8_small = 2131231178;
        public static final int upload_avatar_footer_section_bg = 2131231181;
        public static final int wave_loading = 2131231182;
        /**
         * white_background_with_shadow is the last drawable at 2131231183.
         */
        public static final int white_background_with_shadow = 2131231183;
        private drawable() {}
    }

    /**
     * Three font keys with consecutive values 2131296256 to 2131296258. The icon_font_type_face
     * attribute and the IconTextView styleable entry are separate keys, not these.
     */
    public static final class font {
        public static final int material_icons = 2131296256;
        public static final int sap_icons = 2131296257;
        public static final int sap_jam_icons = 2131296258;
        private font() {}
    }

    /**
     * View id constants, the largest holder, from 2131427348 to 2131428566. Names mix camelCase
     * (addFeedBtn) and snake_case (add_at_mention); the sort puts uppercase letters before the
     * underscore, so addAllListLyt (2131427431) precedes add_at_mention (2131427452).
     */
    public static final class id {
        public static final int access_info_detail_frame = 2131427348;
        /**
         * The action_* ids are separate from the action_* strings. For example
         * id.action_cancel_invite is 2131427395 while string.action_cancel_invite is 2131951645.
         */
        public static final int action_add = 2131427387;
        public static final int action_cancel_invite = 2131427395;
        public static final int action_feed_share = 2131427399;
        public static final int action_filter = 2131427400;
        public static final int action_icon = 2131427404;
        public static final int action_make_group_admin = 2131427406;
        public static final int action_name_txv = 2131427412;
        public static final int action_new = 2131427413;
        public static final int action_remove_from_group = 2131427414;
        public static final int action_remove_group_admin = 2131427415;
        public static final int action_reset = 2131427416;
        public static final int action_save = 2131427417;
        public static final int action_search = 2131427418;
        public static final int action_sort = 2131427419;
        public static final int action_upload = 2131427421;
        public static final int actionsButtonBar = 2131427423;
        public static final int actions_list = 2131427424;
        public static final int activate_btns = 2131427425;
        public static final int activate_via_cam_btn = 2131427426;
        public static final int activate_with_credential_btn = 2131427427;
        /**
         * The add*ListTxv and add*ListIconTxv ids come in text-and-icon pairs per post type.
         * addDiscussionListIconTxv (2131427432) and addDiscussionListTxv (2131427433) must each be
         * looked up by name.
         */
        public static final int addAllListLyt = 2131427431;
        public static final int addDiscussionListIconTxv = 2131427432;
        public static final int addDiscussionListTxv = 2131427433;
        public static final int addDocumentListIconTxv = 2131427434;
        public static final int addDocumentListTxv = 2131427435;
        public static final int addDocumentTxv = 2131427436;
        public static final int addFeedBtn = 2131427437;
        public static final int addIdeaListIconTxv = 2131427438;
        public static final int addIdeaListTxv = 2131427439;
        public static final int addMembersTxv = 2131427440;
        public static final int addPhotoListIconTxv = 2131427441;
        public static final int addPhotoListTxv = 2131427442;
        public static final int addPhotoTxv = 2131427443;
        public static final int addQIDLyt = 2131427444;
        public static final int addQuestionListIconTxv = 2131427445;
        public static final int addQuestionListTxv = 2131427446;
        public static final int addTagTxv = 2131427447;
        public static final int addToYourPostTxv = 2131427448;
        public static final int addVideoListIconTxv = 2131427449;
        public static final int addVideoListTxv = 2131427450;
        public static final int addVideoTxv = 2131427451;
        public static final int add_at_mention = 2131427452;
        public static final int add_attachment = 2131427453;
        public static final int add_event = 2131427454;
        public static final int add_forum_item_bottom_bar = 2131427455;
        public static final int add_forum_item_content = 2131427456;
        public static final int add_forum_item_title = 2131427457;
        public static final int add_idea = 2131427458;
        public static final int add_tag = 2131427459;
        public static final int apiUrlEdtx = 2131427471;
        public static final int api_request = 2131427472;
        public static final int api_response = 2131427473;
        /**
         * id.appbar (2131427474) and layout.appbar (2131624028) share a name but differ in value.
         * Passing one where the other is meant picks a different entry without any compile-time
         * error, since both are plain ints.
         */
        public static final int appbar = 2131427474;
        public static final int arrowIcon = 2131427476;
        public static final int article_actions_frame = 2131427477;
        public static final int article_detail_frame = 2131427478;
        public static final int article_name_txv = 2131427479;
        public static final int atMentionTxv = 2131427482;
        public static final int at_mention_list = 2131427483;
        public static final int at_mention_member_list = 2131427484;
        public static final int at_mention_zone = 2131427485;
        public static final int attachment_list = 2131427486;
        public static final int attachment_zone = 2131427487;
        public static final int authHeaderEdtx = 2131427488;
        public static final int authHeaderLabel = 2131427489;
        public static final int authenticate_webv = 2131427490;
        public static final int avatar = 2131427495;
        public static final int body = 2131427509;
        public static final int bottomActionsLyt = 2131427511;
        public static final int bottomSpace = 2131427512;
        /**
         * Three bottom_action ids with consecutive values 2131427513 to 2131427515, numbered from
         * 0.
         */
        public static final int bottom_action0 = 2131427513;
        public static final int bottom_action1 = 2131427514;
        public static final int bottom_action2 = 2131427515;
        public static final int bottom_button = 2131427516;
        public static final int btn = 2131427536;
        public static final int btn_eula_accept = 2131427537;
        public static final int btn_eula_decline = 2131427538;
        public static final int btn_privacy_accept = 2131427539;
        public static final int btn_privacy_decline = 2131427540;
        public static final int btn_profile_follow = 2131427541;
        public static final int button_panel = 2131427544;
        public static final int cancel_btn = 2131427549;
        public static final int category_txv = 2131427552;
        public static final int choose_group_btn = 2131427566;
        public static final int clear_cache_btn = 2131427569;
        /**
         * closeBtn (2131427574) and close_btn (2131427575) are two separate ids whose names differ
         * only in style. Using one in place of the other finds a different view.
         */
        public static final int closeBtn = 2131427574;
        public static final int close_btn = 2131427575;
        public static final int cloud_logo = 2131427577;
        public static final int cloud_logo2 = 2131427578;
        public static final int company_banner = 2131427582;
        public static final int company_domain = 2131427583;
        public static final int company_domain_edtx_wrapper = 2131427584;
        public static final int company_id = 2131427585;
        public static final int company_id_edtx_wrapper = 2131427586;
        public static final int company_name = 2131427587;
        public static final int connect_btn = 2131427589;
        public static final int container = 2131427591;
        public static final int content_actions_frame = 2131427595;
        public static final int content_detail_frame = 2131427597;
        public static final int content_detail_frame_fullscreen = 2131427598;
        public static final int content_edtx = 2131427599;
        public static final int content_feed_items_frame = 2131427600;
        public static final int content_frame = 2131427602;
        public static final int content_image = 2131427603;
        public static final int content_info = 2131427604;
        public static final int content_item_name_txv = 2131427605;
        public static final int content_list = 2131427606;
        public static final int content_list_place_holder = 2131427607;
        public static final int content_name = 2131427608;
        public static final int content_type_icon = 2131427610;
        public static final int content_video = 2131427611;
        public static final int continue_btn = 2131427613;
        public static final int copy_link = 2131427621;
        public static final int count_indicator = 2131427623;
        public static final int current_folder_txv = 2131427626;
        public static final int custom_loadingview = 2131427630;
        public static final int custom_progressbar = 2131427631;
        public static final int deactivate_btn = 2131427636;
        public static final int debuggerTipText = 2131427637;
        public static final int delete_item = 2131427642;
        public static final int delete_post_content_item = 2131427643;
        /**
         * Three dialog_button ids, first to third, at 2131427665 to 2131427667.
         */
        public static final int dialog_button_first = 2131427665;
        public static final int dialog_button_second = 2131427666;
        public static final int dialog_button_third = 2131427667;
        public static final int dialog_input_text = 2131427668;
        public static final int dialog_message_txv = 2131427669;
        /**
         * discussion_sort and its four children are ids; the menu holder also has discussion_sort
         * at 2131689477. The id form here is 2131427676. The idea_sort and question_sort groups
         * below follow the same pattern.
         */
        public static final int discussion_sort = 2131427676;
        public static final int discussion_sort_fewest_to_most = 2131427677;
        public static final int discussion_sort_most_to_fewest = 2131427678;
        public static final int discussion_sort_new_to_old = 2131427679;
        public static final int discussion_sort_old_to_new = 2131427680;
        /**
         * divider and divider_01 to divider_04 run 2131427682 to 2131427686. divider itself is not
         * divider_00.
         */
        public static final int divider = 2131427682;
        public static final int divider_01 = 2131427683;
        public static final int divider_02 = 2131427684;
        public static final int divider_03 = 2131427685;
        public static final int divider_04 = 2131427686;
        public static final int documents_preview_vp = 2131427687;
        public static final int downloads_count_info = 2131427688;
        public static final int downloads_count_txv = 2131427689;
        public static final int drag_handle = 2131427698;
        public static final int drawerLyt = 2131427699;
        public static final int drawer_item_icon = 2131427700;
        public static final int drawer_item_title = 2131427701;
        public static final int drawer_layout = 2131427702;
        public static final int dropdown_image = 2131427703;
        public static final int dropdown_title_txv = 2131427705;
        public static final int edit_avatar_btn = 2131427711;
        public static final int email_frequency_check_mark = 2131427715;
        public static final int email_frequency_list = 2131427716;
        public static final int email_frequency_switch = 2131427717;
        public static final int email_frequency_tv = 2131427718;
        public static final int email_frequency_weekly = 2131427719;
        public static final int empty_content_area = 2131427720;
        public static final int empty_content_hint = 2131427721;
        public static final int empty_folder_icon = 2131427722;
        public static final int empty_hint_txv = 2131427723;
        public static final int enable_fingerprint_switch = 2131427724;
        public static final int event_actions_frame = 2131427731;
        public static final int event_detail_frame = 2131427732;
        public static final int events_frame = 2131427733;
        public static final int executeBtn = 2131427734;
        public static final int fatr_bottomNavigation = 2131427742;
        public static final int fatr_responseTxv = 2131427743;
        public static final int favorite_groups_fragment = 2131427744;
        public static final int feedInputEdtx = 2131427745;
        public static final int feedInputWrapperView = 2131427746;
        /**
         * The feed_actions_* ids pair a _fab and a _tv for each post type, plus add_fab,
         * add_update_tv and background_frame. The pairs are adjacent, so the fab and tv for
         * discussion are 2131427750 and 2131427751.
         */
        public static final int feed_actions_add_fab = 2131427747;
        public static final int feed_actions_add_update_tv = 2131427748;
        public static final int feed_actions_background_frame = 2131427749;
        public static final int feed_actions_discussion_fab = 2131427750;
        public static final int feed_actions_discussion_tv = 2131427751;
        public static final int feed_actions_document_fab = 2131427752;
        public static final int feed_actions_document_tv = 2131427753;
        public static final int feed_actions_idea_fab = 2131427754;
        public static final int feed_actions_idea_tv = 2131427755;
        public static final int feed_actions_photo_fab = 2131427756;
        public static final int feed_actions_photo_tv = 2131427757;
        public static final int feed_actions_question_fab = 2131427758;
        public static final int feed_actions_question_tv = 2131427759;
        public static final int feed_actions_video_fab = 2131427760;
        public static final int feed_actions_video_tv = 2131427761;
        public static final int feed_update_edtx = 2131427762;
        /**
         * Eight fep_ ids, 2131427763 to 2131427770, sorted by the rest of each name. The first,
         * second and third PermissionTypeTxv ids are not consecutive with each other because
         * headerTxv, permissionDescTxv and permissionSeekBar sort between them.
         */
        public static final int fep_cancelBtn = 2131427763;
        public static final int fep_doneBtn = 2131427764;
        public static final int fep_firstPermissionTypeTxv = 2131427765;
        public static final int fep_headerTxv = 2131427766;
        public static final int fep_permissionDescTxv = 2131427767;
        public static final int fep_permissionSeekBar = 2131427768;
        public static final int fep_secondPermissionTypeTxv = 2131427769;
        public static final int fep_thirdPermissionTypeTxv = 2131427770;
        public static final int file_size_info = 2131427771;
        public static final int file_size_txv = 2131427772;
        public static final int fingerprint_container = 2131427777;
        public static final int fingerprint_description = 2131427778;
        public static final int fingerprint_icon = 2131427779;
        public static final int fingerprint_status = 2131427780;
        public static final int flexbox_layout = 2131427785;
        public static final int folderIcon = 2131427788;
        public static final int folderNameTxv = 2131427789;
        public static final int folder_choose = 2131427790;
        public static final int folder_choose_Btn = 2131427791;
        public static final int folder_choose_lyt = 2131427792;
        public static final int folder_create = 2131427793;
        public static final int folder_list = 2131427794;
        public static final int folder_name_bar = 2131427795;
        public static final int folder_name_txv = 2131427796;
        public static final int folder_path_parent = 2131427797;
        public static final int folder_type_imv = 2131427798;
        public static final int follow_btn = 2131427799;
        public static final int follow_count_info = 2131427800;
        public static final int follow_loading = 2131427801;
        public static final int followers_count_txv = 2131427802;
        public static final int following_count_txv = 2131427803;
        public static final int footer = 2131427804;
        public static final int footer_pagination = 2131427805;
        public static final int footer_section = 2131427806;
        public static final int forum_check = 2131427809;
        public static final int forum_item_icon = 2131427810;
        public static final int forum_item_info_txv = 2131427811;
        public static final int forum_item_title_txv = 2131427812;
        public static final int forum_name = 2131427813;
        /**
         * The fpdp_, fpip_ and fsgf_ prefixes each group ids in a run: fpdp_ at 2131427814 to
         * 2131427818, fpip_ at 2131427819 to 2131427821 and fsgf_ at 2131427826 to 2131427832.
         */
        public static final int fpdp_fileNameTxv = 2131427814;
        public static final int fpdp_fileTypeIcon = 2131427815;
        public static final int fpdp_fileTypeTxv = 2131427816;
        public static final int fpdp_removeBtn = 2131427817;
        public static final int fpdp_rootView = 2131427818;
        public static final int fpip_contentThumbnail = 2131427819;
        public static final int fpip_removeBtn = 2131427820;
        public static final int fpip_rootView = 2131427821;
        public static final int fragment_qr_code = 2131427823;
        public static final int friends_list = 2131427824;
        public static final int fsgf_cancelBtn = 2131427826;
        public static final int fsgf_doneBtn = 2131427827;
        public static final int fsgf_folderIconTxv = 2131427828;
        public static final int fsgf_folderNameTxv = 2131427829;
        public static final int fsgf_groupIconTxv = 2131427830;
        public static final int fsgf_groupNameTxv = 2131427831;
        public static final int fsgf_headerTxv = 2131427832;
        public static final int full_name_txv = 2131427833;
        public static final int fullscreen_layout = 2131427834;
        public static final int go_to_group_icon = 2131427838;
        public static final int go_to_group_txv = 2131427839;
        public static final int grey_view = 2131427843;
        /**
         * grouPinBtn (2131427845) and group_pin_btn (2131427874) are two different ids. Likewise
         * groupNavList (2131427853) and group_nav_list (2131427872) are separate.
         */
        public static final int grouPinBtn = 2131427845;
        public static final int groupActionsBtn = 2131427846;
        public static final int groupAndFolderLyt = 2131427847;
        public static final int groupDescriptionTxv = 2131427848;
        public static final int groupHeaderLyt = 2131427849;
        public static final int groupIconTxv = 2131427850;
        public static final int groupMembersTxv = 2131427851;
        public static final int groupNameTxv = 2131427852;
        public static final int groupNavList = 2131427853;
        public static final int groupNavigationHeaderTxv = 2131427854;
        public static final int groupNavigationIconTxv = 2131427855;
        public static final int groupNavigationTitleTxv = 2131427856;
        public static final int groupPhoto = 2131427857;
        public static final int groupTypeIcon = 2131427858;
        public static final int groupTypeTxv = 2131427859;
        public static final int group_and_folder_wrapper_lyt = 2131427860;
        public static final int group_choose_lyt = 2131427861;
        public static final int group_content_txv = 2131427862;
        public static final int group_description_txv = 2131427863;
        public static final int group_detail = 2131427864;
        public static final int group_detail_root = 2131427865;
        public static final int group_header = 2131427867;
        public static final int group_info = 2131427868;
        public static final int group_list = 2131427869;
        public static final int group_member_counts_txv = 2131427870;
        public static final int group_name_txv = 2131427871;
        public static final int group_nav_list = 2131427872;
        public static final int group_photo = 2131427873;
        public static final int group_pin_btn = 2131427874;
        public static final int group_type_icon = 2131427875;
        public static final int group_type_info = 2131427876;
        public static final int group_type_txv = 2131427877;
        public static final int groupsListRcv = 2131427880;
        public static final int groups_search = 2131427881;
        public static final int groups_toolbar = 2131427882;
        public static final int header = 2131427909;
        public static final int header1 = 2131427910;
        public static final int header3 = 2131427911;
        public static final int headerTxv = 2131427912;
        public static final int header_section = 2131427913;
        public static final int hide_at_mention = 2131427915;
        public static final int hide_attachment = 2131427916;
        public static final int homeDrawerHeader = 2131427921;
        public static final int home_container = 2131427922;
        public static final int horizontalSpace = 2131427924;
        public static final int hostLabel = 2131427926;
        public static final int hostTxv = 2131427927;
        public static final int ic_group_home = 2131427929;
        public static final int icon = 2131427930;
        public static final int icon_arrow = 2131427931;
        /**
         * idea_filter has seven children, from idea_filter_accepted to
         * idea_filter_under_consideration. ideas_filter (2131427947) is a different id from
         * idea_filter (2131427934), and ideas_filter also names a menu.
         */
        public static final int idea_filter = 2131427934;
        public static final int idea_filter_accepted = 2131427935;
        public static final int idea_filter_all = 2131427936;
        public static final int idea_filter_completed = 2131427937;
        public static final int idea_filter_declined = 2131427938;
        public static final int idea_filter_in_progress = 2131427939;
        public static final int idea_filter_submitted = 2131427940;
        public static final int idea_filter_under_consideration = 2131427941;
        public static final int idea_sort = 2131427942;
        public static final int idea_sort_fewest_to_most = 2131427943;
        public static final int idea_sort_most_to_fewest = 2131427944;
        public static final int idea_sort_new_to_old = 2131427945;
        public static final int idea_sort_old_to_new = 2131427946;
        public static final int ideas_filter = 2131427947;
        public static final int ideas_list = 2131427948;
        public static final int ideas_sort = 2131427949;
        public static final int image_loading_progress = 2131427954;
        public static final int image_loading_retry = 2131427955;
        public static final int image_photoview = 2131427956;
        public static final int imagesPreviewRcv = 2131427957;
        public static final int img = 2131427958;
        public static final int indentSpace = 2131427961;
        public static final int inflated_footer = 2131427962;
        public static final int inflated_header = 2131427963;
        public static final int info_comment_btn = 2131427968;
        public static final int info_comments_count_txv = 2131427969;
        public static final int info_like_btn = 2131427971;
        public static final int info_likes_count_txv = 2131427972;
        public static final int info_more_btn = 2131427973;
        public static final int info_panel = 2131427974;
        public static final int info_share_btn = 2131427975;
        public static final int instruction_1 = 2131427977;
        public static final int instruction_2 = 2131427978;
        public static final int interactive_search_result_frame = 2131427979;
        public static final int inviteBtn = 2131427981;
        public static final int invite_external_member_txv = 2131427982;
        public static final int invite_member_comment_edtx = 2131427983;
        public static final int invite_request_send = 2131427984;
        public static final int item_icon = 2131427987;
        public static final int item_name = 2131427988;
        public static final int item_title_txv = 2131427989;
        public static final int items_rcv = 2131427991;
        public static final int jam_icon_font = 2131427992;
        public static final int jam_items_list_empty = 2131427993;
        public static final int jam_post_message = 2131427994;
        /**
         * jam_quesion_filter and its three jam_question_filter_* children are declared with these
         * exact spellings. A lookup must match them exactly, because the parent's spelling differs
         * from its children's.
         */
        public static final int jam_quesion_filter = 2131427995;
        public static final int jam_question_filter_all = 2131427996;
        public static final int jam_question_filter_answered = 2131427997;
        public static final int jam_question_filter_open = 2131427998;
        public static final int kb_name_txv = 2131428001;
        /**
         * key_base_adapter_view_holder and key_feed_pin_item sit in the id holder beside view ids.
         * Their names alone do not show whether they are used as view ids or as tag keys.
         */
        public static final int key_base_adapter_view_holder = 2131428002;
        public static final int key_feed_pin_item = 2131428003;
        public static final int landingPageContainer = 2131428006;
        public static final int last_modified_time_txv = 2131428007;
        public static final int last_modifier_avatar = 2131428008;
        public static final int last_modifier_name_txv = 2131428009;
        public static final int launcher_icon = 2131428010;
        public static final int launcher_label = 2131428011;
        public static final int left_drawer_list = 2131428047;
        public static final int liker_avatar = 2131428050;
        public static final int liker_name = 2131428051;
        public static final int liker_title = 2131428052;
        public static final int likers_list = 2131428053;
        public static final int linearLayout = 2131428057;
        public static final int linear_layout = 2131428058;
        public static final int list_frame = 2131428060;
        public static final int loadingProgress = 2131428062;
        public static final int loadingView = 2131428063;
        public static final int loading_indicator = 2131428064;
        public static final int loading_panel = 2131428065;
        public static final int loading_progress = 2131428066;
        public static final int lv_profile_away = 2131428068;
        public static final int lv_profile_detail = 2131428069;
        public static final int lyt_profile_follow = 2131428070;
        public static final int mainContentFrame = 2131428072;
        public static final int mainNavItemsRcv = 2131428073;
        public static final int main_content = 2131428075;
        public static final int memberAvatar = 2131428111;
        public static final int memberNameTxv = 2131428112;
        public static final int member_avatar = 2131428113;
        public static final int member_full_name = 2131428114;
        public static final int member_invite = 2131428115;
        public static final int member_lv = 2131428116;
        public static final int member_name = 2131428117;
        public static final int member_name_edtx = 2131428118;
        public static final int member_not_found_hint = 2131428119;
        public static final int member_query = 2131428120;
        public static final int member_search_result_list = 2131428121;
        public static final int member_title = 2131428122;
        public static final int member_type = 2131428123;
        public static final int membership_btn = 2131428124;
        public static final int membership_layout = 2131428125;
        public static final int membership_loading = 2131428126;
        public static final int mesiaSizeRadioGroup = 2131428127;
        public static final int message = 2131428128;
        /**
         * Two mirror-type radio buttons and their group have consecutive values 2131428131 to
         * 2131428133, with the group sorting last.
         */
        public static final int mirrorTypeAllMembersRB = 2131428131;
        public static final int mirrorTypeSelectedMembersRB = 2131428132;
        public static final int mirrorTypeSelectionRG = 2131428133;
        public static final int mirror_group = 2131428134;
        public static final int mirror_source_txv = 2131428135;
        public static final int mirror_to_groups_txv = 2131428136;
        public static final int mirrors = 2131428137;
        public static final int mirrors_info = 2131428138;
        public static final int mirrors_info_frame = 2131428139;
        public static final int more = 2131428146;
        /**
         * The four nav_* ids at 2131428173 to 2131428176 share suffixes with the main_nav_*
         * strings but are unrelated numbers.
         */
        public static final int nav_feed = 2131428173;
        public static final int nav_groups = 2131428174;
        public static final int nav_profile = 2131428175;
        public static final int nav_tasks = 2131428176;
        public static final int navigateToBtn = 2131428177;
        public static final int navigate_up = 2131428178;
        public static final int navigation_items_rcv = 2131428184;
        public static final int next_btn = 2131428189;
        public static final int next_button = 2131428190;
        public static final int no_search_result_txv = 2131428193;
        public static final int non_fullscreen_layout = 2131428194;
        public static final int notifications = 2131428201;
        public static final int numberPicker = 2131428203;
        public static final int page_number_indicator_txv = 2131428216;
        public static final int pagination_loading = 2131428217;
        public static final int pagination_retry = 2131428218;
        public static final int pagination_text = 2131428219;
        public static final int parent_folder_name_txv = 2131428224;
        public static final int parent_folder_path_prefix = 2131428225;
        public static final int passcode = 2131428227;
        public static final int passcode_baseline = 2131428228;
        public static final int passcode_error_msg = 2131428229;
        public static final int passcode_hint_extra_msg = 2131428230;
        public static final int passcode_hint_msg = 2131428231;
        public static final int passcode_info_area = 2131428232;
        public static final int passcode_setting_frag = 2131428233;
        public static final int photo_description = 2131428240;
        public static final int pick_forum_topic = 2131428241;
        public static final int pick_img_from_gallery = 2131428242;
        public static final int pin_icon = 2131428245;
        public static final int play_control = 2131428246;
        public static final int post_document_grid_view = 2131428254;
        public static final int post_document_grid_view_lyt = 2131428255;
        public static final int post_document_item_body = 2131428256;
        public static final int post_document_item_name = 2131428257;
        public static final int post_document_item_preview = 2131428258;
        public static final int post_document_root_view = 2131428259;
        public static final int post_link_frame = 2131428260;
        public static final int previewImg = 2131428261;
        public static final int preview_error = 2131428262;
        public static final int preview_error_txv = 2131428263;
        public static final int preview_retry_btn = 2131428264;
        public static final int profile_address = 2131428265;
        public static final int profile_address_text = 2131428266;
        public static final int profile_away_alert = 2131428267;
        public static final int profile_away_alerts = 2131428268;
        public static final int profile_away_edit = 2131428269;
        public static final int profile_away_header = 2131428270;
        public static final int profile_away_header_text = 2131428271;
        public static final int profile_detail_item_arrow = 2131428272;
        public static final int profile_edit_alerts_icon = 2131428273;
        public static final int profile_email = 2131428274;
        public static final int profile_email_text = 2131428275;
        public static final int profile_follow_details = 2131428276;
        public static final int profile_followers_count = 2131428277;
        public static final int profile_following_count = 2131428278;
        public static final int profile_header = 2131428279;
        public static final int profile_image = 2131428280;
        public static final int profile_info = 2131428281;
        public static final int profile_item_icon = 2131428282;
        public static final int profile_item_title = 2131428283;
        public static final int profile_landing = 2131428284;
        public static final int profile_loading_progress = 2131428285;
        public static final int profile_manage_alerts_icon = 2131428286;
        public static final int profile_manage_away_alerts_txv = 2131428287;
        public static final int profile_name = 2131428288;
        public static final int profile_phone = 2131428289;
        public static final int profile_phone_text = 2131428290;
        public static final int profile_photo = 2131428291;
        public static final int progress_bar = 2131428292;
        public static final int qid_bottom_bar = 2131428295;
        public static final int qid_hybrid_content = 2131428296;
        public static final int qr_frame = 2131428297;
        public static final int question_list = 2131428298;
        public static final int question_sort = 2131428299;
        public static final int question_sort_fewest_to_most = 2131428300;
        public static final int question_sort_most_to_fewest = 2131428301;
        public static final int question_sort_new_to_old = 2131428302;
        public static final int question_sort_old_to_new = 2131428303;
        /**
         * Four radioBtn size ids sort large, medium, original, small, at 2131428305 to 2131428308.
         * radioBtn_gallery and radioBtn_list follow as a separate pair.
         */
        public static final int radioBtnLarge = 2131428305;
        public static final int radioBtnMedium = 2131428306;
        public static final int radioBtnOriginal = 2131428307;
        public static final int radioBtnSmall = 2131428308;
        public static final int radioBtn_gallery = 2131428309;
        public static final int radioBtn_list = 2131428310;
        public static final int radioGroup_fav_group = 2131428311;
        public static final int ratingDescTxv = 2131428312;
        public static final int ratingStarsTxv = 2131428313;
        public static final int ratingTitleTxv = 2131428314;
        public static final int reload_msg = 2131428317;
        public static final int removeBtn = 2131428318;
        public static final int remove_item = 2131428319;
        public static final int requestMethodSpinner = 2131428321;
        public static final int resetBtn = 2131428322;
        public static final int root_view = 2131428328;
        public static final int rootedTipText = 2131428329;
        public static final int sap_icon_font = 2131428337;
        public static final int search_category_layout = 2131428352;
        public static final int search_clear_btn = 2131428353;
        public static final int search_container = 2131428355;
        public static final int search_edtx = 2131428357;
        public static final int search_idea = 2131428359;
        public static final int search_result_facet_footer = 2131428363;
        public static final int search_result_facet_header = 2131428364;
        public static final int search_result_frame = 2131428365;
        public static final int search_result_group_title = 2131428366;
        public static final int search_result_icon = 2131428367;
        public static final int search_result_icon_frame = 2131428368;
        public static final int search_result_icon_tv = 2131428369;
        public static final int search_result_layout = 2131428370;
        public static final int search_result_list = 2131428371;
        public static final int search_result_title = 2131428372;
        public static final int selected = 2131428377;
        public static final int selection_icon = 2131428378;
        public static final int send_kudos = 2131428380;
        public static final int separator = 2131428382;
        public static final int server_picker = 2131428383;
        public static final int settings_frag = 2131428384;
        public static final int settings_icon = 2131428385;
        public static final int settings_section = 2131428386;
        public static final int settings_title = 2131428387;
        public static final int simple_edtx = 2131428394;
        public static final int simple_edtx_wrapper = 2131428395;
        public static final int siv_webview = 2131428397;
        public static final int skip_btn = 2131428399;
        public static final int sort_spinner = 2131428406;
        public static final int spacer = 2131428411;
        public static final int spinner = 2131428413;
        public static final int start = 2131428424;
        public static final int sub_group_icon = 2131428433;
        public static final int sub_groups_card_view = 2131428434;
        public static final int sub_groups_icon = 2131428435;
        public static final int sub_groups_view = 2131428436;
        /**
         * swipeToRefresh (2131428440) and swipe_to_refresh (2131428441) are two distinct ids.
         * webview_swipe_refresh is a third, unrelated one.
         */
        public static final int swipeToRefresh = 2131428440;
        public static final int swipe_to_refresh = 2131428441;
        public static final int switch_view_btn = 2131428442;
        public static final int sys_dev_options = 2131428443;
        public static final int tag_delete_txv = 2131428449;
        public static final int tag_input = 2131428450;
        public static final int tag_list_txv = 2131428451;
        public static final int tag_txv = 2131428458;
        public static final int tags_info = 2131428462;
        public static final int tags_info_frame = 2131428463;
        public static final int tags_list = 2131428464;
        public static final int take_img_from_camera = 2131428465;
        public static final int text = 2131428470;
        public static final int text_hint = 2131428478;
        public static final int thumbnail = 2131428488;
        public static final int thumbnailContainer = 2131428489;
        public static final int title_txv = 2131428498;
        public static final int toggle_fingerprint_btn = 2131428500;
        public static final int toolbar = 2131428501;
        public static final int tos_frag = 2131428504;
        public static final int tv_dialog_body = 2131428517;
        public static final int txv = 2131428518;
        public static final int universal_search = 2131428521;
        public static final int upload_str_txv = 2131428524;
        public static final int upload_to_txv = 2131428525;
        public static final int versions_info = 2131428527;
        public static final int versions_rcv = 2131428528;
        public static final int videoLengthLabel = 2131428530;
        public static final int videoView = 2131428531;
        public static final int video_control_frame = 2131428532;
        public static final int video_current_position = 2131428533;
        public static final int video_duration = 2131428534;
        public static final int video_loading_progress = 2131428535;
        public static final int video_progress_control = 2131428536;
        public static final int video_progress_seek_bar = 2131428537;
        public static final int views_count_info = 2131428546;
        public static final int views_count_txv = 2131428547;
        public static final int webview_swipe_refresh = 2131428550;
        public static final int whoCanMirrorLyt = 2131428552;
        public static final int whoCanMirrorMembersRcv = 2131428553;
        public static final int whoCanMirrorTxv = 2131428554;
        public static final int wv_eula = 2131428562;
        /**
         * zxing_scanner is the last id at 2131428566.
         */
        public static final int zxing_scanner = 2131428566;
        private id() {}
    }

    /**
     * Layout constants, from 2131623964 to 2131624283. Several screens have variant keys with _kt
     * or _v2 suffixes, each with its own value.
     */
    public static final class layout {
        public static final int action_view_progress = 2131623964;
        public static final int actions_item = 2131623965;
        public static final int activity_access_info = 2131623966;
        public static final int activity_add_forum_item = 2131623967;
        public static final int activity_api_test = 2131623968;
        public static final int activity_article_detail = 2131623969;
        public static final int activity_authenticate = 2131623970;
        public static final int activity_comment_of_member_invite = 2131623971;
        public static final int activity_content_comments = 2131623972;
        public static final int activity_content_detail = 2131623973;
        public static final int activity_content_detail_kt = 2131623974;
        public static final int activity_edit_mirror_permissions = 2131623975;
        public static final int activity_eula = 2131623976;
        public static final int activity_eula_and_privacy_content = 2131623977;
        public static final int activity_eula_and_privacy_statement_dialog = 2131623978;
        public static final int activity_event_detail = 2131623979;
        public static final int activity_events = 2131623980;
        public static final int activity_favorite_groups = 2131623981;
        public static final int activity_group_content_list = 2131623982;
        public static final int activity_group_detail = 2131623983;
        public static final int activity_group_detail_v2 = 2131623984;
        public static final int activity_group_landing_redirect = 2131623985;
        public static final int activity_group_members = 2131623986;
        public static final int activity_group_picker = 2131623987;
        public static final int activity_group_picker_kt = 2131623988;
        public static final int activity_group_wall = 2131623989;
        public static final int activity_groups_search = 2131623990;
        public static final int activity_home = 2131623991;
        public static final int activity_home_v2 = 2131623992;
        public static final int activity_ideas = 2131623993;
        public static final int activity_likers_list = 2131623994;
        public static final int activity_login = 2131623995;
        public static final int activity_mdm_restriction = 2131623996;
        public static final int activity_member_friends = 2131623997;
        public static final int activity_member_picker = 2131623998;
        public static final int activity_message_image = 2131623999;
        public static final int activity_my_group_settings = 2131624000;
        public static final int activity_passcode = 2131624001;
        public static final int activity_passcode_setting = 2131624002;
        public static final int activity_post_document = 2131624003;
        public static final int activity_post_document_add_item = 2131624004;
        public static final int activity_post_document_item = 2131624005;
        public static final int activity_post_documents = 2131624006;
        /**
         * Three feed-update layouts: activity_post_feed_update (2131624007), _kt (2131624008) and
         * _kt_v2 (2131624009). Which one a screen loads is decided by the caller, not by this
         * class.
         */
        public static final int activity_post_feed_update = 2131624007;
        public static final int activity_post_feed_update_kt = 2131624008;
        public static final int activity_post_feed_update_kt_v2 = 2131624009;
        public static final int activity_post_link = 2131624010;
        public static final int activity_post_media = 2131624011;
        public static final int activity_qid_detail_container = 2131624012;
        public static final int activity_qr_code = 2131624013;
        public static final int activity_qr_code_scanner = 2131624014;
        public static final int activity_qrcode_instruction = 2131624015;
        public static final int activity_question = 2131624016;
        public static final int activity_reorder_navigation = 2131624017;
        public static final int activity_search = 2131624018;
        public static final int activity_settings = 2131624019;
        public static final int activity_single_edtx_reply = 2131624020;
        public static final int activity_subgroups = 2131624021;
        public static final int activity_tag_picker = 2131624022;
        public static final int activity_terms_of_service = 2131624023;
        public static final int activity_transparent_frame = 2131624024;
        public static final int activity_update_avatar = 2131624025;
        public static final int activity_video_player = 2131624026;
        public static final int alphabet_header_item = 2131624027;
        public static final int appbar = 2131624028;
        public static final int base_webview = 2131624029;
        public static final int brand_color_toast = 2131624030;
        /**
         * The values jump here from brand_color_toast at 2131624030 to content_frame_with_toolbar
         * at 2131624033, and gaps like this recur. The numbering gives no way to enumerate every
         * layout by counting.
         */
        public static final int content_frame_with_toolbar = 2131624033;
        public static final int custom_view_button_with_image = 2131624035;
        public static final int custom_view_loading = 2131624036;
        public static final int custom_view_loading_panel = 2131624037;
        public static final int debugger_tip = 2131624038;
        public static final int dialog_media_upload_size_chooser = 2131624054;
        public static final int dialog_number_picker = 2131624055;
        public static final int dialog_rating_reminder = 2131624056;
        public static final int dialog_single_choice = 2131624057;
        public static final int email_frequency_item = 2131624058;
        public static final int favorite_groups_toolbar = 2131624059;
        public static final int feed_actions_menu = 2131624060;
        public static final int feed_pin_item = 2131624061;
        public static final int fingerprint_dialog_container = 2131624062;
        public static final int fingerprint_dialog_content = 2131624063;
        public static final int forum_check_item = 2131624064;
        public static final int forum_item = 2131624065;
        public static final int forum_list_item = 2131624066;
        public static final int fragment_action_sheet = 2131624067;
        public static final int fragment_activate_via_company_id = 2131624068;
        public static final int fragment_activate_with_credential = 2131624069;
        public static final int fragment_api_test_response = 2131624070;
        public static final int fragment_article_meta_info = 2131624071;
        public static final int fragment_base_feed_hybrid = 2131624072;
        public static final int fragment_base_webview = 2131624073;
        public static final int fragment_content_image = 2131624074;
        public static final int fragment_content_list = 2131624075;
        public static final int fragment_content_meta_info = 2131624076;
        public static final int fragment_content_video = 2131624077;
        public static final int fragment_edit_permission = 2131624078;
        public static final int fragment_folder_list = 2131624079;
        public static final int fragment_group_info = 2131624080;
        public static final int fragment_group_navigation = 2131624081;
        public static final int fragment_image = 2131624082;
        public static final int fragment_info_panel = 2131624083;
        public static final int fragment_interactive_search = 2131624084;
        public static final int fragment_member_friendship_list = 2131624085;
        public static final int fragment_member_picker = 2131624086;
        public static final int fragment_mirrors_info = 2131624087;
        public static final int fragment_multiple_media_preview = 2131624088;
        public static final int fragment_passcode = 2131624089;
        public static final int fragment_passcode_setup_complete = 2131624090;
        public static final int fragment_passcode_setup_init = 2131624091;
        public static final int fragment_post_document_preview = 2131624092;
        public static final int fragment_post_forum_bottom_bar = 2131624093;
        public static final int fragment_post_image_preview = 2131624094;
        public static final int fragment_profile_landing = 2131624095;
        public static final int fragment_qr_code_scanner = 2131624096;
        public static final int fragment_select_group_and_folder = 2131624097;
        public static final int fragment_tags_info = 2131624098;
        public static final int fragment_text_input_dialog = 2131624099;
        public static final int fragment_unfollow_dialog = 2131624100;
        public static final int group_content_item = 2131624101;
        public static final int group_detail_header = 2131624102;
        public static final int group_item = 2131624103;
        public static final int group_nav_item = 2131624104;
        public static final int group_navigation_header_item = 2131624105;
        public static final int group_navigation_item = 2131624106;
        public static final int groups_toolbar = 2131624107;
        public static final int header_home_group_feed = 2131624108;
        public static final int home_drawer_footer = 2131624109;
        public static final int home_drawer_header = 2131624110;
        public static final int interactive_search_item = 2131624113;
        public static final int item_who_cam_mirror_member = 2131624114;
        public static final int launcher_widget = 2131624115;
        /**
         * A larger gap occurs here, from launcher_widget at 2131624115 to liker_item at
         * 2131624175. It doesn't affect lookups, which always go by name.
         */
        public static final int liker_item = 2131624175;
        public static final int loading_panel = 2131624176;
        public static final int media_preview_add = 2131624191;
        public static final int media_preview_item = 2131624192;
        public static final int member_friendship_item = 2131624193;
        public static final int member_list_item = 2131624194;
        public static final int mirror_list_item = 2131624195;
        public static final int multiple_horizontal_buttons_dialog = 2131624225;
        public static final int name_with_remove_item = 2131624226;
        public static final int navigation_drawer_item = 2131624227;
        public static final int new_subgroup_item = 2131624228;
        public static final int pagination_footer_with_error_handling = 2131624244;
        public static final int profile_away_alert_item = 2131624245;
        public static final int profile_header = 2131624246;
        public static final int profile_landing_item = 2131624247;
        public static final int progress_bar_dialog = 2131624248;
        public static final int qid_bottom_bar = 2131624249;
        public static final int reorder_navigation_item = 2131624250;
        public static final int role_membership_action_item = 2131624251;
        public static final int rooted_tip = 2131624252;
        public static final int settings_fragment_footer = 2131624256;
        public static final int simple_dropdown_item_2lines = 2131624257;
        public static final int simple_edit_text_dialog = 2131624258;
        public static final int simple_list_group_item = 2131624259;
        public static final int simple_list_item_1 = 2131624260;
        public static final int single_choice_item = 2131624261;
        public static final int subgroup_item = 2131624262;
        public static final int tag_item = 2131624264;
        public static final int tag_list_item = 2131624265;
        /**
         * The last three layout keys are toolbar (2131624281), toolbar_with_search_view and
         * toolbar_with_spinner. id.toolbar (2131428501) is a different number.
         */
        public static final int toolbar = 2131624281;
        public static final int toolbar_with_search_view = 2131624282;
        public static final int toolbar_with_spinner = 2131624283;
        private layout() {}
    }

    /**
     * Menu constants at 2131689472 to 2131689497. Many names also exist as ids, such as search
     * (menu 2131689491, drawable 2131231155), so the holder class must be right.
     */
    public static final class menu {
        public static final int add_event = 2131689472;
        public static final int api_request_response = 2131689473;
        public static final int choose_folder = 2131689474;
        public static final int content_list = 2131689475;
        public static final int detail = 2131689476;
        public static final int discussion_sort = 2131689477;
        public static final int drawer_view = 2131689478;
        public static final int event_detail = 2131689479;
        public static final int feed_post_action = 2131689480;
        public static final int group_overview = 2131689481;
        public static final int ideas_filter = 2131689482;
        public static final int ideas_list = 2131689483;
        public static final int ideas_sort = 2131689484;
        public static final int member_invite = 2131689485;
        public static final int menu_bar = 2131689486;
        public static final int question = 2131689487;
        public static final int question_filter = 2131689488;
        public static final int question_sort = 2131689489;
        public static final int save = 2131689490;
        public static final int search = 2131689491;
        public static final int send = 2131689492;
        public static final int send_kudos = 2131689493;
        public static final int share = 2131689494;
        public static final int single_loading_indicator = 2131689495;
        public static final int sys_dev_options = 2131689496;
        public static final int upload = 2131689497;
        private menu() {}
    }

    /**
     * A single mipmap key, ic_launcher, at 2131755008.
     */
    public static final class mipmap {
        public static final int ic_launcher = 2131755008;
        private mipmap() {}
    }

    /**
     * Two plurals keys at 2131820544 and 2131820545. They live apart from the string holder, so a
     * plurals lookup and a string lookup are not interchangeable even for similar names.
     */
    public static final class plurals {
        public static final int msg_files_are_uploading = 2131820544;
        public static final int msg_files_upload_complete = 2131820545;
        private plurals() {}
    }

    /**
     * String constants, from 2131951643 to 2131952405, sorted by name with gaps. The int is the
     * key only; no text is stored in this class.
     */
    public static final class string {
        public static final int achievements = 2131951643;
        public static final int action_accept = 2131951644;
        public static final int action_cancel_invite = 2131951645;
        public static final int action_continue = 2131951646;
        public static final int action_create_question = 2131951647;
        public static final int action_decline = 2131951648;
        public static final int action_join_group = 2131951649;
        public static final int action_leave_group = 2131951650;
        public static final int action_like = 2131951651;
        public static final int action_make_group_admin = 2131951652;
        public static final int action_more = 2131951653;
        public static final int action_no_thanks = 2131951654;
        public static final int action_rate_now = 2131951655;
        public static final int action_remove_from_group = 2131951656;
        public static final int action_remove_group_admin = 2131951657;
        public static final int action_reset = 2131951658;
        public static final int action_save = 2131951659;
        public static final int action_search = 2131951660;
        public static final int action_share = 2131951661;
        public static final int actions = 2131951662;
        public static final int activate = 2131951663;
        public static final int activate_via_camera = 2131951664;
        public static final int activate_with_credential = 2131951665;
        public static final int add = 2131951666;
        public static final int add_comment = 2131951667;
        public static final int add_members = 2131951668;
        public static final int add_more_dot = 2131951669;
        public static final int add_more_files = 2131951670;
        public static final int add_reply = 2131951671;
        public static final int add_tags = 2131951672;
        public static final int add_task = 2131951673;
        public static final int admin = 2131951674;
        public static final int admin_require_change_password = 2131951675;
        public static final int all_notifications = 2131951676;
        /**
         * Gaps such as the one between admin_require_change_password (2131951675) and answers
         * (2131951678) mean the values cannot be counted to find a neighbour.
         */
        public static final int answers = 2131951678;
        public static final int app_name = 2131951679;
        public static final int at_me = 2131951681;
        public static final int authorize = 2131951682;
        public static final int away = 2131951683;
        public static final int away_alerts = 2131951684;
        public static final int back = 2131951685;
        public static final int best_answer = 2131951686;
        public static final int blog = 2131951687;
        public static final int business_records = 2131951690;
        public static final int calendar_events = 2131951691;
        public static final int calendar_sync_authority = 2131951692;
        public static final int calendar_task = 2131951693;
        public static final int calendar_view = 2131951694;
        public static final int camera = 2131951702;
        public static final int camera_not_available = 2131951703;
        public static final int cancel = 2131951704;
        public static final int cannot_handle_qrcode = 2131951705;
        public static final int change_passcode = 2131951706;
        public static final int choose = 2131951711;
        public static final int choose_a_folder = 2131951712;
        public static final int choose_a_group = 2131951713;
        public static final int close_drawer = 2131951715;
        public static final int comment = 2131951716;
        public static final int comments = 2131951717;
        public static final int company = 2131951736;
        public static final int company_domain_hint = 2131951737;
        public static final int company_id_hint = 2131951738;
        public static final int compressing = 2131951739;
        public static final int confirm_delete = 2131951740;
        public static final int connect = 2131951741;
        public static final int content = 2131951742;
        public static final int content_folder_path_up_level_text = 2131951743;
        public static final int content_uri = 2131951744;
        public static final int copy_link = 2131951745;
        public static final int copyright = 2131951747;
        public static final int create_event = 2131951748;
        public static final int create_folder = 2131951749;
        public static final int create_qid_successful = 2131951750;
        public static final int deactivate = 2131951751;
        public static final int debugger_found = 2131951752;
        public static final int default_web_client_id = 2131951753;
        public static final int delete = 2131951754;
        public static final int directory = 2131951755;
        public static final int discussion_title_hint = 2131951756;
        public static final int discussions = 2131951757;
        public static final int document = 2131951758;
        public static final int done = 2131951759;
        public static final int download = 2131951760;
        public static final int downloads = 2131951761;
        public static final int edit_event = 2131951762;
        public static final int edit_permissions = 2131951763;
        public static final int edit_task = 2131951764;
        public static final int ellipsis = 2131951765;
        public static final int email = 2131951766;
        public static final int email_frequency_daily = 2131951767;
        public static final int email_frequency_immediate = 2131951768;
        public static final int email_frequency_weekly = 2131951769;
        public static final int email_notifications = 2131951770;
        public static final int enable_fingerprint = 2131951771;
        public static final int enable_push_notifications = 2131951772;
        public static final int end_user_license_agreement = 2131951773;
        public static final int enter_alpha_numeric_characters_only = 2131951774;
        public static final int enter_file_name = 2131951775;
        public static final int enter_numeric_characters_only = 2131951776;
        public static final int error_cannot_upload_as_image = 2131951777;
        public static final int error_cannot_upload_as_non_image = 2131951778;
        public static final int error_cannot_upload_as_non_video = 2131951779;
        public static final int error_cannot_upload_as_video = 2131951780;
        public static final int error_company_domain_invalid = 2131951781;
        public static final int error_document_load = 2131951782;
        public static final int error_download_file = 2131951783;
        public static final int error_file_did_not_uploaded_to_this_post = 2131951784;
        public static final int error_file_not_uploaded = 2131951785;
        public static final int error_group_no_access = 2131951786;
        public static final int error_invalid_qrcode = 2131951788;
        public static final int error_no_network = 2131951789;
        public static final int error_noapp_support = 2131951790;
        public static final int error_passcode_setup = 2131951791;
        public static final int error_repeating_numbers = 2131951792;
        public static final int error_sequential_numbers = 2131951793;
        public static final int error_too_many_requests = 2131951794;
        public static final int error_undefined = 2131951795;
        /**
         * The eula_and_privacy_statement_dialog body is split into five numbered part keys, where
         * parts 02 and 04 carry _highlight. Sorting by the numbered prefix keeps them in reading
         * order, 2131951796 to 2131951800.
         */
        public static final int eula_and_privacy_statement_dialog_body_part_01 = 2131951796;
        public static final int eula_and_privacy_statement_dialog_body_part_02_highlight = 2131951797;
        public static final int eula_and_privacy_statement_dialog_body_part_03 = 2131951798;
        public static final int eula_and_privacy_statement_dialog_body_part_04_highlight = 2131951799;
        public static final int eula_and_privacy_statement_dialog_body_part_05 = 2131951800;
        public static final int eula_and_privacy_statement_dialog_title = 2131951801;
        public static final int eula_btn_i_agree = 2131951802;
        public static final int eula_btn_i_decline = 2131951803;
        public static final int eula_decline_dialog_msg = 2131951804;
        public static final int event_delete_confirmation = 2131951805;
        public static final int event_deleted_successfully = 2131951806;
        public static final int event_detail = 2131951807;
        public static final int event_uri = 2131951808;
        public static final int events = 2131951809;
        public static final int existing_photo_or_video = 2131951810;
        public static final int external_url_warning = 2131951812;
        public static final int favorites = 2131951818;
        public static final int feed = 2131951820;
        public static final int feed_message_hint = 2131951821;
        public static final int feed_message_missing = 2131951822;
        public static final int feed_message_success = 2131951823;
        public static final int feed_post_title = 2131951824;
        public static final int feed_updates = 2131951825;
        public static final int file = 2131951826;
        public static final int file_size = 2131951827;
        public static final int filter_accepted = 2131951828;
        public static final int filter_all = 2131951829;
        public static final int filter_all_questions = 2131951830;
        public static final int filter_answered_questions = 2131951831;
        public static final int filter_by = 2131951832;
        public static final int filter_by_title = 2131951833;
        public static final int filter_completed = 2131951834;
        public static final int filter_declined = 2131951835;
        public static final int filter_in_progress = 2131951836;
        public static final int filter_open_questions = 2131951837;
        public static final int filter_submitted = 2131951838;
        public static final int filter_under_consideration = 2131951839;
        public static final int find_favorite_group = 2131951840;
        public static final int fingerprint_description = 2131951841;
        public static final int fingerprint_hint = 2131951842;
        public static final int fingerprint_not_recognized = 2131951843;
        public static final int fingerprint_success = 2131951844;
        public static final int firebase_database_url = 2131951845;
        public static final int folder_title = 2131951846;
        public static final int follow = 2131951847;
        public static final int followers = 2131951848;
        public static final int following = 2131951849;
        /**
         * The format_* keys run from format_answers_count (2131951850) to format_who_can_mirror
         * (2131951867), a block of eighteen consecutive values.
         */
        public static final int format_answers_count = 2131951850;
        public static final int format_away_alert = 2131951851;
        public static final int format_comments_count = 2131951852;
        public static final int format_date = 2131951853;
        public static final int format_date_long = 2131951854;
        public static final int format_date_with_time = 2131951855;
        public static final int format_date_without_year = 2131951856;
        public static final int format_follow_count = 2131951857;
        public static final int format_likes_count = 2131951858;
        public static final int format_members_count = 2131951859;
        public static final int format_page_number = 2131951860;
        public static final int format_people_count = 2131951861;
        public static final int format_time_hours = 2131951862;
        public static final int format_time_minutes = 2131951863;
        public static final int format_uploading_multiple_files = 2131951864;
        public static final int format_views_count = 2131951865;
        public static final int format_votes_count = 2131951866;
        public static final int format_who_can_mirror = 2131951867;
        public static final int forums = 2131951868;
        public static final int forward_slash_separator = 2131951869;
        public static final int gallery = 2131951870;
        public static final int gcm_defaultSenderId = 2131951871;
        public static final int gcm_register_retry_hint = 2131951872;
        public static final int generate_qr_code = 2131951873;
        public static final int go = 2131951874;
        public static final int go_to_group = 2131951875;
        public static final int go_to_subgroup = 2131951876;
        public static final int google_api_key = 2131951877;
        public static final int google_app_id = 2131951878;
        public static final int google_crash_reporting_api_key = 2131951879;
        public static final int google_storage_bucket = 2131951880;
        public static final int group = 2131951881;
        public static final int group_access_information = 2131951882;
        public static final int group_external = 2131951883;
        public static final int group_filter_by_name = 2131951884;
        public static final int group_home = 2131951885;
        public static final int group_information = 2131951886;
        public static final int group_private = 2131951887;
        public static final int group_public = 2131951888;
        public static final int groups = 2131951889;
        public static final int groups_sort_email_frequency = 2131951890;
        public static final int groups_sort_following = 2131951891;
        public static final int groups_sort_last_activity = 2131951892;
        public static final int groups_sort_name = 2131951893;
        public static final int home = 2131951895;
        /**
         * The icon_* string keys, from icon_add_photo 2131951896 to icon_view 2131951954, are
         * separate from the drawable icons. icon_group_* entries in particular are strings, not
         * drawables.
         */
        public static final int icon_add_photo = 2131951896;
        public static final int icon_blank_tag = 2131951897;
        public static final int icon_camera = 2131951898;
        public static final int icon_cancel_invite = 2131951899;
        public static final int icon_default_group = 2131951901;
        public static final int icon_delete = 2131951902;
        public static final int icon_document = 2131951903;
        public static final int icon_download = 2131951904;
        public static final int icon_email = 2131951905;
        public static final int icon_five_star = 2131951906;
        public static final int icon_folder = 2131951907;
        public static final int icon_folder_blank = 2131951908;
        public static final int icon_gallery = 2131951909;
        public static final int icon_globe = 2131951910;
        public static final int icon_group = 2131951911;
        public static final int icon_group_content = 2131951912;
        public static final int icon_group_discussions = 2131951913;
        public static final int icon_group_events = 2131951914;
        public static final int icon_group_feed = 2131951915;
        public static final int icon_group_forums = 2131951916;
        public static final int icon_group_ideas = 2131951917;
        public static final int icon_group_knowledge_base = 2131951918;
        public static final int icon_group_messages = 2131951919;
        public static final int icon_group_overview = 2131951920;
        public static final int icon_group_pending_approval = 2131951921;
        public static final int icon_group_private = 2131951922;
        public static final int icon_group_public = 2131951923;
        public static final int icon_group_questions = 2131951924;
        public static final int icon_group_settings = 2131951925;
        public static final int icon_hamburger_menu = 2131951926;
        public static final int icon_jam_group_external = 2131951927;
        public static final int icon_jam_group_sub_external = 2131951928;
        public static final int icon_jam_group_sub_private = 2131951929;
        public static final int icon_jam_group_sub_public = 2131951930;
        public static final int icon_jam_info = 2131951931;
        public static final int icon_jam_qr = 2131951932;
        public static final int icon_join_group = 2131951933;
        public static final int icon_leave_group = 2131951934;
        public static final int icon_link = 2131951935;
        public static final int icon_locked = 2131951936;
        public static final int icon_make_group_admin = 2131951937;
        public static final int icon_material_email = 2131951938;
        public static final int icon_material_exit_to_app = 2131951939;
        public static final int icon_material_group_add = 2131951940;
        public static final int icon_material_info = 2131951941;
        public static final int icon_material_link = 2131951942;
        public static final int icon_mirror = 2131951943;
        public static final int icon_mirror_permission = 2131951944;
        public static final int icon_move = 2131951945;
        public static final int icon_open_folder = 2131951946;
        public static final int icon_person_placeholder = 2131951947;
        public static final int icon_pin = 2131951948;
        public static final int icon_remove_from_group = 2131951949;
        public static final int icon_remove_group_admin = 2131951950;
        public static final int icon_tag_delete = 2131951951;
        public static final int icon_upload = 2131951952;
        public static final int icon_video = 2131951953;
        public static final int icon_view = 2131951954;
        public static final int idea_title_hint = 2131951955;
        public static final int ideas = 2131951956;
        public static final int indicator_best_answer = 2131951957;
        public static final int indicator_no_answer = 2131951958;
        public static final int indicator_no_comment = 2131951959;
        public static final int input_valid_keyword_hint = 2131951960;
        public static final int instruction_qrcode_step1 = 2131951961;
        public static final int instruction_qrcode_step2 = 2131951962;
        public static final int instruction_qrcode_step3 = 2131951963;
        public static final int invite = 2131951964;
        public static final int invite_external_member = 2131951965;
        public static final int invite_external_member_comment = 2131951966;
        public static final int is_away = 2131951967;
        public static final int jump_to = 2131951969;
        public static final int knowledge_base = 2131951970;
        public static final int kudo_sent = 2131951971;
        public static final int large = 2131951972;
        public static final int like = 2131952020;
        public static final int likes = 2131952021;
        public static final int link_copied = 2131952022;
        public static final int list_view = 2131952023;
        public static final int load_more_content = 2131952024;
        public static final int loading_dot_dot = 2131952025;
        /**
         * The nine main_nav_* keys are consecutive from 2131952026 to 2131952034, from feed to
         * tasks in name order.
         */
        public static final int main_nav_feed = 2131952026;
        public static final int main_nav_groups = 2131952027;
        public static final int main_nav_home_page = 2131952028;
        public static final int main_nav_knowledge_base = 2131952029;
        public static final int main_nav_notifications = 2131952030;
        public static final int main_nav_private_msg = 2131952031;
        public static final int main_nav_profile = 2131952032;
        public static final int main_nav_scan_qr_code = 2131952033;
        public static final int main_nav_tasks = 2131952034;
        public static final int manage_away_alerts = 2131952035;
        public static final int max_upload_size = 2131952056;
        public static final int media_description_hint = 2131952057;
        public static final int media_not_available = 2131952058;
        public static final int medium = 2131952059;
        public static final int member = 2131952060;
        public static final int member_picker_hint = 2131952061;
        public static final int member_type_group_admin = 2131952062;
        public static final int member_type_owner = 2131952063;
        public static final int members = 2131952064;
        public static final int mention = 2131952065;
        public static final int menu_filter = 2131952066;
        public static final int menu_sort = 2131952067;
        public static final int message_unread_hint = 2131952068;
        public static final int middle_dot_separator = 2131952069;
        public static final int mirror = 2131952070;
        public static final int mirror_permissions = 2131952071;
        public static final int mirror_private_group = 2131952072;
        public static final int mirror_to = 2131952073;
        public static final int mirror_type_everyone_hint = 2131952074;
        public static final int mirror_type_selected_members_hint = 2131952075;
        public static final int move = 2131952076;
        public static final int move_to = 2131952077;
        /**
         * The msg_* keys form the largest run here, 2131952078 to 2131952139. Name order puts
         * msg_passcode_failed_once before msg_passcode_failed_times.
         */
        public static final int msg_action_cancelled_confirm = 2131952078;
        public static final int msg_action_complete = 2131952079;
        public static final int msg_activate_redirect = 2131952080;
        public static final int msg_add_to_your_post = 2131952081;
        public static final int msg_avatar_uploaded = 2131952082;
        public static final int msg_click_retry = 2131952083;
        public static final int msg_content_delete_confirmation = 2131952084;
        public static final int msg_deactivate_confirm = 2131952085;
        public static final int msg_download_application = 2131952086;
        public static final int msg_download_complete = 2131952087;
        public static final int msg_empty_content = 2131952088;
        public static final int msg_empty_folder = 2131952089;
        public static final int msg_enter_the_same_passcode_to_confirm = 2131952090;
        public static final int msg_following_nobody = 2131952091;
        public static final int msg_following_succeeded = 2131952092;
        public static final int msg_gcm_register_failed = 2131952093;
        public static final int msg_go_to_sap_jam = 2131952094;
        public static final int msg_hint_share_an_update_within_company = 2131952095;
        public static final int msg_hint_share_an_update_within_group = 2131952096;
        public static final int msg_invalid_google_play_service = 2131952097;
        public static final int msg_invitation_cancelled = 2131952098;
        public static final int msg_invitation_send = 2131952099;
        public static final int msg_is_no_longer_admin = 2131952100;
        public static final int msg_is_no_longer_member = 2131952101;
        public static final int msg_is_now_admin = 2131952102;
        public static final int msg_item_not_found = 2131952103;
        public static final int msg_jam_under_maintenance = 2131952104;
        public static final int msg_joined_group = 2131952105;
        public static final int msg_leave_group_confirm = 2131952106;
        public static final int msg_left_group = 2131952107;
        public static final int msg_mdm = 2131952108;
        public static final int msg_mdm_restriction = 2131952109;
        public static final int msg_multiple_media_limit_reached = 2131952110;
        public static final int msg_new_passcode_set = 2131952111;
        public static final int msg_new_private_messages = 2131952112;
        public static final int msg_new_updates = 2131952113;
        public static final int msg_no_items = 2131952114;
        public static final int msg_nobody_followed = 2131952115;
        public static final int msg_nobody_found = 2131952116;
        public static final int msg_passcode_failed_once = 2131952117;
        public static final int msg_passcode_failed_times = 2131952118;
        public static final int msg_passcode_managing_policy = 2131952119;
        public static final int msg_permission_denied = 2131952120;
        public static final int msg_permission_request = 2131952121;
        public static final int msg_post_successfully = 2131952122;
        public static final int msg_post_text_not_supported = 2131952123;
        public static final int msg_qr_code_retry = 2131952124;
        public static final int msg_rating_reminder = 2131952125;
        public static final int msg_request_failed = 2131952126;
        public static final int msg_searched_no_result = 2131952127;
        public static final int msg_set_6_digit_passcode = 2131952128;
        public static final int msg_set_6_digit_passcode_enforced = 2131952129;
        public static final int msg_set_a_passcode_for_extra_security = 2131952130;
        public static final int msg_set_complex_passcode_enforced = 2131952131;
        public static final int msg_skip_and_setup_later = 2131952132;
        public static final int msg_successfully_deleted = 2131952133;
        public static final int msg_try_again = 2131952134;
        public static final int msg_unfollow_succeed = 2131952135;
        public static final int msg_unsupported_url = 2131952136;
        public static final int msg_upload_successfully = 2131952137;
        public static final int msg_verify_passcode = 2131952138;
        public static final int msg_you_can_now_view_the_post = 2131952139;
        public static final int my_group_settings = 2131952175;
        public static final int navigate_to = 2131952176;
        public static final int navigate_to_dot_dot_dot = 2131952177;
        public static final int next = 2131952178;
        public static final int no_file_to_upload = 2131952179;
        public static final int not_found = 2131952180;
        public static final int notification_channel_primary = 2131952181;
        public static final int notification_count_99 = 2131952182;
        public static final int notifications = 2131952183;
        public static final int notify_all_followers = 2131952184;
        public static final int old_passcode_hint = 2131952185;
        public static final int open_drawer = 2131952186;
        public static final int open_with = 2131952187;
        public static final int original = 2131952189;
        public static final int overview = 2131952190;
        /**
         * Three password_* error keys, 2131952191 to 2131952193, sit beside the passcode ones but
         * have a separate prefix.
         */
        public static final int password_consecutive_characters_ascending_descending_order_error = 2131952191;
        public static final int password_consecutive_repeating_characters_error = 2131952192;
        public static final int password_length_must_be_8_to_12 = 2131952193;
        public static final int pending = 2131952199;
        public static final int pending_approval = 2131952200;
        public static final int permission_denied = 2131952201;
        public static final int permission_deny = 2131952202;
        /**
         * The permission_* keys cover levels (full, hidden, limited, read_only) and per-level doc
         * and wiki descriptions. Not every level has both: hidden has only a wiki description and
         * read_only only a doc one.
         */
        public static final int permission_full = 2131952203;
        public static final int permission_full_doc_desc = 2131952204;
        public static final int permission_full_wiki_desc = 2131952205;
        public static final int permission_hidden = 2131952206;
        public static final int permission_hidden_wiki_desc = 2131952207;
        public static final int permission_limited = 2131952208;
        public static final int permission_limited_doc_desc = 2131952209;
        public static final int permission_limited_wiki_desc = 2131952210;
        public static final int permission_read_only = 2131952211;
        public static final int permission_read_only_doc_desc = 2131952212;
        public static final int permissions = 2131952213;
        public static final int personal_message = 2131952214;
        public static final int photo = 2131952215;
        public static final int photo_or_video = 2131952216;
        public static final int post = 2131952217;
        public static final int pref_calendar_sync_category = 2131952218;
        /**
         * The pref_key_* constants are consecutive from 2131952219 to 2131952242. Each is an int
         * key for a string, so comparing two of these ints compares keys, not the texts they name.
         */
        public static final int pref_key_accent_color = 2131952219;
        public static final int pref_key_app_icon_url = 2131952220;
        public static final int pref_key_banner_bg_color = 2131952221;
        public static final int pref_key_banner_text_color = 2131952222;
        public static final int pref_key_change_passcode = 2131952223;
        public static final int pref_key_company_banner_image_url = 2131952224;
        public static final int pref_key_eula = 2131952225;
        public static final int pref_key_filing_number = 2131952226;
        public static final int pref_key_foreground_timer_time_left = 2131952227;
        public static final int pref_key_has_custom_color = 2131952228;
        public static final int pref_key_instance_name = 2131952229;
        public static final int pref_key_legal_documents = 2131952230;
        public static final int pref_key_link_color = 2131952231;
        public static final int pref_key_menu_bar = 2131952232;
        public static final int pref_key_navigation_order = 2131952233;
        public static final int pref_key_other_settings = 2131952234;
        public static final int pref_key_passcode = 2131952235;
        public static final int pref_key_privacy = 2131952236;
        public static final int pref_key_push_notification = 2131952237;
        public static final int pref_key_server_navigation_order = 2131952238;
        public static final int pref_key_switch_passcode = 2131952239;
        public static final int pref_key_sync_events = 2131952240;
        public static final int pref_key_sync_tasks = 2131952241;
        public static final int pref_key_toggle_fingerprint = 2131952242;
        public static final int pref_screen = 2131952243;
        public static final int preparing = 2131952244;
        public static final int preparing_files = 2131952245;
        public static final int preparing_image = 2131952246;
        public static final int preparing_video = 2131952247;
        public static final int privacy_btn_i_agree = 2131952248;
        public static final int privacy_btn_i_decline = 2131952249;
        public static final int privacy_statement = 2131952250;
        public static final int private_messages = 2131952251;
        public static final int profile = 2131952252;
        public static final int project_id = 2131952253;
        public static final int qr_code = 2131952254;
        public static final int question_content_hint = 2131952255;
        public static final int question_title_hint = 2131952256;
        public static final int questions = 2131952257;
        public static final int reload_msg = 2131952258;
        public static final int rename_file = 2131952259;
        public static final int replies = 2131952260;
        public static final int reset_order_confirmation = 2131952261;
        public static final int retry = 2131952262;
        public static final int rooted_device_found = 2131952263;
        public static final int search_all = 2131952264;
        public static final int search_comments = 2131952265;
        public static final int search_content = 2131952266;
        public static final int search_forums = 2131952267;
        public static final int search_groups = 2131952268;
        public static final int search_kb = 2131952269;
        public static final int search_people = 2131952271;
        public static final int see_all_br = 2131952272;
        public static final int see_all_comments = 2131952273;
        public static final int see_all_content = 2131952274;
        public static final int see_all_events = 2131952275;
        public static final int see_all_forums = 2131952276;
        public static final int see_all_groups = 2131952277;
        public static final int see_all_kb = 2131952278;
        public static final int see_all_messages = 2131952279;
        public static final int see_all_people = 2131952280;
        public static final int see_all_tasks = 2131952281;
        public static final int select_a_group = 2131952282;
        public static final int send_invite_request = 2131952283;
        public static final int send_kudo = 2131952284;
        public static final int set_passcode = 2131952285;
        public static final int settings = 2131952286;
        public static final int settings_btn_clear_cache = 2131952287;
        public static final int settings_msg_cache_cleared = 2131952288;
        public static final int settings_msg_clear_cache_confirmation = 2131952289;
        public static final int settings_title_calendar_sync = 2131952290;
        public static final int settings_title_eula = 2131952291;
        public static final int settings_title_filing_number = 2131952292;
        public static final int settings_title_legal_documents = 2131952293;
        public static final int settings_title_menu_bar = 2131952294;
        public static final int settings_title_notification = 2131952295;
        public static final int settings_title_other_settings = 2131952296;
        public static final int settings_title_passcode = 2131952297;
        public static final int settings_title_passcode_settings = 2131952298;
        public static final int settings_title_privacy = 2131952299;
        public static final int settings_title_push_notifications = 2131952300;
        public static final int share_link = 2131952301;
        public static final int show_more = 2131952302;
        /**
         * The single_* keys (answer, comment, like, people, view, vote) at 2131952303 to
         * 2131952308 pair by name with plural-form strings elsewhere in this class. The two forms
         * are separate strings here, not a plurals entry.
         */
        public static final int single_answer = 2131952303;
        public static final int single_comment = 2131952304;
        public static final int single_like = 2131952305;
        public static final int single_people = 2131952306;
        public static final int single_view = 2131952307;
        public static final int single_vote = 2131952308;
        public static final int small = 2131952309;
        /**
         * The sort_* keys include sort_a2z (2131952310) and sort_z2a (2131952321) at opposite
         * ends, with the direction pairs for answers, comments and votes sorted between them.
         */
        public static final int sort_a2z = 2131952310;
        public static final int sort_by = 2131952311;
        public static final int sort_by_colon = 2131952312;
        public static final int sort_fewest2most_answers = 2131952313;
        public static final int sort_fewest2most_comments = 2131952314;
        public static final int sort_fewest2most_votes = 2131952315;
        public static final int sort_most2fewest_answers = 2131952316;
        public static final int sort_most2fewest_comments = 2131952317;
        public static final int sort_most2fewest_votes = 2131952318;
        public static final int sort_new2old = 2131952319;
        public static final int sort_old2new = 2131952320;
        public static final int sort_z2a = 2131952321;
        public static final int subgroups = 2131952323;
        public static final int switch_view = 2131952324;
        public static final int sync_account_type = 2131952325;
        public static final int tags = 2131952326;
        public static final int task_detail = 2131952327;
        public static final int tasks = 2131952328;
        public static final int terms_of_service = 2131952329;
        public static final int text_update = 2131952330;
        public static final int time_just_now = 2131952331;
        /**
         * The title_* keys run 2131952332 to 2131952373 and are the last large block before the
         * final strings.
         */
        public static final int title_achievements = 2131952332;
        public static final int title_add_discussion = 2131952333;
        public static final int title_add_idea = 2131952334;
        public static final int title_additional_info = 2131952335;
        public static final int title_answering_question = 2131952336;
        public static final int title_ask_question = 2131952337;
        public static final int title_choose_existing = 2131952338;
        public static final int title_deleting = 2131952339;
        public static final int title_discussion = 2131952340;
        public static final int title_discussion_detail = 2131952341;
        public static final int title_existing_photo_or_video = 2131952342;
        public static final int title_exporting = 2131952343;
        public static final int title_idea = 2131952344;
        public static final int title_idea_detail = 2131952345;
        public static final int title_likers = 2131952346;
        public static final int title_mdm = 2131952347;
        public static final int title_mirroring = 2131952348;
        public static final int title_mirrors = 2131952349;
        public static final int title_moving = 2131952350;
        public static final int title_new_passcode_confirmed = 2131952351;
        public static final int title_new_photo = 2131952352;
        public static final int title_new_video = 2131952353;
        public static final int title_permission_denied = 2131952354;
        public static final int title_photo_upload = 2131952355;
        public static final int title_post_document_to_jam = 2131952356;
        public static final int title_post_link = 2131952357;
        public static final int title_post_link_to_jam = 2131952358;
        public static final int title_profile_photo = 2131952359;
        public static final int title_question = 2131952360;
        public static final int title_question_detail = 2131952361;
        public static final int title_rating_reminder = 2131952362;
        public static final int title_reply = 2131952363;
        public static final int title_saving = 2131952364;
        public static final int title_set_a_passcode = 2131952365;
        public static final int title_unsupported_qr_code = 2131952366;
        public static final int title_upload_complete = 2131952367;
        public static final int title_upload_size = 2131952368;
        public static final int title_uploading = 2131952369;
        public static final int title_version_item = 2131952370;
        public static final int title_versions = 2131952371;
        public static final int title_video_upload = 2131952372;
        public static final int title_wall = 2131952373;
        public static final int top_level = 2131952374;
        public static final int turn_passcode_off = 2131952375;
        public static final int turn_passcode_on = 2131952376;
        public static final int type_answer_hint = 2131952377;
        public static final int type_comment_hint = 2131952378;
        public static final int undo = 2131952379;
        public static final int unfollow = 2131952380;
        public static final int unicode_bullet_divider = 2131952381;
        public static final int universal_search_hint = 2131952382;
        public static final int unlike = 2131952383;
        public static final int unlock_passcode_hint = 2131952384;
        public static final int unread = 2131952385;
        public static final int upload = 2131952386;
        public static final int upload_failed = 2131952387;
        public static final int upload_new_version = 2131952388;
        public static final int upload_to = 2131952389;
        public static final int uploading_file = 2131952390;
        public static final int uploading_files = 2131952391;
        public static final int uploading_image = 2131952392;
        public static final int uploading_video = 2131952393;
        public static final int video = 2131952394;
        public static final int video_not_available = 2131952395;
        public static final int view_all_sub_groups = 2131952396;
        public static final int view_comments = 2131952397;
        public static final int view_group_information = 2131952398;
        public static final int view_mirror_source = 2131952399;
        public static final int views = 2131952400;
        public static final int vote = 2131952401;
        public static final int votes = 2131952402;
        public static final int wall_comment = 2131952403;
        public static final int who_can_mirror = 2131952404;
        public static final int wiki = 2131952405;
        /**
         * Private constructor; wiki at 2131952405 is the last string constant.
         */
        private string() {}
    }

    /**
     * Style constants, where an underscore stands for a nesting step in the name, as in
     * AppTheme_Home_Splash (2132017165) under AppTheme_Home (2132017164). Only the naming shows
     * the nesting; the int values don't link parent to child.
     */
    public static final class style {
        public static final int AppTheme = 2132017160;
        public static final int AppTheme_AppBarOverlay = 2132017161;
        public static final int AppTheme_Dialog = 2132017162;
        public static final int AppTheme_GreenTint = 2132017163;
        public static final int AppTheme_Home = 2132017164;
        public static final int AppTheme_Home_Splash = 2132017165;
        public static final int AppTheme_PopupOverlay = 2132017166;
        public static final int AppTheme_Transparent = 2132017167;
        public static final int Base_AppTheme = 2132017173;
        public static final int Base_AppTheme_Dialog = 2132017174;
        public static final int BorderlessButton = 2132017390;
        public static final int BorderlessButton_Dialog = 2132017391;
        public static final int BorderlessButton_Dialog_Blue = 2132017392;
        public static final int BorderlessButton_Small = 2132017393;
        public static final int BorderlessButton_Tiny = 2132017394;
        public static final int CustomAppbar = 2132017398;
        public static final int CustomButton = 2132017399;
        public static final int CustomButton_Greyscale = 2132017400;
        public static final int CustomButton_Light = 2132017401;
        public static final int CustomButton_LightWithBorder = 2132017402;
        public static final int CustomDrawerArrowStyle = 2132017403;
        public static final int CustomEditText = 2132017404;
        public static final int CustomHeadSpinner = 2132017405;
        public static final int CustomMenuTextStyle = 2132017406;
        public static final int CustomProgressBar = 2132017407;
        public static final int CustomSwitch = 2132017408;
        public static final int CustomToolbar = 2132017409;
        public static final int FeedMenuFABLabel = 2132017411;
        public static final int FeedMenuFABLabelBase = 2132017412;
        public static final int FeedPostToolbarButton = 2132017413;
        public static final int FeedPostToolbarSeparator = 2132017414;
        public static final int FixedFeedMenuFAB = 2132017415;
        public static final int FixedFeedMenuFABMini = 2132017416;
        /**
         * The JamTextAppearance family has a base key and eleven descendants at 2132017417 to
         * 2132017428, for example ButtonText_Emphasized under ButtonText.
         */
        public static final int JamTextAppearance = 2132017417;
        public static final int JamTextAppearance_ButtonText = 2132017418;
        public static final int JamTextAppearance_ButtonText_Emphasized = 2132017419;
        public static final int JamTextAppearance_EditText = 2132017420;
        public static final int JamTextAppearance_EditText_Hint = 2132017421;
        public static final int JamTextAppearance_Header1 = 2132017422;
        public static final int JamTextAppearance_Header2 = 2132017423;
        public static final int JamTextAppearance_Link = 2132017424;
        public static final int JamTextAppearance_MetaText = 2132017425;
        public static final int JamTextAppearance_MetaText_Tiny = 2132017426;
        public static final int JamTextAppearance_Paragraph = 2132017427;
        public static final int JamTextAppearance_Paragraph_Emphasized = 2132017428;
        public static final int NumericButton = 2132017439;
        public static final int PasscodeKeyboardButton = 2132017440;
        /**
         * dialog_style (2132018036) and fadeInOut (2132018037) sort after the capitalised names,
         * so their values jump well past PasscodeKeyboardButton at 2132017440.
         */
        public static final int dialog_style = 2132018036;
        public static final int fadeInOut = 2132018037;
        private style() {}
    }

    /**
     * Pairs each attribute array with index constants for positions in it. The array values are
     * copies of attr constants; the index constants are plain literals that the compiler does not
     * tie to the arrays, so the two must be kept in step by hand.
     */
    public static final class styleable {
        /**
         * Each index constant is named array-name underscore attribute-name and gives that
         * attribute's position. DynamicHeightImageView_dhi_ratio is 0 because dhi_ratio is the
         * only element of DynamicHeightImageView.
         */
        public static final int DynamicHeightImageView_dhi_ratio = 0;
        /**
         * The three IOLButton indices follow the array's element order. IOLButton_iolbtn_text is
         * 1, and IOLButton[1] is attr.iolbtn_text, 2130969155; reordering the array without
         * renumbering these would return the wrong attribute.
         */
        public static final int IOLButton_iolbtn_imgSrc = 0;
        public static final int IOLButton_iolbtn_text = 1;
        public static final int IOLButton_iolbtn_tintColor = 2;
        /**
         * The one-element arrays each have a single index of 0: IconTextView, NumberImageView and
         * TintProgressBar work like DynamicHeightImageView.
         */
        public static final int IconTextView_icon_font_type_face = 0;
        public static final int NumberImageView_niv_number = 0;
        public static final int TintProgressBar_tpb_tintColor = 0;
        /**
         * Unlike the index constants, these arrays are not compile-time constants. They are
         * created when styleable is first initialized, and their elements come from the attr
         * holder, e.g. DynamicHeightImageView holds 2130968912.
         */
        public static final int[] DynamicHeightImageView = new int[] {
                AppResources.attr.dhi_ratio };
        /**
         * Element order here is the contract with the index constants above: imgSrc at 0, text at
         * 1, tintColor at 2.
         */
        public static final int[] IOLButton = new int[] {
                AppResources.attr.iolbtn_imgSrc, AppResources.attr.iolbtn_text,
                AppResources.attr.iolbtn_tintColor };
        public static final int[] IconTextView = new int[] {
                AppResources.attr.icon_font_type_face };
        public static final int[] NumberImageView = new int[] {
                AppResources.attr.niv_number };
        public static final int[] TintProgressBar = new int[] {
                AppResources.attr.tpb_tintColor };

        /**
         * Private so styleable holds only its static arrays and indices.
         */
        private styleable() {}
    }

    /**
     * The xml holder has seven constants at 2132213760 to 2132213767. The value 2132213764 is
     * absent, between file_paths and launcher_appwidget_info.
     */
    public static final class xml {
        public static final int app_restrictions = 2132213760;
        public static final int cal_authenticator = 2132213761;
        public static final int cal_syncadapter = 2132213762;
        public static final int file_paths = 2132213763;
        public static final int launcher_appwidget_info = 2132213765;
        public static final int passcode_setting_preference = 2132213766;
        public static final int settings_preference = 2132213767;
        /**
         * Private constructor for the last holder.
         */
        private xml() {}
    }

}
