/*
 * Serializable holder of three account bindings (sina, tencent, cellphone), each a string that
 * defaults to "0" and changes only through its setter.
 */
package com.dalvinix.core.model.common;

import java.io.Serializable;

public class Thirdparty implements Serializable {

    private static final long serialVersionUID = 1L;
    private String sina = "0";
    private String tencent = "0";
    private String cellphone = "0";

    public String getCellphone() {
        return cellphone;
    }

    public String getSina() {
        return sina;
    }

    public String getTencent() {
        return tencent;
    }

    public void setCellphone(String cellphone) {
        this.cellphone = cellphone;
    }

    public void setSina(String sina) {
        this.sina = sina;
    }

    public void setTencent(String tencent) {
        this.tencent = tencent;
    }
}
