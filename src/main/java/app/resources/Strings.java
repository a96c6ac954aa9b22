/*
 * Holds int constants that stand for string resources, each starting with 0x7f0f.
 * Literal-initialized fields are compile-time constants that get copied into callers. The blank
 * finals are set in the static block, so reading them runs this class's initializer. Values
 * 0x7f0f0004 through 0x7f0f001e are each used once, with no gap.
 */
package app.resources;

public final class Strings {

    public static final int abc_action_bar_home_description = 0x7f0f0004;
    /**
     * Blank final set to 0x7f0f0005 in the static block.
     */
    public static final int abc_action_bar_up_description;
    public static final int abc_action_menu_overflow_description = 0x7f0f0006;
    public static final int abc_action_mode_done = 0x7f0f0007;
    public static final int abc_activity_chooser_view_see_all = 0x7f0f0008;
    public static final int abc_activitychooserview_choose_application = 0x7f0f0009;
    public static final int abc_capital_off = 0x7f0f000a;
    public static final int abc_capital_on = 0x7f0f000b;
    /**
     * The ten blank finals through abc_prepend_shortcut_label take 0x7f0f000c to 0x7f0f0015 in
     * declaration order.
     */
    public static final int abc_menu_alt_shortcut_label;
    public static final int abc_menu_ctrl_shortcut_label;
    public static final int abc_menu_delete_shortcut_label;
    public static final int abc_menu_enter_shortcut_label;
    public static final int abc_menu_function_shortcut_label;
    public static final int abc_menu_meta_shortcut_label;
    public static final int abc_menu_shift_shortcut_label;
    public static final int abc_menu_space_shortcut_label;
    public static final int abc_menu_sym_shortcut_label;
    public static final int abc_prepend_shortcut_label;
    public static final int abc_search_hint = 0x7f0f0016;
    public static final int abc_searchview_description_clear = 0x7f0f0017;
    public static final int abc_searchview_description_query = 0x7f0f0018;
    public static final int abc_searchview_description_search;
    public static final int abc_searchview_description_submit = 0x7f0f001a;
    public static final int abc_searchview_description_voice = 0x7f0f001b;
    public static final int abc_shareactionprovider_share_with = 0x7f0f001c;
    public static final int abc_shareactionprovider_share_with_application = 0x7f0f001d;
    public static final int abc_toolbar_collapse_description = 0x7f0f001e;
    /**
     * These last two break the run, at 0x7f0f0079 and 0x7f0f007c.
     */
    public static final int search_menu_title = 0x7f0f0079;
    public static final int status_bar_notification_info_overflow = 0x7f0f007c;

    static {
        // Assigns each blank final exactly once, when the class first initializes.
        abc_action_bar_up_description = 0x7f0f0005;
        abc_menu_alt_shortcut_label = 0x7f0f000c;
        abc_menu_ctrl_shortcut_label = 0x7f0f000d;
        abc_menu_delete_shortcut_label = 0x7f0f000e;
        abc_menu_enter_shortcut_label = 0x7f0f000f;
        abc_menu_function_shortcut_label = 0x7f0f0010;
        abc_menu_meta_shortcut_label = 0x7f0f0011;
        abc_menu_shift_shortcut_label = 0x7f0f0012;
        abc_menu_space_shortcut_label = 0x7f0f0013;
        abc_menu_sym_shortcut_label = 0x7f0f0014;
        abc_prepend_shortcut_label = 0x7f0f0015;
        abc_searchview_description_search = 0x7f0f0019;
    }
}
