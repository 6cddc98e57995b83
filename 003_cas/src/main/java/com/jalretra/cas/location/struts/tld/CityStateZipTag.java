/*
 * Renders an HTML table for a JSP page with city, state and zip text inputs, a hidden image
 * button, and either a country drop-down or a hidden default-country field. The setters receive
 * the tag attributes, which supply the names and ids of the elements. doStartTag builds the markup
 * in a buffer through populateCityStateZipTable and then prints it. That method calls
 * populateCountryDropDown, which fetches country codes from LocationService. The image path comes
 * from a request attribute, or from the path attribute plus a fixed suffix when that attribute is
 * absent.
 */
package com.jalretra.cas.location.struts.tld;

import com.jalretra.cas.location.util.LocationService;

import java.util.ArrayList;
import java.util.HashMap;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.TagSupport;

import org.apache.log4j.Logger;

public class CityStateZipTag extends TagSupport{
	
	/**
	 * Static and replaceable through setLOGGER, so a swap affects every instance of the tag.
	 */
	private static  Logger LOGGER = Logger.getLogger(CityStateZipTag.class);
	/**
	 * Used as both the name and the id of the city input; state and zip play the same role for
	 * their inputs.
	 */
	private String city;
	private String state;
	
	
	public static Logger getLOGGER() {
		return LOGGER;
	}
	public static void setLOGGER(Logger logger) {
		LOGGER = logger;
	}
	public String getCity() {
		return city;
	}
	public void setCity(String city) {
		this.city = city;
	}
	public String getCountry() {
		return country;
	}
	public void setCountry(String country) {
		this.country = country;
	}
	public String getState() {
		return state;
	}
	public void setState(String state) {
		this.state = state;
	}
	
	
	public String getSuggestionComponent() {
		return suggestionComponent;
	}
	public void setSuggestionComponent(String suggestionComponent) {
		this.suggestionComponent = suggestionComponent;
	}
	public String getZip() {
		return zip;
	}
	public void setZip(String zip) {
		this.zip = zip;
	}
	private String country;
	private String zip;
	/**
	 * Name and id of the image button; stays cczSearchImage unless the page sets another value.
	 */
	private String image ="cczSearchImage";
	private String suggestionComponent;
	/**
	 * Set again by populateCityStateZipTable each time the tag renders, so it is per-instance
	 * render state rather than a tag attribute.
	 */
	private String resourcePath = null;
	/**
	 * Only the value Y, in any letter case, hides the country row; null or any other value shows
	 * it.
	 */
	private String hideCountry;
	private String defaultCountry;
	private String path;
	/**
	 * getNorthAmericaCountryCodes, in any letter case, selects that list; any other value,
	 * including null, selects the UN list.
	 */
	private String countryPopulateMethodName;
	
	
	public String getImage() {
		return image;
	}
	public void setImage(String image) {
		this.image = image;
	}
	public String getDefaultCountry() {
		return defaultCountry;
	}
	public void setDefaultCountry(String defaultCountry) {
		this.defaultCountry = defaultCountry;
	}
	public String getHideCountry() {
		return hideCountry;
	}
	public void setHideCountry(String hideCountry) {
		this.hideCountry = hideCountry;
	}
	
	public String getCountryPopulateMethodName() {
		return countryPopulateMethodName;
	}
	public void setCountryPopulateMethodName(String countryPopulateMethodName) {
		this.countryPopulateMethodName = countryPopulateMethodName;
	}
	
	public String getPath() {
		return path;
	}
	public void setPath(String path) {
		this.path = path;
	}
	
	/**
	 * The whole table is built before anything is written, then sent in one println. Any exception
	 * is logged and rethrown as an Error, so the page fails instead of showing part of the table.
	 * SKIP_BODY is returned because the tag has no body to process.
	 */
	public int doStartTag(){
		try{
			JspWriter out = pageContext.getOut();
			StringBuffer buf = new  StringBuffer();
			populateCityStateZipTable(buf);
			
			 HttpServletRequest request = (HttpServletRequest) pageContext.getRequest();
			  resourcePath = (String) request.getAttribute("portalinclude.resourcepath.includepage");
			out.println(buf.toString());
			return SKIP_BODY;
			
		}
		catch(Exception ex){
			LOGGER.error("Could not start the tag ", ex);
			throw new Error("Could not start the tag.");
		}
	}
	/**
	 * Lets the rest of the page go on rendering after the tag.
	 */
	public int doEndTag(){
		return EVAL_PAGE;
	}
	
	/**
	 * Produces a blank option followed by one option per map in the list, with countryCode as the
	 * value and countryName as the text. A failed lookup is logged and leaves the list null, so
	 * the result is an empty string.
	 */
	public String populateCountryDropDown(String methodName ){
		LocationService ls = new LocationService();
		StringBuffer buf = new StringBuffer();
		ArrayList ctry =null;
		try{
			  if("getNorthAmericaCountryCodes".equalsIgnoreCase(methodName)){
				   ctry =ls.getNorthAmericaCountryCodes();
			  }
			  else{
				   ctry = ls.getUNCountryCodes();
			  }
		}
		catch(Exception e){
			LOGGER.error("CityStateZipTag failed in populating country code drop down", e);
		}
		// A null or empty list yields no options at all, not even the blank one.
		if(ctry!=null && ctry.size() >0){
			buf.append("<option value=\"\" > </option>");
			for(int i=0;i<ctry.size();i++){
				HashMap map= (HashMap)ctry.get(i);
				buf.append("<option value=\"" + (String)map.get("countryCode") +"\" >"+(String)map.get("countryName")  +" </option>");
			}
		}
		
		return buf.toString();
		
	}
	/**
	 * Appends the table to buf. Every input starts with an empty value, and the element names come
	 * straight from the tag attributes.
	 */
	private void populateCityStateZipTable(StringBuffer buf){
		
		 HttpServletRequest request = (HttpServletRequest) pageContext.getRequest();
		  resourcePath = (String) request.getAttribute("portalinclude.resourcepath.includepage");
		  // Example: with no request attribute and path set to /app/, the image loads from
		  // /app/resources/cas/img/search-off.gif.
		  if(resourcePath ==null)
			  resourcePath = path + "resources/cas/";
		buf.append("<table>");
		
		
		buf.append("<tr>");
		buf.append("<td>City, State, Zip*");
		buf.append("</td>");
		buf.append("<td>");
		buf.append("<input type=\"text\" class=\"formField\" name=\"" + city + "\" id=\"" + city + "\" value=\"\" />");
		buf.append("</td>");
		buf.append("<td>");
		buf.append("<input type=\"text\" style=\"width:60px\" class=\"formField\"  id=\"" + state +"\" name=\"" + state + "\" value=\"\" />");
		buf.append("</td>");
		buf.append("<td>");
		// The zip input accepts at most seven characters.
		buf.append("<input type=\"text\" class=\"formField\" style=\"width:60px\" id=\"" + zip +"\" name=\"" + zip + "\" value=\"\"  maxlength=\"7\" />");
		buf.append("</td>");
		buf.append("<td>");
		// The button starts hidden; the mouse handlers swap off and over in the image source to
		// give a hover effect.
		buf.append("<input type=\"image\" style=\"display:none\" id=\"" + image +"\" name=\"" + image + "\" src=\"" +resourcePath + "img/search-off.gif\" " +
				             "onMouseOver=\"this.src = this.src.replace(/off/,  'over');\" " +
				             "onMouseOut=\"this.src = this.src.replace(/over/,  'off');\" " +
				             "/>");
		buf.append("</td>");
		buf.append("</tr>");
		// When the country row is hidden, the country is posted under the fixed name
		// defaultCntryId with defaultCountry as its value, in place of the select.
		if("Y".equalsIgnoreCase(hideCountry))
			buf.append("<input type=\"hidden\" name=\"defaultCntryId\" id=\"defaultCntryId\" value=\""+defaultCountry+"\" />");
		else{
			buf.append("<tr>");
			buf.append("<td>Country*");
			buf.append("</td>");
			buf.append("<td>");
			buf.append("<select style=\"width:140px;\" name=\"" + country + "\" id=\"" + country + "\" value=\"\" > ");
			buf.append(populateCountryDropDown(countryPopulateMethodName));
			buf.append("</select>");
			buf.append("</td>");
			buf.append("</tr>");
		}
		buf.append("</table>");
		
		
	}
	
}
