// Stands in for the maker's security library class of that name, which edits the application
// server's security realm: it finds the default realm's DefaultAuthenticator through the server's
// MBean home in JNDI and hands out that provider as the user and group editors, readers and
// listers; user properties, the active status and the last access are attributes kept there.
package com.jalretra.security.util;

import java.util.Date;

import javax.naming.InitialContext;
import javax.naming.NameNotFoundException;
import javax.naming.NamingException;

import weblogic.management.MBeanHome;
import weblogic.management.security.authentication.AuthenticationProviderMBean;
import weblogic.management.utils.InvalidParameterException;
import weblogic.security.providers.authentication.DefaultAuthenticator;

public class UserEditor {

	private static final String USER_STATUS = "userStatus";

	private final DefaultAuthenticator provider;

	private UserEditor(DefaultAuthenticator provider) {
		this.provider = provider;
	}

	public static UserEditor getUserPropertyEditor() throws NamingException {
		MBeanHome home = (MBeanHome) new InitialContext().lookup(MBeanHome.LOCAL_JNDI_NAME);
		for (AuthenticationProviderMBean provider : home.getActiveDomain().getSecurityConfiguration()
				.findDefaultRealm().getAuthenticationProviders()) {
			if (provider instanceof DefaultAuthenticator) {
				return new UserEditor((DefaultAuthenticator) provider);
			}
		}
		throw new NameNotFoundException("No DefaultAuthenticator in the default realm");
	}

	public DefaultAuthenticator getUserReader() {
		return provider;
	}

	public DefaultAuthenticator getUserEditor() {
		return provider;
	}

	public DefaultAuthenticator getPasswordEditor() {
		return provider;
	}

	public DefaultAuthenticator getGroupReader() {
		return provider;
	}

	public DefaultAuthenticator getGroupEditor() {
		return provider;
	}

	public DefaultAuthenticator getGroupMemberLister() {
		return provider;
	}

	public DefaultAuthenticator getMemberGroupLister() {
		return provider;
	}

	public String getUserProperty(String user, String name) throws InvalidParameterException {
		return (String) provider.getUserAttributeValue(user, name);
	}

	public void setUserProperty(String user, String name, String value) throws InvalidParameterException {
		provider.setUserAttributeValue(user, name, value);
	}

	/** True (active) until set otherwise. */
	public boolean getUserStatus(String user) throws InvalidParameterException {
		return !Boolean.FALSE.equals(provider.getUserAttributeValue(user, USER_STATUS));
	}

	public void setUserStatus(String user, Boolean status) throws InvalidParameterException {
		provider.setUserAttributeValue(user, USER_STATUS, status);
	}

	/** Sets a temporary password, to be changed at the next change of password. */
	public void resetPasswordExpired(String user, String password) throws InvalidParameterException {
		provider.resetUserPassword(user, password);
		provider.setUserAttributeValue(user, DefaultAuthenticator.PASSWORD_EXPIRED, Boolean.TRUE);
	}

	/** When the user's password was last checked, or null if never. */
	public Date getUserLastAccess(String user) throws InvalidParameterException {
		return (Date) provider.getUserAttributeValue(user, DefaultAuthenticator.LAST_ACCESS);
	}
}
