// Stand-in for ftp4j (not served): follows one upload or download.
package it.sauronsoftware.ftp4j;

public interface FTPDataTransferListener {

    /** The data connection is open and bytes are about to flow. */
    void started();

    /** length more bytes went through. */
    void transferred(int length);

    void completed();

    void aborted();

    void failed();
}
