package org.apache.log4j.net;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Hashtable;
import java.util.Properties;

import javax.naming.InitialContext;
import javax.sql.DataSource;

/**
 * Reads single values from CAS_INTERFACE_PROPERTIES_MZ through the JNDI data source named in
 * casdb.properties.
 */
public class JMSAppenderUtil {

	private static final String QUERY_STRING = "select interface_property_value from CAS_INTERFACE_PROPERTIES_MZ where interface_property=?";

	private static String loggingDataSource = null;

	private static String loggingContextFactory = null;

	protected Connection dbConnection = null;

	static {
		// Runs once per class load; if casdb.properties is missing or unreadable, the error is
		// only printed and loggingDataSource stays null.
		try {
			URL url = JMSAppenderUtil.class.getClassLoader().getResource("casdb.properties");
			Properties properties = new Properties();
			InputStream inputStream = url.openStream();
			properties.load(inputStream);

			loggingDataSource = properties.getProperty("loggingDataSource");
			loggingContextFactory = properties.getProperty("loggingContextFactory", "weblogic.jndi.WLInitialContextFactory");

			inputStream.close();
		} catch (IOException ioException) {
			ioException.printStackTrace();
		} catch (Exception exception) {
			exception.printStackTrace();
		}
	}

	/**
	 * Returns null when no row matches; with several rows, the last one read wins. Each call opens
	 * and then closes its own connection.
	 */
	public String getProperty(String key) throws Exception {
		String value = null;

		PreparedStatement pstmt = null;
		ResultSet rs = null;

		try {
			openConnection(loggingDataSource);
			
			pstmt = dbConnection.prepareStatement(QUERY_STRING);
			pstmt.setString(1, key);
			rs = pstmt.executeQuery();
			while (rs.next()) {
				value = rs.getString(1);
			}
			rs.close();
		} catch (SQLException e) {
			throw new Exception(e);
	    } finally {
			closeStatement(pstmt);
			closeConnection();
	    }

		return value;
	}
		
	/**
	 * Method used for obtaining a java.sql.Connection Object. The
	 * connection is taken from the data source bound in JNDI under the
	 * given identifier.
	 * 
	 * @param identifier JNDI name of the data source
	 * @return Connection Object for the given identifier
	 * @throws Exception if the data source is unavailable
	 */
	private static Connection getConnection(String identifier) throws Exception {
		Connection con = null;
		
		try {
			Hashtable ht = new Hashtable();
			// The server's context factory: casdb.properties key loggingContextFactory, WebLogic's by default
			ht.put(javax.naming.Context.INITIAL_CONTEXT_FACTORY, loggingContextFactory);
			InitialContext initCtx = new InitialContext(ht);
			
			DataSource vsDS;
			try {
				vsDS = (javax.sql.DataSource) initCtx.lookup(identifier);
			} finally {
				initCtx.close();
			}
			return vsDS.getConnection();
		} catch (Exception e) {
			throw new Exception("Database is unavailable" + e);
		}		
	}
	
	/**
	 * Method used for setting the Object's connection member variable to a
	 * valid connection object.
	 * 
	 * @param identifier JNDI name of the data source
	 * @throws Exception
	 * @see #getConnection(String)
	 */
	protected void openConnection(String identifier) throws Exception {
		try {
			// Reuses the held connection while it is open; after closeConnection it is reopened on
			// the next call.
			if ((dbConnection == null) || dbConnection.isClosed()){
				dbConnection = getConnection(identifier);
			}
		} catch (SQLException e) {
			throw new Exception("Database connection could not be opened");
		}
	}

	/**
	 * Method used to roll back and close a Connection Object.
	 * 
	 * @param dbConnection
	 *            database connection
	 */
	private static void closeConnection(Connection dbConnection) {

		// Rollback and close are in separate try blocks so close is still attempted if rollback
		// fails; all errors are swallowed so cleanup never throws.
		try {
			if ((null != dbConnection) && (!dbConnection.isClosed())) {
				dbConnection.rollback();
			}
		} catch (Exception e) {

		}

		try {
			if ((null != dbConnection) && (!dbConnection.isClosed())) {
				dbConnection.close();
			}
		} catch (Exception e) {
		}
	}
	
	/**
	 * <p>
	 * Method used to close the connection variable of this Object.
	 * </p>
	 */
	protected void closeConnection() {
		closeConnection(dbConnection);
	}

	
	
	/**
	 * Method used for closing a <code>ResultSet</code> Object.
	 * 
	 * @param rs the result set to be closed
	 */
	protected static void closeResultSet(ResultSet rs) {
		try {
			if (null != rs) {
				rs.close();
			}
		} catch (SQLException e) {

		}
	}

	/**
	 * Method used for closing a <code>Statement</code> Object.
	 * 
	 * @param stmt the statement to be closed
	 */
	protected static void closeStatement(Statement stmt) {
		try {
			if (null != stmt) {
				stmt.close();
			}
		} catch (SQLException e) {
			
		}
	}

}
