/*
 * Holds one public int constant per named dimension entry, so other code can refer to a dimension
 * by field name instead of a raw integer; the class has no methods, instances or mutable state.
 * The fields are listed alphabetically in prefix groups (abc_, com_facebook_, dialog_, disabled_,
 * md_), but their values do not follow that order. Each field is a static final int set from a
 * literal, so Java copies the number into every class that reads it, and those classes keep the
 * old number until they are rebuilt after a change here.
 */
package com.gartevex.parkph;

/**
 * When one of these values is passed to the platform's resource lookup, it must equal the
 * identifier stored with the packaged resources; a wrong number selects another entry or fails the
 * lookup at runtime. The 126 fields use each value from 2131165184 to 2131165309 exactly once:
 * 2131165309 - 2131165184 + 1 = 126, so the block has no gaps and no duplicates.
 */
public final class R$dimen {
	/**
	 * The top of the list is out of numeric order: this field holds 2131165197 while the next one
	 * holds 2131165186, so no identifier can be derived from a field's alphabetical position.
	 */
	public final static int abc_action_bar_content_inset_material = 2131165197;
	public final static int abc_action_bar_default_height_material = 2131165186;
	public final static int abc_action_bar_default_padding_material = 2131165187;
	public final static int abc_action_bar_icon_vertical_padding_material = 2131165201;
	public final static int abc_action_bar_navigation_padding_start_material = 2131165198;
	public final static int abc_action_bar_overflow_padding_end_material = 2131165199;
	public final static int abc_action_bar_overflow_padding_start_material = 2131165202;
	public final static int abc_action_bar_progress_bar_size = 2131165188;
	/**
	 * From here on, most fields rise by one per line (2131165203, 2131165204, …). The exceptions
	 * are entries that hold a value from the low group 2131165184 to 2131165202, which is
	 * scattered through the list.
	 */
	public final static int abc_action_bar_stacked_max_height = 2131165203;
	public final static int abc_action_bar_stacked_tab_max_width = 2131165204;
	public final static int abc_action_bar_subtitle_bottom_margin_material = 2131165205;
	public final static int abc_action_bar_subtitle_top_margin_material = 2131165206;
	public final static int abc_action_button_min_height_material = 2131165207;
	public final static int abc_action_button_min_width_material = 2131165208;
	public final static int abc_action_button_min_width_overflow_material = 2131165209;
	/**
	 * Holds the smallest value in the class, 2131165184, although it sits in the middle of the
	 * alphabetical list.
	 */
	public final static int abc_alert_dialog_button_bar_height = 2131165184;
	public final static int abc_button_inset_horizontal_material = 2131165210;
	public final static int abc_button_inset_vertical_material = 2131165211;
	public final static int abc_button_padding_horizontal_material = 2131165212;
	public final static int abc_button_padding_vertical_material = 2131165213;
	/**
	 * Field names, including this mixed-case one, are matched exactly by source references, so
	 * renaming any field breaks every reference to it at compile time.
	 */
	public final static int abc_config_prefDialogWidth = 2131165191;
	public final static int abc_control_corner_material = 2131165214;
	public final static int abc_control_inset_material = 2131165215;
	public final static int abc_control_padding_material = 2131165216;
	public final static int abc_dialog_list_padding_vertical_material = 2131165217;
	public final static int abc_dialog_min_width_major = 2131165218;
	public final static int abc_dialog_min_width_minor = 2131165219;
	public final static int abc_dialog_padding_material = 2131165220;
	public final static int abc_dialog_padding_top_material = 2131165221;
	/**
	 * The abc_disabled_alpha_ pair (2131165222, 2131165223) and the disabled_alpha_ pair further
	 * down (2131165277, 2131165278) have near-identical names but distinct values, so they
	 * identify separate entries and cannot stand in for each other.
	 */
	public final static int abc_disabled_alpha_material_dark = 2131165222;
	public final static int abc_disabled_alpha_material_light = 2131165223;
	public final static int abc_dropdownitem_icon_width = 2131165224;
	public final static int abc_dropdownitem_text_padding_left = 2131165225;
	public final static int abc_dropdownitem_text_padding_right = 2131165226;
	public final static int abc_edit_text_inset_bottom_material = 2131165227;
	public final static int abc_edit_text_inset_horizontal_material = 2131165228;
	public final static int abc_edit_text_inset_top_material = 2131165229;
	public final static int abc_floating_window_z = 2131165230;
	public final static int abc_list_item_padding_horizontal_material = 2131165231;
	public final static int abc_panel_menu_list_width = 2131165232;
	public final static int abc_search_view_preferred_width = 2131165233;
	/**
	 * This field and abc_switch_padding on the next line break the rising run with the low values
	 * 2131165192 and 2131165200, before the run resumes at 2131165234.
	 */
	public final static int abc_search_view_text_min_width = 2131165192;
	public final static int abc_switch_padding = 2131165200;
	public final static int abc_text_size_body_1_material = 2131165234;
	public final static int abc_text_size_body_2_material = 2131165235;
	public final static int abc_text_size_button_material = 2131165236;
	public final static int abc_text_size_caption_material = 2131165237;
	public final static int abc_text_size_display_1_material = 2131165238;
	public final static int abc_text_size_display_2_material = 2131165239;
	public final static int abc_text_size_display_3_material = 2131165240;
	public final static int abc_text_size_display_4_material = 2131165241;
	public final static int abc_text_size_headline_material = 2131165242;
	public final static int abc_text_size_large_material = 2131165243;
	public final static int abc_text_size_medium_material = 2131165244;
	public final static int abc_text_size_menu_material = 2131165245;
	public final static int abc_text_size_small_material = 2131165246;
	public final static int abc_text_size_subhead_material = 2131165247;
	/**
	 * The two _toolbar text sizes hold the low values 2131165189 and 2131165190, while the title
	 * entry between them holds 2131165248.
	 */
	public final static int abc_text_size_subtitle_material_toolbar = 2131165189;
	public final static int abc_text_size_title_material = 2131165248;
	public final static int abc_text_size_title_material_toolbar = 2131165190;
	/**
	 * The com_facebook_ fields run from 2131165249 to 2131165276 in line order, except
	 * com_facebook_picker_divider_width, which holds the low value 2131165185.
	 */
	public final static int com_facebook_likeboxcountview_border_radius = 2131165249;
	public final static int com_facebook_likeboxcountview_border_width = 2131165250;
	public final static int com_facebook_likeboxcountview_caret_height = 2131165251;
	public final static int com_facebook_likeboxcountview_caret_width = 2131165252;
	public final static int com_facebook_likeboxcountview_text_padding = 2131165253;
	public final static int com_facebook_likeboxcountview_text_size = 2131165254;
	public final static int com_facebook_likebutton_compound_drawable_padding = 2131165255;
	public final static int com_facebook_likebutton_padding_bottom = 2131165256;
	public final static int com_facebook_likebutton_padding_left = 2131165257;
	public final static int com_facebook_likebutton_padding_right = 2131165258;
	public final static int com_facebook_likebutton_padding_top = 2131165259;
	public final static int com_facebook_likebutton_text_size = 2131165260;
	public final static int com_facebook_likeview_edge_padding = 2131165261;
	public final static int com_facebook_likeview_internal_padding = 2131165262;
	public final static int com_facebook_likeview_text_size = 2131165263;
	public final static int com_facebook_loginview_compound_drawable_padding = 2131165264;
	public final static int com_facebook_loginview_padding_bottom = 2131165265;
	public final static int com_facebook_loginview_padding_left = 2131165266;
	public final static int com_facebook_loginview_padding_right = 2131165267;
	public final static int com_facebook_loginview_padding_top = 2131165268;
	public final static int com_facebook_loginview_text_size = 2131165269;
	public final static int com_facebook_picker_divider_width = 2131165185;
	public final static int com_facebook_picker_place_image_size = 2131165270;
	public final static int com_facebook_profilepictureview_preset_size_large = 2131165271;
	public final static int com_facebook_profilepictureview_preset_size_normal = 2131165272;
	public final static int com_facebook_profilepictureview_preset_size_small = 2131165273;
	public final static int com_facebook_tooltip_horizontal_padding = 2131165274;
	public final static int com_facebook_usersettingsfragment_profile_picture_height = 2131165275;
	public final static int com_facebook_usersettingsfragment_profile_picture_width = 2131165276;
	/**
	 * The four dialog_fixed_ entries take the consecutive values 2131165193 to 2131165196. They
	 * fill the gap between abc_search_view_text_min_width (2131165192) and
	 * abc_action_bar_content_inset_material (2131165197).
	 */
	public final static int dialog_fixed_height_major = 2131165193;
	public final static int dialog_fixed_height_minor = 2131165194;
	public final static int dialog_fixed_width_major = 2131165195;
	public final static int dialog_fixed_width_minor = 2131165196;
	public final static int disabled_alpha_material_dark = 2131165277;
	public final static int disabled_alpha_material_light = 2131165278;
	/**
	 * The md_ fields occupy 2131165279 to 2131165309, one per line, so the group holds 2131165309
	 * - 2131165279 + 1 = 31 entries.
	 */
	public final static int md_action_corner_radius = 2131165279;
	public final static int md_bg_corner_radius = 2131165280;
	public final static int md_button_frame_vertical_padding = 2131165281;
	public final static int md_button_height = 2131165282;
	public final static int md_button_inset_horizontal = 2131165283;
	public final static int md_button_inset_vertical = 2131165284;
	public final static int md_button_min_width = 2131165285;
	public final static int md_button_padding_frame_side = 2131165286;
	public final static int md_button_padding_horizontal = 2131165287;
	public final static int md_button_padding_horizontal_internalexternal = 2131165288;
	public final static int md_button_padding_vertical = 2131165289;
	public final static int md_button_textpadding_horizontal = 2131165290;
	public final static int md_button_textsize = 2131165291;
	public final static int md_content_padding_bottom = 2131165292;
	public final static int md_content_padding_top = 2131165293;
	public final static int md_content_textsize = 2131165294;
	public final static int md_dialog_frame_margin = 2131165295;
	public final static int md_divider_height = 2131165296;
	public final static int md_icon_margin = 2131165297;
	public final static int md_icon_max_size = 2131165298;
	public final static int md_listitem_control_margin = 2131165299;
	public final static int md_listitem_height = 2131165300;
	public final static int md_listitem_margin_left = 2131165301;
	public final static int md_listitem_textsize = 2131165302;
	public final static int md_neutral_button_margin = 2131165303;
	public final static int md_notitle_vertical_padding = 2131165304;
	public final static int md_simplelist_icon = 2131165305;
	public final static int md_simplelist_icon_margin = 2131165306;
	public final static int md_simplelistitem_padding_top = 2131165307;
	public final static int md_title_frame_margin_bottom = 2131165308;
	/**
	 * Holds the largest value in the class.
	 */
	public final static int md_title_textsize = 2131165309;
}
