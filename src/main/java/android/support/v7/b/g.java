package android.support.v7.b;

import com.velmeto.guitarscales.pro.R;

/**
 * Mirrors the app's R.id view ids under the same names, so code in this package and the app's
 * layouts agree on one value per id. Each value is read from R.id once, when the class is
 * initialized.
 */
public final class g {
	/**
	 * Every name must match an R.id entry exactly, or this class no longer compiles. When renaming
	 * or removing an id in the resources, update the matching line here.
	 */
	public final static int action0 = R.id.action0;
	public final static int action_bar = R.id.action_bar;
	public final static int action_bar_activity_content = R.id.action_bar_activity_content;
	public final static int action_bar_container = R.id.action_bar_container;
	public final static int action_bar_root = R.id.action_bar_root;
	public final static int action_bar_spinner = R.id.action_bar_spinner;
	public final static int action_bar_subtitle = R.id.action_bar_subtitle;
	public final static int action_bar_title = R.id.action_bar_title;
	public final static int action_context_bar = R.id.action_context_bar;
	public final static int action_divider = R.id.action_divider;
	public final static int action_menu_divider = R.id.action_menu_divider;
	public final static int action_menu_presenter = R.id.action_menu_presenter;
	public final static int action_mode_bar = R.id.action_mode_bar;
	public final static int action_mode_bar_stub = R.id.action_mode_bar_stub;
	public final static int action_mode_close_button = R.id.action_mode_close_button;
	public final static int activity_chooser_view_content = R.id.activity_chooser_view_content;
	public final static int alertTitle = R.id.alertTitle;
	/**
	 * Entries such as always, never and ifRoom are still plain R.id values. They follow the same
	 * naming rule as the view ids above.
	 */
	public final static int always = R.id.always;
	public final static int beginning = R.id.beginning;
	public final static int buttonPanel = R.id.buttonPanel;
	public final static int cancel_action = R.id.cancel_action;
	public final static int checkbox = R.id.checkbox;
	public final static int chronometer = R.id.chronometer;
	public final static int collapseActionView = R.id.collapseActionView;
	public final static int contentPanel = R.id.contentPanel;
	public final static int custom = R.id.custom;
	public final static int customPanel = R.id.customPanel;
	public final static int decor_content_parent = R.id.decor_content_parent;
	public final static int default_activity_button = R.id.default_activity_button;
	public final static int disableHome = R.id.disableHome;
	public final static int edit_query = R.id.edit_query;
	public final static int end = R.id.end;
	public final static int end_padder = R.id.end_padder;
	public final static int expand_activities_button = R.id.expand_activities_button;
	public final static int expanded_menu = R.id.expanded_menu;
	public final static int home = R.id.home;
	public final static int homeAsUp = R.id.homeAsUp;
	public final static int icon = R.id.icon;
	public final static int ifRoom = R.id.ifRoom;
	public final static int image = R.id.image;
	public final static int info = R.id.info;
	/**
	 * Only ids that the resources define are mirrored, so the list is not continuous; line2, for
	 * example, has no entry.
	 */
	public final static int line1 = R.id.line1;
	public final static int line3 = R.id.line3;
	public final static int listMode = R.id.listMode;
	public final static int list_item = R.id.list_item;
	public final static int media_actions = R.id.media_actions;
	public final static int middle = R.id.middle;
	public final static int multiply = R.id.multiply;
	public final static int never = R.id.never;
	public final static int none = R.id.none;
	public final static int normal = R.id.normal;
	public final static int parentPanel = R.id.parentPanel;
	public final static int progress_circular = R.id.progress_circular;
	public final static int progress_horizontal = R.id.progress_horizontal;
	public final static int radio = R.id.radio;
	public final static int screen = R.id.screen;
	public final static int scrollIndicatorDown = R.id.scrollIndicatorDown;
	public final static int scrollIndicatorUp = R.id.scrollIndicatorUp;
	public final static int scrollView = R.id.scrollView;
	public final static int search_badge = R.id.search_badge;
	public final static int search_bar = R.id.search_bar;
	public final static int search_button = R.id.search_button;
	public final static int search_close_btn = R.id.search_close_btn;
	public final static int search_edit_frame = R.id.search_edit_frame;
	public final static int search_go_btn = R.id.search_go_btn;
	public final static int search_mag_icon = R.id.search_mag_icon;
	public final static int search_plate = R.id.search_plate;
	public final static int search_src_text = R.id.search_src_text;
	public final static int search_voice_btn = R.id.search_voice_btn;
	public final static int select_dialog_listview = R.id.select_dialog_listview;
	public final static int shortcut = R.id.shortcut;
	public final static int showCustom = R.id.showCustom;
	public final static int showHome = R.id.showHome;
	public final static int showTitle = R.id.showTitle;
	public final static int spacer = R.id.spacer;
	public final static int split_action_bar = R.id.split_action_bar;
	public final static int src_atop = R.id.src_atop;
	public final static int src_in = R.id.src_in;
	public final static int src_over = R.id.src_over;
	public final static int status_bar_latest_event_content = R.id.status_bar_latest_event_content;
	public final static int submit_area = R.id.submit_area;
	public final static int tabMode = R.id.tabMode;
	public final static int text = R.id.text;
	public final static int text2 = R.id.text2;
	public final static int textSpacerNoButtons = R.id.textSpacerNoButtons;
	public final static int time = R.id.time;
	public final static int title = R.id.title;
	public final static int title_template = R.id.title_template;
	public final static int topPanel = R.id.topPanel;
	public final static int up = R.id.up;
	public final static int useLogo = R.id.useLogo;
	public final static int withText = R.id.withText;
	public final static int wrap_content = R.id.wrap_content;
}
