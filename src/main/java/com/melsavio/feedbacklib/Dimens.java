/*
 * Holds int constants named after dimension resources. Each value is an id to pass to a resource
 * lookup, so it must match the id in the packaged resources.
 */
package com.melsavio.feedbacklib;

public final class Dimens {

    public static final int dp10 = 2131034146;
    public static final int dp111 = 2131034147;
    public static final int dp12 = 2131034148;
    public static final int dp120 = 2131034149;
    public static final int dp140 = 2131034150;
    public static final int dp15 = 2131034151;
    public static final int dp17 = 2131034152;
    public static final int dp200 = 2131034153;
    public static final int dp22 = 2131034154;
    public static final int dp24 = 2131034155;
    public static final int dp30 = 2131034156;
    public static final int dp33 = 2131034157;
    public static final int dp37 = 2131034158;
    public static final int dp40 = 2131034159;
    public static final int dp5 = 2131034160;
    public static final int dp50 = 2131034161;
    public static final int dp60 = 2131034162;
    public static final int dp82 = 2131034163;
    public static final int dp87 = 2131034164;
    public static final int dp90 = 2131034165;

}
