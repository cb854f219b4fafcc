/*
 * Universal Image Loader callback for a detail screen's icon. Only a completed load does anything:
 * it sends message 1 to the detail handler, which shows the icon and hides the title. Cancelled,
 * failed and started events are ignored, so the title stays visible when loading fails.
 */
package unnamed;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;

public final class ImageLoadListener implements ImageLoadingListener
{
  final DetailViewState detail;

  public ImageLoadListener(DetailViewState detail)
  {
    this.detail = detail;
  }

  public final void onLoadingCancelled(String imageUri, View view)
  {
  }

  public final void onLoadingComplete(String imageUri, View view, Bitmap bitmap)
  {
  	detail.handler.sendEmptyMessage(1);
  }

  public final void onLoadingFailed(String imageUri, View view, FailReason failReason)
  {
  }

  public final void onLoadingStarted(String imageUri, View view)
  {
  }
}
