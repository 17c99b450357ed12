/*
 * Binds the update screen's views to fields of an AppUpdateActivity by resource id. It routes
 * clicks on four buttons to the activity's onCLickEvent through debouncing listeners. The
 * constructor keeps those four clickable views so unbind can detach their listeners later. unbind
 * nulls every bound field, clears the listeners and drops the target. Because the views are
 * already null after the first call, unbind must be called at most once.
 */
package com.melsavio.recommendedapp.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.melsavio.recommendedapp.R;

public class AppUpdateActivityBinding<T extends AppUpdateActivity> implements Unbinder {
  protected T target;

  private View allUpdateView;

  private View moveToBackView;

  private View allUpdateOneView;

  private View completeButtonView;

  /**
   * Butterknife's Finder throws when a required id is missing or has the wrong type, and the
   * quoted description names the field in that error. The layout must therefore contain every id
   * used below.
   */
  protected AppUpdateActivityBinding(final T target, Finder finder, Object source) {
    this.target = target;

    target.mUpdateContent = finder.findRequiredViewAsType(source, R.id.update_content, "field 'mUpdateContent'", RecyclerView.class);
    target.mUpdateStatus = finder.findRequiredViewAsType(source, R.id.update_status, "field 'mUpdateStatus'", TextView.class);
    target.mProgressBar = finder.findRequiredViewAsType(source, R.id.progress_bar, "field 'mProgressBar'", ProgressBar.class);
    // Clickable views are looked up untyped first. The same View is then cast into the typed field
    // and also kept here for listener removal in unbind.
    View view = finder.findRequiredView(source, R.id.allupdate, "field 'mAllupdate' and method 'onCLickEvent'");
    target.mAllupdate = (Button) finder.castView(view, R.id.allupdate, "field 'mAllupdate'");
    allUpdateView = view;
    // The listener holds both this binding and the target activity, so it keeps them reachable
    // until unbind clears it.
    view.setOnClickListener(new AllUpdateClickListener(this,target));
    view = finder.findRequiredView(source, R.id.move_toback, "field 'mMoveToback' and method 'onCLickEvent'");
    target.mMoveToback = (Button) finder.castView(view, R.id.move_toback, "field 'mMoveToback'");
    moveToBackView = view;
    view.setOnClickListener(new MoveToBackClickListener(this,target));
    view = finder.findRequiredView(source, R.id.allupdateone, "field 'mAllupdateone' and method 'onCLickEvent'");
    target.mAllupdateone = (Button) finder.castView(view, R.id.allupdateone, "field 'mAllupdateone'");
    allUpdateOneView = view;
    view.setOnClickListener(new AllUpdateOneClickListener(this,target));
    target.mUpdateContainerOne = finder.findRequiredViewAsType(source, R.id.update_container_one, "field 'mUpdateContainerOne'", RelativeLayout.class);
    target.mUpdateContainerTwo = finder.findRequiredViewAsType(source, R.id.update_container_two, "field 'mUpdateContainerTwo'", RelativeLayout.class);
    target.mCompleteText = finder.findRequiredViewAsType(source, R.id.complete_text, "field 'mCompleteText'", TextView.class);
    view = finder.findRequiredView(source, R.id.complete_button, "field 'mCompleteButton' and method 'onCLickEvent'");
    target.mCompleteButton = (Button) finder.castView(view, R.id.complete_button, "field 'mCompleteButton'");
    completeButtonView = view;
    view.setOnClickListener(new CompleteButtonClickListener(this,target));
    target.mAllUpdateSuccessContainer = finder.findRequiredViewAsType(source, R.id.update_container_tree, "field 'mAllUpdateSuccessContainer'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    target.mUpdateContent = null;
    target.mUpdateStatus = null;
    target.mProgressBar = null;
    target.mAllupdate = null;
    target.mMoveToback = null;
    target.mAllupdateone = null;
    target.mUpdateContainerOne = null;
    target.mUpdateContainerTwo = null;
    target.mCompleteText = null;
    target.mCompleteButton = null;
    target.mAllUpdateSuccessContainer = null;
    // Clearing each listener before nulling the view removes the views' references to the
    // listeners, and through them to the activity.
    allUpdateView.setOnClickListener(null);
    allUpdateView = null;
    moveToBackView.setOnClickListener(null);
    moveToBackView = null;
    allUpdateOneView.setOnClickListener(null);
    allUpdateOneView = null;
    completeButtonView.setOnClickListener(null);
    completeButtonView = null;
    target = null;
  }
}
