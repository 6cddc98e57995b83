package com.jalretra.cas.web;

import org.eclipse.jetty.annotations.AnnotationConfiguration;
import org.eclipse.jetty.plus.webapp.EnvConfiguration;
import org.eclipse.jetty.plus.webapp.PlusConfiguration;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.webapp.Configuration;
import org.eclipse.jetty.webapp.FragmentConfiguration;
import org.eclipse.jetty.webapp.JettyWebXmlConfiguration;
import org.eclipse.jetty.webapp.MetaInfConfiguration;
import org.eclipse.jetty.webapp.WebAppContext;
import org.eclipse.jetty.webapp.WebInfConfiguration;
import org.eclipse.jetty.webapp.WebXmlConfiguration;

/**
 * Test helper: the web application of src/main/webapp in an embedded Jetty on
 * a free localhost port, set up as the container of the README's start does
 * (jetty-env.xml's data source, JSP, the classes of the test class path).
 * One server per JVM.
 */
public final class WebAppServer {

	private static Server server;
	private static String base;

	private WebAppServer() {
	}

	/**
	 * @return the application's base URL, ending in "/cas/"
	 */
	public static synchronized String start() throws Exception {
		if (server == null) {
			Server s = new Server();
			ServerConnector connector = new ServerConnector(s);
			connector.setHost("localhost");
			s.addConnector(connector);
			WebAppContext webapp = new WebAppContext("src/main/webapp", "/cas");
			webapp.setParentLoaderPriority(true);
			webapp.setAttribute("org.eclipse.jetty.server.webapp.ContainerIncludeJarPattern",
					".*/struts-taglib-[^/]*\\.jar$|.*/displaytag-[^/]*\\.jar$");
			webapp.setConfigurations(new Configuration[] { new WebInfConfiguration(), new WebXmlConfiguration(),
					new MetaInfConfiguration(), new FragmentConfiguration(), new EnvConfiguration(),
					new PlusConfiguration(), new AnnotationConfiguration(), new JettyWebXmlConfiguration() });
			s.setHandler(webapp);
			s.start();
			server = s;
			base = "http://localhost:" + connector.getLocalPort() + "/cas/";
		}
		return base;
	}
}
