/*
 * Two associate modes, each holding the string code that getValue returns.
 */
package com.dalvinix.core.model;

/***
 * 附近关联类型
 * 
 */
public enum AssociateType {
    ON("1"), OFF("0");

    private String value;

    /**
     * Stores the code given in the constant list above.
     */
    private AssociateType(String value) {
        this.value = value;
    }

    public final String getValue() {
        return value;
    }
}
