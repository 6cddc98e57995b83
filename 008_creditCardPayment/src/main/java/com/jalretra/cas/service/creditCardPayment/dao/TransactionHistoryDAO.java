/*
 * Stores and reads credit card transaction history rows in a single table, mapping each row to a
 * Transaction with its CreditCard holder details and AuditTrail. The SQL strings are built once,
 * when the class loads, by the private static builders. Each public method takes its own
 * connection from getConnection, binds values through the inherited setParam overloads, commits
 * explicitly, and closes every resource in its finally block. Both reads turn rows into objects
 * through setColumns. Failures are logged and wrapped in DAOException.
 */
package com.jalretra.cas.service.creditCardPayment.dao;

import com.jalretra.cas.service.creditCardPayment.model.AuditTrail;
import com.jalretra.cas.service.creditCardPayment.model.CreditCard;
import com.jalretra.cas.service.creditCardPayment.model.Transaction;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.log4j.Logger;

public class TransactionHistoryDAO extends SuperDAO {

    Logger logger = Logger.getLogger(TransactionHistoryDAO.class);

    /**
     * Static fields initialize in textual order, so COLUMNS must stay first: the select builders
     * append it, and if it were still null they would append the text "null".
     */
    private static final String COLUMNS = getColumns();
    private static final String SELECT_ALL_TRANSACTIONS = getSelectAllTransactionsSQL();
    private static final String SELECT_TRANSACTION_BY_ID = getSelectTransactionByIdSQL();
    private static final String SELECT_NEXT_TRANSACTION_HISTORY_ID = getNextTransactionHistoryIdSQL();
    private static final String CREATE_TRANSACTION = getInsertTransactionSQL();
    private static final String UPDATE_TRANSACTION = getUpdateTransactionSQL();
    private static final String DELETE_TRANSACTION = getDeleteTransactionSQL();

    /**
     * Returns the row whose TRANSACTION_ID matches, or null when there is none. If several rows
     * matched, only the first would be used.
     */
    public Transaction getTransaction(long transactionHistoryId) throws DAOException {
        Connection conn = null;
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        try {
            conn = getConnection();
            pstmt = conn.prepareStatement(SELECT_TRANSACTION_BY_ID);
            pstmt.setLong(1, transactionHistoryId);
            rs = pstmt.executeQuery();
            if (rs.next()) {
                return setColumns(rs);
            }
            return null;
        } catch (Exception e) {
            logger.error("TransactionHistoryDAO|getTransaction|Exception", e);
            throw new DAOException("Unable to find getTransaction ("+transactionHistoryId+")!", e);
        } finally {
            // Each close sits in its own try so that a null or failing resource, for example rs
            // when getConnection threw, doesn't stop the others from closing. The return value is
            // mapped before this block runs.
            try {
                rs.close();
            } catch (Exception ignore) {
            }
            ;
            try {
                pstmt.close();
            } catch (Exception ignore) {
            }
            ;
            try {
                conn.close();
            } catch (Exception ignore) {
            }
            ;
        }
    }

    /**
     * Loads every row in the table without a filter or ordering. It returns null, not an empty
     * list, when the table has no rows, so callers must check for null.
     */
    public List getAllHistoricalTransactions() throws DAOException {
        Connection conn = null;
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        List txs = null;
        try {
            conn = getConnection();
            pstmt = conn.prepareStatement(SELECT_ALL_TRANSACTIONS);
            rs = pstmt.executeQuery();
            while (rs.next()) {
                // The list is created only when the first row arrives; zero rows leave txs null.
                if (txs == null) {
                    txs = new ArrayList();
                }
                txs.add(setColumns(rs));
            }
        } catch (Exception e) {
            logger.error("TransactionHistoryDAO|getAllHistoricalTransactions|Exception", e);
            throw new DAOException("Unable to retrieve all historical transaction data!", e);
        } finally {
            try {
                rs.close();
            } catch (Exception ignore) {
            }
            ;
            try {
                pstmt.close();
            } catch (Exception ignore) {
            }
            ;
            try {
                conn.close();
            } catch (Exception ignore) {
            }
            ;
        }
        return txs;
    }

    /**
     * Draws a new key from the sequence and inserts a row with it, all on one connection. On
     * success it writes the key back into tx. tx.getCard() must not be null; if it is, the
     * NullPointerException is wrapped as a DAOException.
     */
    public void createTransactionHistory(Transaction tx) throws DAOException {
        Connection conn = null;
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        try {
            conn = getConnection();
            pstmt = conn.prepareStatement(SELECT_NEXT_TRANSACTION_HISTORY_ID);
            rs = pstmt.executeQuery();
            long txId = 0;
            if (rs.next()) {
                txId = rs.getLong(1);
            }
            // A missing row or a non-positive value stops the insert before any data is written.
            if (txId <= 0) {
                throw new DAOException("Unable to obtain next sequence number for creating a new record!");
            }
            // These are closed early because the pstmt variable is reused for the insert; closing
            // them again in finally throws errors that are ignored.
            rs.close();
            pstmt.close();
            pstmt = conn.prepareStatement(CREATE_TRANSACTION);
            // Placeholders are bound positionally, and their order must match the column list in
            // getInsertTransactionSQL: the key, eight holder fields, then ten transaction fields,
            // for 19 in total. The response code uses setInt, so it is never NULL.
            int cols = 1;
            pstmt.setLong(cols++, txId);
            setParam(pstmt, cols++, tx.getCard().getCardHolderFirstName());
            setParam(pstmt, cols++, tx.getCard().getCardHolderLastName());
            setParam(pstmt, cols++, tx.getCard().getCardHolderAddressLine());
            setParam(pstmt, cols++, tx.getCard().getCardHolderCity());
            setParam(pstmt, cols++, tx.getCard().getCardHolderStateCode());
            setParam(pstmt, cols++, tx.getCard().getCardHolderPostalCode());
            setParam(pstmt, cols++, tx.getCard().getCardHolderPhone());
            setParam(pstmt, cols++, tx.getCard().getCardHolderEmailAddress());
            setParam(pstmt, cols++, tx.getAmount());
            setParam(pstmt, cols++, tx.getGatewayTransactionType());
            setParam(pstmt, cols++, tx.getApplicationKey());
            setParam(pstmt, cols++, tx.getApplicationIdentifier());
            setParam(pstmt, cols++, tx.getResultTransactionID());
            setParam(pstmt, cols++, tx.getResultApprovalCode());
            pstmt.setInt(cols++, tx.getResultResponseCode());
            setParam(pstmt, cols++, tx.getResultTimestamp());
            setParam(pstmt, cols++, tx.getResultResponseMessage());
            setParam(pstmt, cols++, tx.getGatewayFullResponse());
            pstmt.execute();
            conn.commit();
            tx.setTransactionHistoricalId(txId);    // hand the new primary key back to the caller
        } catch (DAOException e) {
            throw e;
        } catch (Exception e) {
            logger.error("TransactionHistoryDAO|createTransactionHistory|Exception", e);
            throw new DAOException("Unable to create historical transaction record!", e);
        } finally {
            try {
                rs.close();
            } catch (Exception ignore) {
            }
            ;
            try {
                pstmt.close();
            } catch (Exception ignore) {
            }
            ;
            try {
                conn.close();
            } catch (Exception ignore) {
            }
            ;
        }
    }

    /**
     * Rewrites every data column of the row identified by tx's historical id and stamps it with an
     * update user and time. The bind order must match getUpdateTransactionSQL. An id that matches
     * no row updates nothing and raises no error.
     */
    public void updateTransactionHistory(Transaction tx) throws DAOException {
        Connection conn = null;
        PreparedStatement pstmt = null;
        try {
            conn = getConnection();
            pstmt = conn.prepareStatement(UPDATE_TRANSACTION);
            int cols = 1;
            setParam(pstmt, cols++, tx.getCard().getCardHolderFirstName());
            setParam(pstmt, cols++, tx.getCard().getCardHolderLastName());
            setParam(pstmt, cols++, tx.getCard().getCardHolderAddressLine());
            setParam(pstmt, cols++, tx.getCard().getCardHolderCity());
            setParam(pstmt, cols++, tx.getCard().getCardHolderStateCode());
            setParam(pstmt, cols++, tx.getCard().getCardHolderPostalCode());
            setParam(pstmt, cols++, tx.getCard().getCardHolderPhone());
            setParam(pstmt, cols++, tx.getCard().getCardHolderEmailAddress());
            setParam(pstmt, cols++, tx.getAmount());
            setParam(pstmt, cols++, tx.getGatewayTransactionType());
            setParam(pstmt, cols++, tx.getApplicationKey());
            setParam(pstmt, cols++, tx.getApplicationIdentifier());
            setParam(pstmt, cols++, tx.getResultTransactionID());
            setParam(pstmt, cols++, tx.getResultApprovalCode());
            pstmt.setInt(cols++, tx.getResultResponseCode());
            setParam(pstmt, cols++, tx.getResultTimestamp());
            setParam(pstmt, cols++, tx.getResultResponseMessage());
            setParam(pstmt, cols++, tx.getGatewayFullResponse());
            // LAST_UPDATE_USER is filled from the application identifier, the same value bound to
            // APPLICATION_ID above.
            setParam(pstmt, cols++, tx.getApplicationIdentifier());
            setParam(pstmt, cols++, new Date());
            // The last of 21 placeholders is the WHERE key: 18 data columns, then the update user
            // and time, then this one.
            pstmt.setLong(cols++, tx.getTransactionHistoricalId());
            pstmt.execute();
            conn.commit();
        } catch (Exception e) {
            logger.error("TransactionHistoryDAO|updateTransactionHistory|Exception", e);
            throw new DAOException("Unable to update transaction history!", e);
        } finally {
            try {
                pstmt.close();
            } catch (Exception ignore) {
            }
            ;
            try {
                conn.close();
            } catch (Exception ignore) {
            }
            ;
        }
    }

    /**
     * Removes the row with the given key and commits. The affected-row count is not checked, so an
     * unknown id passes silently.
     */
    public void deleteTransactionHistory(long transactionHistoryId) throws DAOException {
        Connection conn = null;
        PreparedStatement pstmt = null;
        try {
            conn = getConnection();
            pstmt = conn.prepareStatement(DELETE_TRANSACTION);
            pstmt.setLong(1, transactionHistoryId);
            pstmt.executeUpdate();
            conn.commit();
        } catch (Exception e) {
            logger.error("TransactionHistoryDAO|deleteTransactionHistory|Exception", e);
            throw new DAOException("Unable to remove transaction history!", e);
        } finally {
            try {
                pstmt.close();
            } catch (Exception ignore) {
            }
            ;
            try {
                conn.close();
            } catch (Exception ignore) {
            }
            ;
        }
    }

    /**
     * Has no WHERE or ORDER BY clause, so rows come back in whatever order the database returns
     * them.
     */
    private static String getSelectAllTransactionsSQL() {
        StringBuffer query = new StringBuffer();
        query.append("select ");
        query.append(COLUMNS);
        query.append(" from CAS_CREDIT_CARD_HISTORY_MT tx ");
        return query.toString();
    }

    private static String getSelectTransactionByIdSQL() {
        StringBuffer query = new StringBuffer();
        query.append("select ");
        query.append(COLUMNS);
        query.append(" from CAS_CREDIT_CARD_HISTORY_MT tx ");
        query.append(" where tx.TRANSACTION_ID = ? ");
        return query.toString();
    }

    /**
     * Lists 19 columns and 19 placeholders (5+5+5+4). The audit columns other than TRANSACTION_ID
     * are not written here.
     */
    private static String getInsertTransactionSQL() {
        StringBuffer query = new StringBuffer();
        query.append("insert into CAS_CREDIT_CARD_HISTORY_MT ( ");
        query.append(" TRANSACTION_ID, ");
        query.append(" CARD_HOLDER_FIRST_NAME, ");
        query.append(" CARD_HOLDER_LAST_NAME, ");
        query.append(" CARD_HOLDER_ADDRESS_LINE, ");
        query.append(" CARD_HOLDER_CITY, ");
        query.append(" CARD_HOLDER_STATE, ");
        query.append(" CARD_HOLDER_POSTAL_CODE, ");
        query.append(" CARD_HOLDER_PHONE, ");
        query.append(" CARD_HOLDER_EMAIL_ADDRESS, ");
        query.append(" TRANSACTION_AMOUNT, ");
        query.append(" GATEWAY_TRANSACTION_TYPE, ");
        query.append(" APPLICATION_KEY, ");
        query.append(" APPLICATION_ID, ");
        query.append(" RESULT_TRANSACTION_ID, ");
        query.append(" RESULT_APPROVAL_CODE, ");
        query.append(" RESULT_RESPONSE_CODE, ");
        query.append(" RESULT_TIMESTAMP, ");
        query.append(" RESULT_RESPONSE_MESSAGE, ");
        query.append(" RESULT_FULL_TEXT ");
        query.append(" ) values ( ");
        query.append(" ?, ?, ?, ?, ?, ");
        query.append(" ?, ?, ?, ?, ?, ");
        query.append(" ?, ?, ?, ?, ?, ");
        query.append(" ?, ?, ?, ? ");
        query.append(" ) ");
        return query.toString();
    }

    /**
     * Takes the next value of the table's database sequence as a single-row, single-column result,
     * which createTransactionHistory reads as column 1.
     */
    private static String getNextTransactionHistoryIdSQL() {
        StringBuffer query = new StringBuffer();
        query.append("select CAS_CREDIT_CARD_HISTORY_MT_SEQ.nextval from dual");
        return query.toString();
    }

    /**
     * Has 20 SET placeholders plus the key. TRANSACTION_ID and the create audit columns are never
     * changed.
     */
    private static String getUpdateTransactionSQL() {
        StringBuffer query = new StringBuffer();
        query.append("update CAS_CREDIT_CARD_HISTORY_MT set ");
        query.append(" CARD_HOLDER_FIRST_NAME = ?, ");
        query.append(" CARD_HOLDER_LAST_NAME = ?, ");
        query.append(" CARD_HOLDER_ADDRESS_LINE = ?, ");
        query.append(" CARD_HOLDER_CITY = ?, ");
        query.append(" CARD_HOLDER_STATE = ?, ");
        query.append(" CARD_HOLDER_POSTAL_CODE = ?, ");
        query.append(" CARD_HOLDER_PHONE = ?, ");
        query.append(" CARD_HOLDER_EMAIL_ADDRESS = ?, ");
        query.append(" TRANSACTION_AMOUNT = ?, ");
        query.append(" GATEWAY_TRANSACTION_TYPE = ?, ");
        query.append(" APPLICATION_KEY = ?, ");
        query.append(" APPLICATION_ID = ?, ");
        query.append(" RESULT_TRANSACTION_ID = ?, ");
        query.append(" RESULT_APPROVAL_CODE = ?, ");
        query.append(" RESULT_RESPONSE_CODE = ?, ");
        query.append(" RESULT_TIMESTAMP = ?, ");
        query.append(" RESULT_RESPONSE_MESSAGE = ?, ");
        query.append(" RESULT_FULL_TEXT = ?, ");
        query.append(" LAST_UPDATE_USER = ?, ");
        query.append(" LAST_UPDATE_DATE = ? ");
        query.append(" where TRANSACTION_ID = ? ");
        return query.toString();
    }

    private static String getDeleteTransactionSQL() {
        StringBuffer query = new StringBuffer();
        query.append("delete from CAS_CREDIT_CARD_HISTORY_MT where TRANSACTION_ID = ?");
        return query.toString();
    }

    /**
     * Lists 24 columns qualified with the alias tx, which both select builders declare. setColumns
     * reads them by name, so their order here doesn't affect the mapping.
     */
    private static String getColumns() {
        StringBuffer columns = new StringBuffer();
        columns.append(" tx.TRANSACTION_ID, ");
        columns.append(" tx.CARD_HOLDER_FIRST_NAME, ");
        columns.append(" tx.CARD_HOLDER_LAST_NAME, ");
        columns.append(" tx.CARD_HOLDER_ADDRESS_LINE, ");
        columns.append(" tx.CARD_HOLDER_CITY, ");
        columns.append(" tx.CARD_HOLDER_STATE, ");
        columns.append(" tx.CARD_HOLDER_POSTAL_CODE, ");
        columns.append(" tx.CARD_HOLDER_PHONE, ");
        columns.append(" tx.CARD_HOLDER_EMAIL_ADDRESS, ");
        columns.append(" tx.TRANSACTION_AMOUNT, ");
        columns.append(" tx.GATEWAY_TRANSACTION_TYPE, ");
        columns.append(" tx.APPLICATION_KEY, ");
        columns.append(" tx.APPLICATION_ID, ");
        columns.append(" tx.RESULT_TRANSACTION_ID, ");
        columns.append(" tx.RESULT_APPROVAL_CODE, ");
        columns.append(" tx.RESULT_RESPONSE_CODE, ");
        columns.append(" tx.RESULT_TIMESTAMP, ");
        columns.append(" tx.RESULT_RESPONSE_MESSAGE, ");
        columns.append(" tx.RESULT_FULL_TEXT, ");
        columns.append(" tx.IS_ACTIVE, ");
        columns.append(" tx.CREATE_USER, ");
        columns.append(" tx.CREATE_DATE, ");
        columns.append(" tx.LAST_UPDATE_USER, ");
        columns.append(" tx.LAST_UPDATE_DATE ");
        return columns.toString();
    }

    /**
     * Builds a Transaction, a CreditCard and an AuditTrail from the current row and links the last
     * two into the Transaction. It reads only the current row and never advances the cursor.
     */
    private static Transaction setColumns(ResultSet rs) throws Exception {
        Transaction tx = new Transaction();
        CreditCard card = new CreditCard();
        AuditTrail audit = new AuditTrail();
        tx.setAmount(rs.getBigDecimal("TRANSACTION_AMOUNT"));
        tx.setApplicationIdentifier(rs.getString("APPLICATION_ID"));
        tx.setApplicationKey(rs.getString("APPLICATION_KEY"));
        tx.setResultApprovalCode(rs.getString("RESULT_APPROVAL_CODE"));
        // A NULL response code or key column reads as 0 through getInt and getLong; NULL text,
        // decimal and timestamp columns stay null.
        tx.setResultResponseCode(rs.getInt("RESULT_RESPONSE_CODE"));
        tx.setResultResponseMessage(rs.getString("RESULT_RESPONSE_MESSAGE"));
        tx.setResultTimestamp(rs.getTimestamp("RESULT_TIMESTAMP"));
        tx.setResultTransactionID(rs.getString("RESULT_TRANSACTION_ID"));
        tx.setTransactionHistoricalId(rs.getLong("TRANSACTION_ID"));
        tx.setGatewayTransactionType(rs.getString("GATEWAY_TRANSACTION_TYPE"));
        tx.setGatewayFullResponse(rs.getString("RESULT_FULL_TEXT"));
        card.setCardHolderFirstName(rs.getString("CARD_HOLDER_FIRST_NAME"));
        card.setCardHolderLastName(rs.getString("CARD_HOLDER_LAST_NAME"));
        card.setCardHolderAddressLine(rs.getString("CARD_HOLDER_ADDRESS_LINE"));
        card.setCardHolderCity(rs.getString("CARD_HOLDER_CITY"));
        card.setCardHolderStateCode(rs.getString("CARD_HOLDER_STATE"));
        card.setCardHolderPostalCode(rs.getString("CARD_HOLDER_POSTAL_CODE"));
        card.setCardHolderPhone(rs.getString("CARD_HOLDER_PHONE"));
        card.setCardHolderEmailAddress(rs.getString("CARD_HOLDER_EMAIL_ADDRESS"));
        tx.setCard(card);
        // Active only when IS_ACTIVE is "Y" in either case; NULL or any other value gives false.
        audit.setActive("Y".equalsIgnoreCase(rs.getString("IS_ACTIVE")));
        audit.setCreateUser(rs.getString("CREATE_USER"));
        audit.setCreateTime(rs.getTimestamp("CREATE_DATE"));
        audit.setUpdateUser(rs.getString("LAST_UPDATE_USER"));
        audit.setUpdateTime(rs.getTimestamp("LAST_UPDATE_DATE"));
        tx.setAuditTrail(audit);
        return tx;
    }
}
