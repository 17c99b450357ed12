/*
 * Binds the empty row's hint TextView by id, throwing if it is missing. unbind clears that field
 * and the holder reference.
 */
package com.melsavio.recommendedapp.adapter.holder;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.melsavio.recommendedapp.R;

public class EmptyHolderUnbinder<T extends EmptyHolder> implements Unbinder {
  protected T target;

  protected EmptyHolderUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    target.mEmptyHint = finder.findRequiredViewAsType(source, R.id.empty_hint, "field 'mEmptyHint'", TextView.class);
  }

  @Override
  public void unbind() {
    target.mEmptyHint = null;
    target = null;
  }
}
