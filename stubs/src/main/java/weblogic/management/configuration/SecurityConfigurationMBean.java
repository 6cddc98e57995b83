// Stands in for the application server's weblogic.management.configuration.SecurityConfigurationMBean.
package weblogic.management.configuration;

import weblogic.management.security.RealmMBean;

public interface SecurityConfigurationMBean {

	RealmMBean findDefaultRealm();
}
