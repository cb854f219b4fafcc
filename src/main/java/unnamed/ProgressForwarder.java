/*
 * Progress listener that passes the total and current byte counts, unchanged, to its UpdateTask.
 */
package unnamed;

final class ProgressForwarder
  implements ProgressListener
{
  final UpdateTask task;
  
  ProgressForwarder(UpdateTask task)
  {
    this.task = task;
  }
  
  @Override
  public final void onProgress(long total, long current)
  {
    this.task.onProgress(total, current);
  }
}
