/*
 * Logs at error level when an instance is constructed and again when the garbage collector
 * finalizes it, making object lifetimes visible in the log.
 */
package com.jalretra.cas.common.test;

import org.apache.log4j.Logger;

public class MemoryAllocationCheck {
	private static Logger LOGGER = Logger.getLogger(MemoryAllocationCheck.class);

	public MemoryAllocationCheck() {
		LOGGER.error("Constructor");
		
	}
	
	@Override
	public void finalize(){
		LOGGER.error("Destoryed");
	}
}
