// Stand-in for ftp4j (not served): an FTP client (passive mode) with ftp4j's calls, doing the
// protocol work through Apache commons-net. Listings are parsed by the first of the Unix and DOS
// parsers, then the added parsers, that understands every line.
package it.sauronsoftware.ftp4j;

import org.apache.commons.net.ftp.FTPCmd;
import org.apache.commons.net.ftp.FTPFileEntryParser;
import org.apache.commons.net.ftp.FTPReply;
import org.apache.commons.net.ftp.parser.NTFTPEntryParser;
import org.apache.commons.net.ftp.parser.UnixFTPEntryParser;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * Unlike ftp4j's client, this one has no passive-mode switch, no abortCurrentDataTransfer and no
 * FTPS security settings, and it enters passive mode on every successful login.
 */
public class FTPClient {
    /** Binary for most files, text for a few known text extensions. */
    public static final int TYPE_AUTO = 0;
    public static final int TYPE_TEXTUAL = 1;
    public static final int TYPE_BINARY = 2;

    private static final int BUFFER_SIZE = 64 * 1024;
    /**
     * This is a short fixed list. ftp4j's default recognizer knows many more text extensions and
     * can be replaced, which this stub does not allow.
     */
    private static final String[] TEXTUAL_EXTENSIONS = {
            "txt", "htm", "html", "xml", "css", "js", "json", "csv", "ini", "properties", "java", "sh", "bat", "md"};

    private final Client mClient = new Client();
    private final List<FTPListParser> mListParsers = new ArrayList<>();
    private String mCharset;
    private int mType = TYPE_AUTO;
    private boolean mAuthenticated;
    // The stream of the transfer under way; disconnect closes it so the transfer ends at once.
    private volatile java.io.Closeable mDataStream;

    public FTPClient() {
        mClient.setConnectTimeout(10000);
    }

    /** The charset of the server's commands and replies (file names). Set it before connecting. */
    public void setCharset(String charset) {
        mCharset = charset;
        if (charset != null) {
            mClient.setControlEncoding(charset);
        }
    }

    public String getCharset() {
        return mCharset;
    }

    /** TYPE_AUTO, TYPE_TEXTUAL or TYPE_BINARY. */
    public void setType(int type) {
        if (type != TYPE_AUTO && type != TYPE_TEXTUAL && type != TYPE_BINARY) {
            throw new IllegalArgumentException("Invalid type");
        }
        mType = type;
    }

    public int getType() {
        return mType;
    }

    /** Tried after the built-in parsers, in the order added. */
    public void addListParser(FTPListParser listParser) {
        mListParsers.add(listParser);
    }

    public boolean isConnected() {
        return mClient.isConnected();
    }

    public boolean isAuthenticated() {
        return mAuthenticated;
    }

    /** Returns the server's welcome message. */
    public String[] connect(String host, int port) throws IOException, FTPException {
        if (mClient.isConnected()) {
            throw new IllegalStateException("Client already connected to " + host + " on port " + port);
        }
        mAuthenticated = false;
        mClient.connect(host, port);
        int code = mClient.getReplyCode();
        if (!FTPReply.isPositiveCompletion(code)) {
            String reply = mClient.getReplyString();
            mClient.disconnect();
            throw new FTPException(code, reply);
        }
        return mClient.getReplyStrings();
    }

    public void login(String username, String password) throws IOException, FTPException {
        checkConnected();
        if (!mClient.login(username, password)) {
            throw replyException();
        }
        mAuthenticated = true;
        mClient.enterLocalPassiveMode();
    }

    /** sendQuitCommand false closes the connection without saying QUIT first. */
    public void disconnect(boolean sendQuitCommand) throws IOException, FTPException {
        checkConnected();
        java.io.Closeable dataStream = mDataStream;
        if (dataStream != null) {
            try {
                dataStream.close();
            } catch (IOException ignored) {
            }
        }
        try {
            if (sendQuitCommand) {
                // A refused QUIT is ignored here because logout's result is not checked; ftp4j
                // throws FTPException for it.
                mClient.logout();
            }
        } finally {
            mAuthenticated = false;
            mClient.disconnect();
        }
    }

    public String currentDirectory() throws IOException, FTPException {
        checkAuthenticated();
        String directory = mClient.printWorkingDirectory();
        if (directory == null) {
            throw replyException();
        }
        return directory;
    }

    public void changeDirectory(String path) throws IOException, FTPException {
        checkAuthenticated();
        if (!mClient.changeWorkingDirectory(path)) {
            throw replyException();
        }
    }

    public void createDirectory(String directoryName) throws IOException, FTPException {
        checkAuthenticated();
        if (!mClient.makeDirectory(directoryName)) {
            throw replyException();
        }
    }

    public void deleteFile(String path) throws IOException, FTPException {
        checkAuthenticated();
        if (!mClient.deleteFile(path)) {
            throw replyException();
        }
    }

    /** The entries of the current directory. */
    public FTPFile[] list() throws IOException, FTPException, FTPListParseException {
        return list(null);
    }

    /** The entries LIST gives for fileSpec (a directory, a file, or a pattern). */
    public FTPFile[] list(String fileSpec) throws IOException, FTPException, FTPListParseException {
        checkAuthenticated();
        mClient.setFileType(org.apache.commons.net.ftp.FTP.ASCII_FILE_TYPE);
        // Only LIST is used. ftp4j also lists with MLSD when the server supports it, and it brings
        // EPLF, NetWare and MLSD parsers besides the Unix and DOS ones.
        List<String> lines = mClient.listLines(fileSpec);
        List<String> entries = new ArrayList<>();
        for (String line : lines) {
            String trimmed = line.trim();
            if (!trimmed.isEmpty() && !trimmed.toLowerCase(Locale.ROOT).startsWith("total ")) {
                entries.add(line);
            }
        }
        if (entries.isEmpty()) {
            return new FTPFile[0];
        }
        FTPFile[] files = parse(new UnixFTPEntryParser(), entries);
        if (files == null) {
            files = parse(new NTFTPEntryParser(), entries);
        }
        if (files != null) {
            return files;
        }
        String[] array = entries.toArray(new String[0]);
        for (FTPListParser parser : mListParsers) {
            try {
                return parser.parse(array);
            } catch (FTPListParseException ignored) {
                // Not this parser's format: the next one is tried.
            }
        }
        throw new FTPListParseException();
    }

    /** null unless parser understands every line. */
    private static FTPFile[] parse(FTPFileEntryParser parser, List<String> lines) {
        List<String> prepared = parser.preParse(new ArrayList<>(lines));
        FTPFile[] result = new FTPFile[prepared.size()];
        for (int i = 0; i < prepared.size(); i++) {
            org.apache.commons.net.ftp.FTPFile entry = parser.parseFTPEntry(prepared.get(i));
            if (entry == null) {
                return null;
            }
            FTPFile file = new FTPFile();
            file.setName(entry.getName());
            file.setSize(entry.getSize());
            file.setLink(entry.getLink());
            Calendar timestamp = entry.getTimestamp();
            if (timestamp != null) {
                file.setModifiedDate(timestamp.getTime());
            }
            if (entry.isDirectory()) {
                file.setType(FTPFile.TYPE_DIRECTORY);
            } else if (entry.isSymbolicLink()) {
                file.setType(FTPFile.TYPE_LINK);
            } else {
                file.setType(FTPFile.TYPE_FILE);
            }
            result[i] = file;
        }
        return result;
    }

    /**
     * The transfer methods here declare only IOException and FTPException, whereas ftp4j's also
     * throw FTPDataTransferException and FTPAbortedException.
     */
    public void download(String remoteFileName, File localFile, FTPDataTransferListener listener)
            throws IOException, FTPException {
        download(remoteFileName, localFile, 0, listener);
    }

    /**
     * Downloads remoteFileName into localFile; a restartAt above 0 resumes: the server starts at
     * that byte and the local file is written from there on.
     */
    public void download(String remoteFileName, File localFile, long restartAt, FTPDataTransferListener listener)
            throws IOException, FTPException {
        checkAuthenticated();
        setTransferType(remoteFileName);
        RandomAccessFile out = new RandomAccessFile(localFile, "rw");
        try {
            if (restartAt > 0) {
                out.seek(restartAt);
            } else {
                out.setLength(0);
            }
            mClient.setRestartOffset(restartAt);
            InputStream in = mClient.retrieveFileStream(remoteFileName);
            if (in == null) {
                if (listener != null) {
                    listener.failed();
                }
                throw replyException();
            }
            transfer(in, new RandomAccessFileStream(out), listener);
        } finally {
            out.close();
        }
    }

    /**
     * Uploads what inputStream holds after its first streamOffset bytes as fileName in the current
     * remote directory; a restartAt above 0 makes the server write from that byte on.
     */
    public void upload(String fileName, InputStream inputStream, long restartAt, long streamOffset,
            FTPDataTransferListener listener) throws IOException, FTPException {
        checkAuthenticated();
        setTransferType(fileName);
        long skipped = 0;
        while (skipped < streamOffset) {
            long n = inputStream.skip(streamOffset - skipped);
            if (n <= 0) {
                break;
            }
            skipped += n;
        }
        mClient.setRestartOffset(restartAt);
        OutputStream out = mClient.storeFileStream(fileName);
        if (out == null) {
            if (listener != null) {
                listener.failed();
            }
            throw replyException();
        }
        transfer(inputStream, out, listener);
    }

    /** Copies in to out, closes the data side, and waits for the server's end-of-transfer reply. */
    private void transfer(InputStream in, OutputStream out, FTPDataTransferListener listener)
            throws IOException, FTPException {
        java.io.Closeable dataSide = out instanceof RandomAccessFileStream ? in : out;
        mDataStream = dataSide;
        if (listener != null) {
            listener.started();
        }
        try {
            byte[] buffer = new byte[BUFFER_SIZE];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
                if (listener != null) {
                    listener.transferred(n);
                }
            }
            dataSide.close();
            if (!mClient.completePendingCommand()) {
                if (listener != null) {
                    listener.failed();
                }
                throw replyException();
            }
        } catch (IOException e) {
            try {
                dataSide.close();
            } catch (IOException ignored) {
            }
            if (listener != null) {
                listener.failed();
            }
            // A broken data connection comes out as the raw IOException after failed(), where
            // ftp4j wraps it in FTPDataTransferException; this stub never calls aborted().
            throw e;
        } finally {
            mDataStream = null;
        }
        if (listener != null) {
            listener.completed();
        }
    }

    private void setTransferType(String fileName) throws IOException {
        boolean textual;
        if (mType == TYPE_AUTO) {
            textual = false;
            int dot = fileName.lastIndexOf('.');
            if (dot >= 0) {
                String extension = fileName.substring(dot + 1).toLowerCase(Locale.ROOT);
                for (String textualExtension : TEXTUAL_EXTENSIONS) {
                    if (textualExtension.equals(extension)) {
                        textual = true;
                        break;
                    }
                }
            }
        } else {
            textual = mType == TYPE_TEXTUAL;
        }
        mClient.setFileType(textual ? org.apache.commons.net.ftp.FTP.ASCII_FILE_TYPE : org.apache.commons.net.ftp.FTP.BINARY_FILE_TYPE);
    }

    private FTPException replyException() {
        String reply = mClient.getReplyString();
        return new FTPException(mClient.getReplyCode(), reply == null ? "" : reply.trim());
    }

    private void checkConnected() {
        if (!mClient.isConnected()) {
            throw new IllegalStateException("Client not connected");
        }
    }

    private void checkAuthenticated() {
        checkConnected();
        if (!mAuthenticated) {
            throw new IllegalStateException("Client not authenticated");
        }
    }

    /** commons-net's client with access to the raw lines of a LIST reply. */
    private static class Client extends org.apache.commons.net.ftp.FTPClient {

        List<String> listLines(String fileSpec) throws IOException, FTPException {
            Socket socket = _openDataConnection_(FTPCmd.LIST, fileSpec);
            if (socket == null) {
                throw new FTPException(getReplyCode(), getReplyString());
            }
            List<String> lines = new ArrayList<>();
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(socket.getInputStream(), getControlEncoding()))) {
                String line;
                while ((line = reader.readLine()) != null) {
                    lines.add(line);
                }
            } finally {
                socket.close();
            }
            if (!completePendingCommand()) {
                throw new FTPException(getReplyCode(), getReplyString());
            }
            return lines;
        }
    }

    /** Lets the copy loop write to the local file. */
    private static class RandomAccessFileStream extends OutputStream {
        private final RandomAccessFile mFile;

        RandomAccessFileStream(RandomAccessFile file) {
            mFile = file;
        }

        @Override
        public void write(int b) throws IOException {
            mFile.write(b);
        }

        @Override
        public void write(byte[] b, int off, int len) throws IOException {
            mFile.write(b, off, len);
        }
    }
}
