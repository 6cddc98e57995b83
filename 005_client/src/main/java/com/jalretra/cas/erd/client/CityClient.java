/*
 * Calls a remote city reference-data service over HTTP. Each public method builds a new HttpClient
 * with the configured username and password, sends a GET or form POST to a path under url, decodes
 * the reply as UTF-8 and unmarshals it with one JAXB marshaller shared by every instance. Update
 * and delete first marshal the CityVO to XML and post that text as the form field "city". setUrl,
 * setUsername and setPassword must be called before any request, because every request path is
 * built by appending to url.
 */
package com.jalretra.cas.erd.client;

import com.jalretra.cas.erd.service.data.CityVO;
import com.jalretra.cas.erd.service.data.CityVOList;
import com.jalretra.cas.erd.service.data.CityVOResponse;

import java.io.IOException;
import java.io.StringReader;
import java.io.StringWriter;

import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;

import org.apache.commons.httpclient.Credentials;
import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.UsernamePasswordCredentials;
import org.apache.commons.httpclient.auth.AuthScope;
import org.apache.commons.httpclient.methods.GetMethod;
import org.apache.commons.httpclient.methods.PostMethod;
import org.apache.log4j.Logger;
import org.springframework.context.ApplicationContext;
import org.springframework.context.support.ClassPathXmlApplicationContext;
import org.springframework.oxm.jaxb.Jaxb2Marshaller;

public class CityClient {
	Logger logger = Logger.getLogger(CityClient.class);
	private String url;
	private String password;
	private String username;
	
	/**
	 * Static, so the single marshaller built in the static block serves all instances in both
	 * directions: it unmarshals replies and marshals outgoing CityVO objects.
	 */
	private static Jaxb2Marshaller unmarshaller;

	static {
		
		// Runs once, at class initialisation. If the bean file is missing from the classpath, or
		// it has no suitable "marshaller" bean, the failure surfaces as a class initialisation
		// error and CityClient cannot be used at all.
		ApplicationContext context = 
			new ClassPathXmlApplicationContext("cas-enterprise-ref-data-client-beans.xml");
		CityClient.unmarshaller = (Jaxb2Marshaller) context.getBean("marshaller");
	
	}

	/**
	 * The id is appended as given, without encoding. With url "base" and id "42", the request goes
	 * to "base/city/42.xml".
	 */
	public CityVO getCity(String id) throws IOException{

		HttpClient client = new HttpClient();
		Credentials credentials = new UsernamePasswordCredentials(username, password);
		// AuthScope.ANY lets these credentials answer an authentication challenge from any host,
		// port or realm.
		client.getState().setCredentials(AuthScope.ANY,credentials);
		CityVO _city = null;
		logger.info("ID="+ id);
		GetMethod httpget = new GetMethod(url + "/city/" + id + ".xml");
		try {
		
		// The status code is only logged. The body is unmarshalled whatever the status, so a reply
		// that is not mapped XML makes unmarshal throw Spring's runtime XmlMappingException, not
		// an IOException.
		int httpResponse = client.executeMethod(httpget);
		logger.info("HTTP Response: " + httpResponse);
    	
		byte [] responseBody = httpget.getResponseBody(); 
		// Bytes are decoded as UTF-8, the charset the server sends.
		String result = new String(responseBody, "UTF-8");
		    
		
		// The cast needs the reply's root element to map to CityVO. Any other mapped type gives a
		// ClassCastException.
		_city = (CityVO) unmarshaller.unmarshal(new StreamSource(new StringReader(result)));
		} finally {
			// Runs even when unmarshalling or the cast throws, so the connection is always
			// released.
			httpget.releaseConnection();
		}
		 
		return _city;
		
	}

	
	
	public CityVOList getCityList() throws IOException{

		HttpClient client = new HttpClient();
		Credentials credentials = new UsernamePasswordCredentials(username, password);
		client.getState().setCredentials(AuthScope.ANY,credentials);
		
		CityVOList _city = null;
		GetMethod httpget = new GetMethod(url + "/cityList");
		try {
		
		// Requests XML through the Accept header. getCity sends no header and uses the ".xml" path
		// suffix instead.
		httpget.setRequestHeader("Accept", "application/xml");

		int httpResponse = client.executeMethod(httpget);
		logger.info("HTTP Response: " + httpResponse);
    	
		byte [] responseBody = httpget.getResponseBody(); 
		String result = new String(responseBody, "UTF-8");
		logger.info(result);
		
		_city = (CityVOList) unmarshaller.unmarshal(new StreamSource(new StringReader(result)));
		 
		} finally {
			httpget.releaseConnection();
		}
		return _city;
		
	}

	
	/**
	 * Sends the text as form field "search" to "/citySearch". addParameter form-encodes the value,
	 * so the caller passes it unescaped.
	 */
	public CityVOList citySearch(String hql) throws IOException{

		HttpClient client = new HttpClient();
		
		Credentials credentials = new UsernamePasswordCredentials(username, password);
		client.getState().setCredentials(AuthScope.ANY,credentials);
		
		CityVOList _city = null;
		PostMethod httppost = new PostMethod(url + "/citySearch");
		try {
		
		httppost.addParameter("search", hql);
		
		
		httppost.setRequestHeader("Accept", "application/xml");

		int httpResponse = client.executeMethod(httppost);
		logger.info("HTTP Response: " + httpResponse);
    	
		byte [] responseBody = httppost.getResponseBody(); 
		String result = new String(responseBody, "UTF-8");
		logger.info(result);
		
		_city = (CityVOList) unmarshaller.unmarshal(new StreamSource(new StringReader(result)));
		 
		} finally {
			httppost.releaseConnection();
		}
		return _city;
		
	}

	/**
	 * Marshals the city before any connection is opened, so a marshalling failure sends nothing.
	 * The XML is then posted to "/edit/city", and the reply is read as a CityVOResponse.
	 */
	public CityVOResponse update(CityVO city) throws IOException{
		StringWriter strWriter = new StringWriter();
		unmarshaller.marshal(city, new StreamResult(strWriter));
		HttpClient client = new HttpClient();
		Credentials credentials = new UsernamePasswordCredentials(username, password);
		client.getState().setCredentials(AuthScope.ANY,credentials);
		
		CityVOResponse _city = null;
		PostMethod httppost = new PostMethod(url + "/edit/city");
		try {
		logger.info("City="+ strWriter.toString());
		httppost.addParameter("city", strWriter.toString());
		
		
		httppost.setRequestHeader("Accept", "application/xml");

		int httpResponse = client.executeMethod(httppost);
		logger.info("HTTP Response: " + httpResponse);
    	
		byte [] responseBody = httppost.getResponseBody(); 
		String result = new String(responseBody, "UTF-8");
		logger.info(result);
		
		_city = (CityVOResponse) unmarshaller.unmarshal(new StreamSource(new StringReader(result)));
		 
		} finally {
			httppost.releaseConnection();
		}
		return _city;
		
	}
	
	/**
	 * Follows the same steps as update but posts to "/edit/cityDelete". The whole marshalled
	 * CityVO is sent, not just an id.
	 */
	public CityVOResponse delete(CityVO city) throws IOException{
		
		StringWriter strWriter = new StringWriter();
		unmarshaller.marshal(city, new StreamResult(strWriter));


		HttpClient client = new HttpClient();
		Credentials credentials = new UsernamePasswordCredentials(username, password);
		client.getState().setCredentials(AuthScope.ANY,credentials);
		
		CityVOResponse _city = null;
		PostMethod httppost = new PostMethod(url + "/edit/cityDelete");
		try {
		
		httppost.addParameter("city", strWriter.toString());
		
		
		httppost.setRequestHeader("Accept", "application/xml");

		int httpResponse = client.executeMethod(httppost);
		logger.info("HTTP Response: " + httpResponse);
    	
		byte [] responseBody = httppost.getResponseBody(); 
		String result = new String(responseBody, "UTF-8");
		logger.info(result);
		
		_city = (CityVOResponse) unmarshaller.unmarshal(new StreamSource(new StringReader(result)));
		 
		} finally {
			httppost.releaseConnection();
		}
		return _city;
		
	}

	/**
	 * @return the url
	 */
	public String getUrl() {
		return url;
	}

	/**
	 * @param url the url to set
	 */
	public void setUrl(String url) {
		this.url = url;
	}

	/**
	 * @return the password
	 */
	public String getPassword() {
		return password;
	}

	/**
	 * @param password the password to set
	 */
	public void setPassword(String password) {
		this.password = password;
	}

	/**
	 * @return the username
	 */
	public String getUsername() {
		return username;
	}

	/**
	 * @param username the username to set
	 */
	public void setUsername(String username) {
		this.username = username;
	}
	
}
