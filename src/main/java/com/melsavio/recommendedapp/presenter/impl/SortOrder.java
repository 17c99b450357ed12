/*
 * Direction for AppSizeComparator: ASCENDING for sort type 20 and DESCENDING for 30.
 */
package com.melsavio.recommendedapp.presenter.impl;

public enum SortOrder {
    ASCENDING,
    DESCENDING
}
