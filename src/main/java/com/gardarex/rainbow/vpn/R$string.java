/*
 * Maps each string resource name to the int ID that Android's resource system uses to find that
 * string. Code passes a field such as R$string.connect to calls like Context.getString or
 * TextView.setText instead of writing a raw number, and @string/connect in XML resolves to the
 * same ID. The class holds only static final fields and a private constructor, so it has no state,
 * no methods and no call order to respect. IDs rise in the same order as the names sort but have
 * gaps, so an ID must never be computed from another by arithmetic.
 */
package com.gardarex.rainbow.vpn;

/**
 * Every value shares the high 16 bits 0x7f12. Under Android's package-type-entry layout, 0x7f is
 * the app's own package and 0x12 is one resource type, and the low 16 bits index the entry within
 * that type. Each number must equal the ID the resource table gives the string of that name; if it
 * differs, getString returns another string or throws Resources.NotFoundException.
 */
public final class R$string {
  /**
   * Each field is a static final int with a constant initializer, so Java inlines its value at
   * every use site. A class compiled against an old value keeps that old number until it is
   * recompiled. This name holds index 0x0000 because '_' (0x5F) sorts before every lowercase
   * letter.
   */
  public static final int _0_2000 = 0x7f120000;

  /**
   * Index 0x0001 shows how the ordering works: against _0_2000, the first two characters match,
   * and the third is 'b' (0x62) here but '_' (0x5F) there, so _0_2000 sorts first.
   */
  public static final int _0b = 0x7f120001;

  /**
   * The abc_ entries run as one consecutive block from 0x0002 to 0x001c because they share a
   * prefix. Like every field here, each holds only an ID, and the text has to be loaded through
   * Resources.
   */
  public static final int abc_action_bar_home_description = 0x7f120002;

  public static final int abc_action_bar_up_description = 0x7f120003;

  public static final int abc_action_menu_overflow_description = 0x7f120004;

  public static final int abc_action_mode_done = 0x7f120005;

  public static final int abc_activity_chooser_view_see_all = 0x7f120006;

  public static final int abc_activitychooserview_choose_application = 0x7f120007;

  public static final int abc_capital_off = 0x7f120008;

  public static final int abc_capital_on = 0x7f120009;

  public static final int abc_menu_alt_shortcut_label = 0x7f12000a;

  public static final int abc_menu_ctrl_shortcut_label = 0x7f12000b;

  public static final int abc_menu_delete_shortcut_label = 0x7f12000c;

  public static final int abc_menu_enter_shortcut_label = 0x7f12000d;

  public static final int abc_menu_function_shortcut_label = 0x7f12000e;

  public static final int abc_menu_meta_shortcut_label = 0x7f12000f;

  public static final int abc_menu_shift_shortcut_label = 0x7f120010;

  public static final int abc_menu_space_shortcut_label = 0x7f120011;

  public static final int abc_menu_sym_shortcut_label = 0x7f120012;

  public static final int abc_prepend_shortcut_label = 0x7f120013;

  public static final int abc_search_hint = 0x7f120014;

  public static final int abc_searchview_description_clear = 0x7f120015;

  public static final int abc_searchview_description_query = 0x7f120016;

  public static final int abc_searchview_description_search = 0x7f120017;

  public static final int abc_searchview_description_submit = 0x7f120018;

  public static final int abc_searchview_description_voice = 0x7f120019;

  public static final int abc_shareactionprovider_share_with = 0x7f12001a;

  public static final int abc_shareactionprovider_share_with_application = 0x7f12001b;

  public static final int abc_toolbar_collapse_description = 0x7f12001c;

  /**
   * about (0x1d) comes before about_title (0x1e) because a name that is a prefix of another sorts
   * first.
   */
  public static final int about = 0x7f12001d;

  public static final int about_title = 0x7f12001e;

  public static final int acl_rule_online_config = 0x7f12001f;

  public static final int acl_rule_templates_domain = 0x7f120020;

  public static final int acl_rule_templates_generic = 0x7f120021;

  public static final int action_add_rule = 0x7f120022;

  public static final int action_apply_all = 0x7f120023;

  public static final int action_export = 0x7f120024;

  public static final int action_export_err = 0x7f120025;

  public static final int action_export_file = 0x7f120026;

  public static final int action_export_more = 0x7f120027;

  public static final int action_export_msg = 0x7f120028;

  public static final int action_import = 0x7f120029;

  public static final int action_import_err = 0x7f12002a;

  public static final int action_import_file = 0x7f12002b;

  public static final int action_import_msg = 0x7f12002c;

  public static final int action_replace_file = 0x7f12002d;

  public static final int ad = 0x7f12002e;

  public static final int add = 0x7f12002f;

  public static final int add2_hours = 0x7f120030;

  public static final int add_hours = 0x7f120031;

  public static final int add_minutes = 0x7f120032;

  public static final int add_profile = 0x7f120033;

  public static final int add_profile_dialog = 0x7f120034;

  public static final int add_profile_methods_manual_settings = 0x7f120035;

  public static final int add_profile_methods_scan_qr_code = 0x7f120036;

  public static final int add_profile_scanner_permission_required = 0x7f120037;

  public static final int add_subscription = 0x7f120038;

  public static final int add_time = 0x7f120039;

  /**
   * The index jumps from 0x39 (add_time) to 0x3b. No field in this class holds 0x7f12003a, which
   * is one reason lookups must go through named fields rather than offsets.
   */
  public static final int androidx_startup = 0x7f12003b;

  public static final int app_name = 0x7f12003c;

  public static final int app_version = 0x7f12003d;

  public static final int app_version_draw = 0x7f12003e;

  public static final int appbar_scrolling_view_behavior = 0x7f12003f;

  public static final int apply = 0x7f120040;

  public static final int auto_choose = 0x7f120041;

  public static final int auto_connect = 0x7f120042;

  public static final int auto_connect_summary = 0x7f120043;

  /**
   * begin_time takes 0x45 after auto_connect_summary at 0x43. No field here carries 0x7f120044.
   */
  public static final int begin_time = 0x7f120045;

  public static final int bottom_sheet_behavior = 0x7f120046;

  public static final int bottomsheet_action_collapse = 0x7f120047;

  public static final int bottomsheet_action_expand = 0x7f120048;

  public static final int bottomsheet_action_expand_halfway = 0x7f120049;

  public static final int bottomsheet_drag_handle_clicked = 0x7f12004a;

  public static final int bottomsheet_drag_handle_content_description = 0x7f12004b;

  public static final int browse = 0x7f12004c;

  public static final int bypass_apps = 0x7f12004d;

  public static final int bypass_apps_summary = 0x7f12004e;

  public static final int character_counter_content_description = 0x7f12004f;

  public static final int character_counter_overflowed_content_description = 0x7f120050;

  public static final int character_counter_pattern = 0x7f120051;

  public static final int choose_region = 0x7f120052;

  public static final int clear_text_end_icon_content_description = 0x7f120053;

  public static final int cleartext_http_warning = 0x7f120054;

  public static final int close_icon = 0x7f120055;

  /**
   * Holds only the resource ID. The string it points to is read at run time through
   * Resources.getString; nothing in this class contains the value itself.
   */
  public static final int com_google_firebase_crashlytics_mapping_file_id = 0x7f120056;

  public static final int common_google_play_services_enable_button = 0x7f120057;

  public static final int common_google_play_services_enable_text = 0x7f120058;

  public static final int common_google_play_services_enable_title = 0x7f120059;

  public static final int common_google_play_services_install_button = 0x7f12005a;

  public static final int common_google_play_services_install_text = 0x7f12005b;

  public static final int common_google_play_services_install_title = 0x7f12005c;

  public static final int common_google_play_services_notification_channel_name = 0x7f12005d;

  public static final int common_google_play_services_notification_ticker = 0x7f12005e;

  public static final int common_google_play_services_unknown_issue = 0x7f12005f;

  public static final int common_google_play_services_unsupported_text = 0x7f120060;

  public static final int common_google_play_services_update_button = 0x7f120061;

  public static final int common_google_play_services_update_text = 0x7f120062;

  public static final int common_google_play_services_update_title = 0x7f120063;

  public static final int common_google_play_services_updating_text = 0x7f120064;

  public static final int common_google_play_services_wear_update_text = 0x7f120065;

  public static final int common_open_on_phone = 0x7f120066;

  public static final int common_signin_button_text = 0x7f120067;

  public static final int common_signin_button_text_long = 0x7f120068;

  /**
   * connect, connected and connecting take 0x69, 0x6a and 0x6b. The shortest comes first because
   * it is a prefix of the other two, and "connected" precedes "connecting" because 'e' sorts
   * before 'i'.
   */
  public static final int connect = 0x7f120069;

  public static final int connected = 0x7f12006a;

  public static final int connecting = 0x7f12006b;

  public static final int connection_test_available = 0x7f12006c;

  public static final int connection_test_error = 0x7f12006d;

  public static final int connection_test_error_status_code = 0x7f12006e;

  public static final int connection_test_fail = 0x7f12006f;

  public static final int connection_test_pending = 0x7f120070;

  public static final int connection_test_testing = 0x7f120071;

  public static final int content = 0x7f120072;

  public static final int content_dialog_times_up = 0x7f120073;

  public static final int content_rate_dialog = 0x7f120074;

  public static final int copy = 0x7f120075;

  public static final int copy_toast_msg = 0x7f120076;

  public static final int country = 0x7f120077;

  public static final int cta = 0x7f120078;

  public static final int custom_rules = 0x7f120079;

  public static final int dark = 0x7f12007a;

  /**
   * default_web_client_id, firebase_database_url, gcm_defaultSenderId and the google_ fields below
   * are plain IDs like the rest. The configured text sits in the string resources and is fetched
   * by passing these numbers to Resources.getString.
   */
  public static final int default_web_client_id = 0x7f12007b;

  public static final int delete = 0x7f12007c;

  public static final int delete_confirm_prompt = 0x7f12007d;

  public static final int direct_boot_aware = 0x7f12007e;

  public static final int direct_boot_aware_summary = 0x7f12007f;

  public static final int disconnecting = 0x7f120080;

  public static final int display = 0x7f120081;

  public static final int download = 0x7f120082;

  public static final int earth = 0x7f120083;

  public static final int edit = 0x7f120084;

  public static final int edit_rule = 0x7f120085;

  public static final int edit_subscription = 0x7f120086;

  public static final int enc_method = 0x7f120087;

  public static final int enter_email = 0x7f120088;

  public static final int error_a11y_label = 0x7f120089;

  public static final int error_icon_content_description = 0x7f12008a;

  public static final int expand_button_title = 0x7f12008b;

  public static final int exposed_dropdown_menu_content_description = 0x7f12008c;

  public static final int fab_transformation_scrim_behavior = 0x7f12008d;

  public static final int fab_transformation_sheet_behavior = 0x7f12008e;

  public static final int fallback_menu_item_copy_link = 0x7f12008f;

  public static final int fallback_menu_item_open_in_browser = 0x7f120090;

  public static final int fallback_menu_item_share_link = 0x7f120091;

  public static final int faq = 0x7f120092;

  /**
   * Holds the ID of a string resource, not the text of an address. Code needs
   * getString(R$string.faq_url) to get the actual text.
   */
  public static final int faq_url = 0x7f120093;

  public static final int feature_cat = 0x7f120094;

  public static final int feed_back = 0x7f120095;

  public static final int file_manager_missing = 0x7f120096;

  public static final int find_best_server = 0x7f120097;

  public static final int firebase_database_url = 0x7f120098;

  public static final int five_star = 0x7f120099;

  public static final int forward_success = 0x7f12009a;

  /**
   * Upper-case letters in a name are fine. Ordering uses character codes, and here the field still
   * falls between forward_success (0x9a) and get_hours (0x9c).
   */
  public static final int gcm_defaultSenderId = 0x7f12009b;

  public static final int get_hours = 0x7f12009c;

  public static final int go_back = 0x7f12009d;

  public static final int google_api_key = 0x7f12009e;

  public static final int google_app_id = 0x7f12009f;

  public static final int google_crash_reporting_api_key = 0x7f1200a0;

  public static final int google_storage_bucket = 0x7f1200a1;

  public static final int got_it = 0x7f1200a2;

  public static final int hide_bottom_view_on_scroll_behavior = 0x7f1200a3;

  public static final int hint_content_email = 0x7f1200a4;

  public static final int hours = 0x7f1200a5;

  public static final int icon = 0x7f1200a6;

  public static final int icon_content_description = 0x7f1200a7;

  /**
   * ipv6 takes 0xa9 directly after icon_content_description at 0xa7. The class holds no constant
   * equal to 0x7f1200a8.
   */
  public static final int ipv6 = 0x7f1200a9;

  public static final int ipv6_summary = 0x7f1200aa;

  public static final int item_view_role_description = 0x7f1200ab;

  public static final int left_arrow = 0x7f1200ac;

  public static final int license_content_error = 0x7f1200ad;

  public static final int license_is_loading = 0x7f1200ae;

  public static final int license_list_is_loading = 0x7f1200af;

  public static final int long_test = 0x7f1200b0;

  /**
   * The m3_sys_motion_ and later material_motion_ entries are ordinary string IDs even though
   * their names mention easing and path data. Any parsing of that text happens wherever the string
   * is read.
   */
  public static final int m3_sys_motion_easing_emphasized = 0x7f1200b1;

  public static final int m3_sys_motion_easing_emphasized_accelerate = 0x7f1200b2;

  public static final int m3_sys_motion_easing_emphasized_decelerate = 0x7f1200b3;

  public static final int m3_sys_motion_easing_emphasized_path_data = 0x7f1200b4;

  public static final int m3_sys_motion_easing_legacy = 0x7f1200b5;

  public static final int m3_sys_motion_easing_legacy_accelerate = 0x7f1200b6;

  public static final int m3_sys_motion_easing_legacy_decelerate = 0x7f1200b7;

  public static final int m3_sys_motion_easing_linear = 0x7f1200b8;

  public static final int m3_sys_motion_easing_standard = 0x7f1200b9;

  public static final int m3_sys_motion_easing_standard_accelerate = 0x7f1200ba;

  public static final int m3_sys_motion_easing_standard_decelerate = 0x7f1200bb;

  public static final int material_clock_display_divider = 0x7f1200bc;

  public static final int material_clock_toggle_content_description = 0x7f1200bd;

  public static final int material_hour_selection = 0x7f1200be;

  public static final int material_hour_suffix = 0x7f1200bf;

  public static final int material_minute_selection = 0x7f1200c0;

  public static final int material_minute_suffix = 0x7f1200c1;

  public static final int material_motion_easing_accelerated = 0x7f1200c2;

  public static final int material_motion_easing_decelerated = 0x7f1200c3;

  public static final int material_motion_easing_emphasized = 0x7f1200c4;

  public static final int material_motion_easing_linear = 0x7f1200c5;

  public static final int material_motion_easing_standard = 0x7f1200c6;

  public static final int material_slider_range_end = 0x7f1200c7;

  public static final int material_slider_range_start = 0x7f1200c8;

  public static final int material_timepicker_am = 0x7f1200c9;

  public static final int material_timepicker_clock_mode_description = 0x7f1200ca;

  public static final int material_timepicker_hour = 0x7f1200cb;

  public static final int material_timepicker_minute = 0x7f1200cc;

  public static final int material_timepicker_pm = 0x7f1200cd;

  public static final int material_timepicker_select_time = 0x7f1200ce;

  public static final int material_timepicker_text_input_mode_description = 0x7f1200cf;

  public static final int menu_item_save_config = 0x7f1200d0;

  public static final int menu_item_select_proxy_app = 0x7f1200d1;

  public static final int metered = 0x7f1200d2;

  public static final int metered_summary = 0x7f1200d3;

  public static final int more_time_more_service = 0x7f1200d4;

  public static final int msg_enter_keywords = 0x7f1200d5;

  public static final int mtrl_badge_numberless_content_description = 0x7f1200d6;

  public static final int mtrl_checkbox_button_icon_path_checked = 0x7f1200d7;

  public static final int mtrl_checkbox_button_icon_path_group_name = 0x7f1200d8;

  public static final int mtrl_checkbox_button_icon_path_indeterminate = 0x7f1200d9;

  public static final int mtrl_checkbox_button_icon_path_name = 0x7f1200da;

  public static final int mtrl_checkbox_button_path_checked = 0x7f1200db;

  public static final int mtrl_checkbox_button_path_group_name = 0x7f1200dc;

  public static final int mtrl_checkbox_button_path_name = 0x7f1200dd;

  public static final int mtrl_checkbox_button_path_unchecked = 0x7f1200de;

  public static final int mtrl_checkbox_state_description_checked = 0x7f1200df;

  public static final int mtrl_checkbox_state_description_indeterminate = 0x7f1200e0;

  public static final int mtrl_checkbox_state_description_unchecked = 0x7f1200e1;

  public static final int mtrl_chip_close_icon_content_description = 0x7f1200e2;

  public static final int mtrl_exceed_max_badge_number_content_description = 0x7f1200e3;

  public static final int mtrl_exceed_max_badge_number_suffix = 0x7f1200e4;

  public static final int mtrl_picker_a11y_next_month = 0x7f1200e5;

  public static final int mtrl_picker_a11y_prev_month = 0x7f1200e6;

  public static final int mtrl_picker_announce_current_selection = 0x7f1200e7;

  public static final int mtrl_picker_cancel = 0x7f1200e8;

  public static final int mtrl_picker_confirm = 0x7f1200e9;

  public static final int mtrl_picker_date_header_selected = 0x7f1200ea;

  public static final int mtrl_picker_date_header_title = 0x7f1200eb;

  public static final int mtrl_picker_date_header_unselected = 0x7f1200ec;

  public static final int mtrl_picker_day_of_week_column_header = 0x7f1200ed;

  public static final int mtrl_picker_invalid_format = 0x7f1200ee;

  public static final int mtrl_picker_invalid_format_example = 0x7f1200ef;

  public static final int mtrl_picker_invalid_format_use = 0x7f1200f0;

  public static final int mtrl_picker_invalid_range = 0x7f1200f1;

  public static final int mtrl_picker_navigate_to_year_description = 0x7f1200f2;

  public static final int mtrl_picker_out_of_range = 0x7f1200f3;

  public static final int mtrl_picker_range_header_only_end_selected = 0x7f1200f4;

  public static final int mtrl_picker_range_header_only_start_selected = 0x7f1200f5;

  public static final int mtrl_picker_range_header_selected = 0x7f1200f6;

  public static final int mtrl_picker_range_header_title = 0x7f1200f7;

  public static final int mtrl_picker_range_header_unselected = 0x7f1200f8;

  public static final int mtrl_picker_save = 0x7f1200f9;

  public static final int mtrl_picker_text_input_date_hint = 0x7f1200fa;

  public static final int mtrl_picker_text_input_date_range_end_hint = 0x7f1200fb;

  public static final int mtrl_picker_text_input_date_range_start_hint = 0x7f1200fc;

  public static final int mtrl_picker_text_input_day_abbr = 0x7f1200fd;

  public static final int mtrl_picker_text_input_month_abbr = 0x7f1200fe;

  public static final int mtrl_picker_text_input_year_abbr = 0x7f1200ff;

  public static final int mtrl_picker_toggle_to_calendar_input_mode = 0x7f120100;

  public static final int mtrl_picker_toggle_to_day_selection = 0x7f120101;

  public static final int mtrl_picker_toggle_to_text_input_mode = 0x7f120102;

  public static final int mtrl_picker_toggle_to_year_selection = 0x7f120103;

  public static final int mtrl_switch_thumb_group_name = 0x7f120104;

  public static final int mtrl_switch_thumb_path_checked = 0x7f120105;

  public static final int mtrl_switch_thumb_path_morphing = 0x7f120106;

  public static final int mtrl_switch_thumb_path_name = 0x7f120107;

  public static final int mtrl_switch_thumb_path_pressed = 0x7f120108;

  public static final int mtrl_switch_thumb_path_unchecked = 0x7f120109;

  public static final int mtrl_switch_track_decoration_path = 0x7f12010a;

  public static final int mtrl_switch_track_path = 0x7f12010b;

  public static final int mtrl_timepicker_cancel = 0x7f12010c;

  public static final int mtrl_timepicker_confirm = 0x7f12010d;

  /**
   * The next field, no, jumps to 0x114, so indices 0x10f through 0x113 have no field in this
   * class.
   */
  public static final int network_speed = 0x7f12010e;

  public static final int no = 0x7f120114;

  public static final int no_ads = 0x7f120115;

  public static final int no_licenses_available = 0x7f120116;

  public static final int no_server = 0x7f120117;

  public static final int not_connected = 0x7f120118;

  public static final int not_set = 0x7f120119;

  public static final int off = 0x7f12011a;

  public static final int offline_notification_text = 0x7f12011b;

  public static final int offline_notification_title = 0x7f12011c;

  public static final int offline_opt_in_confirm = 0x7f12011d;

  public static final int offline_opt_in_confirmation = 0x7f12011e;

  public static final int offline_opt_in_decline = 0x7f12011f;

  public static final int offline_opt_in_message = 0x7f120120;

  public static final int offline_opt_in_title = 0x7f120121;

  public static final int ok = 0x7f120122;

  public static final int on = 0x7f120123;

  public static final int oss_license_title = 0x7f120124;

  public static final int password_toggle_content_description = 0x7f120125;

  public static final int path_password_eye = 0x7f120126;

  public static final int path_password_eye_mask_strike_through = 0x7f120127;

  public static final int path_password_eye_mask_visible = 0x7f120128;

  public static final int path_password_strike_through = 0x7f120129;

  public static final int plugin = 0x7f12012a;

  public static final int plugin_auto_connect_unlock_only = 0x7f12012b;

  public static final int plugin_configure = 0x7f12012c;

  public static final int plugin_disabled = 0x7f12012d;

  public static final int plugin_unknown = 0x7f12012e;

  public static final int plugin_untrusted = 0x7f12012f;

  public static final int port_local_dns = 0x7f120130;

  public static final int port_proxy = 0x7f120131;

  public static final int port_transproxy = 0x7f120132;

  public static final int preference_copied = 0x7f120133;

  public static final int preferences_license_summary = 0x7f120134;

  public static final int profile_config = 0x7f120135;

  public static final int profile_default = 0x7f120136;

  public static final int profile_empty = 0x7f120137;

  public static final int profile_invalid_input = 0x7f120138;

  public static final int profile_name = 0x7f120139;

  public static final int profile_plugin = 0x7f12013a;

  public static final int profiles = 0x7f12013b;

  public static final int project_id = 0x7f12013c;

  public static final int proxied_apps = 0x7f12013d;

  public static final int proxied_apps_mode = 0x7f12013e;

  public static final int proxied_apps_summary = 0x7f12013f;

  public static final int proxy = 0x7f120140;

  public static final int proxy_cat = 0x7f120141;

  public static final int proxy_empty = 0x7f120142;

  public static final int proxy_settings = 0x7f120143;

  public static final int quick_toggle = 0x7f120144;

  public static final int rainbow_vpn_is_protecting_your_network = 0x7f120145;

  public static final int rate = 0x7f120146;

  public static final int rating = 0x7f120147;

  public static final int reboot_required = 0x7f120148;

  /**
   * region takes 0x14a right after reboot_required at 0x148. Nothing here holds 0x7f120149.
   */
  public static final int region = 0x7f12014a;

  public static final int remote_dns = 0x7f12014b;

  public static final int remote_port = 0x7f12014c;

  public static final int right_arrow = 0x7f12014d;

  public static final int route_entry_all = 0x7f12014e;

  public static final int route_entry_bypass_chn = 0x7f12014f;

  public static final int route_entry_bypass_lan = 0x7f120150;

  public static final int route_entry_bypass_lan_chn = 0x7f120151;

  public static final int route_entry_chinalist = 0x7f120152;

  public static final int route_entry_gfwlist = 0x7f120153;

  public static final int route_list = 0x7f120154;

  public static final int s1 = 0x7f120155;

  public static final int s2 = 0x7f120156;

  public static final int s3 = 0x7f120157;

  public static final int s4 = 0x7f120158;

  public static final int s5 = 0x7f120159;

  public static final int s6 = 0x7f12015a;

  public static final int s7 = 0x7f12015b;

  public static final int search_menu_title = 0x7f12015c;

  public static final int send_email = 0x7f12015d;

  /**
   * service_failed takes 0x15f after send_email at 0x15d, skipping 0x15e.
   */
  public static final int service_failed = 0x7f12015f;

  public static final int service_mode = 0x7f120160;

  public static final int service_mode_proxy = 0x7f120161;

  public static final int service_mode_transproxy = 0x7f120162;

  public static final int service_mode_vpn = 0x7f120163;

  public static final int service_proxy = 0x7f120164;

  public static final int service_subscription = 0x7f120165;

  public static final int service_subscription_finishing = 0x7f120166;

  public static final int service_subscription_working = 0x7f120167;

  public static final int service_transproxy = 0x7f120168;

  public static final int service_vpn = 0x7f120169;

  public static final int settings = 0x7f12016a;

  public static final int share = 0x7f12016b;

  public static final int share_over_lan = 0x7f12016c;

  public static final int share_qr_nfc = 0x7f12016d;

  public static final int sitekey = 0x7f12016e;

  public static final int speed = 0x7f12016f;

  public static final int star = 0x7f120170;

  public static final int start_service = 0x7f120171;

  public static final int start_service_default = 0x7f120172;

  public static final int stat_summary = 0x7f120173;

  public static final int status_bar_notification_info_overflow = 0x7f120174;

  public static final int stop = 0x7f120175;

  public static final int stop_service = 0x7f120176;

  public static final int stopping = 0x7f120177;

  public static final int subscriptions = 0x7f120178;

  public static final int success = 0x7f120179;

  public static final int summary = 0x7f12017a;

  public static final int summary_collapsed_preference_list = 0x7f12017b;

  public static final int summary_pref_per_app_proxy = 0x7f12017c;

  public static final int summary_title = 0x7f12017d;

  public static final int switch_bypass_apps_mode = 0x7f12017e;

  public static final int tap_connect = 0x7f12017f;

  public static final int tap_dis_connect = 0x7f120180;

  /**
   * terms_of_service takes 0x184 after tap_dis_connect at 0x180. No field holds 0x181 through
   * 0x183.
   */
  public static final int terms_of_service = 0x7f120184;

  public static final int test = 0x7f120185;

  /**
   * timeLeft (0x186) sorts before time_remain (0x187) because, at the fifth character, 'L' (0x4C)
   * has a lower code than '_' (0x5F).
   */
  public static final int timeLeft = 0x7f120186;

  public static final int time_remain = 0x7f120187;

  public static final int time_up_title = 0x7f120188;

  public static final int title = 0x7f120189;

  public static final int title_pref_per_app_proxy = 0x7f12018a;

  public static final int title_rate_dialog = 0x7f12018b;

  public static final int toast_already_selected = 0x7f12018c;

  public static final int toast_check_email = 0x7f12018d;

  public static final int toast_content_empty = 0x7f12018e;

  public static final int toast_content_too_long = 0x7f12018f;

  public static final int toast_email_empty = 0x7f120190;

  public static final int toast_server_timeout = 0x7f120191;

  public static final int toast_services_success = 0x7f120192;

  public static final int toggle_service_state = 0x7f120193;

  public static final int traffic = 0x7f120194;

  public static final int traffic_speed = 0x7f120195;

  public static final int traffic_usage = 0x7f120196;

  public static final int udp_dns = 0x7f120197;

  public static final int udp_dns_summary = 0x7f120198;

  public static final int udp_fallback = 0x7f120199;

  public static final int undo = 0x7f12019a;

  public static final int unsaved_changes_prompt = 0x7f12019b;

  public static final int update = 0x7f12019c;

  public static final int update_subscription = 0x7f12019d;

  public static final int upload = 0x7f12019e;

  public static final int user_agreement = 0x7f12019f;

  /**
   * v7_preference_off (0x1a0) comes before v7_preference_on (0x1a1) because 'f' sorts before 'n'
   * at the first differing character.
   */
  public static final int v7_preference_off = 0x7f1201a0;

  public static final int v7_preference_on = 0x7f1201a1;

  public static final int vpn_connected = 0x7f1201a2;

  public static final int vpn_error = 0x7f1201a3;

  public static final int vpn_permission_denied = 0x7f1201a4;

  /**
   * At 0x1a5 this is the highest index in the class, which matches yes being the last name in sort
   * order.
   */
  public static final int yes = 0x7f1201a5;

  /**
   * The private constructor, together with final, stops the class from being instantiated or
   * subclassed, so it serves only as a namespace for the constants.
   */
  private R$string() {}
}
