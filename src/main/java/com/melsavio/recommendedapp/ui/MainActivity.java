/*
 * Hosts the main app-list screen: categories in a swipeable pager with tabs, a search box whose
 * results replace the pager, a sort menu, an update button and a double-press exit. onCreate reads
 * the intent extras and checks runtime permissions, and only once they are granted does initialize
 * build the loading view and start loading. loadCategories fills categories and pagerAdapter,
 * which createContentView then sets on the pager before registering the package receiver. Searches
 * run on an IO thread and are delivered on the main thread; showSearchResults swaps the pager for
 * the result list, and the header's back button restores it.
 */
package com.melsavio.recommendedapp.ui;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melsavio.common.ui.ToastUtil;
import com.melsavio.recommendedapp.R;
import com.melsavio.recommendedapp.actions.AppActions;
import com.melsavio.recommendedapp.actions.DisplayUtils;
import com.melsavio.recommendedapp.actions.ErrorConverter;
import com.melsavio.recommendedapp.actions.PopupMenuHelper;
import com.melsavio.recommendedapp.actions.StatReporter;
import com.melsavio.recommendedapp.actions.UpdateChecker2;
import com.melsavio.recommendedapp.adapter.AppCategoryPagerAdapter;
import com.melsavio.recommendedapp.adapter.AppListAdapter;
import com.melsavio.recommendedapp.bean.phoenix.AppCategoryRequest;
import com.melsavio.recommendedapp.bean.phoenix.AppCategoryResponse;
import com.melsavio.recommendedapp.bean.phoenix.AppInfoBean;
import com.melsavio.recommendedapp.comparator.AppSizeComparator;
import com.melsavio.recommendedapp.comparator.AppSortComparator;
import com.melsavio.recommendedapp.comparator.AppStatusComparator;
import com.melsavio.recommendedapp.constant.AppConstants;
import com.melsavio.recommendedapp.dialog.PermissionConfirmDialog;
import com.melsavio.recommendedapp.fragment.AppFragment;
import com.melsavio.recommendedapp.callback.OnItemClickListener;
import com.melsavio.recommendedapp.manager.AppRepository;
import com.melsavio.recommendedapp.manager.PhoenixWindowController;
import com.melsavio.recommendedapp.menu.FilterMenuProvider;
import com.melsavio.recommendedapp.market.RecommendApi;
import com.melsavio.recommendedapp.presenter.AppListPresenter;
import com.melsavio.recommendedapp.presenter.impl.SortOrder;
import com.melsavio.recommendedapp.receiver.PackageChangeReceiver;
import com.melsavio.recommendedapp.update.NewAppUpdateActivity;
import com.melsavio.recommendedapp.views.BadgeView;
import com.melsavio.recommendedapp.views.PTitleLayout;
import com.melsavio.recommendedapp.widget.AppDetailView;
import com.melsavio.recommendedapp.widget.AutofitRecyclerView;
import com.melsavio.recommendedapp.widget.ErrorType;
import com.melsavio.recommendedapp.widget.MainContainer;
import com.melsavio.recommendedapp.widget.TabSlidingIndicator;
import com.liulishuo.filedownloader.FileDownloader;
import com.garrario.sdk.PhoenixAPI;
import com.popup.menu.OnMenuItemClickListener;
import com.popup.menu.PopupMenuItem;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MainActivity extends FragmentActivity implements View.OnClickListener,
		View.OnFocusChangeListener,
		TextView.OnEditorActionListener,
		OnMenuItemClickListener, OnItemClickListener<AppInfoBean> {
	@BindView(R.id.title_layout)
	PTitleLayout mTitleLayout;
	@BindView(R.id.text_search)
	EditText mTextSearch;
	@BindView(R.id.cancel_search)
	ImageButton mCancelSearch;
	@BindView(R.id.update_container)
	FrameLayout mUpdateContainer;
	@BindView(R.id.ib_update)
	ImageButton mUpdate;
	@BindView(R.id.main_container)
	MainContainer mMainContainer;
	@BindView(R.id.about)
	Button mAbout;
	@BindView(R.id.feed_back)
	LinearLayout mFeedBack;
	BadgeView updateBadge;

	private RelativeLayout searchResultLayout;
	private TextView searchResultText;
	private AutofitRecyclerView searchResultList;
	private ImageButton backButton;

	private ViewPager contentPager;
	private TabSlidingIndicator tabIndicator;
	private TextView sortMenuText;
	private FilterMenuProvider sortMenuHelper;
	private AppDetailView loadingView;
	AppCategoryPagerAdapter pagerAdapter;
	/**
	 * When true, showSearchResults reports zero matches but still shows the results, in display
	 * mode 2.
	 */
	boolean resultsAreFallback = false;
	/**
	 * Set in onCreate when the "channel" extra equals "gigabyte".
	 */
	public boolean gigabyteChannel = false;
	/**
	 * Server categories from the last successful loadCategories; null until then, which
	 * handleIntent treats as not ready.
	 */
	List<AppCategoryResponse> categories;
	private PackageChangeReceiver receiver;
	private Subscription updateSubscription;
	boolean targetAppPending = true;
	private PhoenixWindowController windowController;
	/**
	 * Comes from the "pakName" extra; handleIntent replaces it on each new intent.
	 */
	String targetPackageName;
	private AppListAdapter searchAdapter;
	/**
	 * Read from the "category" extra in onCreate, but handleIntent overwrites it with "all" before
	 * matching.
	 */
	private String category;
	//页面切换监听
	private ViewPager.OnPageChangeListener pageChangeListener = new CategoryPageChangeListener(this);
	/**
	 * True for two seconds after a first back press; a second press within that window exits.
	 */
	Boolean exitPending = false;
	/**
	 * Static, so it is shared by all instances; it is refreshed in initialize and on every
	 * configuration change.
	 */
	public static boolean isPortrait = false;
	/**
	 * Mirrors the current page's sort type after a menu choice; 40 is the value updateSortLabel
	 * shows as the recommended order.
	 */
	public int sortOrder;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Fragments are not restored: the pager that holds them is only built once the categories
		// load, so restored pages would find no container and stay blank.
		super.onCreate(null);
		setContentView(R.layout.activity_main);//设置主布局
		ButterKnife.bind(this);
		category = getIntent().getStringExtra("category");
		targetPackageName = getIntent().getStringExtra("pakName");
		String channel = getIntent().getStringExtra("channel");

		// Null-checked first because getStringExtra returns null when the extra is absent.
		if (channel != null && channel.equals("gigabyte")) {
			gigabyteChannel = true;
		}

		// Either calls initialize right away or requests permissions and continues in
		// onRequestPermissionsResult.
		checkPermissions();
		// Runs after checkPermissions, so even when initialize ran synchronously the starting
		// order is 40, the recommended order.
		sortOrder = 40;
	}

	/**
	 * 通过权限检查后的初始化处理
	 */
	private void initialize() {
		//自适应大小
		adjustMultiWindowFrame();
		// Must run before refreshContent, because it creates loadingView, which refreshContent
		// loads.
		setupListeners();//初始化事件绑定
		refreshContent();//页面刷新 - 数据就绪
		// This flag lets the window draw its own status bar background; without it
		// setStatusBarColor has no visible effect.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
		getWindow().setStatusBarColor(ContextCompat.getColor(MainActivity.this, R.color.status_bar_color));
		isPortrait = getResources().getConfiguration().orientation
				== Configuration.ORIENTATION_PORTRAIT;
		UpdateChecker2.checkUpdateSilently(this);
	}

	/**
	 * 订阅应用更新信息
	 */
	public void subscribeToUpdates() {
		// Called from onResume; onPause ends the subscription, so one check runs per resume.
		updateSubscription = AppRepository.getInstance()
				//ui线程订阅
				.observeUpdates().observeOn(AndroidSchedulers.mainThread())
				//描写回调业务（实现监听subscribe）
				.subscribe(new UpdateBadgeSubscriber(this));
	}

	/**
	 * 注册包变化接收器
	 */
	private void initReceiver() {
		// Needs pagerAdapter and contentPager to be set already, which is why it is called at the
		// end of createContentView.
		receiver = new PackageChangeReceiver(this, pagerAdapter, contentPager);
		receiver.register();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		isPortrait = getResources().getConfiguration().orientation
				== Configuration.ORIENTATION_PORTRAIT;
	}

	/**
	 * 自适应窗口大小
	 */
	private void adjustMultiWindowFrame() {
		// Acts only in multi-window mode with Phoenix enabled; the frame flags read for this
		// activity are applied back to it unchanged.
		if (DisplayUtils.isPhoenixEnabled()
				&& PhoenixAPI.getInstance().isMultiWindowMode(this)) {
			int flags = PhoenixAPI.getInstance()
					.getWindowFrameFlags(MainActivity.this);
			PhoenixAPI.getInstance().setWindowFrame(MainActivity.this, flags);
		}
	}

	/**
	 * 绑定事件
	 */
	private void setupListeners() {
		//设置搜索
		mTitleLayout.setSearchText(mTextSearch);
		// The activity itself handles the search box's editor actions, focus changes and clicks,
		// and dispatches them by view id.
		mTextSearch.setOnEditorActionListener(this);
		mTextSearch.setOnFocusChangeListener(this);
		mTextSearch.setOnClickListener(this);
		mCancelSearch.setOnClickListener(this);
		//设置更新
		mUpdateContainer.setOnClickListener(this);
		mUpdate.setOnClickListener(this);
		// The search box starts non-focusable so that a tap reaches onClick, which turns editing
		// on and shows the cancel button.
		mTextSearch.setFocusable(false);
		mTextSearch.setFocusableInTouchMode(false);
		mTextSearch.clearFocus();
		mCancelSearch.setOnClickListener(this);
		//设置反馈和关于
		mFeedBack.setOnClickListener(this);
		mAbout.setOnClickListener(this);
		//初始化apps
		loadingView = new MainTopBarContainer(this, this);
		// Height 0 with weight 1 makes the loading view take the space left over in its
		// LinearLayout parent.
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, 0, 1.0f);
		loadingView.setLayoutParams(layoutParams);
		mMainContainer.addView(loadingView);
		//初始化窗口监听
		windowController = new PhoenixWindowController(this);
		windowController.registerResizeCallback();

		//popwindow的menu设置初始化
		sortMenuHelper = new FilterMenuProvider(this);
	}

	/**
	 * 刷新内容 结构模块
	 */
	private void refreshContent() {
		loadingView.load();
	}

	/**
	 * 根据应用商城-服务端返回来的数据 -渲染UI
	 */
	final View createContentView() {
		// Inflated without a parent, so the returned view is attached to the screen by whoever
		// calls this method.
		View view = View.inflate(this, R.layout.main_content, null);
		searchResultLayout = (RelativeLayout) view.findViewById(R.id.search_result);
		backButton = (ImageButton) view.findViewById(R.id.back);
		//点击回退返回原界面
		backButton.setOnClickListener(this);
		searchResultText = (TextView) view.findViewById(R.id.search_result_text);
		searchResultList = (AutofitRecyclerView) view.findViewById(R.id.content_container);
		tabIndicator = (TabSlidingIndicator) view.findViewById(R.id.tab_sliding);
		//设置颜色
		tabIndicator.setTextColors(
				AppActions.getColorById(R.color.normal_text_color),
				AppActions.getColorById(R.color.select_text_color));

		sortMenuText = (TextView) view.findViewById(R.id.tv_sortmenu);
		sortMenuText.setOnClickListener(this);
		tabIndicator.setIndicatorPadding(
				AppActions.getDimensionPixelSizeById(R.dimen.indicator_padding));

		tabIndicator.setTypeface(Typeface.DEFAULT, Typeface.NORMAL);
		contentPager = (ViewPager) view.findViewById(R.id.contentPager);

		//开始处理数据加载到适配器
		contentPager.setAdapter(pagerAdapter);
		tabIndicator.setDividerColor(AppActions.getColorById(R.color.color_white_bg));
		// The indicator takes its tabs from the pager, so the adapter has to be set first; page
		// changes then come through the indicator's listener.
		tabIndicator.setViewPager(contentPager);
		tabIndicator.setOnPageChangeListener(pageChangeListener);
		initReceiver();
		return view;
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		handleIntent(intent);

	}

	public void handleIntent(Intent intent) {
		// The lookup below always searches for the "all" category, whatever the intent carries.
		category = "all";
		targetPackageName = intent.getStringExtra("pakName");
		// Nothing to do without a package name or before the categories have loaded.
		if (TextUtils.isEmpty(targetPackageName) || TextUtils.isEmpty(category) || categories == null) {
			return;
		}

		// Selects the first page whose category matches and hands that fragment the package to
		// target; later matches are skipped.
		for (int i = 0; i < categories.size(); i++) {
			if (categories.get(i).category.equals(category)) {
				com.orhanobut.logger.Logger.d("页面--" + i + "--" + category + "重新启动收到数据---" + targetPackageName);
				contentPager.setCurrentItem(i);
				((AppFragment) pagerAdapter.getItem(i)).setTargetApp(targetPackageName, true);
				break;
			}
		}
		//点击操作设置下载跳转值后，回退到显示应用的界面
		if(backButton.getVisibility() == View.VISIBLE){
			// performClick runs the back branch of onClick, which hides the search results and
			// shows the pager again.
			backButton.performClick();
		}
	}

	/**
	 * 加载应用分类
	 */
	final ErrorType loadCategories() {
		AppCategoryRequest request = new AppCategoryRequest();
		ErrorType result;
		// getCategories is called directly, so this method blocks for as long as that call takes.
		// On any exception the error is logged and mapped to an ErrorType. categories and
		// pagerAdapter keep their old values unless the failure comes after getCategories has
		// returned.
		try {
			//请求服务端最新数据
			categories = RecommendApi.getInstance().getCategories(request);
			//注入适配器
			pagerAdapter = new AppCategoryPagerAdapter(getSupportFragmentManager(), categories);
			result = ErrorType.SUCCESS;
		} catch (Exception e) {
			com.orhanobut.logger.Logger.w(e.toString(), new Object[0]);
			result = ErrorConverter.toErrorType(e);
		}
		return result;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.text_search: {
				// Editing is enabled only if it is currently off, but the cancel button is shown
				// on every tap.
				if (mTextSearch != null && !mTextSearch.isFocusable()) {
					AppActions.enableEditing(mTextSearch);
				}
				mCancelSearch.setVisibility(View.VISIBLE);
				break;
			}
			case R.id.cancel_search: {
				// Hides the keyboard and locks the box again, but keeps the typed text and leaves
				// the cancel button visible.
				if (mTextSearch != null) {
					hideKeyboard(mTextSearch);
				}
				break;
			}
			case R.id.ib_update: {
				Intent intent = new Intent(MainActivity.this, NewAppUpdateActivity.class);
				// The cast needs updateResponse to be an ArrayList at runtime; the list reaches
				// the update screen under this key.
				intent.putParcelableArrayListExtra("NEW:APP:UPDATE:LIST:TAG",
						(ArrayList) AppRepository.getInstance().updateResponse);
				startActivity(intent);
				StatReporter.reportEnterUpdatePrompt(getPackageName());
				break;
			}
			case R.id.back: {

				// Reverses showSearchResults: the result list and its header hide, the pager, tabs
				// and sort label return, and the search box is cleared and locked.
				searchResultList.setVisibility(View.GONE);
				contentPager.setVisibility(View.VISIBLE);
				tabIndicator.setVisibility(View.VISIBLE);
				sortMenuText.setVisibility(View.VISIBLE);
				searchResultLayout.setVisibility(View.GONE);
				if (mTextSearch != null) {
					mTextSearch.setText("");
				}
				AppActions.hideKeyboard(mTextSearch);
				AppActions.disableEditing(mTextSearch);
				mCancelSearch.setVisibility(View.GONE);

				//刷新下 把下载状态都重置
				Fragment fragment = pagerAdapter.getItem(contentPager.getCurrentItem());
				if (fragment instanceof AppFragment) {
					((AppFragment) fragment).refreshAdapter();
				}
				break;
			}
			case R.id.tv_sortmenu: {
				// Places the popup just below the sort label, at the label's screen x and at its
				// screen y plus measured height plus top and bottom padding. For example, a label
				// at (100, 200) that is 40 px tall with 4 px of padding above and below puts the
				// popup at (100, 248).
				int offsetInParentY = 0;
				int offsetInParentX = 0;
				int[] location = new int[2];
				if (v != null) {
					offsetInParentY = v.getMeasuredHeight();
					offsetInParentY += v.getPaddingTop() + v.getPaddingBottom();
					//得到v的xy坐标
					v.getLocationOnScreen(location);
				} else {
					v.getLocationOnScreen(location);
				}
				offsetInParentX += location[0];
				offsetInParentY += location[1];
				PopupMenuHelper.showPopup(this, v, offsetInParentX, offsetInParentY, this, sortMenuHelper);
				break;
			}
			default:
				break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The receiver exists only after createContentView has run.
		if (receiver != null) {
			receiver.unregister();
		}
		// Downloads are paused, not cancelled, when the screen is destroyed.
		FileDownloader.getImpl().pauseAll();
	}

	private void hideKeyboard(EditText editText) {
		AppActions.hideKeyboard(editText);
		AppActions.disableEditing(editText);
	}

	@Override
	protected void onResume() {
		super.onResume();
		subscribeToUpdates();
	}

	private void performSearch(TextView searchField) {
		AppActions.hideKeyboard(searchField);
		// The keyboard is hidden even when the keyword is empty; a keyword of only spaces trims to
		// empty and just shows the toast.
		String keyword = searchField.getText().toString().trim();
		if (TextUtils.isEmpty(keyword)) {
			Toast.makeText(this, R.string.search_cannot_empty_content, Toast.LENGTH_SHORT).show();
		} else {
			// The search runs on the IO scheduler, and its result is delivered on the main thread,
			// where the views can be touched.
			Observable.create(new SearchAppsOnSubscribe(this, searchField))
					.subscribeOn(Schedulers.io())
					.observeOn(AndroidSchedulers.mainThread())
					.subscribe(new SearchResultSubscriber(this, searchField));
		}
	}

	/**
	 * 预览搜索的应用
	 */
	public void showSearchResults(final List<AppInfoBean> results, TextView searchField) {
		int numResults = 0;
		SpannableString span = null;
		// When resultsAreFallback is set, the count is reported as 0, but the results are still
		// handed to the list below.
		if (!resultsAreFallback) {
			numResults = results.size();
		}

		// Outside zh_cn the header takes one of three forms, chosen by numResults: 0, 1 or more.
		if (!DisplayUtils.getLanguageCode().equals("zh_cn")) {
			if (numResults == 0) {
				// The highlight starts one past the title, skipping the opening quote, and covers
				// the trimmed keyword. With a 10-character title and the keyword "map", characters
				// 11 to 14 are styled.
				String result = getString(R.string.no_search_result_title) + "\"" + searchField.getText() + "\".";
				span = new SpannableString(result);
				span.setSpan(new TextAppearanceSpan(this, R.style.search_text_style),
						getString(R.string.no_search_result_title).length() + 1,
						getString(R.string.no_search_result_title).length()
								+ 1 + searchField.getText()
								.toString()
								.trim()
								.length(),
						Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			} else if (numResults == 1) {
				// The first span covers the count's digits. The second starts after "1", the space
				// and the singular label, and ends before the closing quote and period.
				String result = numResults + " " + getString(R.string.search_resultsingle) + searchField.getText() +
						"\".";
				span = new SpannableString(result);
				span.setSpan(new TextAppearanceSpan(this, R.style.search_text_style), 0, Integer.toString(numResults)
						.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				span.setSpan(new TextAppearanceSpan(this, R.style.search_text_style),
						(numResults + 1 + getString(R.string.search_resultsingle)).length() + 1, result.length() - 2,
						Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

			} else {
				// Same layout with the plural label: for 12 results and a 20-character label, the
				// keyword highlight starts at 23 and stops two characters before the end.
				String result = numResults + " " + getString(R.string.search_resultmultip) + searchField.getText() +
						"\".";
				span = new SpannableString(result);
				span.setSpan(new TextAppearanceSpan(this, R.style.search_text_style), 0, Integer.toString(numResults)
						.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				span.setSpan(new TextAppearanceSpan(this, R.style.search_text_style),
						(numResults + " " + getString(R.string.search_resultmultip)).length(), result.length() - 2,
						Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
		} else {
			// In zh_cn the header reads prefix, count, measure word and quote, keyword, suffix.
			// The offset of 2 skips the measure word and the quote, so the second span covers just
			// the keyword.
			String result = getString(R.string.search_resultone)
					+ numResults
					+ (DisplayUtils.getLanguageCode().equals("zh_cn") ? "个\"" : "\"")
					+ searchField.getText()
					+ getString(R.string.search_resulttwo);
			span = new SpannableString(result);
			span.setSpan(new TextAppearanceSpan(this, R.style.search_text_style),
					getString(R.string.search_resultone).length(),
					getString(R.string.search_resultone).length() + (numResults + "").length(),
					Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			span.setSpan(new TextAppearanceSpan(this, R.style.search_text_style),
					getString(R.string.search_resultone).length() +
							(numResults + "").length() +
							(DisplayUtils.getLanguageCode().equals("zh_cn") ? 2 : 1),
					getString(R.string.search_resultone).length() +
							(numResults + "").length() +
							(DisplayUtils.getLanguageCode().equals("zh_cn") ? 2 : 1) +
							searchField.getText().toString().length(),
					Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		// Swaps the pager, tabs and sort label out for the result list and its header; the back
		// branch of onClick reverses this.
		searchResultList.setVisibility(View.VISIBLE);
		contentPager.setVisibility(View.GONE);
		tabIndicator.setVisibility(View.GONE);
		sortMenuText.setVisibility(View.GONE);
		searchResultLayout.setVisibility(View.VISIBLE);
		searchResultText.setText(span);

		// numResults is 0 both for an empty result and when resultsAreFallback is set. Display mode
		// 2 is used only when there are results whose count was hidden.
		if (numResults == 0) {
			// The adapter is built on the first search and then reused; its display mode is set
			// each time because an earlier search may have left it in the other mode.
			if (searchAdapter == null) {
				searchAdapter = new AppListAdapter(this, this,
						this, 2);
			}
			if (results.size() != 0) {
				searchAdapter.setDisplayMode(2);
			} else {
				searchAdapter.setDisplayMode(1);
			}
			searchResultList.setAdapter(searchAdapter);
			searchAdapter.setAppInfos(results);
			searchAdapter.notifyDataSetChanged();
		} else {
			if (searchAdapter == null) {
				searchAdapter = new AppListAdapter(this, this, this, 1);
			}
			searchAdapter.setDisplayMode(1);
			searchResultList.setAdapter(searchAdapter);
			searchAdapter.setAppInfos(results);
			searchAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * 每个应用的点击事件
	 */
	@Override
	public void onItemClick(View view, int position, AppInfoBean info) {
		AppActions.handleAppAction(this, info);
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		boolean result = false;
		// A hardware Enter arrives on key down and again on key up; only the down searches.
		if (event != null && event.getAction() != KeyEvent.ACTION_DOWN) {
			return true;
		}
		// Done on the soft keyboard searches and consumes the action. A hardware Enter also
		// searches but returns false, which leaves the event to default handling.
		if (actionId == EditorInfo.IME_ACTION_DONE) {
			performSearch(v);
			result = true;
		} else if (event != null) {
			switch (event.getKeyCode()) {
				case KeyEvent.KEYCODE_ENTER: {
					performSearch(v);
					break;
				}
			}
		}
		return result;
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Null until the first onResume subscription; ending it here pairs with the new
		// subscription made in the next onResume.
		if (updateSubscription != null) {
			updateSubscription.unsubscribe();
		}
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		// The keyboard follows focus for the search box only.
		if (v.getId() == R.id.text_search) {
			if (hasFocus) {
				AppActions.showKeyboard(v);
			} else {
				AppActions.hideKeyboard(v);
			}
		}
	}

	public void checkPermissions() {
		List<String> denyList = new ArrayList<>();
		List<String> permissions = AppConstants.requiredPermissions;
		// 在低版本的系统上, 权限在安装时就安装了
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			// Collects every required permission that is not yet granted.
			for (String permission : permissions) {
				if (ActivityCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
					denyList.add(permission);
				}
			}
		}
		// Request code 10 is the code onRequestPermissionsResult matches; initialize waits for
		// that callback.
		if (denyList.size() > 0) {
			ActivityCompat.requestPermissions(this,
					denyList.toArray(new String[denyList.size()]),
					10);
		} else {
			initialize();
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode,
	                                       String[] permissions,
	                                       int[] grantResults) {
		if (requestCode == 10) {
			// A single denial is enough to stop. An empty grantResults array leaves the flag true,
			// so initialize runs.
			boolean permissionGranted = true;
			for (int result : grantResults) {
				if (result != PackageManager.PERMISSION_GRANTED) {
					permissionGranted = false;
					break;
				}
			}
			if (permissionGranted) {
				initialize();
			} else {
				// Confirming opens this app's settings page; dismissing the dialog finishes the
				// activity.
				new PermissionConfirmDialog(this,
						getString(R.string.permission_need),
						new PermissionSettingsListener(this),
						new FinishOnDismissListener(this)).show();
			}
		}
	}

	/**
	 * 排序菜单的点击回调 实现排序逻辑
	 */
	@Override
	public void onMenuItemClick(View view, PopupMenuItem item) {
		//通过fragment来存储逻辑
		Fragment fragment = pagerAdapter.getItem(contentPager.getCurrentItem());
		// Sorting works on the current page's fragment through its presenter; nothing happens if
		// the page is not an AppFragment or has no presenter yet.
		if (fragment != null && fragment instanceof AppFragment) {
			AppListPresenter presenter = ((AppFragment) fragment).getPresenter();
			if (null != presenter) {
				// Each item pairs a comparator with the code updateSortLabel maps to the matching
				// label: 40 recommended, 50 download progress, 20 small to big, 30 big to small.
				// An unknown id keeps the fragment's previous code.
				switch (item.getItemId()) {
					case R.id.sortbyrecommend:
						presenter.sortApps(new AppSortComparator());
						((AppFragment) fragment).sortType = 40;
						break;
					case R.id.downloadprogress:
						presenter.sortApps(new AppStatusComparator());
						((AppFragment) fragment).sortType = 50;
						break;
					case R.id.smalltobig:
						presenter.sortApps(new AppSizeComparator(SortOrder.ASCENDING));
						((AppFragment) fragment).sortType = 20;
						break;
					case R.id.bigtosmall:
						presenter.sortApps(new AppSizeComparator(SortOrder.DESCENDING));
						((AppFragment) fragment).sortType = 30;
						break;
				}
				//确定目前的排序
				sortOrder =((AppFragment) fragment).sortType;
				updateSortLabel(((AppFragment) fragment).sortType);
			}
		}
	}

	final void updateSortLabel(int sortType) {
		// Codes other than 20, 30, 40 and 50 leave the label text unchanged.
		switch (sortType) {
			case 20:
				sortMenuText.setText(R.string.smalltobig);
				break;
			case 30:
				sortMenuText.setText(R.string.bigtosmall);
				break;
			case 40:
				sortMenuText.setText(R.string.sortbyrecommend);
				break;
			case 50:
				sortMenuText.setText(R.string.downloadprogress);
				break;
		}
	}

	@Override
	public void onBackPressed() {
		// Two presses within two seconds exit: the first sets exitPending and shows a tip, and
		// ExitTipResetAction clears the flag when the delay ends. Since no scheduler is given, the
		// delay fires on RxJava's computation scheduler.
		if(exitPending){
			super.onBackPressed();
		}else{
			exitPending = true;
			//展示提示
			ToastUtil.show(this, getString(R.string.exit_tip));
			Observable.just(System.currentTimeMillis())
					.delay(2L, TimeUnit.SECONDS)
					.subscribe(new ExitTipResetAction(this));
		}
	}


}
