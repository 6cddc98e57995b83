package com.jalretra.cas.creditCardPayment.ws.client;

import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.Calendar;

/**
 * A web service for processing credit card payments.
 */
public interface CASCreditCardPort extends Remote {
    /**
      * A web service to return authorized only transactions given a date range.
      */
    String[] getAuthorizedOnlyTransactions(Calendar startDate, Calendar endDate, String accountNumber) 
	throws RemoteException;

    /**
     * A web service to return a specified number of authorized only transactions given a date range.
     */
    String[] getSpecifiedSizeOfAuthorizedOnlyTransactions(Calendar startDate, Calendar endDate, String accountNumber, int desiredNumberOfResults) 
	throws RemoteException;

    /**
     * A web service to return a specified number of transactions given a date range, account id, order number and customer account number.
     */
    String[] getSpecifiedSizeOfTransactionHistory(Calendar startDate, Calendar endDate, String merchantAccountId, String orderNumber, String customerAccountNumber, int desiredNumberOfResults) 
	throws RemoteException;

    /**
     * A web service to return transactions given a date range, account id, order number and customer account number.
     */
    String[] getTransactionHistory(Calendar startDate, Calendar endDate, String merchantAccountId, String orderNumber, String customerAccountNumber) 
	throws RemoteException;

    /**
     * This method authorizes credit card payments.
     */
    String authorizePayment(String xml) 
	throws RemoteException;

    /**
     * This method processes an authorized payment.
     */
    String processAnAuthorizedPayment(String xml) 
	throws RemoteException;

    /**
     * This method processes credit card payments.
     */
    String processPayment(String xml) 
	throws RemoteException;

    /**
     * This method voids an authorized payment.
     */
    String voidAnAuthorizedPayment(String xml) 
	throws RemoteException;
}
