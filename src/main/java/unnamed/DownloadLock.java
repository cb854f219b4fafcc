package unnamed;

/**
 * Class lock held while a download thread records itself on its task.
 */
final class DownloadLock {
}
