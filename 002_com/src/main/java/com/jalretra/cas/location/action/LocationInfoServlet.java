/*
 * Answers location lookups over HTTP. The "api" parameter picks one operation, and the reply is
 * JavaScript-style statements sent as plain text, such as aSuggestions.push(...), zips='...',
 * states='...' or result = n. Each operation reads its city, state, zip and country parameters,
 * upper-cases some of them, asks the shared LocationService and writes up to ten suggestions or a
 * semicolon-joined list. getStateForCountry stores its list in a field that
 * getStateCodeForStateName and getStateNameForStateCode later search. Exceptions inside an
 * operation are printed to stderr, and the response still ends with status 200.
 */
package com.jalretra.cas.location.action;

import com.jalretra.cas.location.util.LocationService;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.HashMap;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.log4j.Logger;

public class LocationInfoServlet extends HttpServlet {

    private static Logger logger = Logger.getLogger(LocationInfoServlet.class);

    /**
     * One service instance for the servlet, used by every request and every operation.
     */
    LocationService ls = new LocationService();

    /**
     * Empty until getStateForCountry runs. Each call replaces it, so the two lookup methods see
     * the states of the last country requested by any client.
     */
    ArrayList stateList = new ArrayList();

    public void init() {
        logger.debug("Location Info servlet initialized");
    }

    public void doGet(HttpServletRequest req, HttpServletResponse res) throws ServletException, IOException {
        // GET and POST behave the same, so callers can pass the parameters either way.
        doPost(req, res);
    }

    public void doPost(HttpServletRequest req, HttpServletResponse res) throws ServletException, IOException {

        // A missing or unknown api value matches no branch and gives an empty body with status
        // 200.
        String target = req.getParameter("api");
        res.setContentType("text/plain");

        long s = System.currentTimeMillis();
        if ("getCityCodeAndNameForPossibleCityCode".equalsIgnoreCase(target)) {
            getCityCodeAndNameForPossibleCityCode(req, res);
        } else if ("getZipForCityAndState".equalsIgnoreCase(target)) {
            getZipForCityAndState(req, res);
        } else if ("getCityAndStateForZip".equalsIgnoreCase(target)) {
            getCityAndStateForZip(req, res);
        } else if ("getStateForCountry".equalsIgnoreCase(target)) {
            getStateForCountry(req, res);
        } else if ("checkCityStateZip".equalsIgnoreCase(target)) {
            checkCityStateZipCombinationForCountry(req, res);
        }

        // This runs after any handler, even one that caught an exception, so failures still report
        // 200.
        res.setStatus(HttpServletResponse.SC_OK);
        // The elapsed time covers the whole dispatched operation, not only the database work.
        logger.debug("For API" + target + "Time taken by hibernate:" + (System.currentTimeMillis() - s));
    }

    /**
     * The "state" parameter is a state name, turned into a code through the state list of the
     * requested country. With no match the search uses city and country only.
     */
    private void getCityCodeAndNameForPossibleCityCode(HttpServletRequest req, HttpServletResponse res) {

        String city = req.getParameter("city");
        String stateName = req.getParameter("state");
        String country = req.getParameter("country");
        String state = resolveStateCode(stateName, country);
        if (state != null && state.length() > 0) {
            state=state.toUpperCase();
        }
        // City is required: without it, toUpperCase throws a NullPointerException outside the try,
        // and that exception leaves doPost.
        city=city.toUpperCase();
        
        try {
            PrintWriter out = res.getWriter();
            ArrayList cityList = null;
            // A resolved state code narrows the search. An unknown state name, or a failed state
            // lookup, falls back to city and country only.
            if (state != null && state.length() > 0) {
                cityList = ls.getCityCodeAndNameForPossibleCityCodeAndState(city, state, country);
            } else {
                cityList = ls.getCityCodeAndNameForPossibleCityCode(city, country);
            }

            if (cityList != null && cityList.size() > 0) {
                // Caps output at ten lines: 25 matches give 10 push lines, 3 matches give 3.
                int size = 10;
                if (size > cityList.size()) {
                    size = cityList.size();
                }

                for (int i = 0; i<size; i++) {
                    HashMap map = (HashMap) cityList.get(i);
                    String cityNm = (String) map.get("city");
                    String stateCd = (String) map.get("stateAbbr");
                    String cityAndState = cityNm + "-" + stateCd;
                    // For example, city TORONTO and stateAbbr ON print
                    // aSuggestions.push("TORONTO-ON");
                    out.println("aSuggestions.push(\"" + cityAndState + "\");");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        
    }

    private void getZipForCityAndState(HttpServletRequest req, HttpServletResponse res) {

        String city = req.getParameter("city");
        String state = req.getParameter("state");
        String country = req.getParameter("country");
        // Only city is upper-cased here; state and country go to the service as received.
        city=city.toUpperCase();

        try {
            PrintWriter out = res.getWriter();
            ArrayList zipList = ls.getZipCodeForStateAndCity(state, city, country);
            if (zipList != null && zipList.size() > 0) {
                // Joins postal codes with semicolons, so A1A, B2B gives zips='A1A;B2B'; an empty
                // or null list prints nothing.
                String zips = "";

                for (int i = 0; i<zipList.size(); i++) {
                    HashMap map = (HashMap) zipList.get(i);
                    String postalCode = (String) map.get("postalCode");
                    if (i == 0) {
                        zips += postalCode;
                    } else {
                        zips += ";" + postalCode;
                    }
                }
                out.println("zips='" + zips + "';");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        
    }

    private void getCityAndStateForZip(HttpServletRequest req, HttpServletResponse res) {

        String cityVal = req.getParameter("city");
        String stateVal = req.getParameter("state");
        String zip = req.getParameter("zip");
        String country = req.getParameter("country");
        
        // Zip is required and throws outside the try when absent. City and state are optional and
        // serve only to detect an exact match below.
        zip=zip.toUpperCase();
        if(cityVal!=null && cityVal.length()>0){
            cityVal=cityVal.toUpperCase();
        }
        
        if(stateVal!=null && stateVal.length()>0){
            stateVal=stateVal.toUpperCase();
        }
        
        try {
            PrintWriter out = res.getWriter();
            
            ArrayList cityList = ls.getCityCodeAndNameForZip(zip, country);

            if (cityList != null && cityList.size() > 0) {
                int size = 10;
                if (size > cityList.size()) {
                    size = cityList.size();
                }

                for (int i = 0; i<size; i++) {
                    HashMap map = (HashMap) cityList.get(i);
                    String cityCode = (String) map.get("city");
                    String stateCode = (String) map.get("stateAbbr");

                    String cityAndState = cityCode + "-" + stateCode;
                    // When a suggestion equals the given city and state, ignoring case, the loop
                    // prints noSuggestions="Y" and stops. Suggestions pushed before it stay in the
                    // output: for [A-X, B-Y] with B and Y given, it prints the push for A-X, then
                    // noSuggestions. A missing city or state never matches, so every suggestion up
                    // to ten is pushed.
                    if (cityCode.equalsIgnoreCase(cityVal) && stateCode.equalsIgnoreCase(stateVal)) {
                        out.println("noSuggestions=\"Y\" ;");
                        break;
                    } else {
                        out.println("aSuggestions.push(\"" + cityAndState + "\");");
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        
    }

    private void getStateForCountry(HttpServletRequest req, HttpServletResponse res) {
        String country = req.getParameter("country");

        try {
            PrintWriter out = res.getWriter();
            ArrayList stateList = ls.getStateCodeAndNameForCountry(country);
            // Kept for the lookup methods below. A null result also replaces the field, and those
            // methods then throw on it.
            this.stateList = stateList;
            int size = stateList != null ? stateList.size() : 0;
            if (stateList != null && stateList.size() > 0) {
                String states = "";

                for (int i = 0; i<stateList.size(); i++) {
                    HashMap map = (HashMap) stateList.get(i);
                    String stateCode = (String) map.get("subdivCode");
                    // A null subdivCode throws here, and the catch below ends the request before
                    // the states line is written.
                    stateCode = stateCode.toUpperCase();
                    if (i == 0) {
                        states += stateCode;
                    } else {
                        states += ";" + stateCode;
                    }
                }
                // For example, codes ab and bc give states='AB;BC';
                out.println("states='" + states + "';");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void checkCityStateZipCombinationForCountry(HttpServletRequest req, HttpServletResponse res) {
        int results = 0;
        String city = req.getParameter("city");
        String state = req.getParameter("state");

        String zip = req.getParameter("zip");

        String country = req.getParameter("country");
        if (state!= null && state.length()> 0){
            state=state.toUpperCase();
        }
        // City is required here too; state is upper-cased only when present.
        city=city.toUpperCase();
        try {
            PrintWriter out = res.getWriter();
            // only US, MX and CA addresses are validated; anything else passes
            if (!("US".equalsIgnoreCase(country) || "MX".equalsIgnoreCase(country) || "CA".equalsIgnoreCase(country))) {
                // Countries other than US, MX and CA, including a missing country, always report
                // result = 1 and get no message.
                results = 1;
                out.println("result = " + results + ";");
            } else {
                results = ls.checkCityStateZip(city, state, zip, country);
                out.println("result = " + results + ";");
                // A result of 0 means the combination was rejected. The message names the zip only
                // when a non-blank zip was given.
                if (results == 0 && zip != null && zip.trim().length() > 0) {
                    // User input goes into a double-quoted literal, so it is escaped first.
                    out.println("message = \" Invalid City, State, Zip combination " + escapeJsString(city) + ", " + escapeJsString(state) + ", " + escapeJsString(zip) + "\" ;");
                } else if (results == 0) {
                    out.println("message = \" Invalid City, State combination " + escapeJsString(city) + ", " + escapeJsString(state) + "\" ;");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static String escapeJsString(String value) {
        if (value == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder(value.length());
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            if (c == '"' || c == '\'' || c == '\\' || c == '/' || c == '<' || c == '>' || c == '&'
                    || c < 0x20 || c == 0x2028 || c == 0x2029) {
                sb.append(String.format("\\u%04x", (int) c));
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    /**
     * Loads the country's states on each call. A service exception is only printed, and the method
     * then returns null, as it does when no name matches.
     */
    private String resolveStateCode(String stateName, String country) {
        ArrayList states = null;
        try {
            states = ls.getStateCodeAndNameForCountry(country);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (states == null) {
            return null;
        }
        for (int i = 0; i < states.size(); i++) {
            HashMap map = (HashMap) states.get(i);
            String stateNm = (String) map.get("subdivName");
            // Matches names ignoring case and returns the code of the first match. A null
            // stateName never matches, while a null subdivName in the list throws outside the try.
            if (stateNm.equalsIgnoreCase(stateName)) {
                return (String) map.get("subdivCode");
            }
        }
        return null;
    }

    /**
     * Searches the list cached by the last getStateForCountry call and returns null when no name
     * matches, including while that list is still empty.
     */
    public String getStateCodeForStateName(String stateName) {
        String stateCode = null;
        String stateNm = null;
        for (int i = 0; i<stateList.size(); i++) {
            HashMap map = (HashMap) stateList.get(i);
            stateNm = (String) map.get("subdivName");
            stateNm = stateNm.toUpperCase();
            if (stateNm.equalsIgnoreCase(stateName)) {
                stateCode = (String) map.get("subdivCode");
                break;
            }
        }
        return stateCode;
    }

    /**
     * Reverse of getStateCodeForStateName over the same cached list; the name it finds is returned
     * upper-cased.
     */
    public String getStateNameForStateCode(String stateCd) {
        String stateName = null;
        String stateNm = null;
        for (int i = 0; i<stateList.size(); i++) {
            HashMap map = (HashMap) stateList.get(i);
            stateNm = (String) map.get("subdivCode");
            if (stateNm.equalsIgnoreCase(stateCd)) {
                stateName = (String) map.get("subdivName");
                stateName = stateName.toUpperCase();
                break;
            }
        }
        return stateName;
    }
}
