package app.ui;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.mibeLix.R;
import com.mibeLix.activity.InsideDatabaseActivity;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

/**
 * On each message, either shows the result view ({@code horizontalScrollView} GONE,
 * {@code result} and {@code llNativeAds} VISIBLE, result text set) or, when the flag is
 * not set, puts the same text into the query EditText.
 */
public final class QueryResultHandler extends Handler {

  public final Ref.BooleanRef errorFlag;
  public final InsideDatabaseActivity activity;
  public final Ref.ObjectRef<String> message;

  public QueryResultHandler(Ref.BooleanRef errorFlag, InsideDatabaseActivity activity,
      Ref.ObjectRef<String> message, Looper looper) {
    // handleMessage changes views, so the looper passed in must be the main looper.
    super(looper);
    this.errorFlag = errorFlag;
    this.activity = activity;
    this.message = message;
  }

  @Override
  public void handleMessage(Message msg) {
    // msg is only null-checked. What is shown depends on errorFlag and message at handling time.
    Intrinsics.checkNotNullParameter(msg, "msg");
    // The flag and text are read when the message is handled, not when it was sent.
    if (this.errorFlag.element) {
      activity.findViewById(R.id.horizontalScrollView).setVisibility(View.GONE);
      activity.findViewById(R.id.result).setVisibility(View.VISIBLE);
      activity.findViewById(R.id.llNativeAds).setVisibility(View.VISIBLE);
      ((TextView) activity.findViewById(R.id.result)).setText(message.element);
    } else {
      ((EditText) activity.findViewById(R.id.edit_query)).setText(message.element);
    }
  }
}
