/*
 * Caches one grid row's index and title views and is stored as the row's tag.
 */
package unnamed;

import android.widget.TextView;

final class ViewHolder
{
  TextView indexView;
  TextView titleView;
  final AppListAdapter adapter;
  
  ViewHolder(AppListAdapter adapter)
  {
    this.adapter = adapter;
  }
}
