package org.openuri.report;

import java.net.MalformedURLException;
import java.net.URL;

import javax.xml.namespace.QName;
import javax.xml.rpc.ServiceException;

import org.apache.axis.client.Service;
import org.apache.axis.utils.WSDLUtils;

/**
 * Axis client of the report web service (service "Report", port "ReportSoap"): the WSDL read from
 * the given address names the port's address.
 */
public class ReportLocator extends Service {

	public ReportLocator(String wsdlLoc, QName sName) throws ServiceException {
		super(wsdlLoc, sName);
	}

	public ReportSoap getReportSoap() throws ServiceException {
		String address = WSDLUtils.getAddressFromPort(getWSDLService().getPort("ReportSoap"));
		try {
			return new ReportSoapStub(new URL(address), this);
		} catch (MalformedURLException e) {
			throw new ServiceException(e);
		}
	}
}
