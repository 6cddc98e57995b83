package com.jalretra.cas.service.creditCardPayment.listener;

import com.jalretra.cas.common.util.LogProertyConfigure;

import java.net.URL;

import javax.servlet.ServletContextEvent;
import javax.servlet.ServletContextListener;

import org.apache.log4j.Logger;
import org.apache.log4j.PropertyConfigurator;

/**
 * Configures log4j for the application when the servlet context starts.
 */
public class LoggerStartup implements ServletContextListener {

	/**
	 * is the log4j configured and loaded
	 */
	private static boolean isLoaded = false;
	
	/**
	 * filename of properties that are needed to be loaded
	 */
	private static final String LOG4J_PROPERTIES_FILE_LOCATION = "com/jalretra/cas/service/creditCardPayment/casCreditCardLog4j.properties";
	
	public void contextDestroyed(final ServletContextEvent ce) {
	}

	public void contextInitialized(final ServletContextEvent ce) {
		// initialize the properties/logger
		loadLoggerProperties();
	}
	
	/**
	 * load the property file
	 */
	public static synchronized void loadLoggerProperties() {
		// isLoaded is set only after configure succeeds, so a failed load is tried again on the
		// next call. synchronized keeps two callers from configuring at once.
		if (!isLoaded) {
	        try {
	    		// The path is resolved from the root of the classpath, not from the web
	    		// application directory.
	    		final URL url = LogProertyConfigure.class.getClassLoader().getResource(LOG4J_PROPERTIES_FILE_LOCATION);
	            PropertyConfigurator.configure(url);
	            Logger.getLogger(LogProertyConfigure.class).info("LOG4J loaded from " + LOG4J_PROPERTIES_FILE_LOCATION);
	            isLoaded = true;
	        } catch (Exception e) {
	            // This goes to System.err because log4j may not be configured at this point.
	            System.err.println("Unable to load the log4j properties of this application: CAS Credit Card");
	            e.printStackTrace();
	        }
		}
    }
}
