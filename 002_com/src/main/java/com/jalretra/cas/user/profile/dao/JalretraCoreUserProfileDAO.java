/*
 * Reads and writes rows of the CAS_USER_PROFILE_MT table through the JDBC connection given to the
 * constructor, mapping each row to and from a JalretraCoreUserProfile with its state type and
 * audit trail. The SQL text is built once in static initializers. COLUMNS comes first and is
 * spliced into every select and into the insert, so all queries share the same fifteen-column list
 * that setColumns reads back by name. Each public method prepares its own statement, closes it and
 * any result set in a finally block, and logs and wraps any failure in UserProfileDAOException.
 * Deletion only marks a row inactive, and no method commits or closes the connection.
 */
package com.jalretra.cas.user.profile.dao;

import com.jalretra.cas.common.dao.BaseDAO;
import com.jalretra.cas.user.profile.biz.JalretraCoreStateTypeBiz;
import com.jalretra.cas.user.profile.model.JalretraCoreAuditTrail;
import com.jalretra.cas.user.profile.model.JalretraCoreStateType;
import com.jalretra.cas.user.profile.model.JalretraCoreUserProfile;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * DAO layer to manage user profiles.
 */
public class JalretraCoreUserProfileDAO extends BaseDAO {

	/**
	 * Get the class logger
	 */
	private static Logger logger = Logger.getLogger(JalretraCoreUserProfileDAO.class);

	/**
	 * This must stay the first of these constants. Static fields initialize in textual order, and
	 * the query builders below append COLUMNS, so moving it lower would splice the text "null"
	 * into each query.
	 */
	private final static String COLUMNS = getColumns();
	private final static String GET_ALL_USER_PROFILES_QUERY = getAllUserProfilesQuery();
	private final static String GET_USER_PROFILE_BY_USERNAME_QUERY = getUserProfileByUsernameQuery();
	private final static String GET_USER_PROFILE_BY_EMAIL_QUERY = getUserProfileByEmailQuery();
	private final static String GET_USER_PROFILE_BY_USER_PROFILE_ID_QUERY = getUserProfileByUserProfileIdQuery();
	private final static String INSERT_USER_PROFILE = getInsertUserProfile();
	/**
	 * This is read right after the insert on the same connection, because an Oracle sequence's
	 * currval holds the value that this session last took with nextval.
	 */
	private final static String GET_INSERTED_PROFILE_ID = getInsertedProfileId();
	private final static String UPDATE_USER_PROFILE = getUpdateUserProfile();
	private final static String DELETE_USER_PROFILE = getDeleteUserProfile();

	/**
	 * Constructor
	 *
	 * @param conn
	 */
	public JalretraCoreUserProfileDAO(Connection conn) {
		// The methods below use the inherited conn and never commit or close it, so transaction
		// boundaries and cleanup belong to the caller.
		super(conn);
	}

	/**
	 * Get all user profiles.
	 *
	 * @return List of all user profiles
	 * @throws UserProfileDAOException
	 */
	public List getAllUserProfiles() throws UserProfileDAOException {
		PreparedStatement pstmt = null;
		ResultSet rs = null;

		try {
			pstmt = conn.prepareStatement(GET_ALL_USER_PROFILES_QUERY);
			rs = pstmt.executeQuery();

			// Rows arrive ordered by user name, and an empty table yields an empty list rather
			// than null.
			List userProfiles = new ArrayList();
			while (rs.next()) {
			    JalretraCoreUserProfile userProfile = setColumns(rs);
				userProfiles.add(userProfile);
			}

			return userProfiles;
		}
		catch (Exception e) {
			logger.error("Unable to retrieve all user profiles!", e);
			throw new UserProfileDAOException("Unable to retrieve all user profiles!", e);
		}
		finally {
			// Each close has its own try, so a failing or still-null result set cannot stop the
			// statement from being closed. Errors raised while closing are swallowed.
			try { rs.close(); } catch (Exception ignore) { }
			try { pstmt.close(); } catch (Exception ignore) { }
		}
	}

	/**
	 * Get User Profile for username.
	 *
	 * @param username
	 * @return User's profile
	 * @throws UserProfileDAOException
	 */
	public JalretraCoreUserProfile getUserProfile(String username) throws UserProfileDAOException {
		PreparedStatement pstmt = null;
		ResultSet rs = null;

		try {
			pstmt = conn.prepareStatement(GET_USER_PROFILE_BY_USERNAME_QUERY);
			pstmt.setString(1, username);
			rs = pstmt.executeQuery();

			// Only the first row is mapped, so if several rows share the user name the rest are
			// ignored. No match returns null.
			if (rs.next()) {
				JalretraCoreUserProfile userProfile = setColumns(rs);
				return userProfile;
			}

			return null;
		}
		catch (Exception e) {
			logger.error("Unable to retrieve the user profile!", e);
			throw new UserProfileDAOException("Unable to retrieve the user profile!", e);
		}
		finally {
			try { rs.close(); } catch (Exception ignore) { }
			try { pstmt.close(); } catch (Exception ignore) { }
		}
	}

	/**
	 * Get User Profiles for email address.
	 *
	 * @param emailAddress
	 * @return List of user profiles for email address.
	 * @throws UserProfileDAOException
	 */
	public List getUserProfileByEmail(String emailAddress) throws UserProfileDAOException {
		PreparedStatement pstmt = null;
		ResultSet rs = null;

		// The list is created before the try, so an address with no match returns an empty list.
		// Several profiles may share one address, and all of them are returned.
		List profiles = new ArrayList();

		try {
			pstmt = conn.prepareStatement(GET_USER_PROFILE_BY_EMAIL_QUERY);
			pstmt.setString(1, emailAddress);
			rs = pstmt.executeQuery();

			while (rs.next()) {
				JalretraCoreUserProfile userProfile = setColumns(rs);
				profiles.add(userProfile);
			}
		}
		catch (Exception e) {
			logger.error("Unable to retrieve the user profile!", e);
			throw new UserProfileDAOException("Unable to retrieve the user profile!", e);
		}
		finally {
			try { rs.close(); } catch (Exception ignore) { }
			try { pstmt.close(); } catch (Exception ignore) { }
		}

		return profiles;
	}

	/**
	 * Get User Profile for user profile id
	 *
	 * @param userProfileId
	 * @return User's profile
	 * @throws UserProfileDAOException
	 */
	public JalretraCoreUserProfile getUserProfile(int userProfileId) throws UserProfileDAOException {
		PreparedStatement pstmt = null;
		ResultSet rs = null;

		try {
			pstmt = conn.prepareStatement(GET_USER_PROFILE_BY_USER_PROFILE_ID_QUERY);
			pstmt.setInt(1, userProfileId);
			rs = pstmt.executeQuery();

			// An id with no row returns null rather than throwing.
			if (rs.next()) {
				JalretraCoreUserProfile userProfile = setColumns(rs);
				return userProfile;
			}

			return null;
		}
		catch (Exception e) {
			logger.error("Unable to retrieve the user profile!", e);
			throw new UserProfileDAOException("Unable to retrieve the user profile!", e);
		}
		finally {
			try { rs.close(); } catch (Exception ignore) { }
			try { pstmt.close(); } catch (Exception ignore) { }
		}
	}

	/**
	 * Insert new user profile.
	 *
	 * @param profile
	 * @throws UserProfileDAOException
	 */
	public void insertUserProfile(JalretraCoreUserProfile profile) throws UserProfileDAOException {
		PreparedStatement pstmt = null;
		ResultSet rs = null;

		try {
			pstmt = conn.prepareStatement(INSERT_USER_PROFILE);

			// col runs from 1 to 14 in the exact order of the placeholders in INSERT_USER_PROFILE.
			// The id is filled by the sequence inside the SQL, so binding starts at the user name.
			// Swapping two of these lines silently stores values in the wrong columns.
			int col = 1;

			pstmt.setString(col++, profile.getUserName());
			pstmt.setString(col++, profile.getLastName());
			pstmt.setString(col++, profile.getFirstName());
			pstmt.setString(col++, profile.getMiddleName());
			pstmt.setString(col++, profile.getTitle());
			pstmt.setString(col++, profile.getEmailAddress());
			pstmt.setString(col++, profile.getCompanyName());
			// Unlike the update, nothing is checked first. A null state, state date, audit or
			// audit time throws a NullPointerException inside the try, which is logged and wrapped
			// like any SQL error.
			pstmt.setString(col++, profile.getProfileState().getTypeCode());
			pstmt.setTimestamp(col++, new Timestamp(profile.getProfileStateUpdateDate().getTime()));
			// The active flag is stored as the character Y or N, and setColumns reads it back
			// case-insensitively.
			pstmt.setString(col++, ((profile.getAudit().isActive()) ? "Y" : "N"));
			pstmt.setString(col++, profile.getAudit().getCreateUser());
			pstmt.setTimestamp(col++, new Timestamp(profile.getAudit().getCreateTime().getTime()));
			pstmt.setString(col++, profile.getAudit().getUpdateUser());
			pstmt.setTimestamp(col++, new Timestamp(profile.getAudit().getUpdateTime().getTime()));

			pstmt.executeUpdate();

			// The insert statement is closed before pstmt is reused, because the finally block
			// only closes the last statement pstmt holds.
			try { pstmt.close(); } catch (Exception ignore) { }

			// Get the new profile id
			pstmt = conn.prepareStatement(GET_INSERTED_PROFILE_ID);
			rs = pstmt.executeQuery();

			// On success the generated id is written into the caller's object; for example, a
			// sequence value of 42 makes profile.getUserProfileId() return 42. If the query yields
			// no row, the profile keeps whatever id it had.
			if (rs.next()) {
				profile.setUserProfileId(rs.getInt("USER_PROFILE_ID"));
			}
		}
		catch (Exception e) {
			logger.error("Unable to insert new user profile!", e);
			throw new UserProfileDAOException("Unable to insert new user profile!", e);
		}
		finally {
			try { rs.close(); } catch (Exception ignore) { }
			try { pstmt.close(); } catch (Exception ignore) { }
		}
	}

	/**
	 * Update an existing user profile.
	 *
	 * @param profile
	 * @throws UserProfileDAOException
	 */
	public void updateUserProfile(JalretraCoreUserProfile profile) throws UserProfileDAOException {
		// Validation
		if (profile == null) {
			// These checks run before any statement is prepared and throw without logging. Each
			// null that getTypeCode or getTime would dereference below therefore produces a
			// specific message instead of a wrapped NullPointerException.
			throw new UserProfileDAOException("Unable to update an empty profile! {null passed in}");
		}
		if (profile.getProfileState() == null) {
			throw new UserProfileDAOException("Unable to update a profile with an empty state code!");
		}
		if (profile.getProfileStateUpdateDate() == null) {
			throw new UserProfileDAOException("Unable to update a profile with an empty profile state update time!");
		}
		if (profile.getAudit() == null) {
			throw new UserProfileDAOException("Unable to update a profile without an audit trail!");
		}
		if (profile.getAudit().getUpdateTime() == null) {
			throw new UserProfileDAOException("Unable to update a profile without an audit trail!");
		}

		PreparedStatement pstmt = null;

		try {
			pstmt = conn.prepareStatement(UPDATE_USER_PROFILE);

			int col = 1;

			pstmt.setString(col++, profile.getUserName());
			pstmt.setString(col++, profile.getLastName());
			pstmt.setString(col++, profile.getFirstName());
			pstmt.setString(col++, profile.getMiddleName());
			pstmt.setString(col++, profile.getTitle());
			pstmt.setString(col++, profile.getEmailAddress());
			pstmt.setString(col++, profile.getCompanyName());
			pstmt.setString(col++, profile.getProfileState().getTypeCode());
			pstmt.setTimestamp(col++, new Timestamp(profile.getProfileStateUpdateDate().getTime()));
			pstmt.setString(col++, ((profile.getAudit().isActive()) ? "Y" : "N"));
			pstmt.setString(col++, profile.getAudit().getUpdateUser());
			pstmt.setTimestamp(col++, new Timestamp(profile.getAudit().getUpdateTime().getTime()));
			// The thirteenth and last parameter is the where-clause id. Create user and create
			// date are never bound, so an update leaves them as they were inserted.
			pstmt.setInt(col++, profile.getUserProfileId());

			// An id that matches no row updates nothing and raises no error, since the
			// affected-row count is not checked.
			pstmt.executeUpdate();
		}
		catch (Exception e) {
			logger.error("Unable to update user profile!", e);
			throw new UserProfileDAOException("Unable to update user profile!", e);
		}
		finally {
			try { pstmt.close(); } catch (Exception ignore) { }
		}
	}

	/**
	 * Soft deletes a user profile.
	 *
	 * @param profile
	 * @throws UserProfileDAOException
	 */
	public void deleteUserProfile(JalretraCoreUserProfile profile) throws UserProfileDAOException {
		PreparedStatement pstmt = null;

		try {
			pstmt = conn.prepareStatement(DELETE_USER_PROFILE);

			// The three positional parameters follow DELETE_USER_PROFILE: update user, then update
			// time, then id. A null profile, audit or update time fails inside the try and is
			// wrapped. The getters do not filter on IS_ACTIVE, so a deleted row is still returned
			// by them, with active set to false.
			pstmt.setString(1, profile.getAudit().getUpdateUser());
			pstmt.setTimestamp(2, new Timestamp(profile.getAudit().getUpdateTime().getTime()));
			pstmt.setInt(3, profile.getUserProfileId());

			// As with the update, an id that matches no row is silently ignored.
			pstmt.executeUpdate();
		}
		catch (Exception e) {
			logger.error("Unable to delete user profile!", e);
			throw new UserProfileDAOException("Unable to delete user profile!", e);
		}
		finally {
			try { pstmt.close(); } catch (Exception ignore) { }
		}
	}

	/**
	 * Get the columns to be used when querying.
	 *
	 * @return String containing the list of columns to be retrieved when querying.
	 */
	private static String getColumns() {
		StringBuffer columns = new StringBuffer();
		// The trailing numbers give each column's position. The insert's value list depends on
		// this order: position 1 takes the sequence value and positions 2 to 15 take its
		// placeholders.
		columns.append(" user_prof.USER_PROFILE_ID, "); //1
		columns.append(" user_prof.USER_NAME, "); //2
		columns.append(" user_prof.LAST_NAME, "); //3
		columns.append(" user_prof.FIRST_NAME, "); //4
		columns.append(" user_prof.MIDDLE_NAME, "); //5
		columns.append(" user_prof.TITLE, "); //6
		columns.append(" user_prof.EMAIL_ADDRESS, "); //7
		columns.append(" user_prof.COMPANY_NAME, "); //8
		columns.append(" user_prof.USER_PROFILE_STATE_CODE, "); //9
		columns.append(" user_prof.USER_PROFILE_STATE_CODE_UPD_DT, "); //10
		columns.append(" user_prof.IS_ACTIVE, "); //11
		columns.append(" user_prof.CREATE_USER, "); //12
		columns.append(" user_prof.CREATE_DATE, "); //13
		columns.append(" user_prof.LAST_UPDATE_USER, "); //14
		// There is no comma after the last column, so the list can be followed directly by a from
		// clause or a closing parenthesis.
		columns.append(" user_prof.LAST_UPDATE_DATE "); //15
		return columns.toString();
	}

	/**
	 * Helper function to map the columns in the result set to a user profile
	 * object. The columns should be included in the substring retrieved by
	 * calling the JalretraCoreUserProfileDAO.getColumns() method.
	 *
	 * @param rs
	 * @return User profile based on the current row column values
	 * @throws Exception
	 */
	private static JalretraCoreUserProfile setColumns(ResultSet rs) throws Exception {
		JalretraCoreUserProfile user = new JalretraCoreUserProfile();

		// Columns are read by label, not by index. The user_prof alias is not part of the label,
		// so this mapping does not depend on the order of COLUMNS.
		user.setUserProfileId(rs.getInt("USER_PROFILE_ID"));
		user.setUserName(rs.getString("USER_NAME"));
		user.setLastName(rs.getString("LAST_NAME"));
		user.setFirstName(rs.getString("FIRST_NAME"));
		user.setMiddleName(rs.getString("MIDDLE_NAME"));
		user.setTitle(rs.getString("TITLE"));
		user.setEmailAddress(rs.getString("EMAIL_ADDRESS"));
		user.setCompanyName(rs.getString("COMPANY_NAME"));

		// A new helper is created for every row to turn the stored state code into a state type
		// object.
		JalretraCoreStateTypeBiz stateHelper = new JalretraCoreStateTypeBiz();
		JalretraCoreStateType profileState = stateHelper.getStateType(rs.getString("USER_PROFILE_STATE_CODE"));
		user.setProfileState(profileState);

		// getTimestamp returns null for a null column, and that null passes straight into the
		// profile.
		user.setProfileStateUpdateDate(rs.getTimestamp("USER_PROFILE_STATE_CODE_UPD_DT"));

		JalretraCoreAuditTrail audit = new JalretraCoreAuditTrail();
		// Any value other than Y or y, including null, maps to inactive.
		audit.setActive(("Y".equalsIgnoreCase(rs.getString("IS_ACTIVE"))) ? true : false);
		audit.setCreateUser(rs.getString("CREATE_USER"));
		audit.setCreateTime(rs.getTimestamp("CREATE_DATE"));
		audit.setUpdateUser(rs.getString("LAST_UPDATE_USER"));
		audit.setUpdateTime(rs.getTimestamp("LAST_UPDATE_DATE"));
		user.setAudit(audit);

		return user;
	}

	/**
	 * Helper method to build the getAllUserProfiles query.
	 *
	 * @return Query for getAllUserProfiles
	 */
	private static String getAllUserProfilesQuery() {
		StringBuffer query = new StringBuffer();
		query.append(" select ");
		query.append(COLUMNS);
		query.append(" from CAS_USER_PROFILE_MT user_prof ");
		// This ordering is the only one applied, and only getAllUserProfiles uses it.
		query.append(" order by user_prof.USER_NAME ");
		return query.toString();
	}

	/**
	 * Helper method to build the getUserProfile query.
	 *
	 * @return Query for getUserProfile
	 */
	private static String getUserProfileByUsernameQuery() {
		StringBuffer query = new StringBuffer();
		query.append(" select ");
		query.append(COLUMNS);
		query.append(" from CAS_USER_PROFILE_MT user_prof ");
		query.append(" where user_prof.USER_NAME = ? ");
		return query.toString();
	}

	/**
	 * Helper method to build the getUserProfileByEmail query.
	 *
	 * @return Query for getUserProfileByEmail
	 */
	private static String getUserProfileByEmailQuery() {
		StringBuffer query = new StringBuffer();
		query.append(" select ");
		query.append(COLUMNS);
		query.append(" from CAS_USER_PROFILE_MT user_prof ");
		query.append(" where user_prof.EMAIL_ADDRESS = ? ");
		return query.toString();
	}


	/**
	 * Helper method to build the getUserProfile query.
	 *
	 * @return Query for getUserProfile
	 */
	private static String getUserProfileByUserProfileIdQuery() {
		StringBuffer query = new StringBuffer();
		query.append(" select ");
		query.append(COLUMNS);
		query.append(" from CAS_USER_PROFILE_MT user_prof ");
		query.append(" where user_prof.USER_PROFILE_ID = ? ");
		return query.toString();
	}

	/**
	 * Helper method to build the insertUserProfile query.
	 *
	 * @return Query for insertUserProfile
	 */
	private static String getInsertUserProfile() {
		StringBuffer query = new StringBuffer();
		// COLUMNS also serves as the insert's target list, so the fifteen values below line up
		// with it one to one: the sequence's nextval for USER_PROFILE_ID, followed by the 14
		// placeholders bound in insertUserProfile.
		query.append(" insert into CAS_USER_PROFILE_MT user_prof ( ");
		query.append(COLUMNS);
		query.append(" ) values ( ");
		query.append(" CAS_USER_PROFILE_MT_SEQ.nextval, ?, ?, ?, ?, "); //row 1
		query.append(" ?, ?, ?, ?, ?, "); //row 2
		query.append(" ?, ?, ?, ?, ? "); //row 3
		query.append(" ) ");
		return query.toString();
	}

	/**
	 * Helper method to build the query for the id of the profile just inserted.
	 *
	 * @return Query for the inserted profile id
	 */
	private static String getInsertedProfileId() {
		StringBuffer query = new StringBuffer();
		// currval fails in a session that has not yet called nextval, which is why
		// insertUserProfile runs this only after its insert has executed.
		query.append(" select CAS_USER_PROFILE_MT_SEQ.currval as USER_PROFILE_ID from dual ");
		return query.toString();
	}

	/**
	 * Helper method to build the updateUserProfile query.
	 *
	 * @return Query for updateUserProfile
	 */
	private static String getUpdateUserProfile() {
		StringBuffer query = new StringBuffer();
		// The set list is written out rather than built from COLUMNS because the id and the create
		// fields are left out. The 13 placeholders, counting the where clause, are bound in this
		// order by updateUserProfile.
		query.append(" update CAS_USER_PROFILE_MT user_prof set ");
		query.append(" user_prof.USER_NAME = ?, ");
		query.append(" user_prof.LAST_NAME = ?, ");
		query.append(" user_prof.FIRST_NAME = ?, ");
		query.append(" user_prof.MIDDLE_NAME = ?, ");
		query.append(" user_prof.TITLE = ?, ");
		query.append(" user_prof.EMAIL_ADDRESS = ?, ");
		query.append(" user_prof.COMPANY_NAME = ?, ");
		query.append(" user_prof.USER_PROFILE_STATE_CODE = ?, ");
		query.append(" user_prof.USER_PROFILE_STATE_CODE_UPD_DT = ?, ");
		query.append(" user_prof.IS_ACTIVE = ?, ");
		query.append(" user_prof.LAST_UPDATE_USER = ?, ");
		query.append(" user_prof.LAST_UPDATE_DATE = ? ");
		query.append(" where user_prof.USER_PROFILE_ID = ? ");
		return query.toString();
	}

	/**
	 * Helper method to build the deleteUserProfile query.
	 *
	 * @return Query for deleteUserProfile
	 */
	private static String getDeleteUserProfile() {
		StringBuffer query = new StringBuffer();
		query.append(" update CAS_USER_PROFILE_MT user_prof set ");
		// IS_ACTIVE is set as a literal, so deleteUserProfile binds only the three remaining
		// placeholders.
		query.append(" user_prof.IS_ACTIVE = 'N', ");
		query.append(" user_prof.LAST_UPDATE_USER = ?, ");
		query.append(" user_prof.LAST_UPDATE_DATE = ? ");
		query.append(" where user_prof.USER_PROFILE_ID = ? ");
		return query.toString();
	}

}
