/*
 * Holds integer ids for the measurements feature as public static fields of a nested Ids class.
 * Every value is written as a literal, and the class has no methods or logic.
 */
package com.pririlin.survey.feature.measurements;

public final class MeasurementsResources {
	/**
	 * Fields are static but not final, so each is read at run time rather than inlined as a
	 * constant, and none can serve as a switch case label.
	 */
	public static final class Ids {
		/**
		 * Values rise strictly down the list. They are separate from same-named fields in
		 * MeasureResources: card_measurement here holds 2131493326, while there it holds
		 * 2131493177.
		 */
		public static int appbar_drawer = 2131493133;
		public static int card_measurement = 2131493326;
		public static int container = 2131493329;
		public static int drawerHandle = 2131493446;
		public static int drawerPeek = 2131493447;
		public static int drawer_view = 2131493449;
		public static int handle_list_slot = 2131493463;
		public static int icon = 2131493481;
		public static int item_name = 2131493482;
		public static int item_progress = 2131493493;
		public static int item_status_text = 2131493497;
		public static int item_timestamp = 2131493506;
		public static int list_item_root = 2131493510;
		public static int main_view = 2131493523;
		public static int measurement_drawer = 2131493551;
		public static int progress = 2131493567;
		public static int text = 2131495328;
		public static int workspace = 2131495370;
		public static int bottom_nav = 2131495371;
		public static int field_detail_live_data = 2131495372;
		public static int fragment_host = 2131495373;
		public static int measurements_bottom_bar = 2131496270;
		public static int measurements_drawer = 2131496313;
		public static int measurements_toolbar = 2131505792;
		public static int others = 2131506514;
		public static int pager_items_count = 2131507950;
		public static int action_delete = 2131507955;
		public static int action_remove_measurement = 2131507956;
		public static int count_markers = 2131508015;
		public static int id_7f0c3ef3 = 2131508979;
		public static int id_7f0c3ef4 = 2131508980;
		public static int id_7f0c4550 = 2131510608;
		public static int id_7f0c4764 = 2131511140;
		public static int id_7f0c4765 = 2131511141;
		public static int id_7f0c4766 = 2131511142;
	}
}
