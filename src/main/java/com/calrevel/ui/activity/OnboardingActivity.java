/*
 * Runs a four-page onboarding flow in a pager: a first screen, then instrument levels, genres and
 * a premium offer. Each page's fragment reports back through one of the listener interfaces this
 * activity implements, and those callbacks move the pager with setCurrentItem. With a signed-in
 * user, each answer is saved locally and sent to the profile API. Without one, answers are kept in
 * the onboarding-save preferences and the flow leaves for AuthActivity; when the activity later
 * starts with a user extra, those saved answers are applied and the pager skips ahead. Scrolling
 * drives a cross-fading background image, a tint overlay and a status bar color blend.
 */
package com.calrevel.ui.activity;

import android.animation.ArgbEvaluator;
import android.annotation.TargetApi;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.support.v13.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.vending.billing.util.IabHelper;
import com.calrevel.JellyApp;
import com.calrevel.R;
import com.calrevel.auth.AuthHelper;
import com.calrevel.model.InstrumentLevel;
import com.calrevel.model.User;
import com.calrevel.rest.client.ProfileApi;
import com.calrevel.ui.fragment.onboarding.OnboardingAuthGenreFragment;
import com.calrevel.ui.fragment.onboarding.OnboardingAuthInstrumentFragment;
import com.calrevel.ui.fragment.onboarding.OnboardingAuthPremiumFragment;
import com.calrevel.ui.fragment.onboarding.OnboardingFirstScreenFragment;
import com.calrevel.ui.view.UntouchableViewPager;
import com.calrevel.utils.DeviceUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

public class OnboardingActivity extends BaseActivity implements ViewPager.OnPageChangeListener,
        OnboardingAuthGenreFragment.GenreSelectionListener, OnboardingAuthInstrumentFragment.SaveListener,
        OnboardingAuthPremiumFragment.AuthPremiumListener, OnboardingFirstScreenFragment.FirstScreenListener
{
    @Bind(R.id.viewPager)
    UntouchableViewPager viewPager;
    @Bind(R.id.imageViewBackground)
    ImageView imageViewBackground;
    /**
     * Holds one background per page, indexed by pager position, so its length must match getCount
     * (4).
     */
    int[] backgroundImages = new int[]{R.drawable.redneck, R.drawable.onboarding_background_global,
            R.drawable.onboarding_genres_background, R.drawable.onboarding_genres_background};
    User user;
    ProfileApi userApi;
    /**
     * Page whose background is currently shown; onPageScrolled swaps the image only when the
     * visible page differs from it.
     */
    int currentPage;
    IabHelper billingHelper;

    @Override public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.onboarding_activity);
        ButterKnife.bind(this);

        // Page changes are driven by the setCurrentItem calls in the fragment callbacks below.
        viewPager.setTouchable(false);
        OnboardingPagerAdapter onboardingPagerAdapter = new OnboardingPagerAdapter(getFragmentManager());
        viewPager.setAdapter(onboardingPagerAdapter);
        viewPager.addOnPageChangeListener(this);

        user = getIntent().getParcelableExtra("user");
        userApi = new ProfileApi(this);

        // userApi must already exist here, because restoring ends by sending the user to the
        // profile API.
        if(user != null)
            restoreSavedOnboarding();

        billingHelper = getIabHelper();
    }

    @Override public void onDestroy()
    {
        super.onDestroy();
        billingHelper = null;
    }

    /**
     * Applies answers saved before sign-in to the user and picks the page to resume on. With both
     * genres and instruments saved it jumps to the premium page (3); otherwise it goes to the
     * instrument page (1).
     */
    private void restoreSavedOnboarding()
    {
        SharedPreferences savedPref = getSharedPreferences("onboarding-save", MODE_APPEND);
        Set<String> savedGenres = savedPref.getStringSet("genres", null);
        ArrayList<InstrumentLevel> savedInstruments = InstrumentLevel.loadInstrumentLevels(savedPref);

        if(savedInstruments != null)
            user.setInstrumentLevels(savedInstruments);

        final ArrayList<String> genres = new ArrayList<>();
        if(savedGenres != null)
        {
            genres.addAll(savedGenres);
            user.setGenres(genres);

            if(savedInstruments == null)
                viewPager.setCurrentItem(1);
            else
            {
                viewPager.setCurrentItem(3);
                // A direct jump produces no scroll, so the blend from page 2 to 3 is applied at
                // its end value (offset 1), giving the premium page its full yellow background and
                // status bar.
                updateStatusBarColor(2, 1);
            }
        }
        else
            viewPager.setCurrentItem(1);

        AuthHelper.saveUser(this, user);
        userApi.updateUser(user);
        // A null value removes the key, so the same answers are not restored again on a later
        // start.
        savedPref.edit().putStringSet("genres", null).apply();
        savedPref.edit().putStringSet("instrumentLevels", null).apply();
    }

    @Override public void onGetStarted()
    {
        viewPager.setCurrentItem(1);
    }

    @Override public void onAlreadyHaveAccount()
    {
        startActivity(new Intent(this, AuthActivity.class));
        finish();
    }

    @Override public void onGenresSelected(ArrayList<String> chosenGenresIds)
    {
        if(user != null)
        {
            user.setGenres(chosenGenresIds);
            AuthHelper.saveUser(this, user);
            userApi.updateUser(user);

            // Premium users skip the offer page and finish onboarding; everyone else is sent to
            // it.
            if(AuthHelper.isPremium(this))
            {
                startActivity(new Intent(this, HomeActivity.class));
                finish();
            }
            else
                viewPager.setCurrentItem(3);
        }
        else
        {
            SharedPreferences.Editor savedUserPref;
            savedUserPref = getSharedPreferences("onboarding-save", MODE_APPEND).edit();

            // The genres are stored as a set, so duplicate ids collapse and their order is not
            // kept.
            if(chosenGenresIds != null)
                savedUserPref.putStringSet("genres", new HashSet<>(chosenGenresIds));

            savedUserPref.apply();
            startActivity(new Intent(this, AuthActivity.class));
            finish();
        }
    }

    @Override public void saveInstruments(ArrayList<InstrumentLevel> instrumentLevels)
    {
        if(user != null)
        {
            user.setInstrumentLevels(instrumentLevels);
            AuthHelper.saveUser(this, user);
            userApi.updateUser(user);
        }
        else
        {
            SharedPreferences.Editor preferences = getSharedPreferences("onboarding-save", MODE_APPEND)
                    .edit();
            StringBuilder stringBuilder;

            // Entries are joined with '/' and no trailing separator, so three levels become
            // 'a/b/c'. A null or empty list writes no key at all.
            if(instrumentLevels != null && !instrumentLevels.isEmpty())
            {
                stringBuilder = new StringBuilder();
                for(int i = 0; i < instrumentLevels.size(); i++)
                {
                    stringBuilder.append(instrumentLevels.get(i).serialize());

                    if(i < instrumentLevels.size() - 1)
                        stringBuilder.append("/");
                }
                preferences.putString("instrumentLevels", stringBuilder.toString());
            }
            preferences.apply();
        }
        
        // Both branches continue to the genre page (2).
        viewPager.setCurrentItem(2);
    }

    @Override public void onPageSelected(int position)
    {
    }

    /**
     * position is the page on the left of the current scroll, and positionOffset is how far the
     * next page has come in, from 0 to 1.
     */
    @Override public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
    {
        updateBackgroundOverlay(position, positionOffset);

        // The visible page flips at the halfway mark: position 1 at offset 0.7 counts as page 2
        // and shows backgroundImages[2].
        int currentVisiblePage = position;
        if(positionOffset >= 0.5)
            currentVisiblePage++;

        if(currentVisiblePage != currentPage)
        {
            try
            {
                String imageUri = "drawable://" + backgroundImages[currentVisiblePage];
                ImageLoader.getInstance().displayImage(imageUri, imageViewBackground);
            }
            catch(Exception e)
            {
                // Falls back to setting the drawable directly when the image loader call throws.
                imageViewBackground.setImageResource(backgroundImages[currentVisiblePage]);
            }
            currentPage = currentVisiblePage;
        }

        updateStatusBarColor(position, positionOffset);
    }

    /**
     * Fades the background out toward the halfway point and back in after it, so the image swap in
     * onPageScrolled happens while the image is invisible.
     */
    private void updateBackgroundOverlay(int position, float positionOffset)
    {
        // Set alpha on the background image
        float alpha = 0f;

        // Offset 0.2 gives alpha 0.6, offset 0.5 gives 0, and offset 0.7 gives 0.4.
        if(positionOffset > 0.5)
            alpha = (positionOffset - 0.5f) * 2f;
        else
            alpha = Math.abs(1 - (positionOffset * 2f));

        imageViewBackground.setAlpha(alpha);

        // Add or remove the overlay
        if(position == 0)
            if(positionOffset > 0.5)
            {
                // On the first page the tint appears only once the scroll is past halfway toward
                // page 1. The null check avoids setting the same filter again on every scroll
                // frame.
                if(imageViewBackground.getColorFilter() == null)
                    imageViewBackground.setColorFilter(0xCC2D3E58);
            }
            else
                imageViewBackground.clearColorFilter();
        else
        {
            // From the second page on, the tint always stays applied.
            if(imageViewBackground.getColorFilter() == null)
                imageViewBackground.setColorFilter(0xCC2D3E58);
        }
    }

    /**
     * Acts only while position is 2, i.e. between the genre and premium pages. ArgbEvaluator
     * interpolates each color channel by positionOffset; the pager background goes from
     * transparent to the premium yellow.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP) private void updateStatusBarColor(int position, float positionOffset)
    {
        // Blend the background and status bar colors while scrolling towards the last page
        if(position == 2)
        {
            ArgbEvaluator argbEvaluator = new ArgbEvaluator();
            int backgroundColor = (int) argbEvaluator.evaluate(positionOffset, 0x00000000,
                    ContextCompat.getColor(this, R.color.yellow_jelly_premium));
            viewPager.setBackgroundColor(backgroundColor);

            // The translucent-status flag is cleared and system bar drawing is enabled because
            // setStatusBarColor shows no effect without both of these settings.
            if(DeviceUtils.isLollipopOrAbove())
            {
                int color = (int) argbEvaluator.evaluate(positionOffset,
                        ContextCompat.getColor(this, R.color.blue_calrevel_dark),
                        ContextCompat.getColor(this, R.color.yellow_jelly_premium_dark));
                Window window = getWindow();
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(color);
            }
        }
    }

    @Override public void onPageScrollStateChanged(int state)
    {
    }

    @Override public void onNext()
    {
        // Starts the Play billing flow for the premium_one_month product; 3290 is the request code
        // the purchase result is matched against.
        billingHelper.launchPurchaseFlow(this, "premium_one_month", 3290, this);
    }

    @Override public void onLater()
    {
        JellyApp.logEvent(this, "onboardfinished");
        startActivity(new Intent(this, HomeActivity.class));
        finish();
    }

    /**
     * Creates page fragments by position and hooks each to this activity as its listener.
     * FragmentPagerAdapter keeps fragments it has created, so getItem runs only for a page that
     * has none yet.
     */
    public class OnboardingPagerAdapter extends FragmentPagerAdapter
    {
        OnboardingPagerAdapter(FragmentManager fm)
        {
            super(fm);
        }

        @Override public Fragment getItem(int i)
        {
            switch(i)
            {
                case 0:
                    OnboardingFirstScreenFragment firstScreenFragment = new OnboardingFirstScreenFragment();
                    firstScreenFragment.setListener(OnboardingActivity.this);
                    return firstScreenFragment;

                case 1:
                    OnboardingAuthInstrumentFragment instrumentFragment = new OnboardingAuthInstrumentFragment();
                    instrumentFragment.setListener(OnboardingActivity.this);
                    return instrumentFragment;

                case 2:
                    OnboardingAuthGenreFragment authGenreFragment = new OnboardingAuthGenreFragment();
                    authGenreFragment.setListener(OnboardingActivity.this);
                    return authGenreFragment;

                case 3:
                    OnboardingAuthPremiumFragment premiumFragment = new OnboardingAuthPremiumFragment();
                    premiumFragment.setListener(OnboardingActivity.this);
                    return premiumFragment;

                default:
                    // Not reached while getCount returns 4.
                    return null;
            }
        }

        @Override public int getCount()
        {
            return 4;
        }
    }
}
