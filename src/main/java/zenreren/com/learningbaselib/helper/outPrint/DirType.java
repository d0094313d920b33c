/*
 * Names of subdirectories kept under the FileManager root; FileShareManager stores downloaded
 * print files under DIR_DOWNLOAD.
 */
package zenreren.com.learningbaselib.helper.outPrint;

public class DirType {
    public final static String DIR_DOWNLOAD = "download";
    public final static String DIR_CACHE = "cache";
    public final static String DIR_PICTURE = "picture";
    public final static String DIR_HTML = "html";
    public final static String DIR_FILE = "file";
    public final static String DIR_DB = "db";
    public final static String DIR_CONFIG = "config";
    public final static String DIR_TMP = "tmp";
    public final static String DIR_CRASH = "crash";
    public final static String DIR_CAMERA = "camera";
}
