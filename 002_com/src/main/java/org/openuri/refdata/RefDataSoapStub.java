/*
 * Sends the single reference-data operation as a SOAP request. getRefData passes the class name to
 * invoke, which creates a new Axis Call for the cached endpoint. It registers bean mappings for
 * this package's RefDataRecord and RefDataColumn, which share their QNames with the same-named
 * location types but are separate classes.
 */
package org.openuri.refdata;

import java.net.URL;
import java.rmi.RemoteException;

import javax.xml.namespace.QName;
import javax.xml.rpc.ServiceException;

import org.apache.axis.AxisFault;
import org.apache.axis.client.Call;
import org.apache.axis.client.Stub;
import org.apache.axis.encoding.ser.BeanDeserializerFactory;
import org.apache.axis.encoding.ser.BeanSerializerFactory;

/**
 * Axis stub of the reference-data service's port: each method is one SOAP call (RPC, SOAP encoding).
 */
public class RefDataSoapStub extends Stub implements RefDataSoap {

	private static final String NS = "http://www.openuri.org/";

	public RefDataSoapStub(URL endpointURL, javax.xml.rpc.Service service) {
		super.cachedEndpoint = endpointURL;
		super.service = service;
	}

	public Object[] getRefData(String className) throws RemoteException {
		return (Object[]) invoke("getRefData", new Object[] { className });
	}

	/**
	 * A new Call is built for each request, and the ServiceException from creating it becomes an
	 * AxisFault, which is a RemoteException.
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
		// These are the refdata package's classes, so the records in getRefData's reply
		// deserialize into org.openuri.refdata types, not the location ones.
		call.registerTypeMapping(RefDataRecord.class, new QName(NS, "RefDataRecord"), BeanSerializerFactory.class,
				BeanDeserializerFactory.class);
		call.registerTypeMapping(RefDataColumn.class, new QName(NS, "RefDataColumn"), BeanSerializerFactory.class,
				BeanDeserializerFactory.class);
		return call.invoke(args);
	}
}
