/*
 * Sends each port method to the service as one Axis Call. invoke asks the Stub for a new Call,
 * points it at the endpoint saved by the constructor, names the operation in namespace NS after
 * the Java method, and passes the arguments as one positional array. String results are cast
 * straight from the reply, while array results go through strings. The only state the methods
 * share is the endpoint and service handed to the constructor.
 */
package com.jalretra.cas.creditCardPayment.ws.client;

import java.net.URL;
import java.rmi.RemoteException;
import java.util.Calendar;

import javax.xml.namespace.QName;
import javax.xml.rpc.ServiceException;

import org.apache.axis.AxisFault;
import org.apache.axis.client.Call;
import org.apache.axis.client.Stub;
import org.apache.axis.utils.JavaUtils;

/**
 * Axis stub of the credit-card service's port: each method is one SOAP call (RPC, SOAP encoding).
 * The service offers processPayment, authorizePayment and processAnAuthorizedPayment; it answers
 * the other five with a fault (no such operation), thrown here as an AxisFault.
 */
public class CASCreditCardPortStub extends Stub implements CASCreditCardPort {

	/**
	 * Namespace of every operation QName that invoke builds; the local part is the name of the
	 * calling Java method.
	 */
	private static final String NS = "http://www.openuri.org/";

	/**
	 * Stores both values in Stub's own fields. invoke reads cachedEndpoint on every call, and new
	 * Calls come from the stored service.
	 */
	public CASCreditCardPortStub(URL endpointURL, javax.xml.rpc.Service service) {
		super.cachedEndpoint = endpointURL;
		super.service = service;
	}

	public String[] getAuthorizedOnlyTransactions(Calendar startDate, Calendar endDate, String accountNumber)
			throws RemoteException {
		return strings(invoke("getAuthorizedOnlyTransactions", new Object[] { startDate, endDate, accountNumber }));
	}

	public String[] getSpecifiedSizeOfAuthorizedOnlyTransactions(Calendar startDate, Calendar endDate,
			String accountNumber, int desiredNumberOfResults) throws RemoteException {
		// The int is boxed into the argument array. Its position must match the operation's
		// parameter order, as in every array here.
		return strings(invoke("getSpecifiedSizeOfAuthorizedOnlyTransactions",
				new Object[] { startDate, endDate, accountNumber, desiredNumberOfResults }));
	}

	public String[] getSpecifiedSizeOfTransactionHistory(Calendar startDate, Calendar endDate,
			String merchantAccountId, String orderNumber, String customerAccountNumber, int desiredNumberOfResults)
			throws RemoteException {
		return strings(invoke("getSpecifiedSizeOfTransactionHistory", new Object[] { startDate, endDate,
				merchantAccountId, orderNumber, customerAccountNumber, desiredNumberOfResults }));
	}

	public String[] getTransactionHistory(Calendar startDate, Calendar endDate, String merchantAccountId,
			String orderNumber, String customerAccountNumber) throws RemoteException {
		return strings(invoke("getTransactionHistory",
				new Object[] { startDate, endDate, merchantAccountId, orderNumber, customerAccountNumber }));
	}

	public String authorizePayment(String xml) throws RemoteException {
		return (String) invoke("authorizePayment", new Object[] { xml });
	}

	public String processAnAuthorizedPayment(String xml) throws RemoteException {
		return (String) invoke("processAnAuthorizedPayment", new Object[] { xml });
	}

	public String processPayment(String xml) throws RemoteException {
		return (String) invoke("processPayment", new Object[] { xml });
	}

	public String voidAnAuthorizedPayment(String xml) throws RemoteException {
		return (String) invoke("voidAnAuthorizedPayment", new Object[] { xml });
	}

	/**
	 * JavaUtils.convert turns whatever array or collection Axis decoded into a String[]. This is
	 * needed because invoke sets no return type on the Call.
	 */
	private static String[] strings(Object result) {
		return (String[]) JavaUtils.convert(result, String[].class);
	}

	/**
	 * A new Call is made each time, so no operation name or address carries over between calls. A
	 * ServiceException while creating it is wrapped as an AxisFault so it fits the RemoteException
	 * signature.
	 */
	private Object invoke(String operation, Object[] args) throws RemoteException {
		Call call;
		try {
			call = _createCall();
		} catch (ServiceException e) {
			throw AxisFault.makeFault(e);
		}
		call.setTargetEndpointAddress(cachedEndpoint);
		call.setOperationName(new QName(NS, operation));
		return call.invoke(args);
	}
}
