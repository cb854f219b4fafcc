/*
 * Feeds a list of ListItem objects into a grid, showing each row's title and its 1-based index
 * padded to two digits. Rows are recycled through a ViewHolder stored as the view's tag.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import tv.com.jalnotia.R;

public final class AppListAdapter
  extends BaseAdapter
{
  private ArrayList<ListItem> items;
  private Context context;
  
  public AppListAdapter(Context context, ArrayList<ListItem> items)
  {
    this.items = items;
    this.context = context;
  }
  
  @Override
  public final int getCount()
  {
    return items.size();
  }
  
  @Override
  public final Object getItem(int position)
  {
    return items.get(position);
  }
  
  @Override
  public final long getItemId(int position)
  {
    return position;
  }
  
  @Override
  public final View getView(int position, View convertView, ViewGroup parent)
  {
    ViewHolder holder;
    // A new row is inflated, its text views are cached in a ViewHolder, and it is scaled once; a
    // recycled row reuses the cached holder.
    if (convertView == null)
    {
      holder = new ViewHolder(this);
      convertView = LayoutInflater.from(this.context).inflate(R.layout.act_main_grid_item, parent, false);
      holder.indexView = (TextView) convertView.findViewById(R.id.act_main_grid_item_num);
      holder.titleView = (TextView) convertView.findViewById(R.id.act_main_grid_item_name);
      ScreenScaler.scaleView(convertView);
      convertView.setTag(holder);
    }
    else
    {
      holder = (ViewHolder)convertView.getTag();
    }
    // Pads single-digit numbers: position 0 shows "01", position 8 shows "09" and position 9 shows
    // "10".
    holder.indexView.setText((position < 9 ? "0" : "") + (position + 1));
    holder.titleView.setText(this.items.get(position).title);
    return convertView;
  }
}
