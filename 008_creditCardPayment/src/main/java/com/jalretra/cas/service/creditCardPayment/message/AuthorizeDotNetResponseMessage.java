package com.jalretra.cas.service.creditCardPayment.message;

import com.jalretra.cas.refdata.RefDataException;
import com.jalretra.cas.refdata.RefDataLookup;
import com.jalretra.cas.service.creditCardPayment.biz.CreditCardTransactionException;
import com.jalretra.cas.service.creditCardPayment.model.Transaction;
import com.jalretra.cas.service.creditCardPayment.reference.CreditCardRefData;

import java.util.Date;

import org.apache.log4j.Logger;

/**
 * This class simply takes the Authorize.NET response string and parses it
 * into the correct data fields, and encapsulates this information into the
 * {@link Transaction} object that is passed as a reference through these methods.
 * <p>
 * The delimiter and encapsulation characters are read from reference data.
 */
public class AuthorizeDotNetResponseMessage {

	/**
	 * LOGGER definition
	 */
	private static Logger logger = Logger.getLogger(AuthorizeDotNetResponseMessage.class);
	
	/**
	 * the character that encapsulates each value of the response
	 */
	private String encap;
	
	/**
	 * Loads the encapsulation character from reference data.
	 */
	public AuthorizeDotNetResponseMessage() throws CreditCardTransactionException {
		// The encapsulation character is read once per instance, but the delimiter is read from
		// reference data on every parse.
		setEncap(getRefDataValueByKey("IFACE_VALUE_ENCAP_CHAR"));
	}

	/**
	 * @return the encap
	 */
	private String getEncap() {
		return encap;
	}

	/**
	 * @param encap the encap to set
	 */
	private void setEncap(final String encap) {
		this.encap = encap;
	}

	/**
	 * taking the transaction object, parse the {@link Transaction#getGatewayFullResponse()}
	 * and then update the following fields in {@link Transaction} with parsed data.
	 * <p>
	 * {@link Transaction#setResultApprovalCode(String resultApprovalCode)}
	 * {@link Transaction#setResultResponseCode(int resultResponseCode)}
	 * {@link Transaction#setResultResponseReasonCode(int resultResponseReasonCode)}
	 * {@link Transaction#setResultResponseMessage(String resultErrorMessage)}
	 * {@link Transaction#setResultTimestamp(Date resultTimestamp)}
	 * {@link Transaction#setResultTransactionID(String resultTransactionID)}
	 * @param tx
	 */
	public void parse(final Transaction tx) throws CreditCardTransactionException {
		if (tx == null) {
			throw new CreditCardTransactionException("Must pass a valid transaction to process the response from the gateway: Transaction object is null!");
		}
		
		if ((tx.getGatewayFullResponse() == null) || (tx.getGatewayFullResponse().length() < 1)) {
			throw new CreditCardTransactionException("Cannot parse a response message from the gateway when the message is empty. " + tx.getGatewayFullResponse());
		}
		
		// Set the response message object's timestamp to right now.
		tx.setResultTimestamp(new Date());
		
		// Split out the Array into the various elements
		final String[] results = tx.getGatewayFullResponse().split(getRefDataValueByKey("IFACE_VALUE_DELIM_CHAR"));
		// split takes a regular expression, so the delimiter from reference data is read as a
		// pattern, and trailing empty fields are dropped.
		for (int i = 0; i < results.length; i++) {
			// Each field becomes its unwrapped value or null. Example: "1" wrapped in the encap
			// character becomes 1.
			results[i] = cleanseResult(results[i]);
		}
		
		// Fields used are 0 response code, 2 reason code, 3 response text, 4 approval code and 6
		// transaction ID. The split must give at least seven fields.
		if (logger.isDebugEnabled()) {
			logger.debug("Size of results: " + results.length);
		}

		// set the response code for the transaction.
		if (logger.isDebugEnabled()) {
			logger.debug("Response Code: " + results[0]);
		}
		// A missing or non-numeric code leaves TX_RESULT_UNKNOWN_ERROR (3), so a garbled response
		// is never recorded as approved (1).
		int responseCode = Transaction.TX_RESULT_UNKNOWN_ERROR;
		try {
			responseCode = Integer.parseInt(results[0]);
		} catch (Exception ex) {
			logger.error("AuthorizeDotNetResponseMessage|parse|Exception", ex);
		}
		tx.setResultResponseCode(responseCode);

		// set the response reason code for the transaction.
		if (logger.isDebugEnabled()) {
			logger.debug("Response Reason Code: " + results[2]);
		}
		
		// The reason code falls back to -1, the same as the Transaction default.
		int responseReasonCode = -1;
		try {
			responseReasonCode = Integer.parseInt(results[2]);
		} catch (Exception ex) {
			logger.error("AuthorizeDotNetResponseMessage|parse|Exception", ex);
		}
		tx.setResultResponseReasonCode(responseReasonCode);
		
		// set the response text for the transaction.
		if (logger.isDebugEnabled()) {
			logger.debug("Response text: " + results[3]);
		}
		tx.setResultResponseMessage(results[3]);
		
		// set the approval code for the transaction.
		if (logger.isDebugEnabled()) {
			logger.debug("Approval code: " + results[4]);
		}
		tx.setResultApprovalCode(results[4]);
		
		// set the transaction ID for the transaction
		if (logger.isDebugEnabled()) {
			logger.debug("Transaction ID: " + results[6]);
		}
		tx.setResultTransactionID(results[6]);
	}
	
	/**
	 * Strips the encapsulation characters from a value; returns null for
	 * values that are too short or not encapsulated.
	 */
	private String cleanseResult(final String result) throws CreditCardTransactionException {
		final String tempEncap = getEncap();
		
		if (result==null) return null;
		// Values of two characters or fewer become null, so an empty wrapped field gives null
		// rather than an empty string.
		if (result.length() <= 2) return null;
		// substring strips exactly one character from each end, so the encapsulation value must be
		// a single character.
		if (result.startsWith(tempEncap) && result.endsWith(tempEncap)) {
			return result.substring(1, result.length() - 1);
		}
		
		// A value that is not wrapped is also discarded as null.
		return null;
	}
	
	/**
	 * get the reference data value
	 * @param lookupId
	 * @return the value, or null if no reference data exists for the key
	 * @throws CreditCardTransactionException
	 */
	private static String getRefDataValueByKey(final String lookupId) throws CreditCardTransactionException {
		try {
			final CreditCardRefData rdata = (CreditCardRefData)
			RefDataLookup.queryById("com.jalretra.cas.service.creditCardPayment.reference.CreditCardRefData", lookupId);
			// Missing reference data gives null rather than an error. Only a lookup failure
			// becomes CreditCardTransactionException.
			if (rdata == null) {
				return null;
			} else {
				return rdata.getValue();
			}
		} catch (RefDataException ex) {
			logger.error("CreditCardTransactions|processPayment|RefDataException", ex);
			throw new CreditCardTransactionException("Unable to attempt credit card payment.", ex);
		}
	}
}
