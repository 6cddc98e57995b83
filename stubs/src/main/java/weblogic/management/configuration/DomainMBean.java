// Stands in for the application server's weblogic.management.configuration.DomainMBean.
package weblogic.management.configuration;

public interface DomainMBean {

	SecurityConfigurationMBean getSecurityConfiguration();
}
