/*
 * Handles the results of activity launches for three owners, chosen by the constructor that built
 * it; kind and target never change afterwards. For an image pick it copies the picture through
 * UriFiles and sets it as the open report form's multipart image field and label. For a sign-in it
 * reads the account from the result Intent, exchanges its ID token for a Firebase credential and,
 * once that succeeds, calls MainActivity.onSignInSuccess with the owner that will get the server's
 * answer.
 */
package app.ui;

import android.app.Activity;
import android.net.Uri;
import android.util.Log;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import app.dialog.ReportFormDialog;
import app.fragment.SettingFragment;
import app.fragment.SuggestionFragment;
import app.network.ApiCallback;
import app.storage.UriFiles;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.ApiException;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.GoogleAuthProvider;
import com.mibeLix.activity.MainActivity;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Activity-result callback; kind selects the owner: 0 MainActivity's and 1 SettingFragment's Google
 * sign-in (the account signs in to Firebase, then the profile is shown and sent to user.php, whose answer
 * goes to the owner), 2 SuggestionFragment's image pick (the picture becomes the report form's image part).
 */
public final class ActionDispatcher implements ActivityResultCallback<ActivityResult> {
    public final int kind;
    public final Object target;

    public ActionDispatcher(MainActivity mainActivity) {
        kind = 0;
        target = mainActivity;
    }

    public ActionDispatcher(SettingFragment settingFragment) {
        kind = 1;
        target = settingFragment;
    }

    public ActionDispatcher(SuggestionFragment suggestionFragment) {
        kind = 2;
        target = suggestionFragment;
    }

    @Override
    public void onActivityResult(ActivityResult result) {
        if (kind == 2) {
            SuggestionFragment fragment = (SuggestionFragment) target;
            // A cancelled pick or one without data leaves uri null and nothing changes; the same
            // happens when no report form is open.
            Uri uri = result.getResultCode() == Activity.RESULT_OK && result.getData() != null ? result.getData().getData() : null;
            ReportFormDialog form = fragment.reportForm;
            if (uri == null || form == null) {
                return;
            }
            File file = UriFiles.toFile(fragment.requireContext(), uri);
            String type = fragment.requireContext().getContentResolver().getType(uri);
            RequestBody body = RequestBody.create(file, MediaType.parse(type == null ? "image/*" : type));
            form.imagePart = MultipartBody.Part.createFormData("image", file.getName(), body);
            form.binding.tvUpload.setText(file.getName());
            return;
        }
        // For a SettingFragment the activity is the one it is attached to, which must be a
        // MainActivity for the cast to hold.
        final MainActivity activity = kind == 0 ? (MainActivity) target : (MainActivity) ((SettingFragment) target).requireActivity();
        final ApiCallback owner = kind == 0 ? activity : (SettingFragment) target;
        final GoogleSignInAccount account;
        try {
            // getResult throws ApiException for a failed or cancelled sign-in; only the status
            // code is logged and nothing else happens.
            account = GoogleSignIn.getSignedInAccountFromIntent(result.getData()).getResult(ApiException.class);
        } catch (ApiException e) {
            Log.w("MainActivity", "Google sign in failed, status " + e.getStatusCode());
            return;
        }
        FirebaseAuth.getInstance().signInWithCredential(GoogleAuthProvider.getCredential(account.getIdToken(), null))
                .addOnCompleteListener(activity, task -> {
                    if (task.isSuccessful()) {
                        activity.onSignInSuccess(account.getIdToken(), owner);
                    } else {
                        Log.w("MainActivity", "Firebase sign in failed", task.getException());
                        Toast.makeText(activity, "Authentication failed", Toast.LENGTH_SHORT).show();
                    }
                });
    }
}
