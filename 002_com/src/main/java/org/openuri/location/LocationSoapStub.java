/*
 * Turns each location operation into one SOAP request. Each public method puts its arguments into
 * an Object[] in the order declared, then passes them with the operation's name to the private
 * invoke. invoke builds a fresh Axis Call for the endpoint cached by the constructor, registers
 * bean mappings for the record types and returns the deserialized reply. The method then casts
 * that reply to Object[] or unboxes it from Double. The constructor sets the only state, and no
 * call changes it.
 */
package org.openuri.location;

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
 * Axis stub of the location service's port: each method is one SOAP call (RPC, SOAP encoding).
 */
public class LocationSoapStub extends Stub implements LocationSoap {

	/**
	 * Both the operation QNames and the two registered type QNames are built in this namespace, so
	 * changing it renames every element that is sent or expected.
	 */
	private static final String NS = "http://www.openuri.org/";

	/**
	 * Stores the endpoint that LocationLocator resolved, either the overriding address or the
	 * address taken from the WSDL port. invoke sends every request to it.
	 */
	public LocationSoapStub(URL endpointURL, javax.xml.rpc.Service service) {
		super.cachedEndpoint = endpointURL;
		super.service = service;
	}

	public Object[] getStateCodeAndNameForCountry(String countryCode) throws RemoteException {
		return (Object[]) invoke("getStateCodeAndNameForCountry", new Object[] { countryCode });
	}

	public Object[] getStateCodeAndNameForZip(String postalCode, String countryCode) throws RemoteException {
		return (Object[]) invoke("getStateCodeAndNameForZip", new Object[] { postalCode, countryCode });
	}

	public Object[] getStateCodeAndNameForCity(String city, String countryCode) throws RemoteException {
		return (Object[]) invoke("getStateCodeAndNameForCity", new Object[] { city, countryCode });
	}

	public Object[] getStateCodeAndNameForCityAndZip(String postalCode, String city, String countryCode) throws RemoteException {
		return (Object[]) invoke("getStateCodeAndNameForCityAndZip", new Object[] { postalCode, city, countryCode });
	}

	public Object[] getCityCodeAndNameForZip(String postalCode, String countryCode) throws RemoteException {
		return (Object[]) invoke("getCityCodeAndNameForZip", new Object[] { postalCode, countryCode });
	}

	public Object[] getCityCodeAndNameForStateAndZip(String postalCode, String stateCode, String countryCode) throws RemoteException {
		return (Object[]) invoke("getCityCodeAndNameForStateAndZip", new Object[] { postalCode, stateCode, countryCode });
	}

	public Object[] getZipCodeForState(String stateCode, String countryCode) throws RemoteException {
		return (Object[]) invoke("getZipCodeForState", new Object[] { stateCode, countryCode });
	}

	public Object[] getZipCodeForCity(String cityName, String countryCode) throws RemoteException {
		return (Object[]) invoke("getZipCodeForCity", new Object[] { cityName, countryCode });
	}

	public Object[] getZipCodeAndCityForCity(String cityName, String countryCode) throws RemoteException {
		return (Object[]) invoke("getZipCodeAndCityForCity", new Object[] { cityName, countryCode });
	}

	public Object[] getZipCodeForStateAndCity(String stateCode, String cityName, String countryCode) throws RemoteException {
		return (Object[]) invoke("getZipCodeForStateAndCity", new Object[] { stateCode, cityName, countryCode });
	}

	/**
	 * The double is autoboxed to Double inside the argument array. The argument order (zip code,
	 * distance, country code) has to match the server's parameter order.
	 */
	public Object[] getZipsInDistance(String zipCode, double distance, String countryCode) throws RemoteException {
		return (Object[]) invoke("getZipsInDistance", new Object[] { zipCode, distance, countryCode });
	}

	/**
	 * An empty array sends the operation with no parameters.
	 */
	public Object[] getUNCountryCodes() throws RemoteException {
		return (Object[]) invoke("getUNCountryCodes", new Object[0]);
	}

	/**
	 * The reply is cast to Double and auto-unboxed. A null reply would throw NullPointerException,
	 * and a reply of another type would throw ClassCastException.
	 */
	public double getDistanceForLeg(String[] zipCodes, String countryCode) throws RemoteException {
		return (Double) invoke("getDistanceForLeg", new Object[] { zipCodes, countryCode });
	}

	public double getShortestDistanceInMilesBetweenTwoCities(String cityFrom, String stateFrom, String cityTo, String stateTo) throws RemoteException {
		return (Double) invoke("getShortestDistanceInMilesBetweenTwoCities", new Object[] { cityFrom, stateFrom, cityTo, stateTo });
	}

	/**
	 * routeType is autoboxed to Integer as the fifth argument, after the two city/state pairs in
	 * from-then-to order.
	 */
	public double getDistanceInMilesBetweenTwoCitiesWithRoute(String cityFrom, String stateFrom, String cityTo, String stateTo, int routeType) throws RemoteException {
		return (Double) invoke("getDistanceInMilesBetweenTwoCitiesWithRoute", new Object[] { cityFrom, stateFrom, cityTo, stateTo, routeType });
	}

	public double getDistanceInMilesBetweenOrigAndDest(String orig, String dest, int routeType) throws RemoteException {
		return (Double) invoke("getDistanceInMilesBetweenOrigAndDest", new Object[] { orig, dest, routeType });
	}

	public double getShortestTimeInMinutesBetweenTwoCities(String cityFrom, String stateFrom, String cityTo, String stateTo) throws RemoteException {
		return (Double) invoke("getShortestTimeInMinutesBetweenTwoCities", new Object[] { cityFrom, stateFrom, cityTo, stateTo });
	}

	public double getTimeInMinutesBetweenTwoCitiesWithRoute(String cityFrom, String stateFrom, String cityTo, String stateTo, int routeType) throws RemoteException {
		return (Double) invoke("getTimeInMinutesBetweenTwoCitiesWithRoute", new Object[] { cityFrom, stateFrom, cityTo, stateTo, routeType });
	}

	public double getTimeInMinutesBetweenOrigDest(String orig, String dest, int routeType) throws RemoteException {
		return (Double) invoke("getTimeInMinutesBetweenOrigDest", new Object[] { orig, dest, routeType });
	}

	public double getShortestDistanceForPCMilerTripForCityState(String[] city, String[] state) throws RemoteException {
		return (Double) invoke("getShortestDistanceForPCMilerTripForCityState", new Object[] { city, state });
	}

	/**
	 * The String[] is wrapped as the single element of the argument array. Axis therefore sends
	 * one array parameter rather than one parameter per zip code.
	 */
	public double getShortestDistanceForPCMilerTripForZip(String[] zipCodes) throws RemoteException {
		return (Double) invoke("getShortestDistanceForPCMilerTripForZip", new Object[] { zipCodes });
	}

	public double getShortestTimeForPCMilerTripForCityState(String[] city, String[] state) throws RemoteException {
		return (Double) invoke("getShortestTimeForPCMilerTripForCityState", new Object[] { city, state });
	}

	public double getShortestTimeForPCMilerTripForZip(String[] zipCodes) throws RemoteException {
		return (Double) invoke("getShortestTimeForPCMilerTripForZip", new Object[] { zipCodes });
	}

	public double getPracticalDistanceForPCMilerTripForCityState(String[] city, String[] state) throws RemoteException {
		return (Double) invoke("getPracticalDistanceForPCMilerTripForCityState", new Object[] { city, state });
	}

	public double getPracticalDistanceForPCMilerTripForZip(String[] zipCodes) throws RemoteException {
		return (Double) invoke("getPracticalDistanceForPCMilerTripForZip", new Object[] { zipCodes });
	}

	public double getPracticalTimeForPCMilerTripForCityState(String[] city, String[] state) throws RemoteException {
		return (Double) invoke("getPracticalTimeForPCMilerTripForCityState", new Object[] { city, state });
	}

	public double getPracticalTimeForPCMilerTripForZip(String[] zipCodes) throws RemoteException {
		return (Double) invoke("getPracticalTimeForPCMilerTripForZip", new Object[] { zipCodes });
	}

	/**
	 * Every operation gets a new Call, so names, endpoints and type mappings are never shared
	 * between requests.
	 */
	private Object invoke(String operation, Object[] args) throws RemoteException {
		Call call;
		try {
			call = _createCall();
		} catch (ServiceException e) {
			// AxisFault is a RemoteException, so a failure to create the Call leaves invoke with
			// only its declared exception.
			throw AxisFault.makeFault(e);
		}
		call.setTargetEndpointAddress(cachedEndpoint);
		call.setOperationName(new QName(NS, operation));
		// Registered so that RefDataRecord elements in a reply are rebuilt through the bean's
		// setters. With this mapping, an Object[] result holds RefDataRecord instances.
		call.registerTypeMapping(RefDataRecord.class, new QName(NS, "RefDataRecord"), BeanSerializerFactory.class,
				BeanDeserializerFactory.class);
		// RefDataColumn needs its own mapping because it appears nested in each record's
		// refDataCols array.
		call.registerTypeMapping(RefDataColumn.class, new QName(NS, "RefDataColumn"), BeanSerializerFactory.class,
				BeanDeserializerFactory.class);
		// Returns the reply exactly as Axis deserialized it. Each public method applies its own
		// cast.
		return call.invoke(args);
	}
}
