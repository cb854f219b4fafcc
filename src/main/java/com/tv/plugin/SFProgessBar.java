/*
 * Horizontal determinate progress bar whose look comes from three flat colour layers built in
 * setColor. The constructors fix the horizontal style and a 0 to 100 range. Until setColor is
 * called, the theme's horizontal drawable is shown.
 */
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
  public SFProgessBar(Context context)
  {
    this(context, null);
  }
  
  public SFProgessBar(Context context, AttributeSet attrs)
  {
    // Passing the horizontal style attribute as the default style gives the bar its horizontal
    // look even when attrs is null.
    super(context, attrs, android.R.attr.progressBarStyleHorizontal);
    setIndeterminate(false);
    setMax(100);
  }
  
  // Colours (ARGB) of the done part, the track and the secondary progress.
  public void setColor(int progressColor, int trackColor, int secondaryColor)
  {
    // Later layers are drawn on top, so the progress colour covers the secondary colour, which
    // covers the track.
    LayerDrawable layers = new LayerDrawable(new Drawable[] { new ColorDrawable(trackColor), new ClipDrawable(new ColorDrawable(secondaryColor), Gravity.LEFT, ClipDrawable.HORIZONTAL), new ClipDrawable(new ColorDrawable(progressColor), Gravity.LEFT, ClipDrawable.HORIZONTAL) });
    // ProgressBar finds the layers by these ids and sets each clip level from its value. For
    // example, progress 40 of 100 reveals the left 40 percent of the progress colour.
    layers.setId(0, android.R.id.background);
    layers.setId(1, android.R.id.secondaryProgress);
    layers.setId(2, android.R.id.progress);
    setProgressDrawable(layers);
  }
}
