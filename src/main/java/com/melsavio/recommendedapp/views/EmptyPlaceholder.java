/*
 * Empty package-private class with no members, fields or behavior.
 */
package com.melsavio.recommendedapp.views;

class EmptyPlaceholder {}
