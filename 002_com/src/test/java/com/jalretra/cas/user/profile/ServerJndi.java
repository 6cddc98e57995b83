package com.jalretra.cas.user.profile;

import javax.naming.InitialContext;

import org.eclipse.jetty.jndi.NamingUtil;

import com.jalretra.cas.common.dao.H2Jndi;

import weblogic.management.LocalMBeanHome;
import weblogic.management.MBeanHome;

/**
 * Test and example helper: what the application server gives the user profile and password code,
 * bound in JNDI once per JVM: the data source (H2Jndi) and the MBean home with its in-memory realm.
 */
public final class ServerJndi {

	private static boolean bound;

	private ServerJndi() {
	}

	public static synchronized void bind() throws Exception {
		H2Jndi.bind();
		if (!bound) {
			NamingUtil.bind(new InitialContext(), MBeanHome.LOCAL_JNDI_NAME, new LocalMBeanHome());
			bound = true;
		}
	}
}
