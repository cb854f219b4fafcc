package unnamed;

import android.util.SparseArray;
import android.view.View;

import com.calvatix.widgets.SFGridView;

import java.util.ArrayList;

/**
 * SFGridView's cells: the ones bound to an adapter position, and the scrap ones left for reuse.
 */
public final class ViewRecycler {
  public final SparseArray<View> activeViews = new SparseArray<View>();
  private final ArrayList<View> scrapViews = new ArrayList<View>();

  public ViewRecycler(SFGridView gridView) {
  }

  public final View getScrapView() {
    int size = scrapViews.size();
    return size > 0 ? scrapViews.remove(size - 1) : null;
  }

  /** Returns the view that was bound to position, or null when there was none. */
  public final View recycleView(int position) {
    View view = activeViews.get(position);
    if (view != null) {
      activeViews.remove(position);
      scrapViews.add(view);
    }
    return view;
  }
}
