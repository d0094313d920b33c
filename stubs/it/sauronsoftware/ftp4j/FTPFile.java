// Stand-in for ftp4j (not served): one entry of a remote directory listing.
package it.sauronsoftware.ftp4j;

import java.util.Date;

public class FTPFile {
    public static final int TYPE_FILE = 0;
    public static final int TYPE_DIRECTORY = 1;
    public static final int TYPE_LINK = 2;

    private String name;
    private String link;
    private Date modifiedDate;
    private long size = -1;
    private int type;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /** The target of a link entry. */
    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public Date getModifiedDate() {
        return modifiedDate;
    }

    public void setModifiedDate(Date modifiedDate) {
        this.modifiedDate = modifiedDate;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    /** TYPE_FILE, TYPE_DIRECTORY or TYPE_LINK. */
    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public String toString() {
        return "FTPFile [name=" + name + ", type=" + type + ", size=" + size + ", modifiedDate=" + modifiedDate + "]";
    }
}
