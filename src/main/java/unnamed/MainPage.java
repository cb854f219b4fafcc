/*
 * State for the main page, shared by ListResponseCallback, ItemClickListener2, ItemStatusTask and
 * PageHandler. The handler runs on the main looper, so worker threads post to it.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ProgressBar;

import java.util.ArrayList;

import tv.com.jalnotia.MainAct;
import tv.com.jalnotia.view.SFHorizontalGridView;

public final class MainPage
{
	public MainAct 				activity;
	public ArrayList<ListItem> 	items;
	public SFHorizontalGridView gridView;
	public AppListAdapter 		adapter;
	public ProgressBar 			progressBar;
	public View 				rootView;
    Handler handler = new PageHandler(this, Looper.getMainLooper());
}
