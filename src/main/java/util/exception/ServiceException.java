/*
 * Checked exception the servlets throw from doAction, wrapping whatever failed underneath.
 */
package util.exception;

public class ServiceException extends Exception {

	private static final long serialVersionUID = 1L;

	public ServiceException(Throwable cause) {
		super(cause);
	}
}
