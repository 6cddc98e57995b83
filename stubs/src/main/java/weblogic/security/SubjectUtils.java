// Stands in for the application server's weblogic.security.SubjectUtils: the user name of a
// subject (its first principal), "<anonymous>" when it has none; and whether one of its
// principals is the named group.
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

	public static boolean isUserInGroup(Subject subject, String group) {
		for (Principal principal : subject.getPrincipals()) {
			if (principal.getName().equals(group)) {
				return true;
			}
		}
		return false;
	}
}
