package app.ui;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.mibeLix.R;
import com.mibeLix.activity.InsideDatabaseActivity;
import runtime.FlagHolder;
import runtime.ParamChecks;
import runtime.Ref;

/**
 * On each message, either shows the result view ({@code horizontalScrollView} GONE,
 * {@code result} and {@code llNativeAds} VISIBLE, result text set) or, when the flag is
 * not set, puts the same text into the query EditText.
 */
public final class QueryResultHandler extends Handler {

  public final FlagHolder isSelect;
  public final InsideDatabaseActivity activity;
  public final Ref<String> searchTag;

  public QueryResultHandler(FlagHolder isSelect, InsideDatabaseActivity activity,
      Ref<String> searchTag, Looper looper) {
    // handleMessage changes views, so the looper passed in must be the main looper.
    super(looper);
    this.isSelect = isSelect;
    this.activity = activity;
    this.searchTag = searchTag;
  }

  @Override
  public void handleMessage(Message msg) {
    // msg is only null-checked. What is shown depends on isSelect and searchTag at handling time.
    ParamChecks.checkNotNullParameter(msg, "msg");
    // The flag and text are read when the message is handled, not when it was sent.
    if (this.isSelect.value) {
      activity.findViewById(R.id.horizontalScrollView).setVisibility(View.GONE);
      activity.findViewById(R.id.result).setVisibility(View.VISIBLE);
      activity.findViewById(R.id.llNativeAds).setVisibility(View.VISIBLE);
      ((TextView) activity.findViewById(R.id.result)).setText(searchTag.value);
    } else {
      ((EditText) activity.findViewById(R.id.edit_query)).setText(searchTag.value);
    }
  }
}
