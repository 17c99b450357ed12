/*
 * Turns an exception into an ErrorType, using NONETWORK when no network is connected at the time
 * of the call and ERROR otherwise.
 */
package com.melsavio.recommendedapp.actions;

import com.melsavio.recommendedapp.RecommendApplication;
import com.melsavio.recommendedapp.widget.ErrorType;

public class ErrorConverter {

    public static ErrorType toErrorType(Exception e) {
        ErrorType type = ErrorType.ERROR;
        // Holds for every non-null exception, so a null argument is the only case that skips the
        // network check and stays ERROR.
        if (e instanceof Exception) {
            if (!NetworkUtil.isNetworkAvailable(RecommendApplication.instance)) {
                type = ErrorType.NONETWORK;
            } else {
                type = ErrorType.ERROR;
            }
        }
        return type;
    }
}
