package com.melsavio.recommendedapp.adapter.holder;

import android.widget.TextView;

import butterknife.Unbinder;

import com.melsavio.recommendedapp.R;

/**
 * Fills the single hint field, so the layout must contain empty_hint.
 */
public class EmptyHolderUnbinder<T extends EmptyHolder> implements Unbinder {
  protected T target;

  protected EmptyHolderUnbinder(T target, butterknife.a.c_2 finder, Object source) {
    this.target = target;

    target.mEmptyHint = finder.a(source, R.id.empty_hint, "field 'mEmptyHint'", TextView.class);
  }
}
