/*
 * Replaces the base class's transaction check with one that asks the WebLogic transaction manager
 * for the current transaction's status. Profile writes made inside a live WebLogic transaction
 * then skip their own commit and rollback.
 */
package com.jalretra.cas.user.profile.biz;

import com.jalretra.cas.user.profile.UserProfileException;

import org.apache.log4j.Logger;

import weblogic.transaction.TransactionHelper;

public class JalretraUserProfileBizXA extends JalretraUserProfileBiz {

    private static Logger logger = Logger.getLogger(JalretraUserProfileBizXA.class);

    public JalretraUserProfileBizXA() {
    }

    /**
     * Passes the class name up, so the custom profile class is loaded exactly as in the base
     * class.
     */
    public JalretraUserProfileBizXA(String customInterfaceClassName) throws UserProfileException {
        super(customInterfaceClassName);
    }

    //Use Weblogic transactions
    @Override
    protected boolean isInTransaction() {
        // Every case sets the flag and none breaks, so any listed status falls through to true. A
        // status not listed, such as STATUS_NO_TRANSACTION or STATUS_UNKNOWN, leaves it false. Any
        // exception during the lookup is logged and read as no transaction, so the write methods
        // then commit themselves.
        try {
            final TransactionHelper txHelp = TransactionHelper.getTransactionHelper();
            boolean isTx = false;
            switch (txHelp.getTransaction().getStatus()) {
                case javax.transaction.Status.STATUS_ACTIVE:
                    isTx = true;
                case javax.transaction.Status.STATUS_COMMITTED:
                    isTx = true;
                case javax.transaction.Status.STATUS_COMMITTING:
                    isTx = true;
                case javax.transaction.Status.STATUS_MARKED_ROLLBACK:
                    isTx = true;
                case javax.transaction.Status.STATUS_PREPARED:
                    isTx = true;
                case javax.transaction.Status.STATUS_PREPARING:
                    isTx = true;
                case javax.transaction.Status.STATUS_ROLLEDBACK:
                    isTx = true;
                case javax.transaction.Status.STATUS_ROLLING_BACK:
                    isTx = true;
            }

            logger.debug("Final verdict on whether I am in a tx? " + isTx);

            return isTx;
        } catch (Exception ignore) {
            logger.error("Ignoring this error - assuming that we are not in a WL Transaction!");
            logger.error("JalretraUserProfileBizXA|isInTransaction|Exception", ignore);

            return false;
        }
    }

}
