/*
 * Runs a feedback form: the user picks a question type, writes a description and gives an email or
 * phone contact, and these are posted as JSON. Loading types and submitting run as Runnables
 * handed to BackgroundExecutor, and their results come back as MainHandler messages: 0 success, 1
 * failure, 2 network toast, 3 types ready. FeedbackCache holds a success or error marker that
 * updateStatusViews reads in onCreate to show a result layout instead of the form; the resubmit
 * button and the retry link clear it. A connectivity receiver registered in onCreate and
 * unregistered in onDestroy reloads types on each change that finds a network.
 */
package com.melsavio.feedbacklib;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melsavio.http.HttpClient;
import com.melsavio.http.HttpRequest;
import com.melsavio.http.HttpResponse;
import com.melsavio.http.JsonRequest;
import com.melsavio.feedbacklib.util.BackgroundExecutor;
import com.melsavio.feedbacklib.util.DeviceUtil;
import com.melsavio.feedbacklib.util.FeedbackCache;
import com.melsavio.feedbacklib.util.FeedbackConfig;
import com.melsavio.feedbacklib.util.SafeClickListener;
import com.melsavio.feedbacklib.view.QuestionTypeSpinner;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 问题和意见收集
 */
@SuppressLint("NewApi")
public class FeedbackActivity2 extends Activity implements TextWatcher, View.OnClickListener, View.OnTouchListener {

    private Button commonProblemButton, submitButton, resubmitButton;
    private ImageView animationIcon;
    private TextView explanationView;
    private EditText contentEditText;
    private TextView typeErrorView, descriptionErrorView, contactErrorView;
    private SpannableString spannableText;
    QuestionTypeSpinner questionTypeSpinner;
    private BroadcastReceiver networkReceiver;

    List<String> pendingTypes = new LinkedList<>();
    /**
     * Written by LoadTypesTask off the main thread and read by MainHandler message 3 to fill the
     * spinner; it can be set to null when loading fails.
     */
    List<String> questionTypes = new LinkedList<>();
    FeedbackCache cache;
    /**
     * Each of these strings serves as both the cache key and the stored value of its marker, so
     * updateStatusViews tests whether the key maps to itself.
     */
    String errorStatus = "error";
    String successStatus = "success";
    /**
     * Created during field initialization on the main thread, so the no-argument Handler binds to
     * the main looper and its messages run where views may be touched.
     */
    Handler handler = new MainHandler(this);
    /**
     * 问题类型json格式
     */
    private String responseJson;
    /**
     * Optional source for the common-problems link; when it is null, or returns null, resolveUrl
     * picks a built-in URL.
     */
    UrlProvider urlProvider;
    Context context;
    private SafeClickListener submitListener = new SubmitClickListener(this);
    private int defaultVisibility;
    /**
     * Mirrors the description text and is refreshed by onTextChanged; it stays null until the user
     * types, and validateInput treats that as invalid.
     */
    String content;
    EditText contactEditText;
    LinearLayout submitLayout;
    RelativeLayout submitOverLayout, submitOverErrorLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        // setStatusBarColor exists only from Lollipop on; a failure to color the bar is ignored so
        // the form still opens.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            try {
                getWindow().setStatusBarColor(getResources().getColor(Colors.item_num_bg));
            } catch (Exception e) {
            }
        }
        // Android requires window features to be requested before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(Layouts.feedback_activity_main);
        // The cache must exist before updateStatusViews runs and before any handler message stores
        // a result marker.
        cache = new FeedbackCache(context);
        initViews();
        // Runs after initViews has reset the layouts to the form, so a stored marker can then
        // switch the screen to a result layout.
        updateStatusViews();
        registerNetworkReceiver();
    }


    /**
     * 需要重新设置监听器
     */
    final void initViews() {
        commonProblemButton = (Button) findViewById(Ids.bt_common_problem);
        explanationView = (TextView) findViewById(Ids.tv_explanation);
        if (DeviceUtil.isDoubleSystem()) {
            commonProblemButton.setVisibility(View.GONE);
            explanationView.setText(Strings.top_explanation_double);
        } else {
            // defaultVisibility is never assigned, so it holds 0, which is the value of
            // View.VISIBLE, and the button shows.
            commonProblemButton.setVisibility(defaultVisibility);
            explanationView.setText(Strings.top_explanation);
        }
        // Resetting all three layouts lets both resubmit and the retry link bring back the empty
        // form from either result screen.
        submitOverLayout = (RelativeLayout) findViewById(Ids.rl_main_submit_over);
        submitOverLayout.setVisibility(View.GONE);
        submitOverErrorLayout = (RelativeLayout) findViewById(Ids.rl_main_submit_over_error);
        submitOverErrorLayout.setVisibility(View.GONE);
        submitLayout = (LinearLayout) findViewById(Ids.ll_main_submit);
        submitLayout.setVisibility(View.VISIBLE);
        animationIcon = (ImageView) findViewById(Ids.animation_ico);
        questionTypeSpinner = (QuestionTypeSpinner) findViewById(Ids.qts_type_spinner);
        // onClick dispatches on view id for the spinner, resubmit and common-problems button; the
        // submit button goes through submitListener instead.
        questionTypeSpinner.setOnClickListener(this);
        submitButton = (Button) findViewById(Ids.bt_submit);
        resubmitButton = (Button) findViewById(Ids.resubmit);
        resubmitButton.setOnClickListener(this);
        TextView submitOverText = (TextView) findViewById(Ids.tv_spannable_string);
        TextView submitOverErrorText = (TextView) findViewById(Ids.tv_spannable_error_string);

        typeErrorView = (TextView) findViewById(Ids.tv_type_error);
        descriptionErrorView = (TextView) findViewById(Ids.tv_description_error);
        contactErrorView = (TextView) findViewById(Ids.tv_contact_information_error);

        contentEditText = (EditText) findViewById(Ids.et_textcount);
        contactEditText = (EditText) findViewById(Ids.et_contact_information);
        contentEditText.setOnTouchListener(this);
        contentEditText.addTextChangedListener(this);
        commonProblemButton.setOnClickListener(this);
        submitButton.setOnClickListener(submitListener);
        // Both result texts carry a $-delimited clickable span, and LinkMovementMethod is needed
        // for those spans to receive clicks.
        submitOverText.setText(createOverSpannable(FeedbackConfig.getSubmitOverUrl(), getResources().getString(Strings.submit_over)));
        submitOverText.setMovementMethod(LinkMovementMethod.getInstance());
        submitOverErrorText.setText(createErrorSpannable());
        submitOverErrorText.setMovementMethod(LinkMovementMethod.getInstance());
    }

    private void updateStatusViews() {
        // The error marker is checked first, so if both markers are present the error layout wins;
        // with neither, the form stays. Comparing from the constant side means a null from the
        // cache just fails the test.
        if (errorStatus.equals(cache.get(errorStatus))) {
            submitOverErrorLayout.setVisibility(View.VISIBLE);
            submitLayout.setVisibility(View.GONE);
        } else if (successStatus.equals(cache.get(successStatus))) {
            submitOverLayout.setVisibility(View.VISIBLE);
            submitLayout.setVisibility(View.GONE);
        }
    }

    final void loadQuestionTypes() {
        BackgroundExecutor.execute(new LoadTypesTask(this));
    }

    /**
     * Runs inside LoadTypesTask off the main thread. When offline it posts message 2 and returns
     * null; otherwise it posts the common JSON body to the type URL and parses the reply, and a
     * null response or malformed JSON also yields null.
     */
    final List<String> fetchQuestionTypes() {
        List<String> types;
        if (!isNetworkAvailable(context)) {
            handler.sendEmptyMessage(2);
            types = null;
        } else {
            String postString = new JsonRequest().getBody(context);
            HttpRequest request = new HttpRequest();
            request.url = FeedbackConfig.questionTypeUrl;
            request.body = postString.getBytes();
            HttpResponse response = HttpClient.execute(request);
            types = parseTypes(response);
        }
        return types;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The 1000-character limit counts the raw text, spaces included, so a 1001st character
        // shows the description error at once.
        content = s.toString();
        if (content.length() > 1000) {
            descriptionErrorView.setVisibility(View.VISIBLE);
        } else {
            descriptionErrorView.setVisibility(View.GONE);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {
    }


    @Override
    protected void onDestroy() {
        // Drops queued MainHandler messages so none updates this activity's views after it is
        // destroyed.
        handler.removeCallbacksAndMessages(null);
        try {
            // Clears the cache only when a success marker is present, so an error marker stays for
            // updateStatusViews; exceptions from the lookup or the clear are caught and logged.
            if (!cache.get(successStatus).isEmpty()) {
                cache.clear();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Pairs with the registration in onCreate so the receiver stops calling into this activity
        // once it is destroyed.
        unregisterReceiver(networkReceiver);
        super.onDestroy();

    }

    @Override
    public void onClick(View v) {
        // Resubmit restores the form and clears the markers. Emptying the text also fires
        // onTextChanged, which resets content to an empty string.
        if (v.getId() == Ids.resubmit) {
            initViews();
            contentEditText.setText("");
            try {
                cache.clear();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (v.getId() == Ids.bt_common_problem) {
            // Opens the page in whatever app handles ACTION_VIEW; a null provider or a null
            // provider URL falls back through resolveUrl.
            Intent intent = new Intent(Intent.ACTION_VIEW);
            if (urlProvider != null)
                intent.setData(Uri.parse(resolveUrl(urlProvider.getUrl())));
            else
                intent.setData(Uri.parse(resolveUrl(null)));
            context.startActivity(intent);
        } else if (v.getId() == Ids.qts_type_spinner) {
            // true from showPopup means the popup opened, so the arrow turns; the dismiss listener
            // turns it back when the popup closes.
            if (questionTypeSpinner.showPopup()) {
                rotateArrow(true);
            }
            questionTypeSpinner.popupWindow.setOnDismissListener(new SpinnerDismissListener(this));
            // Types are fetched only while online and while no type is chosen, so reopening the
            // popup after a choice does not reload them.
            if (isNetworkAvailable(context) && TextUtils.isEmpty(questionTypeSpinner.getText())) {
                loadQuestionTypes();
            }
        }
    }

    /**
     * Returns the given URL unchanged unless it is null. For null, the CPU ABI picks the default:
     * exactly "x86" gets the x86 page, and anything else, such as "x86_64", gets the general one.
     */
    public String resolveUrl(String url) {
        if (url == null) {
            if (DeviceUtil.getCpuAbi().equals("x86"))
                url = FeedbackConfig.commonProblemUrlX86;
            else
                url = FeedbackConfig.commonProblemUrl;
        }
        return url;
    }


    /**
     * Called by SubmitRunnable off the main thread. A reply whose success flag is true posts 0,
     * any other reply or a null response posts 1, and an exception posts 2, which only shows a
     * toast and leaves the form in place.
     */
    final void submitFeedback() {
        try {
            String postString = new FeedbackRequestBuilder(this).getBody(context);
            HttpRequest request = new HttpRequest();
            request.url = FeedbackConfig.submitUrl;
            request.body = postString.getBytes();
            HttpResponse response = HttpClient.execute(request);
            if (isSuccessResponse(response)) {
                handler.sendEmptyMessage(0);
            } else {
                handler.sendEmptyMessage(1);
            }
        } catch (Exception e) {
            e.printStackTrace();
            handler.sendEmptyMessage(2);
        }
    }

    /**
     * A null response, an unparsable body or a missing key all give false; for example
     * {"success":true} gives true and {"ok":true} gives false.
     */
    private boolean isSuccessResponse(HttpResponse response) {
        if (response != null) {
            String string = new String(response.body);
            try {
                JSONObject jsonObject = new JSONObject(string);
                return jsonObject.getBoolean("success");
            } catch (Exception e) {
            }
        }
        return false;
    }

    /**
     * Opening turns the icon from 0 to 180 degrees, and closing turns it from 180 back to 0.
     */
    void rotateArrow(boolean isPressed) {
        int fromAngle = isPressed ? 0 : 180;
        int toAngle = isPressed ? 180 : 0;
        ObjectAnimator.ofFloat(animationIcon, "rotation", fromAngle, toAngle).start();
    }

    /**
     * All three checks run even after one fails, so every error label is updated in a single tap.
     */
    final boolean validateInput() {
        boolean isTypeMissing = true, isContentValid = true, isContactValid = true;
        isTypeMissing = questionTypeSpinner.getText().toString().isEmpty();
        if (isTypeMissing) {
            typeErrorView.setVisibility(View.VISIBLE);
        } else {
            typeErrorView.setVisibility(View.GONE);
        }
        // The description needs more than 4 characters after trimming and at most 1000 raw ones: "
        // abcd  " fails with 4 after the trim, and "abcde" passes.
        if (content == null || content.isEmpty() || content.trim().length() <= 4 || content.length() > 1000) {
            isContentValid = false;
        }
        if (!isContentValid) {
            descriptionErrorView.setVisibility(View.VISIBLE);
        } else {
            descriptionErrorView.setVisibility(View.GONE);
        }
        // A full-width at sign is turned into an ASCII @ before matching, so addresses typed with
        // full-width input still pass.
        String contactString = contactEditText.getText().toString().replace("＠", "@");
        if (isValidEmail(contactString) || isValidPhone(contactString)) {
            isContactValid = true;
        } else {
            isContactValid = false;
        }
        if (isContactValid) {
            contactErrorView.setVisibility(View.GONE);
        } else {
            contactErrorView.setVisibility(View.VISIBLE);
        }
        return !isTypeMissing && isContentValid && isContactValid;
    }

    private boolean isValidEmail(String email) {
        Pattern pattern = Pattern.compile("^[A-Za-z0-9]([\\w\\._]*[a-zA-Z0-9])?@([A-Za-z0-9-_]+\\.)+([A-Za-z]{2,})");
        Matcher mc = pattern.matcher(email);
        return mc.matches();
    }

    /**
     * Accepts 5 to 11 digits with no leading zero: "12345" passes, while "01234" and
     * "123456789012" fail; signs and spaces are not allowed.
     */
    private boolean isValidPhone(String phone) {
        Pattern pattern = Pattern.compile("^[1-9][0-9]{4,10}$");
        Matcher mc = pattern.matcher(phone);
        return mc.matches();
    }

    /**
     * The resource marks the link text between two $ signs. Removing them shifts everything after
     * the first $ left by one, so the span runs from index1 to index2 - 1 exclusive. For
     * "ab$cd$e", index1 is 2 and index2 is 5, the text becomes "abcde" and the span covers "cd".
     */
    private SpannableString createOverSpannable(String url, String msg) {
        UrlClickListener clickListener = new UrlClickListener(this, url);
        String originalString = getResources().getString(Strings.submit_over);
        int index1 = originalString.indexOf("$");
        int index2 = originalString.lastIndexOf("$");
        String string = originalString.replace("$", "");
        spannableText = new SpannableString(string);
        LinkSpan clickableSpan = new LinkSpan(this, clickListener);
        spannableText.setSpan(clickableSpan, index1, index2 - 1,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableText;
    }

    /**
     * Uses the same $ layout as createOverSpannable, but clicks on the link go to
     * RetryClickListener.
     */
    private SpannableString createErrorSpannable() {
        RetryClickListener clickListener = new RetryClickListener(this);
        String originalString = getResources().getString(Strings.submit_over_err);
        int index1 = originalString.indexOf("$");
        int index2 = originalString.lastIndexOf("$");
        String string = originalString.replace("$", "");
        spannableText = new SpannableString(string);
        LinkSpan clickableSpan = new LinkSpan(this, clickListener);
        spannableText.setSpan(clickableSpan, index1, index2 - 1,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableText;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (v.getId()) {
            case Ids.et_textcount:
                // While the description field is touched, its parent is asked not to intercept the
                // gesture; ACTION_UP withdraws that request.
                v.getParent().requestDisallowInterceptTouchEvent(true);
                switch (event.getAction() & MotionEvent.ACTION_MASK) {
                    case MotionEvent.ACTION_UP:
                        v.getParent().requestDisallowInterceptTouchEvent(false);
                        break;

                }
                break;

        }
        // Returning false lets the EditText still handle the touch itself.
        return false;
    }

    /**
     * Reverse lookup in the stored type JSON: it finds the key whose value equals the trimmed
     * spinner text. With {"1":"Crash","2":"Other"} and "Crash" selected it returns "1"; with no
     * match or unparsable JSON it returns null.
     */
    public String getSelectedTypeKey() {
        try {
            JSONObject jsonObject = new JSONObject(responseJson);
            Iterator<String> iterator = jsonObject.keys();
            String key = null;
            while (iterator.hasNext()) {
                key = iterator.next();
                if (questionTypeSpinner.getText().toString().trim().equals(jsonObject.getString(key))) {
                    return key;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    private void registerNetworkReceiver() {
        IntentFilter intentFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        networkReceiver = new NetworkChangeReceiver(this);
        registerReceiver(networkReceiver, intentFilter);
    }

    /**
     * Returns false for a null context or when there is no active network. It is called from both
     * the main thread and background threads.
     */
    public boolean isNetworkAvailable(Context context) {
        if (context != null) {
            ConnectivityManager connectivity = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = connectivity.getActiveNetworkInfo();
            if (info != null) {
                return info.isAvailable();
            }
        }
        return false;
    }

    /**
     * Stores the raw body in responseJson before parsing, because getSelectedTypeKey later needs
     * it; a null response returns null and leaves responseJson unchanged.
     */
    private List<String> parseTypes(HttpResponse response) {
        List<String> types;
        if (response != null) {
            responseJson = new String(response.body);
            types = parseTypeList(responseJson);
        } else {
            types = null;
        }
        return types;
    }

    /**
     * Collects the top-level values in key-iteration order and skips empty ones:
     * {"1":"Crash","2":""} gives ["Crash"]. Malformed JSON returns null rather than a partial
     * list.
     */
    private List<String> parseTypeList(String jsonString) {
        List<String> types = null;
        String key;
        try {
            types = new LinkedList<>();
            JSONObject jsonObject = new JSONObject(jsonString);
            for (Iterator<String> iterator = jsonObject.keys(); iterator.hasNext(); ) {
                key = iterator.next();
                String value = jsonObject.getString(key);
                if (!TextUtils.isEmpty(value)) {
                    types.add(value);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            types = null;
        }
        return types;
    }
}
