/*
 * Supplies one ViewPager page per category. The title is the category's name, the page fragment
 * comes from FragmentFactory keyed by the category's category field, and the page count follows
 * the list size. Each fragment handed out is also recorded by position in a public map.
 */
package com.melsavio.recommendedapp.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.melsavio.recommendedapp.bean.phoenix.AppCategoryResponse;
import com.melsavio.recommendedapp.factory.FragmentFactory;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class AppCategoryPagerAdapter extends FragmentPagerAdapter {


    public List<AppCategoryResponse> categories;
    /**
     * Filled by getItem. Insertion order is kept, and a later call for the same position replaces
     * the earlier entry.
     */
    public Map<Integer, Fragment> fragments = new LinkedHashMap<>();

    public AppCategoryPagerAdapter(FragmentManager fm, List<AppCategoryResponse> categories) {
        super(fm);
        this.categories = categories;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return categories.get(position).name;
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter calls this only when its FragmentManager holds no fragment for the
        // position, so the map only records newly created pages.
        Fragment fragment = FragmentFactory.getFragment(categories.get(position).category);
        fragments.put(position, fragment);
        return fragment;
    }

    @Override
    public int getCount() {
        return categories.size();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);

    }
}
