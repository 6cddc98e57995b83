/*
 * Answers location reference-data questions (states for a country, postal codes for a state or
 * city, cities for a postal code, country lists, distances between postal codes) by building a
 * query predicate string, setting it on a fresh refdata Search and passing that to the one static
 * LocationHelper. Most lookups add an isActive = 'Y' filter; each overload taking isAll drops that
 * filter when isAll is true and otherwise delegates to the matching overload without it. Literal
 * values are spliced into the predicate after escapeLiteral doubles their single quotes. Road
 * distance and travel time requests skip the predicate path and are forwarded to the PCMilerTrip
 * returned by PCMilerTrip.getPCMilerTrip().
 */
package com.jalretra.cas.location.util;

import com.jalretra.cas.location.exception.LocationFailedException;
import com.jalretra.cas.location.pcmiler.PCMilerException;
import com.jalretra.cas.location.pcmiler.PCMilerResult;
import com.jalretra.cas.location.pcmiler.PCMilerTrip;
import com.jalretra.cas.search.SearchFailedException;

import java.util.ArrayList;

public class LocationService
{
	/**
	 * Static and public, so every LocationService instance, and any code that reassigns it, shares
	 * this single helper for all reference-data searches.
	 */
	public static LocationHelper helper = new LocationHelper();
	private static java.util.ArrayList countryList;
	private static org.apache.log4j.Logger LOGGER = org.apache.log4j.Logger
			.getLogger(LocationService.class);

	public LocationService()
	{

	}

	/**
	 * Filters subdivisions on the country part of their key (A.subDivPK.country) and, unlike the
	 * postal lookups, adds no isActive condition.
	 */
	public ArrayList getStateCodeAndNameForCountry(String strCountryCode)
			throws SearchFailedException
	{
		com.jalretra.cas.search.refdata.Search refSearch = new com.jalretra.cas.search.refdata.Search();
		String strPredicate = " WHERE A.subDivPK.country ='"
				+ escapeLiteral(strCountryCode) + "' ";
		refSearch.setPredicate(strPredicate);
		return helper.getStateSearchFromSubDiv(refSearch);
	}

	/**
	 * The country code is not part of the predicate; it is handed to the helper alongside the
	 * Search, so the predicate only restricts state and active flag.
	 */
	public ArrayList getZipCodeForState(String stateCode, String countryCode)
			throws SearchFailedException
	{
		com.jalretra.cas.search.refdata.Search refSearch = new com.jalretra.cas.search.refdata.Search();
		String strPredicate = " WHERE A.stateAbbr ='" + escapeLiteral(stateCode) + "' ";

		strPredicate += " AND A.isActive = 'Y' ";

		refSearch.setPredicate(strPredicate);
		return helper.getZipCodeSearch(refSearch, countryCode);
	}

	public ArrayList getZipCodeForCity(String city, String countryCode)
			throws SearchFailedException
	{
		com.jalretra.cas.search.refdata.Search refSearch = new com.jalretra.cas.search.refdata.Search();
		String strPredicate = " WHERE A.city ='" + escapeLiteral(city) + "' ";

		strPredicate += " AND A.isActive = 'Y' ";

		refSearch.setPredicate(strPredicate);
		return helper.getZipCodeSearch(refSearch, countryCode);
	}

	/**
	 * Runs the same active-city postal search as getZipCodeForCity, then writes the requested city
	 * into each result row under the key "City". For example, city "DALLAS" with three rows gives
	 * three maps, each with City=DALLAS.
	 */
	public ArrayList getZipCodeAndCityForCity(String city, String countryCode)
			throws SearchFailedException
	{
		com.jalretra.cas.search.refdata.Search refSearch = new com.jalretra.cas.search.refdata.Search();
		String strPredicate = " WHERE A.city ='" + escapeLiteral(city) + "' ";

		strPredicate += " AND A.isActive = 'Y' ";

		refSearch.setPredicate(strPredicate);
		java.util.ArrayList alZips = helper.getZipCodeSearch(refSearch,
				countryCode);
		// Each list element is cast to HashMap and changed in place, so the returned rows are the
		// same map objects the helper built; a non-HashMap element would throw ClassCastException.
		for (int i = 0; i < alZips.size(); i++)
		{
			java.util.HashMap hmap = (java.util.HashMap) alZips.get(i);
			hmap.put("City", city);
		}

		return alZips;
	}

	public ArrayList getZipCodeForStateAndCity(String state, String city,
			String countryCode) throws SearchFailedException
	{
		com.jalretra.cas.search.refdata.Search refSearch = new com.jalretra.cas.search.refdata.Search();
		String strPredicate = " WHERE A.city ='" + escapeLiteral(city) + "' ";
		strPredicate += " AND A.stateAbbr ='" + escapeLiteral(state) + "' ";

		strPredicate += " AND A.isActive = 'Y' ";

		refSearch.setPredicate(strPredicate);
		return helper.getZipCodeSearch(refSearch, countryCode);
	}

	public ArrayList getCityCodeAndNameForZip(String postalCode,
			String countryCode) throws SearchFailedException
	{
		com.jalretra.cas.search.refdata.Search refSearch = new com.jalretra.cas.search.refdata.Search();
		String strPredicate = " WHERE A.postalCode ='" + escapeLiteral(postalCode) + "' ";

		strPredicate += " AND A.isActive = 'Y' ";

		refSearch.setPredicate(strPredicate);
		return helper.getCitySearch(refSearch, countryCode);
	}

	public ArrayList getCityCodeAndNameForStateAndZip(String postalCode,
			String stateCode, String countryCode) throws SearchFailedException
	{
		com.jalretra.cas.search.refdata.Search refSearch = new com.jalretra.cas.search.refdata.Search();
		String strPredicate = " WHERE A.postalCode ='" + escapeLiteral(postalCode) + "' ";
		strPredicate += " AND A.stateAbbr = '" + escapeLiteral(stateCode) + "' ";

		strPredicate += " AND A.isActive = 'Y' ";

		refSearch.setPredicate(strPredicate);
		return helper.getCitySearch(refSearch, countryCode);
	}

	/**
	 * Mexico and Canada use alias A in the predicate, and every other code, including null, uses
	 * alias B; the match ignores case. For example, countryCode "us" with city "AUSTIN" gives "
	 * WHERE B.city ='AUSTIN'  AND B.isActive = 'Y' ". The helper receives the same countryCode, so
	 * the alias chosen here has to match the query the helper runs for that country.
	 */
	public ArrayList getStateCodeAndNameForCity(String city, String countryCode)
			throws SearchFailedException
	{
		com.jalretra.cas.search.refdata.Search refSearch = new com.jalretra.cas.search.refdata.Search();
		String strPredicate = "";
		if ("MX".equalsIgnoreCase(countryCode)
				|| "CA".equalsIgnoreCase(countryCode))
			strPredicate = " WHERE A.city ='" + escapeLiteral(city) + "' ";
		else
			strPredicate = " WHERE B.city ='" + escapeLiteral(city) + "' ";

		// The active filter must use the same alias as the WHERE clause above, so the country test
		// is repeated with the same two codes.
		if ("MX".equalsIgnoreCase(countryCode)
				|| "CA".equalsIgnoreCase(countryCode))
			strPredicate += " AND A.isActive = 'Y' ";
		else
			strPredicate += " AND B.isActive = 'Y' ";

		refSearch.setPredicate(strPredicate);
		return helper.getStateSearch(refSearch, countryCode);
	}

	/**
	 * Same A/B alias split as getStateCodeAndNameForCity, but matched on postal code instead of
	 * city.
	 */
	public ArrayList getStateCodeAndNameForZip(String postalCode,
			String countryCode) throws SearchFailedException
	{
		com.jalretra.cas.search.refdata.Search refSearch = new com.jalretra.cas.search.refdata.Search();
		String strPredicate = "";
		if ("MX".equalsIgnoreCase(countryCode)
				|| "CA".equalsIgnoreCase(countryCode))
			strPredicate = " WHERE A.postalCode ='" + escapeLiteral(postalCode) + "' ";
		else
			strPredicate = " WHERE B.postalCode ='" + escapeLiteral(postalCode) + "' ";

		if ("MX".equalsIgnoreCase(countryCode)
				|| "CA".equalsIgnoreCase(countryCode))
			strPredicate += " AND A.isActive = 'Y' ";
		else
			strPredicate += " AND B.isActive = 'Y' ";

		refSearch.setPredicate(strPredicate);
		return helper.getStateSearch(refSearch, countryCode);
	}

	/**
	 * Both the postal code and city conditions, and then the active flag, take the alias chosen by
	 * the MX/CA test so that all three refer to one table.
	 */
	public ArrayList getStateCodeAndNameForCityAndZip(String postalCode,
			String city, String countryCode) throws SearchFailedException
	{
		com.jalretra.cas.search.refdata.Search refSearch = new com.jalretra.cas.search.refdata.Search();
		String strPredicate = "";
		if ("MX".equalsIgnoreCase(countryCode)
				|| "CA".equalsIgnoreCase(countryCode))
		{
			strPredicate = " WHERE A.postalCode ='" + escapeLiteral(postalCode) + "' ";
			strPredicate += " AND A.city ='" + escapeLiteral(city) + "' ";
		}
		else
		{
			strPredicate = " WHERE B.postalCode ='" + escapeLiteral(postalCode) + "' ";
			strPredicate += " AND B.city ='" + escapeLiteral(city) + "' ";
		}

		if ("MX".equalsIgnoreCase(countryCode)
				|| "CA".equalsIgnoreCase(countryCode))
			strPredicate += " AND A.isActive = 'Y' ";
		else
			strPredicate += " AND B.isActive = 'Y' ";

		refSearch.setPredicate(strPredicate);
		return helper.getStateSearch(refSearch, countryCode);
	}

	/**
	 * Returns US, MX and CA first, in the reverse of the order the helper gives them, followed by
	 * every other country. For example, if the helper returns CA, MX, US, the list starts US, MX,
	 * CA.
	 */
	public ArrayList getUNCountryCodes() throws SearchFailedException
	{
		com.jalretra.cas.search.refdata.Search refSearch = new com.jalretra.cas.search.refdata.Search();
		refSearch.setPredicate("");
		refSearch.setPredicate(" WHERE A.countryCode in ('US','MX','CA') ");
		ArrayList alCountry = helper.getUNCountrySearch(refSearch);
		java.util.Collections.reverse(alCountry);
		// A new Search is built for the second query, so the first predicate cannot carry over;
		// the remaining countries are appended after the three North American entries.
		refSearch = new com.jalretra.cas.search.refdata.Search();
		refSearch.setPredicate(" WHERE A.countryCode not in ('US','MX','CA') ");
		alCountry.addAll(helper.getUNCountrySearch(refSearch));
		return alCountry;
	}

	/**
	 * No country filter is set, so the result is whatever the helper returns for an unrestricted
	 * country search, in the helper's order.
	 */
	public ArrayList getAllCountryCodes() throws SearchFailedException
	{
		com.jalretra.cas.search.refdata.Search refSearch = new com.jalretra.cas.search.refdata.Search();
		refSearch.setPredicate("");
		return helper.getUNCountrySearch(refSearch);
	}

	/**
	 * All leg postal codes go into one IN list; the helper also receives the original array, so
	 * their order stays available to it. zipCodes must hold at least one element, since
	 * getCommaDelimitedString reads index 0 without a check.
	 */
	public double getDistanceForLeg(String[] zipCodes, String countryCode)
			throws SearchFailedException
	{
		com.jalretra.cas.search.refdata.Search refSearch = new com.jalretra.cas.search.refdata.Search();
		String strTemp = getCommaDelimitedString(zipCodes);
		String strPredicate = " WHERE A.postalCode IN (" + strTemp + ")";

		strPredicate += " AND A.isActive = 'Y' ";

		refSearch.setPredicate(strPredicate);
		return helper.getDistanceForLeg(refSearch, zipCodes, countryCode);
	}

	/**
	 * Gets the distance from the source zip code to list of possible zip codes
	 * in the given country.
	 * 
	 * @param sourceZipCode
	 *            String zip code from which distance has to be calculated
	 * @param zipCodes
	 *            String[] Array of zip codes to which distance has to be
	 *            calculated from the source zip code
	 * @param countryCode
	 *            String Country Code in which the zip codes are to be validated
	 * @return double[] Distance from (sourceZip,destZip) Array Order Same as
	 *         zipCodes
	 */
	public double[] getDistanceZipCodes(String sourceZipCode,
			String[] zipCodes, String countryCode)
			throws SearchFailedException
	{
		// A null source or target array returns null at once rather than throwing, so callers must
		// check for null.
		if (sourceZipCode == null || zipCodes == null)
		{
			return null;
		}
		// Source goes to index 0 and the targets shift to 1..n; for source "10001" and targets
		// {"60601","94105"} the array is {"10001","60601","94105"}. Even an empty target array
		// leaves one element, so the IN list built below always has a first entry.
		String[] zips = new String[zipCodes.length + 1];
		System.arraycopy(zipCodes, 0, zips, 1, zipCodes.length);
		zips[0] = sourceZipCode;

		com.jalretra.cas.search.refdata.Search refSearch = new com.jalretra.cas.search.refdata.Search();
		String strTemp = getCommaDelimitedString(zips);
		String strPredicate = " WHERE A.postalCode IN (" + strTemp + ")";

		strPredicate += " AND A.isActive = 'Y' ";

		refSearch.setPredicate(strPredicate);
		return helper.getDistance(refSearch, zips, countryCode);
	}

	/**
	 * Only the source postal code is selected; finding the other codes within the given distance
	 * is left to the helper, with the cross-country flag set to false.
	 */
	public ArrayList getZipsInDistance(String sourceZipCode, double distance,
			String countryCode) throws SearchFailedException
	{
		com.jalretra.cas.search.refdata.Search refSearch = new com.jalretra.cas.search.refdata.Search();

		String strPredicate = " WHERE A.postalCode = '" + escapeLiteral(sourceZipCode) + "' ";
		strPredicate += " AND A.isActive = 'Y' ";

		refSearch.setPredicate(strPredicate);
		return helper.getZipsInDistance(refSearch, sourceZipCode, distance,
				countryCode, false);
	}

	/**
	 * Same single-postal-code predicate as getZipsInDistance, but the helper is called with true
	 * so the radius search is not limited to sourceCountryCode.
	 */
	public ArrayList getZipsInDistanceAcrossCountries(String sourceZipCode,
			double distance, String sourceCountryCode)
			throws SearchFailedException
	{
		com.jalretra.cas.search.refdata.Search refSearch = new com.jalretra.cas.search.refdata.Search();
		String strPredicate = " WHERE A.postalCode = '" + escapeLiteral(sourceZipCode) + "' ";

		strPredicate += " AND A.isActive = 'Y' ";

		refSearch.setPredicate(strPredicate);
		return helper.getZipsInDistance(refSearch, sourceZipCode, distance,
				sourceCountryCode, true);
	}

	/**
	 * Returns only US, MX and CA in the helper's order, without the reversal that
	 * getUNCountryCodes applies.
	 */
	public ArrayList getNorthAmericaCountryCodes()
			throws SearchFailedException
	{
		com.jalretra.cas.search.refdata.Search refSearch = new com.jalretra.cas.search.refdata.Search();
		refSearch.setPredicate(" WHERE A.countryCode in ('US','MX','CA') ");
		ArrayList alCountry = helper.getUNCountrySearch(refSearch);
		return alCountry;
	}

	/**
	 * Prefix match: the escaped text is followed by %, so "SAN" matches cities starting with SAN.
	 * The ORDER BY clause is appended to the predicate string itself, so the helper must use the
	 * predicate as the query tail.
	 */
	public ArrayList getCityCodeAndNameForPossibleCityCode(String cityCode,
			String countryCode) throws SearchFailedException
	{
		com.jalretra.cas.search.refdata.Search refSearch = new com.jalretra.cas.search.refdata.Search();
		String strPredicate = " WHERE A.isActive = 'Y' ";

		strPredicate += " AND A.city like '" + escapeLiteral(cityCode) + "%'";
		String strOrderBy = " ORDER BY A.city,A.stateAbbr";
		strPredicate += strOrderBy;

		refSearch.setPredicate(strPredicate);

		// For Canada the predicate built above is not used; the helper's Canada-specific search
		// takes the raw cityCode instead.
		if ("CA".equalsIgnoreCase(countryCode))
			return helper.getPossibleCitySearchForCanada(cityCode);

		return helper.getCitySearch(refSearch, countryCode);
	}

	/**
	 * Same prefix match as getCityCodeAndNameForPossibleCityCode, also limited to one state, and
	 * without the separate Canada branch.
	 */
	public ArrayList getCityCodeAndNameForPossibleCityCodeAndState(
			String cityCode, String stateCode, String countryCode)
			throws SearchFailedException
	{
		com.jalretra.cas.search.refdata.Search refSearch = new com.jalretra.cas.search.refdata.Search();
		String strPredicate = " WHERE A.isActive = 'Y' ";
		strPredicate += " AND A.city like '" + escapeLiteral(cityCode) + "%' ";
		strPredicate += " AND A.stateAbbr='" + escapeLiteral(stateCode) + "'";
		String strOrderBy = "  ORDER BY A.city,A.stateAbbr";
		strPredicate += strOrderBy;

		refSearch.setPredicate(strPredicate);

		return helper.getCitySearch(refSearch, countryCode);
	}

	/**
	 * Returns the helper's integer result for a city/state match with an optional postal code. The
	 * city goes into a LIKE comparison with no % added, so it is compared against the whole city
	 * value; city must be non-null because indexOf is called on it directly.
	 */
	public int checkCityStateZip(String city, String state, String zip,
			String countryCode) throws SearchFailedException
	{
		com.jalretra.cas.search.refdata.Search refSearch = new com.jalretra.cas.search.refdata.Search();

		// make sure to check Java String apostrophes when using a single quote
		// in like statement
		String strCity = city;
		// Doubles apostrophes with replaceAll; the pattern and replacement contain no regex or $
		// specials, so "O'FALLON" becomes "O''FALLON", the same as escapeLiteral would give.
		int location = city.indexOf("\'");
		if (location != -1)
			strCity = city.replaceAll("\'", "\'\'");

		String strPredicate = " WHERE A.isActive = 'Y' AND A.city like '"
				+ strCity + "' ";
		strPredicate += " AND A.stateAbbr='" + escapeLiteral(state) + "' ";

		// A null or whitespace-only zip such as "  " adds no postal condition, so only city, state
		// and active flag are checked.
		if (zip != null && zip.trim().length() > 0)
		{
			strPredicate += " AND A.postalCode='" + escapeLiteral(zip) + "' ";
		}

		refSearch.setPredicate(strPredicate);
		return helper.getCityStateZipSearch(refSearch, countryCode);
	}

	/**
	 * Uppercases each non-empty argument using the default locale before checking; null and empty
	 * values are passed on unchanged, so a null city still reaches indexOf in checkCityStateZip.
	 */
	public int checkCityStateZipWithConv(String city, String state, String zip,
			String countryCode) throws SearchFailedException
	{
		if (city != null && city.length() > 0)
			city = city.toUpperCase();

		if (state != null && state.length() > 0)
			state = state.toUpperCase();

		if (zip != null && zip.length() > 0)
			zip = zip.toUpperCase();

		if (countryCode != null && countryCode.length() > 0)
			countryCode = countryCode.toUpperCase();

		return checkCityStateZip(city, state, zip, countryCode);
	}

	/**
	 * Produces a quoted, comma-separated list for an IN clause; {"12345","O'K"} becomes
	 * "'12345','O''K'". The array must have at least one element, and a null element comes out as
	 * 'null' because escapeLiteral returns null and string concatenation prints it.
	 */
	private String getCommaDelimitedString(String[] zipCodes)
	{
		String str = "";
		str = "'" + escapeLiteral(zipCodes[0]);
		for (int index = 1; index < zipCodes.length; ++index)
			str = str + "','" + escapeLiteral(zipCodes[index]);
		str += "'";
		return str;
	}

	/**
	 * Doubles every single quote so the value can sit inside a quoted literal: "O'BRIEN" becomes
	 * "O''BRIEN". Null is returned as null, which the callers' concatenation renders as the text
	 * null.
	 */
	private static String escapeLiteral(String value)
	{
		if (value == null)
			return null;
		return value.replace("'", "''");
	}

	/**
	 * Forwards directly to the helper; the result and any LocationFailedException come from there.
	 */
	public double getSplcForPortCd(String strPortCode)
			throws LocationFailedException
	{
		return helper.getSplcForPortCd(strPortCode);
	}

	/**
	 * Fetches the PCMilerTrip on every call and keeps nothing in this class, so each request works
	 * through that shared access point.
	 */
	public double getDistanceInMilesBetweenTwoCities(String cityFrom,
			String stateFrom, String cityTo, String stateTo)
			throws PCMilerException
	{
		PCMilerTrip pcMT = PCMilerTrip.getPCMilerTrip();
		return pcMT.getDistanceInMilesBetweenTwoCities(cityFrom, stateFrom,
				cityTo, stateTo);
	}

	/**
	 * Same as the four-argument form, with the integer mode passed unchanged to PCMilerTrip.
	 */
	public double getDistanceInMilesBetweenTwoCities(String cityFrom,
			String stateFrom, String cityTo, String stateTo, int pcmilerMode)
			throws PCMilerException
	{
		PCMilerTrip pcMT = PCMilerTrip.getPCMilerTrip();
		return pcMT.getDistanceInMilesBetweenTwoCities(cityFrom, stateFrom,
				cityTo, stateTo, pcmilerMode);
	}

	/**
	 * Origin and terminal strings are passed as given, with no splitting into city and state here.
	 */
	public double getDistanceInMilesBetweenTwoCities(String origin,
			String terminal, int pcMilerMode) throws PCMilerException
	{
		PCMilerTrip pcMT = PCMilerTrip.getPCMilerTrip();
		return pcMT.getDistanceInMilesBetweenTwoCities(origin, terminal,
				pcMilerMode);
	}

	/**
	 * Travel time counterpart of getDistanceInMilesBetweenTwoCities; the value and its minute
	 * units come from PCMilerTrip.
	 */
	public double getTimeInMinutesBetweenTwoCities(String cityFrom,
			String stateFrom, String cityTo, String stateTo)
			throws PCMilerException
	{
		PCMilerTrip pcMT = PCMilerTrip.getPCMilerTrip();
		return pcMT.getTimeInMinutesBetweenTwoCities(cityFrom, stateFrom,
				cityTo, stateTo);
	}

	public double getTimeInMinutesBetweenTwoCities(String cityFrom,
			String stateFrom, String cityTo, String stateTo, int pcMilerMode)
			throws PCMilerException
	{
		PCMilerTrip pcMT = PCMilerTrip.getPCMilerTrip();
		return pcMT.getTimeInMinutesBetweenTwoCities(cityFrom, stateFrom,
				cityTo, stateTo, pcMilerMode);
	}

	public double getTimeInMinutesBetweenTwoCities(String origin,
			String terminal, int pcMilerMode) throws PCMilerException
	{
		PCMilerTrip pcMT = PCMilerTrip.getPCMilerTrip();
		return pcMT.getTimeInMinutesBetweenTwoCities(origin, terminal,
				pcMilerMode);
	}

	/**
	 * A PCMilerException is rethrown as is, so it is not wrapped twice; any other Throwable,
	 * including Errors, becomes a new PCMilerException whose message is "Exception" followed by
	 * the original's toString. The cause object itself is not attached.
	 */
	public PCMilerResult getSPDistanceForPCMilerTrip(
			String[] intermediateCities, String[] states) throws PCMilerException
	{
		PCMilerResult spd = null;
		try
		{
			PCMilerTrip pcMT = PCMilerTrip.getPCMilerTrip();
			spd = pcMT.getSPDistanceForPCMilerTrip(intermediateCities, states);
		} catch (com.jalretra.cas.location.pcmiler.PCMilerException pmex)
		{
			throw pmex;
		} catch (Throwable th)
		{
			throw new com.jalretra.cas.location.pcmiler.PCMilerException(
					"Exception" + th);
		}

		return spd;
	}

	// Method Overloading

	public PCMilerResult getSPDistanceForPCMilerTrip(String[] postalCodes)
			throws PCMilerException
	{
		// Postal-code overload with the same exception handling as the city/state version above.
		PCMilerResult spd = null;
		try
		{
			PCMilerTrip pcMT = PCMilerTrip.getPCMilerTrip();
			spd = pcMT.getSPDistanceForPCMilerTrip(postalCodes);
		} catch (com.jalretra.cas.location.pcmiler.PCMilerException pmex)
		{
			throw pmex;
		} catch (Throwable th)
		{
			throw new com.jalretra.cas.location.pcmiler.PCMilerException(
					"Exception" + th);
		}

		return spd;
	}

	/**
	 * Each of these four getters runs a complete trip query and keeps only one field; asking for
	 * both distance and time makes two trip calls, whereas one getSPDistanceForPCMilerTrip call
	 * returns all four values. A null result from the trip would throw NullPointerException here.
	 */
	public double getShortestDistanceForPCMilerTrip(
			String[] intermediateCities, String[] states) throws PCMilerException
	{
		return getSPDistanceForPCMilerTrip(intermediateCities,
				states).getShortestDistance();
	}

	
	public double getShortestTimeForPCMilerTrip(String[] intermediateCities,
			String[] states) throws PCMilerException
	{
		return getSPDistanceForPCMilerTrip(intermediateCities,
				states).getShortestTime();
	}

	/**
	 * Reads the practical distance through the result's getPraticalDistance accessor.
	 */
	public double getPracticalDistanceForPCMilerTrip(
			String[] intermediateCities, String[] states) throws PCMilerException
	{
		return getSPDistanceForPCMilerTrip(
				intermediateCities, states).getPraticalDistance();
	}

	public double getPracticalTimeForPCMilerTrip(String[] intermediateCities,
			String[] states) throws PCMilerException
	{
		return getSPDistanceForPCMilerTrip(intermediateCities,
				states).getPracticalTime();
	}

	// Method Overloading

	public double getShortestDistanceForPCMilerTrip(String[] postalCodes)
			throws PCMilerException
	{
		// Postal-code counterparts of the four getters above; each also triggers a separate full
		// trip request.
		return getSPDistanceForPCMilerTrip(postalCodes)
				.getShortestDistance();
	}

	public double getShortestTimeForPCMilerTrip(String[] postalCodes)
			throws PCMilerException
	{
		return getSPDistanceForPCMilerTrip(postalCodes)
				.getShortestTime();
	}

	public double getPracticalDistanceForPCMilerTrip(String[] postalCodes)
			throws PCMilerException
	{
		return getSPDistanceForPCMilerTrip(postalCodes)
				.getPraticalDistance();
	}

	public double getPracticalTimeForPCMilerTrip(String[] postalCodes)
			throws PCMilerException
	{
		return getSPDistanceForPCMilerTrip(postalCodes)
				.getPracticalTime();
	}

	/**
	 * Calls a static LocationHelper method, so it does not go through the shared helper instance.
	 */
	public String getSubstitutedMXStateCode(
			String strStateCode)
			throws LocationFailedException
	{
		return LocationHelper.getSubstitutedMXStateCode(strStateCode);
	}

	// ===================================================================
	// Variants that include inactive records when isAll is set
	// =====================================================================

	public ArrayList getZipCodeForState(String stateCode, String countryCode,
			boolean isAll) throws SearchFailedException
	{
		// With isAll true the predicate has no isActive condition, so inactive postal codes are
		// returned too; with false the call falls back to the two-argument form, which adds
		// isActive = 'Y'.
		if (isAll)
		{
			com.jalretra.cas.search.refdata.Search refSearch = new com.jalretra.cas.search.refdata.Search();
			String strPredicate = " WHERE A.stateAbbr ='" + escapeLiteral(stateCode) + "' ";

			refSearch.setPredicate(strPredicate);
			return helper.getZipCodeSearch(refSearch, countryCode);
		}
		else
		{
			return getZipCodeForState(stateCode, countryCode);
		}
	}

	/**
	 * Same split: the isAll branch omits the active flag, and false delegates to the active-only
	 * overload.
	 */
	public ArrayList getZipCodeForCity(String city, String countryCode,
			boolean isAll) throws SearchFailedException
	{
		if (isAll)
		{

			com.jalretra.cas.search.refdata.Search refSearch = new com.jalretra.cas.search.refdata.Search();
			String strPredicate = " WHERE A.city ='" + escapeLiteral(city) + "' ";

			refSearch.setPredicate(strPredicate);
			return helper.getZipCodeSearch(refSearch, countryCode);
		}
		else
		{
			return getZipCodeForCity(city, countryCode);
		}
	}

	/**
	 * The isAll branch repeats the "City" key write into each returned HashMap, matching the
	 * active-only version.
	 */
	public ArrayList getZipCodeAndCityForCity(String city, String countryCode,
			boolean isAll) throws SearchFailedException
	{
		if (isAll)
		{
			com.jalretra.cas.search.refdata.Search refSearch = new com.jalretra.cas.search.refdata.Search();
			String strPredicate = " WHERE A.city ='" + escapeLiteral(city) + "' ";

			refSearch.setPredicate(strPredicate);
			java.util.ArrayList alZips = helper.getZipCodeSearch(refSearch,
					countryCode);
			for (int i = 0; i < alZips.size(); i++)
			{
				java.util.HashMap hmap = (java.util.HashMap) alZips.get(i);
				hmap.put("City", city);
			}

			return alZips;
		}
		else
		{
			return getZipCodeAndCityForCity(city, countryCode);
		}
	}

	/**
	 * Both city and state are matched; only the isActive condition differs from the three-argument
	 * overload.
	 */
	public ArrayList getZipCodeForStateAndCity(String state, String city,
			String countryCode, boolean isAll) throws SearchFailedException
	{
		if (isAll)
		{
			com.jalretra.cas.search.refdata.Search refSearch = new com.jalretra.cas.search.refdata.Search();
			String strPredicate = " WHERE A.city ='" + escapeLiteral(city) + "' ";
			strPredicate += " AND A.stateAbbr ='" + escapeLiteral(state) + "' ";

			refSearch.setPredicate(strPredicate);
			return helper.getZipCodeSearch(refSearch, countryCode);
		}
		else
		{
			return getZipCodeForStateAndCity(state, city, countryCode);
		}
	}

	/**
	 * Selects by postal code and state with no active filter when isAll is true.
	 */
	public ArrayList getCityCodeAndNameForStateAndZip(String postalCode,
			String stateCode, String countryCode, boolean isAll)
			throws SearchFailedException
	{
		if (isAll)
		{
			com.jalretra.cas.search.refdata.Search refSearch = new com.jalretra.cas.search.refdata.Search();
			String strPredicate = " WHERE A.postalCode ='" + escapeLiteral(postalCode) + "' ";
			strPredicate += " AND A.stateAbbr = '" + escapeLiteral(stateCode) + "' ";

			refSearch.setPredicate(strPredicate);
			return helper.getCitySearch(refSearch, countryCode);
		}
		else
		{
			return getCityCodeAndNameForStateAndZip(postalCode, stateCode,
					countryCode);
		}
	}

	/**
	 * Keeps the MX/CA alias A versus alias B split, but adds no isActive clause, so the predicate
	 * is only the city test.
	 */
	public ArrayList getStateCodeAndNameForCity(String city,
			String countryCode, boolean isAll) throws SearchFailedException
	{
		if (isAll)
		{

			com.jalretra.cas.search.refdata.Search refSearch = new com.jalretra.cas.search.refdata.Search();
			String strPredicate = "";
			if ("MX".equalsIgnoreCase(countryCode)
					|| "CA".equalsIgnoreCase(countryCode))
				strPredicate = " WHERE A.city ='" + escapeLiteral(city) + "' ";
			else
				strPredicate = " WHERE B.city ='" + escapeLiteral(city) + "' ";

			refSearch.setPredicate(strPredicate);
			return helper.getStateSearch(refSearch, countryCode);
		}
		else
		{
			return getStateCodeAndNameForCity(city, countryCode);
		}
	}

	/**
	 * Same alias rule as the city variant, matched on postal code.
	 */
	public ArrayList getStateCodeAndNameForZip(String postalCode,
			String countryCode, boolean isAll) throws SearchFailedException
	{
		if (isAll)
		{
			com.jalretra.cas.search.refdata.Search refSearch = new com.jalretra.cas.search.refdata.Search();
			String strPredicate = "";
			if ("MX".equalsIgnoreCase(countryCode)
					|| "CA".equalsIgnoreCase(countryCode))
				strPredicate = " WHERE A.postalCode ='" + escapeLiteral(postalCode) + "' ";
			else
				strPredicate = " WHERE B.postalCode ='" + escapeLiteral(postalCode) + "' ";

			refSearch.setPredicate(strPredicate);
			return helper.getStateSearch(refSearch, countryCode);
		}
		else
		{
			return getStateCodeAndNameForZip(postalCode, countryCode);
		}
	}

	/**
	 * Postal code and city share the alias chosen by the MX/CA test; there is no active filter in
	 * the isAll branch.
	 */
	public ArrayList getStateCodeAndNameForCityAndZip(String postalCode,
			String city, String countryCode, boolean isAll)
			throws SearchFailedException
	{
		if (isAll)
		{

			com.jalretra.cas.search.refdata.Search refSearch = new com.jalretra.cas.search.refdata.Search();
			String strPredicate = "";
			if ("MX".equalsIgnoreCase(countryCode)
					|| "CA".equalsIgnoreCase(countryCode))
			{
				strPredicate = " WHERE A.postalCode ='" + escapeLiteral(postalCode) + "' ";
				strPredicate += " AND A.city ='" + escapeLiteral(city) + "' ";
			}
			else
			{
				strPredicate = " WHERE B.postalCode ='" + escapeLiteral(postalCode) + "' ";
				strPredicate += " AND B.city ='" + escapeLiteral(city) + "' ";
			}

			refSearch.setPredicate(strPredicate);
			return helper.getStateSearch(refSearch, countryCode);
		}
		else
		{
			return getStateCodeAndNameForCityAndZip(postalCode, city,
					countryCode);
		}
	}

	/**
	 * Without the active filter the predicate starts directly with WHERE A.city like; for Canada
	 * the helper's overload that takes isAll is used instead of this predicate.
	 */
	public ArrayList getCityCodeAndNameForPossibleCityCode(String cityCode,
			String countryCode, boolean isAll) throws SearchFailedException
	{
		if (isAll)
		{
			com.jalretra.cas.search.refdata.Search refSearch = new com.jalretra.cas.search.refdata.Search();
			String strPredicate = " WHERE A.city like '" + escapeLiteral(cityCode) + "%'";
			String strOrderBy = " ORDER BY A.city,A.stateAbbr";
			strPredicate += strOrderBy;

			refSearch.setPredicate(strPredicate);

			if ("CA".equalsIgnoreCase(countryCode))
				return helper.getPossibleCitySearchForCanada(cityCode, isAll);

			return helper.getCitySearch(refSearch, countryCode);
		}
		else
		{
			return getCityCodeAndNameForPossibleCityCode(cityCode, countryCode);
		}
	}

	/**
	 * Prefix city and exact state match with ordering, no active filter, and no Canada branch.
	 */
	public ArrayList getCityCodeAndNameForPossibleCityCodeAndState(
			String cityCode, String stateCode, String countryCode,
			boolean isAll) throws SearchFailedException
	{
		if (isAll)
		{
			com.jalretra.cas.search.refdata.Search refSearch = new com.jalretra.cas.search.refdata.Search();
			String strPredicate = " WHERE A.city like '" + escapeLiteral(cityCode) + "%' ";
			strPredicate += " AND A.stateAbbr='" + escapeLiteral(stateCode) + "'";
			String strOrderBy = "  ORDER BY A.city,A.stateAbbr";
			strPredicate += strOrderBy;

			refSearch.setPredicate(strPredicate);
			return helper.getCitySearch(refSearch, countryCode);
		}
		else
		{
			return getCityCodeAndNameForPossibleCityCodeAndState(cityCode,
					stateCode, countryCode);
		}
	}

	/**
	 * Same apostrophe doubling and optional postal code as the four-argument check, but without
	 * isActive; city must still be non-null in this branch.
	 */
	public int checkCityStateZip(String city, String state, String zip,
			String countryCode, boolean isAll) throws SearchFailedException
	{
		if (isAll)
		{
			com.jalretra.cas.search.refdata.Search refSearch = new com.jalretra.cas.search.refdata.Search();

			// make sure to check Java String apostrophes when using a single
			// quote in like statement
			String strCity = city;
			int location = city.indexOf("\'");
			if (location != -1)
				strCity = city.replaceAll("\'", "\'\'");

			String strPredicate = " WHERE A.city like '" + strCity + "' ";
			strPredicate += " AND A.stateAbbr='" + escapeLiteral(state) + "' ";

			if (zip != null && zip.trim().length() > 0)
			{
				strPredicate += " AND A.postalCode='" + escapeLiteral(zip) + "' ";
			}

			refSearch.setPredicate(strPredicate);
			return helper.getCityStateZipSearch(refSearch, countryCode);

		}
		else
		{
			return checkCityStateZip(city, state, zip, countryCode);
		}
	}

	/**
	 * Selects cities for a postal code with no active filter when isAll is true.
	 */
	public ArrayList getCityCodeAndNameForZip(String postalCode,
			String countryCode, boolean isAll) throws SearchFailedException
	{
		if (isAll)
		{

			com.jalretra.cas.search.refdata.Search refSearch = new com.jalretra.cas.search.refdata.Search();
			String strPredicate = " WHERE A.postalCode ='" + escapeLiteral(postalCode) + "' ";

			refSearch.setPredicate(strPredicate);
			return helper.getCitySearch(refSearch, countryCode);
		}
		else
		{
			return getCityCodeAndNameForZip(postalCode, countryCode);
		}
	}

	/**
	 * The IN list and the precondition of at least one postal code are the same as in the
	 * two-argument form; only the isActive condition is dropped.
	 */
	public double getDistanceForLeg(String[] zipCodes, String countryCode,
			boolean isAll) throws SearchFailedException
	{
		if (isAll)
		{
			com.jalretra.cas.search.refdata.Search refSearch = new com.jalretra.cas.search.refdata.Search();
			String strTemp = getCommaDelimitedString(zipCodes);
			String strPredicate = " WHERE A.postalCode IN (" + strTemp + ")";

			refSearch.setPredicate(strPredicate);
			return helper.getDistanceForLeg(refSearch, zipCodes, countryCode);
		}
		else
		{
			return getDistanceForLeg(zipCodes, countryCode);
		}

	}

	/**
	 * Gets the distance from the source zip code to list of possible zip codes
	 * in the given country.
	 * 
	 * @param sourceZipCode
	 *            String zip code from which distance has to be calculated
	 * @param zipCodes
	 *            String[] Array of zip codes to which distance has to be
	 *            calculated from the source zip code
	 * @param countryCode
	 *            String Country Code in which the zip codes are to be validated
	 * @return double[] Distance from (sourceZip,destZip) Array Order Same as
	 *         zipCodes
	 */
	public double[] getDistanceZipCodes(String sourceZipCode,
			String[] zipCodes, String countryCode, boolean isAll)
			throws SearchFailedException
	{
		// The null guard sits inside the isAll branch; when isAll is false the delegated overload
		// applies its own identical guard.
		if (isAll)
		{
			if (sourceZipCode == null || zipCodes == null)
			{
				return null;
			}
			String[] zips = new String[zipCodes.length + 1];
			System.arraycopy(zipCodes, 0, zips, 1, zipCodes.length);
			zips[0] = sourceZipCode;

			com.jalretra.cas.search.refdata.Search refSearch = new com.jalretra.cas.search.refdata.Search();
			String strTemp = getCommaDelimitedString(zips);
			String strPredicate = " WHERE A.postalCode IN (" + strTemp + ")";

			refSearch.setPredicate(strPredicate);
			return helper.getDistance(refSearch, zips, countryCode);
		}
		else
		{
			return getDistanceZipCodes(sourceZipCode, zipCodes, countryCode);
		}
	}

	/**
	 * Only the source postal code's active flag is ignored here; what the helper does with
	 * candidate codes inside the radius is up to the helper.
	 */
	public ArrayList getZipsInDistance(String sourceZipCode, double distance,
			String countryCode, boolean isAll) throws SearchFailedException
	{
		if (isAll)
		{

			com.jalretra.cas.search.refdata.Search refSearch = new com.jalretra.cas.search.refdata.Search();

			String strPredicate = " WHERE A.postalCode = '"
					+ escapeLiteral(sourceZipCode) + "' ";

			refSearch.setPredicate(strPredicate);
			return helper.getZipsInDistance(refSearch, sourceZipCode, distance,
					countryCode, false);
		}
		else
		{
			return getZipsInDistance(sourceZipCode, distance, countryCode);
		}
	}

	/**
	 * Cross-country radius search with the same isAll handling as getZipsInDistance.
	 */
	public ArrayList getZipsInDistanceAcrossCountries(String sourceZipCode,
			double distance, String sourceCountryCode, boolean isAll)
			throws SearchFailedException
	{
		if (isAll)
		{
			com.jalretra.cas.search.refdata.Search refSearch = new com.jalretra.cas.search.refdata.Search();
			String strPredicate = " WHERE A.postalCode = '"
					+ escapeLiteral(sourceZipCode) + "' ";

			refSearch.setPredicate(strPredicate);
			return helper.getZipsInDistance(refSearch, sourceZipCode, distance,
					sourceCountryCode, true);
		}
		else
		{
			return getZipsInDistanceAcrossCountries(sourceZipCode, distance,
					sourceCountryCode);
		}
	}

	/**
	 * Uppercases the non-empty arguments, then calls the five-argument checkCityStateZip, so isAll
	 * still decides whether inactive rows count.
	 */
	public int checkCityStateZipWithConv(String city, String state, String zip,
			String countryCode, boolean isAll) throws SearchFailedException
	{
		if (city != null && city.length() > 0)
			city = city.toUpperCase();

		if (state != null && state.length() > 0)
			state = state.toUpperCase();

		if (zip != null && zip.length() > 0)
			zip = zip.toUpperCase();

		if (countryCode != null && countryCode.length() > 0)
			countryCode = countryCode.toUpperCase();

		return checkCityStateZip(city, state, zip, countryCode, isAll);
	}
}
