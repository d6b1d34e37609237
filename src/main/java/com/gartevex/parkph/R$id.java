/*
 * Maps names to int identifiers that Android code uses to find views and other id-tagged items.
 * For example, passing main_view_container to Activity.findViewById, or to View.findViewById on a
 * tree inflated from a layout that declares that id, returns that view. Nothing here runs; the
 * class only holds constants. Each lookup matches the number against the ids present in the
 * current view tree, so a name finds a view only when the layout in use carries it. Together the
 * values cover 2131492864 through 2131493125, with no value used twice.
 */
package com.gartevex.parkph;

/**
 * Every field is a compile-time constant, so Java copies its value into each class that reads it
 * when that class is compiled. Editing a number here therefore does not reach callers that are
 * already compiled. The number must also agree with the id the packaged layouts carry, or
 * findViewById returns null. Because they are constants, these fields can also serve as case
 * labels in a switch over View.getId().
 */
public final class R$id {

	/**
	 * The listing starts at 2131492868 and climbs by one per line through small at 2131492915. The
	 * four values below 2131492868 belong to names placed further down.
	 */
	public final static int home = 2131492868;
	public final static int progress_circular = 2131492869;
	public final static int progress_horizontal = 2131492870;
	public final static int split_action_bar = 2131492871;
	public final static int up = 2131492872;
	public final static int center = 2131492873;
	public final static int end = 2131492874;
	public final static int start = 2131492875;
	public final static int listMode = 2131492876;
	public final static int normal = 2131492877;
	public final static int tabMode = 2131492878;
	public final static int disableHome = 2131492879;
	public final static int homeAsUp = 2131492880;
	public final static int none = 2131492881;
	public final static int showCustom = 2131492882;
	public final static int showHome = 2131492883;
	public final static int showTitle = 2131492884;
	public final static int useLogo = 2131492885;
	public final static int beginning = 2131492886;
	public final static int middle = 2131492887;
	public final static int adjust_height = 2131492888;
	public final static int adjust_width = 2131492889;
	public final static int hybrid = 2131492890;
	public final static int satellite = 2131492891;
	public final static int terrain = 2131492892;
	/**
	 * always, never and none are only id names here; their int values mean nothing beyond being
	 * distinct from the rest of the class.
	 */
	public final static int always = 2131492893;
	public final static int collapseActionView = 2131492894;
	public final static int ifRoom = 2131492895;
	public final static int never = 2131492896;
	public final static int withText = 2131492897;
	public final static int dialog = 2131492898;
	public final static int dropdown = 2131492899;
	public final static int wrap_content = 2131492900;
	public final static int multiply = 2131492901;
	public final static int screen = 2131492902;
	public final static int src_atop = 2131492903;
	public final static int src_in = 2131492904;
	public final static int src_over = 2131492905;
	public final static int box_count = 2131492906;
	public final static int button = 2131492907;
	public final static int standard = 2131492908;
	public final static int bottom = 2131492909;
	public final static int inline = 2131492910;
	public final static int top = 2131492911;
	public final static int left = 2131492912;
	public final static int right = 2131492913;
	public final static int large = 2131492914;
	public final static int small = 2131492915;
	/**
	 * The value jumps here from 2131492915 to 2131492920. The skipped values 2131492916 to
	 * 2131492919 belong to action_bar_title, action_bar_subtitle, action_mode_close_button and
	 * activity_chooser_view_content, declared further down.
	 */
	public final static int expand_activities_button = 2131492920;
	public final static int image = 2131492921;
	public final static int default_activity_button = 2131492922;
	public final static int list_item = 2131492923;
	public final static int icon = 2131492924;
	public final static int title = 2131492925;
	public final static int parentPanel = 2131492926;
	public final static int topPanel = 2131492927;
	public final static int title_template = 2131492928;
	public final static int alertTitle = 2131492929;
	public final static int contentPanel = 2131492930;
	public final static int scrollView = 2131492931;
	public final static int textSpacerNoButtons = 2131492932;
	public final static int customPanel = 2131492933;
	public final static int custom = 2131492934;
	public final static int buttonPanel = 2131492935;
	public final static int expanded_menu = 2131492936;
	public final static int checkbox = 2131492937;
	public final static int shortcut = 2131492938;
	public final static int radio = 2131492939;
	/**
	 * Another jump, from radio at 2131492939 to 2131492943, leaves 2131492940 to 2131492942 for
	 * action_bar_root, action_mode_bar_stub and action_mode_bar.
	 */
	public final static int decor_content_parent = 2131492943;
	/**
	 * The values 2131492944 to 2131492946 are skipped in turn; action_bar_container, action_bar
	 * and action_context_bar hold them.
	 */
	public final static int edit_query = 2131492947;
	public final static int search_bar = 2131492948;
	public final static int search_badge = 2131492949;
	public final static int search_button = 2131492950;
	public final static int search_edit_frame = 2131492951;
	public final static int search_mag_icon = 2131492952;
	public final static int search_plate = 2131492953;
	public final static int search_src_text = 2131492954;
	public final static int search_close_btn = 2131492955;
	public final static int submit_area = 2131492956;
	public final static int search_go_btn = 2131492957;
	public final static int search_voice_btn = 2131492958;
	public final static int select_dialog_listview = 2131492959;
	/**
	 * From here to action_mode_close_button the lines follow name order rather than number order,
	 * filling the holes above. action_bar is 2131492945, yet the next line drops to 2131492864.
	 */
	public final static int action_bar = 2131492945;
	/**
	 * Together with action_bar_spinner, action_menu_divider and action_menu_presenter, this covers
	 * 2131492864 to 2131492867, the four values just below home's 2131492868.
	 */
	public final static int action_bar_activity_content = 2131492864;
	public final static int action_bar_container = 2131492944;
	public final static int action_bar_root = 2131492940;
	public final static int action_bar_spinner = 2131492865;
	public final static int action_bar_subtitle = 2131492917;
	public final static int action_bar_title = 2131492916;
	public final static int action_context_bar = 2131492946;
	public final static int action_menu_divider = 2131492866;
	public final static int action_menu_presenter = 2131492867;
	public final static int action_mode_bar = 2131492942;
	public final static int action_mode_bar_stub = 2131492941;
	public final static int action_mode_close_button = 2131492918;
	/**
	 * The rising run resumes at 2131492960, one past select_dialog_listview's 2131492959, and
	 * continues to 2131492965.
	 */
	public final static int actionbar_parent = 2131492960;
	public final static int actionbar_left_button = 2131492961;
	public final static int actionbar_left_image = 2131492962;
	public final static int actionbar_right_button = 2131492963;
	public final static int actionbar_right_image = 2131492964;
	public final static int actionbar_textview_title = 2131492965;
	/**
	 * This fills the last hole, 2131492919, so every value from 2131492864 to 2131492965 is now
	 * held by exactly one constant.
	 */
	public final static int activity_chooser_view_content = 2131492919;
	/**
	 * Numbering picks up again at 2131492966 and counts up by one per line through 2131492977 on
	 * cars_item_layout_text_view_car_brand.
	 */
	public final static int adapter_transaction_history_text_view_main_title = 2131492966;
	public final static int adapter_transaction_history_text_view_main_description = 2131492967;
	public final static int adapter_transaction_history_text_view_description_title = 2131492968;
	public final static int adapter_transaction_history_text_view_description_description = 2131492969;
	public final static int add_car_dialog_layout_image_view_car = 2131492970;
	public final static int add_car_dialog_layout_edit_text_car_brand = 2131492971;
	public final static int add_car_dialog_layout_edit_text_plate_number = 2131492972;
	public final static int car_options_dialog_layout_text_view_edit_car = 2131492973;
	public final static int car_options_dialog_layout_text_view_delete_car = 2131492974;
	public final static int cars_item_layout_image_view_car = 2131492975;
	public final static int cars_item_layout_text_view_add_car = 2131492976;
	public final static int cars_item_layout_text_view_car_brand = 2131492977;
	/**
	 * The next eighteen names, through picker_subtitle, share the values 2131492978 to 2131492995
	 * in shuffled order. For example, com_facebook_picker_list_view takes the lowest, 2131492978,
	 * and com_facebook_picker_search_text takes the highest, 2131492995.
	 */
	public final static int com_facebook_login_activity_progress_bar = 2131492980;
	public final static int com_facebook_picker_activity_circle = 2131492979;
	public final static int com_facebook_picker_checkbox = 2131492982;
	public final static int com_facebook_picker_checkbox_stub = 2131492986;
	public final static int com_facebook_picker_divider = 2131492990;
	public final static int com_facebook_picker_done_button = 2131492989;
	public final static int com_facebook_picker_image = 2131492983;
	public final static int com_facebook_picker_list_section_header = 2131492987;
	public final static int com_facebook_picker_list_view = 2131492978;
	public final static int com_facebook_picker_profile_pic_stub = 2131492984;
	public final static int com_facebook_picker_row_activity_circle = 2131492981;
	public final static int com_facebook_picker_search_text = 2131492995;
	public final static int com_facebook_picker_title = 2131492985;
	public final static int com_facebook_picker_title_bar = 2131492992;
	public final static int com_facebook_picker_title_bar_stub = 2131492991;
	public final static int com_facebook_picker_top_bar = 2131492988;
	public final static int com_facebook_search_bar_view = 2131492994;
	/**
	 * picker_subtitle has no com_facebook_ prefix yet falls inside that block at 2131492993, so a
	 * search by prefix misses it.
	 */
	public final static int picker_subtitle = 2131492993;
	/**
	 * Counting resumes in line order at 2131492996 and stays at one per line to the end of the
	 * class.
	 */
	public final static int com_facebook_body_frame = 2131492996;
	public final static int com_facebook_tooltip_bubble_view_top_pointer = 2131492997;
	public final static int com_facebook_button_xout = 2131492998;
	public final static int com_facebook_tooltip_bubble_view_text_body = 2131492999;
	public final static int com_facebook_tooltip_bubble_view_bottom_pointer = 2131493000;
	public final static int com_facebook_usersettingsfragment_logo_image = 2131493001;
	public final static int com_facebook_usersettingsfragment_profile_name = 2131493002;
	public final static int com_facebook_usersettingsfragment_login_button = 2131493003;
	public final static int edit_car_dialog_layout_image_view_car = 2131493004;
	public final static int edit_car_dialog_layout_edit_text_car_brand = 2131493005;
	public final static int edit_car_dialog_layout_edit_text_plate_number = 2131493006;
	/**
	 * map is one of the few short, unprefixed names in this stretch; its value 2131493007 follows
	 * edit_car_dialog_layout_edit_text_plate_number at 2131493006.
	 */
	public final static int map = 2131493007;
	public final static int login_view_username = 2131493008;
	public final static int login_view_login_button = 2131493009;
	public final static int login_view_password = 2131493010;
	public final static int login_view_facebook_button = 2131493011;
	public final static int login_view_forgot_password = 2131493012;
	public final static int login_view_sign_up = 2131493013;
	/**
	 * The main_view_ group runs from 2131493014 here to main_view_search_round_filler at
	 * 2131493039, which is twenty-six consecutive values.
	 */
	public final static int main_view_container = 2131493014;
	public final static int main_view_google_map_fragment = 2131493015;
	public final static int main_view_menu_container = 2131493016;
	public final static int main_view_menu_image = 2131493017;
	public final static int main_view_search_container = 2131493018;
	public final static int main_view_search_image = 2131493019;
	public final static int main_view_expand_container = 2131493020;
	public final static int main_view_car_image_container = 2131493021;
	public final static int main_view_expand_image = 2131493022;
	public final static int main_view_expand_text = 2131493023;
	public final static int main_view_car_image = 2131493024;
	public final static int main_view_location_container = 2131493025;
	public final static int main_view_notification_container = 2131493026;
	public final static int main_view_notification_image = 2131493027;
	public final static int main_view_notification_text = 2131493028;
	public final static int main_view_notification_text_action = 2131493029;
	public final static int main_view_bottom_container = 2131493030;
	public final static int main_view_parking_details_container = 2131493031;
	public final static int main_view_parking_name_text = 2131493032;
	public final static int main_view_parking_address_text = 2131493033;
	public final static int main_view_parking_rate_text = 2131493034;
	public final static int main_view_reserve_direction_container = 2131493035;
	public final static int main_view_reserve_direction_image = 2131493036;
	public final static int main_view_reserve_direction_text = 2131493037;
	public final static int main_view_menu_round_filler = 2131493038;
	public final static int main_view_search_round_filler = 2131493039;
	/**
	 * fragment_container takes 2131493040, the next value after the main_view_ group.
	 */
	public final static int fragment_container = 2131493040;
	/**
	 * contentScrollView through titleFrame use camelCase names, unlike the snake_case names around
	 * them. They still follow the one-per-line numbering, from 2131493041 to 2131493052.
	 */
	public final static int contentScrollView = 2131493041;
	public final static int content = 2131493042;
	public final static int customViewFrame = 2131493043;
	public final static int minMax = 2131493044;
	public final static int contentListViewFrame = 2131493045;
	public final static int contentListView = 2131493046;
	public final static int control = 2131493047;
	public final static int buttonDefaultNeutral = 2131493048;
	public final static int buttonDefaultNegative = 2131493049;
	public final static int buttonDefaultPositive = 2131493050;
	public final static int label = 2131493051;
	public final static int titleFrame = 2131493052;
	/**
	 * The menu_ ids take 2131493053 through 2131493062, ten values in line order.
	 */
	public final static int menu_linear_layout_profile = 2131493053;
	public final static int menu_layout_image_view_car = 2131493054;
	public final static int menu_view_name = 2131493055;
	public final static int menu_view_remaining_credits = 2131493056;
	public final static int menu_view_packages_container = 2131493057;
	public final static int menu_view_notifications_container = 2131493058;
	public final static int menu_view_transaction_history_container = 2131493059;
	public final static int menu_view_loyalty_container = 2131493060;
	public final static int menu_view_coming_soon_text = 2131493061;
	public final static int menu_view_logout_text = 2131493062;
	/**
	 * The notification_view_ ids hold 2131493063 to 2131493065.
	 */
	public final static int notification_view_item_image = 2131493063;
	public final static int notification_view_item_text = 2131493064;
	public final static int notification_view_recycler_view = 2131493065;
	public final static int packages_item_layout_image_view_package_icon = 2131493066;
	public final static int packages_item_layout_text_view_package_name = 2131493067;
	public final static int packages_item_layout_text_view_credit_value = 2131493068;
	public final static int packages_item_layout_button_buy = 2131493069;
	public final static int packages_layout_recycler_view_credit_packages = 2131493070;
	/**
	 * Names beginning reservation_view_ and parking_reservation_layout_ are interleaved rather
	 * than grouped. Their numbers still climb in line order, from 2131493071 to 2131493084.
	 */
	public final static int reservation_view_parking_name = 2131493071;
	public final static int reservation_view_parking_address = 2131493072;
	public final static int reservation_view_parking_rate = 2131493073;
	public final static int reservation_view_direction = 2131493074;
	public final static int parking_reservation_layout_image_view_direction = 2131493075;
	public final static int reservation_view_user_name = 2131493076;
	public final static int parking_reservation_layout_image_view_left_arrow = 2131493077;
	public final static int reservation_view_plate_number = 2131493078;
	public final static int parking_reservation_layout_image_view_right_arrow = 2131493079;
	public final static int parking_reservation_layout_image_view_add_car = 2131493080;
	public final static int reservation_view_reservation_fee = 2131493081;
	public final static int reservation_view_time = 2131493082;
	public final static int reservation_view_confirm_reserve = 2131493083;
	public final static int reservation_view_remaining_credits = 2131493084;
	public final static int password_dialog_edit_text_password = 2131493085;
	public final static int password_dialog_edit_text_confirm_password = 2131493086;
	public final static int payment_mode_chooser_dialog_layout_image_view_credit_image = 2131493087;
	public final static int payment_mode_chooser_dialog_layout_text_view_description = 2131493088;
	public final static int profile_view_edit_text_first_name = 2131493089;
	public final static int profile_view_edit_text_last_name = 2131493090;
	public final static int profile_view_edit_text_mobile_number = 2131493091;
	public final static int profile_view_edit_text_password = 2131493092;
	public final static int profile_view_edit_text_confirm_password = 2131493093;
	public final static int profile_layout_grid_view_cars = 2131493094;
	/**
	 * The receipt_dialog_ ids run from 2131493095 to 2131493101.
	 */
	public final static int receipt_dialog_qr_image = 2131493095;
	public final static int receipt_dialog_qr_code = 2131493096;
	public final static int receipt_dialog_parking_area_name = 2131493097;
	public final static int receipt_dialog_user_name = 2131493098;
	public final static int receipt_dialog_plate_number = 2131493099;
	public final static int receipt_dialog_expire_time_label = 2131493100;
	public final static int receipt_dialog_expire_time = 2131493101;
	/**
	 * The search_view_ ids take 2131493102 through 2131493107.
	 */
	public final static int search_view_item_parking_name = 2131493102;
	public final static int search_view_item_parking_address = 2131493103;
	public final static int search_view_item_parking_slots = 2131493104;
	public final static int search_view_edit_text = 2131493105;
	public final static int search_view_x_button = 2131493106;
	public final static int search_view_recycler_view = 2131493107;
	/**
	 * The sign_up_view_ ids hold 2131493108 to 2131493114.
	 */
	public final static int sign_up_view_first_name = 2131493108;
	public final static int sign_up_view_last_name = 2131493109;
	public final static int sign_up_view_mobile_number = 2131493110;
	public final static int sign_up_view_password = 2131493111;
	public final static int sign_up_view_car_brand = 2131493112;
	public final static int sign_up_view_confirm_password = 2131493113;
	public final static int sign_up_view_register = 2131493114;
	public final static int single_input_dialog_edit_text = 2131493115;
	/**
	 * The activity_transaction_history_ ids cover 2131493116 to 2131493119.
	 */
	public final static int activity_transaction_history_button_reservations = 2131493116;
	public final static int activity_transaction_history_button_credit_purchases = 2131493117;
	public final static int activity_transaction_history_text_view_type = 2131493118;
	public final static int activity_transaction_history_recycler_view = 2131493119;
	public final static int verification_code_dialog_layout_text_view_description = 2131493120;
	public final static int verification_code_dialog_layout_edit_text_verification_code = 2131493121;
	public final static int verification_view_info_text_view = 2131493122;
	public final static int verification_view_code_edit_text = 2131493123;
	public final static int verification_view_submit_button = 2131493124;
	/**
	 * This constant holds 2131493125, the largest value in the class. A constant appended after it
	 * needs a value not already used above.
	 */
	public final static int verification_view_resend_verification = 2131493125;

}
