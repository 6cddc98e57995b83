package com.jalretra.cas.search;

/**
 * Factory for View Descriptors associated with specific data sources.
 */
public class ViewDescriptorFactory {
	/**
	 * Each call returns a new descriptor; nothing is cached per data source.
	 */
	public static ViewDescriptor getDescriptor(String dataSource) {
		return new ViewDescriptor(dataSource);
	}
	
	public static SearchQueryManager getSearchManager(String dataSource) {
		return new SearchQueryManager(dataSource);
	}

	
}
