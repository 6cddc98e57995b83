package com.jalretra.cas.quartz.factory;

import com.jalretra.cas.quartz.thread.CASThreadPool;

import org.quartz.SchedulerException;
import org.quartz.impl.StdSchedulerFactory;

/**
 * Quartz's standard scheduler factory that hands out its scheduler's thread pool (a CASThreadPool
 * when org.quartz.threadPool.class names it, else null).
 */
public class CASStdSchedulerFactory extends StdSchedulerFactory {

	public CASThreadPool getThreadPool() throws SchedulerException {
		return CASThreadPool.getPool(getScheduler().getSchedulerName());
	}
}
