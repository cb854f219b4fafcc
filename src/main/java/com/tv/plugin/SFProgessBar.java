package com.tv.plugin;

import android.content.Context;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ProgressBar;

/**
 * Flat horizontal progress bar (0 to 100) in plain colours, for the promotion dialog.
 */
public class SFProgessBar
  extends ProgressBar
{
  public SFProgessBar(Context paramContext)
  {
    this(paramContext, null);
  }
  
  public SFProgessBar(Context paramContext, AttributeSet paramAttributeSet)
  {
    super(paramContext, paramAttributeSet, android.R.attr.progressBarStyleHorizontal);
    setIndeterminate(false);
    setMax(100);
  }
  
  // Colours (ARGB) of the done part, the track and the secondary progress.
  public void setColor(int paramInt1, int paramInt2, int paramInt3)
  {
    LayerDrawable localLayerDrawable = new LayerDrawable(new Drawable[] { new ColorDrawable(paramInt2), new ClipDrawable(new ColorDrawable(paramInt3), Gravity.LEFT, ClipDrawable.HORIZONTAL), new ClipDrawable(new ColorDrawable(paramInt1), Gravity.LEFT, ClipDrawable.HORIZONTAL) });
    localLayerDrawable.setId(0, android.R.id.background);
    localLayerDrawable.setId(1, android.R.id.secondaryProgress);
    localLayerDrawable.setId(2, android.R.id.progress);
    setProgressDrawable(localLayerDrawable);
  }
}
