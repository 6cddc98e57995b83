/*
 * Tests AuditLogDAO against an H2 data source that is bound in JNDI once, before any test runs.
 * One test inserts an event and reads the row back by ENTITY_KEY with plain JDBC, checking each
 * column. The other points the DAO at a data source name that does not exist and checks that the
 * insert neither throws nor writes. Each test uses its own entity key, so rows in the shared
 * database do not disturb the other test.
 */
package com.jalretra.cas.audit.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.sql.Connection;
import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import org.junit.BeforeClass;
import org.junit.Test;

import com.jalretra.cas.audit.vo.AuditLog;
import com.jalretra.cas.common.dao.H2Jndi;

public class AuditLogDAOTest {

	@BeforeClass
	public static void bindDataSource() throws Exception {
		H2Jndi.bind();
	}

	/**
	 * Fixes every field except the entity key. No object key is set, which is why OBJECT_KEY is
	 * expected to read back as null.
	 */
	private static AuditLog event(String key) {
		AuditLog log = new AuditLog();
		log.setEntityType("USER");
		log.setEntityKey(key);
		log.setObjectTable("GS");
		log.setUpdateUser("jdoe");
		log.setUpdateDate(new Date(1700000000000L));
		log.setNewValue("Jane");
		log.setEventType("UPDATE");
		log.setLogType("EVENT");
		return log;
	}

	/**
	 * The selected columns are read by position, so their order has to stay in step with the
	 * index-based assertions.
	 */
	private static ResultSet read(Connection conn, String key) throws Exception {
		PreparedStatement ps = conn.prepareStatement(
				"SELECT ENTITY_TYPE, OBJECT_TABLE, OBJECT_KEY, UPDATING_USER, UPDATING_TIME, NEW_VALUE, EVENT_TYPE, LOG_TYPE"
						+ " FROM CAS_AUDIT_LOG_MT WHERE ENTITY_KEY = ?");
		ps.setString(1, key);
		return ps.executeQuery();
	}

	@Test
	public void insertCommitsTheRow() throws Exception {
		new AuditLogDAO().insertEventAuditLog(event("K1"));
		// H2Jndi.bind() is called again here only to get a data source to open a connection from.
		try (Connection conn = H2Jndi.bind().getConnection()) {
			ResultSet rs = read(conn, "K1");
			assertTrue(rs.next());
			assertEquals("USER", rs.getString(1));
			assertEquals("GS", rs.getString(2));
			assertEquals(null, rs.getString(3));
			assertEquals("jdoe", rs.getString(4));
			// The update date is compared in milliseconds, which shows that the value passes
			// unchanged through the UPDATING_TIME column.
			assertEquals(1700000000000L, rs.getTimestamp(5).getTime());
			assertEquals("Jane", rs.getString(6));
			assertEquals("UPDATE", rs.getString(7));
			assertEquals("EVENT", rs.getString(8));
		}
	}

	@Test
	public void brokenDataSourceWritesNothingAndDoesNotThrow() throws Exception {
		// The data source name is static and shared, so it is saved and then restored in finally,
		// keeping later tests on the bound H2 source even if the insert throws.
		String dataSource = AuditLogDAO.getDataSource();
		AuditLogDAO.setDataSource("jdbc/noSuchDataSource");
		try {
			new AuditLogDAO().insertEventAuditLog(event("K2"));
		} finally {
			AuditLogDAO.setDataSource(dataSource);
		}
		try (Connection conn = H2Jndi.bind().getConnection()) {
			// No row with key K2 means the failed insert left nothing behind.
			assertFalse(read(conn, "K2").next());
		}
	}
}
