/*
 * Binds NewAppUpdateActivity's views by resource id through a ButterKnife Finder. It attaches the
 * debounced click listeners for the update-all and more buttons, and unbind undoes all of this. It
 * keeps its own references to the two clickable views so that their listeners can be removed
 * later.
 */
package com.melsavio.recommendedapp.update;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.melsavio.recommendedapp.R;
import com.melsavio.recommendedapp.widget.AutofitRecyclerView;

public class NewAppUpdateActivityUnbinder<T extends NewAppUpdateActivity> implements Unbinder {
    protected T target;

    private View allUpdateView;
    private View moreView;

    protected NewAppUpdateActivityUnbinder(final T target, Finder finder, Object source) {
        this.target = target;
        // The required lookups fail if the id is missing or has the wrong type. The quoted text
        // names the field in that failure.
        target.mUpdateContent = finder.findRequiredViewAsType(source, R.id.update_content, "field 'mUpdateContent'", AutofitRecyclerView.class);
        View view;
        view = finder.findRequiredView(source, R.id.allupdate, "field 'mAllupdate' and method 'onClick'");
        target.mAllupdate = (Button) finder.castView(view, R.id.allupdate, "field 'mAllupdate'");
        // The view is kept here so unbind can detach its listener after the target's field has
        // been nulled.
        allUpdateView = view;
        allUpdateView.setOnClickListener(new AllUpdateClickListener(this, target));
        target.mUpdateContainer = finder.findRequiredViewAsType(source, R.id.update_container, "field 'mUpdateContainer'", FrameLayout.class);
        target.mUpdateTitle = finder.findRequiredViewAsType(source, R.id.update_title, "field 'mUpdateTitle'", TextView.class);
        view = finder.findRequiredView(source, R.id.ib_more, "field 'mMoreButton' and method 'onClick'");
        target.mMoreButton = (ImageButton) finder.castView(view, R.id.ib_more, "field 'mMoreButton'");
        moreView = view;
        moreView.setOnClickListener(new MoreClickListener(this, target));
    }

    @Override
    public void unbind() {
        target.mUpdateContent = null;
        target.mAllupdate = null;
        target.mUpdateContainer = null;
        target.mUpdateTitle = null;
        target.mMoreButton = null;
        allUpdateView.setOnClickListener(null);
        allUpdateView = null;
        moreView.setOnClickListener(null);
        moreView = null;
        target = null;
    }
}
