/*
 * Observer that passes each emitted list, cast to List<AppInfoBean>, together with the search text
 * view to MainActivity.showSearchResults. Completion and errors trigger nothing.
 */
package com.melsavio.recommendedapp.ui;

import android.widget.TextView;

import rx.Observer;

import com.melsavio.recommendedapp.bean.phoenix.AppInfoBean;

import java.util.List;

class SearchResultSubscriber implements Observer{
    final MainActivity activity;
    final TextView textView;

    SearchResultSubscriber(MainActivity activity,TextView textView){
        this.activity = activity;
        this.textView = textView;
    }

    @Override
    public void onNext(Object t) {
        showResults((List<AppInfoBean>) t);
    }

    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable e) {

    }

    public void showResults(List<AppInfoBean> apps) {
        activity.showSearchResults(apps,textView);
    }
}
