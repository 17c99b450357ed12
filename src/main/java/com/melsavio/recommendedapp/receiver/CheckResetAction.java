/*
 * Clears NotificationReceiver.isChecking when the 5-second timer fires, so the next broadcast is
 * handled again.
 */
package com.melsavio.recommendedapp.receiver;

import rx.functions.Action1;

class CheckResetAction implements Action1<Long> {
    final NotificationReceiver receiver;

    CheckResetAction(NotificationReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public void call(Long aLong) {
        NotificationReceiver.isChecking = false;
    }
}
