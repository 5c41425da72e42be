/*
 * Holds integer ids for the measure feature as public static fields of a nested Ids class, so
 * other code can refer to each one by field name. Most values are integer literals written here.
 * The last eight are copied from the app's R.string class when Ids is initialized. Nothing here
 * computes, checks or looks up a value, so an id only means something to the code that reads it.
 */
package com.pririlin.survey.feature.measure;

import com.pririlin.survey.R;

/**
 * Only a holder for Ids; it declares no constructor, so Java gives it an implicit public
 * no-argument one.
 */
public final class MeasureResources {
	/**
	 * Every field is public static but not final, so none is a compile-time constant. Readers
	 * fetch the current value at run time, any code can reassign a field, and no field can serve
	 * as a case label in a switch.
	 */
	public static final class Ids {
		/**
		 * The literal values from here down to id_7f0c477e rise strictly in value. Inserting a new
		 * literal in sequence keeps that order, though no code here depends on it.
		 */
		public static int altitude = 2131493033;
		public static int card_measurement = 2131493177;
		public static int container = 2131493199;
		public static int controlBtn = 2131493200;
		public static int cross_hair = 2131493201;
		public static int distance = 2131493202;
		public static int drawerHandle = 2131493203;
		public static int drawerPeek = 2131493204;
		public static int gridView = 2131493205;
		public static int head_view = 2131493326;
		public static int icon = 2131493328;
		public static int is_calibrating = 2131493330;
		public static int item_name = 2131493465;
		public static int item_progress = 2131493466;
		public static int item_status_text = 2131493469;
		public static int item_timestamp = 2131493477;
		public static int label_controls = 2131493478;
		public static int label_current = 2131493479;
		public static int label_gps = 2131493480;
		public static int label_level = 2131493483;
		public static int label_measurements = 2131493484;
		public static int latitude = 2131493490;
		public static int list_item_root = 2131493492;
		public static int longitude = 2131493494;
		public static int passPointBtn = 2131493495;
		public static int progress = 2131493496;
		public static int reset = 2131493498;
		public static int save = 2131493500;
		public static int sensor_x = 2131493501;
		public static int sensor_y = 2131493502;
		public static int sensor_z = 2131493503;
		public static int settings_btn = 2131493505;
		public static int spacer = 2131493508;
		public static int text = 2131493509;
		public static int text_calibrate = 2131493510;
		public static int toolbar_title = 2131493512;
		public static int viewFinder = 2131493513;
		public static int x = 2131493514;
		public static int y = 2131493515;
		public static int zoom = 2131493554;
		/**
		 * These two stand apart in value from the block above but are plain fields like the rest,
		 * with nothing grouping them.
		 */
		public static int measure_project_header = 2131496269;
		public static int measure_legacy = 2131496645;
		/**
		 * The eighteen appbar entries come in a measure set and a projects set of nine each, with
		 * the same five action names and four title names in each set.
		 */
		public static int appbar_home_measure_action_test_current_folder = 2131501455;
		public static int appbar_home_measure_action_test_proposed_new_folder = 2131501456;
		public static int appbar_home_measure_action_test_proposed_new_lowercase = 2131501457;
		public static int appbar_home_measure_action_test_proposed_long_name = 2131501458;
		public static int appbar_home_measure_action_test_proposed_short_name = 2131501459;
		public static int appbar_home_measure_title_test_no_project = 2131501460;
		public static int appbar_home_measure_title_test_project_long_name = 2131501461;
		public static int appbar_home_measure_title_test_project_short_name = 2131501534;
		public static int appbar_home_measure_title_test_project_multiline = 2131501535;
		/**
		 * Mirrors the measure set above name for name; each field holds its own distinct value.
		 */
		public static int appbar_home_projects_action_test_current_folder = 2131501536;
		public static int appbar_home_projects_action_test_proposed_new_folder = 2131501537;
		public static int appbar_home_projects_action_test_proposed_new_lowercase = 2131501538;
		public static int appbar_home_projects_action_test_proposed_long_name = 2131501539;
		public static int appbar_home_projects_action_test_proposed_short_name = 2131501540;
		public static int appbar_home_projects_title_test_no_project = 2131501541;
		public static int appbar_home_projects_title_test_project_long_name = 2131501542;
		public static int appbar_home_projects_title_test_project_short_name = 2131501543;
		public static int appbar_home_projects_title_test_project_multiline = 2131501544;
		/**
		 * The names through z_value carry no link to the similarly named sensor_x or x fields
		 * above; each is a separate field with its own value.
		 */
		public static int acc_x = 2131505716;
		public static int acc_y = 2131505717;
		public static int acc_z = 2131505718;
		public static int accuracy_label = 2131505719;
		public static int accuracy_value = 2131505720;
		public static int altitude_value = 2131505721;
		public static int battery_value = 2131505722;
		public static int compass = 2131505723;
		public static int compass_direction = 2131505724;
		public static int compass_degrees = 2131505789;
		public static int distance_value = 2131505793;
		public static int incline_value = 2131505794;
		public static int latitude_value = 2131505795;
		public static int longitude_value = 2131505796;
		public static int measure_bottom_bar = 2131506163;
		public static int measure_calibration_calibrating = 2131507638;
		public static int measure_calibration_controls = 2131507750;
		public static int measure_calibration_toolbar = 2131507751;
		public static int measure_camera_preview = 2131507753;
		public static int measure_panel_camera = 2131507767;
		public static int measure_panel_location = 2131507768;
		public static int measure_panel_sensors = 2131507769;
		public static int measure_pass_point = 2131507773;
		public static int measure_save = 2131507774;
		public static int measure_settings = 2131507800;
		public static int measure_title = 2131507957;
		public static int measured_items_list = 2131507958;
		public static int pitch_value = 2131507966;
		public static int projects_add_project = 2131507967;
		public static int projects_list = 2131507968;
		public static int projects_list_item_header = 2131507971;
		public static int projects_list_item_meta = 2131507972;
		public static int projects_list_item_menu_delete = 2131507973;
		public static int projects_list_item_menu_export = 2131507974;
		public static int projects_list_item_menu_open = 2131508015;
		public static int projects_list_item_menu_rename = 2131508379;
		public static int projects_list_item_rename_cancel = 2131508512;
		public static int projects_list_item_rename_dialog_root = 2131508652;
		public static int projects_list_item_rename_ok = 2131508653;
		public static int projects_list_item_rename_text_input = 2131508947;
		public static int projects_list_item_rename_text_input_end_icon = 2131508948;
		public static int ruler = 2131508949;
		public static int sensor_x_value = 2131508951;
		public static int sensor_y_value = 2131508952;
		public static int sensor_z_value = 2131508953;
		public static int signal_value = 2131508954;
		public static int steps_up_down = 2131508955;
		public static int target_icon = 2131508956;
		public static int tilt_value = 2131508957;
		public static int workspace = 2131508958;
		public static int x_value = 2131508968;
		public static int y_value = 2131508977;
		public static int yaw_value = 2131508983;
		public static int z_value = 2131508984;
		/**
		 * Names of this form are used as they stand; like the rest, each is only an integer field
		 * with no lookup behind it.
		 */
		public static int id_7f0c455c = 2131510620;
		public static int id_7f0c455d = 2131510621;
		public static int id_7f0c455e = 2131510622;
		public static int id_7f0c455f = 2131510623;
		public static int id_7f0c477e = 2131511166;
		// String ids the measure view model names, from the app's resources.
		public static int featureClosed = R.string.featureClosed;
		public static int nothingToUndo = R.string.nothingToUndo;
		public static int finishNotEnoughPoints = R.string.finishNotEnoughPoints;
		public static int nothingToSave = R.string.nothingToSave;
		public static int gimbalNadirFailed = R.string.gimbalNadirFailed;
		public static int gimbalForwardFailed = R.string.gimbalForwardFailed;
		public static int rtkToggleFailed = R.string.rtkToggleFailed;
		public static int projectReadOnly = R.string.projectReadOnly;
	}
}
