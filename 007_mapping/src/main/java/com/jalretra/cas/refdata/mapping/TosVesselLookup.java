/*
 * Reference object that maps a vessel code to a vessel name, read through the Hibernate factory
 * for configFileLocation. queryById fetches a record by code, and getVesselCode finds a code from
 * a name pattern. Each opens a fresh session and closes it before returning.
 */
package com.jalretra.cas.refdata.mapping;

import com.jalretra.cas.refdata.HibernateSessionFactory;
import com.jalretra.cas.refdata.RefData;

import java.util.List;

import org.apache.log4j.Logger;
import org.hibernate.Criteria;
import org.hibernate.Session;
import org.hibernate.criterion.Expression;

/**
 * Reference data mapping between TOS vessel codes and vessel names.
 */
public class TosVesselLookup implements RefData {

    private static Logger logger = Logger.getLogger(TosVesselLookup.class);

    private static final long serialVersionUID = 13456789L;

    /**
     * The single config path every method here hands to HibernateSessionFactory.
     */
    private static final String configFileLocation = "/tosrefdata.cfg.xml";

    // This is the TOS Vessel Code
    private String vesselCode;

    private String vesselName;

    public String getVesselCode() {
        return vesselCode;
    }

    public void setVesselCode(String vesselCode) {
        this.vesselCode = vesselCode;
    }

    public String getVesselName() {
        return vesselName;
    }

    public void setVesselName(String vesselName) {
        this.vesselName = vesselName;
    }

    public String configFile() {
        return configFileLocation;
    }

    /**
     * The vessel code is the reference id that queryById takes.
     */
    public String getUniqueRefId() {
        return vesselCode;
    }

    /**
     * Returns null when no row has this code, because Session.get does so for an unknown id.
     */
    public RefData queryById(String strId) {
        Session session = null;
        try {
            session = HibernateSessionFactory
                    .currentSessionFactoryByCfg(this.configFile()).openSession();
            RefData rd = (RefData) session.get(this.getClass(), strId);
            return rd;
        } finally {
            if (session != null) {
                session.close();
            }
        }
    }

    public boolean assignIdentifer() {
        return true;
    }

    /**
     * Each call opens a separate session that the caller must close.
     */
    protected static Session getSession() {
        Session session = HibernateSessionFactory
                .currentSessionFactoryByCfg(configFileLocation).openSession();
        return session;
    }

    // Returns the code of the first vessel whose name matches the given
    // pattern, or null when none matches or the query fails.
    @SuppressWarnings("unchecked")
    public String getVesselCode(String vesselName) {

        Session session = null;
        String vesselCode = null;

        try {
            session = getSession();
            // Obtains a JDBC connection for a session that is not yet connected, before querying.
            if (!session.isConnected()) {
                session.connection();
            }

            Criteria criteria = session.createCriteria(this.getClass());
            // No wildcards are added to the name. A caller who wants a prefix search passes
            // something like "MAERSK%"; a plain name matches only exactly.
            criteria.add(Expression.like("vesselName", vesselName));

            List<TosVesselLookup> list = criteria.list();

            // Holds for any non-empty list. With several matches and no ordering on the criteria,
            // the first row the database returns supplies the code.
            if (list != null
                    && (list.size() == 1 || (list != null && list.size() > 1))) {

                TosVesselLookup vesselObj = list.get(0);

                vesselCode = vesselObj.getVesselCode();
                return vesselCode;
            }
        } catch (RuntimeException e) {
            // Any runtime error from the query is printed and swallowed, so the method returns
            // null.
            e.printStackTrace();
        } finally {
            if (session != null) {
                session.close();
            }
        }
        return vesselCode;
    }

}
