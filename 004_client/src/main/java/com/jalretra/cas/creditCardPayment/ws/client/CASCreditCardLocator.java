package com.jalretra.cas.creditCardPayment.ws.client;

import java.net.MalformedURLException;
import java.net.URL;

import javax.xml.rpc.ServiceException;

import org.apache.axis.client.Service;

/**
 * Axis client of the credit-card web service (service CASCreditCard, port CASCreditCardPort). Its
 * address is this program's (README start) unless another is set or given.
 */
public class CASCreditCardLocator extends Service implements CASCreditCard {

	private String CASCreditCardPort_address = "http://localhost:8080/cas/services/CASCreditCard";

	public String getCASCreditCardPortAddress() {
		return CASCreditCardPort_address;
	}

	public CASCreditCardPort getCASCreditCardPort() throws ServiceException {
		try {
			return getCASCreditCardPort(new URL(CASCreditCardPort_address));
		} catch (MalformedURLException e) {
			throw new ServiceException(e);
		}
	}

	public CASCreditCardPort getCASCreditCardPort(URL portAddress) throws ServiceException {
		return new CASCreditCardPortStub(portAddress, this);
	}

	public void setCASCreditCardPortEndpointAddress(String address) {
		CASCreditCardPort_address = address;
	}
}
