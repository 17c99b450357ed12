/*
 * Holds int color resource ids for getResources().getColor. The feedback activity tints the status
 * bar with item_num_bg, and LinkSpan colors its link text with text_spianner.
 */
package com.melsavio.feedbacklib;

public final class Colors {

    public static final int animation_bg_hover = 2131230722;
    public static final int animation_bg_selector = 2131230723;
    public static final int blue = 2131230725;
    public static final int item_num_bg = 2131230751;
    public static final int red = 2131230753;
    public static final int spinner_bg = 2131230757;
    public static final int text_black = 2131230759;
    public static final int text_blue = 2131230760;
    public static final int text_spianner = 2131230761;
    public static final int top_text = 2131230763;
    public static final int transparent = 2131230764;
    public static final int view_line = 2131230765;
    public static final int white = 2131230766;

}
