package com.jalretra.cas.search;

import java.util.ArrayList;

/*
 * Query interface used to provide queries to search.
 */
public interface QueryManager {
	public void setUser(String user);
  
  /**
   * Failures surface as the checked SearchFailedException, apart from an empty result.
   */
  public ArrayList getResults() throws SearchFailedException;
}
