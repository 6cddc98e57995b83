/*
 * Starts the embedded web application, checks that its root page answers, and checks that its data
 * source reaches a database in which the sequence incrementer works.
 */
package com.jalretra.cas.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;

import org.junit.Test;

import com.jalretra.cas.common.dao.DBConnection;
import com.jalretra.cas.common.dao.IncrementerDAO;

public class StartTest {

	@Test
	public void startsWithItsDataSourceAndAnswers() throws Exception {
		HttpURLConnection http = (HttpURLConnection) new URL(WebAppServer.start()).openConnection();
		assertEquals(200, http.getResponseCode());
		try (InputStream in = http.getInputStream()) {
			assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("CAS"));
		}
		// jetty-env.xml bound the data source and ran the schema script
		Connection conn = DBConnection.getLocalConnection(true, DBConnection.getDataSource("dataSource"));
		try {
			// A positive next value of this sequence shows the schema script has created its
			// tables.
			assertTrue(new IncrementerDAO(conn, "quartz_job_details_seq").getNextValue() > 0);
		} finally {
			// Closed in finally so a failed assertion does not leave the connection open.
			DBConnection.closeConnection(conn);
		}
	}
}
