/*
 * Shows the hint row when an app list has no data. setEmptyHint chooses the text from the
 * adapter's display mode.
 */
package com.melsavio.recommendedapp.adapter.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melsavio.recommendedapp.R;

public class EmptyHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.empty_hint)
    TextView mEmptyHint;

    public EmptyHolder(View view) {
        super(view);
        ButterKnife.bind(this, view);

    }


    public void setEmptyHint(int type) {
        switch (type) {
            // Mode 0 shows the no-data text and mode 1 the no-search-result text. Any other value
            // leaves whatever text the layout or an earlier bind set.
            case 0:
                mEmptyHint.setText(R.string.no_data_hint);
                break;
            case 1:
                mEmptyHint.setText(R.string.no_search_result);
                break;
        }
    }
}
