/*
 * Row that shows either a "more" arrow or a progress spinner, depending on whether its Songbook is
 * loading scores. setSongbook stores the songbook and redraws. reload can be called again later to
 * reflect a changed loading flag.
 */
package com.calrevel.ui.view.adapterItem.profile;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.calrevel.model.Songbook;
import com.calrevel.ui.view.CircularProgressBar;

public class SongbookLoaderListItem extends RelativeLayout {
    ImageView imageViewTriangleMore;
    CircularProgressBar circularProgressBar;

    Songbook songbook;

    public SongbookLoaderListItem(Context context) {
        super(context);
    }

    public SongbookLoaderListItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SongbookLoaderListItem(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public SongbookLoaderListItem(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ButterKnife.bind(this);
    }

    public void reload() {
        // Exactly one of the two views is visible: loading shows the progress bar and hides the
        // arrow. INVISIBLE, rather than GONE, keeps both views' space in the layout when they
        // swap.
        imageViewTriangleMore.setVisibility(songbook.isLoadingScore() ? INVISIBLE : VISIBLE);
        circularProgressBar.setVisibility(songbook.isLoadingScore() ? VISIBLE : INVISIBLE);
    }

    public void setSongbook(Songbook songbook) {
        // No identity check, so passing the same songbook redraws it. A non-null songbook and
        // bound views are required.
        this.songbook = songbook;
        reload();
    }

}
