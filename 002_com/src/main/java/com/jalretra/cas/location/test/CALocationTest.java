/*
 * Calls each query method of the location lookup service with fixed country, state, city and
 * postal inputs, and writes the results to the log. One LocationService per test instance serves
 * every method. Each test calls its method twice with the same arguments: first with the flag set
 * to true, logged as ALL, then with it set to false, logged as ACTIVE. No result is compared
 * against an expected value, so a test fails only if something in it throws, such as the checked
 * SearchFailedException each method declares.
 */
package com.jalretra.cas.location.test;

import com.jalretra.cas.location.util.LocationService;
import com.jalretra.cas.search.SearchFailedException;

import java.util.List;

import org.apache.log4j.Logger;
import org.junit.Test;

public class CALocationTest {

  LocationService locationService = new LocationService();

  /**
   * Log4j logger named after this class. All test output goes through it at INFO level, so nothing
   * shows unless the log4j configuration enables INFO for this category.
   */
  Logger logger =  Logger.getLogger(CALocationTest.class);
  
  /**
   * Looks up postal codes by state code and country code. The same list variable is reused, so the
   * second result replaces the first only after the first has been fully logged.
   */
  @Test
  public void getZipCodeForState() throws SearchFailedException{
    logger.info("***********************START getZipCodeForState*******************************");
    String stateCode = "NL";
    String countryCode ="CA"; 
    
    boolean isAll = true;
    List list = locationService.getZipCodeForState(stateCode,countryCode,isAll);
    // Elements are printed through their toString, since the list is raw and never cast. An empty
    // result logs nothing between the start marker and the blank lines.
    for(int i=0;i< list.size(); i++){
      logger.info("ALL ZipCode List[" +i+ "]=" + list.get(i));
    }
    // The two blank lines separate the ALL block from the ACTIVE block in the log.
    logger.info("");
    logger.info("");
    isAll = false;
    list = locationService.getZipCodeForState(stateCode,countryCode,isAll);
    for(int i=0;i< list.size(); i++){
      logger.info("ACTIVE ZipCode List[" +i+ "]=" + list.get(i));
    }
    logger.info("***********************END*******************************");  
    
  }
  
  /**
   * Same two-pass pattern, keyed by city name and country with no state. The city is passed in
   * upper case exactly as written, and whether matching ignores case is up to the service.
   */
  @Test
  public void getZipCodeForCity() throws SearchFailedException{
    logger.info("***********************START getZipCodeForCity*******************************");
    String city = "CONCEPTION BAY SOUTH";
    String countryCode ="CA"; 
    
    boolean isAll = true;
    List list = locationService.getZipCodeForCity(city,countryCode,isAll);
    for(int i=0;i< list.size(); i++){
      logger.info("ALL ZipCode List[" +i+ "]=" + list.get(i));
    }
    logger.info("");
    logger.info("******************************************************");
    logger.info("");
    
    isAll = false;
    list = locationService.getZipCodeForCity(city,countryCode,isAll);
    for(int i=0;i< list.size(); i++){
      logger.info("ACTIVE ZipCode List[" +i+ "]=" + list.get(i));
    }
    logger.info("***********************END*******************************");  
    
  }
  
  /**
   * Same city and country as the previous test, sent to the method named for code-and-city
   * results. Each element is logged as a whole via toString, so the log shows however the element
   * type renders itself.
   */
  @Test
  public void getZipCodeAndCityForCity() throws SearchFailedException{
    logger.info("***********************START getZipCodeAndCityForCity*******************************");
    String city = "CONCEPTION BAY SOUTH";
    String countryCode ="CA"; 
    
    boolean isAll = true;
    List list = locationService.getZipCodeAndCityForCity(city,countryCode,isAll);
    for(int i=0;i< list.size(); i++){
      logger.info("ALL ZipCode List[" +i+ "]=" + list.get(i));
    }
    logger.info("");
    logger.info("******************************************************");
    logger.info("");
    
    isAll = false;
    list = locationService.getZipCodeAndCityForCity(city,countryCode,isAll);
    for(int i=0;i< list.size(); i++){
      logger.info("ACTIVE ZipCode List[" +i+ "]=" + list.get(i));
    }
    logger.info("***********************END*******************************");  
    
  }
  
  /**
   * Narrows the city lookup by also passing the state code. The argument order is state, city,
   * country, flag, which differs from the order the local variables are declared in.
   */
  @Test
  public void getZipCodeForStateAndCity() throws SearchFailedException{
    logger.info("***********************START getZipCodeForStateAndCity*******************************");
    String city = "CONCEPTION BAY SOUTH";
    String stateCode = "NL";
    String countryCode ="CA"; 
    
    boolean isAll = true;
    List list = locationService.getZipCodeForStateAndCity(stateCode,city,countryCode,isAll);
    for(int i=0;i< list.size(); i++){
      logger.info("ALL ZipCode List[" +i+ "]=" + list.get(i));
    }
    logger.info("");
    logger.info("******************************************************");
    logger.info("");
    isAll = false;  
    list = locationService.getZipCodeForStateAndCity(stateCode,city,countryCode,isAll);
    for(int i=0;i< list.size(); i++){
      logger.info("ACTIVE ZipCode List[" +i+ "]=" + list.get(i));
    }
    logger.info("***********************END*******************************");  
    
  }  
   
  /**
   * Reverse lookup from a postal code to cities within a state. The postal code keeps its internal
   * space, and the argument order is zip, state, country, flag.
   */
  @Test
  public void getCityCodeAndNameForStateAndZip() throws SearchFailedException{
	  logger.info("***********************START getCityCodeAndNameForStateAndZip*******************************");	  
	  String zipCode = "A1X 6K2";
	  String stateCode = "NL"; 
	  String countryCode ="CA";
	  
	 boolean isAll = true;
	 List list = locationService.getCityCodeAndNameForStateAndZip(zipCode,stateCode,countryCode,isAll);
	 for(int i=0;i< list.size(); i++){
		 logger.info("ALL City List[" +i+ "]=" + list.get(i));
	 }
	 logger.info("");
	 logger.info("******************************************************");
	 logger.info("");
	 
	 isAll = false;
	 list = locationService.getCityCodeAndNameForStateAndZip(zipCode,stateCode,countryCode,isAll);
	 for(int i=0;i< list.size(); i++){
		 logger.info("ACTIVE City List[" +i+ "]=" + list.get(i));
	 }
	 
	 logger.info("***********************END*******************************");	
	  
  }
  
  /**
   * Reverse lookup from a postal code to states. From here on, each pass first logs the result
   * size, with a null list reported as 0.
   */
  @Test
  public void getStateCodeAndNameForZip() throws SearchFailedException{
	  logger.info("***********************START getStateCodeAndNameForZip*******************************");	  
	  String zipCode = "A1X 6K2";
	  String countryCode ="CA";
	  
	 boolean isAll = true;
	 List list = locationService.getStateCodeAndNameForZip(zipCode,countryCode,isAll);
	 // The conditional mixes a String and an int; both are turned into text by the string
	 // concatenation, so either branch prints a plain number.
	 logger.info("Size=" + (list==null?"0":list.size()));
	 for(int i=0;i< list.size(); i++){
		 logger.info("ALL Statecode List[" +i+ "]=" + list.get(i));
	 }
	 logger.info("");
	 logger.info("******************************************************");
	 logger.info("");
	 
	 isAll = false;
	 list = locationService.getStateCodeAndNameForZip(zipCode,countryCode,isAll);
	 logger.info("Size=" + (list==null?"0":list.size()));
	 for(int i=0;i< list.size(); i++){
		 logger.info("ACTIVE Statecode List[" +i+ "]=" + list.get(i));
	 }
	 
	 logger.info("***********************END*******************************");	
	  
  }
  
  /**
   * Passes zip first and city second, the reverse of checkCityStateZip below, which takes city
   * before zip.
   */
  @Test
  public void getStateCodeAndNameForCityAndZip() throws SearchFailedException{
	  logger.info("***********************START getStateCodeAndNameForCityAndZip*******************************");	  
	  String zipCode = "A1X 6K2";
	  String city = "CONCEPTION BAY SOUTH";
	  String countryCode ="CA";
	  
	 boolean isAll = true;
	 List list = locationService.getStateCodeAndNameForCityAndZip(zipCode,city,countryCode,isAll);
	 logger.info("Size=" + (list==null?"0":list.size()));
	 for(int i=0;i< list.size(); i++){
		 logger.info("ALL Statecode List[" +i+ "]=" + list.get(i));
	 }
	 logger.info("");
	 logger.info("******************************************************");
	 logger.info("");
	 
	 isAll = false;
	 list = locationService.getStateCodeAndNameForCityAndZip(zipCode,city,countryCode,isAll);
	 logger.info("Size=" + (list==null?"0":list.size()));
	 for(int i=0;i< list.size(); i++){
		 logger.info("ACTIVE Statecode List[" +i+ "]=" + list.get(i));
	 }
	 
	 logger.info("***********************END*******************************");	
	  
  } 
  
  /**
   * Same postal code as the state lookups, resolved to city code and name without any state
   * filter.
   */
  @Test
  public void getCityCodeAndNameForZip() throws SearchFailedException{
	  logger.info("***********************START getCityCodeAndNameForZip*******************************");	  
	  String zipCode = "A1X 6K2";
	  String countryCode ="CA";
	  
	 boolean isAll = true;
	 List list = locationService.getCityCodeAndNameForZip(zipCode,countryCode,isAll);
	 logger.info("Size=" + (list==null?"0":list.size()));
	 for(int i=0;i< list.size(); i++){
		 logger.info("ALL CityCode List[" +i+ "]=" + list.get(i));
	 }
	 logger.info("");
	 logger.info("******************************************************");
	 logger.info("");
	 
	 isAll = false;
	 list = locationService.getCityCodeAndNameForZip(zipCode,countryCode,isAll);
	 logger.info("Size=" + (list==null?"0":list.size()));
	 for(int i=0;i< list.size(); i++){
		 logger.info("ACTIVE CityCode List[" +i+ "]=" + list.get(i));
	 }
	 
	 logger.info("***********************END*******************************");	
	  
  }
  
 
  /**
   * Passes a fragment, the first seven letters of the city name used in the other tests, to the
   * possible-city-code method. The logged list shows which entries the service returns for that
   * fragment under each flag value.
   */
  @Test
  public void getCityCodeAndNameForPossibleCityCode() throws SearchFailedException{	  
	  logger.info("***********************START getCityCodeAndNameForPossibleCityCode*******************************");	  
	  String cityCode = "CONCEPT";
	  String countryCode ="CA";	  
	  
	  boolean isAll = true;
	  List list = locationService.getCityCodeAndNameForPossibleCityCode(cityCode,countryCode,isAll);
	  logger.info("Size=" + (list==null?"0":list.size()));
	  for(int i=0;i< list.size(); i++){
		 logger.info("ALL CityCodeAndName List[" +i+ "]=" + list.get(i));
	  }
	  logger.info("");
	  logger.info("******************************************************");
	  logger.info("");
	  
	 isAll = false;
	 list = locationService.getCityCodeAndNameForPossibleCityCode(cityCode,countryCode,isAll);
	 logger.info("Size=" + (list==null?"0":list.size()));
	 for(int i=0;i< list.size(); i++){
		 logger.info("ACTIVE CityCodeAndName List[" +i+ "]=" + list.get(i));
	 }
	 
	 logger.info("***********************END*******************************");	  
	  
  }
  
  /**
   * Same fragment, also filtered by state. The arguments go fragment, state, country, flag.
   */
  @Test
  public void getCityCodeAndNameForPossibleCityCodeAndState() throws SearchFailedException{
	  logger.info("***********************START getCityCodeAndNameForPossibleCityCodeAndState*******************************");	  
	  String cityCode = "CONCEPT";
	  String state = "NL";
	  String countryCode = "CA";
	  
	  boolean isAll = true;
	  List list = locationService.getCityCodeAndNameForPossibleCityCodeAndState(cityCode,state,countryCode,isAll);
	  logger.info("Size=" + (list==null?"0":list.size()));
	  for(int i=0;i< list.size(); i++){
		 logger.info("ALL CityCodeAndName List[" +i+ "]=" + list.get(i));
	  }
	  logger.info("");
	  logger.info("******************************************************");
	  logger.info("");
	  
	 isAll = false;
	 list = locationService.getCityCodeAndNameForPossibleCityCodeAndState(cityCode,state,countryCode,isAll);
	 logger.info("Size=" + (list==null?"0":list.size()));
	 for(int i=0;i< list.size(); i++){
		 logger.info("ACTIVE CityCodeAndName List[" +i+ "]=" + list.get(i));
	 }
	 
	 logger.info("***********************END*******************************");	
	  
  }  
  
  /**
   * Sends three postal codes as one ordered array and gets back a single double, which is logged
   * as is. How the codes combine into that one number is decided by the service.
   */
  @Test
  public void getDistanceForLeg() throws SearchFailedException{
	  logger.info("***********************START getDistanceForLeg*******************************");
	  String[] zipCodes = {"A1X 6K2","A1X 6K3","A1X 6K4"}; 
	  String countryCode = "CA";
	  
	  boolean isAll =true;
	  double distance = locationService.getDistanceForLeg(zipCodes,countryCode,isAll);
	  logger.info("ALL Distance=" + distance);
	  logger.info("");
	  logger.info("******************************************************");
	  logger.info("");
	  
	  isAll = false;
	  distance = locationService.getDistanceForLeg(zipCodes,countryCode,isAll);
	  logger.info("ACTIVE Distance=" + distance);
	  
	  logger.info("***********************END*******************************");
	  
  }
  
  /**
   * Takes one source code and an array of two others, and returns a double array. The source code
   * is the middle value of the three used in the leg test, so the two results can be read against
   * that one.
   */
  @Test
  public void getDistanceZipCodes() throws SearchFailedException{
	  logger.info("***********************START getDistanceZipCodes*******************************");
	  String sourceZipCode = "A1X 6K3";
	  String[] zipCodes = {"A1X 6K2","A1X 6K4"};
	  String countryCode = "CA";	
	  
	  
	  boolean isAll =true;
	  double distance[] = locationService.getDistanceZipCodes(sourceZipCode,zipCodes,countryCode,isAll);
	  // Logs every element of whatever length the service returns, rather than assuming one value
	  // per input code.
	  for(int i=0;i<distance.length;i++){
		  logger.info("All Distance length=" + distance[i]);
	  }
	  logger.info("");
	  logger.info("******************************************************");
	  logger.info("");
	  
	  isAll = false;
	  distance = locationService.getDistanceZipCodes(sourceZipCode,zipCodes,countryCode,isAll);
	  for(int i=0;i<distance.length;i++){
		  logger.info("Active Distance length=" + distance[i]);
	  } 
	  
	  logger.info("***********************END*******************************");
	  
	  
  }
  
  /**
   * Asks for codes within a radius of 5.0 of one postal code in one country. The unit of the
   * radius is whatever the service uses.
   */
  @Test
  public void getZipsInDistance() throws SearchFailedException{
	  logger.info("***********************START getZipsInDistance*******************************");
	  String zipCode = "A1X 6K2";
	  double distance = 5.0;
	  String countryCode ="CA";
	  
	  boolean isAll = true;
	  List list = locationService.getZipsInDistance(zipCode,distance,countryCode,isAll);
	  logger.info("Size=" + (list==null?"0":list.size()));
	  for(int i=0;i< list.size(); i++){
		  logger.info("ALL getZipsInDistance() List[" +i+ "]=" + list.get(i));
	   }
	   logger.info("");
	   logger.info("******************************************************");
	   logger.info("");
	  
	  isAll = false;
	  list = locationService.getZipsInDistance(zipCode,distance,countryCode,isAll);
	  logger.info("Size=" + (list==null?"0":list.size()));
	  for(int i=0;i< list.size(); i++){
			 logger.info("ACTIVE getZipsInDistance List[" +i+ "]=" + list.get(i));
	  }
	  
	  logger.info("***********************END*******************************");
  }

  /**
   * Same inputs as getZipsInDistance, sent to the across-countries variant so the two logs can be
   * set side by side.
   */
  @Test
  public void getZipsInDistanceAcrossCountries() throws SearchFailedException{
	  logger.info("***********************START getZipsInDistanceAcrossCountries*******************************");
	  String zipCode = "A1X 6K2";
	  double distance = 5.0;
	  String countryCode ="CA";
	  
	  boolean isAll = true;
	  List list = locationService.getZipsInDistanceAcrossCountries(zipCode,distance,countryCode,isAll);
	  logger.info("Size=" + (list==null?"0":list.size()));
	  for(int i=0;i< list.size(); i++){
		  logger.info("ALL getZipsInDistanceAcrossCountries() List[" +i+ "]=" + list.get(i));
	   }
	   logger.info("");
	   logger.info("******************************************************");
	   logger.info("");
	  
	  isAll = false;
	  list = locationService.getZipsInDistanceAcrossCountries(zipCode,distance,countryCode,isAll);
	  logger.info("Size=" + (list==null?"0":list.size()));
	  for(int i=0;i< list.size(); i++){
			 logger.info("ACTIVE getZipsInDistanceAcrossCountries List[" +i+ "]=" + list.get(i));
	  }
	  
	  logger.info("***********************END*******************************");
  }
  
  /**
   * Checks one city, state and postal code combination, using the same values as the lookup tests
   * above, and logs the int count the service returns for each flag value.
   */
  @Test
  public void checkCityStateZip() throws SearchFailedException {
    logger.info("***********************START checkCityStateZip*******************************");
    String city = "CONCEPTION BAY SOUTH";
    String state = "NL";
    String zip = "A1X 6K2";
    String countryCode = "CA";
    
    boolean isAll = true;
    int count = locationService.checkCityStateZip(city, state, zip, countryCode ,isAll);
    logger.info("checkCityStateZip All Count=" + count);
    
    isAll=false;
    count = locationService.checkCityStateZip(city, state, zip, countryCode ,isAll);
    logger.info("checkCityStateZip Active Count=" + count);
    logger.info("***********************END*******************************");
    
  }
  
  /**
   * Same inputs and logging as checkCityStateZip, routed through the WithConv variant so the two
   * pairs of counts can be compared in the log.
   */
  @Test
  public void checkCityStateZipWithConv() throws SearchFailedException {
    logger.info("***********************START checkCityStateZipWithConv*******************************");
    String city = "CONCEPTION BAY SOUTH";
    String state = "NL";
    String zip = "A1X 6K2";
    String countryCode = "CA";
    
    boolean isAll = true;
    int count = locationService.checkCityStateZipWithConv(city, state, zip, countryCode ,isAll);
    logger.info("checkCityStateZipWithConv All Count=" + count);
    
    isAll=false;
    count = locationService.checkCityStateZipWithConv(city, state, zip, countryCode ,isAll);
    logger.info("checkCityStateZipWithConv Active Count=" + count);
    logger.info("***********************END*******************************");
    
  }

}
