/*
 * Holds int layout resource ids; feedback_activity_main is the content view set in onCreate.
 */
package com.melsavio.feedbacklib;

public final class Layouts {

    public static final int feedback_activity_main = 2130903056;
    public static final int main_topheadler = 2130903059;
    public static final int spinner_list_item = 2130903067;
    public static final int window_frame = 2130903071;

}
