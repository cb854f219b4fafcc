/*
 * Main-thread step of icon loading that puts the downloaded bitmap, which may be null, into the
 * update dialog's icon view.
 */
package unnamed;

import android.graphics.Bitmap;

final class BitmapSetter
  implements Runnable
{
  final IconLoadTask loader;
  final Bitmap bitmap;
  
  BitmapSetter(IconLoadTask loader, Bitmap bitmap)
  {
    this.loader = loader;
    this.bitmap = bitmap;
  }
  
  @Override
  public final void run()
  {
    this.loader.dialog.iconView.setImageBitmap(this.bitmap);
  }
}
