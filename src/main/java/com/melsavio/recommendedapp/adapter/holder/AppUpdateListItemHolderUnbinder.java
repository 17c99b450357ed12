package com.melsavio.recommendedapp.adapter.holder;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.melsavio.recommendedapp.R;
import com.melsavio.recommendedapp.views.PProgressBar;
import com.melsavio.recommendedapp.widget.ProgressButton;

public class AppUpdateListItemHolderUnbinder<T extends AppUpdateListItemHolder> implements Unbinder {
  protected T target;

  protected AppUpdateListItemHolderUnbinder(T target, butterknife.a.c_2 finder, Object source) {
    this.target = target;

    target.mAppIcon = finder.a(source, R.id.app_icon, "field 'mAppIcon'", ImageView.class);
    target.mAppName = finder.a(source, R.id.app_name, "field 'mAppName'", TextView.class);
    target.mOldVersion = finder.a(source, R.id.old_version, "field 'mOldVersion'", TextView.class);
    target.mNewVersion = finder.a(source, R.id.new_version, "field 'mNewVersion'", TextView.class);
    target.mProgressButton = finder.a(source, R.id.progress_button, "field 'mProgressButton'", ProgressButton.class);
    target.mProgress = finder.a(source, R.id.progress, "field 'mProgress'", PProgressBar.class);
    target.mInstallingTextView = finder.a(source, R.id.installing_textview, "field 'mInstallingTextView'", TextView.class);
  }
}
