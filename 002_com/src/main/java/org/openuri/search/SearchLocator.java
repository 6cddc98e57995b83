package org.openuri.search;

import java.net.MalformedURLException;
import java.net.URL;

import javax.xml.namespace.QName;
import javax.xml.rpc.ServiceException;

import org.apache.axis.client.Service;
import org.apache.axis.utils.WSDLUtils;

/**
 * Axis client of the search web service (service "search", port "searchSoap"): the WSDL read from
 * the given address names the port's address.
 */
public class SearchLocator extends Service {

	public SearchLocator(String wsdlLoc, QName sName) throws ServiceException {
		super(wsdlLoc, sName);
	}

	public SearchSoap getsearchSoap() throws ServiceException {
		String address = WSDLUtils.getAddressFromPort(getWSDLService().getPort("searchSoap"));
		try {
			return new SearchSoapStub(new URL(address), this);
		} catch (MalformedURLException e) {
			throw new ServiceException(e);
		}
	}
}
