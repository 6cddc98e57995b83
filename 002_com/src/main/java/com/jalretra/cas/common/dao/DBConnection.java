package com.jalretra.cas.common.dao;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.Properties;

import javax.naming.InitialContext;
import javax.sql.DataSource;

import org.apache.log4j.Logger;

import com.jalretra.cas.common.util.DBProperty;

/**
 * Connections from the data sources the container binds in JNDI, and a
 * direct JDBC connection from the settings in casdb.properties.
 */
public class DBConnection {

	private static Logger logger = Logger.getLogger(DBConnection.class);

	/**
	 * @param autoCommit the auto-commit mode of the returned connection
	 * @param jndiName the JNDI name of the data source
	 */
	public static Connection getLocalConnection(boolean autoCommit, String jndiName) throws Exception {
		InitialContext ctx = new InitialContext();
		DataSource ds = (DataSource) ctx.lookup(jndiName);
		ctx.close();
		Connection conn = ds.getConnection();
		conn.setAutoCommit(autoCommit);
		return conn;
	}

	/**
	 * Closes the connection, ignoring a null or already closed one.
	 */
	public static void closeConnection(Connection conn) {
		try {
			DBUtil.close(conn);
		} catch (SQLException e) {
			logger.warn("Exception closing connection", e);
		}
	}

	/**
	 * The JNDI data-source name that casdb.properties gives for a logical name.
	 */
	public static String getDataSource(String name) {
		return DBProperty.getDBProps().getProperty(name);
	}

	/**
	 * A connection outside the container, from the casdb.properties keys
	 * driverClass, DBUrl, User and Password; null when it can't be made.
	 */
	public static Connection getDirectConnection() {
		Properties props = DBProperty.getDBProps();
		try {
			Class.forName(props.getProperty("driverClass"));
			return DriverManager.getConnection(props.getProperty("DBUrl"),
					props.getProperty("User"), props.getProperty("Password"));
		} catch (Exception e) {
			logger.error("Exception opening the direct connection", e);
			return null;
		}
	}
}
