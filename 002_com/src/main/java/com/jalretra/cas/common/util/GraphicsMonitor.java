/*
 * Servlet context listener that switches AWT into headless mode when the web application starts,
 * so graphics code can run without a display; shutdown does nothing.
 */
package com.jalretra.cas.common.util;

import javax.servlet.ServletContextEvent;
import javax.servlet.ServletContextListener;

/**
 * The Class GraphicsMonitor.
 */
public class GraphicsMonitor implements ServletContextListener {
	
	/* (non-Javadoc)
	 * @see javax.servlet.ServletContextListener#contextDestroyed(javax.servlet.ServletContextEvent)
	 */
	public void contextDestroyed(ServletContextEvent sce) {		
		
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * javax.servlet.ServletContextListener#contextInitialized(javax.servlet
	 * .ServletContextEvent)
	 */
	public void contextInitialized(ServletContextEvent sce) {
		// The property only takes effect if set before AWT's graphics environment is first
		// initialized, which is why it is set at context start.
		System.setProperty("java.awt.headless", "true");
	}
}
