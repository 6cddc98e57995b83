package org.openuri.location;

import java.net.MalformedURLException;
import java.net.URL;

import javax.xml.namespace.QName;
import javax.xml.rpc.ServiceException;

import org.apache.axis.client.Service;
import org.apache.axis.utils.WSDLUtils;

/**
 * Axis client of the location web service (service "location", port "locationSoap"): the WSDL read from
 * the given address names the port's address, unless another is set.
 */
public class LocationLocator extends Service {

	private String locationSoap_address;

	public LocationLocator(String wsdlLoc, QName sName) throws ServiceException {
		super(wsdlLoc, sName);
	}

	public LocationSoap getlocationSoap() throws ServiceException {
		String address = locationSoap_address != null ? locationSoap_address
				: WSDLUtils.getAddressFromPort(getWSDLService().getPort("locationSoap"));
		try {
			return new LocationSoapStub(new URL(address), this);
		} catch (MalformedURLException e) {
			throw new ServiceException(e);
		}
	}

	public void setlocationSoapEndpointAddress(String address) {
		locationSoap_address = address;
	}
}
