/*
 * Reads and edits vessel reference data on a remote HTTP service. Every public method creates its
 * own HttpClient and applies username and password as credentials for any host or realm. It then
 * issues a GET or a form-encoded POST under url, turns the UTF-8 reply into a VesselVO,
 * VesselVOList or VesselVOResponse, and releases the connection in a finally block. Writes marshal
 * the VesselVO to XML first and post it as form field "vessel". One static Jaxb2Marshaller, taken
 * from a classpath Spring context when the class loads, does all conversion for all instances.
 */
package com.jalretra.cas.erd.client;

import com.jalretra.cas.erd.service.data.VesselVO;
import com.jalretra.cas.erd.service.data.VesselVOList;
import com.jalretra.cas.erd.service.data.VesselVOResponse;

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

public class VesselClient {
	Logger logger = Logger.getLogger(VesselClient.class);
	private String url;
	private String password;
	private String username;
	
	/**
	 * Shared by every VesselClient. It is set only by the static block, which loads its own Spring
	 * context from the same bean file the city client uses.
	 */
	private static Jaxb2Marshaller unmarshaller;

	static {
		
		// If loading the context or finding the "marshaller" bean fails here, class initialisation
		// fails and every later use of VesselClient fails with it.
		ApplicationContext context = 
			new ClassPathXmlApplicationContext("cas-enterprise-ref-data-client-beans.xml");
		VesselClient.unmarshaller = (Jaxb2Marshaller) context.getBean("marshaller");
	
	}

	/**
	 * For url "base" and id "7", this fetches "base/vessel/7.xml". The id goes into the path
	 * unencoded, and an id containing "/" changes the path.
	 */
	public VesselVO getVessel(String id) throws IOException{

		HttpClient client = new HttpClient();
		Credentials credentials = new UsernamePasswordCredentials(username, password);
		client.getState().setCredentials(AuthScope.ANY,credentials);
		VesselVO _vessel = null;
		GetMethod httpget = new GetMethod(url + "/vessel/" + id + ".xml");
		try {
		
		// executeMethod throws IOException on transport failure. An HTTP error status does not
		// throw; it is logged, and the body still goes to unmarshal.
		int httpResponse = client.executeMethod(httpget);
		logger.info("HTTP Response: " + httpResponse);
    	
		byte [] responseBody = httpget.getResponseBody(); 
		// Bytes are decoded as UTF-8, the charset the server sends.
		String result = new String(responseBody, "UTF-8");
		    
		
		// A ClassCastException follows if the root element maps to a type other than VesselVO.
		_vessel = (VesselVO) unmarshaller.unmarshal(new StreamSource(new StringReader(result)));
		 
		} finally {
			// Releasing in finally returns the connection even when unmarshal or the cast throws.
			httpget.releaseConnection();
		}
		return _vessel;
		
	}




	public VesselVOList getVesselList() throws IOException{

		HttpClient client = new HttpClient();
		Credentials credentials = new UsernamePasswordCredentials(username, password);
		client.getState().setCredentials(AuthScope.ANY,credentials);

		VesselVOList _vessel = null;
		GetMethod httpget = new GetMethod(url + "/vesselList");
		try {

		// The Accept header asks the server for XML. getVessel relies on its ".xml" suffix
		// instead.
		httpget.setRequestHeader("Accept", "application/xml");

		int httpResponse = client.executeMethod(httpget);
		logger.info("HTTP Response: " + httpResponse);

		byte [] responseBody = httpget.getResponseBody(); 
		String result = new String(responseBody, "UTF-8");
		// Logs the full reply body at info level before unmarshalling.
		logger.info(result);
		_vessel = (VesselVOList) unmarshaller.unmarshal(new StreamSource(new StringReader(result)));

		} finally {
			httpget.releaseConnection();
		}
		return _vessel;

	}


	/**
	 * Posts the search text unchanged as form field "vessel"-style parameter "search" to
	 * "/vesselSearch". An empty or null text is still sent, and the server decides what it
	 * returns.
	 */
	public VesselVOList vesselSearch(String hql) throws IOException{

		HttpClient client = new HttpClient();
		Credentials credentials = new UsernamePasswordCredentials(username, password);
		client.getState().setCredentials(AuthScope.ANY,credentials);

		VesselVOList _vessel = null;
		PostMethod httppost = new PostMethod(url + "/vesselSearch");
		try {

		httppost.addParameter("search", hql);


		httppost.setRequestHeader("Accept", "application/xml");

		int httpResponse = client.executeMethod(httppost);
		logger.info("HTTP Response: " + httpResponse);

		byte [] responseBody = httppost.getResponseBody(); 
		String result = new String(responseBody, "UTF-8");
		logger.info(result);

		_vessel = (VesselVOList) unmarshaller.unmarshal(new StreamSource(new StringReader(result)));

		} finally {
			httppost.releaseConnection();
		}
		return _vessel;

	}

	/**
	 * Marshalling runs first, so an unmappable VesselVO throws before any request. The XML is
	 * logged, then posted as form field "vessel" to "/edit/vessel".
	 */
	public VesselVOResponse update(VesselVO vessel)  throws IOException{
		StringWriter strWriter = new StringWriter();
		unmarshaller.marshal(vessel, new StreamResult(strWriter));
		HttpClient client = new HttpClient();
		Credentials credentials = new UsernamePasswordCredentials(username, password);
		client.getState().setCredentials(AuthScope.ANY,credentials);

		VesselVOResponse _vessel = null;
		PostMethod httppost = new PostMethod(url +"/edit/vessel");
		try {
		logger.info("Vessel="+ strWriter.toString());
		
		httppost.addParameter("vessel", strWriter.toString());

		httppost.setRequestHeader("Accept", "application/xml");

		int httpResponse = client.executeMethod(httppost);
		logger.info("HTTP Response: " + httpResponse);
	    
		byte [] responseBody = httppost.getResponseBody(); 
		        
		String result = new String(responseBody, "UTF-8");
		logger.info(result);

		_vessel = (VesselVOResponse) unmarshaller.unmarshal(new StreamSource(new StringReader(result)));

		} finally {
			httppost.releaseConnection();
		}
		return _vessel; 
	}
	
	/**
	 * Follows update's steps but posts to "/edit/vesselDelete", without logging the outgoing XML.
	 */
	public VesselVOResponse delete(VesselVO vessel) throws IOException{
		
		StringWriter strWriter = new StringWriter();
		unmarshaller.marshal(vessel, new StreamResult(strWriter));

		HttpClient client = new HttpClient();
		Credentials credentials = new UsernamePasswordCredentials(username, password);
		client.getState().setCredentials(AuthScope.ANY,credentials);
		
		VesselVOResponse _vessel = null;
		PostMethod httppost = new PostMethod(url + "/edit/vesselDelete");
		try {
		
		httppost.addParameter("vessel", strWriter.toString());
		
		
		httppost.setRequestHeader("Accept", "application/xml");

		int httpResponse = client.executeMethod(httppost);
		logger.info("HTTP Response: " + httpResponse);
    	
		byte [] responseBody = httppost.getResponseBody(); 
		String result = new String(responseBody, "UTF-8");
		logger.info(result);
		
		_vessel = (VesselVOResponse) unmarshaller.unmarshal(new StreamSource(new StringReader(result)));
		 
		} finally {
			httppost.releaseConnection();
		}
		return _vessel;
		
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
