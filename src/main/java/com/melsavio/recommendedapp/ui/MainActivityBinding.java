/*
 * Binds eight views of the main screen to MainActivity fields by resource id, and unbind sets them
 * back to null. Unlike the update screen binding, it attaches no click listeners. Its unbind
 * therefore only clears the fields and the target.
 */
package com.melsavio.recommendedapp.ui;

import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.melsavio.recommendedapp.R;
import com.melsavio.recommendedapp.views.PTitleLayout;
import com.melsavio.recommendedapp.widget.MainContainer;

public class MainActivityBinding<T extends MainActivity> implements Unbinder {
  protected T target;

  /**
   * Each lookup throws when its id is missing or the view isn't of the given class. The main
   * layout must therefore contain all eight ids with matching types.
   */
  protected MainActivityBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.mMainContainer = finder.findRequiredViewAsType(source, R.id.main_container, "field 'mMainContainer'", MainContainer.class);
    target.mFeedBack = finder.findRequiredViewAsType(source, R.id.feed_back, "field 'mFeedBack'", LinearLayout.class);
    target.mAbout = finder.findRequiredViewAsType(source, R.id.about, "field 'mAbout'", Button.class);
    target.mTitleLayout = finder.findRequiredViewAsType(source, R.id.title_layout, "field 'mTitleLayout'", PTitleLayout.class);
    target.mTextSearch = finder.findRequiredViewAsType(source, R.id.text_search, "field 'mTextSearch'", EditText.class);
    target.mCancelSearch = finder.findRequiredViewAsType(source, R.id.cancel_search, "field 'mCancelSearch'", ImageButton.class);
    target.mUpdate = finder.findRequiredViewAsType(source, R.id.ib_update, "field 'mUpdate'", ImageButton.class);
    target.mUpdateContainer = finder.findRequiredViewAsType(source, R.id.update_container, "field 'mUpdateContainer'", FrameLayout.class);
  }

  /**
   * target is null afterwards, so a second call would throw on the first line. Call unbind once.
   */
  @Override
  public void unbind() {
    target.mMainContainer = null;
    target.mFeedBack = null;
    target.mAbout = null;
    target.mTitleLayout = null;
    target.mTextSearch = null;
    target.mCancelSearch = null;
    target.mUpdate = null;
    target.mUpdateContainer = null;
    target = null;
  }
}
