/*
 * Refreshes the badge on the main screen's update button when the update-list stream completes.
 * The count is read from AppRepository.updateResponse rather than from the emitted value, whose
 * handler does nothing. The repository must therefore already hold the list when onCompleted runs.
 */
package com.melsavio.recommendedapp.ui;

import android.view.Gravity;
import android.view.View;

import rx.Subscriber;

import com.melsavio.recommendedapp.bean.phoenix.AppInfoBean;
import com.melsavio.recommendedapp.manager.AppRepository;
import com.melsavio.recommendedapp.views.BadgeView;

import java.util.List;

class UpdateBadgeSubscriber extends Subscriber {
    final MainActivity activity;

    UpdateBadgeSubscriber(MainActivity activity){
        this.activity = activity;
    }

    @Override
    public void onNext(Object updateResponse) {
        handleUpdateList((List<AppInfoBean>) updateResponse);
    }

    @Override
    public void onCompleted() {
        if (AppRepository.getInstance().updateResponse != null && AppRepository.getInstance().updateResponse.size() > 0) {
            // The badge is created on the first non-empty result and then reused on later
            // completions.
            if (activity.updateBadge == null) {
                activity.updateBadge = new BadgeView(activity);
            }
            activity.updateBadge.setBadgeGravity(Gravity.RIGHT | Gravity.TOP);
            // The badge shows the size of the repository list, so 4 pending updates show 4.
            activity.updateBadge.setBadgeCount(AppRepository.getInstance().updateResponse.size());
            activity.updateBadge.setTargetView(activity.mUpdate);
        } else if (activity.updateBadge != null) {
            activity.updateBadge.setVisibility(View.GONE);
        }
    }

    @Override
    public void onError(Throwable e) {

    }

    public void handleUpdateList(List<AppInfoBean> updateResponse) {
    }
}
