/*
 * Launcher screen of the app market: a four-row horizontal grid of apps loaded over HTTP, and a
 * double-BACK exit. onCreate gathers the views and an empty item list into a shared MainPage and
 * sizes the grid from a 1280x720 design. It then fetches the list on a background thread and
 * passes the result to ListResponseCallback. Static getters and setters let outside helper classes
 * reach the private dialog, overlay and exit flag. A first BACK arms exitPending and schedules
 * MainTimerTask; a second BACK while the flag is set starts BeginAct with a quit extra and
 * finishes.
 */
package tv.com.jalnotia;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ProgressBar;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.Timer;

import tv.com.jalnotia.view.SFHorizontalGridView;
import unnamed.AppListAdapter;
import unnamed.AppUtils;
import unnamed.HttpClient2;
import unnamed.HttpResponse2;
import unnamed.ItemClickListener2;
import unnamed.ListItem;
import unnamed.ListResponseCallback;
import unnamed.MainPage;
import unnamed.MainTimerTask;
import unnamed.ScreenScaler;
import unnamed.ToastHelper;
import unnamed.UpdateDialog;

/**
 * 主界面：市场的应用列表
 */
public class MainAct extends BaseAct {
	private static final String LIST_URL = "http://app.market.example/api/list";

	private MainPage page;
	private Dialog dialog;
	private View overlayView;
	// Set by the first BACK; the timer clears it again.
	private volatile boolean exitPending;
	private Timer exitTimer;

	/**
	 * These static accessors let classes outside this activity read and replace its private dialog
	 * and overlay fields.
	 */
	public static Dialog getDialog(MainAct act) {
		return act.dialog;
	}

	public static void setDialog(MainAct act, Dialog dialog) {
		act.dialog = dialog;
	}

	public static View getOverlayView(MainAct act) {
		return act.overlayView;
	}

	public static void setOverlayView(MainAct act, View view) {
		act.overlayView = view;
	}

	/**
	 * Binary megabytes: 5,242,880 bytes gives 5.0.
	 */
	public static float bytesToMb(long bytes) {
		return bytes / 1024.0F / 1024.0F;
	}

	public static void clearExitPending(MainAct act) {
		act.exitPending = false;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_main);

		page = new MainPage();
		page.activity = this;
		page.items = new ArrayList<ListItem>();
		page.rootView = findViewById(R.id.act_main_layout);
		page.gridView = (SFHorizontalGridView) findViewById(R.id.act_main_grid);
		page.progressBar = (ProgressBar) findViewById(R.id.act_main_progress);
		page.adapter = new AppListAdapter(this, page.items);
		ScreenScaler.scaleView(page.rootView);

		// 1280x720 design: four rows of 360x100 cells
		SFHorizontalGridView grid = page.gridView;
		grid.setNumRows(4);
		grid.setColumnWidth(ScreenScaler.scaleWidth(360));
		grid.setRowHeight(ScreenScaler.scaleHeight(100));
		grid.setHorizontalSpacing(ScreenScaler.scaleWidth(24));
		grid.setVerticalSpacing(ScreenScaler.scaleHeight(20));
		// Both offsets are scaled by width, even though one is passed next to the height settings.
		grid.setOffset(ScreenScaler.scaleWidth(60), ScreenScaler.scaleWidth(60));
		grid.setGravity(Gravity.CENTER_VERTICAL);
		grid.setAdapter(page.adapter);
		grid.setOnItemClickListener(new ItemClickListener2(page));
		// The spinner is shown before the request starts; it is up to the callback to hide it.
		page.progressBar.setVisibility(View.VISIBLE);

		// 后台线程请求应用列表
		final ListResponseCallback callback = new ListResponseCallback(page);
		AppUtils.execute(new Runnable() {
			@Override
			public void run() {
				HttpResponse2 response = new HttpClient2().request(LIST_URL, null);
				// A non-200 status or a null body, such as a 404, takes the error path. Either
				// callback method runs on this worker thread, not on the UI thread.
				if (response.statusCode == HttpURLConnection.HTTP_OK && response.body != null) {
					callback.handleResponse(response.body);
				} else {
					callback.handleError();
				}
			}
		});

		// 推广检查
		new UpdateDialog(this);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (exitPending) {
				// 第二次返回：通过BeginAct退出整个Client
				Intent intent = new Intent(this, BeginAct.class);
				intent.putExtra("quit_client_key", "quit_client_value");
				startActivity(intent);
				finish();
			} else {
				// The flag is set before the timer is scheduled, so a quick second press already
				// sees it.
				exitPending = true;
				ToastHelper.showShort(getResources().getString(R.string.toast_double_click_quit_client));
				// Any earlier timer is cancelled, so at most one pending task is left to reset the
				// flag.
				if (exitTimer != null) {
					exitTimer.cancel();
				}
				// A daemon timer thread does not keep the process alive on its own; the task fires
				// 2000 ms later.
				exitTimer = new Timer(true);
				exitTimer.schedule(new MainTimerTask(this), 2000);
			}
			// BACK is always consumed here, so the default handling, which would finish the
			// activity, never runs.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		// Stops a pending exit-reset task from firing after the activity is gone.
		if (exitTimer != null) {
			exitTimer.cancel();
		}
		super.onDestroy();
	}
}
