/*
 * Feeds the preview dialog's ViewPager with one page per image URL. It reuses the ImageView list
 * the dialog builds up front, so page, URL and view all share one index.
 */
package com.melsavio.recommendedapp.dialog;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.melsavio.recommendedapp.R;
import com.squareup.picasso.Picasso;

class ImagePagerAdapter extends PagerAdapter {
    final ImagePreviewDialog dialog;

    ImagePagerAdapter(ImagePreviewDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public int getCount() {
        // The count comes from the view list, which the dialog sizes to match imageUrls.
        return dialog.imageViews.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Each page is its own ImageView, so a view and its key object are the same instance.
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(dialog.imageViews.get(position));
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Each time a page is created, Picasso loads its image scaled to fit, and shows
        // default_thumb both while loading and if the load fails.
        Picasso.with(dialog.context).load(dialog.imageUrls.get(position)).fit()
                .placeholder(R.drawable.default_thumb).error(R.drawable.default_thumb)
                .into(dialog.imageViews.get(position));
        container.addView(dialog.imageViews.get(position));
        // Returns the same ImageView as the page key, which matches the identity check in
        // isViewFromObject.
        return dialog.imageViews.get(position);
    }
}
