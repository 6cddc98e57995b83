/*
 * Times each request that passes through the filter chain and writes one pipe-delimited log4j line
 * holding the user, client IP, elapsed seconds, server name and request URL. init must run first.
 * It configures log4j from casfilter.properties on the classpath and sets the static logger that
 * every instance shares. It also reads the server name once into env.
 */
package com.jalretra.casfilter;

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
		
	public void init(FilterConfig filterConfig) {
		try {
			URL url = TimerFilter.class.getClassLoader().getResource("casfilter.properties");
			PropertyConfigurator.configure(url);
			logger = Logger.getLogger(TimerFilter.class);
			logger.info("LOG4J loaded from casfilter.xml!");
			System.out.println("Log4J Started for TimeFilter");
		} catch (Exception e) {
			e.printStackTrace();
		}
		env = System.getProperty("weblogic.Name");
	}

	public void doFilter(ServletRequest servletRequest,
			ServletResponse servletResponse, FilterChain filterChain)
			throws IOException, ServletException {
		// The elapsed time covers only the downstream chain; if the chain throws, the exception
		// propagates and no line is logged.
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
			// The principal is preferred; otherwise getRemoteUser is used, which may be null and
			// is then appended as "null".
			user = request.getUserPrincipal() != null ? request.getUserPrincipal().toString() : request.getRemoteUser();			
		}

		StringBuffer buf = new StringBuffer();
		buf.append("|user|");
		buf.append(user);
		buf.append("|IP|");
		buf.append(ip);
		buf.append("|Time|");
		// Milliseconds become seconds as a double, so 1500 ms prints 1.5.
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
