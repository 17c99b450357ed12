/*
 * Declares an empty final class with no declared members.
 */
package com.melsavio.feedbacklib;

public final class EmptyHolder2 {
}
