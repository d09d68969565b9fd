package app.ui;

import android.app.Activity;
import android.content.Intent;

import com.mibeLix.activity.MainActivity;
import com.mibeLix.activity.SplashActivity;
import kotlin.jvm.internal.Intrinsics;

/**
 * Runnable with one job, chosen by {@code kind}: 0 opens the main screen from the
 * splash screen.
 */
public final class DeferredTask implements java.lang.Runnable {

  public final int kind;
  public final java.lang.Object target;

  public DeferredTask(SplashActivity receiver) {
    this.kind = 0;
    this.target = receiver;
  }


  @Override
  public final void run() {
    // Kind 0, the only one built, treats target as the splash activity.
    switch (this.kind) {
      case 0: {
        Activity activity = (SplashActivity) this.target;
        int splashDelay = SplashActivity.SPLASH_DELAY;
        Intrinsics.checkNotNullParameter(activity, "this$0");
        // The main screen is started before the splash finishes, so back never returns to it.
        activity.startActivity(new Intent(activity, MainActivity.class));
        activity.finish();
        return;
      }
    }
  }
}
