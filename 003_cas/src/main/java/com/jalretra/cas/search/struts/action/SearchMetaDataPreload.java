/*
 * Runs as a daemon thread, started when the web application starts, that repeatedly refreshes
 * cached search metadata for the search ids listed in the search properties. The static block
 * reads the data source, descriptor, refresh interval and preload list once. contextInitialized
 * obtains the CacheManager and starts the thread, whose run loop calls load and then sleeps for
 * the interval. contextDestroyed clears the shared running flag and interrupts the sleep so the
 * loop ends.
 */
package com.jalretra.cas.search.struts.action;

import com.jalretra.cas.common.util.DBProperty;
import com.jalretra.cas.common.util.MemoryMonitor;
import com.jalretra.cas.search.SearchFailedException;
import com.jalretra.cas.search.ViewDescriptor;
import com.jalretra.cas.search.ViewDescriptorFactory;
import com.jalretra.cas.search.cache.CacheManager;

import java.util.Properties;
import java.util.StringTokenizer;

import javax.servlet.ServletContextEvent;
import javax.servlet.ServletContextListener;

import org.apache.log4j.Logger;

public class SearchMetaDataPreload extends Thread implements ServletContextListener
{
    private static Logger LOGGER = Logger.getLogger(MemoryMonitor.class); 
    /**
     * Shared stop flag, volatile so the change made by contextDestroyed is seen by the running
     * thread; it is false from the start when no cache timeout is configured.
     */
    private static volatile boolean running = true;
    private CacheManager admin;
    private static String  data_src;
    /**
     * Sleep time in milliseconds between refreshes, 1800000 unless the properties give another
     * value.
     */
    static int timeout = 1800000;
    static int preload[];
    
    private static ViewDescriptor view;

    
    static
    {
    	Properties m_dbProps = DBProperty.getDBProps();
		data_src = m_dbProps.getProperty("dataSource");
        view = ViewDescriptorFactory.getDescriptor(data_src);
        
    	  //read the search settings
		m_dbProps = DBProperty.getSearchProps();
		// Cache timeout in seconds
    	String timeoutString = m_dbProps.getProperty("search.cacheTimeout");
    	if (timeoutString == null)
    	    running = false;
    	else
    	{
    	    try
    	    {
    	        timeout = Integer.parseInt(timeoutString);
    	        // The configured value is in seconds, and 10 is taken off before converting, so
    	        // refreshes run slightly more often than the timeout; 1800 gives 1790000 ms, and
    	        // any parse failure restores 1800000.
    	        timeout -= 10;
    	        timeout *=1000;
    	    }
    	    catch (Exception e)
    	    {
    	        timeout = 1800000;
    	    }
    	    try
    	    {
        	    String preloadString = m_dbProps.getProperty("search.preload");    
    	        if (preloadString != null && !"".equals(preloadString))
        	    {
                    StringTokenizer tokens = new StringTokenizer(preloadString, ",");
                    // The array is sized for all tokens first; each bad token shrinks it by one
                    // and does not advance i, so valid ids stay packed at the front, and "3,x,5"
                    // ends as {3, 5}.
                    preload = new int[tokens.countTokens()];    	            
                    for (int i=0; tokens.hasMoreTokens(); )
    	            {
                        String token = tokens.nextToken();
                        try
                        {
                            preload[i] = Integer.parseInt(token);
                            i++;
                        }
                        catch (Exception e)
                        {                            
                            LOGGER.warn("Skipping invalid preload entry: " + token);
                            int[] shorter = new int[preload.length - 1];
                            System.arraycopy(preload, 0, shorter, 0, shorter.length);
                            preload = shorter;
                        }
    	            }        	            
        	    }  
    	        else
        	        preload = new int[0];
    	    }
    	    catch (Exception e)
    	    {
    	        LOGGER.error("Could not preload searches");
    	    }   
    	}
    }
    
    public SearchMetaDataPreload()
    {
        setDaemon(true);
    }
        	
    public void load()
    {
        // Each id is refreshed on its own, so a failing search is reported and the rest still
        // load.
        for (int i=0; i < preload.length; i++)
	    {
	        int id = preload[i];
            try
            {
                admin.refreshSearch(id, view);
            }
            catch (SearchFailedException e)
            {
                e.printStackTrace();
            }
	    }
       
    }
    
    /**
     * @see java.lang.Runnable#run()
     */
    @Override
    public void run()
    {
        LOGGER.debug("MemoryMonitor started");
        // Loops until running is cleared; an interrupt during the sleep also ends the loop.
        while(running)
        {  
            load();
            try
            {
                Thread.sleep(timeout);
            }
            catch (InterruptedException e)
            {
                e.printStackTrace();
                break;
            }
        }
    }

    /**
     * @see javax.servlet.ServletContextListener#contextDestroyed(javax.servlet.ServletContextEvent)
     */
    public void contextDestroyed(ServletContextEvent sce)
    {
        running = false;
        interrupt();
    }

    /**
     * @see javax.servlet.ServletContextListener#contextInitialized(javax.servlet.ServletContextEvent)
     */
    public void contextInitialized(ServletContextEvent sce)
    {
        // The cache must be set before start, since load uses it on the thread's first pass.
        admin = CacheManager.getCache(sce.getServletContext());
        start();
    }
}
