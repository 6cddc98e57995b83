/*
 * Reads and writes the rows of CAS_USER_PROFILE_ADDRESS_MT for one user profile over the JDBC
 * connection passed to the constructor. The SQL texts are built once in static initializers from a
 * shared column list, and setColumns turns each selected row into an address with its type and
 * audit trail. An insert takes its key from an Oracle sequence and then reads that key back with
 * currval, so the two statements must run in that order on the same connection. Deleting only
 * marks a row inactive, and every failure is logged and rethrown as UserProfileDAOException.
 */
package com.jalretra.cas.user.profile.dao;

import com.jalretra.cas.common.dao.BaseDAO;
import com.jalretra.cas.user.profile.biz.JalretraCoreAddressTypeBiz;
import com.jalretra.cas.user.profile.model.JalretraCoreAddress;
import com.jalretra.cas.user.profile.model.JalretraCoreAddressType;
import com.jalretra.cas.user.profile.model.JalretraCoreAuditTrail;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

public class JalretraCoreUserAddressDAO extends BaseDAO {

    private static Logger logger = Logger.getLogger(JalretraCoreUserAddressDAO.class);

    /**
     * Must stay declared above the query fields: static fields initialize in textual order and the
     * builders below append COLUMNS, so moving it down would put the word null into each
     * statement.
     */
    private static final String COLUMNS = getColumns();
    private static final String GET_USER_ADDRESSES_BY_USER_PROFILE_ID_QUERY = getUserAddressesByUserProfileIdQuery();
    private static final String GET_USER_ADDRESSES_BY_USER_PROFILE_ID_AND_TYPE_QUERY = getUserAddressesByUserProfileIdAndTypeQuery();
    /**
     * Seventeen columns paired with the sequence's nextval plus sixteen placeholders, filled in
     * that same order by insertUserAddress.
     */
    private static final String INSERT_USER_ADDRESS = getInsertUserAddressSql();
    private static final String GET_INSERTED_ID_QUERY = getInsertedAddressIdSql();
    private static final String UPDATE_USER_ADDRESS = getUpdateUserAddressSql();
    private static final String DELETE_USER_ADDRESS = getDeleteAddressSql();

    /**
     * The DAO never opens or closes this connection; it only prepares statements on it and closes
     * those.
     */
    public JalretraCoreUserAddressDAO(Connection conn) {
        super(conn);
    }

    /**
     * Returns every address row of the profile, inactive ones included, since the query does not
     * filter IS_ACTIVE; no match yields an empty list, not null.
     */
    public List getUserAddresses(int profileId)
            throws UserProfileDAOException {
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        List addresses = null;
        try {
            pstmt = conn.prepareStatement(GET_USER_ADDRESSES_BY_USER_PROFILE_ID_QUERY);
            pstmt.setInt(1, profileId);
            rs = pstmt.executeQuery();

            addresses = new ArrayList();
            while (rs.next()) {
                addresses.add(setColumns(rs));
            }
        } catch (Exception e) {
            logger.error("Unable to retrieve the user addresses!", e);
            throw new UserProfileDAOException("Unable to retrieve the user addresses!", e);
        } finally {
            // If prepareStatement or executeQuery failed, rs (and maybe pstmt) is still null, and
            // the NullPointerException from close is swallowed here just like a close failure.
            try {
                rs.close();
            } catch (Exception ignore) {
            }
            try {
                pstmt.close();
            } catch (Exception ignore) {
            }
        }

        return addresses;
    }

    /**
     * Same as the one-argument form but narrowed to one type code; a null type makes getTypeCode
     * throw, which ends up wrapped in UserProfileDAOException like any SQL error.
     */
    public List getUserAddresses(int profileId, JalretraCoreAddressType addressTypeCode)
            throws UserProfileDAOException {
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        List addresses = null;
        try {
            pstmt = conn.prepareStatement(GET_USER_ADDRESSES_BY_USER_PROFILE_ID_AND_TYPE_QUERY);
            pstmt.setInt(1, profileId);
            pstmt.setString(2, addressTypeCode.getTypeCode());
            rs = pstmt.executeQuery();

            addresses = new ArrayList();
            while (rs.next()) {
                addresses.add(setColumns(rs));
            }
        } catch (Exception e) {
            logger.error("Unable to retrieve the user addresses!", e);
            throw new UserProfileDAOException("Unable to retrieve the user addresses!", e);
        } finally {
            try {
                rs.close();
            } catch (Exception ignore) {
            }
            try {
                pstmt.close();
            } catch (Exception ignore) {
            }
        }

        return addresses;
    }


    /**
     * Stores a new row for the given profile and writes the generated key back into address; the
     * audit create and update times must be non-null, since getTime on null throws and aborts the
     * insert.
     */
    public void insertUserAddress(JalretraCoreAddress address, int userProfileId)
            throws UserProfileDAOException {
        PreparedStatement pstmt = null;
        ResultSet rs = null;

        try {
            pstmt = conn.prepareStatement(INSERT_USER_ADDRESS);
            // col counts parameter positions so each setter lands on the next placeholder; the
            // order must match COLUMNS after its first entry, e.g. position 1 is USER_PROFILE_ID
            // and position 16 is LAST_UPDATE_DATE.
            int col = 1;

            // Insert record
            pstmt.setInt(col++, userProfileId);
            pstmt.setString(col++, address.getAddressType().getTypeCode());
            pstmt.setString(col++, address.getAddressLine1());
            pstmt.setString(col++, address.getAddressLine2());
            pstmt.setString(col++, address.getAddressLine3());
            pstmt.setString(col++, address.getAddressLine4());
            pstmt.setString(col++, address.getAddressLine5());
            pstmt.setString(col++, address.getCityName());
            pstmt.setString(col++, address.getCountryCode());
            pstmt.setString(col++, address.getStateCode());
            pstmt.setString(col++, address.getPostalCode());
            // The active flag is stored as the text Y or N, the same form setColumns reads back.
            pstmt.setString(col++, (address.getAudit().isActive()) ? ("Y") : ("N"));
            pstmt.setString(col++, address.getAudit().getCreateUser());
            pstmt.setTimestamp(col++, new Timestamp(address.getAudit().getCreateTime().getTime()));
            pstmt.setString(col++, address.getAudit().getUpdateUser());
            pstmt.setTimestamp(col++, new Timestamp(address.getAudit().getUpdateTime().getTime()));
            pstmt.executeUpdate();

            // Set the inserted ID
            try {
                // Closed before the variable is reused, otherwise the insert statement would stay
                // open because finally only sees the second statement.
                pstmt.close();
            } catch (Exception ignore) {
            }
            // currval returns the value the preceding nextval produced in this session, so this
            // must follow the insert on the same connection; if no row comes back the address id
            // stays unchanged.
            pstmt = conn.prepareStatement(GET_INSERTED_ID_QUERY);
            rs = pstmt.executeQuery();
            if (rs.next()) {
                address.setAddressId(rs.getInt("USER_PROFILE_ADDRESS_ID"));
            }

        } catch (Exception e) {
            logger.error("Unable to store new address!", e);
            throw new UserProfileDAOException("Unable to store new address!", e);
        } finally {
            try {
                rs.close();
            } catch (Exception ignore) {
            }
            try {
                pstmt.close();
            } catch (Exception ignore) {
            }
        }
    }

    /**
     * Rewrites every mutable field of the row keyed by the address id while the create user and
     * date keep their stored values; if no row has that id, nothing changes and no error is
     * raised.
     */
    public void updateUserAddress(JalretraCoreAddress address)
            throws UserProfileDAOException {
        PreparedStatement pstmt = null;

        try {
            pstmt = conn.prepareStatement(UPDATE_USER_ADDRESS);
            int col = 1;

            pstmt.setString(col++, address.getAddressType().getTypeCode());
            pstmt.setString(col++, address.getAddressLine1());
            pstmt.setString(col++, address.getAddressLine2());
            pstmt.setString(col++, address.getAddressLine3());
            pstmt.setString(col++, address.getAddressLine4());
            pstmt.setString(col++, address.getAddressLine5());
            pstmt.setString(col++, address.getCityName());
            pstmt.setString(col++, address.getCountryCode());
            pstmt.setString(col++, address.getStateCode());
            pstmt.setString(col++, address.getPostalCode());
            pstmt.setString(col++, (address.getAudit().isActive()) ? ("Y") : ("N"));
            pstmt.setString(col++, address.getAudit().getUpdateUser());
            pstmt.setTimestamp(col++, new Timestamp(address.getAudit().getUpdateTime().getTime()));
            // The fourteenth placeholder is the where-clause key, coming after the thirteen set
            // values.
            pstmt.setInt(col++, address.getAddressId());
            pstmt.executeUpdate();
        } catch (Exception e) {
            logger.error("Unable to update address!", e);
            throw new UserProfileDAOException("Unable to update address!", e);
        } finally {
            try {
                pstmt.close();
            } catch (Exception ignore) {
            }
        }
    }

    /**
     * A soft delete: the row stays and only IS_ACTIVE becomes N with new audit values, so the read
     * methods still return it with active false.
     */
    public void deleteUserAddress(JalretraCoreAddress address)
            throws UserProfileDAOException {
        PreparedStatement pstmt = null;

        try {
            pstmt = conn.prepareStatement(DELETE_USER_ADDRESS);
            pstmt.setString(1, address.getAudit().getUpdateUser());
            pstmt.setTimestamp(2, new Timestamp(address.getAudit().getUpdateTime().getTime()));
            pstmt.setInt(3, address.getAddressId());
            pstmt.executeUpdate();
        } catch (Exception e) {
            logger.error("Unable to delete address!", e);
            throw new UserProfileDAOException("Unable to delete address!", e);
        } finally {
            try {
                pstmt.close();
            } catch (Exception ignore) {
            }
        }
    }

    /**
     * COLUMNS
     */
    private static String getColumns() {
        // Shared by both selects and the insert; the insert fills it by position, so adding or
        // reordering a column needs matching changes to the insert placeholders and the setter
        // order.
        StringBuffer columns = new StringBuffer();
        columns.append(" address.USER_PROFILE_ADDRESS_ID, ");
        columns.append(" address.USER_PROFILE_ID, ");
        columns.append(" address.USER_PROFILE_ADR_TYPE_CODE, ");
        columns.append(" address.ADDRESS_LINE_1, ");
        columns.append(" address.ADDRESS_LINE_2, ");
        columns.append(" address.ADDRESS_LINE_3, ");
        columns.append(" address.ADDRESS_LINE_4, ");
        columns.append(" address.ADDRESS_LINE_5, ");
        columns.append(" address.CITY_NAME, ");
        columns.append(" address.COUNTRY_CODE, ");
        columns.append(" address.STATE_CODE, ");
        columns.append(" address.POSTAL_CODE, ");
        columns.append(" address.IS_ACTIVE, ");
        columns.append(" address.CREATE_USER, ");
        columns.append(" address.CREATE_DATE, ");
        columns.append(" address.LAST_UPDATE_USER, ");
        columns.append(" address.LAST_UPDATE_DATE ");
        return columns.toString();
    }

    /**
     * Maps the current row by column label, so it relies on the names in COLUMNS; a fresh
     * JalretraCoreAddressTypeBiz is built per row to turn the stored type code into an address
     * type.
     */
    private static JalretraCoreAddress setColumns(ResultSet rs)
            throws Exception {
        JalretraCoreAddress address = new JalretraCoreAddress();
        address.setAddressId(rs.getInt("USER_PROFILE_ADDRESS_ID"));
        address.setAddressLine1(rs.getString("ADDRESS_LINE_1"));
        address.setAddressLine2(rs.getString("ADDRESS_LINE_2"));
        address.setAddressLine3(rs.getString("ADDRESS_LINE_3"));
        address.setAddressLine4(rs.getString("ADDRESS_LINE_4"));
        address.setAddressLine5(rs.getString("ADDRESS_LINE_5"));
        address.setCityName(rs.getString("CITY_NAME"));
        address.setCountryCode(rs.getString("COUNTRY_CODE"));
        address.setStateCode(rs.getString("STATE_CODE"));
        address.setPostalCode(rs.getString("POSTAL_CODE"));
        JalretraCoreAddressTypeBiz adrTypeHelper = new JalretraCoreAddressTypeBiz();
        JalretraCoreAddressType adrType = adrTypeHelper.getAddressType(rs.getString("USER_PROFILE_ADR_TYPE_CODE"));
        address.setAddressType(adrType);

        JalretraCoreAuditTrail audit = new JalretraCoreAuditTrail();
        // Only Y in either case counts as active; N, null or any other value gives false.
        audit.setActive("Y".equalsIgnoreCase(rs.getString("IS_ACTIVE")));
        audit.setCreateUser(rs.getString("CREATE_USER"));
        audit.setCreateTime(rs.getTimestamp("CREATE_DATE"));
        audit.setUpdateUser(rs.getString("LAST_UPDATE_USER"));
        audit.setUpdateTime(rs.getTimestamp("LAST_UPDATE_DATE"));
        address.setAudit(audit);

        return address;
    }

    /**
     * QUERIES
     */
    private static String getUserAddressesByUserProfileIdQuery() {
        // Each fragment carries leading and trailing spaces so keywords stay apart once the pieces
        // are joined.
        StringBuffer query = new StringBuffer();
        query.append(" select ");
        query.append(COLUMNS);
        query.append(" from CAS_USER_PROFILE_ADDRESS_MT address ");
        query.append(" where address.USER_PROFILE_ID = ? ");
        return query.toString();
    }

    private static String getUserAddressesByUserProfileIdAndTypeQuery() {
        StringBuffer query = new StringBuffer();
        query.append(" select ");
        query.append(COLUMNS);
        query.append(" from CAS_USER_PROFILE_ADDRESS_MT address ");
        query.append(" where address.USER_PROFILE_ID = ? ");
        // The second placeholder takes the type code, compared as an exact string.
        query.append(" and address.USER_PROFILE_ADR_TYPE_CODE = ? ");
        return query.toString();
    }

    private static String getInsertUserAddressSql() {
        StringBuffer query = new StringBuffer();
        query.append(" insert into CAS_USER_PROFILE_ADDRESS_MT address ( ");
        query.append(COLUMNS);
        query.append(" ) values ( ");
        query.append(" CAS_USER_PROFILE_ADR_MT_SEQ.nextval, ?, ?, ?, ?, ");
        query.append(" ?, ?, ?, ?, ?, ");
        query.append(" ?, ?, ?, ?, ?, ");
        query.append(" ?, ? ");
        query.append(" ) ");
        return query.toString();
    }

    private static String getInsertedAddressIdSql() {
        StringBuffer query = new StringBuffer();
        // The alias lets insertUserAddress read the key under the same column name setColumns
        // uses.
        query.append("select CAS_USER_PROFILE_ADR_MT_SEQ.currval as USER_PROFILE_ADDRESS_ID from dual");
        return query.toString();
    }

    private static String getUpdateUserAddressSql() {
        StringBuffer query = new StringBuffer();
        query.append(" update CAS_USER_PROFILE_ADDRESS_MT address set ");
        query.append(" address.USER_PROFILE_ADR_TYPE_CODE = ?, ");
        query.append(" address.ADDRESS_LINE_1 = ?, ");
        query.append(" address.ADDRESS_LINE_2 = ?, ");
        query.append(" address.ADDRESS_LINE_3 = ?, ");
        query.append(" address.ADDRESS_LINE_4 = ?, ");
        query.append(" address.ADDRESS_LINE_5 = ?, ");
        query.append(" address.CITY_NAME = ?, ");
        query.append(" address.COUNTRY_CODE = ?, ");
        query.append(" address.STATE_CODE = ?, ");
        query.append(" address.POSTAL_CODE = ?, ");
        query.append(" address.IS_ACTIVE = ?, ");
        query.append(" address.LAST_UPDATE_USER = ?, ");
        query.append(" address.LAST_UPDATE_DATE = ? ");
        query.append(" where address.USER_PROFILE_ADDRESS_ID = ? ");
        return query.toString();
    }

    private static String getDeleteAddressSql() {
        StringBuffer query = new StringBuffer();
        query.append(" update CAS_USER_PROFILE_ADDRESS_MT address set ");
        // IS_ACTIVE is fixed in the SQL, so only three placeholders remain: update user, update
        // date and address id.
        query.append(" address.IS_ACTIVE = 'N', ");
        query.append(" address.LAST_UPDATE_USER = ?, ");
        query.append(" address.LAST_UPDATE_DATE = ? ");
        query.append(" where address.USER_PROFILE_ADDRESS_ID = ? ");
        return query.toString();
    }
}
