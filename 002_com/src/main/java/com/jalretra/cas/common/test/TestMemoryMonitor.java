/*
 * Runs MemoryMonitor on its background thread while steadily filling a list with distinct strings,
 * so the monitor's log lines show heap growth; the assertion always passes, so only an exception
 * fails the test.
 */
package com.jalretra.cas.common.test;

import com.jalretra.cas.common.util.MemoryMonitor;

import java.util.ArrayList;

import junit.framework.TestCase;

/**
 * The Class TestMemoryMonitor.
 */
public class TestMemoryMonitor extends TestCase {

	/**
	 * Test monitor.
	 * 
	 * @throws Exception
	 *             the exception
	 */
	public void testMonitor() throws Exception {
		MemoryMonitor m = new MemoryMonitor();
		m.start();
		ArrayList arr = new ArrayList();

		// 600,000 iterations with 1 ms sleeps take at least ten minutes, enough for several of the
		// monitor's two-minute samples.
		for (int i = 0; i < 600000; i++) {
			Thread.sleep(1);
			arr
					.add(new String(
							"TEST fgklkgfdgdlkglkfdglkjglkfdglkdfdgfdglkfdglkdfgfdglkjfdglkjfgfdgfdglkjfdljgfdlkfdlkjfdglkjfd123445 "
									+ i));
		}

		assertTrue(true);
	}
}
