/*
 * Holds a flat table of 643 named int constants and nothing else: no state, no methods, and no
 * instances. Every value shares the upper half 0x7f08, and the lower half counts up by one from
 * 0x0000 to 0x0282 in declaration order. So the n-th field, counting from zero, holds 0x7f080000 +
 * n, and no two fields share a value. Names are sorted by character code, so every name starting
 * with an uppercase letter comes before every lowercase one, and digits, uppercase letters and
 * underscores are compared one character at a time. Each field is a static final int set from a
 * literal, which makes it a compile-time constant that the Java compiler copies into any class
 * reading it, so a changed value only reaches callers once they are recompiled.
 */
package cn.valleria.color;

/**
 * Dollar signs are legal in Java identifiers, so R$id is an ordinary top-level class here and
 * callers must spell its name with the dollar sign. Being final, it cannot be subclassed; together
 * with the private constructor at the end, that leaves its static fields as the only way to use
 * it.
 */
public final class R$id {
  /**
   * First entry, with lower half 0x0000, so every later value is this one plus the field's
   * zero-based position. Because the values are constant expressions, they can serve as case
   * labels in a switch, and since all 643 differ, no two labels drawn from this table can collide.
   */
  public static final int ALT = 0x7f080000;

  /**
   * Names are grouped only by sort order, not by meaning: this entry sits between ALT and BOTH
   * solely because of their spelling.
   */
  public static final int BLOCK = 0x7f080001;

  public static final int BOTH = 0x7f080002;

  /**
   * Java identifiers are case-sensitive, so BOTTOM and bottom are separate fields with unrelated
   * values, 0x7f080003 here against 0x7f080079 for the lowercase one. Code comparing against one
   * will not match the other.
   */
  public static final int BOTTOM = 0x7f080003;

  public static final int BOTTOM_END = 0x7f080004;

  public static final int BOTTOM_START = 0x7f080005;

  public static final int CTRL = 0x7f080006;

  /**
   * CellAccessoryStyle names follow CTRL because sorting uses character codes: the second letters
   * compare 'T' (0x54) against 'e' (0x65), and the uppercase T sorts first.
   */
  public static final int CellAccessoryStyleDisclosureIndicator = 0x7f080007;

  public static final int CellAccessoryStyleNone = 0x7f080008;

  public static final int CellAccessoryStyleSwitchButton = 0x7f080009;

  public static final int CellSelectionStyleDefault = 0x7f08000a;

  public static final int CellSelectionStyleNone = 0x7f08000b;

  /**
   * Mixed-case names such as this one still count as uppercase-initial for ordering, so they fall
   * in the block before every all-lowercase name.
   */
  public static final int CropOverlayView = 0x7f08000c;

  public static final int CropProgressBar = 0x7f08000d;

  public static final int FUNCTION = 0x7f08000e;

  public static final int FixedBehind = 0x7f08000f;

  public static final int FixedFront = 0x7f080010;

  public static final int ImageView_image = 0x7f080011;

  public static final int LEFT = 0x7f080012;

  public static final int META = 0x7f080013;

  public static final int MatchLayout = 0x7f080014;

  /**
   * NONE here (0x7f080015) and none further down (0x7f080190) are distinct constants; the same
   * split applies to NORMAL/normal, LEFT/left, RIGHT/right and TOP/top.
   */
  public static final int NONE = 0x7f080015;

  public static final int NORMAL = 0x7f080016;

  public static final int RIGHT = 0x7f080017;

  public static final int SELECT = 0x7f080018;

  public static final int SHIFT = 0x7f080019;

  public static final int SYM = 0x7f08001a;

  /**
   * Scale (0x7f08001b) and scale (0x7f0801e5) differ only in the case of their first letter, yet
   * they sit far apart in the table, because the uppercase S sorts among the 33 uppercase-initial
   * names and the lowercase s sorts near the end.
   */
  public static final int Scale = 0x7f08001b;

  public static final int TOP = 0x7f08001c;

  public static final int TOP_END = 0x7f08001d;

  public static final int TOP_START = 0x7f08001e;

  public static final int TRIANGLE = 0x7f08001f;

  public static final int Translate = 0x7f080020;

  /**
   * First lowercase-initial name. Its value 0x7f080021 has lower half 0x21, which is 33, so
   * exactly 33 uppercase-initial names precede it, occupying positions 0 through 32.
   */
  public static final int about_app_logo_imageview = 0x7f080021;

  public static final int about_app_name_textview = 0x7f080022;

  public static final int about_cell_converter = 0x7f080023;

  public static final int about_cell_member = 0x7f080024;

  public static final int about_cell_privacy = 0x7f080025;

  public static final int about_cell_rate = 0x7f080026;

  public static final int about_cell_share_app = 0x7f080027;

  public static final int about_cell_user_terms = 0x7f080028;

  public static final int about_cell_version = 0x7f080029;

  public static final int about_copyright_panel = 0x7f08002a;

  public static final int about_my_works = 0x7f08002b;

  public static final int accessibility_action_clickable_span = 0x7f08002c;

  /**
   * The 32 custom-action constants run from _0 to _31 and take the contiguous range 0x7f08002d to
   * 0x7f08004c, but in text order rather than numeric order. No fixed offset from _0 reaches _n:
   * _0 + 1 is _1 (0x7f08002e), but _0 + 2 is _10 (0x7f08002f), not _2.
   */
  public static final int accessibility_custom_action_0 = 0x7f08002d;

  public static final int accessibility_custom_action_1 = 0x7f08002e;

  /**
   * _10 follows _1 directly because, after the shared prefix, '1' is compared first and the longer
   * name sorts after its own prefix. _10 through _19 therefore take 0x7f08002f to 0x7f080038
   * before _2 appears.
   */
  public static final int accessibility_custom_action_10 = 0x7f08002f;

  public static final int accessibility_custom_action_11 = 0x7f080030;

  public static final int accessibility_custom_action_12 = 0x7f080031;

  public static final int accessibility_custom_action_13 = 0x7f080032;

  public static final int accessibility_custom_action_14 = 0x7f080033;

  public static final int accessibility_custom_action_15 = 0x7f080034;

  public static final int accessibility_custom_action_16 = 0x7f080035;

  public static final int accessibility_custom_action_17 = 0x7f080036;

  public static final int accessibility_custom_action_18 = 0x7f080037;

  public static final int accessibility_custom_action_19 = 0x7f080038;

  /**
   * _2 lands at 0x7f080039, after all ten of _10.._19. Likewise _3 (0x7f080044) comes after
   * _20.._29 and _30/_31, and _4 through _9 then follow consecutively up to 0x7f08004c.
   */
  public static final int accessibility_custom_action_2 = 0x7f080039;

  public static final int accessibility_custom_action_20 = 0x7f08003a;

  public static final int accessibility_custom_action_21 = 0x7f08003b;

  public static final int accessibility_custom_action_22 = 0x7f08003c;

  public static final int accessibility_custom_action_23 = 0x7f08003d;

  public static final int accessibility_custom_action_24 = 0x7f08003e;

  public static final int accessibility_custom_action_25 = 0x7f08003f;

  public static final int accessibility_custom_action_26 = 0x7f080040;

  public static final int accessibility_custom_action_27 = 0x7f080041;

  public static final int accessibility_custom_action_28 = 0x7f080042;

  public static final int accessibility_custom_action_29 = 0x7f080043;

  public static final int accessibility_custom_action_3 = 0x7f080044;

  public static final int accessibility_custom_action_30 = 0x7f080045;

  public static final int accessibility_custom_action_31 = 0x7f080046;

  public static final int accessibility_custom_action_4 = 0x7f080047;

  public static final int accessibility_custom_action_5 = 0x7f080048;

  public static final int accessibility_custom_action_6 = 0x7f080049;

  public static final int accessibility_custom_action_7 = 0x7f08004a;

  public static final int accessibility_custom_action_8 = 0x7f08004b;

  public static final int accessibility_custom_action_9 = 0x7f08004c;

  /**
   * action0 sorts before action_add because '0' (0x30) is lower than '_' (0x5f).
   */
  public static final int action0 = 0x7f08004d;

  public static final int action_add = 0x7f08004e;

  public static final int action_bar = 0x7f08004f;

  public static final int action_bar_activity_content = 0x7f080050;

  public static final int action_bar_container = 0x7f080051;

  public static final int action_bar_root = 0x7f080052;

  public static final int action_bar_spinner = 0x7f080053;

  public static final int action_bar_subtitle = 0x7f080054;

  public static final int action_bar_title = 0x7f080055;

  public static final int action_container = 0x7f080056;

  public static final int action_context_bar = 0x7f080057;

  public static final int action_divider = 0x7f080058;

  public static final int action_favorite = 0x7f080059;

  public static final int action_image = 0x7f08005a;

  public static final int action_menu_divider = 0x7f08005b;

  public static final int action_menu_presenter = 0x7f08005c;

  public static final int action_menu_search = 0x7f08005d;

  public static final int action_mode_bar = 0x7f08005e;

  public static final int action_mode_bar_stub = 0x7f08005f;

  public static final int action_mode_close_button = 0x7f080060;

  public static final int action_my_favorite = 0x7f080061;

  public static final int action_save = 0x7f080062;

  public static final int action_search = 0x7f080063;

  public static final int action_share_or_update = 0x7f080064;

  public static final int action_text = 0x7f080065;

  public static final int action_update = 0x7f080066;

  public static final int actions = 0x7f080067;

  public static final int activity_chooser_view_content = 0x7f080068;

  public static final int activity_code_ed_1 = 0x7f080069;

  /**
   * adBanner_container precedes add because the third characters compare 'B' (0x42) against 'd'
   * (0x64), and the uppercase letter wins regardless of the rest of either name.
   */
  public static final int adBanner_container = 0x7f08006a;

  public static final int add = 0x7f08006b;

  public static final int adsRl = 0x7f08006c;

  public static final int alertTitle = 0x7f08006d;

  public static final int all = 0x7f08006e;

  public static final int always = 0x7f08006f;

  public static final int arrow_icon = 0x7f080070;

  public static final int async = 0x7f080071;

  public static final int attachPopupContainer = 0x7f080072;

  public static final int auto = 0x7f080073;

  public static final int background = 0x7f080074;

  public static final int beginning = 0x7f080075;

  public static final int bless_list_item_content_textView = 0x7f080076;

  public static final int bless_list_item_separator = 0x7f080077;

  public static final int blocking = 0x7f080078;

  /**
   * Lowercase counterpart of BOTTOM. The names after it, bottomIcon, bottomPopupContainer,
   * bottomRl and bottom_bar, follow in the order 'I' < 'P' < 'R' < '_', which is why the
   * underscore-joined name comes last.
   */
  public static final int bottom = 0x7f080079;

  public static final int bottomIcon = 0x7f08007a;

  public static final int bottomPopupContainer = 0x7f08007b;

  public static final int bottomRl = 0x7f08007c;

  public static final int bottom_bar = 0x7f08007d;

  public static final int bottom_tab_layout = 0x7f08007e;

  public static final int bottonText = 0x7f08007f;

  public static final int btn_addFolder = 0x7f080080;

  public static final int btn_delete = 0x7f080081;

  public static final int buttonPanel = 0x7f080082;

  public static final int buttonsContainer = 0x7f080083;

  public static final int cancel_action = 0x7f080084;

  public static final int cancel_button = 0x7f080085;

  public static final int category_detail_list = 0x7f080086;

  public static final int cell_accessory_container = 0x7f080087;

  public static final int cell_accessory_switch_button = 0x7f080088;

  public static final int cell_container_view = 0x7f080089;

  public static final int cell_detail_textView = 0x7f08008a;

  public static final int cell_disclosure_indicator = 0x7f08008b;

  public static final int cell_imageView = 0x7f08008c;

  public static final int cell_leftTitle_containView = 0x7f08008d;

  public static final int cell_subtitle_textView = 0x7f08008e;

  public static final int cell_textView = 0x7f08008f;

  public static final int cell_top_separator_view = 0x7f080090;

  /**
   * center is followed by centerCrop, centerInside, centerPopupContainer and then
   * center_horizontal/center_vertical: a shorter name sorts before any longer name it prefixes,
   * and uppercase continuations sort before the underscore.
   */
  public static final int center = 0x7f080091;

  public static final int centerCrop = 0x7f080092;

  public static final int centerInside = 0x7f080093;

  public static final int centerPopupContainer = 0x7f080094;

  public static final int center_horizontal = 0x7f080095;

  public static final int center_vertical = 0x7f080096;

  public static final int check_view = 0x7f080097;

  public static final int checkbox = 0x7f080098;

  public static final int checked = 0x7f080099;

  /**
   * chip (0x7f08009a) is directly followed by chip1, chip2 and chip3 at 0x9b, 0x9c and 0x9d, then
   * chip_group at 0x9e, because digits sort below the underscore.
   */
  public static final int chip = 0x7f08009a;

  public static final int chip1 = 0x7f08009b;

  public static final int chip2 = 0x7f08009c;

  public static final int chip3 = 0x7f08009d;

  public static final int chip_group = 0x7f08009e;

  public static final int chronometer = 0x7f08009f;

  public static final int clear_text = 0x7f0800a0;

  public static final int clip_horizontal = 0x7f0800a1;

  public static final int clip_vertical = 0x7f0800a2;

  public static final int collapseActionView = 0x7f0800a3;

  public static final int collapseAll = 0x7f0800a4;

  /**
   * The color_detail_ entries are contiguous from 0x7f0800a5 to 0x7f0800a9, ordered by suffix:
   * colorView, hex, hsv, rgb, share_button.
   */
  public static final int color_detail_colorView = 0x7f0800a5;

  public static final int color_detail_hex = 0x7f0800a6;

  public static final int color_detail_hsv = 0x7f0800a7;

  public static final int color_detail_rgb = 0x7f0800a8;

  public static final int color_detail_share_button = 0x7f0800a9;

  public static final int color_item_list = 0x7f0800aa;

  public static final int color_list_item_colorView = 0x7f0800ab;

  public static final int color_list_item_description_textView = 0x7f0800ac;

  public static final int color_list_item_name_textView = 0x7f0800ad;

  public static final int color_list_item_value_textView = 0x7f0800ae;

  public static final int color_picker_view = 0x7f0800af;

  public static final int color_work_null_list_info_textView = 0x7f0800b0;

  public static final int confirm_button = 0x7f0800b1;

  public static final int container = 0x7f0800b2;

  public static final int content = 0x7f0800b3;

  public static final int contentPanel = 0x7f0800b4;

  public static final int converter_cell_hsv = 0x7f0800b5;

  public static final int converter_cmyk_editText = 0x7f0800b6;

  public static final int converter_color_view = 0x7f0800b7;

  public static final int converter_hex_editText = 0x7f0800b8;

  public static final int converter_lab_editText = 0x7f0800b9;

  public static final int converter_rgb_editText = 0x7f0800ba;

  public static final int coordinator = 0x7f0800bb;

  public static final int copy = 0x7f0800bc;

  public static final int create_work = 0x7f0800bd;

  /**
   * The create_work_ family runs from 0x7f0800bd to 0x7f0800c9 without interruption: create_work,
   * then et_1 and text, then the five tv entries each followed by its _text partner.
   */
  public static final int create_work_et_1 = 0x7f0800be;

  public static final int create_work_text = 0x7f0800bf;

  /**
   * Each tv_n is immediately followed by tv_n_text, because "tv_1" is a prefix of "tv_1_text" and
   * both sort before "tv_2". The values alternate: tv_n is 0x7f0800c0 + 2(n - 1) and tv_n_text is
   * one more, so tv_3 is 0x7f0800c4 and tv_3_text is 0x7f0800c5.
   */
  public static final int create_work_tv_1 = 0x7f0800c0;

  public static final int create_work_tv_1_text = 0x7f0800c1;

  public static final int create_work_tv_2 = 0x7f0800c2;

  public static final int create_work_tv_2_text = 0x7f0800c3;

  public static final int create_work_tv_3 = 0x7f0800c4;

  public static final int create_work_tv_3_text = 0x7f0800c5;

  public static final int create_work_tv_4 = 0x7f0800c6;

  public static final int create_work_tv_4_text = 0x7f0800c7;

  public static final int create_work_tv_5 = 0x7f0800c8;

  public static final int create_work_tv_5_text = 0x7f0800c9;

  public static final int cropImageView = 0x7f0800ca;

  public static final int crop_image_menu_crop = 0x7f0800cb;

  public static final int crop_image_menu_flip = 0x7f0800cc;

  public static final int crop_image_menu_flip_horizontally = 0x7f0800cd;

  public static final int crop_image_menu_flip_vertically = 0x7f0800ce;

  public static final int crop_image_menu_rotate_left = 0x7f0800cf;

  public static final int crop_image_menu_rotate_right = 0x7f0800d0;

  public static final int custom = 0x7f0800d1;

  public static final int customPanel = 0x7f0800d2;

  public static final int cut = 0x7f0800d3;

  public static final int date_picker_actions = 0x7f0800d4;

  public static final int decor_content_parent = 0x7f0800d5;

  public static final int default_activity_button = 0x7f0800d6;

  public static final int default_browser = 0x7f0800d7;

  public static final int design_bottom_sheet = 0x7f0800d8;

  public static final int design_menu_item_action_area = 0x7f0800d9;

  public static final int design_menu_item_action_area_stub = 0x7f0800da;

  public static final int design_menu_item_text = 0x7f0800db;

  public static final int design_navigation_view = 0x7f0800dc;

  /**
   * Same alternating layout as create_work: detail_work_tv_n is 0x7f0800dd + 2(n - 1) and its
   * _text partner is one higher, so detail_work_tv_5 is 0x7f0800e5 and detail_work_tv_5_text is
   * 0x7f0800e6.
   */
  public static final int detail_work_tv_1 = 0x7f0800dd;

  public static final int detail_work_tv_1_text = 0x7f0800de;

  public static final int detail_work_tv_2 = 0x7f0800df;

  public static final int detail_work_tv_2_text = 0x7f0800e0;

  public static final int detail_work_tv_3 = 0x7f0800e1;

  public static final int detail_work_tv_3_text = 0x7f0800e2;

  public static final int detail_work_tv_4 = 0x7f0800e3;

  public static final int detail_work_tv_4_text = 0x7f0800e4;

  public static final int detail_work_tv_5 = 0x7f0800e5;

  public static final int detail_work_tv_5_text = 0x7f0800e6;

  public static final int details_label = 0x7f0800e7;

  public static final int device_code_cell_copy = 0x7f0800e8;

  public static final int device_code_cell_info = 0x7f0800e9;

  public static final int dialog_button = 0x7f0800ea;

  public static final int dialog_cancel = 0x7f0800eb;

  public static final int dialog_confirm = 0x7f0800ec;

  public static final int dialog_fileName = 0x7f0800ed;

  public static final int disableHome = 0x7f0800ee;

  /**
   * Single-digit suffixes happen to sort numerically, so donate_button_1 through _6 take
   * consecutive values 0x7f0800ef to 0x7f0800f4, and _n equals _1 + (n - 1).
   */
  public static final int donate_button_1 = 0x7f0800ef;

  public static final int donate_button_2 = 0x7f0800f0;

  public static final int donate_button_3 = 0x7f0800f1;

  public static final int donate_button_4 = 0x7f0800f2;

  public static final int donate_button_5 = 0x7f0800f3;

  public static final int donate_button_6 = 0x7f0800f4;

  public static final int donate_imageView = 0x7f0800f5;

  public static final int drawerContentContainer = 0x7f0800f6;

  public static final int drawerLayout = 0x7f0800f7;

  public static final int dropdown_menu = 0x7f0800f8;

  public static final int edit_query = 0x7f0800f9;

  public static final int end = 0x7f0800fa;

  public static final int end_padder = 0x7f0800fb;

  public static final int enterAlways = 0x7f0800fc;

  public static final int enterAlwaysCollapsed = 0x7f0800fd;

  public static final int et_hex = 0x7f0800fe;

  public static final int et_input = 0x7f0800ff;

  public static final int et_user_email = 0x7f080100;

  public static final int et_user_feedback = 0x7f080101;

  public static final int exitUntilCollapsed = 0x7f080102;

  public static final int expandAll = 0x7f080103;

  public static final int expand_activities_button = 0x7f080104;

  public static final int expanded_menu = 0x7f080105;

  public static final int fade = 0x7f080106;

  public static final int file_photo_recycle_view = 0x7f080107;

  public static final int fill = 0x7f080108;

  public static final int fill_horizontal = 0x7f080109;

  public static final int fill_vertical = 0x7f08010a;

  public static final int filled = 0x7f08010b;

  public static final int finger_color = 0x7f08010c;

  public static final int fitCenter = 0x7f08010d;

  public static final int fitToContents = 0x7f08010e;

  public static final int fixed = 0x7f08010f;

  public static final int floating = 0x7f080110;

  public static final int forever = 0x7f080111;

  public static final int fullPopupContainer = 0x7f080112;

  public static final int ghost_view = 0x7f080113;

  public static final int ghost_view_holder = 0x7f080114;

  public static final int gone = 0x7f080115;

  public static final int group_divider = 0x7f080116;

  public static final int group_item_list = 0x7f080117;

  public static final int hex_layout = 0x7f080118;

  public static final int hideable = 0x7f080119;

  public static final int hierarchy = 0x7f08011a;

  public static final int home = 0x7f08011b;

  public static final int homeAsUp = 0x7f08011c;

  public static final int icon = 0x7f08011d;

  public static final int icon_group = 0x7f08011e;

  public static final int idiom_detail_list_item_key = 0x7f08011f;

  public static final int idiom_detail_list_item_value = 0x7f080120;

  public static final int idiom_list = 0x7f080121;

  public static final int idiom_list_info_textView = 0x7f080122;

  public static final int idiom_search_listView = 0x7f080123;

  public static final int idiom_search_searchView = 0x7f080124;

  public static final int idiom_search_segmented = 0x7f080125;

  /**
   * The five suffixed segmented entries follow alphabetical order (first, fourth, fuzzy, second,
   * third), not ordinal order. idiom_search_segmented_second (0x7f080129) therefore lies two above
   * _first (0x7f080126), with _fourth and _fuzzy between them.
   */
  public static final int idiom_search_segmented_first = 0x7f080126;

  public static final int idiom_search_segmented_fourth = 0x7f080127;

  public static final int idiom_search_segmented_fuzzy = 0x7f080128;

  public static final int idiom_search_segmented_second = 0x7f080129;

  public static final int idiom_search_segmented_third = 0x7f08012a;

  public static final int ifRoom = 0x7f08012b;

  public static final int image = 0x7f08012c;

  public static final int image_color_imageView = 0x7f08012d;

  public static final int image_color_listView = 0x7f08012e;

  public static final int image_detail_header_imageView = 0x7f08012f;

  public static final int image_detail_listView = 0x7f080130;

  public static final int img_finger = 0x7f080131;

  public static final int info = 0x7f080132;

  public static final int isexpand = 0x7f080133;

  public static final int italic = 0x7f080134;

  public static final int item_touch_helper_previous_elevation = 0x7f080135;

  /**
   * iv_1 precedes iv_back because '1' (0x31) is lower than any letter. The same rule puts tv_1,
   * tv_2, view_1 and view_2 ahead of their lettered siblings.
   */
  public static final int iv_1 = 0x7f080136;

  public static final int iv_back = 0x7f080137;

  public static final int iv_finish = 0x7f080138;

  public static final int iv_image = 0x7f080139;

  public static final int iv_more = 0x7f08013a;

  public static final int iv_tab_icon = 0x7f08013b;

  public static final int kk_subtitle_subtitle = 0x7f08013c;

  public static final int kk_subtitle_title = 0x7f08013d;

  public static final int label = 0x7f08013e;

  public static final int labeled = 0x7f08013f;

  public static final int largeLabel = 0x7f080140;

  public static final int left = 0x7f080141;

  /**
   * line1 (0x7f080142) and line3 (0x7f080143) are adjacent values; linearLayout follows at
   * 0x7f080144 because digits sort below lowercase letters.
   */
  public static final int line1 = 0x7f080142;

  public static final int line3 = 0x7f080143;

  public static final int linearLayout = 0x7f080144;

  public static final int listMode = 0x7f080145;

  public static final int list_item = 0x7f080146;

  public static final int list_item_kkcell = 0x7f080147;

  public static final int ll_1 = 0x7f080148;

  public static final int ll_content = 0x7f080149;

  public static final int ll_feedback = 0x7f08014a;

  public static final int ll_tap = 0x7f08014b;

  public static final int ll_update_click = 0x7f08014c;

  public static final int ll_work_list = 0x7f08014d;

  public static final int ll_works_color = 0x7f08014e;

  public static final int main_container = 0x7f08014f;

  public static final int masked = 0x7f080150;

  public static final int media_actions = 0x7f080151;

  public static final int member_app_logo_imageView = 0x7f080152;

  public static final int member_button_change_payment = 0x7f080153;

  public static final int member_cell_expired = 0x7f080154;

  public static final int member_cell_purchase_1 = 0x7f080155;

  public static final int member_cell_purchase_2 = 0x7f080156;

  public static final int member_cell_purchase_3 = 0x7f080157;

  public static final int member_cell_restore = 0x7f080158;

  public static final int member_cell_status = 0x7f080159;

  public static final int member_home_activity_code_submit = 0x7f08015a;

  public static final int member_home_menu_activity_code = 0x7f08015b;

  public static final int member_home_menu_device_code = 0x7f08015c;

  public static final int member_home_menu_transfer_power = 0x7f08015d;

  public static final int member_home_transfer_power_submit = 0x7f08015e;

  public static final int member_pro_description = 0x7f08015f;

  public static final int member_term_button = 0x7f080160;

  public static final int member_term_container = 0x7f080161;

  public static final int member_text_payment = 0x7f080162;

  public static final int menu_action_share = 0x7f080163;

  public static final int message = 0x7f080164;

  public static final int middle = 0x7f080165;

  public static final int mini = 0x7f080166;

  public static final int month_grid = 0x7f080167;

  public static final int month_navigation_bar = 0x7f080168;

  public static final int month_navigation_fragment_toggle = 0x7f080169;

  public static final int month_navigation_next = 0x7f08016a;

  public static final int month_navigation_previous = 0x7f08016b;

  public static final int month_title = 0x7f08016c;

  public static final int more_cell_about = 0x7f08016d;

  public static final int more_cell_feedback = 0x7f08016e;

  /**
   * The mtrl_ prefix covers 21 consecutive names, 0x7f08016f to 0x7f080183, and multiply comes
   * right after them because "mt" sorts below "mu".
   */
  public static final int mtrl_calendar_day_selector_frame = 0x7f08016f;

  public static final int mtrl_calendar_days_of_week = 0x7f080170;

  public static final int mtrl_calendar_frame = 0x7f080171;

  public static final int mtrl_calendar_main_pane = 0x7f080172;

  public static final int mtrl_calendar_months = 0x7f080173;

  public static final int mtrl_calendar_selection_frame = 0x7f080174;

  public static final int mtrl_calendar_text_input_frame = 0x7f080175;

  public static final int mtrl_calendar_year_selector_frame = 0x7f080176;

  public static final int mtrl_card_checked_layer_id = 0x7f080177;

  public static final int mtrl_child_content_container = 0x7f080178;

  public static final int mtrl_internal_children_alpha_tag = 0x7f080179;

  public static final int mtrl_motion_snapshot_view = 0x7f08017a;

  public static final int mtrl_picker_fullscreen = 0x7f08017b;

  public static final int mtrl_picker_header = 0x7f08017c;

  public static final int mtrl_picker_header_selection_text = 0x7f08017d;

  public static final int mtrl_picker_header_title_and_selection = 0x7f08017e;

  public static final int mtrl_picker_header_toggle = 0x7f08017f;

  public static final int mtrl_picker_text_input_date = 0x7f080180;

  public static final int mtrl_picker_text_input_range_end = 0x7f080181;

  public static final int mtrl_picker_text_input_range_start = 0x7f080182;

  public static final int mtrl_picker_title_text = 0x7f080183;

  public static final int multiply = 0x7f080184;

  public static final int my_work_detail_action_share = 0x7f080185;

  public static final int my_work_detail_action_update = 0x7f080186;

  public static final int my_work_tv_1 = 0x7f080187;

  public static final int my_works_recyclerview = 0x7f080188;

  public static final int navigation_header_container = 0x7f080189;

  public static final int never = 0x7f08018a;

  public static final int new_color_panel = 0x7f08018b;

  public static final int noScroll = 0x7f08018c;

  public static final int node_header = 0x7f08018d;

  public static final int node_items = 0x7f08018e;

  public static final int node_value = 0x7f08018f;

  /**
   * Lowercase counterpart of NONE; the two fields differ by 0x7f080190 - 0x7f080015 = 0x17b, that
   * is 379 positions.
   */
  public static final int none = 0x7f080190;

  /**
   * Lowercase counterpart of NORMAL (0x7f080016); this one is 0x7f080191, immediately after none.
   */
  public static final int normal = 0x7f080191;

  public static final int notification_background = 0x7f080192;

  public static final int notification_main_column = 0x7f080193;

  public static final int notification_main_column_container = 0x7f080194;

  public static final int off = 0x7f080195;

  public static final int old_color_panel = 0x7f080196;

  public static final int on = 0x7f080197;

  public static final int onTouch = 0x7f080198;

  public static final int outline = 0x7f080199;

  public static final int oval = 0x7f08019a;

  public static final int pager = 0x7f08019b;

  public static final int palette_content_color_container = 0x7f08019c;

  /**
   * palette_content_color_view1 through 5 are consecutive, 0x7f08019d to 0x7f0801a1, so view_n
   * equals view1 + (n - 1). The name labels for the same group start at 0x7f0801a4, not
   * 0x7f0801a2, because palette_content_container and palette_content_label_container sort in
   * between.
   */
  public static final int palette_content_color_view1 = 0x7f08019d;

  public static final int palette_content_color_view2 = 0x7f08019e;

  public static final int palette_content_color_view3 = 0x7f08019f;

  public static final int palette_content_color_view4 = 0x7f0801a0;

  public static final int palette_content_color_view5 = 0x7f0801a1;

  public static final int palette_content_container = 0x7f0801a2;

  public static final int palette_content_label_container = 0x7f0801a3;

  /**
   * palette_content_name_label1 through 5 span 0x7f0801a4 to 0x7f0801a8; label_n sits seven above
   * the matching color_view_n, for example label3 at 0x1a6 against view3 at 0x19f.
   */
  public static final int palette_content_name_label1 = 0x7f0801a4;

  public static final int palette_content_name_label2 = 0x7f0801a5;

  public static final int palette_content_name_label3 = 0x7f0801a6;

  public static final int palette_content_name_label4 = 0x7f0801a7;

  public static final int palette_content_name_label5 = 0x7f0801a8;

  public static final int palette_group_color1 = 0x7f0801a9;

  public static final int palette_group_color2 = 0x7f0801aa;

  public static final int palette_group_container_group1 = 0x7f0801ab;

  public static final int palette_group_container_group2 = 0x7f0801ac;

  public static final int palette_group_listView = 0x7f0801ad;

  public static final int palette_group_textView1 = 0x7f0801ae;

  public static final int palette_group_textView2 = 0x7f0801af;

  /**
   * palette_list_item_color_view1 through 5 occupy 0x7f0801b0 to 0x7f0801b4. favorite_button at
   * 0x7f0801b5 separates them from name_label1 through 5 at 0x7f0801b6 to 0x7f0801ba, so here
   * label_n sits six above view_n, not seven as in the palette_content group.
   */
  public static final int palette_list_item_color_view1 = 0x7f0801b0;

  public static final int palette_list_item_color_view2 = 0x7f0801b1;

  public static final int palette_list_item_color_view3 = 0x7f0801b2;

  public static final int palette_list_item_color_view4 = 0x7f0801b3;

  public static final int palette_list_item_color_view5 = 0x7f0801b4;

  public static final int palette_list_item_favorite_button = 0x7f0801b5;

  public static final int palette_list_item_name_label1 = 0x7f0801b6;

  public static final int palette_list_item_name_label2 = 0x7f0801b7;

  public static final int palette_list_item_name_label3 = 0x7f0801b8;

  public static final int palette_list_item_name_label4 = 0x7f0801b9;

  public static final int palette_list_item_name_label5 = 0x7f0801ba;

  public static final int palette_list_refreshLayout = 0x7f0801bb;

  /**
   * parallax follows the whole palette_ block because the third letters compare 'l' against 'r'.
   */
  public static final int parallax = 0x7f0801bc;

  public static final int parentPanel = 0x7f0801bd;

  public static final int parent_matrix = 0x7f0801be;

  public static final int password_toggle = 0x7f0801bf;

  public static final int peekHeight = 0x7f0801c0;

  /**
   * photoViewContainer precedes every photo_ name because 'V' (0x56) is lower than '_' (0x5f). It
   * therefore sits before photo_color_add_picture even though it looks like a later name.
   */
  public static final int photoViewContainer = 0x7f0801c1;

  public static final int photo_color_add_picture = 0x7f0801c2;

  public static final int photo_color_detail_iv = 0x7f0801c3;

  public static final int photo_color_detail_rv = 0x7f0801c4;

  public static final int photo_color_from_browser = 0x7f0801c5;

  public static final int photo_color_list_ll = 0x7f0801c6;

  public static final int photo_color_list_ll_parent = 0x7f0801c7;

  public static final int photo_color_new_file = 0x7f0801c8;

  public static final int photo_color_take_picture = 0x7f0801c9;

  public static final int photo_menu_group_add_image = 0x7f0801ca;

  public static final int photo_menu_group_folder = 0x7f0801cb;

  public static final int photo_recycle_view = 0x7f0801cc;

  public static final int photo_view = 0x7f0801cd;

  public static final int photo_work_null_list_info_textView = 0x7f0801ce;

  public static final int pin = 0x7f0801cf;

  public static final int placeholderView = 0x7f0801d0;

  public static final int preview_layout = 0x7f0801d1;

  public static final int privacy_tv_agree = 0x7f0801d2;

  public static final int privacy_tv_cancel = 0x7f0801d3;

  public static final int privacy_tv_content = 0x7f0801d4;

  public static final int privacy_tv_title = 0x7f0801d5;

  public static final int progress_circular = 0x7f0801d6;

  public static final int progress_horizontal = 0x7f0801d7;

  public static final int radio = 0x7f0801d8;

  public static final int rectangle = 0x7f0801d9;

  public static final int recyclerView = 0x7f0801da;

  public static final int refresh = 0x7f0801db;

  /**
   * Lowercase counterpart of RIGHT (0x7f080017). Like the other case pairs, the two can be told
   * apart only by exact spelling.
   */
  public static final int right = 0x7f0801dc;

  public static final int right_icon = 0x7f0801dd;

  public static final int right_side = 0x7f0801de;

  public static final int rounded = 0x7f0801df;

  public static final int row_index_key = 0x7f0801e0;

  public static final int rtv_msg_tip = 0x7f0801e1;

  public static final int rv_1 = 0x7f0801e2;

  public static final int save_non_transition_alpha = 0x7f0801e3;

  public static final int save_overlay_view = 0x7f0801e4;

  public static final int scale = 0x7f0801e5;

  public static final int screen = 0x7f0801e6;

  public static final int screenshot_color = 0x7f0801e7;

  public static final int scroll = 0x7f0801e8;

  public static final int scrollIndicatorDown = 0x7f0801e9;

  public static final int scrollIndicatorUp = 0x7f0801ea;

  public static final int scrollView = 0x7f0801eb;

  public static final int scrollable = 0x7f0801ec;

  public static final int search_badge = 0x7f0801ed;

  public static final int search_bar = 0x7f0801ee;

  public static final int search_button = 0x7f0801ef;

  public static final int search_close_btn = 0x7f0801f0;

  public static final int search_edit_frame = 0x7f0801f1;

  public static final int search_go_btn = 0x7f0801f2;

  public static final int search_mag_icon = 0x7f0801f3;

  public static final int search_plate = 0x7f0801f4;

  public static final int search_src_text = 0x7f0801f5;

  public static final int search_voice_btn = 0x7f0801f6;

  public static final int select_color_iv = 0x7f0801f7;

  public static final int select_color_rv = 0x7f0801f8;

  public static final int select_dialog_listview = 0x7f0801f9;

  public static final int selected = 0x7f0801fa;

  public static final int separator_background_view = 0x7f0801fb;

  public static final int separator_title_textView = 0x7f0801fc;

  public static final int shortcut = 0x7f0801fd;

  public static final int showCustom = 0x7f0801fe;

  public static final int showHome = 0x7f0801ff;

  public static final int showTitle = 0x7f080200;

  /**
   * single_scheme_colorView1 through 4 (0x7f080201 to 0x7f080204) are immediately followed by
   * single_scheme_textView1 through 4 (0x7f080205 to 0x7f080208), so textView_n equals colorView_n
   * + 4.
   */
  public static final int single_scheme_colorView1 = 0x7f080201;

  public static final int single_scheme_colorView2 = 0x7f080202;

  public static final int single_scheme_colorView3 = 0x7f080203;

  public static final int single_scheme_colorView4 = 0x7f080204;

  public static final int single_scheme_textView1 = 0x7f080205;

  public static final int single_scheme_textView2 = 0x7f080206;

  public static final int single_scheme_textView3 = 0x7f080207;

  public static final int single_scheme_textView4 = 0x7f080208;

  public static final int skipCollapsed = 0x7f080209;

  public static final int slide = 0x7f08020a;

  public static final int smallLabel = 0x7f08020b;

  public static final int snackbar_action = 0x7f08020c;

  public static final int snackbar_text = 0x7f08020d;

  public static final int snap = 0x7f08020e;

  public static final int snapMargins = 0x7f08020f;

  public static final int spacer = 0x7f080210;

  public static final int split_action_bar = 0x7f080211;

  public static final int src_atop = 0x7f080212;

  public static final int src_in = 0x7f080213;

  public static final int src_over = 0x7f080214;

  public static final int start = 0x7f080215;

  public static final int status_bar = 0x7f080216;

  public static final int status_bar_latest_event_content = 0x7f080217;

  public static final int stretch = 0x7f080218;

  public static final int submenuarrow = 0x7f080219;

  public static final int submit_area = 0x7f08021a;

  public static final int tabMode = 0x7f08021b;

  /**
   * The tag_ entries form one run of eight values, 0x7f08021c to 0x7f080223, sorted by the rest of
   * each name.
   */
  public static final int tag_accessibility_actions = 0x7f08021c;

  public static final int tag_accessibility_clickable_spans = 0x7f08021d;

  public static final int tag_accessibility_heading = 0x7f08021e;

  public static final int tag_accessibility_pane_title = 0x7f08021f;

  public static final int tag_screen_reader_focusable = 0x7f080220;

  public static final int tag_transition_group = 0x7f080221;

  public static final int tag_unhandled_key_event_manager = 0x7f080222;

  public static final int tag_unhandled_key_listeners = 0x7f080223;

  public static final int tb_1 = 0x7f080224;

  public static final int test_checkbox_android_button_tint = 0x7f080225;

  public static final int test_checkbox_app_button_tint = 0x7f080226;

  public static final int test_radiobutton_android_button_tint = 0x7f080227;

  public static final int test_radiobutton_app_button_tint = 0x7f080228;

  /**
   * text is followed by text2, textEnd, textSpacerNoButtons, textSpacerNoTitle, textStart,
   * text_color and text_input_*, and only then textinput_counter: after "text" the next characters
   * order as '2' < 'E' < 'S' < '_' < 'i'.
   */
  public static final int text = 0x7f080229;

  public static final int text2 = 0x7f08022a;

  public static final int textEnd = 0x7f08022b;

  public static final int textSpacerNoButtons = 0x7f08022c;

  public static final int textSpacerNoTitle = 0x7f08022d;

  public static final int textStart = 0x7f08022e;

  public static final int text_color = 0x7f08022f;

  public static final int text_input_end_icon = 0x7f080230;

  public static final int text_input_start_icon = 0x7f080231;

  public static final int text_text = 0x7f080232;

  public static final int textinput_counter = 0x7f080233;

  public static final int textinput_error = 0x7f080234;

  public static final int textinput_helper_text = 0x7f080235;

  public static final int textinput_placeholder = 0x7f080236;

  public static final int textinput_prefix_text = 0x7f080237;

  public static final int textinput_suffix_text = 0x7f080238;

  public static final int time = 0x7f080239;

  public static final int title = 0x7f08023a;

  public static final int titleDividerNoCustom = 0x7f08023b;

  public static final int title_template = 0x7f08023c;

  public static final int toolbar = 0x7f08023d;

  public static final int toolbar_layout = 0x7f08023e;

  public static final int toolbar_tab = 0x7f08023f;

  public static final int toolbar_title = 0x7f080240;

  /**
   * Lowercase counterpart of TOP (0x7f08001c). The gap of 0x225 between them reflects only where
   * each spelling falls in the sort.
   */
  public static final int top = 0x7f080241;

  public static final int topPanel = 0x7f080242;

  public static final int touch_outside = 0x7f080243;

  public static final int trans_photo_folder = 0x7f080244;

  public static final int transfer_power_ed_1 = 0x7f080245;

  public static final int transfer_power_my_userId = 0x7f080246;

  public static final int transfer_power_remaining_member = 0x7f080247;

  public static final int transition_current_scene = 0x7f080248;

  public static final int transition_layout_save = 0x7f080249;

  public static final int transition_position = 0x7f08024a;

  public static final int transition_scene_layoutid_cache = 0x7f08024b;

  public static final int transition_transform = 0x7f08024c;

  public static final int tree_items = 0x7f08024d;

  public static final int triangle_view = 0x7f08024e;

  /**
   * tv_1 and tv_2 (0x7f08024f, 0x7f080250) come before tv_cancel and the other lettered tv_ names
   * because digits sort below letters.
   */
  public static final int tv_1 = 0x7f08024f;

  public static final int tv_2 = 0x7f080250;

  public static final int tv_cancel = 0x7f080251;

  public static final int tv_color = 0x7f080252;

  public static final int tv_confirm = 0x7f080253;

  public static final int tv_content = 0x7f080254;

  public static final int tv_feedback_commit = 0x7f080255;

  public static final int tv_intro = 0x7f080256;

  public static final int tv_net = 0x7f080257;

  public static final int tv_pager_indicator = 0x7f080258;

  public static final int tv_save = 0x7f080259;

  public static final int tv_tab_title = 0x7f08025a;

  public static final int tv_text = 0x7f08025b;

  public static final int tv_text_count = 0x7f08025c;

  public static final int tv_title = 0x7f08025d;

  public static final int tv_to_email = 0x7f08025e;

  public static final int tv_zw = 0x7f08025f;

  public static final int unchecked = 0x7f080260;

  public static final int uniform = 0x7f080261;

  public static final int unlabeled = 0x7f080262;

  public static final int up = 0x7f080263;

  public static final int update_work = 0x7f080264;

  public static final int update_work_et_1 = 0x7f080265;

  public static final int update_work_text = 0x7f080266;

  /**
   * Same alternating layout as the create_work and detail_work families: update_work_tv_n is
   * 0x7f080267 + 2(n - 1) and each _text partner is one above it, ending with
   * update_work_tv_5_text at 0x7f080270.
   */
  public static final int update_work_tv_1 = 0x7f080267;

  public static final int update_work_tv_1_text = 0x7f080268;

  public static final int update_work_tv_2 = 0x7f080269;

  public static final int update_work_tv_2_text = 0x7f08026a;

  public static final int update_work_tv_3 = 0x7f08026b;

  public static final int update_work_tv_3_text = 0x7f08026c;

  public static final int update_work_tv_4 = 0x7f08026d;

  public static final int update_work_tv_4_text = 0x7f08026e;

  public static final int update_work_tv_5 = 0x7f08026f;

  public static final int update_work_tv_5_text = 0x7f080270;

  public static final int useLogo = 0x7f080271;

  public static final int utvBottomIconView = 0x7f080272;

  public static final int utvLeftIconView = 0x7f080273;

  public static final int utvRightIconView = 0x7f080274;

  public static final int utvTopIconView = 0x7f080275;

  /**
   * view_1 and view_2 precede view_line and view_offset_helper, and visible follows them all
   * because "vie" sorts below "vis".
   */
  public static final int view_1 = 0x7f080276;

  public static final int view_2 = 0x7f080277;

  public static final int view_line = 0x7f080278;

  public static final int view_offset_helper = 0x7f080279;

  public static final int visible = 0x7f08027a;

  public static final int webView_container = 0x7f08027b;

  public static final int withText = 0x7f08027c;

  public static final int withinBounds = 0x7f08027d;

  public static final int wrap_content = 0x7f08027e;

  /**
   * xpopup_divider (0x7f08027f) comes before xpopup_divider1 and xpopup_divider2 because a name
   * sorts ahead of any longer name it prefixes.
   */
  public static final int xpopup_divider = 0x7f08027f;

  public static final int xpopup_divider1 = 0x7f080280;

  public static final int xpopup_divider2 = 0x7f080281;

  /**
   * Last entry. Its lower half 0x0282 is 642, which with the zero start gives 643 constants in
   * all, and it is the largest value any field in this table holds.
   */
  public static final int zero_corner_chip = 0x7f080282;

  /**
   * A private, empty constructor stops other classes from creating instances; every member is
   * static, so no instance would ever be needed.
   */
  private R$id() {
  }
}
