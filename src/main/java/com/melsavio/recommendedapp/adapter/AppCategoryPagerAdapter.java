package com.melsavio.recommendedapp.adapter;

import android.support.v4.b.ae;
import android.support.v4.b.ar;
import android.support.v4.b.s;
import android.view.ViewGroup;

import com.melsavio.recommendedapp.bean.phoenix.AppCategoryResponse;
import com.melsavio.recommendedapp.factory.FragmentFactory;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * One page per category. categories must be non-null, since the count and titles read it directly.
 */
public class AppCategoryPagerAdapter extends ar {


    public List<AppCategoryResponse> categories;
    public Map<Integer, s> fragments = new LinkedHashMap<>();

    public AppCategoryPagerAdapter(ae fm, List<AppCategoryResponse> categories) {
        super(fm);
        this.categories = categories;
    }

    @Override
    public CharSequence b(int position) {
        return categories.get(position).name;
    }

    @Override
    public s a(int position) {
        // A new fragment is made on every call and replaces any earlier entry for that position.
        // The map keeps the order in which positions were first added.
        s fragment = FragmentFactory.getFragment(categories.get(position).category);
        fragments.put(position, fragment);
        return fragment;
    }

    @Override
    public int b() {
        return categories.size();
    }

    @Override
    public void a(ViewGroup container, int position, Object object) {
        super.a(container, position, object);

    }
}
