/*
 * Loads every row of the profile state lookup table as JalretraCoreStateType objects, each holding
 * a JalretraCoreAuditTrail with its active flag and its create and update details. The column list
 * and query are assembled once at class load. getAllProfileStateTypes executes the query on the
 * connection supplied to the constructor and converts each row with setColumns.
 */
package com.jalretra.cas.user.profile.dao;

import com.jalretra.cas.common.dao.BaseDAO;
import com.jalretra.cas.user.profile.model.JalretraCoreAuditTrail;
import com.jalretra.cas.user.profile.model.JalretraCoreStateType;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

public class JalretraCoreStateTypeDAO extends BaseDAO {

    private static Logger logger = Logger.getLogger(JalretraCoreStateTypeDAO.class);

    private static final String COLUMNS = getColumns();
    /**
     * Depends on COLUMNS being initialized above it, because static fields are set in source
     * order. With the lines swapped, the query would be built while COLUMNS is still null and
     * would contain the text null.
     */
    private static final String GET_ALL_STATE_TYPES_QUERY = getAllStateTypesQuery();

    public JalretraCoreStateTypeDAO(Connection conn) {
        super(conn);
    }

    /**
     * Gives null instead of an empty list when the table is empty. The method closes its statement
     * and result set but never the connection, which stays with its owner.
     */
    public List getAllProfileStateTypes() throws UserProfileDAOException {
        PreparedStatement pstmt = null;
        ResultSet rs = null;

        List allStateTypes = new ArrayList();

        try {
            pstmt = conn.prepareStatement(GET_ALL_STATE_TYPES_QUERY);
            rs = pstmt.executeQuery();
            while (rs.next()) {
                allStateTypes.add(setColumns(rs));
            }
        } catch (Exception e) {
            logger.error("Unable to retrieve the profile state types in user profile!", e);
            throw new UserProfileDAOException("Unable to retrieve the profile state types in user profile!", e);
        } finally {
            // If the statement could not be prepared, rs and pstmt remain null; the close errors
            // are dropped so the UserProfileDAOException raised in the catch is what propagates.
            try {
                rs.close();
            } catch (Exception ignore) {
            }
            try {
                pstmt.close();
            } catch (Exception ignore) {
            }
        }
        return (allStateTypes.size() > 0) ? allStateTypes : null;
    }

    private static String getColumns() {
        StringBuffer columns = new StringBuffer();
        columns.append(" state_type.USER_PROFILE_STATE_DESC, ");        //1
        columns.append(" state_type.USER_PROFILE_STATE_CODE, ");        //2
        columns.append(" state_type.LAST_UPDATE_USER, ");               //3
        columns.append(" state_type.LAST_UPDATE_DATE, ");                //4
        columns.append(" state_type.IS_ACTIVE, ");                       //5
        columns.append(" state_type.CREATE_USER, ");                     //6
        columns.append(" state_type.CREATE_DATE ");                      //7
        return columns.toString();
    }

    private static JalretraCoreStateType setColumns(ResultSet rs) throws Exception {
        JalretraCoreStateType stateType = new JalretraCoreStateType();
        // Columns are fetched by name, so their order in getColumns does not affect which field
        // receives which value.
        stateType.setTypeCode(rs.getString("USER_PROFILE_STATE_CODE"));
        stateType.setDescription(rs.getString("USER_PROFILE_STATE_DESC"));

        JalretraCoreAuditTrail audit = new JalretraCoreAuditTrail();
        // Y or y marks the state as active; any other value, including SQL NULL, marks it
        // inactive.
        audit.setActive(("Y".equalsIgnoreCase(rs.getString("IS_ACTIVE"))) ? true : false);
        audit.setCreateUser(rs.getString("CREATE_USER"));
        audit.setCreateTime(rs.getTimestamp("CREATE_DATE"));
        audit.setUpdateUser(rs.getString("LAST_UPDATE_USER"));
        audit.setUpdateTime(rs.getTimestamp("LAST_UPDATE_DATE"));

        stateType.setAudit(audit);
        return stateType;
    }

    private static String getAllStateTypesQuery() {
        StringBuffer query = new StringBuffer();
        query.append(" select ");
        query.append(COLUMNS);
        // Has no where or order by clause, so inactive states are included and the row order is
        // whatever the database returns.
        query.append(" from CAS_USER_PROFILE_STATE_MZ state_type ");
        return query.toString();
    }
}
