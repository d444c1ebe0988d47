/*
 * Covers sign-in through Google and Facebook, logout and the login dialog. Each test builds the
 * game and resets loginId to 0. signInWithGoogle and logInWithFacebook start a login through the
 * bridge, wait for its posts, then answer the screen it started. The outcome then flows back
 * through the game's onActivityResult into the helpers and the bridge's getters.
 */
package org.cocos2dx.TerransForce;

import static org.cocos2dx.TerransForce.Start.logged;
import static org.cocos2dx.TerransForce.Start.results;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.Button;

import com.facebook.CallbackManager;
import com.facebook.login.LoginManager;
import com.google.android.gms.auth.api.signin.GoogleSignInApi;
import com.monawa.kungfugirl.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class SignInTest {
    private TerransForce game;

    @Before
    public void startGame() {
        game = Robolectric.buildActivity(TerransForce.class).setup().get();
        HeitaoSdkManager.loginId = 0;
    }

    private static void waitForPosts(int posts) {
        // Each post gets 300 ms of main-looper time, so a login that posts twice waits 600 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300 * posts));
    }

    /** Answers the screen that the game started for a result last, and returns its request code. */
    private int answer(int resultCode, Intent data) {
        ShadowActivity.IntentForResult screen = shadowOf(game).getNextStartedActivityForResult();
        shadowOf(game).receiveResult(screen.intent, resultCode, data);
        return screen.requestCode;
    }

    private int signInWithGoogle() {
        HeitaoSdkManager.loginByGoogle();
        waitForPosts(1);
        return answer(Activity.RESULT_OK, new Intent()
                .putExtra(GoogleSignInApi.EXTRA_DISPLAY_NAME, "Ada")
                .putExtra(GoogleSignInApi.EXTRA_ID, "g-42")
                .putExtra(GoogleSignInApi.EXTRA_ID_TOKEN, "google-token"));
    }

    private int logInWithFacebook(int resultCode) {
        HeitaoSdkManager.login();
        // The Facebook login needs two posts' time before its screen has been started.
        waitForPosts(2);
        return answer(resultCode, new Intent()
                .putExtra(CallbackManager.EXTRA_ACCESS_TOKEN, "facebook-token")
                .putExtra(CallbackManager.EXTRA_USER_ID, "fb-7"));
    }

    @Test
    public void googleSignInSetsTheUser() {
        // 9001 is the Google sign-in's request code. After sign-in, getLoginID reads 1, the
        // display name becomes the platform user id, and the account id becomes the user id.
        assertEquals(9001, signInWithGoogle());
        assertEquals("1", HeitaoSdkManager.getLoginID());
        assertEquals("Ada", HeitaoSdkManager.getplatformUserId());
        assertEquals("g-42", HeitaoSdkManager.getuserid());
        assertEquals("google-token", HeitaoSdkManager.gettoken());
        assertTrue(HeitaoSdkManager.startGame());
        assertEquals(Arrays.asList(HeitaoSdkManager.LOGIN_IN_SUCESS), results());
    }

    @Test
    public void googleSignInWithoutAccountFails() {
        // The state is set first, so the test proves that a failed sign-in clears it. The toast
        // carries the status code of the failed result.
        HeitaoSdkManager.sLoginState = true;
        HeitaoSdkManager.loginByGoogle();
        waitForPosts(1);
        answer(Activity.RESULT_CANCELED, null);
        assertTrue(ShadowToast.getTextOfLatestToast().contains("statusCode=12501"));
        assertFalse(HeitaoSdkManager.startGame());
        assertEquals(Arrays.asList(HeitaoSdkManager.LOGIN_IN_FAIL), results());
    }

    @Test
    public void loginGoesThroughFacebook() {
        // The screen was started under LoginManager's request code, and loginId is 2 for Facebook
        // against 1 for Google.
        assertEquals(LoginManager.REQUEST_CODE, logInWithFacebook(Activity.RESULT_OK));
        assertEquals(2, HeitaoSdkManager.loginId);
        assertEquals("fb-7", HeitaoSdkManager.getuserid());
        assertEquals("fb-7", HeitaoSdkManager.getplatformUserId());
        assertEquals("facebook-token", HeitaoSdkManager.gettoken());
        assertTrue(HeitaoSdkManager.startGame());
        assertEquals(Arrays.asList(HeitaoSdkManager.LOGIN_IN_SUCESS), results());
    }

    @Test
    public void cancelledFacebookLoginFails() {
        // As with Google, the state is set first, so the cancelled login must be seen to clear it.
        HeitaoSdkManager.sLoginState = true;
        logInWithFacebook(Activity.RESULT_CANCELED);
        assertFalse(HeitaoSdkManager.startGame());
        assertEquals(Arrays.asList(HeitaoSdkManager.LOGIN_IN_FAIL), results());
    }

    @Test
    public void logoutSignsOutOfTheProviderLoggedInWith() {
        // With no one logged in, loginOut reports nothing.
        HeitaoSdkManager.loginOut();
        assertEquals(0, results().size());

        signInWithGoogle();
        HeitaoSdkManager.loginOut();
        assertFalse(HeitaoSdkManager.startGame());
        // Logout after Google must not reach Facebook's logOut, while logout after Facebook must.
        // Each sign-in and each logout adds one result, four in all, in this order.
        assertFalse(logged("LoginManager", "logOut"));

        logInWithFacebook(Activity.RESULT_OK);
        HeitaoSdkManager.loginOut();
        assertFalse(HeitaoSdkManager.startGame());
        assertTrue(logged("LoginManager", "logOut"));
        assertEquals(Arrays.asList(1, 3, 1, 3), results());
    }

    @Test
    public void loginDialogButtonsCallTheirListeners() {
        TFDialog dialog = new TFDialog(game);
        dialog.show();
        Button google = (Button) dialog.findViewById(R.id.button_google);
        Button facebook = (Button) dialog.findViewById(R.id.button_facebook);
        assertEquals("Google", google.getText().toString());
        assertEquals("Facebook", facebook.getText().toString());
        // Clicks made before any listener is set must do nothing and must not fail.
        google.performClick();
        facebook.performClick();

        final StringBuilder clicks = new StringBuilder();
        dialog.setOnGoogleBtnClickListener(new TFDialog.onGoogleBtnClickListener() {
            @Override
            public void onGoogleClick() {
                clicks.append("google ");
            }
        });
        dialog.setOnFacebookBtnClickListener(new TFDialog.onFacebookBtnClickListener() {
            @Override
            public void onFacebookClick() {
                clicks.append("facebook");
            }
        });
        google.performClick();
        facebook.performClick();
        // Once set, each button calls only its own listener.
        assertEquals("google facebook", clicks.toString());
    }
}
