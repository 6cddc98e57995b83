// Stands in for the application server's weblogic.security.Security: the subject the current
// thread runs as (Subject.doAs), or null.
package weblogic.security;

import java.security.AccessController;

import javax.security.auth.Subject;

public class Security {

	@SuppressWarnings("removal")
	public static Subject getCurrentSubject() {
		return Subject.getSubject(AccessController.getContext());
	}
}
