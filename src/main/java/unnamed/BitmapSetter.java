package unnamed;

import android.graphics.Bitmap;

final class BitmapSetter
  implements Runnable
{
  final IconLoadTask loader;
  final Bitmap bitmap;
  
  BitmapSetter(IconLoadTask paramIconLoadTask, Bitmap paramBitmap)
  {
    this.loader = paramIconLoadTask;
    this.bitmap = paramBitmap;
  }
  
  @Override
  public final void run()
  {
    this.loader.dialog.iconView.setImageBitmap(this.bitmap);
  }
}
