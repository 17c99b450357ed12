/*
 * Declares the same nine view fields, with the same ids, as AppListItemHolder, but has no
 * bindData, click handling or data of its own. Its constructor binds nothing, so the fields stay
 * null until a binder fills them.
 */
package com.melsavio.recommendedapp.adapter.holder;

import android.support.v7.widget.RecyclerView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.melsavio.recommendedapp.R;
import com.melsavio.recommendedapp.views.PProgressBar;
import com.melsavio.recommendedapp.widget.ProgressButton;

public class ExistAppStoreHolder extends RecyclerView.ViewHolder {


    @BindView(R.id.icon)
    public ImageView mIcon;

    @BindView(R.id.tv_title)
    public TextView mTvTitle;

    @BindView(R.id.tv_size)
    public TextView mTvSize;


    @BindView(R.id.text_in_item)
    public LinearLayout mTextInItem;

    @BindView(R.id.progress_button)
    public ProgressButton mProgressButton;

    @BindView(R.id.progress_bar)
    public PProgressBar mProgressBar;

    @BindView(R.id.progress_container)
    public FrameLayout mProgressContainer;

    @BindView(R.id.app_itemcontainer)
    public RelativeLayout mAppItemcontainer;

    @BindView(R.id.installing_textview)
    public TextView mInstallingTextView;


    /**
     * Protected, so only subclasses or classes in this package can create it.
     */
    protected ExistAppStoreHolder() {
        super(null);

    }

}
