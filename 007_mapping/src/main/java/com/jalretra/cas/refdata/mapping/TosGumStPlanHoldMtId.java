/*
 * Composite key pairing a TosGumStPlanCntrMt reference with a String code. equals and hashCode
 * compare both parts with null handling, so the key can serve as a map or set entry. Two keys are
 * equal only when both parts match.
 */
package com.jalretra.cas.refdata.mapping;

import java.io.Serializable;

/**
 * TosGumStPlanHoldMtId
 */
public class TosGumStPlanHoldMtId implements Serializable {

    private TosGumStPlanCntrMt tosGumStPlanCntrMt;
    private String code;

    public TosGumStPlanHoldMtId() {
    }

    public TosGumStPlanHoldMtId(TosGumStPlanCntrMt tosGumStPlanCntrMt,
                                String code) {
        this.tosGumStPlanCntrMt = tosGumStPlanCntrMt;
        this.code = code;
    }

    public TosGumStPlanCntrMt getTosGumStPlanCntrMt() {
        return this.tosGumStPlanCntrMt;
    }

    public void setTosGumStPlanCntrMt(TosGumStPlanCntrMt tosGumStPlanCntrMt) {
        this.tosGumStPlanCntrMt = tosGumStPlanCntrMt;
    }

    public String getCode() {
        return this.code;
    }

    public void setCode(String code) {
        this.code = code;
    }


    /**
     * Each part counts as equal when both sides are the same reference, including both null, or
     * when both are non-null and equals agrees. Because the type check uses instanceof, an
     * instance of a subclass can compare equal to a plain key.
     */
    public boolean equals(Object other) {
        if ((this == other))
         return true;
        if ((other == null))
         return false;
        if (!(other instanceof TosGumStPlanHoldMtId))
         return false;
        TosGumStPlanHoldMtId castOther =
            (TosGumStPlanHoldMtId)other;

        return ((this.getTosGumStPlanCntrMt() == castOther.getTosGumStPlanCntrMt()) ||
                (this.getTosGumStPlanCntrMt() != null &&
                 castOther.getTosGumStPlanCntrMt() != null &&
                 this.getTosGumStPlanCntrMt().equals(castOther.getTosGumStPlanCntrMt()))) &&
               ((this.getCode() == castOther.getCode()) ||
                (this.getCode() != null && castOther.getCode() != null &&
                 this.getCode().equals(castOther.getCode())));
    }

    /**
     * Consistent with equals because it mixes exactly the same two parts, with null counted as 0.
     * With both parts null the result is 37*17+0 = 629, then 37*629+0 = 23273.
     */
    public int hashCode() {
        int result = 17;

        result =
                37 * result + (getTosGumStPlanCntrMt() == null ? 0 : this.getTosGumStPlanCntrMt().hashCode());
        result =
                37 * result + (getCode() == null ? 0 : this.getCode().hashCode());
        return result;
    }
}
