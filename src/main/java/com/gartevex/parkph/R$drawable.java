/*
 * Maps each named drawable entry to a fixed int constant, so other code can select an image or
 * background by field name; there are no methods, instances or mutable state. The entries are
 * listed alphabetically, and for every line except the last, the value equals 2130837504 plus the
 * entry's position in that list, so neighbours in the list are also neighbours in value. Each
 * field is a static final int set from a literal, so classes that read it copy the number in when
 * they are built and must be rebuilt after any change here.
 */
package com.gartevex.parkph;

/**
 * The 232 fields use each value from 2130837504 to 2130837735 exactly once: 2130837735 -
 * 2130837504 + 1 = 232. A value passed to the platform's resource lookup must equal the identifier
 * stored with the packaged resources. A number shifted onto another existing entry returns that
 * entry without any error, so an off-by-one mistake here shows up only as the wrong image.
 */
public final class R$drawable {
	/**
	 * First and lowest value. Example of the positional rule: ic_launcher is 179 lines below this
	 * one, so its value is 2130837504 + 179 = 2130837683, which matches its field.
	 */
	public final static int abc_ab_share_pack_mtrl_alpha = 2130837504;
	public final static int abc_btn_borderless_material = 2130837505;
	public final static int abc_btn_check_material = 2130837506;
	/**
	 * Names with numeric suffixes sort as text, so _000 comes before _015 and _00001 before
	 * _00012. Their values, 2130837507 and 2130837508 for this pair, follow that text order.
	 */
	public final static int abc_btn_check_to_on_mtrl_000 = 2130837507;
	public final static int abc_btn_check_to_on_mtrl_015 = 2130837508;
	public final static int abc_btn_default_mtrl_shape = 2130837509;
	public final static int abc_btn_radio_material = 2130837510;
	public final static int abc_btn_radio_to_on_mtrl_000 = 2130837511;
	public final static int abc_btn_radio_to_on_mtrl_015 = 2130837512;
	public final static int abc_btn_rating_star_off_mtrl_alpha = 2130837513;
	public final static int abc_btn_rating_star_on_mtrl_alpha = 2130837514;
	public final static int abc_btn_switch_to_on_mtrl_00001 = 2130837515;
	public final static int abc_btn_switch_to_on_mtrl_00012 = 2130837516;
	public final static int abc_cab_background_internal_bg = 2130837517;
	public final static int abc_cab_background_top_material = 2130837518;
	public final static int abc_cab_background_top_mtrl_alpha = 2130837519;
	public final static int abc_dialog_material_background_dark = 2130837520;
	public final static int abc_dialog_material_background_light = 2130837521;
	public final static int abc_edit_text_material = 2130837522;
	public final static int abc_ic_ab_back_mtrl_am_alpha = 2130837523;
	public final static int abc_ic_clear_mtrl_alpha = 2130837524;
	public final static int abc_ic_commit_search_api_mtrl_alpha = 2130837525;
	public final static int abc_ic_go_search_api_mtrl_alpha = 2130837526;
	public final static int abc_ic_menu_copy_mtrl_am_alpha = 2130837527;
	public final static int abc_ic_menu_cut_mtrl_alpha = 2130837528;
	public final static int abc_ic_menu_moreoverflow_mtrl_alpha = 2130837529;
	public final static int abc_ic_menu_paste_mtrl_am_alpha = 2130837530;
	public final static int abc_ic_menu_selectall_mtrl_alpha = 2130837531;
	public final static int abc_ic_menu_share_mtrl_alpha = 2130837532;
	public final static int abc_ic_search_api_mtrl_alpha = 2130837533;
	public final static int abc_ic_voice_search_api_mtrl_alpha = 2130837534;
	/**
	 * Each holo_dark / holo_light pair sits together because "dark" sorts before "light", so the
	 * dark variant takes the lower of two consecutive values; for example, the list-pressed pair
	 * holds 2130837540 and 2130837541.
	 */
	public final static int abc_item_background_holo_dark = 2130837535;
	public final static int abc_item_background_holo_light = 2130837536;
	public final static int abc_list_divider_mtrl_alpha = 2130837537;
	public final static int abc_list_focused_holo = 2130837538;
	public final static int abc_list_longpressed_holo = 2130837539;
	public final static int abc_list_pressed_holo_dark = 2130837540;
	public final static int abc_list_pressed_holo_light = 2130837541;
	public final static int abc_list_selector_background_transition_holo_dark = 2130837542;
	public final static int abc_list_selector_background_transition_holo_light = 2130837543;
	public final static int abc_list_selector_disabled_holo_dark = 2130837544;
	public final static int abc_list_selector_disabled_holo_light = 2130837545;
	public final static int abc_list_selector_holo_dark = 2130837546;
	public final static int abc_list_selector_holo_light = 2130837547;
	public final static int abc_menu_hardkey_panel_mtrl_mult = 2130837548;
	public final static int abc_popup_background_mtrl_mult = 2130837549;
	public final static int abc_ratingbar_full_material = 2130837550;
	public final static int abc_spinner_mtrl_am_alpha = 2130837551;
	public final static int abc_spinner_textfield_background_material = 2130837552;
	public final static int abc_switch_thumb_material = 2130837553;
	public final static int abc_switch_track_mtrl_alpha = 2130837554;
	public final static int abc_tab_indicator_material = 2130837555;
	public final static int abc_tab_indicator_mtrl_alpha = 2130837556;
	public final static int abc_text_cursor_mtrl_alpha = 2130837557;
	public final static int abc_textfield_activated_mtrl_alpha = 2130837558;
	public final static int abc_textfield_default_mtrl_alpha = 2130837559;
	public final static int abc_textfield_search_activated_mtrl_alpha = 2130837560;
	public final static int abc_textfield_search_default_mtrl_alpha = 2130837561;
	public final static int abc_textfield_search_material = 2130837562;
	/**
	 * Entries without the abc_ prefix start here at 2130837563, directly after the last abc_
	 * value, 2130837562. The abc_ block therefore spans 2130837562 - 2130837504 + 1 = 59 fields.
	 */
	public final static int accent_button_background = 2130837563;
	public final static int accent_button_background_sub = 2130837564;
	/**
	 * The round background, its default drawable and its pressed drawable are three separate
	 * constants (2130837565, 2130837566, 2130837567). Nothing in this class links them, so each
	 * one must be referenced by its own field.
	 */
	public final static int accent_button_round_background = 2130837565;
	public final static int accent_button_round_default_drawable = 2130837566;
	public final static int accent_button_round_pressed_drawable = 2130837567;
	public final static int add_car_icon = 2130837568;
	public final static int add_car_pressed_icon = 2130837569;
	public final static int arrow_active_icon = 2130837570;
	/**
	 * Each _reverse variant is its own entry, one above its base name, for example 2130837570 and
	 * 2130837571 for the active arrow. Choosing between the two means naming the other field; no
	 * value is computed from the base.
	 */
	public final static int arrow_active_icon_reverse = 2130837571;
	public final static int arrow_inactive_icon = 2130837572;
	public final static int arrow_inactive_icon_reverse = 2130837573;
	public final static int back_icon = 2130837574;
	public final static int cancel_icon = 2130837575;
	public final static int cancel_icon_edited = 2130837576;
	/**
	 * The three car_placeholder_ entries take 2130837577 to 2130837579. The _modal icon is a
	 * distinct value from the plain icon, not a flag added to it.
	 */
	public final static int car_placeholder_background = 2130837577;
	public final static int car_placeholder_icon = 2130837578;
	public final static int car_placeholder_icon_modal = 2130837579;
	public final static int check_icon = 2130837580;
	/**
	 * The checked and unchecked checkbox entries are two consecutive values, 2130837581 and
	 * 2130837582, so each state must be referenced by its own field.
	 */
	public final static int checkbox_checked = 2130837581;
	public final static int checkbox_unchecked = 2130837582;
	public final static int clock_icon = 2130837583;
	public final static int clock_warning_icon = 2130837584;
	public final static int coin_colored_icon = 2130837585;
	public final static int coin_icon = 2130837586;
	/**
	 * The com_facebook_ fields occupy 2130837587 to 2130837633 here, 47 entries. One more field
	 * with this prefix sits at the very end with 2130837735, so a range check on this block alone
	 * would miss it.
	 */
	public final static int com_facebook_button_blue = 2130837587;
	public final static int com_facebook_button_blue_focused = 2130837588;
	public final static int com_facebook_button_blue_normal = 2130837589;
	public final static int com_facebook_button_blue_pressed = 2130837590;
	public final static int com_facebook_button_check = 2130837591;
	public final static int com_facebook_button_check_off = 2130837592;
	public final static int com_facebook_button_check_on = 2130837593;
	public final static int com_facebook_button_grey_focused = 2130837594;
	public final static int com_facebook_button_grey_normal = 2130837595;
	public final static int com_facebook_button_grey_pressed = 2130837596;
	public final static int com_facebook_button_like = 2130837597;
	public final static int com_facebook_button_like_background = 2130837598;
	public final static int com_facebook_button_like_background_selected = 2130837599;
	public final static int com_facebook_button_like_icon = 2130837600;
	public final static int com_facebook_button_like_icon_selected = 2130837601;
	public final static int com_facebook_button_like_pressed = 2130837602;
	public final static int com_facebook_button_like_selected = 2130837603;
	public final static int com_facebook_close = 2130837604;
	public final static int com_facebook_inverse_icon = 2130837605;
	public final static int com_facebook_list_divider = 2130837606;
	public final static int com_facebook_list_section_header_background = 2130837607;
	public final static int com_facebook_loginbutton_silver = 2130837608;
	public final static int com_facebook_logo = 2130837609;
	public final static int com_facebook_picker_item_background = 2130837610;
	public final static int com_facebook_picker_list_focused = 2130837611;
	public final static int com_facebook_picker_list_longpressed = 2130837612;
	public final static int com_facebook_picker_list_pressed = 2130837613;
	public final static int com_facebook_picker_list_selector = 2130837614;
	public final static int com_facebook_picker_list_selector_background_transition = 2130837615;
	public final static int com_facebook_picker_list_selector_disabled = 2130837616;
	public final static int com_facebook_picker_magnifier = 2130837617;
	public final static int com_facebook_picker_top_button = 2130837618;
	public final static int com_facebook_place_default_icon = 2130837619;
	public final static int com_facebook_profile_default_icon = 2130837620;
	public final static int com_facebook_profile_picture_blank_portrait = 2130837621;
	public final static int com_facebook_profile_picture_blank_square = 2130837622;
	public final static int com_facebook_tooltip_black_background = 2130837623;
	public final static int com_facebook_tooltip_black_bottomnub = 2130837624;
	public final static int com_facebook_tooltip_black_topnub = 2130837625;
	public final static int com_facebook_tooltip_black_xout = 2130837626;
	public final static int com_facebook_tooltip_blue_background = 2130837627;
	public final static int com_facebook_tooltip_blue_bottomnub = 2130837628;
	public final static int com_facebook_tooltip_blue_topnub = 2130837629;
	public final static int com_facebook_tooltip_blue_xout = 2130837630;
	public final static int com_facebook_top_background = 2130837631;
	public final static int com_facebook_top_button = 2130837632;
	public final static int com_facebook_usersettingsfragment_background_gradient = 2130837633;
	public final static int coming_soon_icon = 2130837634;
	/**
	 * The common_ entries run from 2130837635 to 2130837660. The 24 common_signin_btn_ fields,
	 * starting at 2130837637, cover each dark, light, disabled, focus, normal and pressed
	 * combination as a separate constant, ordered by name.
	 */
	public final static int common_full_open_on_phone = 2130837635;
	public final static int common_ic_googleplayservices = 2130837636;
	public final static int common_signin_btn_icon_dark = 2130837637;
	public final static int common_signin_btn_icon_disabled_dark = 2130837638;
	public final static int common_signin_btn_icon_disabled_focus_dark = 2130837639;
	public final static int common_signin_btn_icon_disabled_focus_light = 2130837640;
	public final static int common_signin_btn_icon_disabled_light = 2130837641;
	public final static int common_signin_btn_icon_focus_dark = 2130837642;
	public final static int common_signin_btn_icon_focus_light = 2130837643;
	public final static int common_signin_btn_icon_light = 2130837644;
	public final static int common_signin_btn_icon_normal_dark = 2130837645;
	public final static int common_signin_btn_icon_normal_light = 2130837646;
	public final static int common_signin_btn_icon_pressed_dark = 2130837647;
	public final static int common_signin_btn_icon_pressed_light = 2130837648;
	public final static int common_signin_btn_text_dark = 2130837649;
	public final static int common_signin_btn_text_disabled_dark = 2130837650;
	public final static int common_signin_btn_text_disabled_focus_dark = 2130837651;
	public final static int common_signin_btn_text_disabled_focus_light = 2130837652;
	public final static int common_signin_btn_text_disabled_light = 2130837653;
	public final static int common_signin_btn_text_focus_dark = 2130837654;
	public final static int common_signin_btn_text_focus_light = 2130837655;
	public final static int common_signin_btn_text_light = 2130837656;
	public final static int common_signin_btn_text_normal_dark = 2130837657;
	public final static int common_signin_btn_text_normal_light = 2130837658;
	public final static int common_signin_btn_text_pressed_dark = 2130837659;
	public final static int common_signin_btn_text_pressed_light = 2130837660;
	public final static int confirm_reservation_icon = 2130837661;
	public final static int confirmation_logo = 2130837662;
	public final static int custom_edit_text_active = 2130837663;
	public final static int custom_edit_text_default = 2130837664;
	public final static int custom_edit_text_disabled = 2130837665;
	public final static int custom_edit_text_disabled_focused = 2130837666;
	public final static int custom_edit_text_focused = 2130837667;
	public final static int direction_icon = 2130837668;
	public final static int direction_pressed_icon = 2130837669;
	public final static int direction_white_icon = 2130837670;
	public final static int edit_icon = 2130837671;
	public final static int edit_text_background = 2130837672;
	public final static int expand_icon = 2130837673;
	public final static int expand_icon_reverse = 2130837674;
	public final static int fb_button_background = 2130837675;
	public final static int fb_button_default_drawable = 2130837676;
	public final static int fb_button_pressed_drawable = 2130837677;
	public final static int feedback_icon = 2130837678;
	/**
	 * The history_button_ entries hold 2130837679 to 2130837682. The _reverse background and the
	 * active/inactive drawables are four independent values.
	 */
	public final static int history_button_background = 2130837679;
	public final static int history_button_background_reverse = 2130837680;
	public final static int history_button_drawable_active = 2130837681;
	public final static int history_button_drawable_inactive = 2130837682;
	/**
	 * Holds 2130837683, the worked example of the positional rule above.
	 */
	public final static int ic_launcher = 2130837683;
	public final static int ic_plusone_medium_off_client = 2130837684;
	public final static int ic_plusone_small_off_client = 2130837685;
	public final static int ic_plusone_standard_off_client = 2130837686;
	public final static int ic_plusone_tall_off_client = 2130837687;
	public final static int location_icon = 2130837688;
	public final static int login_parkplus_logo = 2130837689;
	public final static int loyalty_icon = 2130837690;
	public final static int loyalty_icon_disabled = 2130837691;
	public final static int main_button_background = 2130837692;
	public final static int main_button_background_transparent = 2130837693;
	public final static int main_button_background_transparent_high = 2130837694;
	/**
	 * The md_ fields hold 2130837695 to 2130837706, twelve entries. The _dark and _ripple variants
	 * each have their own value rather than an offset from a base entry.
	 */
	public final static int md_btn_selected = 2130837695;
	public final static int md_btn_selected_dark = 2130837696;
	public final static int md_btn_selector = 2130837697;
	public final static int md_btn_selector_dark = 2130837698;
	public final static int md_btn_selector_ripple = 2130837699;
	public final static int md_btn_selector_ripple_dark = 2130837700;
	public final static int md_btn_shape = 2130837701;
	public final static int md_item_selected = 2130837702;
	public final static int md_item_selected_dark = 2130837703;
	public final static int md_selector = 2130837704;
	public final static int md_selector_dark = 2130837705;
	public final static int md_transparent = 2130837706;
	public final static int menu_icon = 2130837707;
	public final static int my_location = 2130837708;
	public final static int notification_icon = 2130837709;
	public final static int notification_inactive_icon = 2130837710;
	/**
	 * The package_ entries follow name order, not the number spelled in the name.
	 * package_placeholder (2130837713) lies between the five_hundred (2130837712) and two_hundred
	 * (2130837714) entries, so the numbers in these names say nothing about value order.
	 */
	public final static int package_eighty_credits_icon = 2130837711;
	public final static int package_five_hundred_credits_icon = 2130837712;
	public final static int package_placeholder = 2130837713;
	public final static int package_two_hundred_credits_icon = 2130837714;
	public final static int packages_icon = 2130837715;
	public final static int packages_inactive_icon = 2130837716;
	public final static int parking_background_placeholder = 2130837717;
	public final static int payment_icon = 2130837718;
	/**
	 * The pin_ active, inactive and reserve entries are three consecutive values, 2130837719 to
	 * 2130837721.
	 */
	public final static int pin_active_icon = 2130837719;
	public final static int pin_inactive_icon = 2130837720;
	public final static int pin_reserve_icon = 2130837721;
	public final static int reserve_icon = 2130837722;
	/**
	 * The round_ entries run from 2130837723 to 2130837730. Each default, pressed, darker, lighter
	 * and transparent variant is a separate constant.
	 */
	public final static int round_background_lighter = 2130837723;
	public final static int round_drawable = 2130837724;
	public final static int round_drawable_darker = 2130837725;
	public final static int round_drawable_lighter = 2130837726;
	public final static int round_drawable_transparent = 2130837727;
	public final static int round_square_background = 2130837728;
	public final static int round_square_default_drawable = 2130837729;
	public final static int round_square_pressed_drawable = 2130837730;
	public final static int search_colored_icon = 2130837731;
	public final static int search_icon = 2130837732;
	public final static int selector_text_color_edit_text = 2130837733;
	/**
	 * Last field that follows the positional rule: it is 230 lines below the first, and 2130837504
	 * + 230 = 2130837734.
	 */
	public final static int x_icon = 2130837734;
	/**
	 * Breaks the alphabetical order. By name it would sit between com_facebook_logo and
	 * com_facebook_picker_item_background, yet it comes last and holds 2130837735, one past x_icon
	 * and the highest value in the class. Any code that assumes the fields are sorted by name, or
	 * that the com_facebook_ block is contiguous, would mishandle this field.
	 */
	public final static int com_facebook_picker_default_separator_color = 2130837735;
}
