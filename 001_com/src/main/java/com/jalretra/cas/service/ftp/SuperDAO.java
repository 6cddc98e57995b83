/*
 * Supplies JDBC connections, choosing the source once at class load from ftpdb.properties on the
 * classpath. The static block reads the JNDI data source name and a REMOTE_TEST switch.
 * getConnection then either looks up the data source through JNDI or, when the switch is on, opens
 * a direct DriverManager connection from properties keyed by that name. Both paths return
 * connections with auto-commit off.
 */
package com.jalretra.cas.service.ftp;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.sql.Connection;
import java.sql.DriverManager;
import java.util.Properties;

import javax.naming.InitialContext;
import javax.sql.DataSource;

import org.apache.log4j.Logger;

class SuperDAO{
    private static Logger logger = Logger.getLogger(SuperDAO.class);
    private static String DATASOURCE_JNDI_NAME;
    private static String REMOTE_TEST;
    private static boolean isRemote;
    private static Properties properties;
    
    static{
        DATASOURCE_JNDI_NAME = null;
        REMOTE_TEST = null;
        isRemote = false;
        properties = null;
        try{
    		// If ftpdb.properties is absent, getResource returns null and openStream throws
    		// NullPointerException, caught below. The class still loads with a null JNDI name and
    		// isRemote false, so getConnection goes to JNDI.
    		URL url = SuperDAO.class.getClassLoader().getResource("ftpdb.properties");
          	properties = new Properties();
    	    InputStream inputStream = url.openStream();
            try {
                properties.load(inputStream);
            } finally {
                inputStream.close();
            }
            DATASOURCE_JNDI_NAME = properties.getProperty("ftpDataSource");
            REMOTE_TEST = properties.getProperty("REMOTE_TEST");
            // Calling equalsIgnoreCase on the literal copes with a missing property: null, or any
            // value other than "true" in any letter case, gives false.
            isRemote = "TRUE".equalsIgnoreCase(REMOTE_TEST);
        }
        catch (IOException ioException){
        	logger.error("Exception when loading ftbdb properties", ioException);
        }
        catch (Exception exception){
        	logger.error("Exception when loading ftbdb properties", exception);
        }
    }

    protected SuperDAO(){}

    protected final Connection getConnection() throws Exception{
        return isRemote ? getRemoteTestDataConnection() : getDataSourceConnection();
    }

    private static Connection getDataSourceConnection() throws Exception{

        DataSource vsDS;
        Connection conn = null;
        try{
            InitialContext initCtx = new InitialContext();
            try {
                vsDS = (DataSource) initCtx.lookup(DATASOURCE_JNDI_NAME);
            } finally {
                initCtx.close();
            }
            conn = vsDS.getConnection();
            // With auto-commit off, callers must commit or roll back, and close the connection
            // themselves.
            conn.setAutoCommit(false);
        }
        catch(Exception e){
            logger.error("SuperDAO|getDataSourceConnection|Exception", e);
            throw e;
        }

        return conn;
    }

    /*
     * Builds a direct JDBC connection from the driver, url and credentials in ftpdb.properties.
     */
    private static Connection getRemoteTestDataConnection() throws Exception{
        Connection connection = null;
        try{
		    // Keys are prefixed with the ftpDataSource value. If it is "ftpDS", the driver class
		    // is read from "ftpDS.driverClass", and likewise ".DBUrl", ".User" and ".Password".
		    String driverName = (String)properties.get(DATASOURCE_JNDI_NAME + ".driverClass");
		  	Class.forName(driverName); // load the driver
		  	String url = (String)properties.get(DATASOURCE_JNDI_NAME + ".DBUrl");
		  	String username = (String)properties.get(DATASOURCE_JNDI_NAME + ".User");
		  	String password = (String)properties.get(DATASOURCE_JNDI_NAME + ".Password");
    	    connection = DriverManager.getConnection(url, username, password);
            connection.setAutoCommit(false);
        }
        catch(Exception e){
            logger.error("SuperDAO|getDataSourceConnection|Exception", e);
            throw e;
        }
        return connection;
    }

}
