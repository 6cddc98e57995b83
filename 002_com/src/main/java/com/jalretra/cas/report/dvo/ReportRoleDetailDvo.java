package com.jalretra.cas.report.dvo;

import java.io.Serializable;

/**
 * This class is used to store Roles assigned to saved reports,
 * if any report can NOT be Executed in Online and Ondemand mode..
 * if execution of report is prohibeted to any role (through listed roles).
 */
public class ReportRoleDetailDvo implements Serializable {

    public static final long serialVersionUID = 1L;

    /**
     * Role name that ReportDvo.setReportRolesDetails copies into the report's role-name list.
     */
    private String roleName;
    private boolean denyOnlineOndemandExecution;
    private boolean denyBatchExecution;

    /**
     * Values are fixed at construction; no setters exist. The two deny flags are independent, so a
     * role can be barred from one mode and still allowed in the other.
     */
    public ReportRoleDetailDvo(String roleName, boolean denyOnlineOndemandExecution, boolean denyBatchExecution) {
        this.roleName = roleName;
        this.denyOnlineOndemandExecution = denyOnlineOndemandExecution;
        this.denyBatchExecution = denyBatchExecution;
    }

    /**
     * @return the roleName
     */
    public String getRoleName() {
        return roleName;
    }
    
    /**
     * @return the denyOnlineOndemandExecution
     */
    public boolean isDenyOnlineOndemandExecution() {
        return denyOnlineOndemandExecution;
    }
    
    /**
     * @return the denyBatchExecution
     */
    public boolean isDenyBatchExecution() {
        return denyBatchExecution;
    }

}
