package com.jalretra.cas.service.creditCardPayment.biz;

import com.jalretra.cas.refdata.RefDataException;
import com.jalretra.cas.refdata.RefDataLookup;
import com.jalretra.cas.service.creditCardPayment.dao.DAOException;
import com.jalretra.cas.service.creditCardPayment.dao.TransactionHistoryDAO;
import com.jalretra.cas.service.creditCardPayment.message.AuthorizeDotNetResponseMessage;
import com.jalretra.cas.service.creditCardPayment.model.Transaction;
import com.jalretra.cas.service.creditCardPayment.reference.CreditCardRefData;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.NameValuePair;
import org.apache.commons.httpclient.methods.PostMethod;
import org.apache.log4j.Logger;

/**
 * The following class is a business component responsible for processing and
 * validating credit card transactions. Non-instantiable.
 */
public abstract class CreditCardTransactions {
	private static Logger logger = Logger.getLogger(CreditCardTransactions.class);
	
    /**
     * Shared by every request and set once in the static block below, either from ref data or from
     * the fallback pattern.
     */
    private static SimpleDateFormat CC_EXPIRATION_DATE_FORMAT;

    static {
        try {
            // A missing row makes the lookup return null, and SimpleDateFormat rejects a null
            // pattern with NullPointerException, so the catch covers a missing row as well as a
            // lookup failure.
            CC_EXPIRATION_DATE_FORMAT = new SimpleDateFormat(getRefDataValueByKey("CC_EXPIRATION_DATE_FORMAT"));
        } catch (Exception e) {
            logger.warn("Unable to find credit card expiration date format in ref data: ",e);
            // Fallback gives a two-digit month followed by a four-digit year, with no separator.
            CC_EXPIRATION_DATE_FORMAT= new SimpleDateFormat("MMyyyy");
        }
    }
    
	/**
	 * Processes Payment for the passed Transaction.
	 * 
	 * @param tx valid Transaction object containing all of the required values
	 *        to complete payment.
	 * @return The value of tx, which is modified with the result of the
	 *         transaction.
	 * @throws CreditCardTransactionException on problems processing transaction
	 */
	public static Transaction processPayment(final Transaction tx) throws CreditCardTransactionException {
		
		// The type must be set before the call, because validate rejects a null or empty type,
		// which is what a missing ref data row yields.
		tx.setGatewayTransactionType(getRefDataValueByKey("AUTHORIZE_DOT_NET_TX_TYPE_AUTHORIZE_AND_PROCESS"));
		
		authorizeDotNetInterface(tx);
   
		return tx;
		
	}

	
	/**
	 * Authorize Payment (no capture) for the passed Transaction.
	 * 
	 * @param tx valid Transaction object containing all of the required values
	 *        to complete payment.
	 * @return The value of tx, which is modified with the result of the
	 *         transaction.
	 * @throws CreditCardTransactionException on problems processing transaction
	 */	
	public static Transaction authorizePayment(final Transaction tx) throws CreditCardTransactionException {
		
		// Same ordering rule as processPayment: the type is set first so validate can check it.
		tx.setGatewayTransactionType(getRefDataValueByKey("AUTHORIZE_DOT_NET_TX_TYPE_AUTHORIZE_ONLY"));
		
		authorizeDotNetInterface(tx);
   
		return tx;
	}	

	/**
	 * Process an authorized transaction (from a previous Authorization call).
	 * 
	 * @param tx The transaction to process.  Should carry the result transaction ID of the earlier authorization.
	 * @throws CreditCardTransactionException On any diagnosed problems with the transaction.
	 * @return The transaction, which will be modified with the results.
	 */
	public static Transaction processAnAuthorizedPayment(final Transaction tx) throws CreditCardTransactionException {
		
		// tx must already hold the result transaction ID from the authorization; the request body
		// sends that ID only when it is not blank.
		tx.setGatewayTransactionType(getRefDataValueByKey("AUTHORIZE_DOT_NET_TX_TYPE_PROCESS_ONLY"));
		
		authorizeDotNetInterface(tx);
   
		return tx;
		
	}	

    /**
     * This method packages the transaction for Authorize.Net, connects to the gateway, and 
     * processes an Authorization.Net response back into the passed transaction. 
     * 
     * Note that this is a niave algorithm.  If somehow we process the same card twice in a
     * single request (for instance, by accidentally sending in the same order twice in a single
     * request) we will process it twice.
     * 
     * @param tx A transaction to execute.
     * @throws CreditCardTransactionException if problems occur in communicating with Authorize.Net.
     */
    private static void authorizeDotNetInterface(final Transaction tx) throws CreditCardTransactionException {
    	// Validation runs before anything is archived or sent, so a rejected transaction leaves no
    	// history row. It also guarantees the card, card number, expiration date and amount that
    	// the request builder reads without null checks.
    	validate(tx);
    	// Archived before the call, so a record exists even when the gateway cannot be reached.
    	archiveTransaction(tx);
		HttpClient client = new HttpClient();
        PostMethod post = new PostMethod(getRefDataValueByKey("AUTHORIZE_DOT_NET_URL"));
        
        try {
            post.setRequestBody(getAuthorizeDotNetRequestBody(tx));
            client.executeMethod(post);
            byte [] responseBody = post.getResponseBody();
            
            logger.debug("Here is what came back from authorize.net:");
            // Decoded with the platform default charset.
            tx.setGatewayFullResponse(new String(responseBody));
            logger.debug(tx.getGatewayFullResponse());
            
            AuthorizeDotNetResponseMessage parser = new AuthorizeDotNetResponseMessage();
            // The parser reads the raw response stored on tx above, so that assignment must come
            // first.
            parser.parse(tx);
            // Second archive records the parsed result; it updates instead of creating when the
            // historical id is positive.
            archiveTransaction(tx);
        } catch (Exception e) {
    		// Every failure in this block is rewrapped with the same connection message, including
    		// over-long fields, parse errors and archive errors; only the cause carries the real
    		// reason.
    		logger.error("CreditCardTransactions|authorizeDotNetInterface|Exception",e);
    		throw new CreditCardTransactionException("Unable to connect with Authorize.Net!",e);
        } finally {
            /**
             * Free up the connection.
             */
            try {
                post.releaseConnection();
            } catch(Exception e) {
            	/**
            	 * Don't muck with an exception that might already be in queue.
            	 */
            }
        }
    }
    
    /**
     * Confirms the transaction's data has enough information to send to Authorize.Net.
     * 
     * @param tx Transaction to validate
     * @throws CreditCardTransactionException on invalid payment data.
     */
    private static void validate(Transaction tx) throws CreditCardTransactionException {
        if (tx == null) {
    		throw new CreditCardTransactionException("Transaction data is missing, cannot attempt to process an empty transaction.");
        }
        
        if (tx.getCard() == null) {
    		throw new CreditCardTransactionException("Credit Card data is missing, cannot attempt to process a transaction without credit card information.");
        }
        
        if (tx.getCard().getCardNumber() == null || tx.getCard().getCardNumber().signum() ==0) {
    		throw new CreditCardTransactionException("Credit Card number is missing, cannot attempt to process a transaction without credit card information.");
        }
        
        if (tx.getCard().getExpirationDate() == null) {
    		throw new CreditCardTransactionException("Credit Card expiration date is missing, cannot attempt to process a transaction without credit card information.");
        }        
        
        if (tx.getApplicationIdentifier() == null || tx.getApplicationIdentifier().length() <1) {
    		throw new CreditCardTransactionException("Application identifier is missing, cannot attempt to process a transaction.");
        }           
        
        if (tx.getApplicationKey() == null || tx.getApplicationKey().length() <1) {
    		throw new CreditCardTransactionException("An application key is missing, cannot attempt to process a transaction.");
        } 
            
        
        if (tx.getAmount() == null || tx.getAmount().signum() == 0) {
    		throw new CreditCardTransactionException("Transaction amount is missing, cannot attempt to process a transaction without an amount.");
        } 
                
        if (tx.getGatewayTransactionType() == null || tx.getGatewayTransactionType().length() <1) {
    		throw new CreditCardTransactionException("Transaction type is missing, cannot attempt to process a transaction.");
        }         
        
    }
    
    /**
     * Saves/Archives the transaction in a logging table.
     * 
     * @param tx The transaction data.
     * @throws CreditCardTransactionException On problems
     */
    private static void archiveTransaction(final Transaction tx) throws CreditCardTransactionException {
    	try {
	    	TransactionHistoryDAO dao = new TransactionHistoryDAO();
	    	// A positive id means the row already exists; zero or negative creates a new row.
	    	if (tx.getTransactionHistoricalId()>0) {
	    		dao.updateTransactionHistory(tx);
	    	} else {
	    		dao.createTransactionHistory(tx);
	    	}
    	} catch (DAOException e) {
    		logger.error("CreditCardTransactions|archiveTransaction|Exception",e);
    		throw new CreditCardTransactionException("",e);
    	}
    }
    
    /**
     * Builds the http request body to send to Authorize.Net to process the transaction.
     * 
     * @param tx The transaction data.
     * @return an array of name value pairs that are the necessary request parameters
     * for Authorize.Net to process the transaction.
     * @throws CreditCardTransactionException On problems
     */
    private static NameValuePair[] getAuthorizeDotNetRequestBody(final Transaction tx) throws CreditCardTransactionException {
        List <NameValuePair>pairs = new ArrayList <NameValuePair> ();
        // Configured values use isStringMutable false, so an over-long ref data value fails the
        // request instead of being cut.
        pairs.add(new NameValuePair(getRefDataValueByKey("IFACE_KEY_LOGIN"), trimString(getRefDataValueByKey("IFACE_VALUE_LOGIN"),20,false)));
        pairs.add(new NameValuePair(getRefDataValueByKey("IFACE_KEY_TRANSACTION_ID"), trimString(getRefDataValueByKey("IFACE_VALUE_TRANSACTION_ID"),16,false)));
        pairs.add(new NameValuePair(getRefDataValueByKey("IFACE_KEY_TEST"), trimString(getRefDataValueByKey("IFACE_VALUE_TEST"),5,false)));
        pairs.add(new NameValuePair(getRefDataValueByKey("IFACE_KEY_DELIM"), trimString(getRefDataValueByKey("IFACE_VALUE_DELIM"),5,false)));
        pairs.add(new NameValuePair(getRefDataValueByKey("IFACE_KEY_DELIM_CHAR"), trimString(getRefDataValueByKey("IFACE_VALUE_DELIM_CHAR"),1,false)));
        pairs.add(new NameValuePair(getRefDataValueByKey("IFACE_KEY_ENCAP_CHAR"), trimString(getRefDataValueByKey("IFACE_VALUE_ENCAP_CHAR"),1,false)));
        // The relay value is the only configured value sent without a length check.
        pairs.add(new NameValuePair(getRefDataValueByKey("IFACE_KEY_RELAY"), getRefDataValueByKey("IFACE_VALUE_RELAY")));
   
        // Cardholder fields are optional: null or blank values are left out, and long ones are
        // cut, e.g. a 70-character address line is sent as its first 60 characters.
        if (tx.getCard().getCardHolderFirstName() != null && tx.getCard().getCardHolderFirstName().trim().length() > 0) {
            pairs.add(new NameValuePair(getRefDataValueByKey("IFACE_KEY_FIRST_NAME"), trimString(tx.getCard().getCardHolderFirstName(),50,true)));
        }
        
        if (tx.getCard().getCardHolderLastName() != null && tx.getCard().getCardHolderLastName().trim().length() > 0) {
            pairs.add(new NameValuePair(getRefDataValueByKey("IFACE_KEY_LAST_NAME"), trimString(tx.getCard().getCardHolderLastName(),50,true)));
        }
        
        if (tx.getCard().getCardHolderAddressLine() != null && tx.getCard().getCardHolderAddressLine().trim().length() > 0) {
            pairs.add(new NameValuePair(getRefDataValueByKey("IFACE_KEY_ADDRESS"), trimString(tx.getCard().getCardHolderAddressLine(),60,true)));
        }
        
        if (tx.getCard().getCardHolderCity() != null && tx.getCard().getCardHolderCity().trim().length() > 0) {
            pairs.add(new NameValuePair(getRefDataValueByKey("IFACE_KEY_CITY"), trimString(tx.getCard().getCardHolderCity(),40,true)));
        }
              
        if (tx.getCard().getCardHolderStateCode() != null && tx.getCard().getCardHolderStateCode().trim().length() > 0) {
            pairs.add(new NameValuePair(getRefDataValueByKey("IFACE_KEY_STATE"), trimString(tx.getCard().getCardHolderStateCode(),40,true)));
        }
              
        if (tx.getCard().getCardHolderPostalCode() != null && tx.getCard().getCardHolderPostalCode().trim().length() > 0) {
            pairs.add(new NameValuePair(getRefDataValueByKey("IFACE_KEY_ZIP"), trimString(tx.getCard().getCardHolderPostalCode(),20,true)));
        }
              
        if (tx.getCard().getCardHolderPhone() != null && tx.getCard().getCardHolderPhone().trim().length() > 0) {
            pairs.add(new NameValuePair(getRefDataValueByKey("IFACE_KEY_PHONE"), trimString(tx.getCard().getCardHolderPhone(),25,true)));
        }
                    
        if (tx.getCard().getCardHolderEmailAddress() != null && tx.getCard().getCardHolderEmailAddress().trim().length() > 0) {
            pairs.add(new NameValuePair(getRefDataValueByKey("IFACE_KEY_EMAIL"), trimString(tx.getCard().getCardHolderEmailAddress(),255,true)));
        }
        pairs.add(new NameValuePair(getRefDataValueByKey("IFACE_KEY_EMAIL_RECEIPT"), trimString(getRefDataValueByKey("IFACE_VALUE_EMAIL_RECEIPT"),5,false)));
                    
        // validate only requires length of at least 1, so a whitespace-only key or identifier
        // passes validation but is left out here.
        if (tx.getApplicationKey() != null && tx.getApplicationKey().trim().length() > 0) {
            pairs.add(new NameValuePair(getRefDataValueByKey("IFACE_KEY_APPLICATION_KEY"), trimString(tx.getApplicationKey(),20,true)));
        }

        if (tx.getApplicationIdentifier() != null && tx.getApplicationIdentifier().trim().length() > 0) {
            pairs.add(new NameValuePair(getRefDataValueByKey("IFACE_KEY_APPLICATION_ID"), trimString(tx.getApplicationIdentifier(),255,true)));
        }        
        
        // Amount and card number use strict limits, so an amount string over 15 characters or a
        // card number over 22 digits fails instead of being cut.
        pairs.add(new NameValuePair(getRefDataValueByKey("IFACE_KEY_AMOUNT"), trimString(tx.getAmount().toString(),15,false)));
        pairs.add(new NameValuePair(getRefDataValueByKey("IFACE_KEY_CHARGE_METHOD"), trimString(getRefDataValueByKey("IFACE_VALUE_CHARGE_METHOD"),6,false)));
        pairs.add(new NameValuePair(getRefDataValueByKey("IFACE_KEY_TYPE"), trimString(tx.getGatewayTransactionType(),25,false)));
        pairs.add(new NameValuePair(getRefDataValueByKey("IFACE_KEY_CARD_NUMBER"), 
        		trimString(tx.getCard().getCardNumber().toString(),22,false)));

        pairs.add(new NameValuePair(getRefDataValueByKey("IFACE_KEY_CARD_EXPIRATION_DATE"), ((SimpleDateFormat) CC_EXPIRATION_DATE_FORMAT.clone()).format(tx.getCard().getExpirationDate())));
        
		// Sent only when an earlier result ID exists, as when processing a prior authorization; an
		// ID over 10 characters fails the request.
		if (tx.getResultTransactionID() != null && tx.getResultTransactionID().trim().length() > 0) {
			pairs.add(new NameValuePair(getRefDataValueByKey("IFACE_KEY_PREV_TRANSACTION_ID"), trimString(tx.getResultTransactionID(),10,false)));
		}        
        
        NameValuePair [] pairArray = new NameValuePair [pairs.size()];
        
        for (int i=0; i<pairArray.length; i++) {
            pairArray[i] = pairs.get(i);
        }
        
        return pairArray;
    }

    /**
     * This method returns truncated values for strings that need to be fit into 
     * certain request fields. If a string is too long and cannot be truncated, it
     * throws an exception.
     * 
     * @param s the String value
     * @param size the allowed size for the string
     * @param isStringMutable boolean if the string should be truncated or not
     * @return a string whose length does not exceed the permitted size
     * @throws CreditCardTransactionException on invalid string
     */
    private static String trimString(String s, int size, boolean isStringMutable) throws CreditCardTransactionException {
        // Null passes through unchanged, so a missing ref data value reaches its pair as null.
        if (s == null) {
            return s;
        }
        
        // A length equal to size is accepted as is.
        if (s.length() > size) {
            if (isStringMutable) {
                return s.substring(0, size);
            } else {
        		throw new CreditCardTransactionException("String too long to send to Authorize.Net");
            }
        }
        
        return s;
     }


    /**
     * This is a simple wrapper function to get the correct reference data
     * within this class.
     * 
     * @param key the key to use
     * @return reference data based on a key
     * @throws CreditCardTransactionException on error
     */    
    private static String getRefDataValueByKey(String key) throws CreditCardTransactionException {
    	try {
    		// A lookup error becomes a CreditCardTransactionException; a missing row is not an
    		// error and yields null.
    		CreditCardRefData rdata = (CreditCardRefData) RefDataLookup.queryById("com.jalretra.cas.service.creditCardPayment.reference.CreditCardRefData", key);
    		if (rdata == null) {
    			return null;
    		} else {
    			return rdata.getValue();
    		}
    	} catch (RefDataException e) {
    		logger.error("CreditCardTransactions|processPayment|RefDataException",e);
    		throw new CreditCardTransactionException("Unable to attempt credit card payment.",e);
    	}
    }
    
    
    /**
     * Looks up a reference data value by key.
     * @param testVersionOfString the reference data key.
     * @return the reference data value for the key, or null if there is none.
     * @throws CreditCardTransactionException On problems
     */
    public static String echo(String testVersionOfString) throws CreditCardTransactionException {
    	return getRefDataValueByKey(testVersionOfString);
    }
    	
}
