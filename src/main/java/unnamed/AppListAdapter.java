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
  
  public AppListAdapter(Context paramContext, ArrayList<ListItem> paramArrayList)
  {
    this.items = paramArrayList;
    this.context = paramContext;
  }
  
  @Override
  public final int getCount()
  {
    return items.size();
  }
  
  @Override
  public final Object getItem(int paramInt)
  {
    return items.get(paramInt);
  }
  
  @Override
  public final long getItemId(int paramInt)
  {
    return paramInt;
  }
  
  @Override
  public final View getView(int paramInt, View paramView, ViewGroup paramViewGroup)
  {
    ViewHolder localViewHolder;
    if (paramView == null)
    {
      localViewHolder = new ViewHolder(this);
      paramView = LayoutInflater.from(this.context).inflate(R.layout.act_main_grid_item, paramViewGroup, false);
      localViewHolder.indexView = ((TextView)paramView.findViewById(R.id.act_main_grid_item_num));
      localViewHolder.titleView = ((TextView)paramView.findViewById(R.id.act_main_grid_item_name));
      ScreenScaler.scaleView(paramView);
      paramView.setTag(localViewHolder);
    }
    else
    {
      localViewHolder = (ViewHolder)paramView.getTag();
    }
    localViewHolder.indexView.setText((paramInt < 9 ? "0" : "") + (paramInt + 1));
    localViewHolder.titleView.setText(this.items.get(paramInt).title);
    return paramView;
  }
}
