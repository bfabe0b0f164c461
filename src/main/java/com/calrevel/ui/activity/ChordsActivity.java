/*
 * Shows a score's chords in a WebView that loads a bundled HTML page and receives the chords
 * through a JavaScript call. The score comes from saved state, or else from JellyApp.scoreToPlay.
 * When the score has no chords, ScoreDetailClient fetches them and onScoreDetailRetrieve stores
 * the result. The page load and the fetch can finish in either order, and whichever finishes
 * second calls loadChordWithJavascript. Each shown score is recorded through ViewsClient, and the
 * share and add-to-songbook menu items appear only once chords are present.
 */
package com.calrevel.ui.activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.NavUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.afollestad.materialdialogs.MaterialDialog;
import com.calrevel.JellyApp;
import com.calrevel.R;
import com.calrevel.auth.AccountUtil;
import com.calrevel.model.Score;
import com.calrevel.rest.client.ScoreDetailClient;
import com.calrevel.rest.client.ViewsClient;
import com.calrevel.ui.fragment.songbook.AddScoreToSongbookDialogFragment;
import com.calrevel.ui.view.CircularProgressBar;
import com.calrevel.utils.ViewUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class ChordsActivity extends BaseActivity implements ScoreDetailClient.Listener {
    /**
     * Bundle key under which the current score is saved and restored when the activity is
     * recreated.
     */
    public static final String KEY_INTENT_SCORE = "chords";

    // bound by ChordsActivity$$ViewBinder
    WebView webView;
    CircularProgressBar progressBar;
    TextView textViewInfo;

    Score score;
    ViewsClient viewsClient;
    ScoreDetailClient scoreDetailClient;

    /**
     * Set by onPageFinished; onScoreDetailRetrieve reads it to decide whether the page can take
     * the chords yet.
     */
    Boolean webviewIsReady = false;

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saving the possibly fetched score lets a recreated activity skip both the JellyApp
        // handoff and, if chords are present, the detail request.
        outState.putParcelable(KEY_INTENT_SCORE, this.score);
    }


    /**
     * A logged-in user gets the songbook dialog for the current score. Otherwise a dialog asks
     * them to log in, and only its positive button has an action here, opening AuthActivity.
     */
    private void addScoreToSongbook() {
        if (AccountUtil.isLogged(this)) {
            DialogFragment addScoreDialog;
            addScoreDialog = AddScoreToSongbookDialogFragment.newInstance(score);

            addScoreDialog.show(getSupportFragmentManager(), AddScoreToSongbookDialogFragment.class.getName());
        } else {
            new MaterialDialog.Builder(this)
                    .content(R.string.login_required_text)
                    .positiveText(R.string.login)
                    .negativeText(R.string.signup)
                    .callback(new MaterialDialog.ButtonCallback() {
                        @Override
                        public void onPositive(MaterialDialog dialog) {
                            // Open Login Page
                            Intent intent = new Intent(ChordsActivity.this, AuthActivity.class);
                            startActivity(intent);
                        }
                    })
                    .show();
        }
    }

    /************
     * ACTIVITY LIFECYCLE
     ************/

    @SuppressLint({"Security", "SetJavaScriptEnabled"})
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chords);
        viewsClient = new ViewsClient(this);
        // Must follow setContentView, because binding looks the views up in the inflated layout.
        ButterKnife.bind(this);

        if (savedInstanceState != null) {
            score = savedInstanceState.getParcelable(KEY_INTENT_SCORE);
        }

        // Saved state takes precedence over the handoff. The static field is cleared after reading
        // so a later launch cannot pick up the same score again.
        if (score == null) {
            // fall back to the Score handed over through JellyApp
            score = JellyApp.scoreToPlay;
            JellyApp.scoreToPlay = null;  // reset to null
        }

        if (score != null) {
            // SET ACTIONBAR TITLE
            getSupportActionBar().setTitle(score.getSongName());
            getSupportActionBar().setSubtitle(score.getArtistName());
            setTitle(score.getSongName());

            // set Back home arrow
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);

            // A score without chords is marked as viewed in onScoreDetailRetrieve instead, so
            // either path saves exactly one view.
            if (!score.hasChords()){
                // we call the API to retrieve informations about Score
                scoreDetailClient = new ScoreDetailClient(this);
                scoreDetailClient.setListener(this);
                scoreDetailClient.getScoreDetail(score);
            } else {
                // save Score as viewed
                viewsClient.saveSingleView(score);
            }

            // Pushes the chords here only if they are already known; otherwise
            // onScoreDetailRetrieve pushes them once the fetch completes.
            webView.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageFinished(WebView view, String url) {
                    webviewIsReady = true;
                    if (score != null && score.hasChords()){
                        loadChordWithJavascript();
                    }
                }
            });

            webView.getSettings().setJavaScriptEnabled(true);
            // These file-URL access settings exist only from Jelly Bean onward.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                webView.getSettings().setAllowFileAccessFromFileURLs(true);
                webView.getSettings().setAllowUniversalAccessFromFileURLs(true);
            }

            webView.loadUrl("file:///android_asset/webview/chords.html");

            // Records a referrer from the launching intent's data URI, when one is present.
            JellyApp.saveReferrerIfExists(this, getIntent().getData());

        } else {
            // if after all we cannot find the Score, we close this Activity..
            finish();
        }
    }

    @Override
    public void onDestroy (){
        super.onDestroy();
        // Detaching the listener keeps a late response from touching the views and fields of a
        // destroyed activity.
        if (scoreDetailClient != null) {
            scoreDetailClient.setListener(null);
            scoreDetailClient = null;
        }
        viewsClient = null;
        if (webView != null) {
            webView.destroy();
        }
    }



    /***********
     * LOGIC FUNCTIONS
     *****************/

    @TargetApi(Build.VERSION_CODES.KITKAT)
    final void loadChordWithJavascript() {
        // Hides the spinner before the chords are handed to the page.
        ViewUtil.fadeOut(progressBar);


        JSONObject jsonBody = new JSONObject();

        try {
            // The chords are wrapped in literal quote characters, so for chords Am G the page
            // receives {"chords":"\"Am G\""}, and the quotes are part of the string value.
            jsonBody.put("chords", "\"" + score.getChords() + "\"");
        } catch (JSONException e) {
            // If put fails, jsonBody stays empty and the page receives {}.
            e.printStackTrace();
        }
        // JSON allows raw U+2028 and U+2029 inside strings, but older JavaScript treats them as
        // line breaks. Escaping them keeps the inlined object a single valid expression.
        String arguments = jsonBody.toString()
                .replace("\u2028", "\\u2028")
                .replace("\u2029", "\\u2029");
        // The JSON text is inlined as a JavaScript object literal passed to the page's loadChords.
        String script = "window.app.loadChords(" + arguments + ")";
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // From KitKat onward the script runs directly, without any URL decoding.
            webView.evaluateJavascript(script, null);
        } else {
            // javascript: URLs are percent-decoded before they run
            webView.loadUrl("javascript:" + script.replace("%", "%25"));
        }
    }

    @Override
    public void onScoreDetailRetrieve (Score score) {
        // Replaces the score with the detailed one, which the menu, the saved state and the page
        // load then use.
        this.score = score;

        // For a DMCA-flagged score, the message is shown instead of the chords, and no view is
        // saved and the menu is not refreshed.
        if (score.isDmcaKiller()) {
            ViewUtil.fadeOut(progressBar);
            textViewInfo.setText(R.string.error_dmca_killer);
            return;
        }

        // save Score as viewed
        viewsClient.saveSingleView(score);

        // update Menu to show share / add to songbook items
        invalidateOptionsMenu();


        // If the page is not finished yet, onPageFinished loads the chords when it completes.
        if (webviewIsReady){
            loadChordWithJavascript();
        }
    }

    @Override
    public void onScoreDetailError(String error) {
        // Shows the error text in place of the chords, and the menu stays without its score items.
        ViewUtil.fadeOut(progressBar);
        textViewInfo.setText(error);
    }

    /*****************************
     * ACTION BAR FUNCTION
     *************/

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.chords, menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu (Menu menu) {
        // Until the score has chords, the share and songbook actions are removed, so neither can
        // act on a missing or incomplete score.
        if (score == null || !score.hasChords()) {
            menu.removeItem(R.id.menu_share_song);
            menu.removeItem(R.id.menu_add_song_songbook);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handle = true;
        switch (item.getItemId()) {
            case R.id.menu_share_song:
                // The score is non-null here because this item exists only when the score has
                // chords.
                score.share(this);
                break;

            case R.id.menu_add_song_songbook:
                addScoreToSongbook();
                break;

            case android.R.id.home:
                // Goes to the parent activity declared for this screen in the manifest.
                NavUtils.navigateUpFromSameTask(this);
                break;

            default:
                // Unknown item ids return false, so other handlers may still process them.
                handle = false;
                break;
        }

        return handle;
    }
}
