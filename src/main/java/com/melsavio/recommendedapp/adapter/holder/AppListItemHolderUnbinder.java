/*
 * Connects an AppListItemHolder's public view fields to the views inside a row and wires the row
 * container's click to startDetailActivity; unbind reverses both. The constructor does every
 * lookup at once, so a layout missing any id fails while binding rather than on later use.
 */
package com.melsavio.recommendedapp.adapter.holder;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.melsavio.recommendedapp.R;
import com.melsavio.recommendedapp.views.PProgressBar;
import com.melsavio.recommendedapp.widget.ProgressButton;

public class AppListItemHolderUnbinder<T extends AppListItemHolder> implements Unbinder {
  protected T target;

  private View sourceView;

  protected AppListItemHolderUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type. The quoted
    // text names the field in that error.
    target.mIcon = finder.findRequiredViewAsType(source, R.id.icon, "field 'mIcon'", ImageView.class);
    target.mTvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvSize = finder.findRequiredViewAsType(source, R.id.tv_size, "field 'mTvSize'", TextView.class);
    target.mTextInItem = finder.findRequiredViewAsType(source, R.id.text_in_item, "field 'mTextInItem'", LinearLayout.class);
    target.mProgressButton = finder.findRequiredViewAsType(source, R.id.progress_button, "field 'mProgressButton'", ProgressButton.class);
    target.mProgressBar = finder.findRequiredViewAsType(source, R.id.progress_bar, "field 'mProgressBar'", PProgressBar.class);
    target.mProgressContainer = finder.findRequiredViewAsType(source, R.id.progress_container, "field 'mProgressContainer'", FrameLayout.class);
    // The container is kept in sourceView because it carries both the field and the click handler,
    // and unbind must remove that handler.
    View view = finder.findRequiredView(source, R.id.app_itemcontainer, "field 'mAppItemcontainer' and method 'startDetailActivity'");
    target.mAppItemcontainer = (RelativeLayout) finder.castView(view, R.id.app_itemcontainer, "field 'mAppItemcontainer'");
    sourceView = view;
    sourceView.setOnClickListener(new AppListItemHolderClickListener(this, target));
    target.mInstallingTextView = finder.findRequiredViewAsType(source, R.id.installing_textview, "field 'mInstallingTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    target.mIcon = null;
    target.mTvTitle = null;
    target.mTvSize = null;
    target.mTextInItem = null;
    target.mProgressButton = null;
    target.mProgressBar = null;
    target.mProgressContainer = null;
    target.mAppItemcontainer = null;
    target.mInstallingTextView = null;
    // Clears the click listener before dropping the reference, so the row view no longer reaches
    // this holder. After this call the holder's view fields are null and the unbinder holds
    // nothing.
    sourceView.setOnClickListener(null);
    sourceView = null;
    target = null;
  }
}
