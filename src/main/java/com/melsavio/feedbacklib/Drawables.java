/*
 * Holds one int drawable resource id per drawable name, as compile-time constants that can be used
 * wherever an Android drawable resource id is expected.
 */
package com.melsavio.feedbacklib;

public final class Drawables {

    public static final int animtion_bg_shape = 2130837506;
    public static final int arrow = 2130837511;
    public static final int color_cursor = 2130837519;
    public static final int cz_banner = 2130837541;
    public static final int ic_arrow_drop_down_black_24dp = 2130837562;
    public static final int icon_fault = 2130837564;
    public static final int icon_ok = 2130837565;
    public static final int main_commom_problem_button = 2130837576;
    public static final int main_item_num_bg = 2130837577;
    public static final int spinner_bg_selector = 2130837598;
    public static final int spinner_drawable = 2130837599;
    public static final int spinner_item_bg_selector = 2130837600;
    public static final int submit_button = 2130837601;

}
