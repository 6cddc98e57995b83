package com.jalretra.cas.creditCardPayment.ws.client;

import java.net.URL;

import javax.xml.rpc.Service;
import javax.xml.rpc.ServiceException;

/**
 * The interface that defines the service versions of port com.jalretra.cas.creditCardPayment.ws.client.CASCreditCardPort.
 */
public interface CASCreditCard extends Service {
    /**
     * Gets the address of the 'CASCreditCardPort' port element.
     */
    String getCASCreditCardPortAddress();

    /**
     * Gets a CASCreditCardPort implementation backed by the 'CASCreditCardPort' port element.
     */
    CASCreditCardPort getCASCreditCardPort() 
	throws ServiceException;

    /**
     * Gets a CASCreditCardPort implementation backed by the 'CASCreditCardPort' port element.
     * @param portAddress The address of the port to connect to.
     */
    CASCreditCardPort getCASCreditCardPort(URL portAddress)
	throws ServiceException;
}
