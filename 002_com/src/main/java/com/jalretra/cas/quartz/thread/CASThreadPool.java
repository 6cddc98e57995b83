package com.jalretra.cas.quartz.thread;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.apache.log4j.Logger;
import org.quartz.JobExecutionContext;
import org.quartz.core.JobRunShell;
import org.quartz.simpl.SimpleThreadPool;

/**
 * Quartz's simple thread pool (org.quartz.threadPool.class) that knows which worker thread runs
 * which trigger's job, so that a stuck job can be interrupted. Each pool is kept under its
 * scheduler's name.
 */
public class CASThreadPool extends SimpleThreadPool {

	private static Logger logger = Logger.getLogger(CASThreadPool.class);

	private static Map<String, CASThreadPool> pools = new HashMap<String, CASThreadPool>();

	/** The job shells running, with their threads. */
	private Map<Runnable, Thread> running = new HashMap<Runnable, Thread>();

	public static synchronized CASThreadPool getPool(String schedulerName) {
		return pools.get(schedulerName);
	}

	public void setInstanceName(String schedName) {
		super.setInstanceName(schedName);
		synchronized (CASThreadPool.class) {
			pools.put(schedName, this);
		}
	}

	public boolean runInThread(final Runnable runnable) {
		return super.runInThread(new Runnable() {
			public void run() {
				synchronized (running) {
					running.put(runnable, Thread.currentThread());
				}
				try {
					runnable.run();
				} finally {
					synchronized (running) {
						running.remove(runnable);
					}
				}
			}
		});
	}

	/**
	 * Interrupts the thread running the job fired by the named trigger.
	 */
	public void killStuckThread(String triggerName) throws Exception {
		Field context = JobRunShell.class.getDeclaredField("jec");
		context.setAccessible(true);
		synchronized (running) {
			for (Iterator<Map.Entry<Runnable, Thread>> i = running.entrySet().iterator(); i.hasNext(); ) {
				Map.Entry<Runnable, Thread> entry = i.next();
				if (entry.getKey() instanceof JobRunShell) {
					JobExecutionContext jec = (JobExecutionContext) context.get(entry.getKey());
					if (jec != null && jec.getTrigger().getName().equals(triggerName)) {
						logger.info("Interrupting " + entry.getValue().getName() + " running trigger " + triggerName);
						entry.getValue().interrupt();
					}
				}
			}
		}
	}
}
