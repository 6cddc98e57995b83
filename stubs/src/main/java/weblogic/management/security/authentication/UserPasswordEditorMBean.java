// Stands in for the application server's
// weblogic.management.security.authentication.UserPasswordEditorMBean: a provider that can change
// its users' passwords.
package weblogic.management.security.authentication;

import weblogic.management.utils.InvalidParameterException;

public interface UserPasswordEditorMBean {

	void changeUserPassword(String user, String oldPassword, String newPassword) throws InvalidParameterException;

	void resetUserPassword(String user, String newPassword) throws InvalidParameterException;
}
