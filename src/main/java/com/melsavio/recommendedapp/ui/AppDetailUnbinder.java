/*
 * Binds an AppDetailActivity's layout views to the activity's fields and wires three debounced
 * click listeners, then undoes all of it in unbind. The constructor looks up each id through the
 * Finder in the given source, casts the view and stores it on the target. The close button,
 * download button and progress bar are also kept here, because unbind must detach their listeners.
 * unbind clears every target field the constructor set, removes the listeners and drops the
 * target, leaving all fields null, so a binding is released once.
 */
package com.melsavio.recommendedapp.ui;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.melsavio.recommendedapp.R;
import com.melsavio.recommendedapp.views.PProgressBar;
import com.melsavio.recommendedapp.widget.ProgressButton;

public class AppDetailUnbinder<T extends AppDetailActivity>
		implements Unbinder
{
	/**
	 * Kept only so that unbind can remove the click listeners placed on these views.
	 */
	private View closeWindowView;
	private View downloadProgressView;
	private View progressBarView;
	protected T target;

	/**
	 * Every lookup here is required: the Finder fails when an id is absent and names the field and
	 * method from the description string, so the layout must contain all eleven ids.
	 */
	protected AppDetailUnbinder(T target, Finder finder, Object source)
	{
		// Stored first so that unbind can later clear every field set below.
		this.target = target;

		View mCloseWindow = finder.findRequiredView(source, R.id.close_window, "field 'mCloseWindow' and method 'close'");
		target.mCloseWindow = (ImageButton)finder.castView(mCloseWindow, R.id.close_window, "field 'mCloseWindow'");
		this.closeWindowView = mCloseWindow;
		//注入关闭事件
		this.closeWindowView.setOnClickListener(new CloseClickListener(this, target));

		target.mAppIcon = finder.findRequiredViewAsType(source, R.id.app_icon, "field 'mAppIcon'", ImageView.class);
		target.mAppName = finder.findRequiredViewAsType(source, R.id.app_name, "field 'mAppName'", TextView.class);
		target.mVersionText = finder.findRequiredViewAsType(source, R.id.version_text, "field 'mVersionText'", TextView.class);
		target.mSizeText = finder.findRequiredViewAsType(source, R.id.size_text, "field 'mSizeText'", TextView.class);
		View mProgressButton = finder.findRequiredView(source, R.id.download_progress, "field 'mDownloadProgress' and method 'progressButtonClick'");
		target.mDownloadProgress = ((ProgressButton)finder.castView(mProgressButton, R.id.download_progress, "field 'mDownloadProgress'"));
		this.downloadProgressView = mProgressButton;
		//注入下载事件
		this.downloadProgressView.setOnClickListener(new ProgressButtonClickListener(this, target));

		// The progress bar and the download button get separate listener objects, but both end in
		// progressButtonClick, so a click on either does the same thing.
		View mPProgressBar = finder.findRequiredView(source, R.id.progress_bar, "field 'mProgressBar' and method 'progressButtonClick'");
		target.mProgressBar = ((PProgressBar)finder.castView(mPProgressBar, R.id.progress_bar, "field 'mProgressBar'"));
		this.progressBarView = mPProgressBar;
		//进度条点击 - 其实是和下载按钮共用一个状态和资源的
		this.progressBarView.setOnClickListener(new ProgressBarClickListener(this, target));

		target.mProgressContainer = finder.findRequiredViewAsType(source, R.id.progress_container, "field 'mProgressContainer'", FrameLayout.class);
		target.mAppDetailScroollContainer = finder.findRequiredViewAsType(source, R.id.app_detail_scrooll_container, "field 'mAppDetailScroollContainer'", LinearLayout.class);
		target.mAppDetailContainer = finder.findRequiredViewAsType(source, R.id.app_detail_container, "field 'mAppDetailContainer'", LinearLayout.class);
		target.mInstallingTextView = finder.findRequiredViewAsType(source, R.id.installing_textview, "field 'mInstallingTextView'", TextView.class);
	}

	@Override
	public void unbind() {
		target.mCloseWindow = null;
		target.mAppIcon = null;
		target.mAppName = null;
		target.mVersionText = null;
		target.mSizeText = null;
		target.mDownloadProgress = null;
		target.mProgressBar = null;
		target.mProgressContainer = null;
		target.mAppDetailScroollContainer = null;
		target.mAppDetailContainer = null;
		target.mInstallingTextView = null;
		closeWindowView.setOnClickListener(null);
		closeWindowView = null;
		downloadProgressView.setOnClickListener(null);
		downloadProgressView = null;
		progressBarView.setOnClickListener(null);
		progressBarView = null;
		target = null;
	}
}
