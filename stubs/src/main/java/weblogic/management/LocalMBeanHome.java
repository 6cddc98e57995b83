// Stands in for the application server's local MBean home, which the server binds in JNDI under
// MBeanHome.LOCAL_JNDI_NAME: one object answers for the active domain, its security configuration
// and its default realm, whose one authentication provider is an in-memory DefaultAuthenticator.
// Whoever plays the server (a test, the example) binds it.
package weblogic.management;

import weblogic.management.configuration.DomainMBean;
import weblogic.management.configuration.SecurityConfigurationMBean;
import weblogic.management.security.RealmMBean;
import weblogic.management.security.authentication.AuthenticationProviderMBean;
import weblogic.security.providers.authentication.DefaultAuthenticator;

public class LocalMBeanHome implements MBeanHome, DomainMBean, SecurityConfigurationMBean, RealmMBean {

	private final AuthenticationProviderMBean[] providers = { new DefaultAuthenticator() };

	public DomainMBean getActiveDomain() {
		return this;
	}

	public SecurityConfigurationMBean getSecurityConfiguration() {
		return this;
	}

	public RealmMBean findDefaultRealm() {
		return this;
	}

	public AuthenticationProviderMBean[] getAuthenticationProviders() {
		return providers;
	}
}
