/*
 * A RelativeLayout that adds up four title margin dimensions into a pixel inset when it is
 * constructed. It also holds an optional search EditText and makes that field non-focusable
 * whenever the layout itself receives a touch.
 */
package com.melsavio.recommendedapp.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.melsavio.recommendedapp.R;
import com.melsavio.recommendedapp.actions.UpdateChecker;

public class PTitleLayout extends RelativeLayout {
    private int titleInset;
    private EditText searchField;

    public PTitleLayout(Context context) {
        super(context);
        computeInsets();
    }

    public PTitleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Only this two-argument constructor, which is the one used when the view is inflated from
        // XML, calls UpdateChecker.check; the other two constructors do not.
        UpdateChecker.check(context);
        computeInsets();
    }

    public PTitleLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        computeInsets();
    }

    private void computeInsets() {
        // Each dimension is converted to whole pixels before the four values are summed.
        titleInset = getResources().getDimensionPixelSize(R.dimen.title_icon_marginstart) +
                getResources().getDimensionPixelSize(R.dimen.title_text_marginstart) +
                getResources().getDimensionPixelSize(R.dimen.title_about_marginend) +
                getResources().getDimensionPixelSize(R.dimen.title_feedback_marginend);
    }

    public void setSearchText(EditText editText) {
        searchField = editText;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With no field registered this does nothing. Nothing in this class makes the field
        // focusable again.
        if(null != searchField)
            searchField.setFocusable(false);
        return super.onTouchEvent(event);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldW, int oldH) {
        super.onSizeChanged(w, h, oldW, oldH);
    }
}
