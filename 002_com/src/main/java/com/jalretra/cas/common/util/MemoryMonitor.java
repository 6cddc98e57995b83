/*
 * Logs JVM heap figures every two minutes from a daemon thread. As a servlet context listener, it
 * starts that thread when the web application starts and stops the loop at shutdown. Shutdown also
 * flushes and removes the search cache stored in the servlet context under CAS.SEARCH.CACHE, then
 * requests garbage collection.
 */
package com.jalretra.cas.common.util;

import com.opensymphony.oscache.base.Cache;

import java.util.Date;

import javax.servlet.ServletContextEvent;
import javax.servlet.ServletContextListener;

import org.apache.log4j.Logger;

/**
 * The Class MemoryMonitor.
 */
public class MemoryMonitor extends Thread implements ServletContextListener {

	private static Logger LOGGER = Logger.getLogger(MemoryMonitor.class);

	/**
	 * Static and volatile: the container thread's write in contextDestroyed is seen by every
	 * monitor thread, and since nothing resets it, an instance started afterwards exits at once.
	 */
	private static volatile boolean running = true;

	public MemoryMonitor() {
		// Daemon status keeps this thread from holding the JVM open.
		this.setDaemon(true);
	}

	public void monitor() {
		Runtime runtime = Runtime.getRuntime();
		long free = runtime.freeMemory();
		long total = runtime.totalMemory();
		long max = runtime.maxMemory();
		// All three figures are in bytes.
		LOGGER.info("Free Mem=" + pad(free) + ", Total=" + pad(total) + ", Max=" + pad(max));
	}

	public String pad(long l) {
		String txt = Long.toString(l);
		String pad = "            ";
		if (txt.length() >= 12)
			return txt;
		else {
			// Right-aligns to 12 characters: a 5-digit value gets 7 leading spaces; 12 or more
			// digits are returned unpadded.
			return pad.substring(txt.length()) + txt;
		}

	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.lang.Runnable#run()
	 */
	@Override
	public void run() {
		LOGGER.debug("MemoryMonitor started");
		while (running) {
			monitor();
			try {
				// The flag is only checked between sleeps, so stopping can take up to two minutes
				// unless the thread is interrupted, which also ends the loop.
				Thread.sleep(120000);
			} catch (InterruptedException e) {
				e.printStackTrace();
				break;
			}
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * javax.servlet.ServletContextListener#contextDestroyed(javax.servlet.ServletContextEvent
	 * )
	 */
	public void contextDestroyed(ServletContextEvent sce) {
		LOGGER.info("Context Destroyed");
		System.out.println("Context Destoryed");
		running = false;

		//Check for a search cache
		Cache admin = (Cache) sce.getServletContext().getAttribute(
				"CAS.SEARCH.CACHE");
		if (admin != null) {
			// Flush all
			admin.flushAll(new Date());
		}
		sce.getServletContext().removeAttribute("CAS.SEARCH.CACHE");

		// System.gc is only a request; the one-second sleep gives the collector time before the
		// context finishes shutting down.
		System.gc();
		try {
			// sleep so that GC can complete
			Thread.sleep(1000);
		} catch (InterruptedException e) {

		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * javax.servlet.ServletContextListener#contextInitialized(javax.servlet
	 * .ServletContextEvent)
	 */
	public void contextInitialized(ServletContextEvent sce) {
		LOGGER.info("Context Init");
		System.out.println("Context Init");
		// as a listener, the container's instance monitors until contextDestroyed
		start();
	}
}
