/*
 * Chooses the database-specific delegate from the product name that the connection's metadata
 * reports, compared without regard to case. Oracle and H2 get the Oracle delegate, and MySQL gets
 * the MySQL delegate. The delegate classes are loaded by name and built with their no-argument
 * constructors, so the delegate is not handed the connection. Every failure, an unknown product
 * included, is logged and rethrown wrapped in a plain Exception.
 */
package com.jalretra.cas.common.dao;

import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.SQLException;

import org.apache.log4j.Logger;

public class JDBCDelegateFactory {

	private static Logger logger = Logger.getLogger(JDBCDelegateFactory.class);

	private static final String PRODUCT_NAME_ORACLE = "Oracle";
	private static final String PRODUCT_NAME_MYSQL = "MySQL";
	// H2, run in its Oracle compatibility mode, stands in for Oracle
	private static final String PRODUCT_NAME_H2 = "H2";
	
	public static JDBCDelegate getJDBCDelegate(Connection conn) throws Exception {
		try {
			DatabaseMetaData dbMetaData = conn.getMetaData();
			// get database product
			String productName = dbMetaData.getDatabaseProductName();
			logger.info("Database product = " + productName);
			
			if (PRODUCT_NAME_ORACLE.equalsIgnoreCase(productName) || PRODUCT_NAME_H2.equalsIgnoreCase(productName)) {
				return (JDBCDelegate) Class.forName("com.jalretra.cas.common.dao.OracleJDBCDelegate").newInstance();
			} else if (PRODUCT_NAME_MYSQL.equalsIgnoreCase(productName)) {
				return (JDBCDelegate) Class.forName("com.jalretra.cas.common.dao.MySQLJDBCDelegate").newInstance();
			} else {
				// The last catch below takes this exception, so callers receive it wrapped in a
				// plain Exception.
				throw new UnsupportedOperationException("Unsupported Database Product");
			}
			
		} catch (SQLException sqle) {
			logger.error("Exception",sqle);
			throw new Exception(sqle);
		} catch (ClassNotFoundException cnfe) {
			logger.error("Exception",cnfe);
			throw new Exception(cnfe);
		} catch (IllegalAccessException iae) {
			logger.error("Exception",iae);
			throw new Exception(iae);
		} catch (Exception e) {
			logger.error("Exception",e);
			throw new Exception(e);
		}
	}
	
	/**
	 * Opens a local connection only long enough to read its metadata, and the finally block closes
	 * it whether or not detection succeeds; errors from the other overload arrive wrapped twice.
	 */
	public static JDBCDelegate getJDBCDelegate(String dsName) throws Exception {
		Connection conn = null;
		try {
			conn = DBConnection.getLocalConnection(false, dsName);
			return getJDBCDelegate(conn);
		} catch (Exception e) {
			logger.error("Exception",e);
			throw new Exception(e);
		} finally {
			DBConnection.closeConnection(conn);
		}
	}	
}
