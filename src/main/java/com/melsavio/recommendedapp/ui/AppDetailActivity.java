/*
 * Shows one app's detail card, with icon, name, size, version, screenshots, developer and
 * description, plus a download or install button. onCreate binds the views, reads the AppInfoBean
 * extra, sizes the card, registers itself in AppStateRegistry, fills the views and asks the header
 * view to load. requestDetail fills detailResponse, and inflateDetailContent reads it, so a
 * successful request must come first. updateAppInfo replaces appInfo with the registry's resolved
 * copy and sets the button state from it. The install listener is added in onResume; it is removed
 * in onDestroy, along with the registry pointer and the package receiver.
 */
package com.melsavio.recommendedapp.ui;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melsavio.recommendedapp.R;
import com.melsavio.recommendedapp.actions.AppActions;
import com.melsavio.recommendedapp.actions.DisplayUtils;
import com.melsavio.recommendedapp.actions.ErrorConverter;
import com.melsavio.recommendedapp.bean.phoenix.AppDetailRequest;
import com.melsavio.recommendedapp.bean.phoenix.AppDetailResponse;
import com.melsavio.recommendedapp.bean.phoenix.AppInfoBean;
import com.melsavio.recommendedapp.manager.AppStateRegistry;
import com.melsavio.recommendedapp.manager.InstallListener;
import com.melsavio.recommendedapp.manager.InstallManager;
import com.melsavio.recommendedapp.market.RecommendApi;
import com.melsavio.recommendedapp.receiver.PackageChangeReceiver;
import com.melsavio.recommendedapp.views.PProgressBar;
import com.melsavio.recommendedapp.widget.AppDetailView;
import com.melsavio.recommendedapp.widget.ErrorType;
import com.melsavio.recommendedapp.widget.MainContainer;
import com.melsavio.recommendedapp.widget.ProgressButton;
import com.squareup.picasso.Picasso;
import com.garrario.sdk.PhoenixAPI;

/**
 * App Details 详情页
 */
public class AppDetailActivity extends Activity implements InstallListener{

    /**
     * Extra key under which the caller must pass a serialized AppInfoBean; onCreate reads it.
     */
    public static String appInfoKey = "APP::INFO";

    private PackageChangeReceiver installReceiver;
    private static String TAG = AppDetailActivity.class.getSimpleName();

    public AppInfoBean appInfo;
    /**
     * Null until requestDetail succeeds. A failed request leaves the previous value in place.
     */
    AppDetailResponse detailResponse;

    private AppDetailView detailView;
    /**
     * Pixel height from R.dimen.app_detail_default_height; adjustLayoutSize caps it against the
     * screen.
     */
    private int defaultHeight;

    private LinearLayout imageContainer;
    private TextView developerText;
    private TextView introduceText;

    @BindView(R.id.app_detail_container)
    LinearLayout mAppDetailContainer;
    @BindView(R.id.app_detail_container_scroll)
    LinearLayout mAppDetailScroollContainer;
    @BindView(R.id.app_detail_icon)
    ImageView mAppIcon;
    @BindView(R.id.app_detail_name)
    TextView mAppName;
    @BindView(R.id.app_detail_size)
    TextView mSizeText;
    @BindView(R.id.app_detail_version)
    TextView mVersionText;
    @BindView(R.id.close)
    ImageButton mCloseWindow;
    @BindView(R.id.appowner_card_info_progress)
    ProgressButton mDownloadProgress;
    @BindView(R.id.appowner_card_tip_progress_bar)
    PProgressBar mProgressBar;
    @BindView(R.id.appowner_card_progress)
    FrameLayout mProgressContainer;
    @BindView(R.id.appowner_card_tip_install_tv)
    TextView mInstallingTextView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.app_detail_container);
        // This must come before any @BindView field is used, so before populateViews and
        // updateAppInfo.
        ButterKnife.bind(this);
        // Later steps dereference appInfo, so the extra must be present.
        appInfo = (AppInfoBean) getIntent().getSerializableExtra(appInfoKey);
        defaultHeight = getResources().getDimensionPixelSize(R.dimen.app_detail_default_height);
        // defaultHeight must be read before this call, because adjustLayoutSize uses it.
        adjustLayoutSize(true);

        // This makes the open page reachable through the registry. onDestroy clears the field.
        AppStateRegistry.getInstance().detailActivity = this;

        adjustMultiWindowFrame();
        populateViews();

        refreshDetail();
    }

    /**
     * 清除部分窗口框架标志后重新设置窗口框架。
     */
    private void adjustMultiWindowFrame() {
        if (DisplayUtils.isPhoenixEnabled() && PhoenixAPI.getInstance().isMultiWindowMode(this)) {
            // Clears bits 0x1, 0x2, 0x8 and 0x10 and keeps the rest. For example, flags 0x1F
            // become 0x04.
            final int flags = PhoenixAPI.getInstance().getWindowFrameFlags(this) & ~1
                    & ~2 & ~0x10 & ~8;
            PhoenixAPI.getInstance().setWindowFrame(this, flags);
        }
    }

    /**
     * 视图界面数据填充
     */
    private void populateViews() {
        registerInstallReceiver();
        Picasso.with(this).load(appInfo.logo_url)
                .placeholder(R.drawable.default_icon).error(R.drawable.default_icon)
                .into(mAppIcon);

        mAppName.setText(appInfo.name);
        // appInfo.size must hold a decimal integer; otherwise parseInt throws
        // NumberFormatException.
        mSizeText.setText(DisplayUtils.formatFileSize(Integer.parseInt(appInfo.size)));
        mVersionText.setText(AppActions.getStringById(R.string.version, appInfo.version_name));

        // The header view goes into the scroll container, and refreshDetail calls its load() right
        // after.
        detailView = new AppDetailHeaderContainer(this, this);
        mAppDetailScroollContainer.addView(detailView);
    }

    private void registerInstallReceiver() {
        installReceiver = new PackageChangeReceiver(this, null, null);
        installReceiver.register();
    }

    /**
     * 更新详细信息
     */
    private void refreshDetail() {
        if(detailView != null ) {
            detailView.load();
        }
        // Runs after load() is started, so the button reflects the registry's current status for
        // this app.
        updateAppInfo();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with removeListener in onDestroy.
        InstallManager.getInstance().addListener(this);
    }

    /**
     * 获取数据填充显示布局
     */
    final View inflateDetailContent() {
        View contentView = View.inflate(this, R.layout.app_detail_content, null);
        imageContainer = (LinearLayout) contentView.findViewById(R.id.app_detail_image_container);
        developerText = (TextView) contentView.findViewById(R.id.app_developer);
        introduceText = (TextView) contentView.findViewById(R.id.app_introduce);
        // One ImageView is inflated per thumbnail entry. An empty URL still gets a view and a
        // click listener, but no image is loaded.
        for (int i = 0; i < detailResponse.thumb.size(); i++) {
            ImageView view = (ImageView) View.inflate(this, R.layout.app_detail_image, null);
            imageContainer.addView(view);
            if (!TextUtils.isEmpty(detailResponse.thumb.get(i))) {
                Picasso.with(this).load(detailResponse.thumb.get(i))
                        .placeholder(R.drawable.default_thumb).error(R.drawable.default_thumb).fit().into(view);
            }
            // The index lets the listener tell which thumbnail was tapped.
            view.setOnClickListener(new ThumbnailClickListener(this, i));
        }
        // Every child except the last gets right padding, so the images have gaps with none at the
        // end. With 3 thumbnails, children 0 and 1 are padded.
        for (int i = 0; i < imageContainer.getChildCount() - 1; i++) {
            imageContainer.getChildAt(i).setPadding(0, 0, getResources().getDimensionPixelSize(R
                            .dimen.picture_padding),
                    0);
        }
        developerText.setText(detailResponse.corp);
        introduceText.setText(detailResponse.brief);
        return contentView;
    }

    void adjustLayoutSize(boolean update) {
        View container = findViewById(R.id.app_detail_container);
        ViewGroup.LayoutParams params = container.getLayoutParams();
        int maxHeight = getResources().getDisplayMetrics().heightPixels;
        // The height is the smaller of the default and 80% of the screen height. For example,
        // default 1200 on a 1280-pixel screen gives 1280*4/5 = 1024. Multiplying before dividing
        // keeps the integer result exact.
        params.height = Math.min(defaultHeight, maxHeight * 4 / 5);

        // The width is only ever reduced. With screenWidth 1000, a width of 900 becomes 800, and
        // negative MATCH_PARENT or WRAP_CONTENT values pass through unchanged.
        if (params.width > MainContainer.screenWidth * 0.8) {
            params.width = (int) (MainContainer.screenWidth * 0.8);
        }
        if (update) {
            container.invalidate();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // The runnable runs 300 ms later, after super.onConfigurationChanged has returned.
        new Handler().postDelayed(new ShowUpdateStatusRunnable(this), 300);
        super.onConfigurationChanged(newConfig);
    }

    /**
     * Requests the app details and returns the result type.
     */
    final ErrorType requestDetail() {
        ErrorType resultCode;
        AppDetailRequest requestBean = new AppDetailRequest();
        requestBean.app_id = appInfo.app_id;
        try {
            detailResponse = RecommendApi.getInstance().getAppDetail(
                    requestBean);
            resultCode = ErrorType.SUCCESS;
        } catch (Exception e) {
            // Every failure, including network and parsing errors, is mapped to an ErrorType
            // instead of propagating.
            resultCode = ErrorConverter.toErrorType(e);
        }
        return resultCode;

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the registry pointer so nothing reaches this activity after it is destroyed.
        AppStateRegistry.getInstance().detailActivity = null;
        InstallManager.getInstance().removeListener(this);
        // Guards against a receiver that was never created, since onCreate may not have reached
        // populateViews.
        if(installReceiver != null) {
            installReceiver.unregister();
        }
    }

    @OnClick({R.id.close})
    void close() {
        finish();
    }

    @OnClick(R.id.appowner_card_info_progress)
    void progressButtonClick() {
        AppActions.handleAppAction(this, appInfo);
    }

    @Override
    public void onInstalled(String packageName) {

    }

    @Override
    public void onInstallFailed(String packageName) {

    }

    public void updateAppInfo() {
        // resolveStatus returns the bean to use from now on, so the field is replaced before the
        // button state is computed from it.
        appInfo = AppStateRegistry.getInstance().resolveStatus(appInfo);
        AppActions.updateButtonState(mDownloadProgress, mProgressBar, mInstallingTextView, appInfo, true);
    }



}
