/*
 * Pairs a TosStowPlanCntrMt reference with a code string and compares instances by both parts. Two
 * ids built from the same parts are equal and have the same hash code.
 */
package com.jalretra.cas.refdata.mapping;

import java.io.Serializable;

public class TosStowPlanHoldMtId implements Serializable {

    private TosStowPlanCntrMt tosStowPlanCntrMt;

    private String code;

    public TosStowPlanHoldMtId() {
    }

    public TosStowPlanHoldMtId(TosStowPlanCntrMt tosStowPlanCntrMt, String code) {
        this.tosStowPlanCntrMt = tosStowPlanCntrMt;
        this.code = code;
    }

    public TosStowPlanCntrMt getTosStowPlanCntrMt() {
        return this.tosStowPlanCntrMt;
    }

    public void setTosStowPlanCntrMt(TosStowPlanCntrMt tosStowPlanCntrMt) {
        this.tosStowPlanCntrMt = tosStowPlanCntrMt;
    }

    public String getCode() {
        return this.code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    /**
     * Both parts must match. A part matches when both sides are null or both are equal; a null on
     * one side only gives false.
     */
    public boolean equals(Object other) {
        if ((this == other))
            return true;
        if ((other == null))
            return false;
        if (!(other instanceof TosStowPlanHoldMtId))
            return false;
        TosStowPlanHoldMtId castOther = (TosStowPlanHoldMtId) other;

        return ((this.getTosStowPlanCntrMt() == castOther
                .getTosStowPlanCntrMt()) || (this.getTosStowPlanCntrMt() != null
                && castOther.getTosStowPlanCntrMt() != null && this
                .getTosStowPlanCntrMt().equals(
                        castOther.getTosStowPlanCntrMt())))
                && ((this.getCode() == castOther.getCode()) || (this.getCode() != null
                        && castOther.getCode() != null && this.getCode()
                        .equals(castOther.getCode())));
    }

    /**
     * Uses the same 17 and 37 scheme as the hazard id. With both parts null the hash is 17*37*37 =
     * 23273; with only code set it is 23273 + code.hashCode().
     */
    public int hashCode() {
        int result = 17;

        result = 37
                * result
                + (getTosStowPlanCntrMt() == null ? 0 : this
                        .getTosStowPlanCntrMt().hashCode());
        result = 37 * result
                + (getCode() == null ? 0 : this.getCode().hashCode());
        return result;
    }

}
