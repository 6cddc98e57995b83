// Stands in for the application server's JNDI context factory as its JMS callers use it: it hands
// the names on to ActiveMQ, with the provider URL as the broker's (vm://... runs one embedded).
// weblogic.jms.ConnectionFactory is the connection factory; any other name is looked up in the
// JVM's own JNDI and, when not there, is a topic of that name.
package weblogic.jndi;

import java.util.Hashtable;
import java.util.Map;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NameNotFoundException;
import javax.naming.NamingException;

import org.apache.activemq.jndi.ActiveMQInitialContextFactory;
import org.apache.activemq.jndi.ReadOnlyContext;

public class WLInitialContextFactory extends ActiveMQInitialContextFactory {

	/** Set while a lookup asks the JVM's JNDI, which may be this factory again. */
	private static final ThreadLocal<Boolean> DELEGATING = new ThreadLocal<Boolean>();

	@Override
	public Context getInitialContext(Hashtable environment) throws NamingException {
		Hashtable env = new Hashtable(environment);
		env.put("connectionFactoryNames", "weblogic.jms.ConnectionFactory");
		return super.getInitialContext(env);
	}

	@Override
	protected ReadOnlyContext createContext(Hashtable environment, Map<String, Object> data) {
		return new ReadOnlyContext(environment, data) {
			private static final long serialVersionUID = 1L;

			@Override
			public Object lookup(String name) throws NamingException {
				try {
					return super.lookup(name);
				} catch (NameNotFoundException e) {
					if (DELEGATING.get() == null) {
						DELEGATING.set(Boolean.TRUE);
						try {
							return new InitialContext().lookup(name);
						} catch (NamingException notThere) {
							// a topic then
						} finally {
							DELEGATING.remove();
						}
					}
					return createTopic(name);
				}
			}
		};
	}
}
