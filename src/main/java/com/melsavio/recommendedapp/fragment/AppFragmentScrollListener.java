/*
 * Pauses Picasso requests tagged with the fragment's activity while the list is moving, and
 * resumes them once it stops. Images therefore load mainly while the list is at rest.
 */
package com.melsavio.recommendedapp.fragment;

import android.support.v7.widget.RecyclerView;

import com.squareup.picasso.Picasso;

class AppFragmentScrollListener extends RecyclerView.OnScrollListener {
    final AppFragment fragment;

    AppFragmentScrollListener(AppFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        Picasso imageLoader = Picasso.with(fragment.context);
        // Both dragging and settling count as moving; only the idle state resumes loading.
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            imageLoader.resumeTag(fragment.getActivity());
        } else {
            imageLoader.pauseTag(fragment.getActivity());
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

    }
}
