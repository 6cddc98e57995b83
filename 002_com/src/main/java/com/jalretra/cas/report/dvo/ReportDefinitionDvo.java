/*
 * Carries one stored report design and its two timestamps between layers. It holds no logic, so
 * each getter returns what its setter stored, or null until set.
 */
package com.jalretra.cas.report.dvo;

import java.util.Date;

/**
 * One stored report design (a row of CAS_REPORT_DEFINITION_MT) as the upload list shows it.
 */
public class ReportDefinitionDvo {

    private String reportDefinition;
    /**
     * The two timestamps are only stored; nothing here sets them or checks that lastUpdatedDate is
     * not before creationDate.
     */
    private Date creationDate;
    private Date lastUpdatedDate;

    public String getReportDefinition() {
        return reportDefinition;
    }

    public void setReportDefinition(String reportDefinition) {
        this.reportDefinition = reportDefinition;
    }

    public Date getCreationDate() {
        return creationDate;
    }

    public void setCreationDate(Date creationDate) {
        this.creationDate = creationDate;
    }

    public Date getLastUpdatedDate() {
        return lastUpdatedDate;
    }

    public void setLastUpdatedDate(Date lastUpdatedDate) {
        this.lastUpdatedDate = lastUpdatedDate;
    }
}
