package com.melsavio.recommendedapp.ui;

/**
 * Reaches the activity through the owning UpdateAppsFunc to call showUpdateProgress.
 */
class RefreshUpdateListRunnable implements Runnable{
    final UpdateAppsFunc owner;

    RefreshUpdateListRunnable(UpdateAppsFunc owner){
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.activity.showUpdateProgress();
    }
}
