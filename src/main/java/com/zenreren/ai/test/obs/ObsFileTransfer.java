/*
 * Uploads, downloads and deletes objects through ObsClient, with each job run through
 * Global.submit and using a client it creates and closes itself. The endpoint and keys are static,
 * set by init and read by every createClient, so init must come first. Remote paths are split into
 * a bucket and an object key. Result callbacks are wrapped with a generation stamp so cancel
 * silences jobs that were already started. The callbacks are invoked straight from the job and
 * from the SDK progress listener, not posted to another thread.
 */
package com.zenreren.ai.test.obs;

import com.obs.services.ObsClient;
import com.obs.services.model.GetObjectRequest;
import com.obs.services.model.ObsObject;
import com.obs.services.model.ProgressListener;
import com.obs.services.model.ProgressStatus;
import com.obs.services.model.PutObjectRequest;
import com.zenreren.ai.test.base.lib.Global;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * OBS 对象存储的文件传输。远程路径的第一段为桶名，其余为对象名，如 "exam/2024/a.jpg"
 */
public class ObsFileTransfer {

    /**
     * Static, so init overwrites the endpoint and keys for every instance.
     */
    private static String sEndPoint;
    private static String sAccessKey;
    private static String sSecretKey;

    public static void init(String ip, String port, String accessKey, String secretKey) {
        sEndPoint = "http://" + ip + ((port == null || port.isEmpty()) ? "" : ":" + port);
        sAccessKey = accessKey;
        sSecretKey = secretKey;
    }

    /**
     * 取消时加一：之前开始的任务不再回调（传输本身不中断）
     */
    private volatile int mGeneration;

    public void cancel() {
        mGeneration++;
    }

    /**
     * Captures the generation at call time, and each callback runs only while the current
     * generation still matches. An upload started at 0 goes silent once cancel raises the value to
     * 1. A null callback returns null, so callers must null-check it.
     */
    private ObsTransferCallback wrap(final ObsTransferCallback callback) {
        if (callback == null) {
            return null;
        }
        final int generation = mGeneration;
        return new ObsTransferCallback() {
            @Override
            public void onObsTransfer(double rate) {
                if (generation == mGeneration) {
                    callback.onObsTransfer(rate);
                }
            }

            @Override
            public void onObsTransferComplete() {
                if (generation == mGeneration) {
                    callback.onObsTransferComplete();
                }
            }

            @Override
            public void onObsTransferFail(String message) {
                if (generation == mGeneration) {
                    callback.onObsTransferFail(message);
                }
            }
        };
    }

    private ObsClient createClient() {
        return new ObsClient(sAccessKey, sSecretKey, sEndPoint);
    }

    /**
     * Strips one leading slash and splits at the first remaining slash. "/exam/2024/a.jpg" gives
     * ["exam", "2024/a.jpg"]. The inputs "exam", "exam/" and "//x" each give null, because the
     * bucket or the key would be empty.
     */
    private static String[] split(String remoteFile) {
        String path = remoteFile.startsWith("/") ? remoteFile.substring(1) : remoteFile;
        int index = path.indexOf('/');
        if (index <= 0 || index == path.length() - 1) {
            return null;
        }
        return new String[]{path.substring(0, index), path.substring(index + 1)};
    }

    public void upload(final File localFile, final String remoteFile, ObsTransferCallback resultCallback) {
        final ObsTransferCallback callback = wrap(resultCallback);
        Global.submit(new Runnable() {
            @Override
            public void run() {
                // Splitting inside the task means an invalid path is reported through the callback
                // asynchronously, not thrown to the caller.
                String[] target = split(remoteFile);
                if (target == null) {
                    fail(callback, "illegal path: " + remoteFile);
                    return;
                }
                try (ObsClient client = createClient()) {
                    PutObjectRequest request = new PutObjectRequest(target[0], target[1], localFile);
                    request.setProgressListener(new ProgressListener() {
                        @Override
                        public void progressChanged(ProgressStatus status) {
                            if (callback != null) {
                                // The percentage is divided by 100, so 50 is reported as 0.5.
                                callback.onObsTransfer(status.getTransferPercentage() / 100.0);
                            }
                        }
                    });
                    client.putObject(request);
                    if (callback != null) {
                        callback.onObsTransferComplete();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    fail(callback, e.getMessage());
                }
            }
        });
    }

    public void download(final String remoteFile, final File localFile, ObsTransferCallback resultCallback) {
        final ObsTransferCallback callback = wrap(resultCallback);
        Global.submit(new Runnable() {
            @Override
            public void run() {
                String[] target = split(remoteFile);
                if (target == null) {
                    fail(callback, "illegal path: " + remoteFile);
                    return;
                }
                // Writes to a sibling ".tmp" file and renames it, so localFile appears only once
                // complete; any failure deletes the temporary file.
                File tmp = new File(localFile.getAbsolutePath() + ".tmp");
                try (ObsClient client = createClient()) {
                    GetObjectRequest request = new GetObjectRequest(target[0], target[1]);
                    request.setProgressListener(new ProgressListener() {
                        @Override
                        public void progressChanged(ProgressStatus status) {
                            if (callback != null) {
                                callback.onObsTransfer(status.getTransferPercentage() / 100.0);
                            }
                        }
                    });
                    ObsObject object = client.getObject(request);
                    // The inner try closes both streams before the rename.
                    try (InputStream in = object.getObjectContent(); OutputStream out = new FileOutputStream(tmp)) {
                        byte[] buf = new byte[8192];
                        int len;
                        while ((len = in.read(buf)) != -1) {
                            out.write(buf, 0, len);
                        }
                    }
                    if (!tmp.renameTo(localFile)) {
                        // A rename failure is thrown into the catch below, which deletes the
                        // temporary file and reports failure.
                        throw new java.io.IOException("download to tmp, but rename fail");
                    }
                    if (callback != null) {
                        callback.onObsTransferComplete();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    tmp.delete();
                    fail(callback, e.getMessage());
                }
            }
        });
    }

    /**
     * Gives no callback. An invalid path is skipped silently, and errors are only printed.
     */
    public void delete(final String remoteFile) {
        Global.submit(new Runnable() {
            @Override
            public void run() {
                String[] target = split(remoteFile);
                if (target == null) {
                    return;
                }
                try (ObsClient client = createClient()) {
                    client.deleteObject(target[0], target[1]);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * The message may be null when the exception carries none.
     */
    private static void fail(ObsTransferCallback callback, String message) {
        if (callback != null) {
            callback.onObsTransferFail(message);
        }
    }
}
