/*
 * Sample report post-processor: for each result row it copies SEARCH_TYPE into SEARCH_TYPE_DETAIL,
 * spelling out S, H and V as SQL, Hibernate and View and leaving any other value, null included,
 * as it is.
 */
package com.jalretra.cas.report.Test;

import com.jalretra.cas.report.util.ReportCustomInterface;

import java.util.HashMap;
import java.util.List;

public class ReportCustomCodeExample implements ReportCustomInterface { 

	private HashMap map; 
	@Override
	public void extendResult(List<HashMap> result){ 
		for( HashMap <String,String> map: result) {
			String value = map.get("SEARCH_TYPE");
			if("S".equals(value)){
				value = "SQL";
			}else if("H".equals(value)){
				value = "Hibernate";
			}else if("V".equals(value)){
				value = "View";
			}
			map.put("SEARCH_TYPE_DETAIL",value);
		}
	}

	public void setParameterMap(HashMap map) { 
		this.map = map; 
	} 
}
