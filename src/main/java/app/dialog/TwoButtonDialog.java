/*
 * Builds a confirmation dialog with a message and two text buttons on a custom layout. The
 * six-argument constructor turns each null button label into a bit of a defaults mask and passes
 * it to the seven-argument one. That constructor swaps in default values, builds the AlertDialog
 * and wires the OK and cancel views to ClickHandler and ClickHandler2. show() must be called to
 * display it.
 */
package app.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import app.databinding.ThreeTextBinding;
import app.ui.ClickHandler;
import app.ui.ClickHandler2;

import com.mibeLix.R;

import java.util.Objects;

public final class TwoButtonDialog {
    public AlertDialog dialog;
    public final Context context;
    public final Listener callback;
    public boolean cancelable;
    public String negativeText;
    public String positiveText;

    /** The form Kotlin callers use: a null label takes its default ("Cancel", "OK"). */
    public TwoButtonDialog(final Context context, final Listener callback, String message, final boolean cancelable,
                           final String cancelTxt, final String okTxt) {
        // For cancelTxt null and okTxt Yes the mask is 0x10, giving buttons Cancel and Yes.
        this(context, callback, message, cancelable, cancelTxt, okTxt, (cancelTxt == null ? 0x10 : 0) | (okTxt == null ? 0x20 : 0));
    }

    public TwoButtonDialog(final Context context, final Listener callback, String message, final boolean cancelable,
                           final String cancelTxt, final String okTxt, final int defaults) {
        // each set bit in defaults replaces the matching argument with its default value
        if ((defaults & 4) != 0) {
            message = "Are you sure want to close?";
        }
        // Bit 8 forces cancelable on regardless of the argument, so a mask of 0x0C yields the
        // default message in a cancelable dialog.
        final boolean isCancelable = (defaults & 8) != 0 ? true : cancelable;
        final String negTxt = (defaults & 0x10) != 0 ? "Cancel" : cancelTxt;
        final String posTxt = (defaults & 0x20) != 0 ? "OK" : okTxt;
        this.context = context;
        this.callback = callback;
        this.cancelable = isCancelable;
        this.negativeText = negTxt;
        this.positiveText = posTxt;
        // A null message, or a null label whose default bit is clear, throws NullPointerException
        // before any view is built.
        Objects.requireNonNull(message);
        final String negativeText = Objects.requireNonNull(this.negativeText);
        final String positiveText = Objects.requireNonNull(this.positiveText);
        final AlertDialog.Builder builder2 = new AlertDialog.Builder(context);
        final LayoutInflater inflate = LayoutInflater.from(context);
        final ThreeTextBinding twoButtonDialogBinding = DataBindingUtil.bind(inflate.inflate(R.layout.two_button_dialog, null));
        assert twoButtonDialogBinding != null;
        builder2.setView(twoButtonDialogBinding.getRoot());
        twoButtonDialogBinding.tvMessage.setText(message);
        twoButtonDialogBinding.tvCancel.setText(negativeText);
        twoButtonDialogBinding.tvOk.setText(positiveText);
        builder2.setCancelable(this.cancelable);
        dialog = builder2.create();
        // A non-cancelable dialog also ignores back presses and outside touches, and with the
        // cancel view hidden only OK remains.
        if (!this.cancelable) {
            twoButtonDialogBinding.tvCancel.setVisibility(View.GONE);
        }
        twoButtonDialogBinding.tvOk.setOnClickListener(new ClickHandler(this));
        twoButtonDialogBinding.tvCancel.setOnClickListener(new ClickHandler2(this));
    }

    public final void show() {
        Objects.requireNonNull(dialog);
        dialog.show();
        Objects.requireNonNull(dialog.getWindow());
        // ColorDrawable(0) is fully transparent, replacing the window's default background behind
        // the layout.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
    }

    /**
     * onConfirm is the only callback; no method in this file calls it.
     */
    public static interface Listener {
        public abstract void onConfirm();
    }
}
