/*
 * Click listener for one screenshot thumbnail. It opens an ImagePreviewDialog over the activity's
 * detailResponse.thumb list, starting at the position fixed at construction. detailResponse is
 * read at click time, not when the listener is created.
 */
package com.melsavio.recommendedapp.ui;

import android.view.View;

import com.melsavio.recommendedapp.dialog.ImagePreviewDialog;

class ThumbnailClickListener implements View.OnClickListener {
    final AppDetailActivity activity;
    final int position;

    ThumbnailClickListener(AppDetailActivity activity,int position){
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        new ImagePreviewDialog(activity, activity.detailResponse.thumb, position).show();
    }
}
