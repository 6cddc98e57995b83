// Stands in for the application server's weblogic.management.utils.InvalidParameterException.
package weblogic.management.utils;

public class InvalidParameterException extends Exception {

	private static final long serialVersionUID = 1L;

	public InvalidParameterException(String message) {
		super(message);
	}
}
