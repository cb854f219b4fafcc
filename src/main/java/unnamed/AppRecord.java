package unnamed;

/**
 * One row of "use_status" as UsageStatusStore writes and reads it.
 */
public final class AppRecord {
	public long id;
	public int action;
	public long actionTime;
	public long duringTime;
	public String label;
	public String packageName;
	public boolean system;
	public int versionCode;
	public String versionName;
}
