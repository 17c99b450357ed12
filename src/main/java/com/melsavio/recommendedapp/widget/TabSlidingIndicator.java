/*
 * Keeps a row of tab TextViews in step with a ViewPager through shared scroll state. setViewPager
 * fills tabsContainer from the adapter and registers PageListener. From then on PageListener
 * writes currentPosition and currentPositionOffset on each pager scroll event, scrolls the row and
 * invalidates, and onDraw reads the same two fields to paint the dividers and the underline. Text
 * colors come from updateTabStyles, which reads the pager's current item rather than
 * currentPosition, so colors switch on page selection while the underline moves smoothly.
 */
package com.melsavio.recommendedapp.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A scrollable row of tabs, one per page of a ViewPager, titled by the adapter's page titles. The
 * selected tab has the selected text color and an underline that follows the pager while it
 * scrolls; clicking a tab selects its page. Thin dividers separate the tabs.
 */
public class TabSlidingIndicator extends HorizontalScrollView {

    /**
     * The scroll view's only child; its children are the tab TextViews in page order, so a child
     * index equals a page index.
     */
    private final LinearLayout tabsContainer;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final PageListener pageListener = new PageListener();

    private ViewPager pager;
    private ViewPager.OnPageChangeListener delegatePageListener;

    /**
     * The page at the left of the current scroll and how far, from 0 to 1, the pager has moved
     * toward the next page; onDraw interpolates the underline from these two values.
     */
    private int currentPosition;
    private float currentPositionOffset;

    private int normalTextColor = Color.GRAY;
    private int selectedTextColor = Color.BLACK;
    private int dividerColor = Color.TRANSPARENT;
    private int indicatorPadding;
    private Typeface tabTypeface;
    private int tabTypefaceStyle = Typeface.NORMAL;

    /**
     * Pixel sizes converted from dp in the constructor.
     */
    private int indicatorHeight;
    private int dividerWidth;
    private int dividerPadding;
    private int tabPadding;

    public TabSlidingIndicator(Context context) {
        this(context, null);
    }

    public TabSlidingIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TabSlidingIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setFillViewport(true);
        setHorizontalScrollBarEnabled(false);
        // A ViewGroup skips onDraw by default, and the dividers and underline are painted there.
        setWillNotDraw(false);
        indicatorHeight = dp(2);
        dividerWidth = dp(1);
        dividerPadding = dp(12);
        tabPadding = dp(16);
        tabsContainer = new LinearLayout(context);
        tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(tabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }

    public void setTextColors(int normalColor, int selectedColor) {
        this.normalTextColor = normalColor;
        this.selectedTextColor = selectedColor;
        updateTabStyles();
        invalidate();
    }

    /**
     * Insets the underline by this many pixels on both sides of the tab.
     */
    public void setIndicatorPadding(int padding) {
        this.indicatorPadding = padding;
        invalidate();
    }

    public void setTypeface(Typeface typeface, int style) {
        this.tabTypeface = typeface;
        this.tabTypefaceStyle = style;
        updateTabStyles();
    }

    public void setDividerColor(int color) {
        this.dividerColor = color;
        invalidate();
    }

    /**
     * Builds one tab per page and follows the pager from now on.
     */
    public void setViewPager(ViewPager pager) {
        this.pager = pager;
        pager.addOnPageChangeListener(pageListener);
        tabsContainer.removeAllViews();
        PagerAdapter adapter = pager.getAdapter();
        // A pager without an adapter gives no tabs, and onDraw then draws nothing.
        int count = adapter == null ? 0 : adapter.getCount();
        for (int i = 0; i < count; i++) {
            TextView tab = new TextView(getContext());
            tab.setText(adapter.getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            tab.setSingleLine();
            tab.setPadding(tabPadding, 0, tabPadding, 0);
            tab.setOnClickListener(new TabClickListener(i));
            tabsContainer.addView(tab, new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
        }
        // The underline starts under the pager's current page with no offset.
        currentPosition = pager.getCurrentItem();
        currentPositionOffset = 0;
        updateTabStyles();
        invalidate();
    }

    /**
     * The pager's events reach this listener after the indicator has followed them.
     */
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.delegatePageListener = listener;
    }

    private void updateTabStyles() {
        // The pager's current item can differ from currentPosition in mid-scroll; without a pager,
        // tab 0 counts as selected.
        int selected = pager == null ? 0 : pager.getCurrentItem();
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            TextView tab = (TextView) tabsContainer.getChildAt(i);
            tab.setTypeface(tabTypeface, tabTypefaceStyle);
            tab.setTextColor(i == selected ? selectedTextColor : normalTextColor);
        }
    }

    /**
     * Keeps the tab at the given scroll position in the middle of the row where possible.
     */
    private void scrollToTab(int position, float offset) {
        View tab = tabsContainer.getChildAt(position);
        if (tab == null) {
            return;
        }
        // For example, a tab at left 300 with width 100 and offset 0.5 gives x = 350; in a 500 px
        // wide view that scrolls to 350 - 200 = 150, and HorizontalScrollView clamps the value at
        // the row's ends.
        int x = tab.getLeft() + (int) (offset * tab.getWidth());
        scrollTo(x - (getWidth() - tab.getWidth()) / 2, 0);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = tabsContainer.getChildCount();
        if (count == 0) {
            return;
        }
        int height = getHeight();

        paint.setColor(dividerColor);
        // There are count - 1 dividers, one at the right edge of each tab except the last, inset
        // dividerPadding from top and bottom.
        for (int i = 0; i < count - 1; i++) {
            View tab = tabsContainer.getChildAt(i);
            canvas.drawRect(tab.getRight(), dividerPadding, tab.getRight() + dividerWidth,
                    height - dividerPadding, paint);
        }

        // While the pager scrolls, the underline moves between the current and the next tab.
        View currentTab = tabsContainer.getChildAt(currentPosition);
        if (currentTab == null) {
            return;
        }
        float left = currentTab.getLeft();
        float right = currentTab.getRight();
        // For example, a current tab spanning 0 to 100, a next tab spanning 100 to 260 and an
        // offset of 0.25 give left 25 and right 140; on the last tab there is no next tab, so the
        // offset is ignored.
        if (currentPositionOffset > 0f && currentPosition < count - 1) {
            View nextTab = tabsContainer.getChildAt(currentPosition + 1);
            left += currentPositionOffset * (nextTab.getLeft() - left);
            right += currentPositionOffset * (nextTab.getRight() - right);
        }
        // The underline uses the selected text color, so it matches the selected tab's label.
        paint.setColor(selectedTextColor);
        canvas.drawRect(left + indicatorPadding, height - indicatorHeight,
                right - indicatorPadding, height, paint);
    }

    private class PageListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            currentPosition = position;
            currentPositionOffset = positionOffset;
            scrollToTab(position, positionOffset);
            invalidate();
            if (delegatePageListener != null) {
                delegatePageListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }
        }

        @Override
        public void onPageSelected(int position) {
            // Only the colors change here; the underline follows the scroll events.
            updateTabStyles();
            if (delegatePageListener != null) {
                delegatePageListener.onPageSelected(position);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            // When scrolling stops, the state is reset from the pager, so the underline lands
            // exactly under the selected tab even if the last scroll event left a fractional
            // offset.
            if (state == ViewPager.SCROLL_STATE_IDLE) {
                currentPosition = pager.getCurrentItem();
                currentPositionOffset = 0;
                scrollToTab(currentPosition, 0);
                invalidate();
            }
            if (delegatePageListener != null) {
                delegatePageListener.onPageScrollStateChanged(state);
            }
        }
    }

    private class TabClickListener implements OnClickListener {
        private final int position;

        TabClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            // The pager then reports scroll events, which move the underline and the row to the
            // clicked tab.
            pager.setCurrentItem(position);
        }
    }
}
