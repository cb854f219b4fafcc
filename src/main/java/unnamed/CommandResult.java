package unnamed;

/**
 * What a shell command printed (stdout and stderr together); null when it could not be run.
 */
public final class CommandResult
{
  public final String output;

  public CommandResult(String output)
  {
    this.output = output;
  }
}
