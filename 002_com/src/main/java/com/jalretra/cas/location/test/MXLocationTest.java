/*
 * Exercises LocationService lookups for country code MX. Each test calls one query method twice
 * with the same literal inputs, first with isAll true and then false, and logs every returned
 * element with an ALL or ACTIVE prefix so the two result sets can be compared in the log. No test
 * asserts anything about the returned data, so a test fails only when something throws, such as
 * the declared SearchFailedException; otherwise the outcome is read from the log. The only shared
 * state is the service and logger held by the instance.
 */
package com.jalretra.cas.location.test;

import com.jalretra.cas.location.util.LocationService;
import com.jalretra.cas.search.SearchFailedException;

import java.util.List;

import org.apache.log4j.Logger;
import org.junit.Test;

public class MXLocationTest {
	
	/**
	 * Package-private and assigned only in the constructor; every test method reaches the service
	 * through this field.
	 */
	LocationService locationService;
	/**
	 * A per-instance log4j logger, and all test output goes through it at INFO, so nothing shows
	 * unless the log4j configuration enables INFO for this class.
	 */
	Logger logger = Logger.getLogger(MXLocationTest.class);
	
	/**
	 * JUnit 4 creates a fresh instance for every test method, so each test gets its own
	 * LocationService built here and no service state carries over between tests.
	 */
	public MXLocationTest(){
		locationService = new LocationService();
	}
	
	/**
	 * Looks up by state DF alone. Both calls differ only in isAll, so any difference between the
	 * ALL and ACTIVE lines comes from that flag.
	 */
	@Test
	public void getZipCodeForState() throws SearchFailedException {		
		logger.info("***********************START getZipCodeForState*******************************");
		String stateCode, countryCode;
		List ziplist;
		boolean isAll;
		
		stateCode = "DF"; countryCode = "MX";isAll = true;
		ziplist = locationService.getZipCodeForState(stateCode,countryCode, isAll);
		
		// Each line shows the index and the element's toString form, so the log reflects whatever
		// element type the service returns.
		for(int i=0;i<ziplist.size();i++){
			logger.info("ALL ZipCode List["+i+"]="+ziplist.get(i));
		}
		// The two empty log lines only separate the ALL block from the ACTIVE block in the output.
		logger.info("");logger.info("");
		
		isAll = false;
		ziplist = locationService.getZipCodeForState(stateCode,countryCode, isAll);
		for(int i=0;i<ziplist.size();i++){
			logger.info("ACTIVE ZipCode List["+i+"]="+ziplist.get(i));
		}		
		logger.info("***********************END*******************************");
	}
	
	/**
	 * Looks up by city name MEXICO with no state, so matches are limited only by city and country.
	 */
	@Test
	public void getZipCodeForCity() throws SearchFailedException {
		logger.info("***********************START getZipCodeForCity*******************************");
		String cityName, countryCode;
		List ziplist;
		boolean isAll;
		
		cityName = "MEXICO";countryCode = "MX";
		isAll = true;
		ziplist = locationService.getZipCodeForCity(cityName,countryCode, isAll);
		for(int i=0;i<ziplist.size();i++){
			logger.info("ALL ZipCode List["+i+"]="+ziplist.get(i));
		}
		logger.info("");logger.info("******************************************************");logger.info("");
		
		isAll = false;
		ziplist = locationService.getZipCodeForCity(cityName,countryCode, isAll);
		for(int i=0;i<ziplist.size();i++){
			logger.info("ACTIVE ZipCode List["+i+"]="+ziplist.get(i));
		}	
		logger.info("***********************END*******************************");
	}
	
	/**
	 * Uses the same city and country as getZipCodeForCity but calls getZipCodeAndCityForCity, so
	 * the two tests' logs can be compared line by line; the log labels still say ZipCode.
	 */
	@Test
	public void getZipCodeAndCityForCity() throws SearchFailedException{
		logger.info("***********************START getZipCodeAndCityForCity*******************************");
		String cityName, countryCode;
		List ziplist;
		boolean isAll;
		
		cityName = "MEXICO";countryCode = "MX";
		isAll = true;
		ziplist = locationService.getZipCodeAndCityForCity(cityName,countryCode, isAll);
		for(int i=0;i<ziplist.size();i++){
			logger.info("ALL ZipCode List["+i+"]="+ziplist.get(i));
		}
		logger.info("");logger.info("******************************************************");logger.info("");
		
		isAll = false;
		ziplist = locationService.getZipCodeAndCityForCity(cityName,countryCode, isAll);
		for(int i=0;i<ziplist.size();i++){
			logger.info("ACTIVE ZipCode List["+i+"]="+ziplist.get(i));
		}	
		logger.info("***********************END*******************************");
	}
	
	/**
	 * Narrows by both state DF and city LOS CAPULINES; the service takes the state first, then the
	 * city, then the country.
	 */
	@Test
	public void getZipCodeForStateAndCity() throws SearchFailedException{
		logger.info("***********************START getZipCodeForStateAndCity*******************************");
		String stateCode, cityName, countryCode;
		List ziplist;
		boolean isAll;
		
		cityName = "LOS CAPULINES";
		stateCode = "DF";
		countryCode = "MX";
		isAll = true;
		ziplist = locationService.getZipCodeForStateAndCity(stateCode,cityName, countryCode, isAll);
		for(int i=0;i<ziplist.size();i++){
			logger.info("ALL ZipCode List["+i+"]="+ziplist.get(i));
		}
		logger.info("");logger.info("******************************************************");logger.info("");
		isAll = false;
		ziplist = locationService.getZipCodeForStateAndCity(stateCode,cityName, countryCode, isAll);
		for(int i=0;i<ziplist.size();i++){
			logger.info("ACTIVE ZipCode List["+i+"]="+ziplist.get(i));
		}
		logger.info("***********************END*******************************");
	}
	
	/**
	 * Postal code 16908 with state DF; in this call the postal code comes first, before state and
	 * country.
	 */
	@Test
	public void getCityCodeAndNameForStateAndZip() throws SearchFailedException{
		logger.info("***********************START getCityCodeAndNameForStateAndZip*******************************");
		String postalCode, stateCode, countryCode;
		List ziplist;
		boolean isAll;
		
		postalCode = "16908";stateCode = "DF";countryCode = "MX";
		isAll = true;
		ziplist = locationService.getCityCodeAndNameForStateAndZip(postalCode, stateCode, countryCode, isAll);
		for(int i=0;i<ziplist.size();i++){
			logger.info("ALL City List["+i+"]="+ziplist.get(i));
		}
		logger.info("");logger.info("******************************************************");logger.info("");
		isAll = false;
		ziplist = locationService.getCityCodeAndNameForStateAndZip(postalCode, stateCode, countryCode, isAll);
		for(int i=0;i<ziplist.size();i++){
			logger.info("ACTIVE City List["+i+"]="+ziplist.get(i));
		}
		logger.info("***********************END*******************************");
	}
	
	/**
	 * Same postal code 16908 as the city lookups, but without a state.
	 */
	@Test
	public void getStateCodeAndNameForZip() throws SearchFailedException{
		logger.info("***********************START getStateCodeAndNameForZip*******************************");
		String postalCode, countryCode;
		List ziplist;
		boolean isAll;
		
		postalCode = "16908";countryCode = "MX";
		isAll = true;
		ziplist = locationService.getStateCodeAndNameForZip(postalCode, countryCode, isAll);
		// The Size line prints 0 for a null result and otherwise the list size, and it is logged
		// before the element loop.
		logger.info("Size="+(ziplist==null?"0":ziplist.size()));
		for(int i=0;i<ziplist.size();i++){
			logger.info("ALL Statecode List["+i+"]="+ziplist.get(i));
		}
		logger.info("");logger.info("******************************************************");logger.info("");
		isAll = false;
		ziplist = locationService.getStateCodeAndNameForZip(postalCode, countryCode, isAll);
		logger.info("Size="+(ziplist==null?"0":ziplist.size()));
		for(int i=0;i<ziplist.size();i++){
			logger.info("ACTIVE Statecode List["+i+"]="+ziplist.get(i));
		}
		logger.info("***********************END*******************************");
	}
	
	/**
	 * Adds city MEXICO to postal code 16908; the argument order is postal code, city, country.
	 */
	@Test
	public void getStateCodeAndNameForCityAndZip() throws SearchFailedException{
		logger.info("***********************START getStateCodeAndNameForCityAndZip*******************************");
		String postalCode, city, countryCode;
		List ziplist;
		boolean isAll;
		
		postalCode = "16908";city = "MEXICO";countryCode = "MX";
		isAll = true;
		ziplist = locationService.getStateCodeAndNameForCityAndZip(postalCode, city, countryCode, isAll);
		logger.info("Size="+(ziplist==null?"0":ziplist.size()));
		for(int i=0;i<ziplist.size();i++){
			logger.info("ALL Statecode List["+i+"]="+ziplist.get(i));
		}
		logger.info("");logger.info("******************************************************");logger.info("");
		isAll = false;
		ziplist = locationService.getStateCodeAndNameForCityAndZip(postalCode, city, countryCode, isAll);
		logger.info("Size="+(ziplist==null?"0":ziplist.size()));
		for(int i=0;i<ziplist.size();i++){
			logger.info("ACTIVE Statecode List["+i+"]="+ziplist.get(i));
		}	
		logger.info("***********************END*******************************");
	}
	
	/**
	 * Postal code 16908 with no state or city, the narrowest input of the city lookups.
	 */
	@Test
	public void getCityCodeAndNameForZip() throws SearchFailedException{
		logger.info("***********************START getCityCodeAndNameForZip*******************************");
		String postalCode, countryCode;
		List ziplist;
		boolean isAll;
		
		postalCode = "16908";countryCode = "MX";
		isAll = true;
		ziplist = locationService.getCityCodeAndNameForZip(postalCode, countryCode, isAll);
		logger.info("Size="+(ziplist==null?"0":ziplist.size()));
		for(int i=0;i<ziplist.size();i++){
			logger.info("ALL CityCode List["+i+"]="+ziplist.get(i));
		}
		logger.info("");logger.info("******************************************************");logger.info("");
		isAll = false;
		ziplist = locationService.getCityCodeAndNameForZip(postalCode, countryCode, isAll);
		logger.info("Size="+(ziplist==null?"0":ziplist.size()));
		for(int i=0;i<ziplist.size();i++){
			logger.info("ACTIVE CityCode List["+i+"]="+ziplist.get(i));
		}
		logger.info("***********************END*******************************");
	}
	
	@Test
	public void getCityCodeAndNameForPossibleCityCode() throws SearchFailedException{
		logger.info("***********************START getCityCodeAndNameForPossibleCityCode*******************************");
		String cityCode, countryCode;
		List codeList;
		boolean isAll;
		
		// The value is the start of LOS CAPULINES, the city used in getZipCodeForStateAndCity,
		// followed by a literal % character, and it is passed to the service unchanged.
		cityCode = "LOS CAPULI%";countryCode = "MX";
		isAll = true;
		codeList = locationService.getCityCodeAndNameForPossibleCityCode(cityCode, countryCode, isAll);
		logger.info("Size="+(codeList==null?"0":codeList.size()));
		for(int i=0;i<codeList.size();i++){
			logger.info("ALL CityCodeAndName List["+i+"]="+codeList.get(i));
		}
		logger.info("");logger.info("******************************************************");logger.info("");
		isAll = false;
		codeList = locationService.getCityCodeAndNameForPossibleCityCode(cityCode, countryCode, isAll);
		logger.info("Size="+(codeList==null?"0":codeList.size()));
		for(int i=0;i<codeList.size();i++){
			logger.info("ACTIVE CityCodeAndName List["+i+"]="+codeList.get(i));
		}
		logger.info("***********************END*******************************");
	}
	
	@Test
	public void getCityCodeAndNameForPossibleCityCodeAndState() throws SearchFailedException{
		logger.info("***********************START getCityCodeAndNameForPossibleCityCodeAndState*******************************");
		String cityCode, state, countryCode;
		List codeList;
		boolean isAll;
		
		// Same city prefix as the previous test but with state GUA, where the other tests use DF.
		cityCode = "LOS CAPULI%";state = "GUA";countryCode = "MX";
		isAll = true;
		codeList = locationService.getCityCodeAndNameForPossibleCityCodeAndState(cityCode,state, countryCode, isAll);
		logger.info("Size="+(codeList==null?"0":codeList.size()));
		for(int i=0;i<codeList.size();i++){
			logger.info("ALL CityCodeAndName List["+i+"]="+codeList.get(i));
		}
		logger.info("");logger.info("******************************************************");logger.info("");
		isAll = false;
		codeList = locationService.getCityCodeAndNameForPossibleCityCodeAndState(cityCode,state, countryCode, isAll);
		logger.info("Size="+(codeList==null?"0":codeList.size()));
		for(int i=0;i<codeList.size();i++){
			logger.info("ACTIVE CityCodeAndName List["+i+"]="+codeList.get(i));
		}
		logger.info("***********************END*******************************");
	}
	
	/**
	 * Unlike the list lookups, this call returns one double for the whole array of postal codes,
	 * logged once per isAll mode.
	 */
	@Test
	public void getDistanceForLeg() throws SearchFailedException{
		logger.info("***********************START getDistanceForLeg*******************************");
		String[] zipCodes;
		String countryCode;
		boolean isAll;
		double distance;
		
		// Four postal codes in the order 16900, 16908, 16909, 16910; the array order is kept as
		// given when passed to the service.
		zipCodes = new String[]{"16900", "16908", "16909", "16910"};
		countryCode = "MX";
		isAll = true;
		distance = locationService.getDistanceForLeg(zipCodes, countryCode, isAll);
		logger.info("ALL Distance="+distance);
		logger.info("");logger.info("******************************************************");logger.info("");
		isAll = false;
		distance = locationService.getDistanceForLeg(zipCodes, countryCode, isAll);
		logger.info("ACTIVE Distance="+distance);
		logger.info("***********************END*******************************");
	}
	
	@Test
	public void getDistanceZipCodes() throws SearchFailedException{
		logger.info("***********************START getDistanceZipCodes*******************************");
		String sourceZipCode;
		String[] zipCodes;
		String countryCode;
		boolean isAll;
		double[] distances;
		
		// One source postal code 16908 and two targets, 16909 and 16910. The result is an array,
		// and the loop below logs each element by its index.
		sourceZipCode = "16908";zipCodes = new String[]{"16909", "16910"};
		countryCode = "MX";
		isAll = true;
		distances = locationService.getDistanceZipCodes(sourceZipCode, zipCodes, countryCode, isAll);
		for(int i=0;i<distances.length;i++){
			logger.info("All Distance length="+distances[i]);
		}
		logger.info("");logger.info("******************************************************");logger.info("");
		isAll = false;
		distances = locationService.getDistanceZipCodes(sourceZipCode, zipCodes, countryCode, isAll);
		for(int i=0;i<distances.length;i++){
			logger.info("Active Distance length="+distances[i]);
		}
		logger.info("***********************END*******************************");
	}
	
	@Test
	public void getZipsInDistance() throws SearchFailedException{
		logger.info("***********************START getZipsInDistance*******************************");
		String zipCode;
		double distance;
		String countryCode;
		boolean isAll;
		List ziplist;
		
		// A radius of 5 around postal code 16909; the unit is whatever getZipsInDistance works in.
		zipCode = "16909";distance = 5;countryCode = "MX";
		isAll = true;
		ziplist = locationService.getZipsInDistance(zipCode, distance, countryCode, isAll);
		logger.info("Size="+(ziplist==null?"0":ziplist.size()));
		for(int i=0;i<ziplist.size();i++){
			logger.info("ALL getZipsInDistance() List["+i+"]="+ziplist.get(i));
		}		
		logger.info("");logger.info("******************************************************");logger.info("");
		isAll = false;
		ziplist = locationService.getZipsInDistance(zipCode, distance, countryCode, isAll);
		logger.info("Size="+(ziplist==null?"0":ziplist.size()));
		for(int i=0;i<ziplist.size();i++){
			logger.info("ACTIVE getZipsInDistance List["+i+"]="+ziplist.get(i));
		}
		logger.info("***********************END*******************************");
	}
	
	@Test
	public void getZipsInDistanceAcrossCountries() throws SearchFailedException{
		logger.info("***********************START getZipsInDistanceAcrossCountries*******************************");
		String zipCode;
		double distance;
		String countryCode;
		boolean isAll;
		List ziplist;
		
		// Same postal code, radius and country as getZipsInDistance, so the two tests' logs can be
		// compared directly.
		zipCode = "16909";distance = 5;countryCode = "MX";
		isAll = true;
		ziplist = locationService.getZipsInDistanceAcrossCountries(zipCode, distance, countryCode, isAll);
		logger.info("Size="+(ziplist==null?"0":ziplist.size()));
		for(int i=0;i<ziplist.size();i++){
			logger.info("ALL getZipsInDistanceAcrossCountries() List["+i+"]="+ziplist.get(i));
		}
		logger.info("");logger.info("******************************************************");logger.info("");
		isAll = false;
		ziplist = locationService.getZipsInDistanceAcrossCountries(zipCode, distance, countryCode, isAll);
		logger.info("Size="+(ziplist==null?"0":ziplist.size()));
		for(int i=0;i<ziplist.size();i++){
			logger.info("ACTIVE getZipsInDistanceAcrossCountries List["+i+"]="+ziplist.get(i));
		}
		logger.info("***********************END*******************************");
	}
	
	/**
	 * This check returns an int count rather than a list, and the allCount variable is reused for
	 * the ACTIVE result.
	 */
	@Test
	public void checkCityStateZip() throws SearchFailedException{
		logger.info("***********************START checkCityStateZip*******************************");
		int allCount;
		String city,state, zip, countryCode;
		boolean isAll;
		
		// City CLUB MONTE SUR with state DF and postal code 16909, all checked together in one
		// call.
		city = "CLUB MONTE SUR";
		state = "DF";
		zip = "16909";
		countryCode = "MX";
		
		isAll = true;
		allCount = locationService.checkCityStateZip(city, state, zip, countryCode, isAll);
		logger.info("checkCityStateZip All Count="+allCount);
		
		isAll = false;
		allCount = locationService.checkCityStateZip(city, state, zip, countryCode, isAll);
		logger.info("checkCityStateZip Active Count="+allCount);
		logger.info("***********************END*******************************");
	}
	
	@Test
	public void checkCityStateZipWithConv() throws SearchFailedException{
		logger.info("***********************START checkCityStateZipWithConv*******************************");
		int allCount;
		String city,state, zip, countryCode;
		boolean isAll;
		
		// Only the letter case differs from checkCityStateZip (MOnte versus MONTE), so comparing
		// the two tests' counts shows how the WithConv variant treats case.
		city = "CLUB MOnte SUR";
		state = "DF";
		zip = "16909";
		countryCode = "MX";
		
		isAll = true;
		allCount = locationService.checkCityStateZipWithConv(city, state, zip, countryCode, isAll);
		logger.info("checkCityStateZipWithConv All Count="+allCount);
		
		isAll = false;
		allCount = locationService.checkCityStateZipWithConv(city, state, zip, countryCode, isAll);
		logger.info("checkCityStateZipWithConv Active Count="+allCount);
		logger.info("***********************END*******************************");
	}
}
