/*
 * Listens to page changes of the main category ViewPager. On each selection it reloads the chosen
 * category's fragment and copies that fragment's sortType into the activity's sortOrder and sort
 * label. On page 0 it also applies any pending target package. Scroll callbacks do nothing.
 */
package com.melsavio.recommendedapp.ui;

import android.support.v4.view.ViewPager;
import android.text.TextUtils;

import com.melsavio.recommendedapp.factory.FragmentFactory;
import com.melsavio.recommendedapp.fragment.AppFragment;

class CategoryPageChangeListener implements ViewPager.OnPageChangeListener{
    final MainActivity activity;

    CategoryPageChangeListener(MainActivity activity){
        this.activity = activity;
    }
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // The fragment is looked up by the category at this position, so activity.categories must
        // follow the same order as the pager pages.
        AppFragment fragment = (AppFragment) FragmentFactory.getFragment(activity.categories.get(position).category);
        fragment.reloadContent();
        activity.sortOrder = fragment.sortType;
        activity.updateSortLabel(fragment.sortType);
        // The target app is applied at most once, and only after page 0 has content; until then
        // targetAppPending stays true and the next selection of page 0 retries.
        if (position == 0 && activity.targetAppPending && !TextUtils.isEmpty(activity.targetPackageName) && activity.pagerAdapter != null) {
            // Page 0's fragment is taken from the pager adapter here, not from FragmentFactory as
            // above.
            AppFragment targetFragment = (AppFragment) activity.pagerAdapter.getItem(0);
            // getView is null until the fragment's view has been created. In that case the target
            // app is deferred instead of being applied to a fragment with no content.
            if (targetFragment.getView() != null) {
                targetFragment.setTargetApp(activity.targetPackageName, false);
                activity.targetAppPending = false;
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
