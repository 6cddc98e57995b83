/*
 * Carries one report parameter as four plain values. Each getter returns what its setter stored,
 * and the class is serializable so it can be passed along whole.
 */
package com.jalretra.cas.report.dvo;

import java.io.Serializable;

/**
 * One design parameter of a report (a row of CAS_REPORT_PARAMETERS_MT): its name, initial value
 * and Java type name.
 */
public class XMLParameterDvo implements Serializable {

    public static final long serialVersionUID = 1L;

    /**
     * An int, so it reads 0 until set rather than null.
     */
    private int parameterId;
    private String parameterName;
    /**
     * Kept as text whatever type parameterType names; turning it into that type is left to whoever
     * reads this object.
     */
    private String parameterValue;
    private String parameterType;

    public int getParameterId() {
        return parameterId;
    }

    public void setParameterId(int parameterId) {
        this.parameterId = parameterId;
    }

    public String getParameterName() {
        return parameterName;
    }

    public void setParameterName(String parameterName) {
        this.parameterName = parameterName;
    }

    public String getParameterValue() {
        return parameterValue;
    }

    public void setParameterValue(String parameterValue) {
        this.parameterValue = parameterValue;
    }

    public String getParameterType() {
        return parameterType;
    }

    public void setParameterType(String parameterType) {
        this.parameterType = parameterType;
    }
}
