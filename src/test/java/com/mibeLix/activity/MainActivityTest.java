/*
 * Exercises MainActivity against a local ApiServer started on a free port with a temporary data
 * directory, passing its base URL through the api.base.url system property.
 * RetrofitClient.retrofit is cleared before and after each test so the client is built again for
 * each server. Tests launch the activity, let answers and posted callbacks arrive with settle(),
 * then check views, default shared preferences, shown dialogs and the FirebaseAuth user. Sign-in
 * is completed by passing signInResult's intent back as the sign-in screen's result.
 */
package com.mibeLix.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.util.Base64;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import apiserver.ApiServer;
import app.fragment.SettingFragment;
import app.fragment.SuggestionFragment;
import app.network.RetrofitClient;
import com.google.firebase.auth.FirebaseAuth;
import com.mibeLix.R;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private ApiServer server;
    private Path dataDir;

    @Before
    public void serve() throws Exception {
        dataDir = Files.createTempDirectory("api");
        // Port 0 asks the system for any free port, and baseUrl() then reports the one chosen.
        server = ApiServer.start(0, dataDir);
        System.setProperty("api.base.url", server.baseUrl());
        RetrofitClient.retrofit = null;
    }

    @After
    public void stop() {
        server.stop();
        RetrofitClient.retrofit = null;
    }

    /** Lets the server's answers and the posted callbacks arrive. */
    static void settle() throws InterruptedException {
        // Forty rounds of 50 ms each, about two seconds, each followed by a looper idle. There is
        // no early exit, so every caller waits the full time.
        for (int i = 0; i < 40; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Messages of the TwoButtonDialogs shown so far. */
    static String dialogs() {
        StringBuilder shown = new StringBuilder();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            TextView message = dialog.findViewById(R.id.tvMessage);
            // Counts only dialogs still showing that have a tvMessage view, so dismissed prompts
            // and other dialogs are left out.
            if (dialog.isShowing() && message != null) shown.append(message.getText()).append('\n');
        }
        return shown.toString();
    }

    private SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(org.robolectric.RuntimeEnvironment.getApplication());
    }

    @Test
    public void startShowsHomeDrawerBannerTokenAndTheExpiryPrompt() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        assertEquals("DATABASE", text(main, R.id.tvSubTitle));
        assertEquals("Search database", text(main, R.id.tvTitle));
        assertEquals(5, ((RecyclerView) main.findViewById(R.id.rvDrawerList)).getAdapter().getItemCount());
        assertEquals("Share Story", main.drawerItems.get(4).getTitle());
        // A non-empty fcm_token shows that start-up stored a messaging token.
        assertFalse(prefs().getString("fcm_token", "").isEmpty());
        // The banner's load failure is logged under the MainActivity tag with a JSON body holding
        // code 3.
        assertTrue(ShadowLog.getLogsForTag("MainActivity").stream().anyMatch(l -> l.msg.startsWith("onAdFailedToLoad") && l.msg.contains("\"Code\":3")));
        // With no future expired_build stored, the expiry prompt shows. The server data's
        // android_version 5 raises no update prompt.
        assertTrue(dialogs(), dialogs().contains("App Expired"));
        assertFalse(dialogs().contains("Please update"));
        assertEquals(View.VISIBLE, main.findViewById(R.id.cvGoogle).getVisibility());
    }

    @Test
    public void pushedExpiryDateInTheFutureLiftsThePromptAndAnotherServerVersionAsksForAnUpdate() throws Exception {
        // An expired_build one day ahead, 86,400,000 ms, keeps the expiry prompt away.
        prefs().edit().putLong("expired_build", System.currentTimeMillis() + 86_400_000L).commit();
        Path data = dataDir.resolve("data.json");
        // Changing the server data's android_version from 5 to 6 makes it differ from the app's
        // version, which triggers the update prompt.
        Files.write(data, new String(Files.readAllBytes(data), StandardCharsets.UTF_8)
                .replace("\"android_version\": 5", "\"android_version\": 6").getBytes(StandardCharsets.UTF_8));
        Robolectric.buildActivity(MainActivity.class).setup();
        settle();
        assertFalse(dialogs().contains("App Expired"));
        assertTrue(dialogs(), dialogs().contains("Please update app"));
    }

    @Test
    public void googleSignInShowsTheProfileAndRegistersTheUserAFailedUserPhpSignsOut() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        main.findViewById(R.id.llGoogle).performClick();
        Intent signIn = shadowOf(main).getNextStartedActivityForResult().intent;
        shadowOf(main).receiveResult(signIn, Activity.RESULT_OK, signInResult("g-42", "Ann Lee", "ann@example.org"));
        settle();
        assertEquals(View.VISIBLE, main.findViewById(R.id.rlProfile).getVisibility());
        assertEquals("Ann Lee", text(main, R.id.tvName));
        assertEquals("ann@example.org", text(main, R.id.tvEmail));
        assertTrue(prefs().getBoolean("is_login", false));
        // A user_id above 0 shows the server registered the user and returned an id.
        assertTrue(prefs().getInt("user_id", 0) > 0);
        assertNotNull(FirebaseAuth.getInstance().getCurrentUser());

        // An error reported for user.php reverses the sign-in: the login flag goes off, user_id
        // returns to 0, the auth user is signed out and the sign-in card shows again.
        main.onError("503", "user.php");
        assertFalse(prefs().getBoolean("is_login", true));
        assertEquals(0, prefs().getInt("user_id", -1));
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
        assertEquals(View.VISIBLE, main.findViewById(R.id.cvGoogle).getVisibility());
    }

    @Test
    public void cancelledSignInChangesNothing() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.llGoogle).performClick();
        // A cancelled result carries no data and must leave the sign-in card in place.
        shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        settle();
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
        assertEquals(View.VISIBLE, main.findViewById(R.id.cvGoogle).getVisibility());
    }

    @Test
    public void shownScreenIsRestoredAfterRecreation() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        controller.get().findViewById(R.id.ivSetting).performClick();
        settle();
        // recreate() destroys and rebuilds the activity from saved state. currentFragment 5, the
        // Settings title and the hidden settings button show the settings screen came back.
        controller.recreate();
        settle();
        MainActivity main = controller.get();
        assertEquals(5, main.currentFragment);
        assertEquals("Settings", text(main, R.id.tvTitle));
        assertEquals(View.GONE, main.findViewById(R.id.ivSetting).getVisibility());
    }

    @Test
    public void signInFromSettingsRegistersTheUserThroughTheSettingsScreen() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.ivSetting).performClick();
        settle();
        SettingFragment settings = (SettingFragment) main.getSupportFragmentManager().findFragmentById(R.id.fragment);
        // The settings screen launches its own sign-in intent, but the result still updates the
        // activity's profile views and preferences.
        settings.signInLauncher.launch(settings.signInClient.getSignInIntent());
        Intent signIn = shadowOf(main).getNextStartedActivityForResult().intent;
        shadowOf(main).receiveResult(signIn, Activity.RESULT_OK, signInResult("g-7", "Bo Kim", "bo@example.org"));
        settle();
        assertEquals("Bo Kim", text(main, R.id.tvName));
        assertTrue(prefs().getBoolean("is_login", false));
        assertTrue(prefs().getInt("user_id", 0) > 0);
    }

    @Test
    public void pickedImageBecomesTheReportFormsImage() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.replaceFragment(SuggestionFragment.newInstance(1), R.id.fragment, "suggestion", false);
        settle();
        SuggestionFragment suggestions = (SuggestionFragment) main.getSupportFragmentManager().findFragmentById(R.id.fragment);
        suggestions.requireView().findViewById(R.id.btnFloating).performClick();
        // Opens the report form and taps its upload area, which starts an image picker for the
        // activity.
        suggestions.reportForm.binding.rlUploadImage.performClick();
        File image = new File(main.getCacheDir(), "shot.png");
        Files.write(image.toPath(), new byte[] {(byte) 0x89, 'P', 'N', 'G'});
        shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(image)));
        // The form shows the chosen file's name and builds imagePart from the file.
        assertEquals("shot.png", suggestions.reportForm.binding.tvUpload.getText().toString());
        assertNotNull(suggestions.reportForm.imagePart);
    }

    /** The sign-in screen's answer: the account, with an id token carrying the same claims. */
    static Intent signInResult(String id, String name, String email) {
        // Claims JSON whose sub, name and email are taken from the arguments.
        String claims = "{\"sub\":\"" + id + "\",\"name\":\"" + name + "\",\"email\":\"" + email + "\"}";
        int flags = Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP;
        // The token is three dot-joined parts: encoded header, encoded claims and a fixed
        // signature. URL_SAFE, NO_PADDING and NO_WRAP give the unpadded single-line form such
        // tokens use.
        String idToken = Base64.encodeToString("{\"alg\":\"none\"}".getBytes(StandardCharsets.UTF_8), flags) + "."
                + Base64.encodeToString(claims.getBytes(StandardCharsets.UTF_8), flags) + ".sig";
        Bundle account = new Bundle();
        account.putString("id", id);
        account.putString("displayName", name);
        account.putString("email", email);
        account.putString("photoUrl", "http://127.0.0.1:9/" + id + ".png");
        account.putString("idToken", idToken);
        // The account travels as a Bundle under the googleSignInAccount extra.
        return new Intent().putExtra("googleSignInAccount", account);
    }

    @Test
    public void aFailedAppInfoRequestKeepsTheUserSignedIn() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.llGoogle).performClick();
        shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                signInResult("g-9", "Cy Park", "cy@example.org"));
        settle();
        // Unlike user.php, an error for appInfo.php leaves the login flag, the auth user and the
        // profile view unchanged.
        main.onError("timeout", "appInfo.php");
        assertTrue(prefs().getBoolean("is_login", false));
        assertNotNull(FirebaseAuth.getInstance().getCurrentUser());
        assertEquals(View.VISIBLE, main.findViewById(R.id.rlProfile).getVisibility());
    }
}
