/*
 * Names the app's layout resources by int ID. These are the values passed to
 * Activity.setContentView or LayoutInflater.inflate to build a view tree from a layout. The
 * eighty-seven constants rise by one per line from 2130903040 to 2130903126, so listing order and
 * numeric order agree.
 */
package com.gartevex.parkph;

/**
 * As compile-time constants, these values are copied into calling classes when those classes are
 * compiled. A changed number therefore takes effect only after callers are rebuilt, and it must
 * match the layout the packaged resources hold under that ID.
 */
public final class R$layout {

	/**
	 * Names with the abc_ prefix occupy the first twenty-five values, 2130903040 to 2130903064, in
	 * alphabetical order.
	 */
	public final static int abc_action_bar_title_item = 2130903040;
	public final static int abc_action_bar_up_container = 2130903041;
	public final static int abc_action_bar_view_list_nav_layout = 2130903042;
	public final static int abc_action_menu_item_layout = 2130903043;
	public final static int abc_action_menu_layout = 2130903044;
	public final static int abc_action_mode_bar = 2130903045;
	public final static int abc_action_mode_close_item_material = 2130903046;
	public final static int abc_activity_chooser_view = 2130903047;
	public final static int abc_activity_chooser_view_list_item = 2130903048;
	public final static int abc_alert_dialog_material = 2130903049;
	public final static int abc_dialog_title_material = 2130903050;
	public final static int abc_expanded_menu_layout = 2130903051;
	public final static int abc_list_menu_item_checkbox = 2130903052;
	public final static int abc_list_menu_item_icon = 2130903053;
	public final static int abc_list_menu_item_layout = 2130903054;
	public final static int abc_list_menu_item_radio = 2130903055;
	public final static int abc_popup_menu_item_layout = 2130903056;
	public final static int abc_screen_content_include = 2130903057;
	public final static int abc_screen_simple = 2130903058;
	public final static int abc_screen_simple_overlay_action_mode = 2130903059;
	public final static int abc_screen_toolbar = 2130903060;
	public final static int abc_search_dropdown_item_icons_2line = 2130903061;
	public final static int abc_search_view = 2130903062;
	public final static int abc_select_dialog_material = 2130903063;
	public final static int abc_simple_dropdown_hint = 2130903064;
	/**
	 * actionbar_layout at 2130903065 starts the names without that prefix. From here on the names
	 * are alphabetical too, so each value is one above the name sorting just before it.
	 */
	public final static int actionbar_layout = 2130903065;
	public final static int adapter_transaction_history_layout = 2130903066;
	public final static int add_car_dialog_layout = 2130903067;
	public final static int car_options_dialog_layout = 2130903068;
	public final static int cars_item_layout = 2130903069;
	/**
	 * The com_facebook_ layouts fill 2130903070 through 2130903084, fifteen values.
	 */
	public final static int com_facebook_friendpickerfragment = 2130903070;
	public final static int com_facebook_login_activity_layout = 2130903071;
	public final static int com_facebook_picker_activity_circle_row = 2130903072;
	public final static int com_facebook_picker_checkbox = 2130903073;
	public final static int com_facebook_picker_image = 2130903074;
	public final static int com_facebook_picker_list_row = 2130903075;
	public final static int com_facebook_picker_list_section_header = 2130903076;
	public final static int com_facebook_picker_search_box = 2130903077;
	public final static int com_facebook_picker_title_bar = 2130903078;
	public final static int com_facebook_picker_title_bar_stub = 2130903079;
	public final static int com_facebook_placepickerfragment = 2130903080;
	public final static int com_facebook_placepickerfragment_list_row = 2130903081;
	public final static int com_facebook_search_bar_layout = 2130903082;
	public final static int com_facebook_tooltip_bubble = 2130903083;
	public final static int com_facebook_usersettingsfragment = 2130903084;
	public final static int edit_car_dialog_layout = 2130903085;
	/**
	 * A layout ID differs from the constants in R$id. Inflating google_map_fragment_layout yields
	 * a view tree, whose children are then found by their own R$id values.
	 */
	public final static int google_map_fragment_layout = 2130903086;
	public final static int login_layout = 2130903087;
	public final static int main_fragment_layout = 2130903088;
	public final static int main_layout = 2130903089;
	/**
	 * The md_ layouts take 2130903090 to 2130903104, fifteen consecutive values.
	 */
	public final static int md_dialog_basic = 2130903090;
	public final static int md_dialog_custom = 2130903091;
	public final static int md_dialog_input = 2130903092;
	public final static int md_dialog_list = 2130903093;
	public final static int md_dialog_progress = 2130903094;
	public final static int md_dialog_progress_indeterminate = 2130903095;
	public final static int md_listitem = 2130903096;
	public final static int md_listitem_multichoice = 2130903097;
	public final static int md_listitem_singlechoice = 2130903098;
	public final static int md_simplelist_item = 2130903099;
	public final static int md_stub_actionbuttons = 2130903100;
	public final static int md_stub_inputpref = 2130903101;
	public final static int md_stub_progress = 2130903102;
	public final static int md_stub_progress_indeterminate = 2130903103;
	public final static int md_stub_titleframe = 2130903104;
	public final static int menu_actionbar_layout = 2130903105;
	public final static int menu_layout = 2130903106;
	public final static int notification_item_layout = 2130903107;
	public final static int notification_layout = 2130903108;
	public final static int packages_item_layout = 2130903109;
	public final static int packages_layout = 2130903110;
	public final static int parking_reservation_layout = 2130903111;
	public final static int password_dialog_layout = 2130903112;
	public final static int payment_mode_chooser_dialog_layout = 2130903113;
	public final static int profile_layout = 2130903114;
	public final static int receipt_dialog_layout = 2130903115;
	public final static int search_item_layout = 2130903116;
	public final static int search_layout = 2130903117;
	public final static int select_dialog_item_material = 2130903118;
	public final static int select_dialog_multichoice_material = 2130903119;
	public final static int select_dialog_singlechoice_material = 2130903120;
	/**
	 * sign_up_layout sorts before single_input_dialog_layout because g precedes n, which is why
	 * its value, 2130903121, is one lower.
	 */
	public final static int sign_up_layout = 2130903121;
	public final static int single_input_dialog_layout = 2130903122;
	public final static int support_simple_spinner_dropdown_item = 2130903123;
	public final static int transaction_history_layout = 2130903124;
	public final static int verification_code_dialog_layout = 2130903125;
	/**
	 * verification_layout ends the list at 2130903126, the highest layout value here.
	 */
	public final static int verification_layout = 2130903126;

}
