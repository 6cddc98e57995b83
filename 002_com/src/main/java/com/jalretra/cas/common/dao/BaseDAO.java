package com.jalretra.cas.common.dao;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import org.apache.log4j.Logger;

/**
 * Base class of the JDBC DAOs: holds the connection the DAO works on and the
 * database-specific delegate for it. The close methods never throw, so they
 * can be called bare in finally blocks.
 */
public class BaseDAO {

	private static Logger logger = Logger.getLogger(BaseDAO.class);

	protected Connection conn = null;

	private JDBCDelegate jdbcDelegate = null;

	public BaseDAO() {
	}

	public BaseDAO(Connection conn) {
		this.conn = conn;
	}

	public void setConnection(Connection conn) {
		this.conn = conn;
		this.jdbcDelegate = null;
	}

	public Connection getConnection() {
		return conn;
	}

	/**
	 * The delegate matching the product of the current connection, looked up
	 * once per connection; unchecked, as DAOs call it outside their try blocks.
	 */
	public JDBCDelegate getJdbcDelegate() {
		if (jdbcDelegate == null) {
			try {
				jdbcDelegate = JDBCDelegateFactory.getJDBCDelegate(conn);
			} catch (Exception e) {
				throw new IllegalStateException("No JDBC delegate for the connection", e);
			}
		}
		return jdbcDelegate;
	}

	public void close(ResultSet rs) {
		try {
			DBUtil.close(rs);
		} catch (SQLException e) {
			logger.warn("Exception closing result set", e);
		}
	}

	public void close(Statement stmt) {
		try {
			DBUtil.close(stmt);
		} catch (SQLException e) {
			logger.warn("Exception closing statement", e);
		}
	}

	/**
	 * Closes the DAO's connection.
	 */
	public void close() {
		DBConnection.closeConnection(conn);
		conn = null;
		jdbcDelegate = null;
	}
}
