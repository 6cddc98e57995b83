/*
 * Holds a state type record (a code, its description and its audit trail entry) as a serializable
 * bean whose clone copies these three fields into a new instance.
 */
package com.jalretra.cas.user.profile.model;

import java.io.Serializable;

public class JalretraCoreStateType implements Serializable, Cloneable {
    private static final long serialVersionUID = 1L;

    // <element name="typeCode" type="string" minOccurs="1" maxOccurs="1" />
    private String typeCode;

    // <element name="description" type="string" minOccurs="1" maxOccurs="1" />
    private String description;

    // <element ref="coreProfile:auditTrailRecord" minOccurs="1" maxOccurs="1" />
    private JalretraCoreAuditTrail audit;

    public JalretraCoreStateType() {
    }

    /**
     * Each argument goes through its setter, and the setters only assign, so the order of the
     * three calls has no effect.
     */
    public JalretraCoreStateType(String typeCode, String description,
        JalretraCoreAuditTrail audit) {
        this.setAudit(audit);
        this.setDescription(description);
        this.setTypeCode(typeCode);
    }

    public JalretraCoreAuditTrail getAudit() {
        return audit;
    }

    public void setAudit(JalretraCoreAuditTrail audit) {
        this.audit = audit;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getTypeCode() {
        return typeCode;
    }

    public void setTypeCode(String typeCode) {
        this.typeCode = typeCode;
    }

    /**
     * Builds the copy with the no-arg constructor rather than super.clone, so it never actually
     * throws the declared exception; the clone refers to the same audit object as the original
     * rather than a copy of it.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
    	JalretraCoreStateType clone = new JalretraCoreStateType();
    	clone.setTypeCode(this.getTypeCode());
    	clone.setDescription(this.getDescription());
    	clone.setAudit(this.getAudit());
    	return clone;
    }


}
