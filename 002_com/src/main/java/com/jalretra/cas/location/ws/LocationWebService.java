/*
 * Exposes location lookups as plain public methods that delegate to one LocationService instance
 * held in the service field. The service returns list lookups as rows, each a HashMap of column
 * name to value. getRecords rebuilds each row into a RefDataRecord of RefDataColumn pairs, so
 * callers receive an ArrayList of records rather than maps. Distance, time and SPLC calls return
 * the service's double or double array unchanged. No method catches anything, so the service's
 * SearchFailedException, LocationFailedException or PCMilerException reaches the caller directly.
 */
package com.jalretra.cas.location.ws;

import com.jalretra.cas.location.exception.LocationFailedException;
import com.jalretra.cas.location.pcmiler.PCMilerException;
import com.jalretra.cas.location.util.LocationService;
import com.jalretra.cas.refdata.ws.RefDataColumn;
import com.jalretra.cas.refdata.ws.RefDataRecord;
import com.jalretra.cas.search.SearchFailedException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class LocationWebService {
	static final long serialVersionUID = 1L;

	/**
	 * Created with each instance and public, so a caller can replace it before making calls; every
	 * method below routes through it.
	 */
	public LocationService service = new LocationService();

	/**
	 * The service returns rows as maps, and getRecords turns them into RefDataRecord objects;
	 * every list-returning lookup below wraps its result the same way.
	 */
	public ArrayList getStateCodeAndNameForCountry(String countryCode) throws SearchFailedException {
		return getRecords(service.getStateCodeAndNameForCountry(countryCode));
	}

	public ArrayList getZipCodeForState(String stateCode, String countryCode) throws SearchFailedException {
		return getRecords(service.getZipCodeForState(stateCode, countryCode));
	}

	public ArrayList getZipCodeForCity(String cityName, String countryCode) throws SearchFailedException {
		return getRecords(service.getZipCodeForCity(cityName, countryCode));
	}

	public ArrayList getZipCodeAndCityForCity(String cityName, String countryCode) throws SearchFailedException {
		return getRecords(service.getZipCodeAndCityForCity(cityName, countryCode));
	}

	public ArrayList getZipCodeForStateAndCity(String stateCode, String cityName, String countryCode) throws SearchFailedException {
		return getRecords(service.getZipCodeForStateAndCity(stateCode, cityName, countryCode));
	}

	public ArrayList getCityCodeAndNameForZip(String postalCode, String countryCode) throws SearchFailedException {
		return getRecords(service.getCityCodeAndNameForZip(postalCode, countryCode));
	}

	public ArrayList getCityCodeAndNameForStateAndZip(String postalCode, String stateCode, String countryCode) throws SearchFailedException {
		return getRecords(service.getCityCodeAndNameForStateAndZip(postalCode, stateCode, countryCode));
	}

	public ArrayList getStateCodeAndNameForCity(String city, String countryCode) throws SearchFailedException {
		return getRecords(service.getStateCodeAndNameForCity(city, countryCode));
	}

	public ArrayList getStateCodeAndNameForZip(String postalCode, String countryCode) throws SearchFailedException {
		return getRecords(service.getStateCodeAndNameForZip(postalCode, countryCode));
	}

	public ArrayList getStateCodeAndNameForCityAndZip(String postalCode, String city, String countryCode) throws SearchFailedException {
		return getRecords(service.getStateCodeAndNameForCityAndZip(postalCode, city, countryCode));
	}

	public ArrayList getUNCountryCodes() throws SearchFailedException {
		return getRecords(service.getUNCountryCodes());
	}

	/**
	 * Returns the service's number directly, with no record conversion, unlike the list lookups.
	 */
	public double getDistanceForLeg(String[] zipCodes, String countryCode) throws SearchFailedException {
		return service.getDistanceForLeg(zipCodes, countryCode);
	}

	public ArrayList getZipsInDistance(String zipCode, double distance, String countryCode) throws SearchFailedException {
		return getRecords(service.getZipsInDistance(zipCode, distance, countryCode));
	}

	/**
	 * The public name ends in Country, but the service method it calls is
	 * getZipsInDistanceAcrossCountries; the arguments pass through unchanged.
	 */
	public ArrayList getZipsInDistanceAcrossCountry(String zipCode, double distance, String countryCode) throws SearchFailedException {
		return getRecords(service.getZipsInDistanceAcrossCountries(zipCode, distance, countryCode));
	}

	public ArrayList getNorthAmericaCountryCodes() throws SearchFailedException {
		return getRecords(service.getNorthAmericaCountryCodes());
	}

	/**
	 * Builds one RefDataRecord per input map and keeps the list order. Each map entry becomes one
	 * column, so a row {code=AZ, name=Arizona} gives a record with two columns. Those columns
	 * follow the HashMap's iteration order, not the order in which entries were put into the map.
	 * Every element must be a HashMap and every key and value a String, or the casts throw
	 * ClassCastException. An empty list yields an empty list.
	 */
	private ArrayList getRecords(ArrayList originalList) {
		ArrayList xmlList = new ArrayList();

		for (int j = 0; j < originalList.size(); j++) {
			HashMap map = (HashMap) originalList.get(j);

			RefDataRecord record = new RefDataRecord();
			// Sized to the map, so the counter i below fills each slot exactly once as the entries
			// are walked.
			RefDataColumn[] array = new RefDataColumn[map.size()];

			Set entries = map.entrySet();
			Iterator it = entries.iterator();
			String key;
			String value;
			int i = 0;

			while (it.hasNext()) {
				Map.Entry entry = (Map.Entry) it.next();
				key = (String) entry.getKey();
				value = (String) entry.getValue();

				RefDataColumn temp = new RefDataColumn();
				temp.setColName(key);
				temp.setColValue(value);

				array[i] = temp;
				i++;
			}

			record.setRefDataCols(array);
			xmlList.add(record);
		}
		return xmlList;
	}

	/**
	 * Wraps each element in single quotes and joins them with commas, so {"A","B"} gives 'A','B'
	 * and a single element gives 'A'. The array must hold at least one element, because arr[0] is
	 * read before the loop.
	 */
	private String getCommaDelimitedString(String[] arr) {
		String str = "";

		str = "'" + arr[0];
		for (int i = 1; i < arr.length; i++) {
			str = str + "','" + arr[i];
		}
		return str + "'";
	}
	
	/**
	 * Delegates directly; a LocationFailedException comes from the service and is not caught here.
	 */
	public double getSplcForPortCd(String portCd)
	throws LocationFailedException {
		return service.getSplcForPortCd(portCd);
	}
    
    /**
     * The overloads below differ only in how the endpoints are given and whether a routeType is
     * passed. Endpoints come either as city and state pairs or as a single origin and destination
     * string. Each overload forwards its arguments unchanged.
     */
    public double getDistanceInMilesBetweenTwoCities(String cityFrom, String stateFrom, String cityTo, String stateTo)
    throws PCMilerException{
    	return service.getDistanceInMilesBetweenTwoCities(cityFrom, stateFrom, cityTo, stateTo);
    }

    public double getDistanceInMilesBetweenTwoCities(String cityFrom, String stateFrom, String cityTo, String stateTo,
    int routeType) throws PCMilerException {
    	return service.getDistanceInMilesBetweenTwoCities(cityFrom, stateFrom, cityTo, stateTo, routeType);
    }

    public double getDistanceInMilesBetweenTwoCities(String orig, String dest, int routeType)
    throws PCMilerException {
    	return service.getDistanceInMilesBetweenTwoCities(orig, dest, routeType);
    }

    public double getTimeInMinutesBetweenTwoCities(String cityFrom, String stateFrom, String cityTo, String stateTo)
    throws PCMilerException {
    	return service.getTimeInMinutesBetweenTwoCities(cityFrom, stateFrom, cityTo, stateTo);
    }

    public double getTimeInMinutesBetweenTwoCities(String cityFrom, String stateFrom, String cityTo, String stateTo,
    int routeType) throws PCMilerException {
    	return service.getTimeInMinutesBetweenTwoCities(cityFrom, stateFrom, cityTo, stateTo, routeType);
    }

    public double getTimeInMinutesBetweenTwoCities(String orig, String dest, int routeType)
    throws PCMilerException {
    	return service.getTimeInMinutesBetweenTwoCities(orig, dest, routeType);
    }
    
    /**
     * The city and state arrays go to the service as given. The four CityState variants select
     * shortest or practical routing and return either distance or time.
     */
    public double getShortestDistanceForPCMilerTripForCityState(String[] city, String[] state) throws PCMilerException{
    	return service.getShortestDistanceForPCMilerTrip(city, state);
    }
    
    public double getShortestTimeForPCMilerTripForCityState(String[] city, String[] state) throws PCMilerException{
    	return service.getShortestTimeForPCMilerTrip(city, state);
    }
    
    public double getPracticalDistanceForPCMilerTripForCityState(String[] city, String[] state) throws PCMilerException{
    	return service.getPracticalDistanceForPCMilerTrip(city, state);
    }
    
    public double getPracticalTimeForPCMilerTripForCityState(String[] city, String[] state) throws PCMilerException{
    	return service.getPracticalTimeForPCMilerTrip(city, state);
    }
    
    /**
     * The same four trip variants keyed by zip codes alone; each calls the service overload that
     * takes a single array.
     */
    public double getShortestDistanceForPCMilerTripForZip(String[] zipCodes) throws PCMilerException{
    	return service.getShortestDistanceForPCMilerTrip(zipCodes);
    }
    
    public double getShortestTimeForPCMilerTripForZip(String[] zipCodes) throws PCMilerException{
    	return service.getShortestTimeForPCMilerTrip(zipCodes);
    }
    
    public double getPracticalDistanceForPCMilerTripForZip(String[] zipCodes) throws PCMilerException{
    	return service.getPracticalDistanceForPCMilerTrip(zipCodes);
    }
    
    public double getPracticalTimeForPCMilerTripForZip(String[] zipCodes) throws PCMilerException{
    	return service.getPracticalTimeForPCMilerTrip(zipCodes);
    }
    
    /**
     * Passes the source zip, the target list and the country to the service and returns its array
     * as is.
     */
    public double[] getDistanceZipCodes(String sourceZipCode, 
    									String[] zipCodes,
    									String countryCode) throws SearchFailedException{
    	return service.getDistanceZipCodes(sourceZipCode, zipCodes, countryCode);
    }
}
