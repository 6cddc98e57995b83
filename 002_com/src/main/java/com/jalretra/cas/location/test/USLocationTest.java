/*
 * JUnit 4 tests that call LocationService lookups with fixed US inputs and write each result to
 * the log. A static initializer runs once when the class loads. It loads casdb.properties from the
 * classpath into a shared static Properties object. Before every test, bindEnvironment copies two
 * of those entries into the JNDI system properties. Most tests make the same call twice, first
 * with isAll true and then false, and log the two results under ALL and ACTIVE labels; no test
 * asserts anything, so a test fails only when something throws.
 */
package com.jalretra.cas.location.test;

import com.jalretra.cas.common.dao.DBConnection;
import com.jalretra.cas.common.util.LogProertyConfigure;
import com.jalretra.cas.location.util.LocationService;
import com.jalretra.cas.search.SearchFailedException;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Properties;

import org.apache.log4j.Logger;
import org.junit.Before;
import org.junit.Test;

/**
 * The tests share only the static logger and properties. Each test builds its inputs as locals, so
 * no test depends on another having run first.
 */
public class USLocationTest {
	/**
	 * This is declared above the static block, and static initializers run in textual order. So
	 * the logger already exists when the block's catch clause logs a failure.
	 */
	static Logger logger = Logger.getLogger(USLocationTest.class);
    /**
     * JUnit 4 creates a new instance of this class for each test method, so every test calls its
     * own LocationService.
     */
    LocationService locationService = new LocationService();
	/**
	 * Holds where casdb.properties was found on the classpath. It is null when no such resource
	 * exists.
	 */
	private static URL url = null;
	/**
	 * bindEnvironment reads the INITIAL_CONTEXT_FACTORY and PROVIDER_URL keys from this object
	 * before every test.
	 */
	private static Properties properties = null;
	
	static {
		try {
			LogProertyConfigure.configure();
			// The resource is resolved through DBConnection's class loader rather than this
			// class's. getResource returns null instead of throwing when nothing matches.
			url = DBConnection.class.getClassLoader().getResource(
					"casdb.properties");
			// The object is created before the existence check. So properties is non-null, though
			// possibly empty, even when the file is missing or unreadable.
			properties = new Properties();
			if (url == null) {
				// Turns a missing resource into an IOException. A missing file then takes the same
				// catch path as a failed read, instead of reaching url.openStream() with a null
				// URL.
				throw new IOException("casdb.properties not found on the classpath");
			}
			InputStream in = url.openStream();
			// Properties.load parses key=value lines from the stream using ISO 8859-1 encoding.
			properties.load(in);
			in.close();
		} catch (IOException e) {
			// The failure is only logged, so class loading completes and the tests still run with
			// whatever properties holds.
			logger.error("Exception", e);
		}
	}
	
	/**
	 * Runs before each test method and sets the same two values each time. An InitialContext
	 * created without an explicit environment takes its factory class and provider URL from the
	 * java.naming.factory.initial and java.naming.provider.url system properties.
	 */
	@Before
	public void bindEnvironment() {
		System.setProperty("java.naming.factory.initial",
				properties.getProperty("INITIAL_CONTEXT_FACTORY"));
		System.setProperty("java.naming.provider.url",
				properties.getProperty("PROVIDER_URL"));
	}

    /**
     * Looks up zip codes for state AZ in country US. Each returned entry is logged with its index,
     * so with three results the lines read ALL ZipCode List[0] through List[2].
     */
    @Test
    public void getZipCodeForState() throws SearchFailedException{
        logger.info("***********************START getZipCodeForState*******************************");
        String stateCode = "AZ";
        String countryCode = "US";
        boolean isAll = true;
        List list1 = locationService.getZipCodeForState(stateCode, countryCode, isAll);
        for (int i=0;i<list1.size();i++){
            logger.info("ALL ZipCode List["+i+"]="+list1.get(i));
        }
        // Two blank log lines separate the ALL block of output from the ACTIVE block.
        logger.info("");
        logger.info("");
        // Only the flag changes between the two calls, so the two logged lists come from identical
        // inputs and can be compared line by line.
        isAll = false;
        List list2 = locationService.getZipCodeForState(stateCode, countryCode, isAll);
        for (int i=0;i<list2.size();i++){
            logger.info("ACTIVE ZipCode List["+i+"]="+list2.get(i));
        }
        logger.info("***********************END*******************************");
    }
    
    
    /**
     * Same pattern as the state lookup, keyed by city name PHOENIX instead of a state code. A row
     * of asterisks between blank lines separates the two result blocks.
     */
    @Test
    public void getZipCodeForCity() throws SearchFailedException{
        logger.info("***********************START getZipCodeForCity*******************************");
        String cityName = "PHOENIX";
        String countryCode = "US";
        boolean isAll = true;
        List list1 = locationService.getZipCodeForCity(cityName, countryCode, isAll);
        for (int i=0;i<list1.size();i++){
            logger.info("ALL ZipCode List["+i+"]="+list1.get(i));
        }
        logger.info("");
        logger.info("******************************************************");
        logger.info("");
        isAll = false;
        List list2 = locationService.getZipCodeForCity(cityName, countryCode, isAll);
        for (int i=0;i<list2.size();i++){
            logger.info("ACTIVE ZipCode List["+i+"]="+list2.get(i));
        }
        logger.info("***********************END*******************************");
    }
    
    
    /**
     * Uses the same PHOENIX and US inputs as getZipCodeForCity but calls the variant that returns
     * zip codes with city data. Entries are logged through their toString, whatever their type.
     */
    @Test
    public void getZipCodeAndCityForCity() throws SearchFailedException{
        logger.info("***********************START getZipCodeAndCityForCity*******************************");
        String cityName = "PHOENIX";
        String countryCode = "US";
        boolean isAll = true;
        List list1 = locationService.getZipCodeAndCityForCity(cityName, countryCode, isAll);
        for (int i=0;i<list1.size();i++){
            logger.info("ALL ZipCode List["+i+"]="+list1.get(i));
        }
        logger.info("");
        logger.info("******************************************************");
        logger.info("");
        isAll = false;
        List list2 = locationService.getZipCodeAndCityForCity(cityName, countryCode, isAll);
        for (int i=0;i<list2.size();i++){
            logger.info("ACTIVE ZipCode List["+i+"]="+list2.get(i));
        }
        logger.info("***********************END*******************************");
    }
    
    /**
     * Narrows the city lookup by state. The service takes its arguments in the order stateCode,
     * cityName, countryCode, isAll, which differs from the order in which the locals are declared.
     */
    @Test
    public void getZipCodeForStateAndCity() throws SearchFailedException{
        logger.info("***********************START getZipCodeForStateAndCity*******************************");
        String cityName = "PHOENIX";
        String countryCode = "US";
        String stateCode = "AZ";
        boolean isAll = true;
        List list1 = locationService.getZipCodeForStateAndCity(stateCode,cityName, countryCode, isAll);
        for (int i=0;i<list1.size();i++){
            logger.info("ALL ZipCode List["+i+"]="+list1.get(i));
        }
        logger.info("");
        logger.info("******************************************************");
        logger.info("");
        isAll = false;
        List list2 = locationService.getZipCodeForStateAndCity(stateCode,cityName, countryCode, isAll);
        for (int i=0;i<list2.size();i++){
            logger.info("ACTIVE ZipCode List["+i+"]="+list2.get(i));
        }
        logger.info("***********************END*******************************");
    }
    
  
    /**
     * Looks up cities by postal code 85117 within state AZ. The postal code is passed before the
     * state code.
     */
    @Test
    public void getCityCodeAndNameForStateAndZip() throws SearchFailedException{
        logger.info("***********************START getCityCodeAndNameForStateAndZip*******************************");
        String postalCode = "85117";
        String stateCode = "AZ";
        String countryCode = "US";
        boolean isAll = true;
        List list1 = locationService.getCityCodeAndNameForStateAndZip(postalCode, stateCode, countryCode, isAll);
        for (int i=0;i<list1.size();i++){
            logger.info("ALL City List["+i+"]="+list1.get(i));
        }
        logger.info("");
        logger.info("******************************************************");
        logger.info("");
        isAll = false;
        List list2 = locationService.getCityCodeAndNameForStateAndZip(postalCode, stateCode, countryCode, isAll);
        for (int i=0;i<list2.size();i++){
            logger.info("ACTIVE City List["+i+"]="+list2.get(i));
        }
        logger.info("***********************END*******************************");
    }
    
    /**
     * Looks up state codes and names from postal code 85030 alone, with no city or state given.
     */
    @Test
    public void getStateCodeAndNameForZip() throws SearchFailedException{
        logger.info("***********************START getStateCodeAndNameForZip*******************************");
        String postalCode = "85030";
        String countryCode = "US";
        boolean isAll = true;
        List list1 = locationService.getStateCodeAndNameForZip(postalCode, countryCode, isAll);
        // The ternary logs the string 0 for a null list instead of calling size() on it.
        logger.info("Size="+(list1==null?"0":list1.size()));
        for (int i=0;i<list1.size();i++){
            logger.info("ALL Statecode List["+i+"]="+list1.get(i));
        }
        logger.info("");
        logger.info("******************************************************");
        logger.info("");
        isAll = false;
        List list2 = locationService.getStateCodeAndNameForZip(postalCode, countryCode, isAll);
        logger.info("Size="+(list2==null?"0":list2.size()));
        for (int i=0;i<list2.size();i++){
            logger.info("ACTIVE Statecode List["+i+"]="+list2.get(i));
        }
        logger.info("***********************END*******************************");
    }
    
    /**
     * Pairs postal code 85117 with the city string APACHE JCT, passed exactly as written. The same
     * postal code is used in the city lookups around this test.
     */
    @Test
    public void getStateCodeAndNameForCityAndZip() throws SearchFailedException{
        logger.info("***********************START getStateCodeAndNameForCityAndZip*******************************");
        String postalCode = "85117";
        String city = "APACHE JCT";
        String countryCode = "US";
        boolean isAll = true;
        List list1 = locationService.getStateCodeAndNameForCityAndZip(postalCode, city, countryCode, isAll);
        logger.info("Size="+(list1==null?"0":list1.size()));
        for (int i=0;i<list1.size();i++){
            logger.info("ALL Statecode List["+i+"]="+list1.get(i));
        }
        logger.info("");
        logger.info("******************************************************");
        logger.info("");
        isAll = false;
        List list2 = locationService.getStateCodeAndNameForCityAndZip(postalCode, city, countryCode, isAll);
        logger.info("Size="+(list2==null?"0":list2.size()));
        for (int i=0;i<list2.size();i++){
            logger.info("ACTIVE Statecode List["+i+"]="+list2.get(i));
        }
        logger.info("***********************END*******************************");
    }
    
    
    /**
     * Like getCityCodeAndNameForStateAndZip but without a state. With the same postal code 85117,
     * the two tests' logs show what the state argument changes.
     */
    @Test
    public void getCityCodeAndNameForZip() throws SearchFailedException{
        logger.info("***********************START getCityCodeAndNameForZip*******************************");
        String postalCode = "85117";
        String countryCode = "US";
        boolean isAll = true;
        List list1 = locationService.getCityCodeAndNameForZip(postalCode, countryCode, isAll);
        logger.info("Size="+(list1==null?"0":list1.size()));
        for (int i=0;i<list1.size();i++){
            logger.info("ALL CityCode List["+i+"]="+list1.get(i));
        }
        logger.info("");
        logger.info("******************************************************");
        logger.info("");
        isAll = false;
        List list2 = locationService.getCityCodeAndNameForZip(postalCode, countryCode, isAll);
        logger.info("Size="+(list2==null?"0":list2.size()));
        for (int i=0;i<list2.size();i++){
            logger.info("ACTIVE CityCode List["+i+"]="+list2.get(i));
        }
        logger.info("***********************END*******************************");
    }
    
    /**
     * Passes the three-letter value PHO as the city code, and logs the list size before its
     * entries.
     */
    @Test
    public void getCityCodeAndNameForPossibleCityCode() throws SearchFailedException{
        logger.info("***********************START getCityCodeAndNameForPossibleCityCode*******************************");
        String cityCode = "PHO";
        String countryCode = "US";
        boolean isAll = true;
        List list1 = locationService.getCityCodeAndNameForPossibleCityCode(cityCode, countryCode, isAll);
        logger.info("Size="+(list1==null?"0":list1.size()));
        for (int i=0;i<list1.size();i++){
            logger.info("ALL CityCodeAndName List["+i+"]="+list1.get(i));
        }
        logger.info("");
        logger.info("******************************************************");
        logger.info("");
        isAll = false;
        List list2 = locationService.getCityCodeAndNameForPossibleCityCode(cityCode,countryCode, isAll);
        logger.info("Size="+(list2==null?"0":list2.size()));
        for (int i=0;i<list2.size();i++){
            logger.info("ACTIVE CityCodeAndName List["+i+"]="+list2.get(i));
        }
        logger.info("***********************END*******************************");
    }
    
    /**
     * Pairs the city code PHO with state NY, not the AZ used by the other tests. Its output can
     * then be compared with getCityCodeAndNameForPossibleCityCode, which has no state filter.
     */
    @Test
    public void getCityCodeAndNameForPossibleCityCodeAndState() throws SearchFailedException{
        logger.info("***********************START getCityCodeAndNameForPossibleCityCodeAndState*******************************");
        String cityCode = "PHO";
        String state = "NY";
        String countryCode = "US";
        boolean isAll = true;
        List list1 = locationService.getCityCodeAndNameForPossibleCityCodeAndState(cityCode, state, countryCode, isAll);
        logger.info("Size="+(list1==null?"0":list1.size()));
        for (int i=0;i<list1.size();i++){
            logger.info("ALL CityCodeAndName List["+i+"]="+list1.get(i));
        }
        logger.info("");
        logger.info("******************************************************");
        logger.info("");
        isAll = false;
        List list2 = locationService.getCityCodeAndNameForPossibleCityCodeAndState(cityCode, state,countryCode, isAll);
        logger.info("Size="+(list2==null?"0":list2.size()));
        for (int i=0;i<list2.size();i++){
            logger.info("ACTIVE CityCodeAndName List["+i+"]="+list2.get(i));
        }
        logger.info("***********************END*******************************");
    }
    
    /**
     * Passes three zip codes as one ordered array and gets back a single double for each flag
     * value.
     */
    @Test
    public void getDistanceForLeg() throws SearchFailedException{
        logger.info("***********************START getDistanceForLeg*******************************");
        // The array holds three entries, so the one returned value covers all three zip codes
        // together.
        String[] zipCodes = { "85031", "08526", "12464" };
        String countryCode = "US";
        boolean isAll = true;
        double distance1 = locationService.getDistanceForLeg(zipCodes, countryCode, isAll);
        logger.info("ALL Distance="+distance1);
        logger.info("");
        logger.info("******************************************************");
        logger.info("");
        isAll = false;
        double distance2 = locationService.getDistanceForLeg(zipCodes,countryCode, isAll);
        logger.info("ACTIVE Distance="+distance2);
        logger.info("***********************END*******************************");
    }
    
    /**
     * Asks for distances from source zip 12464 to each zip in a two-element array. The result
     * comes back as a double array.
     */
    @Test
    public void getDistanceZipCodes() throws SearchFailedException{
        logger.info("***********************START getDistanceZipCodes*******************************");
        String sourceZipCode = "12464";
        String[] zipCodes = { "08226", "85031" };
        String countryCode = "US";
        boolean isAll = true;
        double[] distance1 = locationService.getDistanceZipCodes(sourceZipCode, zipCodes, countryCode, isAll);
        // The loop is bounded by the returned array's length, not zipCodes.length, so it logs
        // however many values the service returns.
        for (int i=0;i<distance1.length;i++){
            logger.info("All Distance length="+distance1[i]);    
        }
        logger.info("");
        logger.info("******************************************************");
        logger.info("");
        isAll = false;
        double[] distance2  = locationService.getDistanceZipCodes(sourceZipCode, zipCodes, countryCode, isAll);;
        for (int i=0;i<distance2.length;i++){
            logger.info("Active Distance length="+distance2[i]);    
        }
        logger.info("***********************END*******************************");
    }
    
    
    /**
     * Searches around zip 12464 with a radius value of 5, passed as a double.
     */
    @Test
    public void getZipsInDistance() throws SearchFailedException{
        logger.info("***********************START getZipsInDistance*******************************");
        String zipCode = "12464";
        double distance = 5;
        String countryCode = "US";
        boolean isAll = true;
        List list1 = locationService.getZipsInDistance(zipCode, distance, countryCode, isAll);
        logger.info("Size="+(list1==null?"0":list1.size()));
        for (int i=0;i<list1.size();i++){
            logger.info("ALL getZipsInDistance() List["+i+"]="+list1.get(i));
        }
        logger.info("");
        logger.info("******************************************************");
        logger.info("");
        isAll = false;
        List list2 = locationService.getZipsInDistance(zipCode,distance,countryCode, isAll);
        logger.info("Size="+(list2==null?"0":list2.size()));
        for (int i=0;i<list2.size();i++){
            logger.info("ACTIVE getZipsInDistance List["+i+"]="+list2.get(i));
        }
        logger.info("***********************END*******************************");
    }
    
    /**
     * Uses the same zip, radius and country as getZipsInDistance but calls the across-countries
     * variant. The logs of the two tests can be compared directly.
     */
    @Test
    public void getZipsInDistanceAcrossCountries() throws SearchFailedException{
        logger.info("***********************START getZipsInDistanceAcrossCountries*******************************");
        String zipCode = "12464";
        double distance = 5;
        String countryCode = "US";
        boolean isAll = true;
        List list1 = locationService.getZipsInDistanceAcrossCountries(zipCode, distance, countryCode, isAll);
        logger.info("Size="+(list1==null?"0":list1.size()));
        for (int i=0;i<list1.size();i++){
            logger.info("ALL getZipsInDistanceAcrossCountries() List["+i+"]="+list1.get(i));
        }
        logger.info("");
        logger.info("******************************************************");
        logger.info("");
        isAll = false;
        List list2 = locationService.getZipsInDistanceAcrossCountries(zipCode,distance,countryCode, isAll);
        logger.info("Size="+(list2==null?"0":list2.size()));
        for (int i=0;i<list2.size();i++){
            logger.info("ACTIVE getZipsInDistanceAcrossCountries List["+i+"]="+list2.get(i));
        }
        logger.info("***********************END*******************************");
    }
    
    
    /**
     * Checks the combination PHOENIX, AZ, 85040 in US. The service returns an int count, which is
     * logged once per flag value.
     */
    @Test
    public void checkCityStateZip() throws SearchFailedException{
        logger.info("***********************START checkCityStateZip*******************************");
        String city = "PHOENIX";
        String state = "AZ";
        String zip = "85040";
        String countryCode = "US";
        boolean isAll = true;
        int count1 = locationService.checkCityStateZip(city, state, zip, countryCode, isAll);
        logger.info("checkCityStateZip All Count="+count1); 

        isAll = false;
        int count2 = locationService.checkCityStateZip(city, state, zip, countryCode, isAll);
        logger.info("checkCityStateZip Active Count="+count2);
        logger.info("***********************END*******************************");
    }
    
    /**
     * Uses the same place as checkCityStateZip but in mixed case, phoenix and Az, against the
     * service's conversion variant. The two tests' logged counts show how that method treats
     * letter case.
     */
    @Test
    public void checkCityStateZipWithConv() throws SearchFailedException{
        logger.info("***********************START checkCityStateZipWithConv******************************");
        String city = "phoenix";
        String state = "Az";
        String zip = "85040";
        String countryCode = "US";
        boolean isAll = true;
        int count1 = locationService.checkCityStateZipWithConv(city, state, zip, countryCode, isAll);
        logger.info("checkCityStateZipWithConv All Count="+count1); 

        isAll = false;
        int count2 = locationService.checkCityStateZipWithConv(city, state, zip, countryCode, isAll);
        logger.info("checkCityStateZipWithConv Active Count="+count2);
        logger.info("***********************END******************************");
    }
    
    /**
     * Makes a single call with only a country code and no isAll flag. The whole list is logged at
     * once through its toString, which prints each HashMap's entries; HashMap does not fix the
     * order in which those entries appear.
     */
    @Test
    public void getStateCodeAndNameForCountry() throws SearchFailedException{
        String countryCode = "US";
        List<HashMap<String, Object>> list = locationService.getStateCodeAndNameForCountry(countryCode);
        logger.info("Result="+list);
        logger.info("Result Size="+(list==null?"0":list.size()));
    }
}
