/*
 * Receives a shared score link, builds a request path from the link's last path segment and asks
 * ScoreDetailClient for that score. It then launches the returned score or shows an error, and
 * finishes itself either way. The client gets this activity as its listener before the request is
 * sent, and the listener is cleared in onDestroy.
 */
package com.calrevel.ui.activity;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.calrevel.JellyApp;
import com.calrevel.R;
import com.calrevel.model.Score;
import com.calrevel.rest.client.ScoreDetailClient;

public class ScoreShareReceiverActivity extends Activity implements ScoreDetailClient.Listener {

    ScoreDetailClient client;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_with_progress_bar);

        client = new ScoreDetailClient(this);
        client.setListener(this);

        // With no data URI, or an empty last segment, no request is made, so a not-found message
        // is shown and the activity finishes.
        if (!handleDataUri()) {
            Toast.makeText(this, getString(R.string.score_not_found), Toast.LENGTH_LONG).show();
            finish();
        }

        JellyApp.saveReferrerIfExists(this, getIntent().getData());
    }

    @Override
    protected void onDestroy() {
        client.setListener(null);
        super.onDestroy();
    }

    @Override
    public void onScoreDetailError(String errorMsg) {
        Toast.makeText(this, errorMsg, Toast.LENGTH_LONG).show();
        finish();
    }

    @Override
    public void onScoreDetailRetrieve(Score score) {
        score.launch(this);
        finish();
    }

    private boolean handleDataUri() {
        Uri uriData = getIntent().getData();
        if (uriData != null) {
            String intentParam = uriData.getLastPathSegment();
            if (!TextUtils.isEmpty(intentParam)) {
                // For a link ending in /score/abc the request path becomes /api/v1.1/score/abc.
                String path = "/api/v1.1/score/" + intentParam;
                client.getScoreDetail(path);
                return true;
            }
        }
        return false;
    }

}
