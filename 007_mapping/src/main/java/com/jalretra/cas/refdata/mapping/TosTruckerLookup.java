/*
 * Reference object that maps a trucker code to a trucker name, read through the Hibernate factory
 * built for configFileLocation. queryById fetches a record by code, and getTruckerCode finds a
 * code from a name pattern. Each opens its own session and closes it before returning, so the
 * objects they return are no longer attached to a session.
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
 * Reference data mapping between TOS trucker codes and trucker names.
 */
public class TosTruckerLookup implements RefData {

    private static Logger logger = Logger.getLogger(TosVesselLookup.class);

    private static final long serialVersionUID = 13456789L;

    /**
     * Passed to HibernateSessionFactory.currentSessionFactoryByCfg, so every method here works
     * against this one factory.
     */
    private static final String configFileLocation = "/tosrefdata.cfg.xml";

    // This is the TOS Trucker Code
    private String truckerCode;

    private String truckerName;

    public String getTruckerCode() {
        return truckerCode;
    }

    public void setTruckerCode(String truckerCode) {
        this.truckerCode = truckerCode;
    }

    public String getTruckerName() {
        return truckerName;
    }

    public void setTruckerName(String truckerName) {
        this.truckerName = truckerName;
    }

    public String configFile() {
        return configFileLocation;
    }

    /**
     * The trucker code doubles as the reference id that queryById takes.
     */
    public String getUniqueRefId() {
        return truckerCode;
    }

    /**
     * Session.get returns null when no row has this id, so an unknown code gives null rather than
     * an exception.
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
     * Opens a new session on every call; the caller owns it and has to close it.
     */
    protected static Session getSession() {
        Session session = HibernateSessionFactory
                .currentSessionFactoryByCfg(configFileLocation).openSession();
        return session;
    }

    // Returns the code of the first trucker whose name matches the given
    // pattern, or null when none matches or the query fails.
    @SuppressWarnings("unchecked")
    public String getTruckerCode(String truckerName) {

        Session session = null;
        String truckerCode = null;

        try {
            session = getSession();
            // Asks the session for a JDBC connection when it is not yet connected, before the
            // query is built.
            if (!session.isConnected()) {
                session.connection();
            }

            Criteria criteria = session.createCriteria(this.getClass());
            // The argument goes into LIKE unchanged, with no wildcards added. "ACME" matches only
            // that exact name, while "ACME%" matches any name that starts with it.
            criteria.add(Expression.like("truckerName", truckerName));

            List<TosTruckerLookup> list = criteria.list();

            // True for any list with at least one element. The criteria sets no ordering, so with
            // several matches the code returned comes from whichever row the database returns
            // first.
            if (list != null
                    && (list.size() == 1 || (list != null && list.size() > 1))) {

                TosTruckerLookup truckerObject = list.get(0);

                truckerCode = truckerObject.getTruckerCode();
                return truckerCode;
            }
        } catch (RuntimeException e) {
            // Query errors are printed and swallowed, which leaves truckerCode null for the final
            // return.
            e.printStackTrace();
        } finally {
            if (session != null) {
                session.close();
            }
        }
        return truckerCode;
    }

}
