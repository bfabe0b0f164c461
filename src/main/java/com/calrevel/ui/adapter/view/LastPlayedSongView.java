/*
 * Shows the song behind a score (name, artist and cover image) next to a My J button drawn in the
 * jelly font. Children are bound in onFinishInflate, so the view must come from a layout holding
 * them, and setScore needs that first. The button is styled at the same point. A tap is posted on
 * the shared bus as a MyJClickEvent.
 */
package com.calrevel.ui.adapter.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calrevel.R;
import com.calrevel.bus.BusProvider;
import com.calrevel.bus.event.MyJClickEvent;
import com.calrevel.model.Score;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import uk.co.chrisjenx.calligraphy.CalligraphyTypefaceSpan;
import uk.co.chrisjenx.calligraphy.TypefaceUtils;

public class LastPlayedSongView extends RelativeLayout{

    /**
     * Built in onFinishInflate with memory caching turned off.
     */
    DisplayImageOptions displayOptions;
    @Bind(R.id.textViewLastPoints) TextView textViewLastPoints;
    @Bind(R.id.textViewSongName) TextView textViewSongName;
    @Bind(R.id.textViewSongArtist) TextView textViewSongArtist;
    @Bind(R.id.imageCover) ImageView imageCover;
    @Bind(R.id.myJButton) Button myJButton;
    public LastPlayedSongView(Context context) {
        super(context);
    }

    public LastPlayedSongView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LastPlayedSongView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    @TargetApi(16)
    protected void onFinishInflate() {
        super.onFinishInflate();
        ButterKnife.bind(this);
        displayOptions = new DisplayImageOptions.Builder()
                .cacheInMemory(false)
                .build();
        applyButtonFont();
    }

    private void applyButtonFont() {
        myJButton.setAllCaps(false);
        String text = myJButton.getText().toString();
        SpannableString spannable = new SpannableString(text);
        Typeface font = TypefaceUtils.load(getContext().getAssets(), getContext().getString(R.string.font_calrevel_jelly));

        CalligraphyTypefaceSpan typefaceSpan = new CalligraphyTypefaceSpan(font);

        // Draws the spanned characters at 1.2 times the button's text size.
        RelativeSizeSpan rsp = new RelativeSizeSpan(1.2f);
        // Both spans run from the first "J" to the end of the text. For a text like "My J" they
        // cover only the character at index 3. The text must contain a "J", since indexOf returns
        // -1 otherwise.
        spannable.setSpan(typefaceSpan, text.indexOf("J"), text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(rsp, text.indexOf("J"), text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        myJButton.setText(spannable);
    }

    public void setScore(Score score) {
        // A null score leaves the current name, artist and cover as they are.
        if (score != null) {
            textViewSongName.setText(score.getSongName());
            textViewSongArtist.setText(score.getArtistName());
            // Clearing the old bitmap and cancelling any pending load before the new one keeps a
            // reused view from showing the last cover, or from having it land late over the new
            // one.
            if (imageCover.getDrawable() != null) {imageCover.setImageBitmap(null);}
            ImageLoader.getInstance().cancelDisplayTask(imageCover);
            ImageLoader.getInstance().displayImage(score.getCoverUrl(), imageCover, displayOptions);
        }
    }

    @OnClick(R.id.myJButton) public void onMyJButtonClick() {
        BusProvider.getInstance().post(new MyJClickEvent());
    }

}
