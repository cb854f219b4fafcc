package unnamed;

/**
 * Told by UsageStatusStore after a usage row went in.
 */
public interface SendCallback {
	void onRecordInserted(int recordId);
}
