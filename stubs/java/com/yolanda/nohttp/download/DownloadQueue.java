// Stand-in for NoHttp (com.yolanda.nohttp): small working replacement written for this app.
package com.yolanda.nohttp.download;

import android.os.Handler;
import android.os.Looper;

import com.yolanda.nohttp.Headers;
import com.yolanda.nohttp.NoHttp;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Runs downloads one after another on a background thread and reports to the listeners on the
 * main thread. Nothing is started until the first add, so a queue can be made anywhere.
 */
public class DownloadQueue {

    private final List<Task> tasks = new ArrayList<>();
    private ExecutorService executor;
    private Handler mainHandler;

    public void add(int what, DownloadRequest request, DownloadListener listener) {
        synchronized (tasks) {
            if (executor == null) {
                mainHandler = new Handler(Looper.getMainLooper());
                // Downloads run one at a time on this single thread in this stub, unlike NoHttp,
                // whose download queue runs several at once on a thread pool whose size is given
                // when the queue is made.
                executor = Executors.newSingleThreadExecutor(new ThreadFactory() {
                    @Override
                    public Thread newThread(Runnable runnable) {
                        Thread thread = new Thread(runnable, "nohttp-download");
                        thread.setDaemon(true);
                        return thread;
                    }
                });
            }
            Task task = new Task(what, request, listener);
            tasks.add(task);
            executor.execute(task);
        }
    }

    /**
     * Stops the running download and drops the waiting ones; each gets onCancel.
     */
    public void cancelAll() {
        synchronized (tasks) {
            for (Task task : tasks) {
                task.cancel();
            }
            tasks.clear();
        }
    }

    /**
     * Ends the queue's thread once the running download is done; the queue takes no more.
     */
    public void stop() {
        synchronized (tasks) {
            if (executor != null) {
                executor.shutdown();
            }
        }
    }

    private class Task implements Runnable {

        private final int what;
        private final DownloadRequest request;
        private final DownloadListener listener;
        private boolean started;
        private volatile boolean canceled;

        Task(int what, DownloadRequest request, DownloadListener listener) {
            this.what = what;
            this.request = request;
            this.listener = listener;
        }

        synchronized void cancel() {
            canceled = true;
            if (!started) {
                postCancel();
            }
        }

        @Override
        public void run() {
            synchronized (this) {
                if (canceled) {
                    return;
                }
                started = true;
            }
            try {
                download();
            } catch (final Exception e) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onDownloadError(what, e);
                    }
                });
            } finally {
                synchronized (tasks) {
                    tasks.remove(this);
                }
            }
        }

        private void download() throws IOException {
            File folder = new File(request.folder);
            folder.mkdirs();
            final File file = new File(folder, request.fileName);
            if (request.deleteOld && file.exists()) {
                file.delete();
            }
            HttpURLConnection connection = NoHttp.connect(request.url, request.method);
            try {
                int code = connection.getResponseCode();
                if (code >= 400) {
                    throw new IOException("HTTP " + code + " for " + request.url);
                }
                final long allCount = connection.getContentLength();
                // These headers stay empty in this stub, so onStart never sees the server's reply
                // headers; NoHttp passes the response's headers here.
                final Headers headers = new Headers();
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onStart(what, false, 0, headers, allCount);
                    }
                });
                InputStream in = connection.getInputStream();
                OutputStream out = new FileOutputStream(file);
                long count = 0;
                int lastProgress = -1;
                try {
                    byte[] buffer = new byte[8192];
                    int n;
                    while ((n = in.read(buffer)) != -1) {
                        if (canceled) {
                            postCancel();
                            return;
                        }
                        out.write(buffer, 0, n);
                        count += n;
                        int progress = allCount > 0 ? (int) (count * 100 / allCount) : 0;
                        if (progress != lastProgress) {
                            lastProgress = progress;
                            postProgress(progress, allCount);
                        }
                    }
                } finally {
                    out.close();
                    in.close();
                }
                if (lastProgress != 100) {
                    postProgress(100, allCount > 0 ? allCount : count);
                }
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onFinish(what, file.getAbsolutePath());
                    }
                });
            } finally {
                connection.disconnect();
            }
        }

        private void postProgress(final int progress, final long fileCount) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onProgress(what, progress, fileCount);
                }
            });
        }

        private void postCancel() {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onCancel(what);
                }
            });
        }
    }
}
