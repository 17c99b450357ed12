/*
 * Selects which icon and colors PProgressBar draws around its progress ring.
 */
package com.melsavio.recommendedapp.views;

public enum ProgressStatus {
    Start, Downloading, OPEN, CONTINUE, WAITING
}
