/*
 * Holds the kind of an address as a type code and a description, plus its audit record.
 * JalretraCoreUserProfile.toXML reads typeCode and description to write an addressType element,
 * and writes an empty element when both are null.
 */
package com.jalretra.cas.user.profile.model;

import java.io.Serializable;

public class JalretraCoreAddressType implements Serializable {
    private static final long serialVersionUID = 1L;

    // <element name="typeCode" type="string" minOccurs="1" maxOccurs="1" />
    private String typeCode;

    // <element name="description" type="string" minOccurs="1" maxOccurs="1" />
    private String description;

    // <element ref="coreProfile:auditTrailRecord" minOccurs="1" maxOccurs="1" />
    private JalretraCoreAuditTrail audit;

    /**
     * Leaves all three fields null until their setters run.
     */
    public JalretraCoreAddressType() {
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
}
