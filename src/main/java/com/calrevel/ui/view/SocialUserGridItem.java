/*
 * Grid cell for one user in a social list. setUser writes the name, distance, up to three
 * instrument icons with level-based backgrounds, the avatar and an online status into the bound
 * views. It also makes the whole cell open that user's profile. Views are bound in
 * onFinishInflate, so setUser must come after inflation. Each call sets or clears every text, icon
 * visibility and image, so reusing a cell for another user overwrites the previous values.
 */
package com.calrevel.ui.view;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.calrevel.R;
import com.calrevel.model.InstrumentLevel;
import com.calrevel.model.User;
import com.calrevel.ui.activity.social.OtherUserProfileActivity;
import com.nostra13.universalimageloader.core.ImageLoader;

public class SocialUserGridItem extends FrameLayout{

    /**
     * The user last shown. The click listener captures setUser's parameter, not this field.
     */
    User user;

    @Bind(R.id.text_username)
    TextView textViewUsername;

    @Bind(R.id.text_distance)
    TextView textViewDistance;

    @Bind(R.id.image)
    ImageView imageView;

    @Bind(R.id.instrumentIcon1)
    InstrumentIconView instrumentiIcon1;

    @Bind(R.id.instrumentIcon2)
    InstrumentIconView instrumentiIcon2;

    @Bind(R.id.instrumentIcon3)
    InstrumentIconView instrumentiIcon3;

    @Bind(R.id.offlineTextView)
    TextView textViewStatus;

    public SocialUserGridItem(Context context) {
        super(context);
    }

    public SocialUserGridItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SocialUserGridItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        ButterKnife.bind(this);
        // A selector drawn over the content gives press feedback for the whole cell.
        setForeground(ContextCompat.getDrawable(getContext(), R.drawable.white_list_selector));
    }

    public void setUser(final User user) {
        this.user = user;
        textViewUsername.setText(user.getUsername());
        // A zero or negative distance clears the text. Above 1000 the value is divided by 1000 for
        // km_away; otherwise it is passed unchanged to m_away.
        if(user.getDistance() > 0) {
            if(user.getDistance() > 1000)
                textViewDistance.setText(String.format(getContext().getString(R.string.km_away), user.getDistance() / 1000));
            else
                textViewDistance.setText(String.format(getContext().getString(R.string.m_away), user.getDistance()));
        }
        else
            textViewDistance.setText("");

        // The hasFirstInstrument, hasSecondInstrument and hasThirdInstrument checks guard the
        // get(0), get(1) and get(2) calls. An icon whose check fails is hidden with GONE.
        if(user.hasFirstInstrument()) {
            instrumentiIcon1.setVisibility(VISIBLE);
            instrumentiIcon1.setInstrumentId(user.getInstrumentLevels().get(0).getInstrumentName());
            setInstrumentBackground(instrumentiIcon1, user.getInstrumentLevels().get(0).getLevel());
        }
        else
            instrumentiIcon1.setVisibility(GONE);

        if(user.hasSecondInstrument()) {
            instrumentiIcon2.setVisibility(VISIBLE);
            instrumentiIcon2.setInstrumentId(user.getInstrumentLevels().get(1).getInstrumentName());
            setInstrumentBackground(instrumentiIcon2, user.getInstrumentLevels().get(1).getLevel());
        }
        else
            instrumentiIcon2.setVisibility(GONE);

        if(user.hasThirdInstrument()) {
            instrumentiIcon3.setVisibility(VISIBLE);
            instrumentiIcon3.setInstrumentId(user.getInstrumentLevels().get(2).getInstrumentName());
            setInstrumentBackground(instrumentiIcon3, user.getInstrumentLevels().get(2).getLevel());
        }
        else
            instrumentiIcon3.setVisibility(GONE);

        // Clearing first keeps a reused cell from showing the previous avatar while ImageLoader
        // loads the new URL.
        imageView.setImageDrawable(null);
        ImageLoader.getInstance().displayImage(user.getAvatarUrl(), imageView);

        // Replaces any earlier listener, so a click opens the most recently set user. That User is
        // passed in the extra named "user".
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent profileIntent = new Intent(getContext(), OtherUserProfileActivity.class);
                profileIntent.putExtra("user", user);
                getContext().startActivity(profileIntent);

            }
        });

        // Online if last seen less than 7 minutes ago
        if(user.getLastSeen() != null){
            // The threshold is 420000 ms. Last seen 5 minutes ago gives 300000 and shows Online.
            // Last seen 8 minutes ago gives 480000 and shows Offline.
            if((System.currentTimeMillis() - user.getLastSeen().getTime()) < 7 * 60 * 1000) {
                textViewStatus.setText(R.string.Online);
                textViewStatus.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_online, 0, 0, 0);
            }else{
                textViewStatus.setText(R.string.Offline);
                textViewStatus.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_offline, 0, 0, 0);
            }
        }else{
            textViewStatus.setText(R.string.Offline);
            textViewStatus.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_offline, 0, 0, 0);
        }


    }

    /**
     * Maps a level constant to its background drawable. A level matching none of the four cases
     * leaves the icon's current background unchanged.
     */
    private void setInstrumentBackground(InstrumentIconView icon, int level){
        switch (level){
            case InstrumentLevel.LEVEL_EXPERT:
                icon.setBackgroundResource(R.drawable.instrument_ic_view_bg_expert);
                break;
            case InstrumentLevel.LEVEL_INTERMEDIAIRE:
                icon.setBackgroundResource(R.drawable.instrument_ic_view_bg_intermediaire);
                break;
            case InstrumentLevel.LEVEL_BEGINNER:
                icon.setBackgroundResource(R.drawable.instrument_ic_view_bg_beginner);
                break;
            case InstrumentLevel.LEVEL_NEVER_TOUCH:
                icon.setBackgroundResource(R.drawable.instrument_ic_view_bg_never_touch);
                break;
        }
    }

}
