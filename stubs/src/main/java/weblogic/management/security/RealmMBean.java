// Stands in for the application server's weblogic.management.security.RealmMBean.
package weblogic.management.security;

import weblogic.management.security.authentication.AuthenticationProviderMBean;

public interface RealmMBean {

	AuthenticationProviderMBean[] getAuthenticationProviders();
}
