/*
 * Holds the four attribute ids for QuestionTypeSpinner, and index constants giving each
 * attribute's position in that array.
 */
package com.melsavio.feedbacklib;

public final class Styleable {

    public static final int[] QuestionTypeSpinner = new int[]{2130771993, 2130771994, 2130771995, 2130771996};
    public static final int QuestionTypeSpinner_arrowTint = 0;
    public static final int QuestionTypeSpinner_backgroundSelector = 2;
    public static final int QuestionTypeSpinner_hideArrow = 1;
    public static final int QuestionTypeSpinner_textTint = 3;

}
