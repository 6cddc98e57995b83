package com.jalretra.cas.location.pcmiler;

import javax.xml.namespace.QName;

import org.openuri.location.LocationLocator;
import org.openuri.location.LocationSoap;

/**
 * <p> Wrapper class for the PCMiler web service call
 *  </p>
 *
 */
public class PCMilerTripWebServiceImpl extends PCMilerTrip {
     /**
      * Read only when the proxy is created, so changing this field after the proxy exists does not
      * move the proxy to another endpoint.
      */
     private static String wsdlUrl = System.getProperty("cas.location.wsdl", "http://203.0.113.45:8202/CAS_WebService/Location/location.jws?WSDL") ;
     private static LocationLocator locator = null ;
     private static LocationSoap locationSoap = null;

     static{
        try{
          // Built at class load and shared by every instance and call; if this fails the
          // error is printed and locationSoap stays null until a later call creates it through
          // getLocationSoap().
          locator = new LocationLocator(wsdlUrl, new QName("http://www.openuri.org/", "location"));  
          locationSoap = locator.getlocationSoap();
        }catch(Exception e){
          System.out.println("Could not create Java proxy client" + e);
        }    
     }



  private static synchronized LocationSoap getLocationSoap() throws Exception {
    if (locationSoap == null) {
      locator = new LocationLocator(wsdlUrl, new QName("http://www.openuri.org/", "location"));
      locationSoap = locator.getlocationSoap();
    }
    return locationSoap;
  }

  /**
   * Package-private, so instances can only be created from this package.
   */
  PCMilerTripWebServiceImpl() { 
    }

    /** Get shortest and practical distance and time for PCMiler trip with array of city and state
     * @param String[] cityArr
     * @param String[] stateArr
     * @return PCMilerResult 
     **/
    @Override
    public PCMilerResult getSPDistanceForPCMilerTrip(String[] cityArr, String[] stateArr) throws PCMilerException {
        // Four separate remote calls; if one throws, the rest are skipped and the error is
        // rethrown as a PCMilerException.
        PCMilerResult result = new PCMilerResult();
        try {
          LocationSoap locationSoap = getLocationSoap();
          result.setShortestDistance(locationSoap.getShortestDistanceForPCMilerTripForCityState(cityArr, stateArr));
          result.setPraticalDistance(locationSoap.getPracticalDistanceForPCMilerTripForCityState(cityArr, stateArr));
          result.setShortestTime(locationSoap.getShortestTimeForPCMilerTripForCityState(cityArr, stateArr));
          result.setPracticalTime(locationSoap.getPracticalTimeForPCMilerTripForCityState(cityArr, stateArr));
        } catch (Exception exception) {
           throw new PCMilerException("Exception",exception);
        }
        return result;
    }
    
    /** Get shortest and practical distance and time for PCMiler trip with array of zip code
     * @param String[] zipCodes
     * @return PCMilerResult
     **/
    @Override
    public PCMilerResult getSPDistanceForPCMilerTrip(String[] zipCodes) throws PCMilerException {
        // Same contract as the city/state overload: errors are rethrown as a
        // PCMilerException.
        PCMilerResult result = new PCMilerResult();
        try {
          LocationSoap locationSoap = getLocationSoap();
          result.setShortestDistance(locationSoap.getShortestDistanceForPCMilerTripForZip(zipCodes));
          result.setPraticalDistance(locationSoap.getPracticalDistanceForPCMilerTripForZip(zipCodes));
          result.setShortestTime(locationSoap.getShortestTimeForPCMilerTripForZip(zipCodes));
          result.setPracticalTime(locationSoap.getPracticalTimeForPCMilerTripForZip(zipCodes));
        } catch (Exception exception) {
           throw new PCMilerException("Exception",exception);
        }
        return result;
    }

    /** This method is call to calculate PCMiler distance for trip
     * @return PCMilerResult with all PCMiler trip results
     * @throws PCMilerException
     **/
    @Override
    public PCMilerResult calculateDistance() throws PCMilerException {
        // One entry per stop, in list order; an empty stopList sends an empty array to the
        // service.
        String[] zipCodes = new String[stopList.size()];
      
        for(int i =0; i < stopList.size(); i++) {
           // The cast and the loop sit outside the try, so a non-PCMilerStop element throws
           // ClassCastException to the caller instead of being wrapped in PCMilerException.
           PCMilerStop stop = (PCMilerStop)stopList.get(i);
           zipCodes[i] = stop.getFormatedCityStateZip();
        }
        PCMilerResult result = new PCMilerResult();
        try {
          LocationSoap locationSoap = getLocationSoap();
          result.setShortestDistance(locationSoap.getShortestDistanceForPCMilerTripForZip(zipCodes));
          result.setPraticalDistance(locationSoap.getPracticalDistanceForPCMilerTripForZip(zipCodes));
          result.setShortestTime(locationSoap.getShortestTimeForPCMilerTripForZip(zipCodes));
          result.setPracticalTime(locationSoap.getPracticalTimeForPCMilerTripForZip(zipCodes));
        } catch (Exception exception) {
           throw new PCMilerException("Exception",exception);
        }
        return result;
    }

    /** The PCMiler method of publish service to user the Distance in Miles between two cities
      * @param String orig, the origin city with format as city,state
      * @param String dest, the destiation city with format as city,state
      * @param int, routetype, the route type passed to the service
      * @exception PCMilerException
      * @return the distance in miles 
      **/
    @Override
    public double getDistanceInMilesBetweenTwoCities(String orig, String dest, int routeType) throws PCMilerException {
      try {
         // As in calculateDistance, failures here are wrapped in PCMilerException and thrown
         // rather than printed.
         return getLocationSoap().getDistanceInMilesBetweenOrigAndDest(orig, dest, routeType);
      } catch (Exception exception) {
        throw new PCMilerException("Exception",exception);
      }
    }
   
     /** The PCMiler method of publish service to user the Time in Miniutes between two cities
      * @param String orig, the origin city with format as city,state
      * @param String dest, the destiation city with format as city,state
      * @param int, routetype, the route type passed to the service
      * @exception PCMilerException
      * @return the time in minutes 
      **/
    @Override
    public double getTimeInMinutesBetweenTwoCities(String orig, String dest, int routeType) throws PCMilerException {
      try {
          return getLocationSoap().getTimeInMinutesBetweenOrigDest(orig, dest, routeType);
      } catch (Exception exception) {
        throw new PCMilerException("Exception",exception);
      }
    }

}
