package com.melsavio.feedbacklib.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.melsavio.feedbacklib.Drawables;
import com.melsavio.feedbacklib.Ids;
import com.melsavio.feedbacklib.Layouts;
import com.melsavio.feedbacklib.Styleable;

import java.util.List;

/**
 * A text view that works as a drop-down: showPopup lists the question types under it, and the
 * chosen type becomes its text.
 */
public class QuestionTypeSpinner extends TextView {

    /**
     * Created by the first showPopup call, even when there is no data to show yet, so a dismiss
     * listener can always be set on it.
     */
    public PopupWindow popupWindow;
    private List<String> data;

    public QuestionTypeSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, Styleable.QuestionTypeSpinner);
        if (!a.getBoolean(Styleable.QuestionTypeSpinner_hideArrow, false)) {
            Drawable arrow = context.getDrawable(Drawables.ic_arrow_drop_down_black_24dp).mutate();
            if (a.hasValue(Styleable.QuestionTypeSpinner_arrowTint)) {
                arrow.setTint(a.getColor(Styleable.QuestionTypeSpinner_arrowTint, 0));
            }
            setCompoundDrawablesWithIntrinsicBounds(null, null, arrow, null);
        }
        Drawable background = a.getDrawable(Styleable.QuestionTypeSpinner_backgroundSelector);
        if (background != null) {
            setBackground(background);
        }
        ColorStateList textTint = a.getColorStateList(Styleable.QuestionTypeSpinner_textTint);
        if (textTint != null) {
            setTextColor(textTint);
        }
        a.recycle();
    }

    public void setData(List<String> data) {
        this.data = data;
    }

    /**
     * Shows the types in a popup under this view and returns true, or returns false when no types
     * are loaded yet. Clicking a type sets it as this view's text and closes the popup.
     */
    public boolean showPopup() {
        if (popupWindow == null) {
            popupWindow = new PopupWindow(getContext());
            // Focusable, so a touch outside or back closes it.
            popupWindow.setFocusable(true);
        }
        if (data == null || data.isEmpty()) {
            return false;
        }
        ListView listView = new ListView(getContext());
        listView.setAdapter(new ArrayAdapter<String>(getContext(), Layouts.spinner_list_item, Ids.tv_tinted_spinner, data));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                setText((String) parent.getItemAtPosition(position));
                popupWindow.dismiss();
            }
        });
        popupWindow.setContentView(listView);
        popupWindow.setWidth(getWidth());
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.showAsDropDown(this);
        return true;
    }
}
