/*
 * Loads the reports for the stored user and the fragment's form type from the reportDetails
 * request and shows them in a RecyclerView. formType comes from the "valueKey" argument. The
 * request is built from user_id in the default shared preferences and formType, then sent
 * asynchronously; the reply arrives in onSuccess, which appends the payload to reports. reports,
 * suggestionAdapter and imagePickLauncher are public so that ReportPickerListener can append saved
 * reports and launch the image picker. The floating button is wired to a ClickHandler built with
 * this fragment.
 */
package app.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.ActionDispatcher;
import app.ui.ClickHandler;

import ui.adapter.ReportsAdapter;

import com.mibeLix.R;
import com.mibeLix.activity.MainActivity;
import com.mibeLix.models.Reports;
import com.mibeLix.models.ReportsModel;
import com.mibeLix.models.SuccessApi;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import app.dialog.ReportFormDialog;

import app.network.ApiCallback;
import app.network.ApiResponseHandler;
import app.network.NetworkUtilsKt;
import app.network.RetrofitClient;

import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.ResponseBody;
import retrofit2.Call;

public final class SuggestionFragment extends LayoutFragment implements ApiCallback {

    public static final int DEFAULT_FLAG = 0;

    public Context context;
    /**
     * Stays 1 when the fragment is created without arguments.
     */
    public int formType = 1;
    public ArrayList<Reports> reports = new ArrayList();
    public ReportsAdapter suggestionAdapter;
    public ReportFormDialog reportForm;
    /**
     * Registered in a field initializer so that registration happens before the fragment is
     * created, as the Activity Result API requires.
     */
    public ActivityResultLauncher<Intent> imagePickLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActionDispatcher(this));

    public SuggestionFragment() {
        super(R.layout.fragment_suggestion);
    }

    /**
     * valueKey must be non-null, since unboxing null throws NullPointerException; onCreate reads it back
     * under "valueKey".
     */
    public static final SuggestionFragment newInstance(Integer valueKey) {
        SuggestionFragment suggestionFragment = new SuggestionFragment();
        Bundle arguments = new Bundle();
        arguments.putInt("valueKey", valueKey);
        suggestionFragment.setArguments(arguments);
        return suggestionFragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        MainActivity activity = (MainActivity) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            // Bundle.getInt returns 0 if arguments exist but lack "valueKey". For example,
            // newInstance(2) gives formType 2.
            this.formType = arguments.getInt("valueKey");
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Context ctx = this.context;
        ArrayList<Reports> reportList = this.reports;
        int i = this.formType;
        // Item clicks in the report list do nothing.
        NoOpItemListener onItemListener = new NoOpItemListener();
        this.suggestionAdapter = new ReportsAdapter(ctx, reportList, i, onItemListener);
        View root = getView();
        ((RecyclerView) (root == null ? null : root.findViewById(R.id.rvSuggestion))).setAdapter(this.suggestionAdapter);

        // The adapter holds this same list, and onSuccess only appends. Clearing here keeps a
        // recreated view from showing the reports twice.
        reports.clear();
        HashMap request = new HashMap();
        // For example, stored user 42 with formType 1 sends {"user_id":"42","form_type":"1"}. With
        // no stored id, "0" is sent.
        request.put("user_id", String.valueOf(PreferenceManager.getDefaultSharedPreferences(this.context).getInt("user_id", 0)));
        request.put("form_type", String.valueOf(this.formType));

        Call<ResponseBody> call = RetrofitClient.createApi().reportDetails(request);
        // The call runs asynchronously. The handler is given this fragment as its callback and the
        // request name reportDetails.php.
        call.enqueue(new ApiResponseHandler(this, "reportDetails.php"));

        View rootView = getView();
        ((FloatingActionButton) (rootView != null ? rootView.findViewById(R.id.btnFloating) : null)).setOnClickListener(new ClickHandler(this));

    }

    @Override
    public void onSuccess(String response, String requestUrl) {
        try {
            // The same JSON is parsed twice: first as SuccessApi to read the status, then as
            // ReportsModel to read the payload.
            SuccessApi successApiModel = NetworkUtilsKt.fromJson(SuccessApi.class, response);
            if (successApiModel.getResponse() == 1) {
                ReportsModel reportsModel = NetworkUtilsKt.fromJson(ReportsModel.class, response);
                // The payload is appended to reports, then the adapter redraws.
                reports.addAll(reportsModel.getPayload());
                suggestionAdapter.notifyDataSetChanged();
            } else {
                successApiModel.getResponse();
            }
        } catch (Exception e) {
            // A parse failure is swallowed, and the list keeps whatever it already held.
            e.getMessage();
        }
    }

    @Override
    public void onError(String s, String requestUrl) {
    }
}
