package com.melsavio.recommendedapp.receiver;

/**
 * Clears the static debounce flag so the next broadcast can check again.
 */
class CheckResetAction implements c.c.b_2<Long> {
    final NotificationReceiver receiver;

    CheckResetAction(NotificationReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public void a(Long aLong) {
        NotificationReceiver.isChecking = false;
    }
}
