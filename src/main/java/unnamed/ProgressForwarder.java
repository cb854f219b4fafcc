package unnamed;

final class ProgressForwarder
  implements ProgressListener
{
  final UpdateTask task;
  
  ProgressForwarder(UpdateTask paramUpdateTask)
  {
    this.task = paramUpdateTask;
  }
  
  @Override
  public final void onProgress(long paramLong1, long paramLong2)
  {
    this.task.onProgress(paramLong1, paramLong2);
  }
}
