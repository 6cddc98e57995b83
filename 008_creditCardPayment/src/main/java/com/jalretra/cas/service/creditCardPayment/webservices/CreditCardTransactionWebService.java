/*
 * Web-service facade for three credit card operations: each takes a Transaction serialized as XML,
 * deserializes it, passes it to the matching CreditCardTransactions method, and returns the
 * resulting Transaction as XML. Only CreditCardTransactionException is turned into a
 * RemoteException, which keeps the original exception as its cause; other exceptions are not
 * caught here.
 */
package com.jalretra.cas.service.creditCardPayment.webservices;

import com.jalretra.cas.service.creditCardPayment.biz.CreditCardTransactionException;
import com.jalretra.cas.service.creditCardPayment.biz.CreditCardTransactions;
import com.jalretra.cas.service.creditCardPayment.model.Transaction;

import java.rmi.RemoteException;

import org.apache.log4j.Logger;

public class CreditCardTransactionWebService {
	
	private static Logger logger = Logger.getLogger(CreditCardTransactionWebService.class);
	
	public String processPayment(String txXml) throws RemoteException
	{		
		// The transaction XML carries card data and the application key, so it is not logged.
		if(logger.isDebugEnabled())
		{
			logger.debug("Call to CreditCardTransactionWebService.processPayment.");
		}
		
		try
		{
			Transaction tx = Transaction.fromXML(txXml);
			tx = CreditCardTransactions.processPayment(tx);
			// toXML serializes the Transaction returned by the business call, not the one parsed
			// from the request.
			return tx.toXML();
		}
		catch(CreditCardTransactionException e)
		{
			// The stack trace is logged before wrapping, because the caller gets only the generic
			// message and the cause.
			logger.error("CreditCardTransactionWebService|processPayment|Exception", e);		
			throw new RemoteException("Unable to process credit card payment.", e); 
		}
	}
	
	public String authorizePayment(String txXml) throws RemoteException
	{		
		if(logger.isDebugEnabled())
		{
			logger.debug("Call to CreditCardTransactionWebService.authorizePayment.");
		}
		
		try
		{
			Transaction tx = Transaction.fromXML(txXml);
			tx = CreditCardTransactions.authorizePayment(tx);
			return tx.toXML();
		}
		catch(CreditCardTransactionException e)
		{
			logger.error("CreditCardTransactionWebService|authorizePayment|Exception", e);		
			// This message differs from the one that both payment-processing methods use.
			throw new RemoteException("Unable to process credit card authorization.", e); 
		}
	}

	public String processAnAuthorizedPayment(String txXml) throws RemoteException {
		if(logger.isDebugEnabled())
		{
			logger.debug("Call to CreditCardTransactionWebService.processAnAuthorizedPayment.");
		}
		
		try
		{
			Transaction tx = Transaction.fromXML(txXml);
			tx = CreditCardTransactions.processAnAuthorizedPayment(tx);
			return tx.toXML();
		}
		catch(CreditCardTransactionException e)
		{
			logger.error("CreditCardTransactionWebService|processAnAuthorizedPayment|Exception", e);		
			throw new RemoteException("Unable to process credit card payment.", e); 
		}
	}	
}
