package unnamed;

import android.database.DataSetObserver;

import tv.com.jalnotia.view.SFHorizontalGridView;

/**
 * Takes the adapter's new count and has the grid rebuild its cells on the next layout.
 */
public final class DataObserver extends DataSetObserver
{
  final SFHorizontalGridView grid;

  public DataObserver(SFHorizontalGridView grid)
  {
    this.grid = grid;
  }

  @Override
  public final void onChanged()
  {
    SFHorizontalGridView.setItemCount(grid, grid.getAdapter().getCount());
    SFHorizontalGridView.markDataChanged(grid);
    grid.updateFocusable();
    grid.requestLayout();
  }

  @Override
  public final void onInvalidated()
  {
    onChanged();
  }
}
