/*
 * Click listener whose onClick does nothing; it keeps an activity reference that the shown code
 * never reads.
 */
package unnamed;

import android.view.View;

import tv.com.jalnotia.BaseAct;

public final class EmptyClickListener
  implements View.OnClickListener
{
  final BaseAct activity;
  
  public EmptyClickListener(BaseAct activity)
  {
    this.activity = activity;
  }
  
  @Override
  public final void onClick(View view) {}
}
