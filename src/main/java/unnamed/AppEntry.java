/*
 * Serializable mutable record holding a name, a path, three boolean flags and an integer priority.
 */
package unnamed;

import java.io.Serializable;

public final class AppEntry
  implements Serializable
{
  public String name;
  public String path;
  public boolean installed;
  public boolean enabled;
  public int priority;
  public boolean selected;
}
