package unnamed;

// Told how far a download has got: total bytes (the reply's length) and bytes received so far.
public interface ProgressListener
{
  void onProgress(long total, long current);
}
