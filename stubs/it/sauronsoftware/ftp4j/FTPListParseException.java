// Stand-in for ftp4j (not served): a listing no parser understands.
package it.sauronsoftware.ftp4j;

public class FTPListParseException extends Exception {

    public FTPListParseException() {
    }

    public FTPListParseException(String message) {
        super(message);
    }
}
