// Stands in for the application server's weblogic.security.Security: the subject the current
// thread runs as (Subject.doAs), else that of the user the container (Jetty) authenticated for the
// request in progress, with the user's roles as principals; null when there is none.
package weblogic.security;

import java.security.AccessController;

import javax.security.auth.Subject;

import org.eclipse.jetty.server.Authentication;
import org.eclipse.jetty.server.HttpConnection;

public class Security {

	@SuppressWarnings("removal")
	public static Subject getCurrentSubject() {
		Subject subject = Subject.getSubject(AccessController.getContext());
		HttpConnection connection = HttpConnection.getCurrentConnection();
		if (subject == null && connection != null) {
			Authentication auth = connection.getHttpChannel().getRequest().getAuthentication();
			if (auth instanceof Authentication.User) {
				subject = ((Authentication.User) auth).getUserIdentity().getSubject();
			}
		}
		return subject;
	}
}
