/*
 * Writes one audit row per call into CAS_AUDIT_LOG_MT, using a data source name read from
 * casdb.properties once when the class loads. insertEventAuditLog opens a connection for that data
 * source, binds each AuditLog field in column order, runs the insert, and commits only when
 * isContainerTransactionInProgress finds no active JTA transaction. Failures are logged and
 * swallowed, so callers never learn whether the row was written. main and the two test methods
 * exercise both the local-commit path and the path where a UserTransaction owns the commit.
 */
package com.jalretra.cas.audit.dao;

import com.jalretra.cas.audit.vo.AuditLog;
import com.jalretra.cas.common.dao.BaseDAO;
import com.jalretra.cas.common.dao.DBConnection;
import com.jalretra.cas.common.dao.JDBCDelegate;
import com.jalretra.cas.common.dao.JDBCDelegateFactory;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Hashtable;
import java.util.Properties;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.transaction.NotSupportedException;
import javax.transaction.Status;
import javax.transaction.SystemException;
import javax.transaction.UserTransaction;

import org.apache.log4j.Logger;

/**
 * This class is responsible for handling all the database operations related
 * to auditing of events/changes
 *
 */
public class AuditLogDAO extends BaseDAO {

	private static Logger LOGGER =
		Logger.getLogger(AuditLogDAO.class);
	
	
	/**
	 * The twelve placeholders follow the column list in order, and the insert method moves one
	 * counter through them, so a new column must be added here and in the binding sequence at the
	 * same position.
	 */
	private static String EVENT_LOG_INSERT=" INSERT INTO CAS_AUDIT_LOG_MT(" 
		+ " ENTITY_TYPE,ENTITY_KEY,OBJECT_TABLE,OBJECT_KEY, UPDATING_USER,"
		+ "UPDATING_TIME,FIELD_NAME,OLD_VALUE,NEW_VALUE,LOG_COMMENT,EVENT_TYPE,"
		+ "LOG_TYPE) "
		+ "VALUES(?,?,?,?,?,?,?,?,?,?,?,?) ";

	/**
	 * The data source to be used
	 */
	private static String dataSource;

	/**
	 * static block to find the appropriate datasource
	 */	
	static {
		try {
			// If casdb.properties is not on the class path, url is null and openStream throws a
			// NullPointerException, which the generic catch logs; dataSource then stays null until
			// setDataSource is called.
			URL url = AuditLogDAO.class.getClassLoader().getResource(
					"casdb.properties");
			Properties properties = new Properties();
			InputStream inputStream = url.openStream();
			properties.load(inputStream);
			// dataSource is static, so the value read here is shared by every instance and by the
			// static setter.
			dataSource = properties.getProperty("batchDataSource");
			inputStream.close();

		} catch (IOException ioException) {
			LOGGER.error(
					"Exception when loading from " + "casdb.properties",
					ioException);
		} catch (Exception exception) {
			LOGGER.error(
					"Exception when loading from " + "casdb.properties",
					exception);
		}
	}

	/**
	 * Constructor for the AuditLogDAO class
	 */
	public AuditLogDAO() {
		super();		
	}
	/**
	 * Inserts an Audit Log for an Event
	 * @param audit Audit information for the event/change
	 */
	public void insertEventAuditLog(AuditLog audit) {
		
		PreparedStatement pstmt = null;
		
		try {
			
			// conn is the field inherited from BaseDAO, so it is reassigned on every call and
			// closed again in the finally block.
			conn = DBConnection.getLocalConnection(false, this.getDataSource());
			super.setConnection(conn);
			
			pstmt=conn.prepareStatement(EVENT_LOG_INSERT);

			// param starts at 1 because JDBC parameter indexes are one-based; each bind step
			// increments it once, so it reaches 13 after the twelfth value.
			int param=1;
			String entityType = audit.getEntityType();
			// A null field is bound as an SQL NULL of type VARCHAR, otherwise the string is bound
			// as is; every string field below follows this pattern.
			if (entityType == null || entityType.length() < 0) {
				pstmt.setNull(param++, java.sql.Types.VARCHAR);
			} else {
				pstmt.setString(param++, entityType);
			}
			
			String entityId = audit.getEntityKey();
			if (entityId == null || entityId.length() < 0) {
				pstmt.setNull(param++, java.sql.Types.VARCHAR);
			} else {
				pstmt.setString(param++, entityId);
			}
			
			String objectTable = audit.getObjectTable();
			if (objectTable == null || objectTable.length() < 0) {
				pstmt.setNull(param++, java.sql.Types.VARCHAR);
			} else {
				pstmt.setString(param++, objectTable);
			}
			String objectKey = audit.getObjectKey();
			if (objectKey == null || objectKey.length() < 0) {
				pstmt.setNull(param++, java.sql.Types.VARCHAR);
			} else {
				pstmt.setString(param++, objectKey);
			}
			String updateUser = audit.getUpdateUser();
			if (updateUser == null || updateUser.length() < 0) {
				pstmt.setNull(param++, java.sql.Types.VARCHAR);
			} else {
				pstmt.setString(param++, updateUser);
			}
			Date updateDate = audit.getUpdateDate();
			if (updateDate == null) {
				pstmt.setNull(param++,java.sql.Types.DATE);
			} else {
				// Converting through getTime keeps the full millisecond value, so a Date built
				// from System.currentTimeMillis, as in the tests, is stored with its time of day
				// and not just the calendar date.
				pstmt.setTimestamp(param++,new Timestamp(updateDate.getTime()));
			}
			String fieldName = audit.getFieldName();
			if (fieldName == null || fieldName.length() < 0) {
				pstmt.setNull(param++, java.sql.Types.VARCHAR);
			} else {
				pstmt.setString(param++, fieldName);
			}
			String oldValue = audit.getOldValue();
			if (oldValue == null || oldValue.length() < 0) {
				pstmt.setNull(param++, java.sql.Types.VARCHAR);
			} else {
				pstmt.setString(param++, oldValue);
			}
			String newValue = audit.getNewValue();
			if (newValue == null || newValue.length() < 0) {
				pstmt.setNull(param++, java.sql.Types.VARCHAR);
			} else {
				pstmt.setString(param++, newValue);
			}
			String logComments = audit.getLogComment();
			if (logComments == null || logComments.length() < 0) {
				pstmt.setNull(param++, java.sql.Types.VARCHAR);
			} else {
				pstmt.setString(param++, logComments);
			}
			String eventType = audit.getEventType();
			if (eventType == null || eventType.length() < 0) {
				pstmt.setNull(param++, java.sql.Types.VARCHAR);
			} else {
				pstmt.setString(param++, eventType);
			}
			String logType = audit.getLogType();
			if (logType == null || logType.length() < 0) {
				pstmt.setNull(param++, java.sql.Types.VARCHAR);
			} else {
				pstmt.setString(param++, logType);
			}								
			pstmt.executeUpdate();			
			// Inside an active JTA transaction the commit is left to whoever began it, as
			// testJTAAuditLog does with ut.commit; when the check finds no transaction or cannot
			// read one, the connection is committed here.
			if (!isContainerTransactionInProgress()) {
			    conn.commit();
			}
		} catch (SQLException e) {
			// Both catch blocks only log and return, so a failed insert is invisible to the
			// caller; the finally block still closes the statement and the connection.
			LOGGER.error("Could not Insert Audit Log for event : " 
					+ audit.toString(), e);
			return;
		} catch (Exception e) {
			LOGGER.error("Could not Insert Audit Log for event : " 
					+ audit.toString(), e);
			return;
		} finally {
			this.close(pstmt);
			DBConnection.closeConnection(conn);			
		}
	}
	/**
	 * Getter for hte datasource associated with this class
	 */
	public static String getDataSource() {
		return dataSource;
	}
	/**
	 * Accepts the datasouce name to be used by this class
	 */
	public static void setDataSource(String dataSource) {
		AuditLogDAO.dataSource = dataSource;
	}


	/**
	 * Checks whether a container-managed (JTA) transaction is active, in
	 * which case the commit is left to the container
	 */
	private boolean isContainerTransactionInProgress() {

		// The result starts as false, so any lookup or status failure counts as no transaction and
		// leads to a local commit.
		boolean cmtInProgress=false;	
		try {
			UserTransaction ut = null;

			Context ctx = new InitialContext(new Hashtable());
			// The JNDI name depends on the database vendor the delegate reports; if neither
			// isOracle nor isMySql is true, ut stays null and getStatus throws, which the catch
			// turns into a warning and a false result.
			if (super.getJdbcDelegate().isOracle()) {
			 ut = (UserTransaction)ctx.lookup("javax.transaction.UserTransaction");
			}
			if (super.getJdbcDelegate().isMySql()) {
			    ut = (UserTransaction)ctx.lookup("UserTransaction");
			}
			ctx.close();

			// Any status other than STATUS_NO_TRANSACTION, for example active or marked for
			// rollback, counts as a transaction in progress.
			if (ut.getStatus() == Status.STATUS_NO_TRANSACTION) {
				cmtInProgress = false;
			} else {
				cmtInProgress = true;
			};
		} catch (Exception e) {
			LOGGER.warn("Could not identify if in the context of " +
					"a distributed tx", e);
		}
		return cmtInProgress;	   
	    }
	
	/**
	 * The main method for the AuditLogDAO class
	 */
	public static void main(String args[]) {

	
		// Because insertEventAuditLog catches its own failures, the first test throws only if
		// building the AuditLog fails, and only then is the JTA test skipped.
		try {
			AuditLogDAO auditLogDao = new AuditLogDAO();
			auditLogDao.testNonJTAAuditLog();
			auditLogDao.testJTAAuditLog();
		} catch (Exception e) {
			LOGGER.error("Exception",e);
		}

	}
	/**
	 * Creates a AuditLog VO for testing and insertes it in the database without
	 * any distributed transaction
	 */
	@SuppressWarnings("deprecation")
	public void testNonJTAAuditLog() throws Exception 
	{
		try {
			
			AuditLogDAO dao = new AuditLogDAO();			
			// setDataSource is static, so this call rewrites the shared field for every instance;
			// here it stores the value already read at class load.
			dao.setDataSource(dataSource);
			AuditLog log = new AuditLog();
			log.setEntityType("NonJTA");
			log.setEntityKey("TESTUSER");
			log.setObjectTable("GS");
			log.setObjectKey("109/304");
			log.setFieldName("NAME");
			log.setUpdateUser("jdoe");
			Date updateDate = new Date(System.currentTimeMillis());
			log.setUpdateDate(updateDate);
			log.setLogComment("Log change");
			log.setEventType("UPDATE");
			log.setLogType("EVENT");
			dao.insertEventAuditLog(log);


		} catch (Exception exception) {
			exception.printStackTrace();
			LOGGER.error("Exception", exception);
			throw exception;
		}
	}
	/**
	 * Creates a AuditLog VO for testing and insertes it in the database
	 */
	@SuppressWarnings("deprecation")
	public void testJTAAuditLog() throws Exception 
	{
		try {
			System.out.println("new version of testJTAAuditLog");
			// The delegate picks the JNDI name for the UserTransaction the same way
			// isContainerTransactionInProgress does, so both see the same transaction.
			JDBCDelegate jdbcDelegate = JDBCDelegateFactory.getJDBCDelegate(dataSource);
			UserTransaction ut = null;
			Context ctx = new InitialContext(new Hashtable());

			if (jdbcDelegate.isOracle()) {
			    ut = (UserTransaction)ctx.lookup("javax.transaction.UserTransaction");
			}
			if (jdbcDelegate.isMySql()) {
			    ut = (UserTransaction)ctx.lookup("UserTransaction");
			}
			ctx.close();
					
			// ut.begin runs before the insert so that isContainerTransactionInProgress sees an
			// active status and skips conn.commit, leaving ut.commit to make the row permanent.
			ut.begin();
		
			
			AuditLogDAO dao = new AuditLogDAO();			
			dao.setDataSource(dataSource);
			AuditLog log = new AuditLog();
			log.setEntityType("JTA");
			log.setEntityKey("TESTUSER");
			log.setObjectTable("GS");
			log.setObjectKey("109/304");
			log.setFieldName("NAME");
			log.setUpdateUser("jdoe");
			Date updateDate = new Date(System.currentTimeMillis());
			log.setUpdateDate(updateDate);
			log.setLogComment("Log change");
			log.setEventType("UPDATE");
			log.setLogType("EVENT");
			dao.insertEventAuditLog(log);

		
			ut.commit();
		} catch (NotSupportedException exception) {
			exception.printStackTrace();
			LOGGER.error("Exception", exception);
			throw exception;
		} catch (SystemException exception) {
			LOGGER.error("Exception", exception);
			exception.printStackTrace();
			throw exception;
		} catch (Exception exception) {
			LOGGER.error("Exception", exception);
			exception.printStackTrace();
			throw exception;
		} 
		
	}
}
