/*
 * Sends the report-name operation as a SOAP request. The constructor caches the endpoint, and
 * invoke builds a new Axis Call for it, names the operation in NS and returns the reply.
 */
package org.openuri.report;

import java.net.URL;
import java.rmi.RemoteException;

import javax.xml.namespace.QName;
import javax.xml.rpc.ServiceException;

import org.apache.axis.AxisFault;
import org.apache.axis.client.Call;
import org.apache.axis.client.Stub;

/**
 * Axis stub of the report service's port: each method is one SOAP call (RPC, SOAP encoding).
 */
public class ReportSoapStub extends Stub implements ReportSoap {

	private static final String NS = "http://www.openuri.org/";

	public ReportSoapStub(URL endpointURL, javax.xml.rpc.Service service) {
		super.cachedEndpoint = endpointURL;
		super.service = service;
	}

	public String getReportName(int designId) throws RemoteException {
		// designId is autoboxed to Integer, and the reply is cast to String.
		return (String) invoke("getReportName", new Object[] { designId });
	}

	/**
	 * Only simple types cross this port, so unlike the other stubs this one registers no bean
	 * mappings.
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
