package org.openuri.refdata;

import java.net.MalformedURLException;
import java.net.URL;

import javax.xml.namespace.QName;
import javax.xml.rpc.ServiceException;

import org.apache.axis.client.Service;
import org.apache.axis.utils.WSDLUtils;

/**
 * Axis client of the reference-data web service (service "RefData", port "RefDataSoap"): the WSDL read from
 * the given address names the port's address.
 */
public class RefDataLocator extends Service {

	public RefDataLocator(String wsdlLoc, QName sName) throws ServiceException {
		super(wsdlLoc, sName);
	}

	public RefDataSoap getRefDataSoap() throws ServiceException {
		String address = WSDLUtils.getAddressFromPort(getWSDLService().getPort("RefDataSoap"));
		try {
			return new RefDataSoapStub(new URL(address), this);
		} catch (MalformedURLException e) {
			throw new ServiceException(e);
		}
	}
}
