/*
 * Observable source for the main search. It reads the keyword from the text view and queries the
 * remote API when AppRepository holds no apps, or the repository otherwise. When that yields an
 * empty list and the repository reports no updates, it falls back to the app store listing. A
 * caught API failure only prints a stack trace and leaves the list as it was. The result goes out
 * as one onNext followed by onCompleted.
 */
package com.melsavio.recommendedapp.ui;

import android.widget.TextView;

import rx.Observable;
import rx.Subscriber;

import com.melsavio.recommendedapp.bean.phoenix.AppInfoBean;
import com.melsavio.recommendedapp.bean.phoenix.AppSearchRequest;
import com.melsavio.recommendedapp.bean.phoenix.AppSotreReuqest;
import com.melsavio.recommendedapp.manager.AppRepository;
import com.melsavio.recommendedapp.market.RecommendApi;

import java.util.ArrayList;
import java.util.List;

class SearchAppsOnSubscribe implements Observable.OnSubscribe<List<AppInfoBean>>{
    final MainActivity activity;
    final TextView textView;

    SearchAppsOnSubscribe(MainActivity activity,TextView textView){
        this.activity = activity;
        this.textView = textView;
    }

    @Override
    public void call(Subscriber<? super List<AppInfoBean>> subscriber) {
        // Reset first, so resultsAreFallback is true only after a successful fallback below.
        activity.resultsAreFallback = false;
        List<AppInfoBean> apps = new ArrayList<>();
        // Without local apps, the keyword goes to the remote search. If that throws, apps stays
        // the empty list created above.
        if (!AppRepository.getInstance().hasApps()) {
            AppSearchRequest request = new AppSearchRequest();
            request.keyword = textView.getText().toString();
            try {
                apps = RecommendApi.getInstance().search(request);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            apps = AppRepository.getInstance().searchApps(textView.getText().toString());
        }
        // nothing found: fall back to the app store listing
        if (apps.size() == 0 && !AppRepository.getInstance().hasUpdates()) {
            AppSotreReuqest request = new AppSotreReuqest();
            request.condition = "app_store";
            try {
                apps = RecommendApi.getInstance().searchByCondition(request);
                // The flag is set only after the call returns, so an exception skips it and the
                // flag stays false.
                activity.resultsAreFallback = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // There is one emission per subscription. For example, a local search with 3 hits emits
        // those 3, and the fallback never runs.
        subscriber.onNext(apps);
        subscriber.onCompleted();
    }
}
