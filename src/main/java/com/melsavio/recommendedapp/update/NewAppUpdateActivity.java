/*
 * Activity that shows the list of apps with updates, taken from an intent extra. It wires together
 * views bound through ButterKnife, an AppUpdatePresenter, and an AppUpdateAdapter that reads the
 * presenter's list. The header and the update-all button change with whether there is anything to
 * update. The more button opens a popup menu with about, feedback and check-for-update actions.
 * The adapter's install listener is registered in onResume and removed in onDestroy.
 */
package com.melsavio.recommendedapp.update;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melsavio.recommendedapp.R;
import com.melsavio.recommendedapp.actions.DisplayUtils;
import com.melsavio.recommendedapp.actions.PopupMenuHelper;
import com.melsavio.recommendedapp.actions.StatReporter;
import com.melsavio.recommendedapp.actions.UpdateChecker2;
import com.melsavio.recommendedapp.bean.phoenix.AppInfoBean;
import com.melsavio.recommendedapp.constant.AppConstants;
import com.melsavio.recommendedapp.manager.PhoenixWindowController;
import com.melsavio.recommendedapp.ui.AboutActivity;
import com.melsavio.recommendedapp.ui.FeedbackActivity;
import com.melsavio.recommendedapp.widget.AutofitRecyclerView;
import com.popup.menu.OnMenuItemClickListener;
import com.popup.menu.PopupMenuItem;

import java.util.List;

public class NewAppUpdateActivity extends Activity implements OnMenuItemClickListener, UpdateView {

    /**
     * This flag is static, so every instance of the activity shares it. When it is true, the
     * screen shows the not-checked header and the disabled button style even if the list has
     * items.
     */
    public static boolean updateChecked = false;

    @BindView(R.id.update_title)
    TextView mUpdateTitle;
    @BindView(R.id.allupdate)
    Button mAllupdate;
    @BindView(R.id.update_container)
    FrameLayout mUpdateContainer;
    @BindView(R.id.ib_more)
    ImageButton mMoreButton;
    @BindView(R.id.update_content)
    AutofitRecyclerView mUpdateContent;
    private AppUpdateAdapter adapter;
    private AppUpdateContract presenter;
    private MoreMenuProvider moreMenuProvider;

    PhoenixWindowController windowController;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_app_update);
        ButterKnife.bind(this);
        // This extra can be null when the intent lacks it. The adapter and getItemCount handle
        // that case by reporting zero rows.
        List<AppInfoBean> appList = getIntent().getParcelableArrayListExtra("NEW:APP:UPDATE:LIST:TAG");
        moreMenuProvider = new MoreMenuProvider(this);
        // The order matters here. The presenter must exist before the adapter, because the
        // adapter's constructor reads its list. The adapter must exist before load(), because
        // load() leads to showUpdateList, which sets the adapter.
        presenter = new AppUpdatePresenter(this, appList, this);
        adapter = new AppUpdateAdapter(this, presenter);
        presenter.load();
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.status_bar_color));
        windowController = new PhoenixWindowController(this);
        // With no apps, or with updateChecked set, the container is shown and the button takes the
        // disabled look. Otherwise only the title and button style change, and the container keeps
        // its layout visibility.
        if (appList == null || appList.size() == 0 || updateChecked) {
            mUpdateTitle.setText(R.string.have_not_checked_update);
            mUpdateContainer.setVisibility(View.VISIBLE);
            mAllupdate.setBackground(ContextCompat.getDrawable(this, R.drawable.update_disable));
            mAllupdate.setTextColor(ContextCompat.getColor(this, R.color.disable_update));
        } else {
            mUpdateTitle.setText(R.string.have_checked_update);
            mAllupdate.setBackground(ContextCompat.getDrawable(this, R.drawable.update_enable));
            mAllupdate.setTextColor(ContextCompat.getColor(this, R.color.white));
        }
    }

    @Override
    public void showUpdateList() {
        mUpdateContent.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    @OnClick({R.id.allupdate, R.id.ib_more})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.allupdate:
                // With a null or empty list the tap does nothing. Otherwise the button is restyled
                // to the disabled look, the background installs start, and the tap is reported.
                if (presenter.getAppList() != null && presenter.getAppList().size() != 0) {
                    mAllupdate.setBackground(ContextCompat.getDrawable(this, R.drawable.update_disable));
                    mAllupdate.setTextColor(ContextCompat.getColor(this, R.color.disable_update));
                    presenter.installAll();
                    StatReporter.reportPushUpdateAll(getPackageName());
                }
                break;
            case R.id.ib_more:
                // The popup is placed at the view's left edge and just below its bottom, with y
                // equal to the measured height plus the screen top. A 48px-high button at (40,100)
                // puts the popup at (40,148).
                int[] location = new int[2];
                int y = 0;
                if (view != null) {
                    y += view.getMeasuredHeight();
                    view.getLocationOnScreen(location);
                } else {
                    view.getLocationOnScreen(location);
                }
                PopupMenuHelper.showPopup(this, view, location[0], y + location[1], this, moreMenuProvider);
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This is paired with unregisterInstallListener in onDestroy.
        adapter.registerInstallListener();
        windowController.registerResizeCallback();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        adapter.unregisterInstallListener();
    }

    @Override
    public void onMenuItemClick(View view, PopupMenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case R.id.about:
                startActivity(new Intent(this, AboutActivity.class));
                break;
            case R.id.feed_back:
                openFeedback();
                break;
            case R.id.check_update:
                // Update checking is handed to UpdateChecker2 with this activity as context.
                UpdateChecker2.checkUpdate(this);
                break;
        }
    }

    /**
     * Opens the in-app feedback screen. If starting it throws, a forum page opens instead, in a
     * browser package chosen by AppConstants.cpuAbi.
     */
    private void openFeedback() {
        try {
            Intent intent = new Intent();
            intent.setClass(this.getApplicationContext(), FeedbackActivity.class);
            startActivity(intent);
        } catch (Exception e) {
            // Fall back to the web forum when the feedback screen can't be opened
            ComponentName component = null;
            if (AppConstants.cpuAbi.equals("x86")) {
                component = new ComponentName("com.melsavio.browser.x86", "org.chromium.chrome.shell.MelsaVioActivity");
            } else {
                component = new ComponentName("com.melsavio.browser", "org.chromium.chrome.shell.MelsaVioActivity");
            }

            Uri uri = null;
            // The language code picks which forum page opens; any code other than zh_cn gets the
            // second page.
            if (DisplayUtils.getLanguageCode().equals("zh_cn")) {
                uri = Uri.parse("http://forum.example/cn/index.php?c=thread&fid=15");
            } else {
                uri = Uri.parse("http://forum.example/en/forumdisplay.php?fid=13");
            }
            Intent it = new Intent(Intent.ACTION_VIEW, uri);
            it.setDataAndType(uri, "text/html");
            it.addCategory("android.intent.category.BROWSABLE");
            // FLAG_ACTIVITY_NEW_TASK launches the browser in a task of its own.
            it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(it);
        }
    }
}
