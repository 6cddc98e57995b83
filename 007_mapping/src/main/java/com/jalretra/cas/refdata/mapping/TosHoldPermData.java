/*
 * Permission reference record looked up in the store named by /tosrefdata.cfg.xml through
 * Hibernate. It can be read by its acetsId key or by its sn4Id column. Each lookup opens or
 * fetches a session, reads, and closes the session in a finally block, so returned objects are
 * detached. The generic queryById and getUniqueRefId both work on acetsId.
 */
package com.jalretra.cas.refdata.mapping;

import com.jalretra.cas.refdata.HibernateSessionFactory;
import com.jalretra.cas.refdata.RefData;

import java.util.List;

import org.hibernate.Query;
import org.hibernate.Session;

public class TosHoldPermData implements RefData {
    private static final long serialVersionUID = 1234678L;
    private final static String configFileLocation = "/tosrefdata.cfg.xml";
    private String acetsId;
    private String sn4Id;
    private String type;
    private String applyTo;

    /**
     * Always returns true for this type.
     */
    public boolean assignIdentifer() {
        return true;
    }

    public String configFile() {
        return configFileLocation;
    }

    /**
     * Opens a new session, runs an HQL query matching sn4Id, and marks the query cacheable. It
     * returns the first row, or null when nothing matches. With duplicate sn4Id values, which row
     * comes first is not fixed, because the query has no ordering.
     */
    public RefData queryBySn4Id(String strSn4Id) {
        Session session = null;
        try {
            session =
                    HibernateSessionFactory.currentSessionFactoryByCfg(configFile()).openSession();
            String queryStr = "from TosHoldPermData where sn4Id = :sn4Id";
            Query query = session.createQuery(queryStr);
            query.setString("sn4Id", strSn4Id);
            List searchList = query.setCacheable(true).list();
            return searchList.isEmpty() ? null : (RefData)searchList.get(0);
        } finally {
            if (session != null) {
                session.close();
            }
        }
    }

    /**
     * Primary-key lookup by acetsId. Unlike queryBySn4Id, it takes the factory's current session
     * rather than opening a new one, yet still closes it afterwards. It returns null when no row
     * has that key.
     */
    public RefData queryByAcetsId(String strAcetsId) {
        Session session = null;
        try {
            session =
                    HibernateSessionFactory.currentSessionByCfg(configFile());
            return (RefData)session.get(this.getClass(), strAcetsId);
        } finally {
            if (session != null) {
                session.close();
            }
        }
    }

    public String getAcetsId() {
        return acetsId;
    }

    public void setAcetsId(String acetsId) {
        this.acetsId = acetsId;
    }

    public String getApplyTo() {
        return applyTo;
    }

    public void setApplyTo(String applyTo) {
        this.applyTo = applyTo;
    }

    public String getSn4Id() {
        return sn4Id;
    }

    public void setSn4Id(String sn4Id) {
        this.sn4Id = sn4Id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * The unique reference is the primary key acetsId, so feeding this value back to queryById
     * finds the same row.
     */
    public String getUniqueRefId() {
        return acetsId;
    }

    /**
     * Delegates to queryByAcetsId, so generic lookups use the primary key, not sn4Id.
     */
    public RefData queryById(String id) {
        return queryByAcetsId(id);

    }
}
