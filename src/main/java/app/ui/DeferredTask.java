package app.ui;

import android.app.Activity;
import android.content.Intent;

import com.mibeLix.activity.MainActivity;
import com.mibeLix.activity.SplashActivity;
import perf.FeatureModule;
import perf.UploadThrottle;
import runtime.ParamChecks;

/**
 * Runnable with two jobs, chosen by {@code kind}: 0 opens the main screen from the
 * splash screen, 1 passes the module's state to both of its throttle counters.
 */
public final class DeferredTask implements java.lang.Runnable {

  public final int kind;
  public final java.lang.Object target;

  public DeferredTask(SplashActivity receiver) {
    this.kind = 0;
    this.target = receiver;
  }

  public DeferredTask(FeatureModule receiver) {
    this.kind = 1;
    this.target = receiver;
  }

  @Override
  public final void run() {
    // Kind 0 treats target as the splash activity, and any other value treats it as a
    // FeatureModule.
    switch (this.kind) {
      case 0: {
        Activity activity = (SplashActivity) this.target;
        int splashDelay = SplashActivity.SPLASH_DELAY;
        ParamChecks.checkNotNullParameter(activity, "this$0");
        // The main screen is started before the splash finishes, so back never returns to it.
        activity.startActivity(new Intent(activity, MainActivity.class));
        activity.finish();
        return;
      }
      default: {
        FeatureModule featuremodule = (FeatureModule) this.target;

        UploadThrottle throttle = featuremodule.throttle;
        // The flag is read once, so both counters receive the same value.
        boolean flag = featuremodule.active;

        throttle.traceCounter.setActive(flag);
        throttle.requestCounter.setActive(flag);
        return;
      }
    }
  }
}
