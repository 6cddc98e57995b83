/*
 * Times a fixed set of location lookups (country subdivisions, postal records and countries) run
 * as raw SQL under JUnit 3. A static block reads a data source name from casdb.properties on the
 * classpath. Each test method builds one or two SELECT strings and passes them to runSql, which
 * opens a connection, copies every row into a list of strings and adds elapsed seconds into the
 * three instance timing fields that the test then prints. runSql(String) derives the column count
 * from the select list and delegates to runSql(String, int), and main runs the testLocation suite
 * twice before running this suite twice.
 */
package com.jalretra.cas.location.test;

import com.jalretra.cas.common.dao.DBConnection;
import com.jalretra.cas.common.dao.DBUtil;
import com.jalretra.cas.refdata.HibernateSessionFactory;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Properties;
import java.util.StringTokenizer;

import junit.framework.Test;
import junit.framework.TestCase;
import junit.framework.TestSuite;
import junit.textui.TestRunner;

import org.apache.log4j.Logger;
import org.hibernate.Session;

/**
 * Timing tests for the location lookups, run as plain SQL.
 */

public class testLocationSql extends TestCase {
	/**
	 * Seconds from just before the connection is requested until just before the statement runs,
	 * summed over every runSql call of the current test; despite the name it covers connection and
	 * statement setup, not query execution.
	 */
	public double queryTime;
	/**
	 * Seconds from just before executeQuery until all rows are copied into lists, summed over
	 * runSql calls; runSql must update it through this. because a local variable of the same name
	 * shadows it there.
	 */
	public double processTime;
	/**
	 * Sum of both intervals for each runSql call; setUp does not reset it, so it starts from the
	 * 0.0 default of each new test instance.
	 */
	public double totalTime;
	/**
	 * Set once by the static block from the locationDataSource property and passed to every
	 * connection request; stays null if the properties file is missing or unreadable, because both
	 * failures are only logged.
	 */
	public static String dataSource = null;
	
	private static Logger LOGGER = Logger.getLogger(testLocationSql.class);
	
	static{
		try {
    		// getResource returns null when casdb.properties is not on the classpath, so
    		// openStream then throws a NullPointerException, which the second catch logs.
    		URL dbRefLocation = testLocationSql.class.getClassLoader().getResource("casdb.properties");
    		Properties dbProps = new Properties();
    		InputStream is = dbRefLocation.openStream();
    		 dbProps.load(is); 
    		 // getProperty gives null when the key is absent; no default is applied.
    		 dataSource = dbProps.getProperty("locationDataSource");
    		 is.close();
    	}catch(IOException ioe){
    		LOGGER.error("Exception in Static Block ", ioe);
    	}catch(Exception e){
    		LOGGER.error("Exception in Static Block ", e);
    	} 
	}
	
    /**
     * A TestSuite built from the class picks up every public no-argument void method whose name
     * starts with test and creates a separate instance for each one, so instance timing fields
     * never carry over between test methods.
     */
    public static Test suite() {
        TestSuite suite = new TestSuite( testLocationSql.class );
        return suite;
    }

	public testLocationSql() {
	}
	
	/**
	 * Clears the two accumulated intervals before each test method; totalTime is left as the
	 * instance holds it, which is 0.0 for a fresh instance.
	 */
	protected void setUp() {
		queryTime = 0.0;
		processTime = 0.0;
	}

	/**
	 * Constructor that binds an instance to the test method of the given name.
	 */
	public testLocationSql( String testName ) {
        super( testName );
    }

     public static void main( String[] args ) {
    	// Opens and immediately closes a Hibernate session for USPostal before any suite runs;
    	// nothing from the session is used afterwards.
    	Session session = HibernateSessionFactory.currentSessionByObject("USPostal");
 		session.close();
 		System.out.println("Hibernate");
    	// Two runs of the testLocation suite follow the Hibernate heading and two runs of this
    	// suite follow the SQL heading; each run builds fresh test instances, so the times printed
    	// in each pass start from zero.
    	TestRunner.run(testLocation.suite());
    	TestRunner.run(testLocation.suite());
    	
    	System.out.println("SQL");
    	TestRunner.run( suite() ); 
     	TestRunner.run(suite());
     }
     
     // the column count is the number of comma separated items before " from "
     public ArrayList runSql(String sql) {
    	 // Requires the lowercase text " from " with single spaces on both sides; without it
    	 // indexOf gives -1 and substring throws StringIndexOutOfBoundsException, which escapes to
    	 // the test because this overload has no try.
    	 int idx = sql.indexOf(" from ");
    	 StringTokenizer st = new StringTokenizer(sql.substring(0, idx), ",");
    	 // Each comma in the select list adds one token, so "select a, b from T" gives "select a"
    	 // and " b", a count of 2. A comma inside an expression such as a function call raises the
    	 // count past the real column number, and the extra getString index then fails inside
    	 // runSql(String, int).
    	 int cnt = st.countTokens();
    	 return runSql(sql, cnt);
     }
     
     /**
      * Runs sql on a new connection to dataSource and copies columns 1 to cnt of each row as
      * strings into one inner list per row, returning the list of rows; on any exception it prints
      * the stack trace and returns null without touching the timing fields.
      */
     public ArrayList runSql(String sql, int cnt) {
    	 Connection con = null;
    	 Statement  stmt = null;
    	 ResultSet rs = null;
    	 // Rows keep the order the database returns; an empty result gives an empty list, not
    	 // null.
    	 ArrayList result = new ArrayList();
    	 try {
    		 // set start time
    		 double startTime = System.currentTimeMillis();
        	 // The clock read just above runs before this call, so the cost of obtaining the
        	 // connection lands in queryTime.
        	 con = DBConnection.getLocalConnection(false, dataSource);
        	 stmt = con.createStatement();
        	 
        	 // set query start time
        	 double queryStartTime = System.currentTimeMillis();
        	 // executeQuery and the whole row-copy loop fall inside the processTime interval.
        	 rs = stmt.executeQuery(sql);
        	 while (rs.next()) {
        		 ArrayList al = new ArrayList();
        		 // JDBC columns are 1-based; an index above the result's column count throws
        		 // SQLException and the method returns null.
        		 for (int i = 1; i <= cnt; i++) {
        			 al.add(rs.getString(i));
        		 }
        		 result.add(al);
        	 }
        	 // set processing time - after this time result set is ready for consumption
        	 double processTime = System.currentTimeMillis();
        	 // Printed before the timing fields are updated, once for each call that succeeds.
        	 System.out.println("Number of records:" + result.size());
        	 // Millisecond differences are divided by 1000 and added rather than assigned, so
        	 // several calls in one test accumulate. Example: start 1000, query start 1250, end
        	 // 1900 gives queryTime += 0.25, processTime += 0.65 and totalTime += 0.9.
        	 this.queryTime = this.queryTime + (queryStartTime - startTime) / 1000;
        	 this.processTime = this.processTime + (processTime - queryStartTime) / 1000;
        	 this.totalTime = this.totalTime + (processTime - startTime) / 1000;
        	 return result;
         } catch (Exception e) {
        	 // Every test ignores the return value, so a failed query shows only as this stack
        	 // trace and a missing record-count line.
        	 e.printStackTrace();
        	 return null;
    	 } finally {
        	 // Closes in reverse order of opening; rs and stmt may still be null if the failure
        	 // came earlier, and any close exception is swallowed so it cannot replace the value
        	 // already being returned.
        	 try {
        		 DBUtil.close(rs);
        		 DBUtil.close(stmt);
        		 DBUtil.close(con);
        	 } catch (Exception e) {
        	 }
    	 }
     }


  // test state code and name based on country
     // search : CountryCode

    public void testStateCodeAndNameForCountry() {
    	System.out.println("testStateCodeAndNameForCountry");
	    
    	// Eight select items separated by seven commas, so runSql(String) reads 8 columns from
    	// MZ_UN_SUBDIV for one country code.
    	String sql = "select unsubdiv0_.COUNTRY_CODE as COUNTRY1_, unsubdiv0_.SUBDIV_CODE as SUBDIV2_, unsubdiv0_.SUBDIV_NAME as SUBDIV3_5_, unsubdiv0_.TYPE_NAME as TYPE4_5_, unsubdiv0_.CREATE_USER as CREATE5_5_, unsubdiv0_.CREATE_DATE as CREATE6_5_, unsubdiv0_.LAST_UPDATE_USER as LAST7_5_, unsubdiv0_.LAST_UPDATE_DATE as LAST8_5_ from MZ_UN_SUBDIV unsubdiv0_ where (unsubdiv0_.COUNTRY_CODE='US' )";
	    // Result discarded; only the timing side effect and printed record count matter.
	    runSql(sql);
	    // The printed total is queryTime plus processTime, the same intervals totalTime
	    // accumulates.
	    System.out.println("TIME: total=" + (this.queryTime + this.processTime) + " query=" + this.queryTime + " process=" + this.processTime);
	    // Always passes; the test fails only when runSql(String) throws, for example when the SQL
	    // lacks " from ".
	    assertTrue(true);
	}

//     -----------------------------------------
    
  // test state code and name based on zip code
     // search : ZipCode
    
    public void testStateCodeAndNameForPostalCode() {
    	System.out.println("testStateCodeAndNameForPostalCode");

    	// Comma join pairing each postal row with the subdivision whose SUBDIV_CODE equals the
    	// row's STATE under country US; 28 select items, 22 from MZ_US_POSTAL and 6 from
    	// MZ_UN_SUBDIV, so cnt is 28.
    	String sql = "select uspostal0_.POSTAL_ID as POSTAL1_0_, unsubdiv1_.COUNTRY_CODE as COUNTRY1_1_, unsubdiv1_.SUBDIV_CODE as SUBDIV2_1_, uspostal0_.ZIP_CODE as ZIP2_2_0_, uspostal0_.CITY as CITY2_0_, uspostal0_.STATE as STATE2_0_, uspostal0_.AREA_CODE as AREA5_2_0_, uspostal0_.CITY_ALIAS_NAME as CITY6_2_0_, uspostal0_.CITY_ALIAS_ABBR as CITY7_2_0_, uspostal0_.CITY_TYPE as CITY8_2_0_, uspostal0_.COUNTY_NAME as COUNTY9_2_0_, uspostal0_.COUNTY_FIPS as COUNTY10_2_0_, uspostal0_.TIME_ZONE as TIME11_2_0_, uspostal0_.IS_DAYLIGHT_SAVING as IS12_2_0_, uspostal0_.LATITUDE as LATITUDE2_0_, uspostal0_.LONGITUDE as LONGITUDE2_0_, uspostal0_.ELEVATION as ELEVATION2_0_, uspostal0_.CREATE_USER as CREATE16_2_0_, uspostal0_.CREATE_DATE as CREATE17_2_0_, uspostal0_.LAST_UPDATE_USER as LAST18_2_0_, uspostal0_.LAST_UPDATE_DATE as LAST19_2_0_, uspostal0_.STATE_FIPS as STATE20_2_0_, unsubdiv1_.SUBDIV_NAME as SUBDIV3_5_1_, unsubdiv1_.TYPE_NAME as TYPE4_5_1_, unsubdiv1_.CREATE_USER as CREATE5_5_1_, unsubdiv1_.CREATE_DATE as CREATE6_5_1_, unsubdiv1_.LAST_UPDATE_USER as LAST7_5_1_, unsubdiv1_.LAST_UPDATE_DATE as LAST8_5_1_ from MZ_US_POSTAL uspostal0_, MZ_UN_SUBDIV unsubdiv1_ where (uspostal0_.ZIP_CODE='85281' )AND(unsubdiv1_.COUNTRY_CODE='US' )AND(unsubdiv1_.SUBDIV_CODE=uspostal0_.STATE )";
	    runSql(sql);
	    System.out.println("TIME: total=" + (this.queryTime + this.processTime) + " query=" + this.queryTime + " process=" + this.processTime);
	    assertTrue(true);
	}
//	 -----------------------------------------

	 // test state code and name based on city
	 // search : City
    public void testStateCodeAndNameForCity() {
    	 System.out.println("testStateCodeAndNameForCity");



    	 // Same 28-column join as the postal-code test, filtered on CITY instead of ZIP_CODE.
    	 String sql = "select uspostal0_.POSTAL_ID as POSTAL1_0_, unsubdiv1_.COUNTRY_CODE as COUNTRY1_1_, unsubdiv1_.SUBDIV_CODE as SUBDIV2_1_, uspostal0_.ZIP_CODE as ZIP2_2_0_, uspostal0_.CITY as CITY2_0_, uspostal0_.STATE as STATE2_0_, uspostal0_.AREA_CODE as AREA5_2_0_, uspostal0_.CITY_ALIAS_NAME as CITY6_2_0_, uspostal0_.CITY_ALIAS_ABBR as CITY7_2_0_, uspostal0_.CITY_TYPE as CITY8_2_0_, uspostal0_.COUNTY_NAME as COUNTY9_2_0_, uspostal0_.COUNTY_FIPS as COUNTY10_2_0_, uspostal0_.TIME_ZONE as TIME11_2_0_, uspostal0_.IS_DAYLIGHT_SAVING as IS12_2_0_, uspostal0_.LATITUDE as LATITUDE2_0_, uspostal0_.LONGITUDE as LONGITUDE2_0_, uspostal0_.ELEVATION as ELEVATION2_0_, uspostal0_.CREATE_USER as CREATE16_2_0_, uspostal0_.CREATE_DATE as CREATE17_2_0_, uspostal0_.LAST_UPDATE_USER as LAST18_2_0_, uspostal0_.LAST_UPDATE_DATE as LAST19_2_0_, uspostal0_.STATE_FIPS as STATE20_2_0_, unsubdiv1_.SUBDIV_NAME as SUBDIV3_5_1_, unsubdiv1_.TYPE_NAME as TYPE4_5_1_, unsubdiv1_.CREATE_USER as CREATE5_5_1_, unsubdiv1_.CREATE_DATE as CREATE6_5_1_, unsubdiv1_.LAST_UPDATE_USER as LAST7_5_1_, unsubdiv1_.LAST_UPDATE_DATE as LAST8_5_1_ from MZ_US_POSTAL uspostal0_, MZ_UN_SUBDIV unsubdiv1_ where (uspostal0_.CITY='TEMPE' )AND(unsubdiv1_.COUNTRY_CODE='US' )AND(unsubdiv1_.SUBDIV_CODE=uspostal0_.STATE )";

     	 runSql(sql);
    	 System.out.println("TIME: total=" + (this.queryTime + this.processTime) + " query=" + this.queryTime + " process=" + this.processTime);
    	 assertTrue(true);
	}
    //	 -----------------------------------------

	 // test state code and name based on city and zipcode
	 // search : City and Zip
    public void testStateCodeAndNameForCityAndZip() {
    	System.out.println("testStateCodeAndNameForCityAndZip");


    	 // Same join filtered on both ZIP_CODE and CITY, so it returns a subset of the rows the
    	 // city-only query returns.
    	 String sql = "select uspostal0_.POSTAL_ID as POSTAL1_0_, unsubdiv1_.COUNTRY_CODE as COUNTRY1_1_, unsubdiv1_.SUBDIV_CODE as SUBDIV2_1_, uspostal0_.ZIP_CODE as ZIP2_2_0_, uspostal0_.CITY as CITY2_0_, uspostal0_.STATE as STATE2_0_, uspostal0_.AREA_CODE as AREA5_2_0_, uspostal0_.CITY_ALIAS_NAME as CITY6_2_0_, uspostal0_.CITY_ALIAS_ABBR as CITY7_2_0_, uspostal0_.CITY_TYPE as CITY8_2_0_, uspostal0_.COUNTY_NAME as COUNTY9_2_0_, uspostal0_.COUNTY_FIPS as COUNTY10_2_0_, uspostal0_.TIME_ZONE as TIME11_2_0_, uspostal0_.IS_DAYLIGHT_SAVING as IS12_2_0_, uspostal0_.LATITUDE as LATITUDE2_0_, uspostal0_.LONGITUDE as LONGITUDE2_0_, uspostal0_.ELEVATION as ELEVATION2_0_, uspostal0_.CREATE_USER as CREATE16_2_0_, uspostal0_.CREATE_DATE as CREATE17_2_0_, uspostal0_.LAST_UPDATE_USER as LAST18_2_0_, uspostal0_.LAST_UPDATE_DATE as LAST19_2_0_, uspostal0_.STATE_FIPS as STATE20_2_0_, unsubdiv1_.SUBDIV_NAME as SUBDIV3_5_1_, unsubdiv1_.TYPE_NAME as TYPE4_5_1_, unsubdiv1_.CREATE_USER as CREATE5_5_1_, unsubdiv1_.CREATE_DATE as CREATE6_5_1_, unsubdiv1_.LAST_UPDATE_USER as LAST7_5_1_, unsubdiv1_.LAST_UPDATE_DATE as LAST8_5_1_ from MZ_US_POSTAL uspostal0_, MZ_UN_SUBDIV unsubdiv1_ where (uspostal0_.ZIP_CODE='85284' )AND(uspostal0_.CITY='TEMPE' )AND(unsubdiv1_.COUNTRY_CODE='US' )AND(unsubdiv1_.SUBDIV_CODE=uspostal0_.STATE )";
	    runSql(sql);
	    System.out.println("TIME: total=" + (this.queryTime + this.processTime) + " query=" + this.queryTime + " process=" + this.processTime);
	    assertTrue(true);
	}
 
    //-------------- test city code and name based on state and zip -------------------------------
	 // search : state and zip

    public void testCityCodeAndNameForStateAndZip() {
	     System.out.println("testCityCodeAndNameForStateAndZip");


	    	 // 20 select items from MZ_US_POSTAL alone; with no subdivision join only the postal
	    	 // STATE code comes back, filtered by ZIP_CODE and STATE.
	    	 String sql = "select uspostal0_.POSTAL_ID as POSTAL1_, uspostal0_.ZIP_CODE as ZIP2_2_, uspostal0_.CITY as CITY2_, uspostal0_.STATE as STATE2_, uspostal0_.AREA_CODE as AREA5_2_, uspostal0_.CITY_ALIAS_NAME as CITY6_2_, uspostal0_.CITY_ALIAS_ABBR as CITY7_2_, uspostal0_.CITY_TYPE as CITY8_2_, uspostal0_.COUNTY_NAME as COUNTY9_2_, uspostal0_.COUNTY_FIPS as COUNTY10_2_, uspostal0_.TIME_ZONE as TIME11_2_, uspostal0_.IS_DAYLIGHT_SAVING as IS12_2_, uspostal0_.LATITUDE as LATITUDE2_, uspostal0_.LONGITUDE as LONGITUDE2_, uspostal0_.ELEVATION as ELEVATION2_, uspostal0_.CREATE_USER as CREATE16_2_, uspostal0_.CREATE_DATE as CREATE17_2_, uspostal0_.LAST_UPDATE_USER as LAST18_2_, uspostal0_.LAST_UPDATE_DATE as LAST19_2_, uspostal0_.STATE_FIPS as STATE20_2_ from MZ_US_POSTAL uspostal0_ where (uspostal0_.ZIP_CODE='85284' )AND(uspostal0_.STATE='AZ' )";
	    runSql(sql);
	    System.out.println("TIME: total=" + (this.queryTime + this.processTime) + " query=" + this.queryTime + " process=" + this.processTime);
	    assertTrue(true);

	}



    //    -------------------------- test city code and name based on zip ----------------------------------------------
    // search : ZipCode
    
    public void testCityCodeAndNameForZip() {
    	System.out.println("testCityCodeAndNameForZip");

    	// Same 20 columns filtered by ZIP_CODE only, so it returns at least the rows of the
    	// state-and-zip query.
    	String sql = "select uspostal0_.POSTAL_ID as POSTAL1_, uspostal0_.ZIP_CODE as ZIP2_2_, uspostal0_.CITY as CITY2_, uspostal0_.STATE as STATE2_, uspostal0_.AREA_CODE as AREA5_2_, uspostal0_.CITY_ALIAS_NAME as CITY6_2_, uspostal0_.CITY_ALIAS_ABBR as CITY7_2_, uspostal0_.CITY_TYPE as CITY8_2_, uspostal0_.COUNTY_NAME as COUNTY9_2_, uspostal0_.COUNTY_FIPS as COUNTY10_2_, uspostal0_.TIME_ZONE as TIME11_2_, uspostal0_.IS_DAYLIGHT_SAVING as IS12_2_, uspostal0_.LATITUDE as LATITUDE2_, uspostal0_.LONGITUDE as LONGITUDE2_, uspostal0_.ELEVATION as ELEVATION2_, uspostal0_.CREATE_USER as CREATE16_2_, uspostal0_.CREATE_DATE as CREATE17_2_, uspostal0_.LAST_UPDATE_USER as LAST18_2_, uspostal0_.LAST_UPDATE_DATE as LAST19_2_, uspostal0_.STATE_FIPS as STATE20_2_ from MZ_US_POSTAL uspostal0_ where (uspostal0_.ZIP_CODE='85284' )";
	    runSql(sql);
	    System.out.println("TIME: total=" + (this.queryTime + this.processTime) + " query=" + this.queryTime + " process=" + this.processTime);
	    assertTrue(true);

	}

// --------------  test zip codes based on state -----------------------------------
    // search : State
    
    public void testZipCodeForState() {
    	System.out.println("testZipCodeForState");
	    // Filters by STATE only; the row count, and with it the process time, depends on how many
	    // postal rows share that state.
	    String sql = "select uspostal0_.POSTAL_ID as POSTAL1_, uspostal0_.ZIP_CODE as ZIP2_2_, uspostal0_.CITY as CITY2_, uspostal0_.STATE as STATE2_, uspostal0_.AREA_CODE as AREA5_2_, uspostal0_.CITY_ALIAS_NAME as CITY6_2_, uspostal0_.CITY_ALIAS_ABBR as CITY7_2_, uspostal0_.CITY_TYPE as CITY8_2_, uspostal0_.COUNTY_NAME as COUNTY9_2_, uspostal0_.COUNTY_FIPS as COUNTY10_2_, uspostal0_.TIME_ZONE as TIME11_2_, uspostal0_.IS_DAYLIGHT_SAVING as IS12_2_, uspostal0_.LATITUDE as LATITUDE2_, uspostal0_.LONGITUDE as LONGITUDE2_, uspostal0_.ELEVATION as ELEVATION2_, uspostal0_.CREATE_USER as CREATE16_2_, uspostal0_.CREATE_DATE as CREATE17_2_, uspostal0_.LAST_UPDATE_USER as LAST18_2_, uspostal0_.LAST_UPDATE_DATE as LAST19_2_, uspostal0_.STATE_FIPS as STATE20_2_ from MZ_US_POSTAL uspostal0_ where (uspostal0_.STATE='AZ' )";
	    runSql(sql);
	    System.out.println("TIME: total=" + (this.queryTime + this.processTime) + " query=" + this.queryTime + " process=" + this.processTime);
	    assertTrue(true);
	}

// --------------  test zip codes based on city -----------------------------------
    // search : City
    
    public void testZipCodeForCity() {
    	 System.out.println("testZipCodeForCity");


    	 // Filters postal rows by CITY only.
    	 String sql = "select uspostal0_.POSTAL_ID as POSTAL1_, uspostal0_.ZIP_CODE as ZIP2_2_, uspostal0_.CITY as CITY2_, uspostal0_.STATE as STATE2_, uspostal0_.AREA_CODE as AREA5_2_, uspostal0_.CITY_ALIAS_NAME as CITY6_2_, uspostal0_.CITY_ALIAS_ABBR as CITY7_2_, uspostal0_.CITY_TYPE as CITY8_2_, uspostal0_.COUNTY_NAME as COUNTY9_2_, uspostal0_.COUNTY_FIPS as COUNTY10_2_, uspostal0_.TIME_ZONE as TIME11_2_, uspostal0_.IS_DAYLIGHT_SAVING as IS12_2_, uspostal0_.LATITUDE as LATITUDE2_, uspostal0_.LONGITUDE as LONGITUDE2_, uspostal0_.ELEVATION as ELEVATION2_, uspostal0_.CREATE_USER as CREATE16_2_, uspostal0_.CREATE_DATE as CREATE17_2_, uspostal0_.LAST_UPDATE_USER as LAST18_2_, uspostal0_.LAST_UPDATE_DATE as LAST19_2_, uspostal0_.STATE_FIPS as STATE20_2_ from MZ_US_POSTAL uspostal0_ where (uspostal0_.CITY='TEMPE' )";
	    runSql(sql);
	    System.out.println("TIME: total=" + (this.queryTime + this.processTime) + " query=" + this.queryTime + " process=" + this.processTime);
	    assertTrue(true);
	}

// --------------  test Zipcode + city based on city -----------------------------------
    // search : city
    
    public void testZipCodeAndCityForCity() {
    	 System.out.println("testZipCodeAndCityForCity");


    	 // Identical SQL to testZipCodeForCity, so both tests time the same query.
    	 String sql = "select uspostal0_.POSTAL_ID as POSTAL1_, uspostal0_.ZIP_CODE as ZIP2_2_, uspostal0_.CITY as CITY2_, uspostal0_.STATE as STATE2_, uspostal0_.AREA_CODE as AREA5_2_, uspostal0_.CITY_ALIAS_NAME as CITY6_2_, uspostal0_.CITY_ALIAS_ABBR as CITY7_2_, uspostal0_.CITY_TYPE as CITY8_2_, uspostal0_.COUNTY_NAME as COUNTY9_2_, uspostal0_.COUNTY_FIPS as COUNTY10_2_, uspostal0_.TIME_ZONE as TIME11_2_, uspostal0_.IS_DAYLIGHT_SAVING as IS12_2_, uspostal0_.LATITUDE as LATITUDE2_, uspostal0_.LONGITUDE as LONGITUDE2_, uspostal0_.ELEVATION as ELEVATION2_, uspostal0_.CREATE_USER as CREATE16_2_, uspostal0_.CREATE_DATE as CREATE17_2_, uspostal0_.LAST_UPDATE_USER as LAST18_2_, uspostal0_.LAST_UPDATE_DATE as LAST19_2_, uspostal0_.STATE_FIPS as STATE20_2_ from MZ_US_POSTAL uspostal0_ where (uspostal0_.CITY='TEMPE' )";
	    runSql(sql);
	    System.out.println("TIME: total=" + (this.queryTime + this.processTime) + " query=" + this.queryTime + " process=" + this.processTime);
	    assertTrue(true);
		}


// --------------  test zip codes based on city and state -----------------------------------
 // search : State and City
   
   public void testZipCodeForStateAndCity() {
  
	   System.out.println("testZipCodeForStateAndCity");


	   // Filters by CITY and STATE together, a subset of the city-only rows.
	   String sql = "select uspostal0_.POSTAL_ID as POSTAL1_, uspostal0_.ZIP_CODE as ZIP2_2_, uspostal0_.CITY as CITY2_, uspostal0_.STATE as STATE2_, uspostal0_.AREA_CODE as AREA5_2_, uspostal0_.CITY_ALIAS_NAME as CITY6_2_, uspostal0_.CITY_ALIAS_ABBR as CITY7_2_, uspostal0_.CITY_TYPE as CITY8_2_, uspostal0_.COUNTY_NAME as COUNTY9_2_, uspostal0_.COUNTY_FIPS as COUNTY10_2_, uspostal0_.TIME_ZONE as TIME11_2_, uspostal0_.IS_DAYLIGHT_SAVING as IS12_2_, uspostal0_.LATITUDE as LATITUDE2_, uspostal0_.LONGITUDE as LONGITUDE2_, uspostal0_.ELEVATION as ELEVATION2_, uspostal0_.CREATE_USER as CREATE16_2_, uspostal0_.CREATE_DATE as CREATE17_2_, uspostal0_.LAST_UPDATE_USER as LAST18_2_, uspostal0_.LAST_UPDATE_DATE as LAST19_2_, uspostal0_.STATE_FIPS as STATE20_2_ from MZ_US_POSTAL uspostal0_ where (uspostal0_.CITY='TEMPE' )AND(uspostal0_.STATE='AZ' )";
	   runSql(sql);
	   System.out.println("TIME: total=" + (this.queryTime + this.processTime) + " query=" + this.queryTime + " process=" + this.processTime);
	   assertTrue(true);
}
   
//   ------------------------ zip codes in the specified distance ------------------
   // search : Zipcode, then a latitude/longitude box around it

   public void testZipsInDistance() {
    
	   System.out.println("testZipsInDistance");


	   // First query reads the centre postal row; its LATITUDE and LONGITUDE values are not used
	   // by the next query, whose bounds are fixed literals.
	   String sql = "select uspostal0_.POSTAL_ID as POSTAL1_, uspostal0_.ZIP_CODE as ZIP2_2_, uspostal0_.CITY as CITY2_, uspostal0_.STATE as STATE2_, uspostal0_.AREA_CODE as AREA5_2_, uspostal0_.CITY_ALIAS_NAME as CITY6_2_, uspostal0_.CITY_ALIAS_ABBR as CITY7_2_, uspostal0_.CITY_TYPE as CITY8_2_, uspostal0_.COUNTY_NAME as COUNTY9_2_, uspostal0_.COUNTY_FIPS as COUNTY10_2_, uspostal0_.TIME_ZONE as TIME11_2_, uspostal0_.IS_DAYLIGHT_SAVING as IS12_2_, uspostal0_.LATITUDE as LATITUDE2_, uspostal0_.LONGITUDE as LONGITUDE2_, uspostal0_.ELEVATION as ELEVATION2_, uspostal0_.CREATE_USER as CREATE16_2_, uspostal0_.CREATE_DATE as CREATE17_2_, uspostal0_.LAST_UPDATE_USER as LAST18_2_, uspostal0_.LAST_UPDATE_DATE as LAST19_2_, uspostal0_.STATE_FIPS as STATE20_2_ from MZ_US_POSTAL uspostal0_ where (uspostal0_.ZIP_CODE='85281' )";
	   runSql(sql);

	   // Inclusive range filters on the unqualified latitude and longitude columns select every
	   // postal row inside the fixed box; both runSql calls add into the same fields, so the
	   // printed times cover both queries.
	   sql = "select uspostal0_.POSTAL_ID as POSTAL1_, uspostal0_.ZIP_CODE as ZIP2_2_, uspostal0_.CITY as CITY2_, uspostal0_.STATE as STATE2_, uspostal0_.AREA_CODE as AREA5_2_, uspostal0_.CITY_ALIAS_NAME as CITY6_2_, uspostal0_.CITY_ALIAS_ABBR as CITY7_2_, uspostal0_.CITY_TYPE as CITY8_2_, uspostal0_.COUNTY_NAME as COUNTY9_2_, uspostal0_.COUNTY_FIPS as COUNTY10_2_, uspostal0_.TIME_ZONE as TIME11_2_, uspostal0_.IS_DAYLIGHT_SAVING as IS12_2_, uspostal0_.LATITUDE as LATITUDE2_, uspostal0_.LONGITUDE as LONGITUDE2_, uspostal0_.ELEVATION as ELEVATION2_, uspostal0_.CREATE_USER as CREATE16_2_, uspostal0_.CREATE_DATE as CREATE17_2_, uspostal0_.LAST_UPDATE_USER as LAST18_2_, uspostal0_.LAST_UPDATE_DATE as LAST19_2_, uspostal0_.STATE_FIPS as STATE20_2_ from MZ_US_POSTAL uspostal0_ where (latitude>=33.279557141922 )AND(latitude<=33.56900285807801 )AND(longitude>=-112.09749092078546 )AND(longitude<=-111.75068907921455 )";
	   runSql(sql);

	   System.out.println("TIME: total=" + (this.queryTime + this.processTime) + " query=" + this.queryTime + " process=" + this.processTime);
	   assertTrue(true);
  }
   
  // ---------------- Distance for a leg ---------------------------
   
   public void testDistanceForLeg () {
	
	   System.out.println("testDistanceForLeg");


	   // The IN list fetches the postal rows for both codes in one query; no distance is computed
	   // in the SQL or in this method.
	   String sql = "select uspostal0_.POSTAL_ID as POSTAL1_, uspostal0_.ZIP_CODE as ZIP2_2_, uspostal0_.CITY as CITY2_, uspostal0_.STATE as STATE2_, uspostal0_.AREA_CODE as AREA5_2_, uspostal0_.CITY_ALIAS_NAME as CITY6_2_, uspostal0_.CITY_ALIAS_ABBR as CITY7_2_, uspostal0_.CITY_TYPE as CITY8_2_, uspostal0_.COUNTY_NAME as COUNTY9_2_, uspostal0_.COUNTY_FIPS as COUNTY10_2_, uspostal0_.TIME_ZONE as TIME11_2_, uspostal0_.IS_DAYLIGHT_SAVING as IS12_2_, uspostal0_.LATITUDE as LATITUDE2_, uspostal0_.LONGITUDE as LONGITUDE2_, uspostal0_.ELEVATION as ELEVATION2_, uspostal0_.CREATE_USER as CREATE16_2_, uspostal0_.CREATE_DATE as CREATE17_2_, uspostal0_.LAST_UPDATE_USER as LAST18_2_, uspostal0_.LAST_UPDATE_DATE as LAST19_2_, uspostal0_.STATE_FIPS as STATE20_2_ from MZ_US_POSTAL uspostal0_ where (uspostal0_.ZIP_CODE IN('85281' , '85260'))";
	   runSql(sql);
	   System.out.println("TIME: total=" + (this.queryTime + this.processTime) + " query=" + this.queryTime + " process=" + this.processTime);
	   assertTrue(true);
   }
   
   
   // list of all UN country codes
   public void testUNCountryCodes() {
	   

	   System.out.println("testUNCountryCodes");

     	// No WHERE clause, so every row of MZ_UN_COUNTRY is read, 7 columns each.
     	String sql = "select uncountry0_.COUNTRY_CODE as COUNTRY1_, uncountry0_.COUNTRY_ID as COUNTRY2_6_, uncountry0_.COUNTRY_NAME as COUNTRY3_6_, uncountry0_.CREATE_USER as CREATE4_6_, uncountry0_.CREATE_DATE as CREATE5_6_, uncountry0_.LAST_UPDATE_USER as LAST6_6_, uncountry0_.LAST_UPDATE_DATE as LAST7_6_ from MZ_UN_COUNTRY uncountry0_";
	   runSql(sql);
	   // Prints totalTime rather than the sum the other tests print; both add the same per-call
	   // intervals, so the figures agree apart from floating-point rounding.
	   System.out.println("TIME: total=" + (this.totalTime) + " query=" + this.queryTime + " process=" + this.processTime);
	   assertTrue(true);
}

   
}
