package com.jalretra.cas.report.util;

import java.util.HashMap;
import java.util.List;

/**
 * Interface for extending a report result set.
 * A class might implement this interface for extending the result set.
 * 
 */
public interface ReportCustomInterface 
{
	/**
	 * This method receives the result set as a list and extends the result set.
	 * 
	 * @param resultList: result set.
	 */
	public void extendResult(List<HashMap> resultList );
}
