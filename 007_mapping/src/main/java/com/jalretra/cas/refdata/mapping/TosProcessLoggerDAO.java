/*
 * Data-access operations for process log entries, inheriting the config location from
 * TosProcessLogger. An entry is inserted when a run starts. updateProcessDetails later closes the
 * newest In-Process entry for a vesvoy and process type by stamping its end time and a final
 * status. verifyProcessExecution and verifyAnyExecution ask whether any entry exists, with or
 * without a type filter, through getProcessEntry. Each method opens its own session and closes it
 * in finally. Runtime failures are logged rather than thrown, except a failing commit.
 */
package com.jalretra.cas.refdata.mapping;

import com.jalretra.cas.refdata.HibernateSessionFactory;

import java.util.Date;
import java.util.List;

import org.apache.log4j.Logger;
import org.hibernate.Criteria;
import org.hibernate.Session;
import org.hibernate.Transaction;
import org.hibernate.criterion.Expression;
import org.hibernate.criterion.Order;

/**
 * Logging DAO class 
 */
public class TosProcessLoggerDAO extends TosProcessLogger {

    private static final long serialVersionUID = 12345678L;
    private static Logger logger = Logger.getLogger(TosProcessLoggerDAO.class);
    /**
     * Status text matched when updateProcessDetails looks for a still-running entry. Entries must
     * be stored with exactly this status for the update to find them.
     */
    private String INPROCESS ="In-Process";

    /**
     * A null argument is only logged at debug level and ignored. Otherwise the entry is saved in a
     * new transaction, and the commit happens in the finally block.
     */
    public void insertProcessDetails(TosProcessLogger tosProcess) {
        if (tosProcess ==null)
        {
            logger.debug("Cannot insert an empty object into the database!");
            return;
        }

        Transaction tx = null;
        Session session = null;

        try {
            //Getting the Session Object 
            session = HibernateSessionFactory.currentSessionFactoryByCfg(configFile()).openSession();
            logger.debug("INSERT ATTR: VESVOY :" + tosProcess.getVesvoy() + "\n " +
                    "PROCESS_TYPE:" + tosProcess.getProcessType() + "\n " +
                    "START_TIME:" + tosProcess.getStartTime() + "\n " +
                    "END_TIME:" + tosProcess.getEndTime() + "\n " +
                    "STATUS:" + tosProcess.getStatus());
            tx = session.beginTransaction();
            // save assigns the identifier according to the mapping. The row is written only when
            // the finally block commits.
            session.save(tosProcess);
        }
        catch (RuntimeException e) {
            // After a failure during save the transaction is rolled back and the error is logged
            // rather than rethrown, so the caller gets no signal that the insert failed.
            if (tx != null)
            {
                tx.rollback();
                // rolled back; keep the finally block from committing it
                tx = null;
            }
            logger.error("insertProcessDetails ::"+e);
        }
        finally {
            // Nested finally: if commit throws, the session is still closed, and the commit
            // exception then propagates to the caller.
            try {
                if (tx != null)
                {
                    tx.commit();
                }
            }
            finally {
                if (session != null)
                {
                    session.close();
                }
            }
        }
    }

    /**
     * Finds the newest In-Process entry for carrierId and processType, sets its end time to now
     * and its status to processStatus, and commits in the finally block. When no such entry exists
     * it only logs and returns. tx is still null at that point, so nothing is committed.
     */
    public void updateProcessDetails(String carrierId,
                                     String processType,
                                     String processStatus) {
        Transaction tx = null;
        List processList = null;
        TosProcessLogger tosProcessLogger = null;
        long processId = 0;
        Session session = null;
        try {
            session = HibernateSessionFactory.currentSessionFactoryByCfg(configFile()).openSession();
            logger.debug("Update Record : VESVOY:" + carrierId +
                    " ProcessType :" + processType + " ProcessStatus :" +
                    processStatus);

            Criteria criteria =
                session.createCriteria(TosProcessLogger.class);
            criteria.add(Expression.eq("vesvoy", carrierId));
            criteria.add(Expression.eq("processType", processType));
            criteria.add(Expression.eq("status", INPROCESS));
            // Newest start time first, so get(0) below is the latest matching run when several are
            // In-Process.
            criteria.addOrder(Order.desc("startTime"));

            processList = criteria.list();
            logger.debug("After Get Process Entry");
            if (processList != null) {
                logger.debug("SEARCH LIST SIZE: " + processList.size());
            }
            if (processList != null && processList.size() > 0) {
                tosProcessLogger = (TosProcessLogger)processList.get(0);
                processId = tosProcessLogger.getProcessId();
                logger.debug("Process Id1 :" + processId);
            }
            if (tosProcessLogger == null)
            {
                logger.debug("Exception Cannot Update the End POrcessing Values");
                return;
            }
            tosProcessLogger.setEndTime(new Date());
            tosProcessLogger.setStatus(processStatus);
            // The transaction starts only after the read and the field changes, so only the update
            // runs inside it. The loaded entry is already attached to this session.
            tx = session.beginTransaction();
            session.update(tosProcessLogger);
            logger.debug("Transaction Update2 : Commit");
        }
        catch (RuntimeException e) {
            if (tx != null)
            {
                tx.rollback();
                // rolled back; keep the finally block from committing it
                tx = null;
            }
            logger.error("Runtime Exception - Update Method ",e);
        }
        catch (Exception ex) {
            logger.error("Exception in Update Method" , ex);
        }
        finally {
            try {
                if (tx != null)
                {
                    tx.commit();
                }
            }
            finally {
                if (session != null)
                {
                    session.close();
                }
            }
        }
    }

    /**
     * Returns true if at least one entry exists for the vesvoy, and type when given, whatever its
     * status. A null or empty list, or any exception, yields false.
     */
    public boolean verifyProcessExecution(String vesvoy,
                                          String processType) {
        logger.debug("Verfiy Process Execution : VesVoy :" + vesvoy +
                " processType:" + processType);
        boolean processExecFlag = false;
        List processList = null;
        try {
            logger.debug("verifyProcessExecution to get List");
            processList = getProcessEntry(vesvoy, processType);
            if (processList != null && processList.size()>0) {
              logger.debug("verifyProcessExecution processList.size() :"+processList.size());
                processExecFlag = true;
            }
        } catch (Exception e) {
            logger.error("Error in TosProcessLoggerDAO Verify Process Execution",
                         e);
        }
        return processExecFlag;
    }

    /**
     * A null processType makes getProcessEntry skip the type filter, so any process type counts.
     */
    public boolean verifyAnyExecution(String vesvoy) {
        return this.verifyProcessExecution(vesvoy, null);
    }

    /**
     * Returns every entry for carrierId, filtered by processType only when it is non-null, with no
     * ordering. It returns an empty list when nothing matches and null when the query throws,
     * because errors are logged, not rethrown.
     */
    public List getProcessEntry(String carrierId,
                                String processType) {
        Session session = null;
        List processList = null;
        try {
            session = HibernateSessionFactory.currentSessionFactoryByCfg(configFile()).openSession();
            logger.debug("Before Criteria get Process Entry");
            Criteria criteria =
                session.createCriteria(TosProcessLogger.class);
            criteria.add(Expression.eq("vesvoy", carrierId));
            if (processType != null)
            {
                    criteria.add(Expression.eq("processType", processType));
            }

            processList = criteria.list();
            logger.debug("After Get Process Entry");
            if (processList != null) {
                logger.debug("SEARCH LIST SIZE: " + processList.size());
            }
        }
        catch (Exception e) {
            logger.error("ERROR in getProcessEntry :",e);
        }
        finally {
            if (session != null) {
                session.close();
            }
        }
        return processList;
    }
}
