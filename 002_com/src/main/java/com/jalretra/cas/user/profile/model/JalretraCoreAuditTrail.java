package com.jalretra.cas.user.profile.model;

import java.io.Serializable;
import java.util.Date;

/**
 * The audit columns every user profile record carries: the active flag (IS_ACTIVE), who created
 * and last updated it, and when.
 */
public class JalretraCoreAuditTrail implements Serializable {
    private static final long serialVersionUID = 1L;

    // <element name="active" type="boolean" minOccurs="1" maxOccurs="1" />
    private boolean active;

    // <element name="createUser" type="string" minOccurs="1" maxOccurs="1" />
    private String createUser;

    // <element name="createTime" type="dateTime" minOccurs="1" maxOccurs="1" />
    private Date createTime;

    // <element name="updateUser" type="string" minOccurs="1" maxOccurs="1" />
    private String updateUser;

    // <element name="updateTime" type="dateTime" minOccurs="1" maxOccurs="1" />
    private Date updateTime;

    public JalretraCoreAuditTrail() {
    }

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public String getCreateUser() {
        return createUser;
    }

    public void setCreateUser(String createUser) {
        this.createUser = createUser;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public String getUpdateUser() {
        return updateUser;
    }

    public void setUpdateUser(String updateUser) {
        this.updateUser = updateUser;
    }

    public Date getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(Date updateTime) {
        this.updateTime = updateTime;
    }
}
