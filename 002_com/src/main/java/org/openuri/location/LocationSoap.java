package org.openuri.location;

import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * Port of the location web service (namespace http://www.openuri.org/, port locationSoap), with
 * the operations its callers use. Lists come back as Object[] of RefDataRecord.
 */
public interface LocationSoap extends Remote {
	Object[] getStateCodeAndNameForCountry(String countryCode) throws RemoteException;

	Object[] getStateCodeAndNameForZip(String postalCode, String countryCode) throws RemoteException;

	Object[] getStateCodeAndNameForCity(String city, String countryCode) throws RemoteException;

	Object[] getStateCodeAndNameForCityAndZip(String postalCode, String city, String countryCode) throws RemoteException;

	Object[] getCityCodeAndNameForStateAndZip(String postalCode, String stateCode, String countryCode)
			throws RemoteException;

	Object[] getCityCodeAndNameForZip(String postalCode, String countryCode) throws RemoteException;

	Object[] getZipCodeForState(String stateCode, String countryCode) throws RemoteException;

	Object[] getZipCodeForCity(String city, String countryCode) throws RemoteException;

	Object[] getZipCodeAndCityForCity(String city, String countryCode) throws RemoteException;

	Object[] getZipCodeForStateAndCity(String stateCode, String city, String countryCode) throws RemoteException;

	Object[] getZipsInDistance(String zipCode, double distance, String countryCode) throws RemoteException;

	Object[] getUNCountryCodes() throws RemoteException;

	double getDistanceForLeg(String[] zipCodes, String countryCode) throws RemoteException;

	double getShortestDistanceInMilesBetweenTwoCities(String cityFrom, String stateFrom, String cityTo, String stateTo)
			throws RemoteException;

	double getDistanceInMilesBetweenTwoCitiesWithRoute(String cityFrom, String stateFrom, String cityTo,
			String stateTo, int routeType) throws RemoteException;

	double getDistanceInMilesBetweenOrigAndDest(String orig, String dest, int routeType) throws RemoteException;

	double getShortestTimeInMinutesBetweenTwoCities(String cityFrom, String stateFrom, String cityTo, String stateTo)
			throws RemoteException;

	double getTimeInMinutesBetweenTwoCitiesWithRoute(String cityFrom, String stateFrom, String cityTo,
			String stateTo, int routeType) throws RemoteException;

	double getTimeInMinutesBetweenOrigDest(String orig, String dest, int routeType) throws RemoteException;

	double getShortestDistanceForPCMilerTripForCityState(String[] city, String[] state) throws RemoteException;

	double getShortestTimeForPCMilerTripForCityState(String[] city, String[] state) throws RemoteException;

	double getPracticalDistanceForPCMilerTripForCityState(String[] city, String[] state) throws RemoteException;

	double getPracticalTimeForPCMilerTripForCityState(String[] city, String[] state) throws RemoteException;

	double getShortestDistanceForPCMilerTripForZip(String[] zipCodes) throws RemoteException;

	double getShortestTimeForPCMilerTripForZip(String[] zipCodes) throws RemoteException;

	double getPracticalDistanceForPCMilerTripForZip(String[] zipCodes) throws RemoteException;

	double getPracticalTimeForPCMilerTripForZip(String[] zipCodes) throws RemoteException;
}
