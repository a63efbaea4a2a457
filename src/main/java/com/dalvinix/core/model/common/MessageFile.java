/*
 * Model pairing a file name with a thumbnail file name, both empty strings by default, plus the
 * inherited fullInfo flag.
 */
package com.dalvinix.core.model.common;

public class MessageFile extends CacheModel {
    /**
     * These fields are package-private, so other classes in this package can reach them directly
     * as well as through the accessors.
     */
    String filename = "";
    String thumbfile = "";

    public String getFilename() {
        return filename;
    }

    public String getThumbfile() {
        return thumbfile;
    }

    public void setFilename(String filename) {
        this.filename = filename;
    }

    public void setThumbfile(String thumbfile) {
        this.thumbfile = thumbfile;
    }

}
