package org.openuri.search;

import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * The port of the search web service.
 */
public interface SearchSoap extends Remote {

	SearchObj getSearchFileds(int searchID) throws RemoteException;

	/**
	 * @return the rows found, each an Object[] of ReqParameter (column label, value)
	 */
	Object[] getResults(SearchObj searchObj, int queryId, ReqParameter[] params) throws RemoteException;
}
