/*
 * Reference object that holds an operator code and its description, read by code through the
 * Hibernate factory for configFileLocation.
 */
package com.jalretra.cas.refdata.mapping;

import com.jalretra.cas.refdata.HibernateSessionFactory;
import com.jalretra.cas.refdata.RefData;

import org.hibernate.Session;

/**
 * Reference object for TOS vessel visit client operators.
 */
public class TosVesVisitCliOperator implements RefData {
    private static final long serialVersionUID = 12456789L;

    private static final String configFileLocation = "/tosrefdata.cfg.xml";

    private String operator;

    private String operatorDesc;

    public boolean assignIdentifer() {
        return true;
    }

    public String configFile() {
        return configFileLocation;
    }

    public void setOperator(String aOperator) {
        operator = aOperator;
    }

    public String getOperator() {
        return operator;
    }

    public void setOperatorDesc(String aOperatorDesc) {
        operatorDesc = aOperatorDesc;
    }

    public String getOperatorDesc() {
        return operatorDesc;
    }

    /**
     * The operator code is the reference id, the same value queryById expects.
     */
    public String getUniqueRefId() {
        return operator;
    }

    /**
     * Opens its own session, looks the row up by operator code, and closes the session in finally
     * even when get throws. An unknown code yields null.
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
}
