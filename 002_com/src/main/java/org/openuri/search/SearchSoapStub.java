/*
 * Sends the two search operations as SOAP requests. getSearchFileds fetches a SearchObj, and
 * getResults sends a SearchObj back with a query id and ReqParameter array. Both pass through
 * invoke, which builds a new Axis Call per request, points it at the cached endpoint and registers
 * bean mappings for SearchObj and ReqParameter.
 */
package org.openuri.search;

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
 * Axis stub of the search service's port: each method is one SOAP call (RPC, SOAP encoding).
 */
public class SearchSoapStub extends Stub implements SearchSoap {

	private static final String NS = "http://www.openuri.org/";

	public SearchSoapStub(URL endpointURL, javax.xml.rpc.Service service) {
		super.cachedEndpoint = endpointURL;
		super.service = service;
	}

	public SearchObj getSearchFileds(int searchID) throws RemoteException {
		// The int is autoboxed, and the reply is cast to SearchObj. This works because of the
		// SearchObj mapping registered in invoke.
		return (SearchObj) invoke("getSearchFileds", new Object[] { searchID });
	}

	public Object[] getResults(SearchObj searchObj, int queryId, ReqParameter[] params) throws RemoteException {
		// The three arguments go out in this order. The ReqParameter array stays a single
		// parameter.
		return (Object[]) invoke("getResults", new Object[] { searchObj, queryId, params });
	}

	private Object invoke(String operation, Object[] args) throws RemoteException {
		Call call;
		try {
			call = _createCall();
		} catch (ServiceException e) {
			throw AxisFault.makeFault(e);
		}
		call.setTargetEndpointAddress(cachedEndpoint);
		call.setOperationName(new QName(NS, operation));
		call.registerTypeMapping(SearchObj.class, new QName(NS, "SearchObj"), BeanSerializerFactory.class,
				BeanDeserializerFactory.class);
		// This mapping serves both the ReqParameter array sent with getResults and the
		// ReqParameter elements inside each returned row.
		call.registerTypeMapping(ReqParameter.class, new QName(NS, "ReqParameter"), BeanSerializerFactory.class,
				BeanDeserializerFactory.class);
		return call.invoke(args);
	}
}
