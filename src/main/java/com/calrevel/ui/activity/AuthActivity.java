/*
 * Runs sign-in and, when AccountManager started it, reports the outcome to the authenticator
 * response carried in the intent. AuthFragment reports a login through onAuthResponse.
 * onAuthSuccess then stores the account and tokens, saves the user and settings, posts a
 * LoginEvent, calls AppCleaner.clean, fills the result extras, and moves on to onboarding or home.
 * finish is where the stored result, or a cancel error, is sent back.
 */
package com.calrevel.ui.activity;

import android.accounts.Account;
import android.accounts.AccountAuthenticatorResponse;
import android.accounts.AccountManager;
import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.calrevel.R;
import com.calrevel.auth.AuthHelper;
import com.calrevel.bus.BusProvider;
import com.calrevel.bus.event.LoginEvent;
import com.calrevel.model.User;
import com.calrevel.rest.client.ProfileApi;
import com.calrevel.rest.response.AuthResponse;
import com.calrevel.ui.fragment.auth.AuthFragment;
import com.calrevel.utils.AnalyticsUtils;
import com.calrevel.utils.AppCleaner;

public class AuthActivity extends BaseActivity implements AuthFragment.AuthListener {

    @Bind(R.id.container)
    View containerView;
    @Bind(R.id.secondContainer)
    View secondContainerView;
    Intent resultIntent;
    AuthResponse authResponse;
    ProfileApi authService;
    /**
     * Set only when an account request launched this activity. It is reset to null once answered,
     * so the response is sent at most once.
     */
    private AccountAuthenticatorResponse authenticatorResponse = null;
    private Bundle resultExtras = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        authenticatorResponse = getIntent().getParcelableExtra(AccountManager.KEY_ACCOUNT_AUTHENTICATOR_RESPONSE);
        // Already logged in on a fresh start, so the activity leaves at once. No result was set,
        // so finish reports a cancel error to any waiting account request. A recreated activity
        // skips this check.
        if (AuthHelper.isLoggedIn(this) && savedInstanceState == null) {
            Toast.makeText(this, R.string.You_are_already_logged_in, Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        setContentView(R.layout.auth_activity);
        ButterKnife.bind(this);

        if (authenticatorResponse != null) {
            // Tells the account request that the user is still working, once the early exit has
            // been passed.
            authenticatorResponse.onRequestContinued();
        }
        authService = new ProfileApi(this);
        ((AuthFragment)getSupportFragmentManager().findFragmentById(R.id.authFragment)).setAuthListener(this);
        secondContainerView.bringToFront();
        if (savedInstanceState != null) {
            restoreState(savedInstanceState);
        }
    }

    private void restoreState(Bundle savedInstanceState) {
        // A saved response means the login had already succeeded before recreation, so the second
        // container is made visible again.
        authResponse = savedInstanceState.getParcelable("authResponse");
        if (authResponse != null) {
            secondContainerView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onAuthResponse(AuthResponse authResponse) {
        onAuthSuccess(authResponse);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("authResponse", authResponse);
    }

    private void onAuthSuccess(AuthResponse authResponse) {
        this.authResponse = authResponse;
        User user = authResponse.getUser();
        String accountType = getString(R.string.config_accountType);
        AccountManager am = AccountManager.get(this);
        // The username names the account. No password or extras are stored, and the access token
        // and user id are saved as auth tokens of the types x_token and user_id.
        final Account account = new Account(user.getUsername(), accountType);
        am.addAccountExplicitly(account, null, null);
        am.setAuthToken(account, "x_token", authResponse.getAccessToken());
        am.setAuthToken(account, "user_id", user.getId());
        // save user data
        AuthHelper.saveUser(this, user);
        AuthHelper.saveSettings(this, authResponse.getUser().getSettings());
        BusProvider.getInstance().post(new LoginEvent(user));

        AppCleaner.clean(this);

        resultIntent = new Intent();
        resultIntent.putExtra("user", user);
        resultIntent.putExtra(AccountManager.KEY_ACCOUNT_NAME, user.getUsername());
        resultIntent.putExtra(AccountManager.KEY_ACCOUNT_TYPE, accountType);
        resultIntent.putExtra(AccountManager.KEY_AUTHTOKEN, authResponse.getAccessToken());
        // These extras become the result that finish later hands to the authenticator response.
        setResultExtras(resultIntent.getExtras());
        if (shouldShowOnboarding(authResponse)) {
            openOnboarding(user);
        } else {
            startActivity(new Intent(AuthActivity.this, HomeActivity.class));
            finish();
        }
    }


    private boolean shouldShowOnboarding(AuthResponse authResponse) {
        // Onboarding is shown only when the user has not both completed setup and filled in the
        // profile, and the user is either new or has not finished onboarding on this device.
        // Example: an existing user with setup done, no profile and the preference false sees it.
        // The same user with the preference true does not.
        boolean isOnboardingCompleted = getSharedPreferences("onboarding", MODE_APPEND)
                .getBoolean("onboarding-completed", false);
        return !(authResponse.getUser().hasCompletedSetup() && authResponse.getUser().hasFilledProfile())
                && (authResponse.isNewUser() || !isOnboardingCompleted);
    }

    @TargetApi(21)
    private void openOnboarding(User user) {
        AnalyticsUtils.trackOnboardingStart(this);
        Intent intent = new Intent(this, OnboardingActivity.class);
        intent.putExtra("user", user);
        startActivity(intent);
        // finish runs after startActivity, so the result extras set in onAuthSuccess reach the
        // authenticator response.
        finish();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Set the result that is to be sent as the result of the request that caused this
     * Activity to be launched. If result is null or this method is never called then
     * the request will be canceled.
     * @param result this is returned as the result of the AbstractAccountAuthenticator request
     */
    public final void setResultExtras(Bundle result) {
        resultExtras = result;
    }

    /**
     * Sends the result or an ERROR_CODE_CANCELED error if a result isn't present.
     */
    @Override
    public void finish() {
        if (authenticatorResponse != null) {
            // send the result bundle back if set, otherwise send an error.
            if (resultExtras != null) {
                authenticatorResponse.onResult(resultExtras);
            } else {
                authenticatorResponse.onError(AccountManager.ERROR_CODE_CANCELED, "canceled");
            }
            authenticatorResponse = null;
        }
        super.finish();
    }
}
