/*
 * Checks that JMSAppenderUtil reads a property's value by key through the JNDI-bound H2 data
 * source, and returns null for a key with no row.
 */
package org.apache.log4j.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

import com.jalretra.cas.common.dao.H2Jndi;

public class JMSAppenderUtilTest {

	@Test
	public void readsThePropertyRowThroughJndi() throws Exception {
		H2Jndi.bind();
		JMSAppenderUtil util = new JMSAppenderUtil();
		assertEquals("rightfax@localhost", util.getProperty("RIGHTFAX_ID"));
		assertNull(util.getProperty("no.such.property"));
	}
}
