package com.jalretra.cas.quartz.factory;

import javax.servlet.ServletContextEvent;

import org.quartz.ee.servlet.QuartzInitializerListener;

/**
 * Quartz's initializer (web.xml; quartz.properties), which starts the scheduler and stores a plain
 * StdSchedulerFactory under StdSchedulerFactory.KEY; the schedule console needs a
 * CASStdSchedulerFactory there (its thread pool kills stuck runs). Over the same settings it hands
 * out the scheduler the initializer started.
 */
public class CASQuartzInitializerListener extends QuartzInitializerListener {

	public void contextInitialized(ServletContextEvent sce) {
		super.contextInitialized(sce);
		sce.getServletContext().setAttribute(QUARTZ_FACTORY_KEY, new CASStdSchedulerFactory());
	}
}
