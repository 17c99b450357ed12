/*
 * Fills the update row holder's seven view fields from the row view and clears them again in
 * unbind. Unlike the app list unbinder it wires no click handler; AppUpdateListAdapter sets those
 * on bind.
 */
package com.melsavio.recommendedapp.adapter.holder;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.melsavio.recommendedapp.R;
import com.melsavio.recommendedapp.views.PProgressBar;
import com.melsavio.recommendedapp.widget.ProgressButton;

public class AppUpdateListItemHolderUnbinder<T extends AppUpdateListItemHolder> implements Unbinder {
  protected T target;

  protected AppUpdateListItemHolderUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    // Each lookup throws when the id is missing or the view has another class, so the layout must
    // contain all seven ids.
    target.mAppIcon = finder.findRequiredViewAsType(source, R.id.app_icon, "field 'mAppIcon'", ImageView.class);
    target.mAppName = finder.findRequiredViewAsType(source, R.id.app_name, "field 'mAppName'", TextView.class);
    target.mOldVersion = finder.findRequiredViewAsType(source, R.id.old_version, "field 'mOldVersion'", TextView.class);
    target.mNewVersion = finder.findRequiredViewAsType(source, R.id.new_version, "field 'mNewVersion'", TextView.class);
    target.mProgressButton = finder.findRequiredViewAsType(source, R.id.progress_button, "field 'mProgressButton'", ProgressButton.class);
    target.mProgress = finder.findRequiredViewAsType(source, R.id.progress, "field 'mProgress'", PProgressBar.class);
    target.mInstallingTextView = finder.findRequiredViewAsType(source, R.id.installing_textview, "field 'mInstallingTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    target.mAppIcon = null;
    target.mAppName = null;
    target.mOldVersion = null;
    target.mNewVersion = null;
    target.mProgressButton = null;
    target.mProgress = null;
    target.mInstallingTextView = null;
    // After unbind the holder's view fields are null, so a later bindData or refreshProgress on it
    // throws NullPointerException.
    target = null;
  }
}
