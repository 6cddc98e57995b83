/*
 * Checks that the web application's timing filter logs one line per request and that its start-up
 * listeners have run. It does this by capturing log4j events of the filter's logger and by
 * inspecting system properties and live threads.
 */
package com.jalretra.cas.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.apache.log4j.AppenderSkeleton;
import org.apache.log4j.Logger;
import org.apache.log4j.spi.LoggingEvent;
import org.junit.Test;

import com.jalretra.cas.common.util.MemoryMonitor;

/**
 * The filter and listeners web.xml registers from 002_com.
 */
public class CommonServicesTest {

	@Test
	public void requestWritesItsTimingLine() throws Exception {
		String base = WebAppServer.start();
		// A thread-safe list, since the filter logs on a server thread while this test reads the
		// list.
		final List<String> lines = new CopyOnWriteArrayList<String>();
		Logger logger = Logger.getLogger(com.jalretra.casfilter.TimerFilter.class);
		// Keeps each event's rendered message; no layout is needed.
		AppenderSkeleton appender = new AppenderSkeleton() {
			protected void append(LoggingEvent event) {
				lines.add(event.getRenderedMessage());
			}
			public void close() {
			}
			public boolean requiresLayout() {
				return false;
			}
		};
		logger.addAppender(appender);
		try {
			HttpURLConnection http = (HttpURLConnection) new URL(base + "?timed=1").openConnection();
			assertEquals(200, http.getResponseCode());
			http.getInputStream().close();
			// Polls up to 50 times at 100 ms, since the line may be logged after the response has
			// reached the client.
			for (int i = 0; i < 50 && lines.isEmpty(); i++) {
				Thread.sleep(100);
			}
		} finally {
			// Removed in finally so later requests in this JVM do not feed this appender.
			logger.removeAppender(appender);
		}
		assertEquals(1, lines.size());
		String line = lines.get(0);
		// The line holds user null, the client IP, a decimal time, Env null and the request URL
		// with its query.
		assertTrue(line, line.matches("\\|user\\|null\\|IP\\|[^|]+\\|Time\\|[0-9.]+\\|Env\\|null\\|URL\\|/cas/\\?timed=1"));
	}

	@Test
	public void listenersRunAtStart() throws Exception {
		WebAppServer.start();
		assertEquals("true", System.getProperty("java.awt.headless"));
		boolean monitoring = false;
		// Passes only if some live thread is a MemoryMonitor.
		for (Thread t : Thread.getAllStackTraces().keySet()) {
			monitoring |= t instanceof MemoryMonitor && t.isAlive();
		}
		assertTrue(monitoring);
	}
}
