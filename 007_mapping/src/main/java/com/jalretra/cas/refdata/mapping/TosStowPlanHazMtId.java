/*
 * Holds a TosStowPlanCntrMt reference, a UN number and a hazard class, and treats instances with
 * the same three values as equal. Both equals and hashCode walk the same three fields in the same
 * order, so equal instances always share a hash code. The no-argument constructor and setters let
 * it be filled one field at a time.
 */
package com.jalretra.cas.refdata.mapping;

import java.io.Serializable;
import java.math.BigDecimal;

public class TosStowPlanHazMtId implements Serializable {

    /**
     * Compared with its own equals inside equals below, so whatever equality TosStowPlanCntrMt
     * defines decides whether two ids match on this part.
     */
    private TosStowPlanCntrMt tosStowPlanCntrMt;

    private BigDecimal unNumber;

    private String hazClass;

    public TosStowPlanHazMtId() {
    }

    public TosStowPlanHazMtId(TosStowPlanCntrMt tosStowPlanCntrMt,
            BigDecimal unNumber, String hazClass) {
        this.tosStowPlanCntrMt = tosStowPlanCntrMt;
        this.unNumber = unNumber;
        this.hazClass = hazClass;
    }

    public TosStowPlanCntrMt getTosStowPlanCntrMt() {
        return this.tosStowPlanCntrMt;
    }

    public void setTosStowPlanCntrMt(TosStowPlanCntrMt tosStowPlanCntrMt) {
        this.tosStowPlanCntrMt = tosStowPlanCntrMt;
    }

    public BigDecimal getUnNumber() {
        return this.unNumber;
    }

    public void setUnNumber(BigDecimal unNumber) {
        this.unNumber = unNumber;
    }

    public String getHazClass() {
        return this.hazClass;
    }

    public void setHazClass(String hazClass) {
        this.hazClass = hazClass;
    }

    /**
     * Each of the three parts matches when both sides are null, or when both are non-null and
     * equal. A null on only one side never matches. BigDecimal.equals also compares scale, so UN
     * numbers 1203 and 1203.0 give different ids.
     */
    public boolean equals(Object other) {
        if ((this == other))
            return true;
        if ((other == null))
            return false;
        if (!(other instanceof TosStowPlanHazMtId))
            return false;
        TosStowPlanHazMtId castOther = (TosStowPlanHazMtId) other;

        return ((this.getTosStowPlanCntrMt() == castOther
                .getTosStowPlanCntrMt()) || (this.getTosStowPlanCntrMt() != null
                && castOther.getTosStowPlanCntrMt() != null && this
                .getTosStowPlanCntrMt().equals(
                        castOther.getTosStowPlanCntrMt())))
                && ((this.getUnNumber() == castOther.getUnNumber()) || (this
                        .getUnNumber() != null
                        && castOther.getUnNumber() != null && this
                        .getUnNumber().equals(castOther.getUnNumber())))
                && ((this.getHazClass() == castOther.getHazClass()) || (this
                        .getHazClass() != null
                        && castOther.getHazClass() != null && this
                        .getHazClass().equals(castOther.getHazClass())));
    }

    /**
     * Starts at 17 and folds in each part as 37 * result + part hash, with a null part adding 0.
     * With all three parts null the result is 17*37*37*37 = 861101. The int arithmetic wraps
     * silently on overflow, which does no harm to a hash.
     */
    public int hashCode() {
        int result = 17;

        result = 37
                * result
                + (getTosStowPlanCntrMt() == null ? 0 : this
                        .getTosStowPlanCntrMt().hashCode());
        result = 37 * result
                + (getUnNumber() == null ? 0 : this.getUnNumber().hashCode());
        result = 37 * result
                + (getHazClass() == null ? 0 : this.getHazClass().hashCode());
        return result;
    }

}
