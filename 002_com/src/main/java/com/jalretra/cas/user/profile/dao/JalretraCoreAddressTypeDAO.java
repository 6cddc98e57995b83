/*
 * Loads every row of the address type lookup table as JalretraCoreAddressType objects. Each object
 * carries a JalretraCoreAuditTrail holding its active flag and its create and update details. The
 * column list and query are built once when the class loads. getAllAddressTypes runs that query on
 * the connection given to the constructor and maps each row through setColumns.
 */
package com.jalretra.cas.user.profile.dao;

import com.jalretra.cas.common.dao.BaseDAO;
import com.jalretra.cas.user.profile.model.JalretraCoreAddressType;
import com.jalretra.cas.user.profile.model.JalretraCoreAuditTrail;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

public class JalretraCoreAddressTypeDAO extends BaseDAO {

    private static Logger logger = Logger.getLogger(JalretraCoreAddressTypeDAO.class);

    private static final String COLUMNS = getColumns();
    /**
     * Must stay below COLUMNS, because static fields are set in text order. The query builder
     * reads COLUMNS, which would still be null if this line came first, and the query would then
     * contain the word null.
     */
    private static final String GET_ALL_ADDRESS_TYPES_QUERY = getAllAddressTypesQuery();

    public JalretraCoreAddressTypeDAO(Connection conn) {
        super(conn);
    }

    /**
     * Returns null, not an empty list, when the table has no rows. Only the statement and result
     * set are closed here; the connection stays open for whoever supplied it.
     */
    public List getAllAddressTypes() throws UserProfileDAOException {
        PreparedStatement pstmt = null;
        ResultSet rs = null;

        List allAddressTypes = new ArrayList();

        try {
            pstmt = conn.prepareStatement(GET_ALL_ADDRESS_TYPES_QUERY);
            rs = pstmt.executeQuery();
            while (rs.next()) {
                allAddressTypes.add(setColumns(rs));
            }
        } catch (Exception e) {
            logger.error("Unable to retrieve the address types in user profile!", e);
            throw new UserProfileDAOException("Unable to retrieve the address types in user profile!", e);
        } finally {
            // If prepareStatement failed, rs and pstmt are still null; the exceptions from closing
            // them are swallowed, so the UserProfileDAOException from the catch is the one that
            // surfaces.
            try {
                rs.close();
            } catch (Exception ignore) {
            }
            try {
                pstmt.close();
            } catch (Exception ignore) {
            }
        }
        return (allAddressTypes.size() > 0) ? allAddressTypes : null;
    }

    private static String getColumns() {
        StringBuffer columns = new StringBuffer();
        columns.append(" adr_type.USER_PROFILE_ADR_TYPE_CODE, ");        //1
        columns.append(" adr_type.USER_PROFILE_ADR_TYPE_DESC, ");        //2
        columns.append(" adr_type.IS_ACTIVE, ");                         //3
        columns.append(" adr_type.CREATE_USER, ");                       //4
        columns.append(" adr_type.CREATE_DATE, ");                       //5
        columns.append(" adr_type.LAST_UPDATE_USER, ");                  //6
        columns.append(" adr_type.LAST_UPDATE_DATE "); //7
        return columns.toString();
    }

    private static JalretraCoreAddressType setColumns(ResultSet rs) throws Exception {
        JalretraCoreAddressType adrType = new JalretraCoreAddressType();
        // Values are read by column name, so the order of columns in getColumns has no effect on
        // this mapping.
        adrType.setTypeCode(rs.getString("USER_PROFILE_ADR_TYPE_CODE"));
        adrType.setDescription(rs.getString("USER_PROFILE_ADR_TYPE_DESC"));

        JalretraCoreAuditTrail audit = new JalretraCoreAuditTrail();
        // A value of Y or y gives true; N, any other text or SQL NULL gives false.
        audit.setActive(("Y".equalsIgnoreCase(rs.getString("IS_ACTIVE"))) ? true : false);
        audit.setCreateUser(rs.getString("CREATE_USER"));
        audit.setCreateTime(rs.getTimestamp("CREATE_DATE"));
        audit.setUpdateUser(rs.getString("LAST_UPDATE_USER"));
        audit.setUpdateTime(rs.getTimestamp("LAST_UPDATE_DATE"));

        adrType.setAudit(audit);
        return adrType;
    }

    private static String getAllAddressTypesQuery() {
        StringBuffer query = new StringBuffer();
        query.append(" select ");
        query.append(COLUMNS);
        // Has no where or order by clause, so inactive types are returned too, in whatever order
        // the database yields.
        query.append(" from CAS_USER_PROFILE_ADR_TYPE_MZ adr_type ");
        return query.toString();
    }
}
