/*
 * Holds int string resource ids read through getString or setText. submit_over and submit_over_err
 * must mark their link text between two $ signs, which FeedbackActivity2 strips before making that
 * text clickable.
 */
package com.melsavio.feedbacklib;

public final class Strings {

    public static final int _1 = 2130968592;
    public static final int _2 = 2130968593;
    public static final int _3 = 2130968594;
    public static final int common_problem = 2130968610;
    public static final int contact_information = 2130968613;
    public static final int contact_information_edit = 2130968614;
    public static final int contact_information_error = 2130968615;
    public static final int feedback_name = 2130968629;
    public static final int problem_description = 2130968660;
    public static final int problem_description_edit = 2130968661;
    public static final int problem_description_error = 2130968662;
    public static final int question_type = 2130968663;
    public static final int question_type_error = 2130968664;
    public static final int resubmit = 2130968667;
    public static final int submit = 2130968680;
    /**
     * submit_network_connected is the toast MainHandler shows for messages 1 and 2.
     */
    public static final int submit_network_connected = 2130968681;
    public static final int submit_over = 2130968682;
    public static final int submit_over_err = 2130968683;
    /**
     * submit_toast is shown when validation fails while the device is online.
     */
    public static final int submit_toast = 2130968684;
    public static final int top_explanation = 2130968687;
    public static final int top_explanation_double = 2130968688;

}
