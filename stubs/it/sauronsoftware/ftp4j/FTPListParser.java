// Stand-in for ftp4j (not served): turns the lines of a LIST reply into entries; a parser that
// does not understand the lines throws, and the client tries the next one.
package it.sauronsoftware.ftp4j;

public interface FTPListParser {

    FTPFile[] parse(String[] lines) throws FTPListParseException;
}
