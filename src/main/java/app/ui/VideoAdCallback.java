package app.ui;

import android.widget.Button;
import android.widget.TextView;

import com.google.android.gms.ads.VideoController;
import com.mibeLix.R;
import com.mibeLix.activity.InsideDatabaseActivity;

/**
 * Video callback that re-enables the activity's {@code refresh_button} and sets the
 * {@code videostatus_text} TextView to "Video status: Video playback has ended."
 */
public final class VideoAdCallback extends VideoController.VideoLifecycleCallbacks {

    public final InsideDatabaseActivity activity;

    /**
     * Keeps a strong reference to the activity for as long as this callback is held.
     */
    public VideoAdCallback(InsideDatabaseActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onVideoEnd() {
        ((Button) activity.findViewById(R.id.refresh_button)).setEnabled(true);
        ((TextView) activity.findViewById(R.id.videostatus_text)).setText("Video status: Video playback has ended.");
    }
}
