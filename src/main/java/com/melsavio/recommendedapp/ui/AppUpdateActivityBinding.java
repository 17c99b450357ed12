package com.melsavio.recommendedapp.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.a.c_2;

import com.melsavio.recommendedapp.R;

/**
 * Binds the update screen's views onto the activity and routes all four button clicks to the
 * activity's single onCLickEvent.
 */
public class AppUpdateActivityBinding<T extends AppUpdateActivity> implements Unbinder {
  protected T target;

  private View allUpdateView;

  private View moveToBackView;

  private View allUpdateOneView;

  private View completeButtonView;

  protected AppUpdateActivityBinding(final T target, c_2 finder, Object source) {
    this.target = target;

    target.mUpdateContent = finder.a(source, R.id.update_content, "field 'mUpdateContent'", RecyclerView.class);
    target.mUpdateStatus = finder.a(source, R.id.update_status, "field 'mUpdateStatus'", TextView.class);
    target.mProgressBar = finder.a(source, R.id.progress_bar, "field 'mProgressBar'", ProgressBar.class);
    // Each clickable view is looked up once, cast for its field, kept in a field here and given
    // its own listener.
    View view = finder.a(source, R.id.allupdate, "field 'mAllupdate' and method 'onCLickEvent'");
    // The explicit Button cast throws ClassCastException if the layout puts another view type
    // under this id.
    target.mAllupdate = (Button) finder.a(view, R.id.allupdate, "field 'mAllupdate'");
    allUpdateView = view;
    view.setOnClickListener(new AllUpdateClickListener(this,target));
    view = finder.a(source, R.id.move_toback, "field 'mMoveToback' and method 'onCLickEvent'");
    target.mMoveToback = (Button) finder.a(view, R.id.move_toback, "field 'mMoveToback'");
    moveToBackView = view;
    view.setOnClickListener(new MoveToBackClickListener(this,target));
    view = finder.a(source, R.id.allupdateone, "field 'mAllupdateone' and method 'onCLickEvent'");
    target.mAllupdateone = (Button) finder.a(view, R.id.allupdateone, "field 'mAllupdateone'");
    allUpdateOneView = view;
    view.setOnClickListener(new AllUpdateOneClickListener(this,target));
    target.mUpdateContainerOne = finder.a(source, R.id.update_container_one, "field 'mUpdateContainerOne'", RelativeLayout.class);
    target.mUpdateContainerTwo = finder.a(source, R.id.update_container_two, "field 'mUpdateContainerTwo'", RelativeLayout.class);
    target.mCompleteText = finder.a(source, R.id.complete_text, "field 'mCompleteText'", TextView.class);
    view = finder.a(source, R.id.complete_button, "field 'mCompleteButton' and method 'onCLickEvent'");
    target.mCompleteButton = (Button) finder.a(view, R.id.complete_button, "field 'mCompleteButton'");
    completeButtonView = view;
    view.setOnClickListener(new CompleteButtonClickListener(this,target));
    // This field is bound to the id update_container_tree, not a name matching the field.
    target.mAllUpdateSuccessContainer = finder.a(source, R.id.update_container_tree, "field 'mAllUpdateSuccessContainer'", RelativeLayout.class);
  }
}
