/*
 * Hibernate-mapped log entry for one process run against a vesvoy, read through the
 * /tosrefdata.cfg.xml configuration. Its long processId is the identity. getUniqueRefId turns that
 * id into text, and queryById parses the text back, so the two round-trip. Two process-type codes
 * are exposed as constants. getSession hands out the factory's current session for subclasses to
 * use, while the lookups here fetch and close their own sessions.
 */
package com.jalretra.cas.refdata.mapping;

import com.jalretra.cas.refdata.HibernateSessionFactory;
import com.jalretra.cas.refdata.RefData;

import java.util.Date;

import org.hibernate.Session;

/**
 * TOS Process Logging Class 
 */


public class TosProcessLogger  implements RefData {

    private static final long serialVersionUID = 12345678L;
    private final static String configFileLocation = "/tosrefdata.cfg.xml";
    private long processId;
    private String vesvoy;
    private String processType;
    private Date startTime;
    private Date endTime;
    private String status;
    
    /**
     * Process-type codes that callers can store in processType and pass to TosProcessLoggerDAO
     * lookups.
     */
    public final static String PROCESS_NEWVES="NV";
    public final static String PROCESS_STIF="STIF";

    public boolean assignIdentifer() {
        return true;
    }

    public String configFile() {
        return configFileLocation;
    }

    /**
     * Returns the factory's current session without closing it, so the caller decides when it is
     * closed.
     */
    protected org.hibernate.Session getSession() {
        Session session =
                HibernateSessionFactory.currentSessionByCfg(configFile());

        return session;
    }

    public long getProcessId() {
        return processId;
    }

    public void setProcessId(long processId) {
        this.processId = processId;
    }

    public String getVesvoy() {
        return vesvoy;
    }

    public void setVesvoy(String vesvoy) {
        this.vesvoy = vesvoy;
    }

    public String getProcessType() {
        return processType;
    }

    public void setProcessType(String processType) {
        this.processType = processType;
    }

    public Date getStartTime() {
        return startTime;
    }

    public void setStartTime(Date startTime) {
        this.startTime = startTime;
    }

    public Date getEndTime() {
        return endTime;
    }

    public void setEndTime(Date endTime) {
        this.endTime = endTime;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * Parses the text id with Long.valueOf, which throws NumberFormatException for null or
     * non-numeric input. It then does a primary-key get on a newly opened session and closes that
     * session in finally.
     */
    public RefData queryByProcessId(String strprocessId) {
        Session session = null;
        try {
            session =
                    HibernateSessionFactory.currentSessionFactoryByCfg(configFile()).openSession();
            return (RefData)session.get(this.getClass(), Long.valueOf(strprocessId));
        } finally {
            if (session != null) {
                session.close();
            }
        }
    }

    /**
     * Decimal text of the id, for example 1001 gives "1001", which queryByProcessId(String) parses
     * back.
     */
    public String getUniqueRefId() {
        return new Long(processId).toString();
    }

    /**
     * Generic lookup entry point; it routes to the String overload, not the long one.
     */
    public RefData queryById(String proceesId) {
        return queryByProcessId(proceesId);
    }
    
    /**
     * Overload taking the id directly. The long is boxed to a Long for the get. It uses the
     * factory's current session, not a new one, and closes it afterwards.
     */
    public TosProcessLogger queryByProcessId(long processId)
    {
        Session session = null;
        try {
            session = HibernateSessionFactory.currentSessionByCfg(configFile());
            return (TosProcessLogger)session.get(this.getClass(), processId);
        } finally {
            if (session != null) {
                session.close();
            }
        }
    }
}
