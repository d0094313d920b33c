/*
 * Routes upload, download, delete and cancel requests to one of three storage backends chosen from
 * the DataCache flags: OBS first, then WebDAV, otherwise FTP. The private constructor creates only
 * the backend matching the flags at that moment. Every public method re-reads the flags at call
 * time and returns without any callback if the matching backend field is null. OBS and WebDAV
 * results reach the caller's TransferCallback through anonymous adapters that forward progress,
 * completion and failure unchanged, with the remote path built by createRemoteFile. FTP instead
 * receives the directory and name separately.
 */
package com.zenreren.ai.test.examination.dao.file;

import com.zenreren.ai.test.examination.util.DataCache;
import com.zenreren.ai.test.obs.ObsFileTransfer;
import com.zenreren.ai.test.obs.ObsTransferCallback;
import com.zenreren.webdav.WebDavTransfer;
import com.zenreren.webdav.WebDavTransferCallback;

import java.io.File;

/**
 * 文件上传下载工具类，可传输各种存储方式的文件
 * <p>
 * 文件传输有回调
 * 文件存储位置有参数：
 * 本地文件：File
 * 远程文件父目录文件：String
 * 远程文件名：String
 */
public class FileTransfer {

    /**
     * 单例
     */
    private static FileTransfer sFileTransfer;

    /**
     * 获取单例
     *
     * @return 单例
     */
    public static FileTransfer getInstance() {
        // The first call, or the first call after cancel, creates the instance, so its backend
        // reflects the DataCache flags at that moment.
        if (sFileTransfer == null) {
            sFileTransfer = new FileTransfer();
        }
        return sFileTransfer;
    }

    /**
     * obs
     */
    private ObsFileTransfer mObsFileTransfer;
    /**
     * ftp
     */
    private FtpFileTransfer mFtpFileTransfer;

    /**
     * WebDAV backend; non-null only when sSupportWebDav was set and sSupportObs was not at
     * construction time.
     */
    private WebDavTransfer mWebDavTransfer;

    /**
     * 它是单例模式
     */
    private FileTransfer() {
        // This order gives OBS priority over WebDAV when both flags are set, and exactly one of
        // the three backend fields is assigned.
        if (DataCache.sSupportObs) {
            mObsFileTransfer = new ObsFileTransfer();
        } else if (DataCache.sSupportWebDav) {
            mWebDavTransfer = new WebDavTransfer();
        } else {
            mFtpFileTransfer = new FtpFileTransfer();
        }
    }

    /**
     * 上传文件
     *
     * @param file     本地文件
     * @param dir      文件父目录
     * @param fileName 文件名
     * @param resultCallback   上传结果
     */
    public void upload(final File file, final String dir, final String fileName, final TransferCallback resultCallback) {
        if (DataCache.sSupportObs) {
            // For OBS the directory and name are merged into one key; for example, dir "/exam" and
            // "a.txt" give "exam/a.txt".
            final String remoteFile = createRemoteFile(dir, fileName);
            // If the flags changed after construction, this backend was never created, so the call
            // returns silently and resultCallback never fires.
            if (mObsFileTransfer == null) {
                return;
            }
            mObsFileTransfer.upload(file, remoteFile, new ObsTransferCallback() {
                @Override
                public void onObsTransfer(double rate) {
                    resultCallback.onTransfer(rate);
                }

                @Override
                public void onObsTransferComplete() {
                    resultCallback.onTransferComplete();
                }

                @Override
                public void onObsTransferFail(String message) {
                    resultCallback.onTransferFail(message);
                }
            });
        } else if (DataCache.sSupportWebDav) {
            final String remoteFile = createRemoteFile(dir, fileName);
            if (mWebDavTransfer == null) {
                return;
            }
            mWebDavTransfer.upload(file, remoteFile, new WebDavTransferCallback() {
                @Override
                public void onWebDavTransfer(double rate) {
                    resultCallback.onTransfer(rate);
                }

                @Override
                public void onWebDavTransferComplete() {
                    resultCallback.onTransferComplete();
                }

                @Override
                public void onWebDavTransferFail(String message) {
                    resultCallback.onTransferFail(message);
                }
            });
        }
        else {
            // FTP takes the directory and name separately; FtpFileTransfer prefixes its virtual
            // path and may upload a renamed temporary copy.
            if (mFtpFileTransfer == null) {
                return;
            }
            mFtpFileTransfer.upload(file, dir, fileName, resultCallback);
        }
    }

    /**
     * 下载文件
     *
     * @param dir            文件远程目录
     * @param file           本地新建文件
     * @param resultCallback 下载回调
     */
    public void download(final String dir, final File file, final TransferCallback resultCallback) {
        if (DataCache.sSupportObs) {
            // The remote name is taken from the local file, so the stored object must have the
            // same name as file.
            final String remoteFile = createRemoteFile(dir, file.getName());
            if (mObsFileTransfer == null) {
                return;
            }
            mObsFileTransfer.download(remoteFile, file, new ObsTransferCallback() {
                @Override
                public void onObsTransfer(double rate) {
                    resultCallback.onTransfer(rate);
                }

                @Override
                public void onObsTransferComplete() {
                    resultCallback.onTransferComplete();
                }

                @Override
                public void onObsTransferFail(String message) {
                    resultCallback.onTransferFail(message);
                }
            });
        } else if (DataCache.sSupportWebDav) {
            final String remoteFile = createRemoteFile(dir, file.getName());
            if (mWebDavTransfer == null) {
                return;
            }
            mWebDavTransfer.download(remoteFile, file, new WebDavTransferCallback() {
                @Override
                public void onWebDavTransfer(double rate) {
                    resultCallback.onTransfer(rate);
                }

                @Override
                public void onWebDavTransferComplete() {
                    resultCallback.onTransferComplete();
                }

                @Override
                public void onWebDavTransferFail(String message) {
                    resultCallback.onTransferFail(message);
                }
            });
        } else {
            if (mFtpFileTransfer == null) {
                return;
            }
            // dir is passed unchanged; the FTP task changes into it and fetches the entry named
            // file.getName().
            mFtpFileTransfer.download(dir, file, resultCallback);
        }
    }

    /**
     * 下载文件，ftp 文件存储时可控制连接和断开，其他存储方式等同于 download
     *
     * @param dir            文件远程目录
     * @param file           本地新建文件
     * @param resultCallback 下载回调
     * @param needConnect    是否需要连接远程服务器
     * @param needDisconnect 是否需要断开连接远程服务器
     */
    public void downloadEasy(final String dir, final File file, final TransferCallback resultCallback, final boolean needConnect, final boolean needDisconnect) {
        // 若obs和webdav方式,不需要区分是否连接断开操作,等同于直接下载
        if (DataCache.sSupportObs || DataCache.sSupportWebDav) {
            download(dir, file, resultCallback);
        } else if (mFtpFileTransfer != null) {
            // The FTP path can reuse one shared connection across calls; nothing happens if this
            // instance was built for another backend.
            mFtpFileTransfer.downloadEasy(dir, file, resultCallback, needConnect, needDisconnect);
        }
    }

    /**
     * 根据 path 删除文件
     *
     * @param path 文件路径
     */
    public void delete(String path) {
        if (DataCache.sSupportObs) {
            // The length check keeps a bare "/" unchanged, while "/exam/a.txt" becomes
            // "exam/a.txt" for the object key.
            if (path.startsWith("/") && path.length() > 1) {
                path = path.substring(1);
            }
            if (mObsFileTransfer != null) {
                mObsFileTransfer.delete(path);
            }
        } else if (DataCache.sSupportWebDav) {
            if (path.startsWith("/") && path.length() > 1) {
                path = path.substring(1);
            }
            if (mWebDavTransfer != null) {
                mWebDavTransfer.delete(path);
            }
        } else {
            // FTP keeps the leading slash, because FtpFileTransfer appends the path directly to
            // "/" plus its virtual path.
            if (mFtpFileTransfer != null) {
                mFtpFileTransfer.delete(path);
            }
        }
    }

    /**
     * 取消所有文件上传下载操作
     */
    public void cancel() {
        if (DataCache.sSupportObs) {
            if (mObsFileTransfer != null) {
                mObsFileTransfer.cancel();
            }
        } else if (DataCache.sSupportWebDav) {
            if (mWebDavTransfer != null) {
                mWebDavTransfer.cancel();
            }
        } else {
            if (mFtpFileTransfer != null) {
                mFtpFileTransfer.cancel();
            }
        }
        // Clearing the singleton makes the next getInstance build a fresh instance and backend
        // that re-read the DataCache flags; references to this instance still point at the
        // cancelled backend.
        sFileTransfer = null;
    }

    /**
     * 根据传入的目录和文件名拼接远程文件路径（去掉开头的 /）
     *
     * @param dir      传入的路径
     * @param fileName 传入的文件名
     * @return String
     */
    private String createRemoteFile(String dir, String fileName) {
        // Only one leading slash is stripped, and only when something follows it.
        if (dir.startsWith("/") && dir.length() > 1) {
            dir = dir.substring(1);
        }
        // A separator is added only when dir lacks a trailing one: "exam/" and "exam" with "a.txt"
        // both give "exam/a.txt", while dir "/" gives "/a.txt".
        return dir.endsWith("/") ? dir + fileName : dir + "/" + fileName;
    }

}
