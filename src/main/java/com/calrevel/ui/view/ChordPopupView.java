/*
 * A card popup that pages through a chord and its alternative diagrams. setChord builds the
 * alternatives, installs a fresh ChordPagerAdapter and resets the arrows and indicator to page 0.
 * Each page change then updates the arrows and sends the shown chord's guitar notes to
 * FretlightManager. The sound button passes the chord on the current page to the listener. inflate
 * creates the popup hidden, showAt fades it in at a translated position, and hide fades it out to
 * GONE.
 */
package com.calrevel.ui.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.media.AudioManager;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.CardView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calrevel.R;
import com.calrevel.model.Chord;
import com.calrevel.ui.score.ChordView;
import com.calrevel.utils.FretlightManager;

public class ChordPopupView extends CardView {

    Chord chord;
    /**
     * Handed to each page's ChordView when that page is built; setInstrumentType rebuilds the
     * pages so that a new value shows.
     */
    int instrumentType;

    public ChordPopupView(Context context) {
        super(context);
    }

    public ChordPopupView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ChordPopupView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public static ChordPopupView inflate(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        ChordPopupView chordPopupView = (ChordPopupView) inflater.inflate(R.layout.chord_popup_layout, null);
        chordPopupView.setVisibility(INVISIBLE);
        return chordPopupView;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        ButterKnife.bind(this);

        // Registered after bind, because viewPager is only set once ButterKnife.bind has run.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset,
                                       int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                int count = viewPager.getAdapter().getCount();
                boolean canGoPrevious = position > 0;
                // With count 3, page 0 shows only next, page 1 shows both arrows and page 2 shows
                // only previous; with count 1 both stay hidden.
                boolean canGoNext = position < count - 1 && count > 1;

                buttonPrevious.setVisibility(canGoPrevious?View.VISIBLE:View.INVISIBLE);
                buttonNext.setVisibility(canGoNext?View.VISIBLE:View.INVISIBLE);


                // Casts to ChordPagerAdapter, the adapter type setChord installs.
                ChordPagerAdapter adapter = (ChordPagerAdapter) viewPager.getAdapter();
                Chord chord = adapter.getChordAt(position);

                FretlightManager manager = FretlightManager.getInstance(getContext());
                // FretlightManager is asked to show the selected page's guitar notes whatever
                // instrumentType is.
                manager.showNotes(chord.getGuitarNotes());

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    public boolean isAttachedAndVisible() {
        // Alpha must be exactly 1, so while a fade runs this is false and hide is skipped.
        return getParent() != null && getAlpha() == 1 && getVisibility() == VISIBLE;
    }

    ChordPopupListener listener;

    public interface ChordPopupListener {
        public void onChordSelected(Chord chord);
    }

    public void setListener(ChordPopupListener listener) {
        this.listener = listener;
    }

    @Bind(R.id.viewPager)
    ViewPager viewPager;
    @Bind(R.id.buttonPrevious)
    ImageButton buttonPrevious;
    @Bind(R.id.buttonNext)
    ImageButton buttonNext;
    @Bind(R.id.viewPagerIndicator)
    CirclePageIndicator viewPagerIndicator;

    @OnClick(R.id.buttonSound)
    public void onButtonSoundClick() {
        checkVolume();
        if (listener != null) {
            int positionSelected = viewPager.getCurrentItem();
            // Mirrors getChordAt: page 0 is the chord itself and page 2 maps to alternative index
            // 1. The listener still fires when volume is zero.
            if (positionSelected == 0) {
                listener.onChordSelected(chord);
            } else {
                listener.onChordSelected(chord.getAlternativeChords().get(positionSelected - 1));
            }
        }
    }

    public void checkVolume() {
        AudioManager audioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
        int currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        if (currentVolume == 0) {
            Toast.makeText(getContext(), getContext().getString(R.string.volume_is_set_to_zero), Toast.LENGTH_LONG).show();
        }
    }

    @OnClick(R.id.buttonClose)
    public void onButtonCloseClick() {
        hide();
    }

    public void hide() {
        if (isAttachedAndVisible()) {
            ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(this, "alpha", getAlpha(), 0);
            // Fades from the current alpha over 300 ms; the end listener then sets GONE and
            // restores alpha 1.
            objectAnimator.setDuration(300);
            objectAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    setVisibility(GONE);
                    setAlpha(1);
                }
            });
            objectAnimator.start();
        }
    }

    public void showAt(float x, float y) {
        // x and y are offsets from the laid-out position.
        setTranslationY(y);
        setTranslationX(x);

        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(this, "alpha", 0, 1);
        objectAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                // Visibility turns on as the fade begins at alpha 0, so the card never shows
                // opaque first.
                setVisibility(VISIBLE);
                super.onAnimationStart(animation);
            }
        });
        objectAnimator.start();
    }

    public void setInstrumentType(int instrumentType) {
        this.instrumentType = instrumentType;
        // Redraws at once if a chord is already set; otherwise the type is kept for the next
        // setChord(Chord).
        refreshChord();
    }

    public void refreshChord() {
        if (chord != null) {
            setChord(chord, instrumentType);
        }
    }

    public void setChord(Chord chord, int instrumentType) {
        this.chord = chord;
        this.instrumentType = instrumentType;

        // Alternatives are rebuilt on every call, including each refreshChord, so getChordAt has
        // entries for pages 1 onward.
        if(chord.hasOtherDiagrams()) {
            chord.buildAlternativeChords();
        }

        // A new adapter on each call makes every page rebuild with the current instrumentType.
        viewPager.setAdapter(new ChordPagerAdapter(chord));
        viewPagerIndicator.setViewPager(viewPager);


        viewPagerIndicator.setCurrentItem(0);
        viewPagerIndicator.setVisibility(chord.hasOtherDiagrams()?VISIBLE:INVISIBLE);
        // Arrows are set here for page 0: previous is always hidden, and next shows only when
        // alternatives exist.
        buttonPrevious.setVisibility(INVISIBLE);
        buttonNext.setVisibility(chord.hasOtherDiagrams()?VISIBLE:INVISIBLE);
    }

    public void setChord(Chord chord) {
        setChord(chord, instrumentType);
    }

    public class ChordPagerAdapter extends PagerAdapter {

        /**
         * This reference shadows the outer chord, so each page comes from the chord this adapter
         * was made for.
         */
        private Chord chord;

        public ChordPagerAdapter(Chord chord) {
            this.chord = chord;
        }

        // Page 0 shows the chord itself, the following pages its alternatives
        public Chord getChordAt(int position) {
            if(position == 0) {
                return chord;
            } else {
                return chord.getAlternativeChords().get(position-1);
            }

        }

        @Override
        public int getCount() {
            if (chord.hasOtherDiagrams()) {
                // One page for the main chord plus one per other diagram, so two other diagrams
                // give three pages; getChordAt expects getAlternativeChords to hold an entry for
                // each of those extra pages.
                return chord.getOtherDiagrams().size() + 1;
            } else {
                return 1;
            }
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            return view == o;
        }

        // Forces the pages to be recreated whenever the data set changes
        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // instrumentType is read from the enclosing popup at the moment each page is built.
            Chord currentChord = getChordAt(position);
            
            LinearLayout itemView = (LinearLayout) LayoutInflater.from(container.getContext()).inflate(R.layout.chord_view, container, false);

            ChordView chordView = ButterKnife.findById(itemView, R.id.chordView);
            TextView textViewChordLabel = ButterKnife.findById(itemView, R.id.chordTextView);

            textViewChordLabel.setText(currentChord.getName());
            chordView.setInstrumentType(instrumentType);
            chordView.setChord(currentChord);
            
            // The page is added here and removed in destroyItem, and the returned view is the key
            // that isViewFromObject compares against.
            container.addView(itemView);

            return itemView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }

    @OnClick(R.id.buttonPrevious)
    public void onButtonPreviousClick() {
        // There is no bounds check here: it relies on the previous arrow being INVISIBLE on page
        // 0, since invisible views receive no clicks.
        viewPager.setCurrentItem(viewPager.getCurrentItem() - 1);
    }

    @OnClick(R.id.buttonNext)
    public void onButtonNextClick() {
        // The same holds for next, which onPageSelected and setChord hide on the last page.
        viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
    }
}
