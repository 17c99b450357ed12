package com.melsavio.feedbacklib.util;

/**
 * Feedback server paths, relative to the server base URL, and the pages of the vendor site.
 */
public class FeedbackConfig {

    public static String questionTypeUrl = "/v1/feedback/types";
    public static String submitUrl = "/v1/feedback/submit";
    public static String commonProblemUrl = "http://faq.vendor.example/feedback/common-problems.html";
    public static String commonProblemUrlX86 = "http://faq.vendor.example/feedback/common-problems-x86.html";

    /**
     * The link in the text shown after a successful submit.
     */
    public static String getSubmitOverUrl() {
        return "http://faq.vendor.example/feedback/submitted.html";
    }
}
