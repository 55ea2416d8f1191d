package app.report.model;

/**
 * Whether a call succeeded, and its error code when it did not.
 */
public class BaseResult {

	public boolean success;

	/**
	 * Only meaningful when success is false.
	 */
	public String errorCode;

}
