/*
 * A stateless Runnable shared through INSTANCE, with a private constructor; running it only writes
 * one debug log line.
 */
package app.docs;

import android.util.Log;

/**
 * Posted to the loader's main-thread handler once the documentation request is queued.
 */
public final class LoadFinishedTask implements Runnable {
    public static final LoadFinishedTask INSTANCE = new LoadFinishedTask();

    private LoadFinishedTask() {
    }

    @Override
    public void run() {
        Log.d("DocumentationLoader", "documentation.php requested");
    }
}
