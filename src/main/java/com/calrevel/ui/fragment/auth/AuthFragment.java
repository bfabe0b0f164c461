/*
 * Runs the sign-up and login screen: email, password and birthday entry, Facebook and Google
 * sign-in, password reset, and the opening logo, guitar and home-page animations. onCreateView
 * binds the views and builds the Google client, then setupViews prepares the form and the Facebook
 * callback and sets up an AuthClient whose callback is this fragment. Every login path ends in an
 * AuthClient call (authenticate, loginWithFacebook or loginWithGoogle). Most paths disable the
 * form first, and onAuthError or the resource-id error dialog enables it again, while a success is
 * handed to the AuthListener set by the host. The signUpMode flag decides whether the birthday
 * field shows and what the keyboard's Done action does on the password field.
 */
package com.calrevel.ui.fragment.auth;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.TargetApi;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.OvershootInterpolator;
import android.view.inputmethod.EditorInfo;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.common.api.GoogleApiClient;
import com.calrevel.JellyApp;
import com.calrevel.R;
import com.calrevel.rest.auth.AuthClient;
import com.calrevel.rest.PasswordResetClient;
import com.calrevel.rest.response.AuthResponse;
import com.calrevel.utils.AnimatedCalrevelLogoView;
import com.calrevel.utils.ViewUtils;
import com.calrevel.utils.ErrorReporter;
import com.calrevel.utils.JellyTransformationMethod;
import com.calrevel.utils.EmailValidator;
import com.calrevel.utils.DimenUtils;
import com.calrevel.utils.DeviceUtils;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

/**
 * Implements the editor-action listener so that keyboard actions on the email and password fields
 * move focus or submit, and AuthCallback so that authClient reports its results back here.
 */
public class AuthFragment extends Fragment implements TextView.OnEditorActionListener, AuthClient.AuthCallback {

  /**
   * The host's hook for a successful authentication, and the only way a success leaves this
   * fragment.
   */
  public static interface AuthListener {
    void onAuthResponse(AuthResponse authResponse);
  }

  /**
   * These fields are filled by ButterKnife.bind in onCreateView and are null again after unbind.
   */
  @Bind(R.id.editTextPassword) EditText editTextPassword;

  @Bind(R.id.editTextEmail) AutoCompleteTextView editTextEmail;
  @Bind(R.id.facebookButton) Button buttonFacebook;
  @Bind(R.id.googleButton) Button buttonGoogle;
  @Bind(R.id.buttonClearEmail) ImageButton buttonClearEmail;
  @Bind(R.id.animatedLogo) AnimatedCalrevelLogoView logoView;
  @Bind(R.id.buttonLogin) Button buttonLogin;
  @Bind(R.id.editTextBirthday) EditText editTextBirthday;
  @Bind(R.id.textViewSwitchMode) TextView textViewSwitch;
  @Bind(R.id.homepageScreenView) View homePageScreenView;
  @Bind(R.id.imageGuitarBottom) ImageView imageGuitarBottom;
  @Bind(R.id.imageGuitarTop) ImageView imageGuitarTop;

  /**
   * Starts true, so the screen opens in sign-up mode; onButtonSwitchTextClick flips it.
   */
  boolean signUpMode = true;
  GoogleApiClient googleApiClient;
  CallbackManager callbackManager;
  /**
   * Set only by a Facebook login success; once it is non-null, attemptLogin resends this token
   * instead of the email and password.
   */
  AccessToken accessToken;
  /**
   * Created only when still null, so one instance lives with the fragment across view recreations;
   * its callback is detached in onDestroyView.
   */
  AuthClient authClient;
  /**
   * Stays null until a date is picked in showBirthdayPicker, and is passed to authenticate as it
   * is.
   */
  Date birthday;
  AuthListener authListener;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // attachToRoot is false because the fragment manager attaches the returned view to the
    // container itself.
    View rootView = inflater.inflate(R.layout.auth_fragment, container, false);
    ButterKnife.bind(this, rootView);
    setupGoogleSignIn();
    setupViews(savedInstanceState);
    logoView.setOnStateChangeListener(new AnimatedCalrevelLogoView.StateListener() {
      @Override
      public void onStateChanged(int newState) {
        // Reveal the guitars once the logo reaches state 2
        if (newState == 2) {
          showGuitars();
        }
      }
    });

    // The logo animation starts 500 ms after the view is created, and its state listener
    // registered above then triggers showGuitars.
    new Handler().postDelayed(new Runnable() {
      @Override
      public void run() {
        logoView.start();
      }
    }, 500);

    return rootView;
  }

  /**
   * Brings both guitars from the offsets set in setupViews (hidden, shifted 150 dp) back to rest
   * over 700 ms. The two moves overshoot and then settle, while the fades do not overshoot.
   */
  private void showGuitars(){
    AnimatorSet animatorSet = new AnimatorSet();
    OvershootInterpolator overshootInterpolator = new OvershootInterpolator();

    // With a single value, the animator runs from the view's current translation to 0, so the
    // start position comes from setupViews.
    ObjectAnimator animatorTopY = ObjectAnimator.ofFloat(
        imageGuitarTop,
        View.TRANSLATION_Y,
        0);

    ObjectAnimator animatorBottomY = ObjectAnimator.ofFloat(
        imageGuitarBottom,
        View.TRANSLATION_Y,
        0);

    ObjectAnimator animatorBottomAlpha = ObjectAnimator.ofFloat(
        imageGuitarBottom,
        View.ALPHA,
        1);

    ObjectAnimator animatorTopAlpha = ObjectAnimator.ofFloat(
        imageGuitarTop,
        View.ALPHA,
        1);


    animatorTopY.setInterpolator(overshootInterpolator);
    animatorBottomY.setInterpolator(overshootInterpolator);

    // The set's duration overrides each child's own duration, so all four animations run for 700
    // ms.
    animatorSet.setDuration(700).playTogether(
        animatorTopY,
        animatorBottomY,
        animatorBottomAlpha,
        animatorTopAlpha);

    animatorSet.start();
  }

  private void setupGoogleSignIn(){
    // An ID token is requested for this server client id so that the sign-in result carries a
    // token that handleSignInResult can send to the backend.
    String serverClientId = getString(R.string.server_client_id);

    GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
        .requestIdToken(serverClientId)
        .requestProfile()
        .requestEmail()
        .build();

    googleApiClient = new GoogleApiClient.Builder(getActivity())
        .addApi(Auth.GOOGLE_SIGN_IN_API, gso)
        .build();

  }

  private ArrayList<String> getAccountEmails(Context context){
    ArrayList<String> emails = new ArrayList<>();
    Account[] accounts;
    try {
      accounts = AccountManager.get(context).getAccounts();
    } catch (SecurityException e){
      return emails;
    }

    for (Account account: accounts) {
      if(EmailValidator.isValid(account.name) &&
          !emails.contains(account.name) &&
          !editTextEmail.getText().toString().equals(account.name)){

        emails.add(account.name);
      }
    }

    return emails;
  }

  public void setAuthListener(AuthListener authListener) {
    this.authListener = authListener;
  }

  @OnClick(R.id.buttonClearEmail)
  public void onButtonClearEmailClick(){
    editTextEmail.setText("");
    // Focus returns to the cleared field and the keyboard is shown, so the user can type again at
    // once.
    editTextEmail.requestFocus();
    DimenUtils.showKeyboard(editTextEmail);
  }

  @OnClick(R.id.googleButton)
  public void onButtonGoogleSignInClick(View view) {
    Intent signInIntent = Auth.GoogleSignInApi.getSignInIntent(googleApiClient);
    // Request code 76 must match the check in onActivityResult, or the Google result is never
    // handled.
    startActivityForResult(signInIntent, 76);
  }

  @OnClick(R.id.buttonLogin)
  public void onButtonLoginClick(View view){
    attemptLogin();
  }

  /**
   * Parks the guitars invisible, the bottom one 150 dp down and the top one 150 dp up, so that
   * showGuitars can slide them in. It also wires the form listeners, Facebook login and
   * authClient.
   */
  private void setupViews(Bundle savedInstanceState) {
    imageGuitarBottom.setAlpha(0f);
    imageGuitarBottom.setVisibility(View.VISIBLE);
    imageGuitarBottom.setTranslationY(DimenUtils.dpToPx(150));

    imageGuitarTop.setAlpha(0f);
    imageGuitarTop.setVisibility(View.VISIBLE);
    imageGuitarTop.setTranslationY(-DimenUtils.dpToPx(150));
    editTextPassword.setTransformationMethod(new JellyTransformationMethod());

    // The watcher is attached before any text is set below, so restoring or prefilling the email
    // already runs afterTextChanged: the clear button shows and the suggestion adapter is built.
    setupEmailAutocomplete();

    // Restores the values written under the same keys in onSaveInstanceState; on a first creation
    // the email is taken from the device accounts instead.
    if (savedInstanceState != null) {
      editTextEmail.setText(savedInstanceState.getString("email"));
      editTextPassword.setText(savedInstanceState.getString("password"));
    } else {
      prefillEmailFromAccounts();
    }

    editTextEmail.setOnEditorActionListener(this);
    // The picker opens whenever the birthday field gains focus. Both dialog close paths clear that
    // focus, so tapping the field again reopens the picker.
    editTextBirthday.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View v, boolean hasFocus) {
        if(hasFocus) {
          showBirthdayPicker();
        }
      }
    });
    editTextPassword.setOnEditorActionListener(this);

    int errorCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(getActivity());
    // Any result other than SUCCESS hides the Google button, so Google sign-in cannot be started
    // without Play Services.
    if(errorCode != ConnectionResult.SUCCESS){
      buttonGoogle.setVisibility(View.GONE);
    }

    // The SDK is initialized before the CallbackManager and LoginManager are used, because both
    // depend on it.
    FacebookSdk.sdkInitialize(getActivity().getApplicationContext());
    callbackManager = CallbackManager.Factory.create();
    // The callback is registered without a type argument, which is why onSuccess receives an
    // Object and casts it.
    LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback() {

      @Override
      public void onSuccess(Object o) {
        LoginResult loginResult = ((LoginResult)o);
        onLoginSuccess(loginResult);
      }

      // A cancelled Facebook login leaves the form as it is, with no message shown.
      @Override
      public void onCancel() {
      }

      @Override
      public void onError(FacebookException e) {
        ErrorReporter.report(e);
        JellyApp.logError(getActivity(), "facebook failed", e);
        Toast.makeText(getActivity(),
            R.string.error_occured_during_facebook_auth,
            Toast.LENGTH_LONG).show();
      }

      // Keeps the token in the fragment field so a later Login tap can reuse it, sends it to the
      // backend, and then locks the form.
      public void onLoginSuccess(LoginResult loginResult) {
        accessToken = loginResult.getAccessToken();
        if (accessToken != null) {
          authClient.loginWithFacebook(accessToken);
          disableForm();
        }
      }
    });

    // The callback is set again on every view creation because onDestroyView detaches it.
    if (authClient == null) {
      authClient = new AuthClient(getActivity());
    }
    authClient.setCallback(this);
  }

  /**
   * The picker opens on the stored birthday, or on today's day and month fifteen years back when
   * none has been picked.
   */
  public void showBirthdayPicker() {
    final Calendar calendar = new GregorianCalendar();
    if(birthday != null) {
      calendar.setTime(birthday);
    } else {
      calendar.set(Calendar.YEAR, calendar.get(Calendar.YEAR) - 15);
    }

    DatePickerDialog birthdayPickerDialog = new DatePickerDialog(
        getActivity(),
        R.style.JellyDialogTheme,
        new DatePickerDialog.OnDateSetListener() {
          @Override
          public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            // DatePicker months are zero-based, like Calendar.MONTH, so monthOfYear is stored
            // without adjustment.
            calendar.set(Calendar.YEAR, year);
            calendar.set(Calendar.MONTH, monthOfYear);
            calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            birthday = calendar.getTime();

            // Formats the date with the user's short date format from the system settings.
            DateFormat dateFormat = android.text.format.DateFormat.getDateFormat(getActivity());
            editTextBirthday.setText(dateFormat.format(calendar.getTime()));
            editTextBirthday.clearFocus();
            DimenUtils.hideKeyboard(editTextPassword);
          }
        },
        calendar.get(Calendar.YEAR),
        calendar.get(Calendar.MONTH),
        calendar.get(Calendar.DAY_OF_MONTH));

    birthdayPickerDialog.setTitle(R.string.Select_your_birthday_date);
    // Clearing focus on both cancel and dismiss lets the next tap refocus the field and reopen the
    // picker.
    birthdayPickerDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
      @Override
      public void onCancel(DialogInterface dialog) {
        editTextBirthday.clearFocus();
      }
    });

    birthdayPickerDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
      @Override
      public void onDismiss(DialogInterface dialog) {
        editTextBirthday.clearFocus();
      }
    });
    birthdayPickerDialog.show();

  }

  @TargetApi(Build.VERSION_CODES.LOLLIPOP)
  @OnClick(R.id.buttonGetStarted)
  public void onButtonGetStartedClick(){
    hideHomePage();
  }

  /**
   * Removes the home-page overlay. On Lollipop and above, a circle centred in the view shrinks to
   * radius 0; older versions fade the view out over the same 500 ms. In both cases the view ends
   * up GONE, so it no longer covers the form.
   */
  @TargetApi(Build.VERSION_CODES.LOLLIPOP)
  private void hideHomePage() {
    if(DeviceUtils.isLollipopOrAbove()){
      // The starting radius is the full diagonal, so the circle starts out covering the whole
      // view. For a 1080×1920 view it is √(1080² + 1920²) ≈ 2203 px.
      float finalRadius = (float) Math.sqrt(
          Math.pow(homePageScreenView.getHeight(), 2) +
              Math.pow(homePageScreenView.getWidth(), 2));

      Animator animator = ViewAnimationUtils.createCircularReveal(
          homePageScreenView,
          homePageScreenView.getWidth() / 2,
          homePageScreenView.getHeight() / 2,
          finalRadius,
          0);

      animator.addListener(new AnimatorListenerAdapter() {
        @Override
        public void onAnimationEnd(Animator animation) {
          homePageScreenView.setVisibility(View.GONE);
        }
      });

      animator.setDuration(500);
      animator.start();
    } else {
      ObjectAnimator animator = ObjectAnimator.ofFloat(homePageScreenView, "alpha", 1f, 0f);
      animator.setDuration(500);
      animator.addListener(new AnimatorListenerAdapter() {
        @Override
        public void onAnimationEnd(Animator animation) {
          homePageScreenView.setVisibility(View.GONE);
        }
      });
      animator.start();
    }
  }

  @OnClick(R.id.alreadyAccountTextView)
  public void onButtonAlreadyHaveAccountClick(){
    // Toggles the mode, which turns the initial sign-up mode into login mode, then reveals the
    // form.
    onButtonSwitchTextClick();
    hideHomePage();
  }

  @OnClick(R.id.textViewSwitchMode)
  public void onButtonSwitchTextClick() {
    // In sign-up mode the birthday field appears and the button reads Sign up; in login mode the
    // field collapses and the button reads Login.
    signUpMode = !signUpMode;

    if (signUpMode) {
      showBirthdayField();
      buttonLogin.setText(R.string.Sign_up);
      textViewSwitch.setText(R.string.already_have_an_account_then_login);
    } else {
      hideBirthdayField();
      buttonLogin.setText(R.string.Login);
      textViewSwitch.setText(R.string.dont_have_account_register_now);
    }
  }



  /**
   * Fades the field out over 400 ms and only then collapses it, so the layout does not jump while
   * the field is still visible.
   */
  private void hideBirthdayField(){
    ObjectAnimator animator = ObjectAnimator.ofFloat(editTextBirthday, "alpha", 1f, 0f);
    animator.addListener(new AnimatorListenerAdapter() {
      @Override
      public void onAnimationEnd(Animator animation) {
        ViewUtils.collapse(editTextBirthday);
      }
    });

    animator.setDuration(400);
    animator.start();
  }

  private void showBirthdayField(){
    // Alpha is set to 0 before expanding, so the field grows invisibly and ViewUtils.show makes it
    // appear once the expansion ends.
    editTextBirthday.setAlpha(0f);
    ViewUtils.expand(editTextBirthday, new Animation.AnimationListener() {
      @Override
      public void onAnimationStart(Animation animation) {

      }

      @Override
      public void onAnimationEnd(Animation animation) {
        ViewUtils.show(editTextBirthday);
      }

      @Override
      public void onAnimationRepeat(Animation animation) {

      }
    });
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // The client is disconnected only when it is connected.
    if (googleApiClient != null && googleApiClient.isConnected()) {
      googleApiClient.disconnect();
    }

    if (authClient != null) {
      // The cast selects the AuthCallback overload for the null argument. Detaching means late
      // auth results no longer reach this fragment's views.
      authClient.setCallback((AuthClient.AuthCallback) null);
    }
  }

  @OnClick(R.id.facebookButton)
  public void onButtonFacebookClick() {
    // The result returns through onActivityResult, which passes it to callbackManager and on to
    // the LoginManager callback.
    LoginManager.getInstance().logInWithReadPermissions(
        this,
        Arrays.asList("public_profile", "user_friends", "email", "user_birthday", "user_actions.music",
            "user_likes"));
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    // These keys are read back in setupViews.
    outState.putString("email", editTextEmail.getText().toString());
    outState.putString("password", editTextPassword.getText().toString());
  }

  /**
   * Mirrors enableForm. The birthday field and the mode switch stay usable while a request is out.
   */
  private void disableForm() {
    ViewUtils.hide(buttonLogin);
    editTextEmail.setEnabled(false);
    editTextPassword.setEnabled(false);
    buttonFacebook.setEnabled(false);
    buttonGoogle.setEnabled(false);
  }

  private void enableForm() {
    ViewUtils.show(buttonLogin);
    editTextEmail.setEnabled(true);
    editTextPassword.setEnabled(true);
    buttonFacebook.setEnabled(true);
    buttonGoogle.setEnabled(true);
  }

  /**
   * The clear button shows only when the field has text. The suggestion adapter is built on the
   * first text change and then filtered with the current text, so the account list, including the
   * exclusion of the field's text, is fixed at that first change.
   */
  private void setupEmailAutocomplete() {
    editTextEmail.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {

      }

      @Override
      public void afterTextChanged(Editable s) {
        buttonClearEmail.setVisibility(TextUtils.isEmpty(s) ? View.INVISIBLE : View.VISIBLE);

        ArrayAdapter arrayAdapter = (ArrayAdapter) editTextEmail.getAdapter();
        if (arrayAdapter == null) {
          arrayAdapter = new ArrayAdapter<>(
              getActivity(),
              android.R.layout.simple_list_item_1,
              getAccountEmails(getActivity()));

          editTextEmail.setAdapter(arrayAdapter);
        }

        arrayAdapter.getFilter().filter(s);
      }
    });
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Every result goes to callbackManager first, so Facebook login results reach their callback;
    // Google results are picked out by request code 76.
    callbackManager.onActivityResult(requestCode, resultCode, data);

    if (requestCode == 76) {
      GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
      handleSignInResult(result);
    }
  }

  /**
   * On success, the form is locked and the account's ID token is sent to the backend. On failure,
   * the resource-id error dialog is shown, which also enables the form again.
   */
  private void handleSignInResult(GoogleSignInResult result) {
    if (result.isSuccess()) {
      disableForm();
      GoogleSignInAccount acct = result.getSignInAccount();
      String accessToken = acct.getIdToken();
      authClient.loginWithGoogle(accessToken);

    } else {
      showErrorDialog(R.string.enable_to_retrive_google_account);
    }
  }

  /**
   * Unlike the resource-id overload, this one does not enable the form: onAuthError enables it
   * before calling here, and the invalid-email path never disabled it.
   */
  private void showErrorDialog(String message){
    new AlertDialog.Builder(getActivity())
        .setMessage(message)
        .setPositiveButton(R.string.OK, null)
        .show();
  }

  private void showErrorDialog(int messageResId){
    new AlertDialog.Builder(getActivity())
        .setMessage(messageResId)
        .setPositiveButton(R.string.OK, null)
        .show();

    // Enables the form for the Google failure and short-password cases.
    enableForm();
  }

  public void attemptLogin() {
    String email = editTextEmail.getText().toString().replace(" ", "");

    if (!EmailValidator.isValid(email)) {
      ViewUtils.shake(editTextEmail);
      showErrorDialog(getString(R.string.Email_is_invalid));
    } else if (TextUtils.isEmpty(editTextPassword.getText().toString()) ||
        editTextPassword.getText().length() < 6) {
      ViewUtils.shake(editTextPassword);
      showErrorDialog(R.string.Password_must_contains_at_least_6_character);
    } else {
      // After a Facebook success the stored token takes priority over whatever is typed in the
      // form.
      if (accessToken != null) {
        authClient.loginWithFacebook(accessToken);
      } else {
        disableForm();
        authClient.authenticate(email, editTextPassword.getText().toString(), birthday);
      }
    }
  }

  @OnClick(R.id.textViewForgetPassword)
  public void onButtonForgotPasswordClick(){
    View view = LayoutInflater.from(getActivity())
        .inflate(R.layout.forgot_password_layout, null);

    // The reset dialog is prefilled with the email currently typed in the form.
    final EditText emailField = (EditText) ButterKnife.findById(view, R.id.editText);
    emailField.setText(editTextEmail.getText().toString());
    final PasswordResetClient passwordResetClient = new PasswordResetClient(getActivity());

    // The placeholder listener is replaced in the OnShowListener. AlertDialog buttons dismiss the
    // dialog on click, and overriding the button's own listener keeps the dialog open when the
    // email is invalid or the request fails.
    final AlertDialog dialog = new AlertDialog.Builder(getActivity())
        .setTitle(getString(R.string.Fill_your_email))
        .setView(view)
        .setPositiveButton(
            getString(R.string.Send),
            new DialogInterface.OnClickListener() {
              @Override
              public void onClick(DialogInterface dialog, int which) {
                // Replaced in the OnShowListener below
              }
            })
        .setNegativeButton(getString(R.string.Cancel), null)
        .setOnDismissListener(new DialogInterface.OnDismissListener() {
          @Override
          public void onDismiss(DialogInterface dialog) {
            // Clearing the callback on dismiss stops a late reply from touching the closed
            // dialog's views.
            passwordResetClient.setCallback(null);
          }
        })
        .create();

    dialog.setOnShowListener(new DialogInterface.OnShowListener() {
      @Override
      public void onShow(DialogInterface dialogInterface) {
        // getButton returns the button only once the dialog is shown, which is why the listener is
        // attached here.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            sendPasswordReset(dialog, passwordResetClient, emailField);
          }
        });
      }
    });

    dialog.show();
  }

  /**
   * An invalid email only sets an error on the field and sends nothing. Success shows a toast and
   * closes the dialog, while a server error or an unknown email is shown on the field and the
   * dialog stays open for another try.
   */
  private void sendPasswordReset(final Dialog dialog, final PasswordResetClient passwordResetClient, final EditText emailField){
    String email = emailField.getText().toString();

    if(!EmailValidator.isValid(email)) {
      emailField.setError(getString(R.string.Email_is_invalid));
    } else {
      passwordResetClient.requestPasswordReset(email, new PasswordResetClient.PasswordResetCallback() {
        @Override
        public void onResetSuccess() {
          Toast.makeText(getActivity(), R.string.an_email_has_been_sent, Toast.LENGTH_LONG).show();
          dialog.dismiss();
        }

        @Override
        public void onResetError() {
          emailField.setError(getString(R.string.Oops_unknow_error_occurred));
        }

        @Override
        public void onEmailNotFound() {
          emailField.setError(getString(R.string.Unknown_email));
        }
      });
    }
  }

  @Override
  public void onAuthError(String errorMessage) {
    // The form is enabled before the message is shown so the user can correct the input right
    // away.
    enableForm();
    showErrorDialog(errorMessage);
  }

  @Override
  public void onAuthSuccess(AuthResponse authResponse) {
    // With no listener set, a success is dropped and the form stays disabled.
    if (authListener != null) {
      authListener.onAuthResponse(authResponse);
    }
  }

  @Override
  public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
    if (v == editTextEmail) {
      if (actionId == EditorInfo.IME_ACTION_NEXT) {
        editTextPassword.requestFocus();
        return true;
      }

    } else if (v == editTextPassword) {
      if (actionId == EditorInfo.IME_ACTION_DONE) {
        if(signUpMode) {
          editTextBirthday.requestFocus();
        } else {
          editTextPassword.clearFocus();
          DimenUtils.hideKeyboard(editTextPassword);
          attemptLogin();
        }

        return true;
      }
    }

    return false;
  }

  private void prefillEmailFromAccounts() {
    AccountManager accountManager = null;
    Account[] accounts = null;
    try {
      accountManager = AccountManager.get(getActivity());
      accounts = accountManager.getAccounts();
    } catch (SecurityException e) {
    }

    String email = "";
    if (accounts != null) {
      for (Account account : accounts) {
        if (EmailValidator.isValid(account.name) &&
            TextUtils.isEmpty(editTextEmail.getText())) {
          if (!email.equals("")) {
            return;
          } else {
            email = account.name;
          }
        }
      }
    }

    editTextEmail.setText(email);
  }
}
