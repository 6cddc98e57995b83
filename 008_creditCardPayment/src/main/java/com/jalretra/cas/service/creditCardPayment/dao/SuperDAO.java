/*
 * Supplies the package's DAO classes with JNDI-based database connections and null-aware parameter
 * binding. A static initializer runs once at class load. It reads the data source name from a
 * classpath properties file. It then picks an environment from the server name system property,
 * or, when that property is absent, builds naming-context settings for reaching a server from
 * outside. Subclasses call getConnection once per operation and use the setParam overloads while
 * filling statements.
 */
package com.jalretra.cas.service.creditCardPayment.dao;

import java.io.InputStream;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.net.URL;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.sql.Types;
import java.util.Date;
import java.util.Hashtable;
import java.util.Properties;

import javax.naming.InitialContext;
import javax.sql.DataSource;

import org.apache.log4j.Logger;

class SuperDAO {

    private static Logger logger = Logger.getLogger(SuperDAO.class);

    /**
     * Filled from the dataSource key of the properties file; if loading fails it stays null, and
     * getConnection then looks up that null name.
     */
    private static String DATASOURCE_JNDI_NAME = null;
    private static String INITIAL_CONTEXT_FACTORY = "weblogic.jndi.WLInitialContextFactory";
    private static String PROVIDER_URL = "t3://localhost:7001/";
    /**
     * Stays null inside a named server, so getConnection uses the no-argument InitialContext;
     * otherwise it holds the factory and provider URL for an outside connection.
     */
    private static Hashtable contextProperties = null;

    private final static int PROD = 0;
    private final static int PRE = 1;
    private final static int QA = 2;
    private final static int DEV = 3;
    private final static int LOCAL = 4;  // for running locally to get a data source from a WLS instance
    public static int ENVIRONMENT = LOCAL;

    static {
        try {
            URL url = SuperDAO.class.getClassLoader().getResource("creditpaymentdb.properties");
            Properties dbProps = new Properties();
            InputStream in = url.openStream();
            try {
                dbProps.load(in);
            } finally {
                in.close();
            }
            DATASOURCE_JNDI_NAME = dbProps.getProperty("dataSource");
            logger.info("Data Source used for Creditcard payment service: "+DATASOURCE_JNDI_NAME);
            String temp = System.getProperty("weblogic.Name");
            // The suffix of the server name is checked in this order: a name like appQA gives QA
            // (2), and any other non-empty name such as app1 gives DEV (3).
            if (temp != null && temp.length() > 0) {
                if (temp.endsWith("PROD")) {
                    ENVIRONMENT = PROD;
                } else if (temp.endsWith("PRE")) {
                    ENVIRONMENT = PRE;
                } else if (temp.endsWith("QA")) {
                    ENVIRONMENT = QA;
                } else {
                    ENVIRONMENT = DEV;
                }
                logger.info("Environment found: " + ENVIRONMENT);
            } else {
                // Outside a server, non-empty file values replace the built-in factory and URL;
                // blank or missing keys keep the defaults.
                String initCtxFactory = dbProps.getProperty("initialContextFactory");
                String providerUrl = dbProps.getProperty("providerUrl");
                if (initCtxFactory != null && initCtxFactory.length() > 0) {
                    INITIAL_CONTEXT_FACTORY = initCtxFactory;
                }
                if (providerUrl != null && providerUrl.length() > 0) {
                    PROVIDER_URL = providerUrl;
                }
                contextProperties = new Hashtable();
                contextProperties.put("java.naming.factory.initial", INITIAL_CONTEXT_FACTORY);
                contextProperties.put("java.naming.provider.url", PROVIDER_URL);
                logger.info("No environment found, running locally, connecting out to the WLS via URL: " + PROVIDER_URL);
            }
        } catch (Exception ignore) {
            logger.warn("Unable to load the database properties file that contains the data source JNDI name.", ignore);
        }
    }

    protected SuperDAO() {
    }

    /**
     * Looks up the data source on every call and returns a fresh connection in manual-commit mode,
     * which the caller must commit and close. Errors are logged and rethrown unchanged.
     */
    protected final Connection getConnection() throws Exception {
        InitialContext initCtx = null;
        try {
            if (contextProperties == null) {
                initCtx = new InitialContext();
            } else {
                initCtx = new InitialContext(contextProperties);
            }
            DataSource dataSource = (DataSource) initCtx.lookup(DATASOURCE_JNDI_NAME);
            Connection conn = dataSource.getConnection();
            conn.setAutoCommit(false); // callers commit explicitly
            return conn;
        } catch (Exception e) {
            logger.error("SuperDAO|getDataSourceConnection|Exception", e);
            throw e;
        } finally {
            // The context is only needed for the lookup, so it is closed on success or failure,
            // and close errors are ignored.
            if (initCtx != null) {
                try {
                    initCtx.close();
                } catch (Exception ignore) {
                }
            }
        }
    }

    /**
     * Strings are trimmed, so "  Smith " is stored as "Smith"; an all-blank string becomes empty,
     * not NULL.
     */
    public final void setParam(PreparedStatement pst, int index, String stringParam) throws SQLException {
        if (stringParam == null) {
            pst.setNull(index, Types.VARCHAR);
        } else {
            pst.setString(index, stringParam.trim());
        }
    }

    /**
     * The number is bound as its text, e.g. 12.50 as "12.50", leaving conversion to the driver;
     * null binds an SQL NULL.
     */
    public final void setParam(PreparedStatement pst, int index, BigDecimal bigDecimalParam) throws SQLException {
        if (bigDecimalParam == null) {
            pst.setNull(index, Types.INTEGER);
        } else {
            pst.setString(index, bigDecimalParam.toString());
        }
    }

    public final void setParam(PreparedStatement pst, int index, BigInteger bigIntegerParam) throws SQLException {
        if (bigIntegerParam == null) {
            pst.setNull(index, Types.INTEGER);
        } else {
            pst.setString(index, bigIntegerParam.toString());
        }
    }

    /**
     * Converted to a Timestamp with the same milliseconds, so the time of day is kept, not only
     * the date.
     */
    public final void setParam(PreparedStatement pst, int index, Date dateParam) throws SQLException {
        if (dateParam == null) {
            pst.setNull(index, Types.DATE);
        } else {
            pst.setTimestamp(index, new Timestamp(dateParam.getTime()));
        }
    }
}
