/*
 * Times requests the same way as com.jalretra.casfilter.TimerFilter: it runs the rest of the
 * filter chain, measures how long that took, and logs one pipe-delimited line with user, client
 * IP, seconds, server name and URL. It also prints a marker to standard output when the class
 * loads and when init starts. init configures log4j from casfilter.properties and fills the static
 * logger and env before any doFilter call.
 */
package com.jalretra.filter;

import java.io.IOException;
import java.net.URL;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;

import org.apache.log4j.Logger;
import org.apache.log4j.PropertyConfigurator;

public class TimerFilter implements Filter {

	private static Logger logger;

	private String env;

    static {
    	System.out.println("TimeFilter(OLD) Loaded");
    }

	public void init(FilterConfig filterConfig) {
		try {
			System.out.println("Start");
			URL url = TimerFilter.class.getClassLoader().getResource("casfilter.properties");
			PropertyConfigurator.configure(url);
			logger = Logger.getLogger(TimerFilter.class);
			logger.info("LOG4J loaded from casfilter.xml");
		} catch (Exception e) {
			e.printStackTrace();
		}
		// weblogic.Name is read outside the try, so env is set even when log4j configuration
		// fails; if the property is absent, the log line shows "null".
		env = System.getProperty("weblogic.Name");
	}

	public void doFilter(ServletRequest servletRequest,
			ServletResponse servletResponse, FilterChain filterChain)
			throws IOException, ServletException {
		long time = System.currentTimeMillis();
		// before
		filterChain.doFilter(servletRequest, servletResponse);
		// after
		long finalTime = System.currentTimeMillis();
		time = finalTime - time;

		String url = "";
		String user = "";
		String ip = "";

		if (servletRequest instanceof HttpServletRequest) {

			HttpServletRequest request = (HttpServletRequest) servletRequest;

			// Get full URL string
			url = request.getQueryString() != null ? request.getRequestURI() + "?" + request.getQueryString() : request.getRequestURI();
			ip = request.getRemoteAddr();
			user = request.getUserPrincipal() != null ? request.getUserPrincipal().toString() : request.getRemoteUser();
		}

		StringBuffer buf = new StringBuffer();
		buf.append("|user|");
		buf.append(user);
		buf.append("|IP|");
		buf.append(ip);
		buf.append("|Time|");
		// Divides the millisecond difference by 1000 as a double, so 250 ms logs 0.25.
		buf.append((double)time/1000);
		buf.append("|Env|");
		buf.append(env);
		buf.append("|URL|");
		buf.append(url);

		logger.info(buf.toString());
	}

	public void destroy() {
	}
}
