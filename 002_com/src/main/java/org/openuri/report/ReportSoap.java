package org.openuri.report;

import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * The port of the report web service.
 */
public interface ReportSoap extends Remote {

	String getReportName(int designId) throws RemoteException;
}
