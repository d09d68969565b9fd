package app.ui;

import android.os.CountDownTimer;
import android.util.Log;

import com.mibeLix.activity.InsideDatabaseActivity;
import kotlin.jvm.internal.Intrinsics;

/**
 * {@code CountDownTimer(10000, 1000)}: each tick is a no-op; on finish it logs
 * {@code "onFinish:Changed_add"}, refreshes the ad, then restarts the activity's timer.
 */
public final class RefreshTimer extends CountDownTimer {

  public final InsideDatabaseActivity activity;

  public RefreshTimer(InsideDatabaseActivity activity) {
    // 10000 ms in all with a tick every 1000 ms gives about ten no-op ticks, then onFinish.
    super(10000, 1000);
    this.activity = activity;
  }

  @Override
  public void onTick(long millisUntilFinished) {
  }

  @Override
  public void onFinish() {
    Log.d("InsideDatabaseActivity", "onFinish:Changed_add");
    InsideDatabaseActivity owner = this.activity;
    int adInterval = InsideDatabaseActivity.AD_INTERVAL;
    owner.refreshAd();
    // This restarts the activity's current timer, which may differ from this instance. A null
    // timer fails the check.
    CountDownTimer countdowntimer = activity.countDownTimer;
    Intrinsics.checkNotNull(countdowntimer);
    countdowntimer.start();
  }
}
