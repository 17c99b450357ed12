/*
 * Supplies the common-problems address; if getUrl returns null, FeedbackActivity2 falls back to
 * its built-in URL.
 */
package com.melsavio.feedbacklib;

/**
 * 常见问题链接
 */
public interface UrlProvider {
    String getUrl();
}
