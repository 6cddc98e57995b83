// Stands in for the application server's weblogic.management.MBeanHome: the entry to its
// configuration, looked up in JNDI under LOCAL_JNDI_NAME. LocalMBeanHome implements it.
package weblogic.management;

import weblogic.management.configuration.DomainMBean;

public interface MBeanHome {

	String LOCAL_JNDI_NAME = "weblogic.management.home.localhome";

	DomainMBean getActiveDomain();
}
