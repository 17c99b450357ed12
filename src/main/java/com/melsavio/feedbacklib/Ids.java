/*
 * Holds int view ids that FeedbackActivity2 passes to findViewById and compares with getId(). As
 * compile-time constants they can be switch labels, as onTouch does with et_textcount.
 */
package com.melsavio.feedbacklib;

public final class Ids {

    public static final int animation_ico = 2131296341;
    /**
     * A click on bt_common_problem opens the common-problems URL.
     */
    public static final int bt_common_problem = 2131296365;
    public static final int bt_submit = 2131296346;
    public static final int et_contact_information = 2131296345;
    public static final int et_textcount = 2131296343;
    public static final int include = 2131296338;
    public static final int iv_logo_last = 2131296349;
    public static final int iv_logo_last_error = 2131296353;
    public static final int ll_annotation = 2131296363;
    public static final int ll_main_submit = 2131296339;
    /**
     * A click on qts_type_spinner opens the type popup and may trigger a type load.
     */
    public static final int qts_type_spinner = 2131296340;
    public static final int resubmit = 2131296351;
    public static final int rl_main_submit_over = 2131296348;
    public static final int rl_main_submit_over_error = 2131296352;
    public static final int tv_appname = 2131296362;
    public static final int tv_contact_information_error = 2131296347;
    public static final int tv_description_error = 2131296344;
    public static final int tv_explanation = 2131296364;
    public static final int tv_spannable_error_string = 2131296354;
    public static final int tv_spannable_string = 2131296350;
    public static final int tv_tinted_spinner = 2131296378;
    public static final int tv_type_error = 2131296342;

}
