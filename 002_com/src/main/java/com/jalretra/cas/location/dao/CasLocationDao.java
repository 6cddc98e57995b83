/*
 * Runs three single-parameter JDBC lookups on a connection supplied by the caller: an SPLC value
 * by port code, up to ten Canadian city and province pairs by name prefix, and a substitute code
 * for a Mexican subdivision. Each method prepares its statement, reads every row, and closes the
 * result set and statement in finally through the inherited close. Any exception is logged and
 * rethrown wrapped in LocationFailedException. The DAO does not close the connection itself, so
 * the caller owns it.
 */
package com.jalretra.cas.location.dao;

import com.jalretra.cas.common.dao.BaseDAO;
import com.jalretra.cas.location.exception.LocationFailedException;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;

import org.apache.log4j.Logger;

public class CasLocationDao extends BaseDAO {

    private static Logger LOGGER = Logger.getLogger(CasLocationDao.class);

    private static String SPLC_GET_QUERY = "select SPLC from CAS_SPLC_MZ where PORT_CD = ?";
    private static String GET_CA_CITY_QUERY_ACTIVE = "select distinct city,PROVINCE_ABBR from " + "CAS_POSTAL_CA_MZ where is_active = 'Y' AND city like ?";
    private static String MX_SUB_GET_QUERY = "select TRANSCORE_CODE from CAS_MX_SUBDIV_MZ where SUBDIV_CODE = ?";

    // Same as the active query, but without the is_active filter
    private static String GET_CA_CITY_QUERY_ALL = "select distinct city,PROVINCE_ABBR from " + "CAS_POSTAL_CA_MZ where city like ?";

    /**
     * Set once by the constructor and shared by every method; it must be open before any lookup is
     * called.
     */
    public Connection conn = null;

    public CasLocationDao(Connection conn) {
        this.conn = conn;
    }

    /**
     * The loop keeps the last row's value, so several rows return the last one, and no row returns
     * 0.0.
     */
    public double getSplcForPortCd(String m_dataSrc, String portCd) throws LocationFailedException {
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        double splc = 0.0;

        try {
            pstmt = conn.prepareStatement(SPLC_GET_QUERY);
            pstmt.setString(1, portCd);

            rs = pstmt.executeQuery();

            while (rs.next()) {
                splc = rs.getDouble("SPLC");
            }
        } catch (SQLException e) {
            LOGGER.error("Could not find SPLC for a Port " + portCd, e);
            throw new LocationFailedException("Could not find SPLC for a Port " + portCd, e);
        } catch (Exception e) {
            LOGGER.error("Could not find SPLC for a Port " + portCd, e);
            throw new LocationFailedException("Could not find SPLC for a Port " + portCd, e);
        } finally {
            close(rs);
            close(pstmt);
        }
        return splc;
    }

    /**
     * isAll true searches every row, and false only rows marked is_active = 'Y'.
     */
    public ArrayList getPossibleCityForCanada(String cityCode, boolean isAll) throws LocationFailedException {

        ArrayList results = new ArrayList();

        PreparedStatement pstmt = null;
        ResultSet rs = null;

        String cityCd = null;
        String stateAbbr = null;

        try {
            String sqlQuery = isAll ? GET_CA_CITY_QUERY_ALL : GET_CA_CITY_QUERY_ACTIVE;
            // The rownum filter is applied before DISTINCT, so at most ten rows are read, and
            // duplicates can leave fewer than ten distinct pairs.
            pstmt = conn.prepareStatement(sqlQuery + " AND rownum<11 ");
            // Prefix match: TOR becomes TOR%. Any % or _ in the input also act as wildcards.
            pstmt.setString(1, cityCode + "%");
            rs = pstmt.executeQuery();

            while (rs.next()) {
                cityCd = rs.getString("city");
                stateAbbr = rs.getString("province_abbr");
                // Each row becomes a map with the keys "city" and "stateAbbr", in query order.
                HashMap map = new HashMap();
                map.put("city", cityCd);
                map.put("stateAbbr", stateAbbr);
                results.add(map);

            }
        } catch (SQLException e) {
            LOGGER.error("Could not find SPLC for a Port " + cityCode, e);
            throw new LocationFailedException("Could not find SPLC for a Port " + cityCode, e);
        } catch (Exception e) {
            LOGGER.error("Could not find SPLC for a Port " + cityCode, e);
            throw new LocationFailedException("Could not find SPLC for a Port " + cityCode, e);
        } finally {
            close(rs);
            close(pstmt);
        }

        return results;
    }

    /**
     * Returns the last TRANSCORE_CODE found, or null when the subdivision code has no row.
     */
    public String getSubMXStateCode(String stateCode) throws LocationFailedException {
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        String stateCd = null;

        try {
            pstmt = conn.prepareStatement(MX_SUB_GET_QUERY);
            pstmt.setString(1, stateCode);

            rs = pstmt.executeQuery();

            while (rs.next()) {
                stateCd = rs.getString("TRANSCORE_CODE");
            }
        } catch (SQLException e) {
            LOGGER.error("Could not find substituted Mexico state code for " + stateCode, e);
            throw new LocationFailedException("Could not find substituted Mexico state code for " + stateCode, e);
        } catch (Exception e) {
            LOGGER.error("Could not find substituted Mexico state code for " + stateCode, e);
            throw new LocationFailedException("Could not find substituted Mexico state code for " + stateCode, e);
        } finally {
            close(rs);
            close(pstmt);
        }
        return stateCd;
    }

}
