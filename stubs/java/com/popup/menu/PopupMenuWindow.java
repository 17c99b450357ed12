/*
 * Stand-in for the popup-menu library (not served): com.popup.menu's popup window. Shows the
 * menu's visible items (icon + title) in a PopupWindow. Written from its caller (PopupMenuHelper).
 */
package com.popup.menu;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

public class PopupMenuWindow {
    private final MenuFactory builder;
    private PopupWindow window;

    PopupMenuWindow(MenuFactory builder) {
        this.builder = builder;
    }

    /** Shows the popup with its top-left corner at the builder's screen offsets. */
    public void show(boolean outsideTouchable, boolean focusable) {
        Context context = builder.context;
        int pad = Math.round(12 * context.getResources().getDisplayMetrics().density);
        LinearLayout list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);
        list.setBackgroundColor(Color.WHITE);
        for (int i = 0; builder.menu != null && i < builder.menu.size(); i++) {
            final MenuItem item = builder.menu.getItem(i);
            if (item.isVisible()) {
                list.addView(row(context, item, pad));
            }
        }
        window = new PopupWindow(list, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, focusable);
        window.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        window.setOutsideTouchable(outsideTouchable);
        if (!builder.animated) {
            window.setAnimationStyle(0);
        }
        int x = builder.xOffset;
        int y = builder.yOffset;
        if (builder.windowSize != null) {
            list.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            x = Math.max(0, Math.min(x, builder.windowSize.x - list.getMeasuredWidth()));
            y = Math.max(0, Math.min(y, builder.windowSize.y - list.getMeasuredHeight()));
        }
        window.showAtLocation(builder.anchor, Gravity.TOP | Gravity.START, x, y);
    }

    public void dismiss() {
        if (window != null) {
            window.dismiss();
        }
    }

    private View row(Context context, final MenuItem item, int pad) {
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.setPadding(pad, pad, pad * 2, pad);
        if (item.getIcon() != null) {
            ImageView icon = new ImageView(context);
            icon.setImageDrawable(item.getIcon());
            icon.setPadding(0, 0, pad, 0);
            row.addView(icon);
        }
        TextView title = new TextView(context);
        title.setText(item.getTitle());
        title.setTextColor(Color.BLACK);
        row.addView(title);
        row.setEnabled(item.isEnabled());
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (builder.listener != null) {
                    builder.listener.onMenuItemClick(v, new PopupMenuItem(item));
                }
            }
        });
        return row;
    }
}
