package com.jalretra.cas.user.profile.dao;

import com.jalretra.cas.common.dao.BaseDAO;
import com.jalretra.cas.user.profile.biz.JalretraCorePhoneTypeBiz;
import com.jalretra.cas.user.profile.model.JalretraCoreAddressType;
import com.jalretra.cas.user.profile.model.JalretraCoreAuditTrail;
import com.jalretra.cas.user.profile.model.JalretraCorePhone;
import com.jalretra.cas.user.profile.model.JalretraCorePhoneType;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

public class JalretraCoreUserPhoneDAO extends BaseDAO {

	private static Logger logger = Logger.getLogger(JalretraCoreUserPhoneDAO.class);

	/**
	 * COLUMNS must stay declared above the query constants below, because static fields initialize
	 * in textual order and the builders would otherwise append "null" in place of the column list.
	 */
	private static final String COLUMNS = getColumns();
	
	private static final String GET_USER_PHONES_BY_USER_PROFILE_ID_QUERY = getUserPhonesByUserProfileIdQuery();
	private static final String GET_USER_PHONES_BY_USER_PROFILE_ID_AND_TYPE_QUERY = getUserPhonesByUserProfileIdAndTypeQuery();
	
	private static final String INSERT_USER_PHONE = getInsertUserPhoneSql();
	private static final String GET_INSERTED_ID_QUERY = getInsertedPhoneIdSql();
	
	private static final String UPDATE_USER_PHONE = getUpdateUserPhoneSql(); 
	private static final String DELETE_USER_PHONE = getDeleteUserPhoneSql();
	
	public JalretraCoreUserPhoneDAO(Connection conn) {
		super(conn);
	}
	
	/**
	 * Retrieves all phones for a given user
	 * 
	 * @param profileId int - Unique identifier for user
	 * @return List	- Phone information for this user
	 */
	public List getUserPhones(int profileId) 
		throws UserProfileDAOException {
	
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		
		try {
			pstmt = conn.prepareStatement(GET_USER_PHONES_BY_USER_PROFILE_ID_QUERY);
			pstmt.setInt(1, profileId);
			
			rs = pstmt.executeQuery();
			
			// A user with no phones yields an empty list, never null.
			List<JalretraCorePhone> phones = new ArrayList<JalretraCorePhone>();
			while(rs.next())
				phones.add(setColumns(rs));
			
			return phones;
		} 
		catch(Exception e) {
			logger.error("Unable to retrieve the user phones!", e);
			throw new UserProfileDAOException("Unable to retrieve the user phones!", e);
		} 
		finally {
			// rs and pstmt are still null if preparing or executing fails. The swallowed
			// NullPointerException lets the original failure propagate as the wrapped
			// UserProfileDAOException.
			try { rs.close();} catch(Exception ignore) {}
			try { pstmt.close();} catch(Exception ignore) {}
		}
	}
	
	/**
	 * Retrieves all phones for a given user by a given type
	 * 
	 * @param profileId int - Unique identifier for user
	 * @param phoneTypeCode JalretraCoreAddressType - Type whose code is matched against the phone type code
	 * @return List	- Phone information for this user
	 */
	public List getUserAddresses(int profileId, JalretraCoreAddressType phoneTypeCode) 
		throws UserProfileDAOException {
	
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		
		try {
			pstmt = conn.prepareStatement(GET_USER_PHONES_BY_USER_PROFILE_ID_AND_TYPE_QUERY);
			pstmt.setInt(1, profileId);
			// A null phoneTypeCode throws here and is reported as UserProfileDAOException.
			pstmt.setString(2, phoneTypeCode.getTypeCode());
			
			rs = pstmt.executeQuery();
			
			List<JalretraCorePhone> phones = new ArrayList<JalretraCorePhone>();
			while(rs.next())
				phones.add(setColumns(rs));
			
			return phones;
		} 
		catch(Exception e) {
			logger.error("Unable to retrieve the user phones!", e);
			throw new UserProfileDAOException("Unable to retrieve the user phones!", e);
		} 
		finally {
			try { rs.close();} catch(Exception ignore) {}
			try { pstmt.close();} catch(Exception ignore) {}
		}
	}
	
	/**
	 * Inserts a user phone.
	 * 
	 * @param phone JalretraCorePhone - Phone information to be inserted
	 * @param userProfileId int - Unique identifier for user
	 */
	public void insertUserPhone(JalretraCorePhone phone, int userProfileId) 
		throws UserProfileDAOException {
	
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		
		try {
			pstmt = conn.prepareStatement(INSERT_USER_PHONE);
			int col = 1;
			
			pstmt.setInt(col++, userProfileId);
			
			pstmt.setString(col++, phone.getPhoneType().getTypeCode());
			pstmt.setString(col++, phone.getInternationPrefix());
			pstmt.setString(col++, phone.getPhoneNumber());
			pstmt.setString(col++, phone.getExtension());
			pstmt.setString(col++, ((phone.isFaxNumber()) ? "Y" : "N"));
			
			// Flags are stored as "Y" or "N", the same values setColumns reads back.
			pstmt.setString(col++, ((phone.getAudit().isActive()) ? "Y" : "N"));
			pstmt.setString(col++, phone.getAudit().getCreateUser());
			// Create and update times must be non-null. A null audit or time throws here and
			// surfaces as UserProfileDAOException, and no row is written.
			pstmt.setTimestamp(col++, new Timestamp(phone.getAudit().getCreateTime().getTime()));
			pstmt.setString(col++, phone.getAudit().getUpdateUser());
			pstmt.setTimestamp(col++, new Timestamp(phone.getAudit().getUpdateTime().getTime()));
			
			pstmt.executeUpdate();
			
			// Obtain new phone id and set it for this instance
			try { pstmt.close();} catch(Exception ignore) {}
			// currval returns the value nextval produced in this session, so this must run on the
			// same connection right after the insert. If no row comes back, the phone keeps
			// whatever id it already had.
			pstmt = conn.prepareStatement(GET_INSERTED_ID_QUERY);
			rs = pstmt.executeQuery();
			if(rs.next())
				phone.setPhoneId(rs.getInt("USER_PROFILE_PHONE_ID"));
		} 
		catch(Exception e) {
			logger.error("Unable to store new phone!", e);
			throw new UserProfileDAOException("Unable to store new phone!", e);
		} 
		finally {
			try { rs.close();} catch(Exception ignore) {}
			try { pstmt.close();} catch(Exception ignore) {}
		}
	}

	/**
	 * Updates a user phone
	 * 
	 * @param phone JalretraCorePhone - Phone information to be updated
	 */
	public void updateUserPhone(JalretraCorePhone phone) 
		throws UserProfileDAOException {
	
		PreparedStatement pstmt = null;
		
		try {
			// CREATE_USER and CREATE_DATE are never changed by an update. Bind order is the eight
			// SET values, then the phone id as the ninth parameter.
			pstmt = conn.prepareStatement(UPDATE_USER_PHONE);
			int col = 1;
			
			pstmt.setString(col++, phone.getPhoneType().getTypeCode());
			pstmt.setString(col++, phone.getInternationPrefix());
			pstmt.setString(col++, phone.getPhoneNumber());
			pstmt.setString(col++, phone.getExtension());
			pstmt.setString(col++, ((phone.isFaxNumber()) ? "Y" : "N"));
			
			pstmt.setString(col++, ((phone.getAudit().isActive()) ? "Y" : "N"));
			pstmt.setString(col++, phone.getAudit().getUpdateUser());
			pstmt.setTimestamp(col++, new Timestamp(phone.getAudit().getUpdateTime().getTime()));
			
			pstmt.setInt(col++, phone.getPhoneId());
			
			pstmt.executeUpdate();
		} 
		catch(Exception e) {
			logger.error("Unable to update phone!", e);
			throw new UserProfileDAOException("Unable to update phone!", e);
		} 
		finally {
			try { pstmt.close();} catch(Exception ignore) {}
		}
	}
	
	/**
	 * Marks a user phone inactive
	 * 
	 * @param phone JalretraCorePhone - Phone information to be deleted
	 */
	public void deleteUserPhone(JalretraCorePhone phone) 
		throws UserProfileDAOException {
	
		PreparedStatement pstmt = null;
		
		try {
			pstmt = conn.prepareStatement(DELETE_USER_PHONE);
			
			pstmt.setString(1, phone.getAudit().getUpdateUser());
			pstmt.setTimestamp(2, new Timestamp(phone.getAudit().getUpdateTime().getTime()));
			pstmt.setInt(3, phone.getPhoneId());
			
			pstmt.executeUpdate();
		} 
		catch(Exception e) {
			logger.error("Unable to delete phone!", e);
			throw new UserProfileDAOException("Unable to delete phone!", e);
		} 
		finally {
			try { pstmt.close();} catch(Exception ignore) {}
		}
	}
	
	/**
	 * Returns the query prefix for retrieving column names
	 * 
	 * @return String - Query column prefix
	 */
	private static String getColumns() {

		final StringBuffer columns = new StringBuffer();
		
		columns.append(" phone.USER_PROFILE_PHONE_ID, ");
		columns.append(" phone.USER_PROFILE_ID, ");
		columns.append(" phone.USER_PROFILE_PHONE_TYPE_CODE, ");
		columns.append(" phone.INTERNATIONAL_PREFIX, ");
		columns.append(" phone.PHONE_NUMBER, ");
		columns.append(" phone.EXTENSION, ");
		columns.append(" phone.IS_FAX_NUMBER, ");
		columns.append(" phone.IS_ACTIVE, ");
		columns.append(" phone.CREATE_USER, ");
		columns.append(" phone.CREATE_DATE, ");
		columns.append(" phone.LAST_UPDATE_USER, ");
		columns.append(" phone.LAST_UPDATE_DATE ");
		
		return columns.toString();
	}
	
	/**
	 * Sets attributes based upon data retrieved
	 * 
	 * @param rs ResultSet - Result set from query
	 */
	private static JalretraCorePhone setColumns(ResultSet rs) 
		throws Exception {
			
		final JalretraCorePhone phone = new JalretraCorePhone();
		phone.setPhoneId(rs.getInt("USER_PROFILE_PHONE_ID"));
		phone.setInternationPrefix(rs.getString("INTERNATIONAL_PREFIX"));
		phone.setPhoneNumber(rs.getString("PHONE_NUMBER"));
		phone.setExtension(rs.getString("EXTENSION"));
		// Only "Y" in either case reads as true; "N", null or any other value gives false.
		phone.setFaxNumber("Y".equalsIgnoreCase(rs.getString("IS_FAX_NUMBER")));
		
		// Set phone types
		final JalretraCorePhoneTypeBiz phoneTypeHelper = new JalretraCorePhoneTypeBiz();
		// The phone type is resolved from its code through a new JalretraCorePhoneTypeBiz for every
		// row. USER_PROFILE_ID is selected but not copied onto the phone.
		final JalretraCorePhoneType phoneType = phoneTypeHelper.getPhoneType(rs.getString("USER_PROFILE_PHONE_TYPE_CODE"));
		phone.setPhoneType(phoneType);
		
		// Set audit information
		final JalretraCoreAuditTrail audit = new JalretraCoreAuditTrail();
		audit.setActive("Y".equalsIgnoreCase(rs.getString("IS_ACTIVE")));
		audit.setCreateUser(rs.getString("CREATE_USER"));
		audit.setCreateTime(rs.getTimestamp("CREATE_DATE"));
		audit.setUpdateUser(rs.getString("LAST_UPDATE_USER"));
		audit.setUpdateTime(rs.getTimestamp("LAST_UPDATE_DATE"));
		phone.setAudit(audit);
		
		return phone;
	}

	/**
	 * Returns a query that will retrieve all user phone information by user profile id
	 * 
	 * @return String - Query that will retrieve all user phones
	 */
	private static String getUserPhonesByUserProfileIdQuery() {

		final StringBuffer query = new StringBuffer();
		
		query.append(" select ");
		query.append(COLUMNS);
		query.append(" from CAS_USER_PROFILE_PHONE_MT phone ");
		// Rows are not filtered on IS_ACTIVE, so phones marked inactive by deleteUserPhone are
		// still returned.
		query.append(" where phone.USER_PROFILE_ID = ? ");

		return query.toString();
	}

	/**
	 * Returns a query that will retrieve all user phones by user profile id and type
	 * 
	 * @return String - Query that will retrieve all user phones by user profile id and type
	 */
	private static String getUserPhonesByUserProfileIdAndTypeQuery() {

		final StringBuffer query = new StringBuffer();
		
		query.append(" select ");
		query.append(COLUMNS);
		query.append(" from CAS_USER_PROFILE_PHONE_MT phone ");
		query.append(" where phone.USER_PROFILE_ID = ? ");
		query.append(" and phone.USER_PROFILE_PHONE_TYPE_CODE = ? ");

		return query.toString();
	}

	/**
	 * Returns a query that will insert a user phone
	 * 
	 * @return String - Query that will insert a user phone
	 */
	private static String getInsertUserPhoneSql() {

		final StringBuffer query = new StringBuffer();
		
		query.append(" insert into CAS_USER_PROFILE_PHONE_MT phone ( ");
		query.append(COLUMNS);
		query.append(" ) values ( ");

		// The sequence fills the first column in COLUMNS, USER_PROFILE_PHONE_ID. The eleven
		// placeholders that follow map in order to the remaining columns, matching the eleven
		// setters in insertUserPhone.
		query.append(" CAS_USER_PROFILE_PHONE_MT_SEQ.nextval, ?, ?, ?, ?, ");
		query.append(" ?, ?, ?, ?, ?, ");
		query.append(" ?, ? ");

		query.append(" ) ");
		
		return query.toString();
	}

	/**
	 * Returns a query that will retrieve the last inserted phone id
	 * 
	 * @return String - Query that will retrieve the last inserted phone id
	 */
	private static String getInsertedPhoneIdSql() {

		final StringBuffer query = new StringBuffer();
		
		query.append("select CAS_USER_PROFILE_PHONE_MT_SEQ.currval as USER_PROFILE_PHONE_ID from dual");
		
		return query.toString();
	}

	/**
	 * Returns a query that will update a user phone
	 * 
	 * @return String - Query that will update a user phone
	 */
	private static String getUpdateUserPhoneSql() {

		final StringBuffer query = new StringBuffer();
		
		query.append(" update CAS_USER_PROFILE_PHONE_MT phone set ");
		query.append(" phone.USER_PROFILE_PHONE_TYPE_CODE = ?, ");
		query.append(" phone.INTERNATIONAL_PREFIX = ?, ");
		query.append(" phone.PHONE_NUMBER = ?, ");
		query.append(" phone.EXTENSION = ?, ");
		query.append(" phone.IS_FAX_NUMBER = ?, ");
		
		query.append(" phone.IS_ACTIVE = ?, ");
		query.append(" phone.LAST_UPDATE_USER = ?, ");
		query.append(" phone.LAST_UPDATE_DATE = ? ");
		
		query.append(" where phone.USER_PROFILE_PHONE_ID = ? ");
		
		return query.toString();
	}

	/**
	 * Returns a query that will mark a user phone inactive
	 * 
	 * @return String - Query that will mark a user phone inactive
	 */
	private static String getDeleteUserPhoneSql() {
		final StringBuffer query = new StringBuffer();

		// A delete only flags the row inactive and stamps the update audit; the row stays in the
		// table.
		query.append(" update CAS_USER_PROFILE_PHONE_MT phone set ");
		query.append(" phone.IS_ACTIVE = 'N', ");
		query.append(" phone.LAST_UPDATE_USER = ?, ");
		query.append(" phone.LAST_UPDATE_DATE = ? ");
		query.append(" where phone.USER_PROFILE_PHONE_ID = ? ");
		return query.toString();
	}
}
