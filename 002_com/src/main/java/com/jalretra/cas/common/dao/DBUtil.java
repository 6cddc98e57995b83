/*
 * Each close does nothing for a null resource, so a finally block can pass one that was never
 * opened; an SQLException thrown by close itself still reaches the caller.
 */
package com.jalretra.cas.common.dao;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

/**
 * Null-safe closing of JDBC resources.
 */
public class DBUtil {

	public static void close(ResultSet rs) throws SQLException {
		if (rs != null) {
			rs.close();
		}
	}

	/**
	 * Also serves PreparedStatement and CallableStatement.
	 */
	public static void close(Statement stmt) throws SQLException {
		if (stmt != null) {
			stmt.close();
		}
	}

	public static void close(Connection conn) throws SQLException {
		// A connection that is already closed is skipped as well.
		if (conn != null && !conn.isClosed()) {
			conn.close();
		}
	}
}
