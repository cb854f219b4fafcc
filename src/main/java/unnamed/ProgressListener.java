package unnamed;

// Told how far a download has got: total bytes (the reply's length) and bytes received so far.
public interface ProgressListener
{
  void onProgress(long paramLong1, long paramLong2);
}
