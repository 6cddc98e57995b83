package com.jalretra.cas.location.util;

import com.jalretra.cas.common.dao.DBConnection;
import com.jalretra.cas.location.dao.CasLocationDao;
import com.jalretra.cas.location.exception.LocationFailedException;
import com.jalretra.cas.refdata.HibernateSessionFactory;
import com.jalretra.cas.refdata.mapping.UnSubdivisionPK;
import com.jalretra.cas.search.SearchFailedException;
import com.jalretra.cas.search.ViewDescriptor;
import com.jalretra.cas.search.ViewDescriptorFactory;
import com.jalretra.cas.search.refdata.Search;
import com.jalretra.sdk.core.span.Span;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import org.apache.commons.beanutils.BeanUtils;
import org.apache.commons.beanutils.PropertyUtils;
import org.apache.log4j.Level;
import org.apache.log4j.Logger;
import org.hibernate.Query;
import org.hibernate.Session;

/**
 * This is a helper class which provides method to perform common tasks of the package such as fetch city, postal code, and state, compute distance etc.
 */
public class LocationHelper
{
	private static Logger LOGGER = Logger.getLogger(LocationHelper.class);

	private static String FROM_KEYWORD = "FROM ";

	private static volatile ArrayList searchList = new ArrayList();

	private static volatile ArrayList searchListWithMetaData = new ArrayList();

	public static String m_dataSrc = null;

	private static ViewDescriptor m_viewDesc;

	// Static initializer to get data source and initiate the view descriptor.
	static
	{
		try
		{
			URL m_url = LocationHelper.class.getClassLoader().getResource("casdb.properties");
			Properties m_dbProps = new Properties();
			InputStream in = m_url.openStream();
			m_dbProps.load(in);
			m_dataSrc = m_dbProps.getProperty("locationDataSource");
			in.close();
		}
		catch (IOException e)
		{
			LOGGER.error("Could not read casdb.properties", e);
		}

		m_viewDesc = ViewDescriptorFactory.getDescriptor(m_dataSrc);
	}

	/**
	 * Constructor of the helper class.
	 */
	public LocationHelper()
	{
		try
		{
			ArrayList searches = m_viewDesc.getSearchs();
			ArrayList metaDataList = new ArrayList();

			for (int i = 0; i < searches.size(); i++)
			{
				Search s_search = (Search) searches.get(i);

				if ("US Postal".equalsIgnoreCase(s_search.getName()) || "MX Postal".equalsIgnoreCase(s_search.getName()) || "CA Postal".equalsIgnoreCase(s_search.getName())
						|| "UN Country".equalsIgnoreCase(s_search.getName()) || "UN Subdivision".equalsIgnoreCase(s_search.getName()))
				{
					Search s_search_metadata =  m_viewDesc.getSearchFields(s_search.getId());
					metaDataList.add(s_search_metadata);
				}

			}
			searchList = searches;
			searchListWithMetaData = metaDataList;
		}
		catch (Exception e)
		{
			LOGGER.error("Could not fetch the search list" + e);
		}
	}

	/**
	 * This method fetches and returns a list of zip codes for a given search criteria, using the first postal search whose name starts with the country code.
	 * 
	 * @param search
	 *            Criteria to restrict the scope of search.
	 * 
	 * @param countryCode
	 *            A code to specific the specific country to be searched.
	 * @return A list of zip codes for a given search criteria.
	 * @exception SearchFailedException
	 */
	public ArrayList getZipCodeSearch(Search search, String countryCode) throws SearchFailedException
	{
		ArrayList zipCodes = new ArrayList();

		try
		{
			for (int i = 0; i < searchListWithMetaData.size(); i++)
			{
				Search searchDup = (Search) searchListWithMetaData.get(i);

				if (("US Postal".equalsIgnoreCase(searchDup.getName()) || "MX Postal".equalsIgnoreCase(searchDup.getName()) || "CA Postal".equalsIgnoreCase(searchDup.getName()))
						&& searchDup.getName().startsWith(countryCode))
				{
					search.setFrom(FROM_KEYWORD + searchDup.getFrom());
					search.setDatasource(searchDup.getDatasource());
					zipCodes = this.getZipCodeFromPostalTable(search);
					break;
				}
			}

		} 
		catch (Exception e)
		{
			e.printStackTrace();
			throw new SearchFailedException("Postal code fetch problem : " + e);
		}

		return zipCodes;
	}

	/**
	 * Returns a list of cities using a given search criterion and country code.
	 * 
	 * @param search
	 *            The search criterion to be used to limit selection of cities.
	 * @param countryCode
	 *            A code to specific the specific country to be searched.
	 * @return A list of cities
	 * @exception SearchFailedException
	 */
	public ArrayList getCitySearch(Search search, String countryCode) throws SearchFailedException
	{
		ArrayList cityInfo = new ArrayList();

		try
		{
			for (int i = 0; i < searchListWithMetaData.size(); i++)
			{
				Search searchDup = (Search) searchListWithMetaData.get(i);
				if (("US Postal".equalsIgnoreCase(searchDup.getName()) || "MX Postal".equalsIgnoreCase(searchDup.getName()) || "CA Postal".equalsIgnoreCase(searchDup.getName()))
						&& searchDup.getName().startsWith(countryCode))
				{
					search.setFrom(FROM_KEYWORD + searchDup.getFrom());
					search.setDatasource(searchDup.getDatasource());
					cityInfo = this.getCity(search);
					break;
				}
			}

		}
		catch (Exception e)
		{
			e.printStackTrace();
			throw new SearchFailedException("Postal code fetch problem : " + e);
		}

		return cityInfo;
	}

	/**
	 * Returns a list of states using a given search criterion and country code.
	 * 
	 * @param search
	 *            The search criterion to be used to limit selection of states.
	 * @param countryCode
	 *            A code to specific the specific country to be searched.
	 * @return A list of states.
	 * @exception SearchFailedException
	 */
	public ArrayList getStateSearch(Search search, String countryCode) throws SearchFailedException
	{
		ArrayList stateInfo = new ArrayList();

		search.getPredicate();
		try
		{
			for (int i = 0; i < searchListWithMetaData.size(); i++)
			{
				Search searchDup = (Search) searchListWithMetaData.get(i);
				if (("US Postal".equalsIgnoreCase(searchDup.getName()) || "MX Postal".equalsIgnoreCase(searchDup.getName()) || "CA Postal".equalsIgnoreCase(searchDup.getName()))
						&& searchDup.getName().startsWith(countryCode))
				{

					search.setFrom(searchDup.getFrom());
					search.setName(searchDup.getName());
					search.setDatasource(searchDup.getDatasource());
					this.getStateForSubDiv(search, searchListWithMetaData);
					stateInfo = this.getState(search);
					break;
				}
			}
		}
		catch (SearchFailedException e)
		{
			throw new SearchFailedException("Postal code fetch problem : " + e);
		}
		catch (Exception e)
		{
			e.printStackTrace();
			throw new SearchFailedException("Postal code fetch problem : " + e);
		}

		return stateInfo;
	}

	/**
	 * Returns the number of city-state-zip combinations that exist within a given search criterion and country code.
	 * 
	 * @param search
	 *            The search criterion to be used to limit selection of zip codes, cities and states .
	 * @param countryCode
	 *            A code to specific the specific country to be searched.
	 * @return The number of city-state-zip combinations that exist within a given search criterion and country code.
	 * @exception SearchFailedException
	 */
	public int getCityStateZipSearch(Search search, String countryCode) throws SearchFailedException
	{
		int results = 0;

		try
		{
			for (int i = 0; i < searchListWithMetaData.size(); i++)
			{
				Search searchDup = (Search) searchListWithMetaData.get(i);
				if (("US Postal".equalsIgnoreCase(searchDup.getName()) || "MX Postal".equalsIgnoreCase(searchDup.getName()) || "CA Postal".equalsIgnoreCase(searchDup.getName()))
						&& searchDup.getName().startsWith(countryCode))
				{
					search.setFrom(FROM_KEYWORD + searchDup.getFrom());
					search.setDatasource(searchDup.getDatasource());
					results = this.getCityStateZipFromPostalTable(search);
					break;
				}
			}

		}
		catch (Exception e)
		{
			e.printStackTrace();
			throw new SearchFailedException("Postal code fetch problem : " + e);
		}

		return results;
	}

	/**
	 * This method provides implementation to derive states from the subdivision table.
	 * 
	 * @param search
	 *            The search criterion to be used to limit selection of states.
	 * @return An array of states.
	 * @exception SearchFailedException
	 */
	public ArrayList getStateSearchFromSubDiv(Search search) throws SearchFailedException
	{
		ArrayList stateInfo = new ArrayList();

		try
		{
			for (int i = 0; i < searchListWithMetaData.size(); i++)
			{
				Search searchDup = (Search) searchListWithMetaData.get(i);
				if ("UN Subdivision".equalsIgnoreCase(searchDup.getName()))
				{
					search.setFrom(FROM_KEYWORD + searchDup.getFrom());
					search.setDatasource(searchDup.getDatasource());
					stateInfo = this.getSubDivState(search);
					if (stateInfo.size() > 0) break;
				}
			}

		}
		catch (Exception e)
		{
			e.printStackTrace();
			throw new SearchFailedException("UNSUBDIV  code fetch problem : " + e);
		}

		return stateInfo;
	}

	/**
	 * This method provides implementation to fetch the country information using a given search criterion.
	 * 
	 * @param search
	 *            The search criterion to be used to limit selection of countries.
	 * @return An array of countries.
	 * @exception SearchFailedException
	 */
	public ArrayList getUNCountrySearch(Search search) throws SearchFailedException
	{
		ArrayList countryInfo = new ArrayList();

		try
		{
			ArrayList s = searchListWithMetaData;
			for (int i = 0; i < s.size(); i++)
			{
				Search searchDup = (Search) s.get(i);
				if ("UN Country".equalsIgnoreCase(searchDup.getName()))
				{
					search.setFrom(FROM_KEYWORD + searchDup.getFrom());
					search.setDatasource(searchDup.getDatasource());
					countryInfo = this.getCountry(search);
					if (countryInfo.size() > 0) break;
				}
			}

		}
		catch (Exception e)
		{
			e.printStackTrace();
			throw new SearchFailedException("UNSUBDIV  code fetch problem : " + e);
		}

		return countryInfo;
	}

	/**
	 * A method to fetch results based on a search criterion. The search criterion is captured in an instance of the Search class, which specifies the predicate for use in a Hibernate Query.
	 * 
	 * @param search
	 *            Search criterion object.
	 * @param props
	 *            List of properties that are to be selected.
	 * @return An array of values for given property names.
	 */
	public ArrayList getSearchResults(Search search, ArrayList props)
	{
		ArrayList resultsList = new ArrayList();
		Session session = null;
		try
		{
			session = HibernateSessionFactory.currentSessionByCfg(search.getDatasource());
			Query query = session.createQuery(search.getFrom() + " A " + search.getPredicate());
			query.setFetchSize(150);
			List ls = query.list();

			for (int i = 0; i < ls.size(); i++)
			{
				Object postalObject = ls.get(i);
				Map propMap = new HashMap();

				for (int j = 0; j < props.size(); j++)
				{
					String prop = (String) props.get(j);
					Object value = null;
					value = PropertyUtils.getProperty(postalObject, prop);
					propMap.put(prop, value == null ? null : value.toString());
				}

				resultsList.add(propMap);
			}
		}
		catch (Exception e)
		{
			LOGGER.error("Resultset fetch problem : ", e);
		}
		finally
		{
			if (session != null)
			{
				HibernateSessionFactory.closeSessionByCfgFile(search.getDatasource());
			}
		}

		return resultsList;
	}

	/**
	 * A method to fetch postal information using Search criterion. The search criterion is captured in an instance of the Search class, which specifies the predicate for use in a Hibernate Query.
	 * 
	 * @param search
	 *            Search criterion object.
	 * @param props
	 *            List of properties that are to be selected.
	 * @return An array of values for given property names.
	 */
	public ArrayList getSearchResultsForJoin(Search search, ArrayList props)
	{
		ArrayList resultsList = new ArrayList();
		Session session = null;
		try
		{
			session = HibernateSessionFactory.currentSessionByCfg(search.getDatasource());
			Query query = session.createQuery(search.getFrom() + " A " + search.getPredicate());

			for (Iterator ls = query.list().iterator(); ls.hasNext();)
			{
				Object[] postalObjects = (Object[]) ls.next();
				Map propMap = new HashMap();

				for (int i = 0; i < postalObjects.length; i++)
				{
					Object postalObject = postalObjects[i];
					for (int j = 0; j < props.size(); j++)
					{
						String prop = (String) props.get(j);
						String value = null;
						try
						{
							value = BeanUtils.getProperty(postalObject, prop);
						}
						catch (Exception e)
						{
							continue;
						}
						propMap.put(prop, value);
					}
				}
				resultsList.add(propMap);
			}
		}
		catch (Exception e)
		{
			LOGGER.error("Resultset fetch problem : " + e);
		}
		finally
		{
			if (session != null)
			{

				HibernateSessionFactory.closeSessionByCfgFile(search.getDatasource());
			}
		}

		return resultsList;
	}

	/**
	 * A method to fetch and return the number of city-state-zip combinations that exist within a given search criterion. The search criterion is captured in an instance of the Search class, which specifies
	 * the predicate for use in a Hibernate Query.
	 * 
	 * @param search
	 *            Search criterion object.
	 * @return The number of city-state-zip combinations that exist within a given search criterion.
	 */
	public int getCityStateZipFromPostalTable(Search search)
	{
		int results = 0;
		Session session = null;
		try
		{
			session = HibernateSessionFactory.currentSessionByCfg(search.getDatasource());
			results = ((Number) session.createQuery("select count(*) " + search.getFrom() + " A " + search.getPredicate()).iterate().next()).intValue();
		}
		catch (Exception e)
		{
			LOGGER.error("Resultset fetch problem : " + e);
			throw new RuntimeException("Resultset fetch problem : " + e, e);
		}
		finally
		{
			if (session != null)
			{
				HibernateSessionFactory.closeSessionByCfgFile(search.getDatasource());
			}
		}

		return results;
	}

	/**
	 * A method to fetch the city information using a given search criterion.
	 * 
	 * @param search
	 *            Search criterion object.
	 * @return An array of city information.
	 */
	public ArrayList getCity(Search search)
	{
		ArrayList cityInfo = new ArrayList();
		ArrayList propList = new ArrayList();

		try
		{
			propList.add(new String("city"));
			propList.add(new String("stateAbbr"));
			cityInfo = this.getSearchResults(search, propList);
		}
		catch (Exception e)
		{
			LOGGER.error("City fetch problem : " + e);
		}

		String[] keys = new String[propList.size()];
		for (int i = 0; i < propList.size(); i++)
		{
			keys[i] = (String) propList.get(i);
		}

		return getUniqueResults(cityInfo, keys);
	}

	/**
	 * A method to fetch zip code information using a given search criterion.
	 * 
	 * @param search
	 *            Search criterion object.
	 * @return An array of zip code information.
	 */
	public ArrayList getZipCodeFromPostalTable(Search search)
	{
		ArrayList zipCodes = new ArrayList();
		ArrayList propList = new ArrayList();

		try
		{
			propList.add(new String("postalCode"));
			zipCodes = this.getSearchResults(search, propList);
		}
		catch (Exception e)
		{
			LOGGER.error("Postal code fetch problem : " + e);
		}

		String[] keys = new String[1];
		keys[0] = (String) propList.get(0);

		return getUniqueResults(zipCodes, keys);
	}

	/**
	 * A method to fetch the state information using a given search criterion.
	 * 
	 * @param search
	 *            Search criterion object.
	 * @return An array of state information.
	 */
	public ArrayList getState(Search search)
	{
		ArrayList stateInfo = new ArrayList();
		ArrayList propList = new ArrayList();
		
		try
		{
			propList.add(new String("stateAbbr"));
			if ("US Postal".equalsIgnoreCase(search.getName()))
			{
				propList.add(new String("subdivName"));
				stateInfo = this.getSearchResultsForJoin(search, propList);
			}
			else
			{
				propList.add(new String("state"));
				stateInfo = this.getSearchResults(search, propList);
			}

		}
		catch (Exception e)
		{
			LOGGER.error("Postal code fetch problem : " + e);
		}

		String[] keys = new String[1];
		keys[0] = (String) propList.get(0);

		return getUniqueResults(stateInfo, keys);
	}

	// Get state information from the UN subdivision table.
	public ArrayList getSubDivState(Search search)
	{
		String fromClause = search.getFrom();

		search.setFrom(fromClause);

		ArrayList stateInfo = new ArrayList();
		ArrayList propList = new ArrayList();
		ArrayList stateInfoList = new ArrayList();
		HashMap map;
		String val;
		UnSubdivisionPK subDivPK;

		try
		{
			propList.add(new String("subDivPK"));
			propList.add(new String("subdivName"));
			stateInfo = this.getSearchResults(search, propList);

			for (int i = 0; i < stateInfo.size(); i++)
			{
				map = (HashMap) stateInfo.get(i);
				val = (String) map.get("subDivPK");
				subDivPK = new UnSubdivisionPK(val);
				map.remove("subDivPK");
				map.put("subdivCode", subDivPK.getSubdivCode());
				stateInfoList.add(map);
			}

		}
		catch (Exception e)
		{
			e.printStackTrace();
			LOGGER.error("Postal code fetch problem : " + e);
		}

		return stateInfo;
	}

	// Rewrites the from clause and predicate of a postal search; US postal searches are joined with the UN subdivision table.
	public void getStateForSubDiv(Search search, ArrayList s) throws SearchFailedException
	{

		Search searchObj;
		String fromClause;
		String predicate;
		String country = "";

		for (int i = 0; i < s.size(); i++)
		{
			searchObj = (Search) s.get(i);

			if ("UN Subdivision".equalsIgnoreCase(searchObj.getName()))
			{
				String subDivTbl = searchObj.getFrom();
				fromClause = "";
				predicate = "";
				if ("US Postal".equalsIgnoreCase(search.getName()))
				{
					country = "US";
					fromClause = FROM_KEYWORD + search.getFrom() + " B ," + subDivTbl;
					predicate = search.getPredicate() + " AND A.subDivPK.country= " + "'" + country + "'"
							+ " AND A.subDivPK.subdivCode=B.stateAbbr";
				}
				else if ("MX Postal".equalsIgnoreCase(search.getName()))
				{
					country = "MX";
					fromClause = FROM_KEYWORD + search.getFrom();
					predicate = search.getPredicate();
				}
				else if ("CA Postal".equalsIgnoreCase(search.getName()))
				{
					country = "CA";
					fromClause = FROM_KEYWORD + search.getFrom();
					predicate = search.getPredicate();
				}

				search.setFrom(fromClause);
				search.setPredicate(predicate);
				break;
			}
		}
	}

	/**
	 * A method to fetch the country information using a given search criterion.
	 * 
	 * @param search
	 *            Search criterion object.
	 * @return An array of country information.
	 */
	public ArrayList getCountry(Search search)
	{
		ArrayList countryInfo = new ArrayList();
		ArrayList propList = new ArrayList();

		try
		{
			propList.add(new String("countryCode"));
			propList.add(new String("countryName"));
			countryInfo = this.getSearchResults(search, propList);
		}
		catch (Exception e)
		{
			LOGGER.error("Country fetch problem : " + e);
		}

		return countryInfo;
	}

	/**
	 * This method fetches and returns Zip information as per a given search criterion.
	 * 
	 * @param search
	 *            Search criterion object.
	 * @return An array of postal codes, latitude and longitude information.
	 */
	public ArrayList getZipInformation(Search search)
	{
		ArrayList zipInfo = new ArrayList();
		ArrayList propList = new ArrayList();

		try
		{
			propList.add(new String("postalCode"));
			propList.add(new String("latitude"));
			propList.add(new String("longitude"));
			zipInfo = this.getSearchResults(search, propList);
		}
		catch (Exception e)
		{
			LOGGER.error("Zip information fetch problem : " + e);
		}

		String[] keys = new String[1];
		keys[0] = (String) propList.get(0);

		return getUniqueResults(zipInfo, keys);
	}

	/**
	 * This method calculates and returns distance between set of postal codes given in sequential order. The distance calculation is performed per leg.
	 * 
	 * @param search
	 *            Search criterion object.
	 * @param zipCodes
	 *            An array of postal codes.
	 * @param countryCode
	 *            A valid country code.
	 * @return The distance between set of postal codes or legs.
	 * @exception SearchFailedException
	 */
	public double getDistanceForLeg(Search search, String[] zipCodes, String countryCode) throws SearchFailedException
	{
		ArrayList zipInfo = new ArrayList();

		try
		{
			String originZip = zipCodes[0];
			zipInfo = this.getZipList(search, originZip, countryCode);
		}
		catch (SearchFailedException e)
		{
			throw new SearchFailedException("Postal code fetch problem : " + e);
		}
		catch (Exception e)
		{
			e.printStackTrace();
			throw new SearchFailedException("Postal code fetch problem : " + e);
		}

		return RadiusHelper.getTotalDistance(zipInfo, zipCodes);
	}

	/**
	 * This method calculates and returns distance between a given origin postal code and a list of postal codes taken into consideration in sequential order.
	 * 
	 * @param search
	 *            Search criterion object.
	 * @param zipCodes
	 *            An array of postal codes.
	 * @param countryCode
	 *            A valid country code.
	 * @return The distances between a given origin postal code and a list of postal codes.
	 * @exception SearchFailedException
	 */
	public double[] getDistance(Search search, String[] zipCodes, String countryCode) throws SearchFailedException
	{
		ArrayList zipInfo = new ArrayList();

		try
		{
			String originZip = zipCodes[0];
			zipInfo = this.getZipList(search, originZip, countryCode);
		}
		catch (SearchFailedException e)
		{
			throw new SearchFailedException("Postal code fetch problem : " + e);
		}
		catch (Exception e)
		{
			e.printStackTrace();
			throw new SearchFailedException("Postal code fetch problem : " + e);
		}

		return RadiusHelper.getDistance(zipInfo, zipCodes);
	}

	/**
	 * This method calculates and returns all postal codes that are within a given distance from a given origin postal code.
	 * 
	 * @param search
	 *            Search criterion object.
	 * @param originZip
	 *            Origin postal code.
	 * @param distance
	 *            A valid distance value.
	 * @param countryCode
	 *            A valid country code.
	 * @param isAcrossCountries
	 *            A Boolean value indicating whether the call should search across all countries.
	 * @return An array of postal codes that are within a given distance from an origin postal code.
	 * @exception SearchFailedException
	 */
	public ArrayList getZipsInDistance(Search search, String originZip, double distance, String countryCode, boolean isAcrossCountries) throws SearchFailedException
	{
		LOGGER.info("Start getZipsInDistance(): Param info: originZip=" + originZip + ",distance=" + distance + ",countryCode=" + countryCode + ",isAcrossCountries=" + isAcrossCountries);
		
		ArrayList zipInfo = new ArrayList();
		String predicate = null;

		try
		{
			zipInfo = this.getZipList(search, originZip, countryCode);
			predicate = RadiusHelper.getZipsInRange(zipInfo, originZip, distance);

			// Without a range predicate there is nothing to search.
			if (predicate == null) return new ArrayList();

			search.setPredicate(predicate);
		}
		catch (SearchFailedException e)
		{
			throw new SearchFailedException("Postal code fetch problem : " + e);
		}
		catch (Exception e)
		{
			e.printStackTrace();
			throw new SearchFailedException("Postal code fetch problem : " + e);
		}

		if (isAcrossCountries == false) return this.getZipCodeFromPostalTable(search);

		ArrayList zipCodes = new ArrayList();
		Search searchDup;
		ArrayList subZipCodes;
		
		Span span = new Span(LOGGER);
		span.start();
		
		for (int i = 0; i < searchListWithMetaData.size(); i++)
		{
			searchDup = (Search) searchListWithMetaData.get(i);

			if ("US Postal".equalsIgnoreCase(searchDup.getName()) || "MX Postal".equalsIgnoreCase(searchDup.getName()) || "CA Postal".equalsIgnoreCase(searchDup.getName()))
			{
				search.setFrom(FROM_KEYWORD + searchDup.getFrom());
				search.setDatasource(searchDup.getDatasource());
				subZipCodes = this.getZipCodeFromPostalTable(search);
				if (subZipCodes != null && subZipCodes.size() > 0) addCountryToList(zipCodes, subZipCodes, searchDup.getName().substring(0, 2));
			}
		}
		
		span.finish();
		span.log(LOGGER, Level.INFO, "Span statement for getZipsInDistance() execution info");

		return zipCodes;
	}

	/**
	 * This methods fetches and returns the list of postal code information needed to perform distance calculation.
	 * 
	 * @param search
	 *            Search criterion object.
	 * @param originZip
	 *            Origin postal code.
	 * @param countryCode
	 *            A valid country code.
	 * @return An array containing a list of postal codes, latitude and longitude information.
	 * @exception SearchFailedException
	 */
	private ArrayList getZipList(Search search, String originZip, String countryCode) throws SearchFailedException
	{
		ArrayList zipInfo = new ArrayList();

		try
		{
			for (int i = 0; i < searchListWithMetaData.size(); i++)
			{
				Search searchDup = (Search) searchListWithMetaData.get(i);
				if (("US Postal".equalsIgnoreCase(searchDup.getName()) || "MX Postal".equalsIgnoreCase(searchDup.getName()) || "CA Postal".equalsIgnoreCase(searchDup.getName()))
						&& searchDup.getName().startsWith(countryCode))
				{
					search.setFrom(FROM_KEYWORD + searchDup.getFrom());
					search.setDatasource(searchDup.getDatasource());
					zipInfo = this.getZipInformation(search);

					if (zipInfo.size() > 0)
					{
						if (RadiusHelper.containsZip(zipInfo, originZip))
						{
							break;
						}
						else
						{
							zipInfo = new ArrayList();
						}
					}
				}
			}

		}
		catch (Exception e)
		{
			e.printStackTrace();
			throw new SearchFailedException("Postal code fetch problem : " + e);
		}

		return zipInfo;
	}

	/**
	 * This method will be used by all methods to make the result list unique for given set of keys.
	 * 
	 * @param originalList
	 *            The hibernate result list
	 * @param keys
	 *            An array providing the property names (keys) which playing a role in making the result set unique.
	 * @return A list of rows that are unique for the given keys.
	 */
	private ArrayList getUniqueResults(ArrayList originalList, String[] keys)
	{
		LOGGER.info("Original list size before performing getUniqueResults()=" + originalList.size());
		
		Map finalMap = new LinkedHashMap();
		StringBuffer concatValues;
		
		Span span = new Span();
		span.start();
		
		for (Iterator iter = originalList.iterator(); iter.hasNext();)
		{
			HashMap row = (HashMap) iter.next();
			concatValues = new StringBuffer("");
			for (int i = 0; i < keys.length; i++)
			{
				concatValues.append(String.valueOf(row.get(keys[i])));
			}
			finalMap.put(concatValues.toString(), row);
		}
		
		LOGGER.info("Original list size after performing getUniqueResults()=" + finalMap.size());
		
		span.finish();
		span.log(LOGGER, Level.INFO, "Span statement for getUniqueResults() execution info");

		ArrayList uniqueList = new ArrayList(finalMap.values());

		return uniqueList;
	}

	private void addCountryToList(ArrayList resultList, ArrayList subList, String countryCode)
	{
		HashMap map;
		for (int i = 0; i < subList.size(); i++)
		{
			map = (HashMap) subList.get(i);
			map.put("countryCode", countryCode);
			resultList.add(map);
		}

	}

	/**
	 * This method provides functionality to get the splc for a given port using PORT_CD.
	 * 
	 * @param portCd
	 *            PORT_CD.
	 * @return SPLC code for given port code.
	 * @exception LocationFailedException
	 */
	public double getSplcForPortCd(String portCd) throws LocationFailedException
	{
		double splc = 0;
		Connection conn = null;
		CasLocationDao loCasLocationDao = null;

		try
		{
			conn = DBConnection.getLocalConnection(false, m_dataSrc);
			loCasLocationDao = new CasLocationDao(conn);
			splc = loCasLocationDao.getSplcForPortCd(m_dataSrc, portCd);

		}
		catch (Exception e)
		{
			LOGGER.error("Could not find SPLC for a Port " + portCd, e);
			throw new LocationFailedException("Could not find SPLC for a Port " + portCd, e);
		}
		finally
		{
			try
			{
				DBConnection.closeConnection(conn);
			}
			catch (Exception dbe)
			{
			}
		}
		return splc;
	}

	/**
	 * This method provides functionality to get substituted MEX state.
	 * 
	 * @param stateCode
	 *            MEX state code.
	 * @return Substituted MEX state code.
	 * @exception LocationFailedException
	 */
	public static String getSubstitutedMXStateCode(String stateCode) throws LocationFailedException
	{
		String substitutedCode = null;
		Connection conn = null;
		CasLocationDao loCasLocationDao = null;
		try
		{
			stateCode = stateCode.toUpperCase();
			conn = DBConnection.getLocalConnection(false, m_dataSrc);
			loCasLocationDao = new CasLocationDao(conn);
			substitutedCode = loCasLocationDao.getSubMXStateCode(stateCode);

		}
		catch (Exception e)
		{
			LOGGER.error("Could not find substituted Mexico state code for " + stateCode, e);
			throw new LocationFailedException("Could not find substituted Mexico state code for " + stateCode, e);
		}
		finally
		{
			try
			{
				DBConnection.closeConnection(conn);
			}
			catch (Exception dbe)
			{
			}
		}
		return substitutedCode;
	}

	/**
	 * Returns the possible Canadian cities to be searched for a given city.
	 * 
	 * @param cityCode
	 *            city name used on booking.
	 * @return array of all cities to be searched for the given city.
	 */
	public ArrayList getPossibleCitySearchForCanada(String cityCode)
	{
		return getPossibleCitySearchForCanada(cityCode, false);
	}

	/**
	 * Returns the possible Canadian cities to be searched for a given city.
	 * 
	 * @param cityCode
	 *            City name used on booking.
	 * @param isAll
	 *            Whether all possible cities are to be returned.
	 * @return Array of possible cities; empty if the lookup fails.
	 */
	public ArrayList getPossibleCitySearchForCanada(String cityCode, boolean isAll)
	{
		ArrayList results = new ArrayList();
		Connection conn = null;
		CasLocationDao loCasLocationDao = null;
		try
		{
			conn = DBConnection.getLocalConnection(false, m_dataSrc);
			loCasLocationDao = new CasLocationDao(conn);
			results = loCasLocationDao.getPossibleCityForCanada(cityCode, isAll);
		}
		catch (Exception e)
		{
			LOGGER.error("Could not find SPLC for a Port " + cityCode);
		}
		finally
		{
			try
			{
				DBConnection.closeConnection(conn);
			}
			catch (Exception dbe)
			{
			}
		}

		return results;
	}

	public ArrayList getPossibleCitySearchForCanada(Search search, String countryCode) throws SearchFailedException
	{
		ArrayList cityInfo = new ArrayList();

		try
		{
			for (int i = 0; i < searchListWithMetaData.size(); i++)
			{
				Search searchDup = (Search) searchListWithMetaData.get(i);
				if ("CA Postal".equalsIgnoreCase(searchDup.getName()) && searchDup.getName().startsWith(countryCode))
				{
					search.setFrom(FROM_KEYWORD + searchDup.getFrom());
					search.setDatasource(searchDup.getDatasource());
					Session session = null;
					session = HibernateSessionFactory.currentSessionByCfg(search.getDatasource());
					try
					{
						Query query = session.createQuery("SELECT distinct A.city, A.stateAbbr " + search.getFrom() + " A " + search.getPredicate());

						Iterator iter = query.iterate();
						while (iter.hasNext())
						{
							Object[] row = (Object[]) iter.next();
							String cityCd = (String) row[0];
							String stateAbbr = (String) row[1];
							HashMap map = new HashMap();
							map.put("city", cityCd);
							map.put("stateAbbr", stateAbbr);
							cityInfo.add(map);
						}
					}
					finally
					{
						HibernateSessionFactory.closeSessionByCfgFile(search.getDatasource());
					}
					break;
				}
			}

		}
		catch (Exception e)
		{
			e.printStackTrace();
			throw new SearchFailedException("Postal code fetch problem : " + e);
		}

		return cityInfo;
	}
}
