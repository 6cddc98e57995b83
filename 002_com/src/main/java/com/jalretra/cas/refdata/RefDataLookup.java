package com.jalretra.cas.refdata;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.apache.log4j.Logger;
import org.hibernate.Criteria;
import org.hibernate.Query;
import org.hibernate.Session;
import org.hibernate.criterion.Order;

/**
 * Static lookups driven by a fully qualified class name. The same string is used for the class to
 * instantiate and for the HQL entity name.
 */
public class RefDataLookup {
	private static Logger LOGGER = Logger.getLogger(RefDataLookup.class);
	
	/**
	 * Take the java object name and return a RefData object with the keyField.
	 * @param object Fully qualified java object name, for example: com.jalretra.cas.refdata.impl.RpterEmgncRfrshRefData
	 * @param id Unique identifier for the java object
	 * @return The correct RefData object with all mappings
	 * @throws RefDataException
	 */
	public static RefData queryById(String object, String id) throws RefDataException {
		try {
			// The instance exists only to reach instance methods. Any failure, including a missing
			// class or constructor, becomes a RefDataException.
			RefData data = (RefData)Class.forName(object).newInstance();
			return data.queryById(id);
		}
		catch(Exception e){
			LOGGER.error("Exception",e);
			throw new RefDataException("Could not lookup Reference Data",e);
		}
	}
	
	/**
	 * The configuration file where the java object is mapped to the database table.
	 * @param object Fully qualified java object name, for example: com.jalretra.cas.refdata.impl.RpterEmgncRfrshRefData
	 * @return The configuration file name
	 * @throws RefDataException
	 */
	public static String getConfigurationFile(String object) throws RefDataException{
		try {
			RefData data = (RefData)Class.forName(object).newInstance();
			return data.configFile();
		}
		catch(Exception e){
			LOGGER.error("Exception",e);
			throw new RefDataException("Could not lookup Reference Data",e);
		}
	}
	
	/**
	 * Get a List of all entities and values for an object.
	 * @param object Fully qualified java object name, for example: com.jalretra.cas.refdata.impl.RpterEmgncRfrshRefData
	 * @return The List of values
	 */
	public static List getCache(String object){
		Session session = null;
		List searchList = null;
		try {
			session = HibernateSessionFactory.currentSessionByObject(object);
			// object goes straight into the HQL text, so it must be a mapped entity name.
			Query query = session.createQuery("from " + object);
			// setCacheable lets Hibernate's query cache serve the results.
			searchList = query.setCacheable(true).list();
		}
		finally {
			if (session != null) {
				// Closing leaves a closed session in the thread's map. The next
				// currentSessionByCfg call sees isOpen false and opens a new one.
				session.close();
			}
		}
		return searchList;
	}
	
	/**
	 * Get a List of all entities and values for an object.
	 * @param object Fully qualified java object name, for example: com.jalretra.cas.refdata.impl.RpterEmgncRfrshRefData
	 * @param o the order to search by
	 * @return The List of values
	 */
	public static List getCache(String object, Order o){
		Session session = null;
		List searchList = null;
		try {
			session = HibernateSessionFactory.currentSessionByObject(object);
			Criteria crit = session.createCriteria(object);
			crit.addOrder(o);
			crit.setCacheable(true);
			searchList = crit.list();
		}
		finally {
			if (session != null) {
				session.close();
			}
		}
		return searchList;
	}	
	
	/**
	 * Get a List of all active entities and values for an object.
	 * @param object Fully qualified java object name, for example: com.jalretra.cas.refdata.impl.RpterEmgncRfrshRefData
	 * @return The List of values
	 * @throws RefDataException
	 */
	public static List getActiveCache(String object) throws RefDataException {
		List searchList = null;
		Session session = null;
		try {
			ActiveRefData data = (ActiveRefData)Class.forName(object).newInstance();
			session = HibernateSessionFactory.currentSessionByObject(object);
			// The non-boolean path puts the getTrue() literal directly into the query text, so it
			// must already be a valid HQL literal, quoted if it is a string. The boolean path
			// binds true as parameter 0.
			String trueValue = "true";
			if (data instanceof ActiveNonBooleanRefData) {
				ActiveNonBooleanRefData nbdata = (ActiveNonBooleanRefData) data;
				trueValue = nbdata.getTrue();
				Query query = session.createQuery("from " + object + " where " + data.getActiveBoolean() + " = " + trueValue);
				searchList = query.setCacheable(true).list();
			} else {
				Query query = session.createQuery("from " + object + " where " + data.getActiveBoolean() + " = ?");
				query.setBoolean(0, true);
				searchList = query.setCacheable(true).list();
			}
		}
		catch(Exception e){
			// A class that does not implement ActiveRefData fails the cast and also ends up here.
			throw new RefDataException("Could not lookup Active Reference Data",e);
		}
		finally{
			if(session != null){
				session.close();
			}
		}
		return searchList;
	}
	
	/**
	 * Get a List of all inactive entities and values for an object.
	 * @param object Fully qualified java object name, for example: com.jalretra.cas.refdata.impl.RpterEmgncRfrshRefData
	 * @return The List of values
	 * @throws RefDataException
	 */
	public static List getInactiveCache(String object) throws RefDataException {
		List searchList = null;
		Session session = null;
		try {
			ActiveRefData data = (ActiveRefData)Class.forName(object).newInstance();
			session = HibernateSessionFactory.currentSessionByObject(object);
			// Same as getActiveCache, but uses getFalse() or a bound false.
			String falseValue = "false";
			if (data instanceof ActiveNonBooleanRefData) {
				ActiveNonBooleanRefData nbdata = (ActiveNonBooleanRefData) data;
				falseValue = nbdata.getFalse();
				Query query = session.createQuery("from " + object + " where " + data.getActiveBoolean() + " = " + falseValue);
				searchList = query.setCacheable(true).list();
			} else {
				Query query = session.createQuery("from " + object + " where " + data.getActiveBoolean() + " = ?");
				query.setBoolean(0, false);
				searchList = query.setCacheable(true).list();
			}
		}
		catch(Exception e){
			throw new RefDataException("Could not lookup Active Reference Data",e);
		}
		finally{
			if(session != null){
				session.close();
			}
		}
		return searchList;
	}
	/**
	 * Get a List of all active entities and values for an object, plus any from the List sent.
	 * @param object Fully qualified java object name, for example: com.jalretra.cas.refdata.impl.RpterEmgncRfrshRefData
	 * @param list List of RefData objects to add to the list
	 * @return The List of values
	 * @throws RefDataException
	 */
	public static List getActiveCache(String object, List list) throws RefDataException {
		List searchList = null;
		Session session = null;
		try {
			ActiveRefData data = (ActiveRefData)Class.forName(object).newInstance();
			session = HibernateSessionFactory.currentSessionByObject(object);
			String trueValue = "true";
			if (data instanceof ActiveNonBooleanRefData) {
				ActiveNonBooleanRefData nbdata = (ActiveNonBooleanRefData) data;
				trueValue = nbdata.getTrue();
				Query query = session.createQuery("from " + object + " where " + data.getActiveBoolean() + " = " + trueValue);
				searchList = query.setCacheable(true).list();
			} else {
				Query query = session.createQuery("from " + object + " where " + data.getActiveBoolean() + " = ?");
				query.setBoolean(0, true);
				searchList = query.setCacheable(true).list();
			}
			// Reverses the caller's list in place. Reversing and then inserting at index 0 keeps
			// the extras in their original order ahead of the active rows. Example: [A,B] is
			// reversed to [B,A]; B is inserted, then A, giving [A,B,...].
			Collections.reverse(list);
			for (Iterator iter=list.iterator();iter.hasNext();) {
				Object o = iter.next();
				// Entries already present by equals are skipped, so no duplicates are added.
				if (!searchList.contains(o)) {
					searchList.add(0, o);
				}
			}
		}
		catch(Exception e){
			throw new RefDataException("Could not lookup Active Reference Data",e);
		}
		finally {
			if (session != null) {
				session.close();
			}
		}
		return searchList;
	}
	
	/**
	 * Clear an entire database table cache for an object.
	 * @param object Fully qualified java object name, for example: com.jalretra.cas.refdata.impl.RpterEmgncRfrshRefData
	 */
	public static void clearCache(String object) {
		Session session = null;
		try {
			// The session is opened only so it can be flushed and closed. The eviction works on
			// the factory's second-level cache for the whole class.
			session = HibernateSessionFactory.currentSessionByObject(object);
			Class c = Class.forName(object);
			HibernateSessionFactory.currentSessionFactoryByObject(object).evict(c);
		}
		catch (ClassNotFoundException cnfe) {
			// Nothing to do
		}
		finally{
			if (session != null) {
				session.flush();
				session.close();
			}
		}
	}
	
	 public static List getApplicationCache(String object, String appName) throws RefDataException{
			Session session = null;
			try{
				RefData data = (RefData)Class.forName(object).newInstance();
				session = HibernateSessionFactory.currentSessionByObject(object);
				// Classes that do not implement AppRefData get null, not an empty list.
				if(data instanceof AppRefData){
					// Only rows whose APPLICATION_NAME equals appName are loaded.
					Query query = session.createQuery("FROM " +object+" WHERE APPLICATION_NAME = ?");
					query.setString(0, appName);
					List searchList = query.setCacheable(true).list();
					return searchList;
				}
				else
					return null;
			}catch(Exception e){
				e.printStackTrace();
				throw new RefDataException("Could not lookup Application Cache Reference Data",e);
			}catch(Throwable t){
				t.printStackTrace();
				throw new RefDataException("Could not lookup Application Cache Reference Data",t);
			}
			finally{
				if(session != null){
					session.close();
				}
			}
			
	  }
	   public static String getApplicationCacheValueByKey(String key, String appName) throws RefDataException{
		   
		   String keyValue = null;
		   try{
			 // A null key returns null without querying.
			 if(key==null) return null;
		   
			String ref = "com.jalretra.cas.refdata.mapping.AppRefDataConstant";
			List list = getApplicationCache(ref,appName);
			AppRefData refObject = null;
			String tempKeyName = null; 
			 
			// The first row whose name equals the key wins. When no row matches, null is returned.
			for(Iterator iter = list.iterator(); iter.hasNext();){
				refObject = (AppRefData)iter.next();
				tempKeyName = refObject.getName();
				
				if(key.equals(tempKeyName)){
					keyValue = refObject.getValue();
					break;
				}
					
			}
			
		   }catch(Exception e){
			   LOGGER.error("Exception",e);
			   throw new RefDataException("Could not lookup Application Cache Key",e);
		   }catch(Throwable te){
			   LOGGER.error("Exception",te);
			   throw new RefDataException("Could not lookup Application Cache Key",te);
		   }
		   return keyValue;
	   }

}
