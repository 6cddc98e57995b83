// Stands in for the application server's
// weblogic.management.security.authentication.AuthenticationProviderMBean: a realm's provider.
package weblogic.management.security.authentication;

public interface AuthenticationProviderMBean {
}
