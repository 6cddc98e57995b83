/*
 * Loads every row of the phone type lookup table as JalretraCorePhoneType objects, each with a
 * JalretraCoreAuditTrail for its active flag and its create and update details. The column list
 * and the select built from it are fixed once at class load. getAllPhoneTypes runs that select on
 * the connection passed to the constructor and turns each row into an object through setColumns.
 */
package com.jalretra.cas.user.profile.dao;

import com.jalretra.cas.common.dao.BaseDAO;
import com.jalretra.cas.user.profile.model.JalretraCoreAuditTrail;
import com.jalretra.cas.user.profile.model.JalretraCorePhoneType;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

public class JalretraCorePhoneTypeDAO extends BaseDAO {

    private static Logger logger = Logger.getLogger(JalretraCorePhoneTypeDAO.class);

    private static final String COLUMNS = getColumns();
    /**
     * Has to follow COLUMNS, since static initializers run top to bottom. If it came first,
     * getAllPhoneTypesQuery would read a COLUMNS that is still null and embed the text null in the
     * query.
     */
    private static final String GET_ALL_PHONE_TYPES_QUERY = getAllPhoneTypesQuery();

    public JalretraCorePhoneTypeDAO(Connection conn) {
        super(conn);
    }

    /**
     * Returns null when no phone types exist, so callers must check for null rather than for an
     * empty list. The statement and result set are closed here, but the connection is left open.
     */
    public List getAllPhoneTypes() throws UserProfileDAOException {
        PreparedStatement pstmt = null;
        ResultSet rs = null;

        List allPhoneTypes = new ArrayList();

        try {
            pstmt = conn.prepareStatement(GET_ALL_PHONE_TYPES_QUERY);
            rs = pstmt.executeQuery();
            while (rs.next()) {
                allPhoneTypes.add(setColumns(rs));
            }
        } catch (Exception e) {
            logger.error("Unable to retrieve the phone types in user profile!", e);
            throw new UserProfileDAOException("Unable to retrieve the phone types in user profile!", e);
        } finally {
            // When prepareStatement threw, both rs and pstmt are null; the close failures are
            // ignored so that the wrapped UserProfileDAOException is what the caller receives.
            try {
                rs.close();
            } catch (Exception ignore) {
            }
            try {
                pstmt.close();
            } catch (Exception ignore) {
            }
        }
        return (allPhoneTypes.size() > 0) ? allPhoneTypes : null;
    }

    private static String getColumns() {
        StringBuffer columns = new StringBuffer();
        columns.append(" phone_type.USER_PROFILE_PHONE_TYPE_DESC, ");         //1
        columns.append(" phone_type.USER_PROFILE_PHONE_TYPE_CODE, ");        //2
        columns.append(" phone_type.LAST_UPDATE_USER, ");                    //3
        columns.append(" phone_type.LAST_UPDATE_DATE, ");                    //4
        columns.append(" phone_type.IS_ACTIVE, ");                           //5
        columns.append(" phone_type.CREATE_USER, ");                         //6
        columns.append(" phone_type.CREATE_DATE ");                          //7
        return columns.toString();
    }

    private static JalretraCorePhoneType setColumns(ResultSet rs) throws Exception {
        JalretraCorePhoneType phoneType = new JalretraCorePhoneType();
        // Reads by column name, so the description coming before the code in getColumns does not
        // change which setter gets which value.
        phoneType.setTypeCode(rs.getString("USER_PROFILE_PHONE_TYPE_CODE"));
        phoneType.setDescription(rs.getString("USER_PROFILE_PHONE_TYPE_DESC"));

        JalretraCoreAuditTrail audit = new JalretraCoreAuditTrail();
        // An IS_ACTIVE of Y or y sets active to true; every other value, SQL NULL included, sets
        // it to false.
        audit.setActive(("Y".equalsIgnoreCase(rs.getString("IS_ACTIVE"))) ? true : false);
        audit.setCreateUser(rs.getString("CREATE_USER"));
        audit.setCreateTime(rs.getTimestamp("CREATE_DATE"));
        audit.setUpdateUser(rs.getString("LAST_UPDATE_USER"));
        audit.setUpdateTime(rs.getTimestamp("LAST_UPDATE_DATE"));

        phoneType.setAudit(audit);
        return phoneType;
    }

    private static String getAllPhoneTypesQuery() {
        StringBuffer query = new StringBuffer();
        query.append(" select ");
        query.append(COLUMNS);
        // Selects the whole table with no filter or ordering, so inactive phone types come back as
        // well, in database order.
        query.append(" from CAS_USER_PROFILE_PHONE_TYPE_MZ phone_type ");
        return query.toString();
    }
}
