// Stands in for the application server's weblogic.security.SubjectUtils: the user name of a
// subject, "<anonymous>" when it has none.
package weblogic.security;

import java.security.Principal;

import javax.security.auth.Subject;

public class SubjectUtils {

	public static String getUsername(Subject subject) {
		if (subject != null) {
			for (Principal principal : subject.getPrincipals()) {
				return principal.getName();
			}
		}
		return "<anonymous>";
	}
}
