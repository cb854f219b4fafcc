/*
 * Checks a main-page item's install status in the background. DOWNLOADING sends message 3 with
 * detailKey, and NOT_DOWNLOADED sends message 2 with openKey; PageHandler routes either key
 * through PageRouter. Other states send nothing.
 */
package unnamed;

public final class ItemStatusTask implements Runnable
{
  final MainPage page;
  private ListItem item;

  public ItemStatusTask(MainPage page, ListItem item)
  {
    this.page = page;
    this.item = item;
  }

  public final void run()
  {
    InstallStatus status = PackageStatus.getInstallStatusWithDownload(page.activity, item.packageName, item.versionCode, item.versionName, item.downloadUrl);
    switch (status)
    {
    case DOWNLOADING:
    	if (page.handler != null)
      {
        page.handler.sendMessage(page.handler.obtainMessage(3, item.detailKey));
      }
    	break;
    case NOT_DOWNLOADED:
    	if (page.handler != null)
      {
        page.handler.sendMessage(page.handler.obtainMessage(2, item.openKey));
      }
    	break;
    default:
    	break;
    }
  }
}
