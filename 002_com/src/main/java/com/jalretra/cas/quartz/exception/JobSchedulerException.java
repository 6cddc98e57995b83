package com.jalretra.cas.quartz.exception;

import org.quartz.SchedulerException;

/**
 * A failure of the report scheduling layer, or a cause wrapped by it.
 */
public class JobSchedulerException extends SchedulerException {

	static final long serialVersionUID = 1L;

	public JobSchedulerException(String msg) {
		super(msg);
	}

	public JobSchedulerException(Throwable cause) {
		super(cause);
	}
}
