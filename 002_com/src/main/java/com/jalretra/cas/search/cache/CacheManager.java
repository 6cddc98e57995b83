/*
 * Wraps an OSCache cache holding loaded Search definitions, shared per servlet context, per HTTP
 * session, or for a single request when neither is given. getCache and getSessionCache find or
 * create the underlying cache and wrap it in a new manager. getSearch returns a cached Search or
 * loads it through a ViewDescriptor and stores it, while refreshSearch reloads it unconditionally.
 * Entries older than the refresh interval, configured once at class load, are treated as absent.
 */
package com.jalretra.cas.search.cache;

import com.jalretra.cas.search.SearchFailedException;
import com.jalretra.cas.search.SearchQueryManager;
import com.jalretra.cas.search.ViewDescriptor;
import com.jalretra.cas.search.refdata.Search;
import com.opensymphony.oscache.base.Cache;
import com.opensymphony.oscache.base.NeedsRefreshException;
import com.opensymphony.oscache.general.GeneralCacheAdministrator;

import java.util.Properties;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpSession;

import org.apache.log4j.Logger;

/**
 * CacheManager that deals with caching of searches.
 */
public class CacheManager {
	private static Logger LOGGER = Logger.getLogger(CacheManager.class);
	private Cache cache;
	/**
	 * Copied from the configured default when the instance is built, so setRefreshInterval affects
	 * only this wrapper.
	 */
	private int refreshInterval = defaulRefreshInterval;
	private static int defaulRefreshInterval = 600;
	private static int defaultSessionCacheCapacity = 20;
	private String cacheType = "RequestCache";
	static {
		Properties props = SearchQueryManager.getProperties();
		if (props != null) {
			String value = props.getProperty("search.cacheTimeout", "600");
			try {
				defaulRefreshInterval = Integer.parseInt(value);
			} catch (Exception e) {
				defaulRefreshInterval = 600;
			}
			
			value = props.getProperty("search.cache.session.capacity", "20");
			try {
				defaultSessionCacheCapacity = Integer.parseInt(value);
			} catch (Exception e) {
				defaultSessionCacheCapacity = 20;
			}
		}
	}
	
	private CacheManager(Cache cache, String cacheType) {
		this.cache = cache;
		this.cacheType = cacheType;
	}
	
	
	/**
	 * Class-level synchronisation keeps two threads from each creating and storing a cache for the
	 * same context. With a null context a fresh cache is returned on every call and shared with
	 * nobody.
	 */
	public static synchronized CacheManager getCache(ServletContext context) {
		Cache cache = null;
		String cacheType = null;
		if (context != null) {
			cache = (Cache) context.getAttribute("CAS.SEARCH.CACHE");
			cacheType = "WebAppCache";
		}
		if (cache == null) {
			cache = new GeneralCacheAdministrator().getCache();
			if (context != null) {
				context.setAttribute("CAS.SEARCH.CACHE", cache);
				cacheType = "WebAppCache";
			} else {
				cacheType = "RequestCache";
			}
			LOGGER.debug("New "+cacheType+" allocated by search for context=" + context);
		}

		return new CacheManager(cache, cacheType);
	}

	public static synchronized CacheManager getSessionCache(HttpSession session) {
		Cache cache = null;
		String cacheType = null;
		if (session != null) {
			cache = (Cache) session.getAttribute("CAS.SEARCH.CACHE.SESSION");
			cacheType = "SessionCache";
		}
		if (cache == null) {
			cache = new GeneralCacheAdministrator().getCache();
			// Capacity is applied only to newly created session caches; an existing one keeps its
			// own.
			cache.setCapacity(defaultSessionCacheCapacity);
			if (session != null) {
				session.setAttribute("CAS.SEARCH.CACHE.SESSION", cache);
				cacheType = "SessionCache";
			} else
				cacheType = "RequestCache";
			LOGGER.debug("New "+cacheType+"(capacity="+defaultSessionCacheCapacity+") created by search for sessionId= " + (session != null ? session.getId() : null));
		}

		return new CacheManager(cache, cacheType);
	}
	
	public void putInCache(String key, Object value) {
		LOGGER.debug("Putting into "+cacheType+", Key=" + key);
		cache.putInCache(key, value);
	}

	public Object getFromCache(String key) {
		LOGGER.debug("Get from "+cacheType+", Key=" + key);
		// OSCache keeps a key locked for update after a NeedsRefreshException until it is put or
		// cancelled; cancelling first releases such a lock before reading.
		cache.cancelUpdate(key);

		try {
			// The interval is in seconds; a stale or missing entry comes back as null rather than
			// an exception.
			return cache.getFromCache(key, refreshInterval);
		} catch (NeedsRefreshException nre) {
			LOGGER.debug(cacheType+" Key timed out "+key);
			return null;
		}
	}

	public int getRefreshInterval() {
		return refreshInterval;
	}

	public void setRefreshInterval(int refreshInterval) {
		this.refreshInterval = refreshInterval;
	}

	/**
	 * Search 42 is stored under "CAS_SEARCH_42", apart from the "CAS_SEARCH_RESULT_" prefix used
	 * for shared results.
	 */
	private String getSearchId(int id) {
		return "CAS_SEARCH_" + id;
	}

	public String getSharedCacheId(String id) {
		return "CAS_SEARCH_RESULT_" + id;
	}

	public void putSearch(Search search) {
		String key = getSearchId(search.getId());
		putInCache(key, search);
	}

	public void flushEntry(String key) {		
		LOGGER.debug("Flush key = "+key);	
		cache.flushEntry(key);
	}	
	
	public Search getSearch(int id, ViewDescriptor view) throws SearchFailedException {
		String key = getSearchId(id);
		Search search = (Search) getFromCache(key);
		if (search == null) {
			try {
				LOGGER.debug("Search not in " +cacheType+ ", loading for db for " + id);
				search = view.getSearchFields(id);
				putInCache(key, search);
			} finally {
				// Releases the update lock even when loading fails, so the exception propagates
				// without leaving the key blocked.
				cache.cancelUpdate(key);
				LOGGER.debug("Cancel "+cacheType+" update for " + id +" search="+getFromCache(key));
			}
		} else {
			LOGGER.debug("Search in "+cacheType+" for id=" + id);
		}
		return search;
	}

	/**
	 * Reloads and replaces the entry whether or not a fresh copy is already cached.
	 */
	public void refreshSearch(int id, ViewDescriptor view) throws SearchFailedException {
		String key = getSearchId(id);
		try {
			LOGGER.debug("Preloading "+cacheType+" Search " + id);
			Search search = view.getSearchFields(id);
			putInCache(key, search);
		} finally {
			cache.cancelUpdate(key);
			LOGGER.debug("Cancel "+cacheType+" update for " + id +" search="+getFromCache(key));
		}
	}

}
