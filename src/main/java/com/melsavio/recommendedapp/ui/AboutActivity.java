/*
 * Shows the app's name and version and offers two links. Tapping the email text opens a mail app,
 * and tapping the forum text opens the forum page in a browser. onCreate inflates the layout,
 * binds the views and registers a resize callback, adjusts the window frame in multi-window mode,
 * then fills in the version and name. On Lollipop and later it also colors the status bar. Both
 * links reach their handlers through onClick, which dispatches on the view id.
 */
package com.melsavio.recommendedapp.ui;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.melsavio.recommendedapp.R;
import com.melsavio.recommendedapp.actions.AppInfoUtil;
import com.melsavio.recommendedapp.actions.DisplayUtils;
import com.melsavio.recommendedapp.constant.AppConstants;
import com.melsavio.recommendedapp.manager.PhoenixWindowController;
import com.garrario.sdk.PhoenixAPI;

/**
 * About page show application version and others.
 */
public class AboutActivity extends Activity implements View.OnClickListener{

    private TextView emailView;//邮箱
    private TextView versionView;//应用程序版本号
    private TextView bbsView;//论坛
    /**
     * Created in initViews; only its resize callback is registered here.
     */
    private PhoenixWindowController windowController;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.about_page_content);
        // This must run before setVersionText, because versionView is only assigned in initViews.
        initViews();
        adjustMultiWindow();

        setVersionText();
        setAppName();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The window must draw the system bar backgrounds for setStatusBarColor to take
            // effect.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.status_bar_color));
        }

    }

    private void initViews() {
        emailView = (TextView) findViewById(R.id.text_email);
        bbsView = (TextView) findViewById(R.id.text_bbs);
        versionView = (TextView) findViewById(R.id.text_version);
        emailView.setOnClickListener(this);
        bbsView.setOnClickListener(this);

        windowController = new PhoenixWindowController(this);
        windowController.registerResizeCallback();
    }

    private void setAppName() {
        TextView appNameView = (TextView)findViewById(R.id.application_name);
        appNameView.setText(AppInfoUtil.getAppLabel());
    }

    private void setVersionText() {
        // R.string.version is a format string; the version name fills its placeholder.
        versionView.setText(getResources().getString(R.string.version, AppInfoUtil.getAppVersionName()));
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Nothing is handled beyond the superclass's behavior.
        super.onConfigurationChanged(newConfig);
    }

    private void adjustMultiWindow() {
        if (DisplayUtils.isPhoenixEnabled() && PhoenixAPI.getInstance().isMultiWindowMode(this)) {
            // The current frame flags are applied back unchanged, unlike AppDetailActivity, which
            // clears some bits first.
            final int flags = PhoenixAPI.getInstance().getWindowFrameFlags(this);
            PhoenixAPI.getInstance().setWindowFrame(this, flags);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.text_email:
                sendEmail();
                break;
            case R.id.text_bbs:
                openBbs();
                break;
            default:
                break;
        }
    }

    private void sendEmail() {
        // Any exception from parsing or starting an activity is caught below and ignored, so a
        // failed tap does nothing.
        try {
            Uri uri = Uri.parse("mailto:faq@vendor.example");
            ComponentName emailComp = new ComponentName("com.android.email",
                    "com.android.email.activity.Welcome");

            Intent send = new Intent(Intent.ACTION_SENDTO);
            send.setData(uri);

            // resolveActivity returns null when no installed activity handles the mailto URI.
            // Otherwise a chooser lets the user pick one.
            if (send.resolveActivity(getPackageManager()) != null) {
                send.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // The chooser title asks the user to pick an email app.
                startActivity(Intent.createChooser(send, "请选择邮件类应用"));
            } else {
                // No mail app resolves the intent: fall back to the system email app
                Intent intent = new Intent();
                intent.setData(uri);
                // The explicit component targets the system email app directly. If that activity
                // is absent, startActivity throws and the catch swallows it.
                intent.setComponent(emailComp);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        } catch (Exception e) {
        }
    }

    private void openBbs() {
        ComponentName component;
        if(AppConstants.cpuAbi.equals("x86")){
            component = new ComponentName("com.melsavio.browser.x86","org.chromium.chrome.shell.MelsaVioActivity");
        } else {
            component = new ComponentName("com.melsavio.browser","org.chromium.chrome.shell.MelsaVioActivity");
        }

        Uri uri = Uri.parse("http://bbs.vendor.example/");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        // setDataAndType sets both the URI and the MIME type together, because calling setType
        // alone would clear the data.
        intent.setDataAndType(uri, "text/html");
        intent.addCategory("android.intent.category.BROWSABLE");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }
}
