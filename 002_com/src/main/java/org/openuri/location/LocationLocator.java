package org.openuri.location;

import java.lang.reflect.Proxy;

import javax.xml.namespace.QName;

import org.apache.axis.client.Call;
import org.apache.axis.client.Service;

/**
 * Axis 1 client of the location web service: each LocationSoap method is sent as the RPC operation
 * of its name to the endpoint, which is the WSDL address without "?WSDL" unless set. Nothing is
 * fetched before the first call.
 */
public class LocationLocator extends Service {

	private static final long serialVersionUID = 1L;

	private String address;

	public LocationLocator(String wsdlUrl, QName serviceName) {
		address = wsdlUrl.replaceFirst("(?i)\\?wsdl$", "");
	}

	public void setlocationSoapEndpointAddress(String address) {
		this.address = address;
	}

	public LocationSoap getlocationSoap() {
		return (LocationSoap) Proxy.newProxyInstance(LocationSoap.class.getClassLoader(),
				new Class[] { LocationSoap.class }, (proxy, method, args) -> {
					Call call = (Call) createCall();
					call.setTargetEndpointAddress(address);
					call.setOperationName(new QName("http://www.openuri.org/", method.getName()));
					return call.invoke(args == null ? new Object[0] : args);
				});
	}
}
