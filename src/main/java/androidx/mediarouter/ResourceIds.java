/*
 * Declares integer constants in two nested groups, StringIds with 65 entries and DrawableIds with
 * 295, with no methods and no mutable state. Each field is a public static final int set from a
 * literal, so Java treats it as a compile-time constant and copies the value into any class that
 * uses it; after changing a value here, every class that reads it must be recompiled. Within each
 * group, names are declared in ascending lexical order and values rise strictly in that same
 * order. Values in one group all share an upper 16-bit half that differs from the other group's,
 * so no two constants in the file are equal.
 */
package androidx.mediarouter;

/**
 * Only a container: it declares no fields or methods of its own, and final stops it from being
 * subclassed. Both nested groups are static and can be read without any instance, for example
 * ResourceIds.StringIds.mr_chooser_title.
 */
public final class ResourceIds {
    /**
     * Every value here has the upper half 0x7f0e, and the lower half runs from 0x0000 to 0x0068
     * with gaps, so the values are not dense indexes. Because values rise strictly with the
     * declared order, and every lower half differs, any two of these constants can share a switch
     * statement without a duplicate-label error.
     */
    public final static class StringIds {
        /**
         * Start of the run of entries whose names begin with abc_. They take lower halves 0x0000
         * through 0x0026 with no gaps, so this run holds 0x26 + 1 = 39 entries, each one greater
         * than the entry above it.
         */
        public final static int abc_action_bar_home_description = 0x7f0e0000;
        public final static int abc_action_bar_up_description = 0x7f0e0001;
        public final static int abc_action_menu_overflow_description = 0x7f0e0002;
        public final static int abc_action_mode_done = 0x7f0e0003;
        public final static int abc_activity_chooser_view_see_all = 0x7f0e0004;
        public final static int abc_activitychooserview_choose_application = 0x7f0e0005;
        /**
         * Pairs that differ only in their last word still follow lexical order: "off" sorts before
         * "on" because 'f' is lower than 'n', so abc_capital_off gets 0x0006 and abc_capital_on
         * gets 0x0007.
         */
        public final static int abc_capital_off = 0x7f0e0006;
        public final static int abc_capital_on = 0x7f0e0007;
        /**
         * The font-family entries show that digits and letters sort character by character: body_1
         * and body_2 come before button because 'o' is lower than 'u', and display_1 through
         * display_4 get consecutive values 0x000c to 0x000f.
         */
        public final static int abc_font_family_body_1_material = 0x7f0e0008;
        public final static int abc_font_family_body_2_material = 0x7f0e0009;
        public final static int abc_font_family_button_material = 0x7f0e000a;
        public final static int abc_font_family_caption_material = 0x7f0e000b;
        public final static int abc_font_family_display_1_material = 0x7f0e000c;
        public final static int abc_font_family_display_2_material = 0x7f0e000d;
        public final static int abc_font_family_display_3_material = 0x7f0e000e;
        public final static int abc_font_family_display_4_material = 0x7f0e000f;
        public final static int abc_font_family_headline_material = 0x7f0e0010;
        public final static int abc_font_family_menu_material = 0x7f0e0011;
        public final static int abc_font_family_subhead_material = 0x7f0e0012;
        public final static int abc_font_family_title_material = 0x7f0e0013;
        /**
         * Nine shortcut-label entries run in alphabetical order of the word after abc_menu_, from
         * alt at 0x0014 to sym at 0x001c. abc_prepend_shortcut_label follows at 0x001d because
         * "prepend" sorts after "menu".
         */
        public final static int abc_menu_alt_shortcut_label = 0x7f0e0014;
        public final static int abc_menu_ctrl_shortcut_label = 0x7f0e0015;
        public final static int abc_menu_delete_shortcut_label = 0x7f0e0016;
        public final static int abc_menu_enter_shortcut_label = 0x7f0e0017;
        public final static int abc_menu_function_shortcut_label = 0x7f0e0018;
        public final static int abc_menu_meta_shortcut_label = 0x7f0e0019;
        public final static int abc_menu_shift_shortcut_label = 0x7f0e001a;
        public final static int abc_menu_space_shortcut_label = 0x7f0e001b;
        public final static int abc_menu_sym_shortcut_label = 0x7f0e001c;
        public final static int abc_prepend_shortcut_label = 0x7f0e001d;
        /**
         * An underscore sorts before any lowercase letter, so abc_search_hint (0x001e) precedes
         * the abc_searchview_ entries (0x001f to 0x0023). The same rule places
         * abc_activity_chooser_view_see_all above abc_activitychooserview_choose_application.
         */
        public final static int abc_search_hint = 0x7f0e001e;
        public final static int abc_searchview_description_clear = 0x7f0e001f;
        public final static int abc_searchview_description_query = 0x7f0e0020;
        public final static int abc_searchview_description_search = 0x7f0e0021;
        public final static int abc_searchview_description_submit = 0x7f0e0022;
        public final static int abc_searchview_description_voice = 0x7f0e0023;
        public final static int abc_shareactionprovider_share_with = 0x7f0e0024;
        public final static int abc_shareactionprovider_share_with_application = 0x7f0e0025;
        public final static int abc_toolbar_collapse_description = 0x7f0e0026;
        /**
         * The values jump from 0x7f0e0026 straight to 0x7f0e0046. That is a step of 0x20 = 32, so
         * 31 values between them are unused in this group. Code that derives one string constant
         * from another by adding an offset would land on an unused value when it crosses this
         * jump.
         */
        public final static int mr_button_content_description = 0x7f0e0046;
        /**
         * The three mr_cast_button_ entries get consecutive values, ordered connected, connecting,
         * disconnected. "connected" sorts before "connecting" because 'e' is lower than 'i'.
         */
        public final static int mr_cast_button_connected = 0x7f0e0047;
        public final static int mr_cast_button_connecting = 0x7f0e0048;
        public final static int mr_cast_button_disconnected = 0x7f0e0049;
        public final static int mr_cast_dialog_title_view_placeholder = 0x7f0e004a;
        public final static int mr_chooser_searching = 0x7f0e004b;
        public final static int mr_chooser_title = 0x7f0e004c;
        /**
         * The mr_controller_ block is contiguous, from 0x004d to 0x0059.
         * mr_controller_stop_casting (0x0058) directly follows mr_controller_stop (0x0057) because
         * a name sorts right after any shorter name that is its prefix.
         */
        public final static int mr_controller_album_art = 0x7f0e004d;
        public final static int mr_controller_casting_screen = 0x7f0e004e;
        public final static int mr_controller_close_description = 0x7f0e004f;
        public final static int mr_controller_collapse_group = 0x7f0e0050;
        public final static int mr_controller_disconnect = 0x7f0e0051;
        public final static int mr_controller_expand_group = 0x7f0e0052;
        public final static int mr_controller_no_info_available = 0x7f0e0053;
        public final static int mr_controller_no_media_selected = 0x7f0e0054;
        public final static int mr_controller_pause = 0x7f0e0055;
        public final static int mr_controller_play = 0x7f0e0056;
        public final static int mr_controller_stop = 0x7f0e0057;
        public final static int mr_controller_stop_casting = 0x7f0e0058;
        public final static int mr_controller_volume_slider = 0x7f0e0059;
        public final static int mr_dialog_device_header = 0x7f0e005a;
        public final static int mr_dialog_route_header = 0x7f0e005b;
        /**
         * The run of entries beginning with mr_ is contiguous from 0x0046 to 0x005d, so it holds
         * 0x5d - 0x46 + 1 = 24 entries.
         */
        public final static int mr_system_route_name = 0x7f0e005c;
        public final static int mr_user_route_category_name = 0x7f0e005d;
        /**
         * Another jump: from 0x005d to 0x0067 is a step of 10, so nine values, 0x005e through
         * 0x0066, are unused here. The last two entries follow consecutively, ending the group at
         * 0x7f0e0068.
         */
        public final static int search_menu_title = 0x7f0e0067;
        public final static int status_bar_notification_info_overflow = 0x7f0e0068;
    }

    /**
     * Every value here has the upper half 0x7f07, which differs from the 0x7f0e used in StringIds,
     * so a drawable constant can never equal a string constant. The lower halves run from 0x0000
     * to 0x019d with several jumps, so as in the string group they are not dense indexes.
     */
    public final static class DrawableIds {
        /**
         * The entries beginning with abc_ are contiguous from 0x0000 to 0x0053, so this run holds
         * 0x53 + 1 = 84 entries in lexical order of their names.
         */
        public final static int abc_ab_share_pack_mtrl_alpha = 0x7f070000;
        public final static int abc_action_bar_item_background_material = 0x7f070001;
        public final static int abc_btn_borderless_material = 0x7f070002;
        /**
         * Lexical order decides the position even inside a family: abc_btn_check_material (0x0003)
         * comes before abc_btn_check_to_on_mtrl_000 (0x0004) because 'm' is lower than 't'. The
         * same holds for the radio pair at 0x0008 and 0x0009.
         */
        public final static int abc_btn_check_material = 0x7f070003;
        public final static int abc_btn_check_to_on_mtrl_000 = 0x7f070004;
        public final static int abc_btn_check_to_on_mtrl_015 = 0x7f070005;
        public final static int abc_btn_colored_material = 0x7f070006;
        public final static int abc_btn_default_mtrl_shape = 0x7f070007;
        public final static int abc_btn_radio_material = 0x7f070008;
        public final static int abc_btn_radio_to_on_mtrl_000 = 0x7f070009;
        public final static int abc_btn_radio_to_on_mtrl_015 = 0x7f07000a;
        public final static int abc_btn_switch_to_on_mtrl_00001 = 0x7f07000b;
        public final static int abc_btn_switch_to_on_mtrl_00012 = 0x7f07000c;
        public final static int abc_cab_background_internal_bg = 0x7f07000d;
        public final static int abc_cab_background_top_material = 0x7f07000e;
        public final static int abc_cab_background_top_mtrl_alpha = 0x7f07000f;
        public final static int abc_control_background_material = 0x7f070010;
        public final static int abc_dialog_material_background = 0x7f070011;
        public final static int abc_edit_text_material = 0x7f070012;
        public final static int abc_ic_ab_back_material = 0x7f070013;
        public final static int abc_ic_arrow_drop_right_black_24dp = 0x7f070014;
        public final static int abc_ic_clear_material = 0x7f070015;
        public final static int abc_ic_commit_search_api_mtrl_alpha = 0x7f070016;
        public final static int abc_ic_go_search_api_material = 0x7f070017;
        public final static int abc_ic_menu_copy_mtrl_am_alpha = 0x7f070018;
        public final static int abc_ic_menu_cut_mtrl_alpha = 0x7f070019;
        public final static int abc_ic_menu_overflow_material = 0x7f07001a;
        public final static int abc_ic_menu_paste_mtrl_am_alpha = 0x7f07001b;
        public final static int abc_ic_menu_selectall_mtrl_alpha = 0x7f07001c;
        public final static int abc_ic_menu_share_mtrl_alpha = 0x7f07001d;
        public final static int abc_ic_search_api_material = 0x7f07001e;
        public final static int abc_ic_star_black_16dp = 0x7f07001f;
        public final static int abc_ic_star_black_36dp = 0x7f070020;
        public final static int abc_ic_star_black_48dp = 0x7f070021;
        public final static int abc_ic_star_half_black_16dp = 0x7f070022;
        public final static int abc_ic_star_half_black_36dp = 0x7f070023;
        public final static int abc_ic_star_half_black_48dp = 0x7f070024;
        public final static int abc_ic_voice_search_api_material = 0x7f070025;
        public final static int abc_item_background_holo_dark = 0x7f070026;
        public final static int abc_item_background_holo_light = 0x7f070027;
        /**
         * "material" sorts before "mtrl" because 'a' is lower than 't', so each _material entry
         * takes the value just below its _mtrl_alpha sibling. abc_list_divider_material (0x0028)
         * and abc_list_divider_mtrl_alpha (0x0029) show this.
         */
        public final static int abc_list_divider_material = 0x7f070028;
        public final static int abc_list_divider_mtrl_alpha = 0x7f070029;
        public final static int abc_list_focused_holo = 0x7f07002a;
        public final static int abc_list_longpressed_holo = 0x7f07002b;
        public final static int abc_list_pressed_holo_dark = 0x7f07002c;
        public final static int abc_list_pressed_holo_light = 0x7f07002d;
        public final static int abc_list_selector_background_transition_holo_dark = 0x7f07002e;
        public final static int abc_list_selector_background_transition_holo_light = 0x7f07002f;
        public final static int abc_list_selector_disabled_holo_dark = 0x7f070030;
        public final static int abc_list_selector_disabled_holo_light = 0x7f070031;
        public final static int abc_list_selector_holo_dark = 0x7f070032;
        public final static int abc_list_selector_holo_light = 0x7f070033;
        public final static int abc_menu_hardkey_panel_mtrl_mult = 0x7f070034;
        public final static int abc_popup_background_mtrl_mult = 0x7f070035;
        public final static int abc_ratingbar_indicator_material = 0x7f070036;
        public final static int abc_ratingbar_material = 0x7f070037;
        public final static int abc_ratingbar_small_material = 0x7f070038;
        public final static int abc_scrubber_control_off_mtrl_alpha = 0x7f070039;
        public final static int abc_scrubber_control_to_pressed_mtrl_000 = 0x7f07003a;
        public final static int abc_scrubber_control_to_pressed_mtrl_005 = 0x7f07003b;
        public final static int abc_scrubber_primary_mtrl_alpha = 0x7f07003c;
        public final static int abc_scrubber_track_mtrl_alpha = 0x7f07003d;
        public final static int abc_seekbar_thumb_material = 0x7f07003e;
        public final static int abc_seekbar_tick_mark_material = 0x7f07003f;
        public final static int abc_seekbar_track_material = 0x7f070040;
        public final static int abc_spinner_mtrl_am_alpha = 0x7f070041;
        public final static int abc_spinner_textfield_background_material = 0x7f070042;
        public final static int abc_switch_thumb_material = 0x7f070043;
        public final static int abc_switch_track_mtrl_alpha = 0x7f070044;
        public final static int abc_tab_indicator_material = 0x7f070045;
        public final static int abc_tab_indicator_mtrl_alpha = 0x7f070046;
        public final static int abc_text_cursor_material = 0x7f070047;
        public final static int abc_text_select_handle_left_mtrl_dark = 0x7f070048;
        public final static int abc_text_select_handle_left_mtrl_light = 0x7f070049;
        public final static int abc_text_select_handle_middle_mtrl_dark = 0x7f07004a;
        public final static int abc_text_select_handle_middle_mtrl_light = 0x7f07004b;
        public final static int abc_text_select_handle_right_mtrl_dark = 0x7f07004c;
        public final static int abc_text_select_handle_right_mtrl_light = 0x7f07004d;
        /**
         * abc_textfield_ entries come after every abc_text_ entry because the underscore after
         * "text" sorts lower than 'f'. So abc_text_select_handle_right_mtrl_light ends at 0x004d
         * and abc_textfield_activated_mtrl_alpha starts at 0x004e.
         */
        public final static int abc_textfield_activated_mtrl_alpha = 0x7f07004e;
        public final static int abc_textfield_default_mtrl_alpha = 0x7f07004f;
        public final static int abc_textfield_search_activated_mtrl_alpha = 0x7f070050;
        public final static int abc_textfield_search_default_mtrl_alpha = 0x7f070051;
        public final static int abc_textfield_search_material = 0x7f070052;
        public final static int abc_vector_test = 0x7f070053;
        /**
         * The values jump from 0x7f070053 to 0x7f0700a3, a step of 0x50 = 80, so 79 values in
         * between are unused in this group.
         */
        public final static int ic_audiotrack_dark = 0x7f0700a3;
        public final static int ic_audiotrack_light = 0x7f0700a4;
        public final static int ic_dialog_close_dark = 0x7f0700a5;
        public final static int ic_dialog_close_light = 0x7f0700a6;
        /**
         * Sixteen numbered collapse entries, 00 through 15, sit contiguously from 0x00a7. So
         * ic_group_collapse_NN equals 0x7f0700a7 + NN; for NN = 9 that gives 0xa7 + 9 = 0xb0,
         * which matches ic_group_collapse_09. The relation holds only while no other name sorts
         * between these entries.
         */
        public final static int ic_group_collapse_00 = 0x7f0700a7;
        public final static int ic_group_collapse_01 = 0x7f0700a8;
        public final static int ic_group_collapse_02 = 0x7f0700a9;
        public final static int ic_group_collapse_03 = 0x7f0700aa;
        public final static int ic_group_collapse_04 = 0x7f0700ab;
        public final static int ic_group_collapse_05 = 0x7f0700ac;
        public final static int ic_group_collapse_06 = 0x7f0700ad;
        public final static int ic_group_collapse_07 = 0x7f0700ae;
        public final static int ic_group_collapse_08 = 0x7f0700af;
        public final static int ic_group_collapse_09 = 0x7f0700b0;
        public final static int ic_group_collapse_10 = 0x7f0700b1;
        public final static int ic_group_collapse_11 = 0x7f0700b2;
        public final static int ic_group_collapse_12 = 0x7f0700b3;
        public final static int ic_group_collapse_13 = 0x7f0700b4;
        public final static int ic_group_collapse_14 = 0x7f0700b5;
        public final static int ic_group_collapse_15 = 0x7f0700b6;
        /**
         * The sixteen expand entries continue directly after collapse_15 (0x00b6), so
         * ic_group_expand_NN equals 0x7f0700b7 + NN. For NN = 15 that gives 0xb7 + 15 = 0xc6, the
         * last of the run.
         */
        public final static int ic_group_expand_00 = 0x7f0700b7;
        public final static int ic_group_expand_01 = 0x7f0700b8;
        public final static int ic_group_expand_02 = 0x7f0700b9;
        public final static int ic_group_expand_03 = 0x7f0700ba;
        public final static int ic_group_expand_04 = 0x7f0700bb;
        public final static int ic_group_expand_05 = 0x7f0700bc;
        public final static int ic_group_expand_06 = 0x7f0700bd;
        public final static int ic_group_expand_07 = 0x7f0700be;
        public final static int ic_group_expand_08 = 0x7f0700bf;
        public final static int ic_group_expand_09 = 0x7f0700c0;
        public final static int ic_group_expand_10 = 0x7f0700c1;
        public final static int ic_group_expand_11 = 0x7f0700c2;
        public final static int ic_group_expand_12 = 0x7f0700c3;
        public final static int ic_group_expand_13 = 0x7f0700c4;
        public final static int ic_group_expand_14 = 0x7f0700c5;
        public final static int ic_group_expand_15 = 0x7f0700c6;
        /**
         * Each media entry comes as a _dark/_light pair with consecutive values, dark first
         * because 'd' is lower than 'l'. The actions follow lexical order pause, play, stop, from
         * 0x00c7 to 0x00cc.
         */
        public final static int ic_media_pause_dark = 0x7f0700c7;
        public final static int ic_media_pause_light = 0x7f0700c8;
        public final static int ic_media_play_dark = 0x7f0700c9;
        public final static int ic_media_play_light = 0x7f0700ca;
        public final static int ic_media_stop_dark = 0x7f0700cb;
        public final static int ic_media_stop_light = 0x7f0700cc;
        /**
         * Numbered connected entries 00 through 30 alternate dark and light, because the frame
         * number sorts before the suffix. So _dark for frame NN is 0x7f0700cd + 2*NN and _light is
         * one higher. For NN = 30 that gives 0xcd + 60 = 0x109 for dark and 0x10a for light,
         * matching the last pair; the run holds 62 entries.
         */
        public final static int ic_mr_button_connected_00_dark = 0x7f0700cd;
        public final static int ic_mr_button_connected_00_light = 0x7f0700ce;
        public final static int ic_mr_button_connected_01_dark = 0x7f0700cf;
        public final static int ic_mr_button_connected_01_light = 0x7f0700d0;
        public final static int ic_mr_button_connected_02_dark = 0x7f0700d1;
        public final static int ic_mr_button_connected_02_light = 0x7f0700d2;
        public final static int ic_mr_button_connected_03_dark = 0x7f0700d3;
        public final static int ic_mr_button_connected_03_light = 0x7f0700d4;
        public final static int ic_mr_button_connected_04_dark = 0x7f0700d5;
        public final static int ic_mr_button_connected_04_light = 0x7f0700d6;
        public final static int ic_mr_button_connected_05_dark = 0x7f0700d7;
        public final static int ic_mr_button_connected_05_light = 0x7f0700d8;
        public final static int ic_mr_button_connected_06_dark = 0x7f0700d9;
        public final static int ic_mr_button_connected_06_light = 0x7f0700da;
        public final static int ic_mr_button_connected_07_dark = 0x7f0700db;
        public final static int ic_mr_button_connected_07_light = 0x7f0700dc;
        public final static int ic_mr_button_connected_08_dark = 0x7f0700dd;
        public final static int ic_mr_button_connected_08_light = 0x7f0700de;
        public final static int ic_mr_button_connected_09_dark = 0x7f0700df;
        public final static int ic_mr_button_connected_09_light = 0x7f0700e0;
        public final static int ic_mr_button_connected_10_dark = 0x7f0700e1;
        public final static int ic_mr_button_connected_10_light = 0x7f0700e2;
        public final static int ic_mr_button_connected_11_dark = 0x7f0700e3;
        public final static int ic_mr_button_connected_11_light = 0x7f0700e4;
        public final static int ic_mr_button_connected_12_dark = 0x7f0700e5;
        public final static int ic_mr_button_connected_12_light = 0x7f0700e6;
        public final static int ic_mr_button_connected_13_dark = 0x7f0700e7;
        public final static int ic_mr_button_connected_13_light = 0x7f0700e8;
        public final static int ic_mr_button_connected_14_dark = 0x7f0700e9;
        public final static int ic_mr_button_connected_14_light = 0x7f0700ea;
        public final static int ic_mr_button_connected_15_dark = 0x7f0700eb;
        public final static int ic_mr_button_connected_15_light = 0x7f0700ec;
        public final static int ic_mr_button_connected_16_dark = 0x7f0700ed;
        public final static int ic_mr_button_connected_16_light = 0x7f0700ee;
        public final static int ic_mr_button_connected_17_dark = 0x7f0700ef;
        public final static int ic_mr_button_connected_17_light = 0x7f0700f0;
        public final static int ic_mr_button_connected_18_dark = 0x7f0700f1;
        public final static int ic_mr_button_connected_18_light = 0x7f0700f2;
        public final static int ic_mr_button_connected_19_dark = 0x7f0700f3;
        public final static int ic_mr_button_connected_19_light = 0x7f0700f4;
        public final static int ic_mr_button_connected_20_dark = 0x7f0700f5;
        public final static int ic_mr_button_connected_20_light = 0x7f0700f6;
        public final static int ic_mr_button_connected_21_dark = 0x7f0700f7;
        public final static int ic_mr_button_connected_21_light = 0x7f0700f8;
        public final static int ic_mr_button_connected_22_dark = 0x7f0700f9;
        public final static int ic_mr_button_connected_22_light = 0x7f0700fa;
        public final static int ic_mr_button_connected_23_dark = 0x7f0700fb;
        public final static int ic_mr_button_connected_23_light = 0x7f0700fc;
        public final static int ic_mr_button_connected_24_dark = 0x7f0700fd;
        public final static int ic_mr_button_connected_24_light = 0x7f0700fe;
        public final static int ic_mr_button_connected_25_dark = 0x7f0700ff;
        public final static int ic_mr_button_connected_25_light = 0x7f070100;
        public final static int ic_mr_button_connected_26_dark = 0x7f070101;
        public final static int ic_mr_button_connected_26_light = 0x7f070102;
        public final static int ic_mr_button_connected_27_dark = 0x7f070103;
        public final static int ic_mr_button_connected_27_light = 0x7f070104;
        public final static int ic_mr_button_connected_28_dark = 0x7f070105;
        public final static int ic_mr_button_connected_28_light = 0x7f070106;
        public final static int ic_mr_button_connected_29_dark = 0x7f070107;
        public final static int ic_mr_button_connected_29_light = 0x7f070108;
        public final static int ic_mr_button_connected_30_dark = 0x7f070109;
        public final static int ic_mr_button_connected_30_light = 0x7f07010a;
        /**
         * The connecting run comes right after the connected run ends at 0x010a, because
         * "connected" sorts before "connecting". It uses the same two-per-frame layout: _dark for
         * frame NN is 0x7f07010b + 2*NN, so NN = 30 gives 0x10b + 60 = 0x147, with _light at
         * 0x148.
         */
        public final static int ic_mr_button_connecting_00_dark = 0x7f07010b;
        public final static int ic_mr_button_connecting_00_light = 0x7f07010c;
        public final static int ic_mr_button_connecting_01_dark = 0x7f07010d;
        public final static int ic_mr_button_connecting_01_light = 0x7f07010e;
        public final static int ic_mr_button_connecting_02_dark = 0x7f07010f;
        public final static int ic_mr_button_connecting_02_light = 0x7f070110;
        public final static int ic_mr_button_connecting_03_dark = 0x7f070111;
        public final static int ic_mr_button_connecting_03_light = 0x7f070112;
        public final static int ic_mr_button_connecting_04_dark = 0x7f070113;
        public final static int ic_mr_button_connecting_04_light = 0x7f070114;
        public final static int ic_mr_button_connecting_05_dark = 0x7f070115;
        public final static int ic_mr_button_connecting_05_light = 0x7f070116;
        public final static int ic_mr_button_connecting_06_dark = 0x7f070117;
        public final static int ic_mr_button_connecting_06_light = 0x7f070118;
        public final static int ic_mr_button_connecting_07_dark = 0x7f070119;
        public final static int ic_mr_button_connecting_07_light = 0x7f07011a;
        public final static int ic_mr_button_connecting_08_dark = 0x7f07011b;
        public final static int ic_mr_button_connecting_08_light = 0x7f07011c;
        public final static int ic_mr_button_connecting_09_dark = 0x7f07011d;
        public final static int ic_mr_button_connecting_09_light = 0x7f07011e;
        public final static int ic_mr_button_connecting_10_dark = 0x7f07011f;
        public final static int ic_mr_button_connecting_10_light = 0x7f070120;
        public final static int ic_mr_button_connecting_11_dark = 0x7f070121;
        public final static int ic_mr_button_connecting_11_light = 0x7f070122;
        public final static int ic_mr_button_connecting_12_dark = 0x7f070123;
        public final static int ic_mr_button_connecting_12_light = 0x7f070124;
        public final static int ic_mr_button_connecting_13_dark = 0x7f070125;
        public final static int ic_mr_button_connecting_13_light = 0x7f070126;
        public final static int ic_mr_button_connecting_14_dark = 0x7f070127;
        public final static int ic_mr_button_connecting_14_light = 0x7f070128;
        public final static int ic_mr_button_connecting_15_dark = 0x7f070129;
        public final static int ic_mr_button_connecting_15_light = 0x7f07012a;
        public final static int ic_mr_button_connecting_16_dark = 0x7f07012b;
        public final static int ic_mr_button_connecting_16_light = 0x7f07012c;
        public final static int ic_mr_button_connecting_17_dark = 0x7f07012d;
        public final static int ic_mr_button_connecting_17_light = 0x7f07012e;
        public final static int ic_mr_button_connecting_18_dark = 0x7f07012f;
        public final static int ic_mr_button_connecting_18_light = 0x7f070130;
        public final static int ic_mr_button_connecting_19_dark = 0x7f070131;
        public final static int ic_mr_button_connecting_19_light = 0x7f070132;
        public final static int ic_mr_button_connecting_20_dark = 0x7f070133;
        public final static int ic_mr_button_connecting_20_light = 0x7f070134;
        public final static int ic_mr_button_connecting_21_dark = 0x7f070135;
        public final static int ic_mr_button_connecting_21_light = 0x7f070136;
        public final static int ic_mr_button_connecting_22_dark = 0x7f070137;
        public final static int ic_mr_button_connecting_22_light = 0x7f070138;
        public final static int ic_mr_button_connecting_23_dark = 0x7f070139;
        public final static int ic_mr_button_connecting_23_light = 0x7f07013a;
        public final static int ic_mr_button_connecting_24_dark = 0x7f07013b;
        public final static int ic_mr_button_connecting_24_light = 0x7f07013c;
        public final static int ic_mr_button_connecting_25_dark = 0x7f07013d;
        public final static int ic_mr_button_connecting_25_light = 0x7f07013e;
        public final static int ic_mr_button_connecting_26_dark = 0x7f07013f;
        public final static int ic_mr_button_connecting_26_light = 0x7f070140;
        public final static int ic_mr_button_connecting_27_dark = 0x7f070141;
        public final static int ic_mr_button_connecting_27_light = 0x7f070142;
        public final static int ic_mr_button_connecting_28_dark = 0x7f070143;
        public final static int ic_mr_button_connecting_28_light = 0x7f070144;
        public final static int ic_mr_button_connecting_29_dark = 0x7f070145;
        public final static int ic_mr_button_connecting_29_light = 0x7f070146;
        public final static int ic_mr_button_connecting_30_dark = 0x7f070147;
        public final static int ic_mr_button_connecting_30_light = 0x7f070148;
        /**
         * The remaining ic_mr_button_ entries continue without a gap from 0x0149: disabled and
         * disconnected pairs, then the single ic_mr_button_grey at 0x014d. "disabled" sorts before
         * "disconnected" because 'a' is lower than 'c'.
         */
        public final static int ic_mr_button_disabled_dark = 0x7f070149;
        public final static int ic_mr_button_disabled_light = 0x7f07014a;
        public final static int ic_mr_button_disconnected_dark = 0x7f07014b;
        public final static int ic_mr_button_disconnected_light = 0x7f07014c;
        public final static int ic_mr_button_grey = 0x7f07014d;
        /**
         * Lexical order splits this family unevenly: speaker_dark (0x014e) comes first, then both
         * speaker_group_ entries, then speaker_light (0x0151). This is because 'd' is lower than
         * 'g', and 'g' is lower than 'l'.
         */
        public final static int ic_vol_type_speaker_dark = 0x7f07014e;
        public final static int ic_vol_type_speaker_group_dark = 0x7f07014f;
        public final static int ic_vol_type_speaker_group_light = 0x7f070150;
        public final static int ic_vol_type_speaker_light = 0x7f070151;
        public final static int ic_vol_type_tv_dark = 0x7f070152;
        public final static int ic_vol_type_tv_light = 0x7f070153;
        /**
         * After ic_vol_type_tv_light at 0x0153 the values skip to 0x0156, leaving two unused. The
         * mr_ entries that follow are contiguous up to 0x0169, again as _dark/_light pairs except
         * mr_group_collapse and mr_group_expand.
         */
        public final static int mr_button_connected_dark = 0x7f070156;
        public final static int mr_button_connected_light = 0x7f070157;
        public final static int mr_button_connecting_dark = 0x7f070158;
        public final static int mr_button_connecting_light = 0x7f070159;
        public final static int mr_button_dark = 0x7f07015a;
        public final static int mr_button_light = 0x7f07015b;
        public final static int mr_dialog_close_dark = 0x7f07015c;
        public final static int mr_dialog_close_light = 0x7f07015d;
        public final static int mr_dialog_material_background_dark = 0x7f07015e;
        public final static int mr_dialog_material_background_light = 0x7f07015f;
        public final static int mr_group_collapse = 0x7f070160;
        public final static int mr_group_expand = 0x7f070161;
        public final static int mr_media_pause_dark = 0x7f070162;
        public final static int mr_media_pause_light = 0x7f070163;
        public final static int mr_media_play_dark = 0x7f070164;
        public final static int mr_media_play_light = 0x7f070165;
        public final static int mr_media_stop_dark = 0x7f070166;
        public final static int mr_media_stop_light = 0x7f070167;
        public final static int mr_vol_type_audiotrack_dark = 0x7f070168;
        public final static int mr_vol_type_audiotrack_light = 0x7f070169;
        /**
         * One value, 0x016a, is skipped before this entry. The notification_ entries then run
         * contiguously to 0x0175, with notification_bg ahead of notification_bg_low because a name
         * sorts before any longer name it is a prefix of. notify_panel_notification_icon_bg at
         * 0x0176 follows because "notification" sorts before "notify" ('c' is lower than 'y').
         */
        public final static int notification_action_background = 0x7f07016b;
        public final static int notification_bg = 0x7f07016c;
        public final static int notification_bg_low = 0x7f07016d;
        public final static int notification_bg_low_normal = 0x7f07016e;
        public final static int notification_bg_low_pressed = 0x7f07016f;
        public final static int notification_bg_normal = 0x7f070170;
        public final static int notification_bg_normal_pressed = 0x7f070171;
        public final static int notification_icon_background = 0x7f070172;
        public final static int notification_template_icon_bg = 0x7f070173;
        public final static int notification_template_icon_low_bg = 0x7f070174;
        public final static int notification_tile_bg = 0x7f070175;
        public final static int notify_panel_notification_icon_bg = 0x7f070176;
        /**
         * The last jump in the file: from 0x0176 to 0x019c is a step of 38, so 37 values are
         * unused before this final dark/light pair. The pair ends DrawableIds at 0x7f07019d, the
         * highest value in the group.
         */
        public final static int tooltip_frame_dark = 0x7f07019c;
        public final static int tooltip_frame_light = 0x7f07019d;
    }
}
