/*
 * Configures log4j from caslog.properties on the classpath at most once per class loader: the
 * synchronized method checks and sets a static flag. A failed attempt leaves the flag false, so
 * the next call tries again.
 */
package com.jalretra.cas.common.util;

import java.net.URL;

import org.apache.log4j.Logger;
import org.apache.log4j.PropertyConfigurator;

/**
 * Configure the logging
 */
public class LogProertyConfigure {
	 /** Property file name. */
	private static final String LOG = "caslog.properties";
	
	/** Only load once. */
	private static boolean loaded = false;
	
	/**
	 * Load the logging configuration once.
	 */
	public static synchronized void configure () {
		if (!loaded) {
			try {
				URL url = LogProertyConfigure.class.getClassLoader().getResource(LOG);
				PropertyConfigurator.configure(url);	
				Logger.getLogger(LogProertyConfigure.class).info("LOG4J loaded from "+url.getPath());
				// The flag is set only after configuration and the confirming log line both
				// succeed.
				loaded = true;
			}catch (Exception e) {
				System.err.println("Error configuring logging from " + LOG );
				e.printStackTrace();
			}
		}
	}	
	
}
