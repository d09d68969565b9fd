/*
 * Collects a new symbol-bar entry from the radio_form layout and hands it to the listener as a
 * SymbolModel. The constructor wires the views: rgSpace goes to TaskDispatcher and rlSubmit to
 * ClickHandler, which keep selectedText and expanded up to date. submit, run from tvMoreOption,
 * reads those two fields together with the text boxes and the checked cursor option.
 */
package app.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;

import com.mibeLix.R;
import com.mibeLix.models.SymbolModel;

import app.databinding.RadioFormBinding;
import app.ui.ClickHandler;
import app.ui.TaskDispatcher;

/**
 * The add-symbol dialog: a first symbol, and under "More" a second symbol, its spacing (rgSpace)
 * and a cursor option (rgCursor). tvMoreOption adds the symbol; an empty symbol field is refused.
 */
public final class SymbolAddDialog {
    public interface Listener {
        void onSymbolAdded(SymbolModel symbol);
    }

    public final Context context;
    public final Listener listener;
    public final RadioFormBinding binding;
    public AlertDialog alertDialog;
    /** True while the "More" part (llMoreOption) is shown; ClickHandler kind 1 keeps it in step. */
    public boolean expanded;
    /** The spacing chosen in rgSpace; RadioButtonWithTableLayout sets it through TaskDispatcher. */
    public String selectedText = "No space";

    public SymbolAddDialog(Context context, Listener listener) {
        this.context = context;
        this.listener = listener;
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.radio_form, null, false);
        alertDialog = new AlertDialog.Builder(context).setView(binding.getRoot()).create();
        binding.rgSpace.setOnItemClickListener(new TaskDispatcher(this));
        binding.rlSubmit.setOnClickListener(new ClickHandler(this));
        binding.remove.setOnClickListener(v -> alertDialog.dismiss());
        binding.tvMoreOption.setOnClickListener(v -> submit());
    }

    private void submit() {
        String first = binding.etFirst.getText().toString().trim();
        // When the More part is collapsed, etSecond is ignored even if it holds text, and the
        // entry gets "No space", more 0 and an empty second symbol.
        String second = expanded ? binding.etSecond.getText().toString().trim() : "";
        if (first.isEmpty() || expanded && second.isEmpty()) {
            Toast.makeText(context, "Enter symbol", Toast.LENGTH_SHORT).show();
            return;
        }
        RadioGroup rgCursor = binding.getRoot().findViewById(R.id.rgCursor);
        // With no cursor option checked the id is View.NO_ID, for which findViewById gives null,
        // so the cursor value becomes an empty string.
        RadioButton cursor = binding.getRoot().findViewById(rgCursor.getCheckedRadioButtonId());
        // One timestamp serves as both the created and the updated time of the new entry.
        String now = String.valueOf(System.currentTimeMillis());
        listener.onSymbolAdded(new SymbolModel(first, expanded ? selectedText : "No space", expanded ? 1 : 0, second,
                cursor == null ? "" : cursor.getText().toString(), now, now));
        alertDialog.dismiss();
    }
}
