/*
 * Shows a full-screen form for sending a report whose kind is set by type, and receives the
 * server's reply as an ApiCallback. The toolbar becomes the host MainActivity's action bar. Its
 * navigation, the image area and the submit button are wired to click handlers that hold this
 * dialog. A reply whose response field is 1 passes the first saved report to the listener and
 * closes the form; any other reply, a parse failure or an error leaves the form open with nothing
 * shown.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.Window;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;

import app.databinding.EditFormBinding;
import app.network.ApiCallback;
import app.network.NetworkUtilsKt;
import app.ui.ClickHandler;

import com.mibeLix.R;
import com.mibeLix.activity.MainActivity;
import com.mibeLix.models.Reports;
import com.mibeLix.models.ReportsModel;
import com.mibeLix.models.SuccessApi;

import java.util.Objects;

import okhttp3.MultipartBody;

public final class ReportFormDialog implements ApiCallback {
    public Dialog dialog;

    public EditFormBinding binding;

    public final Context context;
    public final int type;
    public final Callback listener;
    public MultipartBody.Part imagePart;

    public ReportFormDialog(final Context context, final int type, final Callback listener) {
        this.context = context;
        this.type = type;
        this.listener = listener;
        dialog = new Dialog(context, R.style.MaterialSearch);
        final LayoutInflater inflater = LayoutInflater.from(context);
        binding = DataBindingUtil.inflate(inflater, R.layout.add_report, null, false);
        dialog.setContentView(binding.getRoot());
        dialog.setCancelable(true);
        Window window = dialog.getWindow();
        Objects.requireNonNull(window);
        // -1 is MATCH_PARENT for both width and height, and gravity 80 is Gravity.BOTTOM.
        window.setLayout(-1, -1);
        Objects.requireNonNull(dialog.getWindow()).setGravity(80);

        // The context must be a MainActivity, or this cast throws ClassCastException.
        final MainActivity act = (MainActivity) context;
        act.setSupportActionBar((Toolbar) binding.toolbarBinding.getRoot());
        if (act.getSupportActionBar() != null) {
            act.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            act.getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        Drawable upArrow = ((Toolbar) binding.toolbarBinding.getRoot()).getNavigationIcon();
        // If the toolbar has no navigation icon, the constructor fails here or on the next line.
        assert upArrow != null;
        // Tints the up arrow white. Then type 2 titles the form Report bug, 3 titles it Share your
        // story, and any other value titles it Give suggestion.
        upArrow.setColorFilter(new PorterDuffColorFilter(ContextCompat.getColor(context,
                R.color.white), PorterDuff.Mode.SRC_ATOP));
        ((Toolbar) binding.toolbarBinding.getRoot()).setTitle(type == 2 ? "Report bug" :
                type == 3 ? "Share your story" : "Give suggestion");

        ((Toolbar) binding.toolbarBinding.getRoot()).setNavigationOnClickListener(new ClickHandler(this));
        // Both views share one listener class, told apart by the second argument: 1 for the image
        // area, 0 for submit.
        binding.rlUploadImage.setOnClickListener(new ReportClickListener(this, 1));
        binding.btnSubmit.setOnClickListener(new ReportClickListener(this, 0));
    }

    @Override
    public void onSuccess(String response, String requestUrl) {
        try {
            SuccessApi successApi = NetworkUtilsKt.fromJson(SuccessApi.class, response);
            if (successApi.getResponse() == 1) {
                // The same response text is parsed again as the full model. An empty payload makes
                // get(0) throw, which the catch below swallows, so the form stays open.
                ReportsModel reportsModel = NetworkUtilsKt.fromJson(ReportsModel.class, response);
                listener.onReportSaved(reportsModel.getPayload().get(0));
                dialog.dismiss();
            } else {
                successApi.getResponse();
            }
        } catch (Exception ex) {
            // a response that cannot be parsed is ignored
        }
    }

    @Override
    public void onError(String errorMsg, String requestUrl) {
        // errors are not shown to the user
    }

    /**
     * Implementers supply onReportSaved and onClose; onComplete needs no override.
     */
    public static interface Callback {
        public abstract void onReportSaved(Reports reports);

        public abstract void onClose();

        // ReportClickListener's name for onClose
        public default void onComplete() {
            onClose();
        }
    }
}
