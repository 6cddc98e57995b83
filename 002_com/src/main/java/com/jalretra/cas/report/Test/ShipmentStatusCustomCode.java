package com.jalretra.cas.report.Test;

import com.jalretra.cas.report.util.ReportCustomInterface;

import java.util.HashMap;
import java.util.List;

/**
 * Post-processor of the sample report "Shipment status" (CAS_REPORT_MT.POST_PROCESSOR_CLASS_NAME):
 * adds STATUS_DETAIL, the name of each shipment's STATUS.
 */
public class ShipmentStatusCustomCode implements ReportCustomInterface {

	@Override
	public void extendResult(List<HashMap> result) {
		for (HashMap<String, Object> row : result) {
			Object status = row.get("STATUS");
			row.put("STATUS_DETAIL", "A".equals(status) ? "Active" : "C".equals(status) ? "Closed" : status);
		}
	}
}
