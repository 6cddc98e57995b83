/*
 * Stand-in for the maker's timing span com.jalretra.sdk.core.span.Span (from its SDK, which can't be
 * had): times what runs between start() and finish() and logs the elapsed time.
 */
package com.jalretra.sdk.core.span;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class Span {

	private final Logger logger;
	private long startTime;
	private long finishTime;

	public Span() {
		this(Logger.getLogger(Span.class));
	}

	/**
	 * @param logger where start() and finish() log at DEBUG
	 */
	public Span(Logger logger) {
		this.logger = logger;
	}

	public void start() {
		startTime = System.currentTimeMillis();
		finishTime = 0;
		logger.debug("Span started");
	}

	public void finish() {
		finishTime = System.currentTimeMillis();
		logger.debug("Span finished after " + getElapsed() + " ms");
	}

	/**
	 * Milliseconds from start() to finish(), or to now while not finished.
	 */
	private long getElapsed() {
		return (finishTime == 0 ? System.currentTimeMillis() : finishTime) - startTime;
	}

	public void log(Logger log, Level level, String message) {
		log.log(level, message + " elapsed=" + getElapsed() + " ms");
	}
}
