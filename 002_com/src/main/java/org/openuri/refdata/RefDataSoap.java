package org.openuri.refdata;

import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * The port of the reference-data web service.
 */
public interface RefDataSoap extends Remote {

	/**
	 * @return the rows of the reference-data class, as RefDataRecord elements
	 */
	Object[] getRefData(String className) throws RemoteException;
}
