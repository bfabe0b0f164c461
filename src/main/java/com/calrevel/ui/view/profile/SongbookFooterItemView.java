/*
 * A footer with rename and delete buttons for one songbook. Each button opens a dialog; confirming
 * calls PlaylistApi on the songbook and then posts a matching event on the bus. setSongbook must
 * be called, and the view inflated so the API client exists, before either button can act.
 */
package com.calrevel.ui.view.profile;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calrevel.R;
import com.calrevel.bus.BusProvider;
import com.calrevel.bus.event.SongbookDeletedEvent;
import com.calrevel.bus.event.SongbookRenamedEvent;
import com.calrevel.model.Songbook;
import com.calrevel.rest.api.PlaylistApi;

public class SongbookFooterItemView extends LinearLayout {

    /**
     * Created only in onFinishInflate, so views built in code never get one.
     */
    PlaylistApi songbookService;

    /**
     * The songbook both dialogs act on; set by setSongbook and read only when a dialog is
     * confirmed.
     */
    Songbook songbook;

    public SongbookFooterItemView(Context context) {
        super(context);
    }

    public SongbookFooterItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SongbookFooterItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setSongbook(Songbook songbook) {
        this.songbook = songbook;

    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ButterKnife.bind(this);

        songbookService = new PlaylistApi(getContext());
    }

    @OnClick(R.id.renameButton)
    public void onButtonRenameClick() {
        // Inflated with no parent because the dialog hosts the view; the text field is limited to
        // one line.
        final View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_edit_text, null);
        final EditText editText = ButterKnife.findById(view, R.id.editText);
        editText.setMaxLines(1);

        // Cancel has no listener, so it only closes the dialog.
        new AlertDialog.Builder(getContext())
                .setTitle(R.string.Fill_a_name)
                .setView(view)
                .setNegativeButton(R.string.Cancel, null)
                .setPositiveButton(R.string.Validate, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String name = editText.getText().toString();
                        // Empty text skips the server rename and the event.
                        if (!TextUtils.isEmpty(name)) {
                            // The server rename is requested before the event is posted, and the
                            // event carries the new name for listeners.
                            songbookService.rename(songbook, name);
                            BusProvider.getInstance().post(new SongbookRenamedEvent(songbook, name));
                        }
                    }
                })
                .show();
    }

    @OnClick(R.id.deleteButton)
    public void onButtonDeleteClick() {
        // A confirmation dialog; only Delete reaches the API and posts SongbookDeletedEvent.
        new AlertDialog.Builder(getContext())
                .setMessage(R.string.Are_you_sure_to_delete_this_songbook)
                .setNegativeButton(R.string.Cancel, null)
                .setPositiveButton(R.string.Delete, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        songbookService.delete(songbook);
                        BusProvider.getInstance().post(new SongbookDeletedEvent(songbook));
                    }
                })
                .show();
    }
}
