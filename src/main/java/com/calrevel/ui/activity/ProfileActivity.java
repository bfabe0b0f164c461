/*
 * Shows a user or artist profile with a collapsible header above a tabbed pager, and lets the
 * viewer follow, share, or log out of their own account. The profile arrives in one of four ways:
 * as a parcelled extra, as an artist id extra, from a deep-link URI, or from saved state after
 * recreation. It is then refreshed through UserClient or ArtistDetailClient, whose callbacks store
 * the result in profileDisplayer and rebuild the UI. Each tab's list reports scrolling through
 * onScroll, which slides the header, shadow and cover together and fades the toolbar colour in.
 * initHeader must run before any scroll handling, because it computes the header bounds.
 */
package com.calrevel.ui.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LevelListDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.util.SparseArrayCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.MaterialDialog;
import com.calrevel.JellyApp;
import com.calrevel.R;
import com.calrevel.auth.AccountUtil;
import com.calrevel.model.Artist;
import com.calrevel.model.User;
import com.calrevel.rest.client.ArtistDetailClient;
import com.calrevel.rest.client.FollowProfileClient;
import com.calrevel.rest.client.UserClient;
import com.calrevel.ui.adapter.profile.ProfilePagerAdapter;
import com.calrevel.ui.displayer.ProfileDisplayer;
import com.calrevel.ui.fragment.profile.BaseProfileFragment;
import com.calrevel.ui.fragment.profile.ScrollTabHolder;
import com.calrevel.ui.view.CircularProgressBar;
import com.calrevel.ui.view.SlidingTabLayout;
import com.calrevel.ui.view.common.HeaderGridView;
import com.calrevel.ui.view.profile.CoverImageView;
import com.calrevel.utils.ActivityUtil;
import com.calrevel.utils.CrashlyticsUtil;
import com.calrevel.utils.RoundedAvatarBitmapDisplayer;
import com.calrevel.utils.UIUtils;
import com.calrevel.utils.ViewUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.util.Iterator;
import java.util.List;

public class ProfileActivity extends BaseActivity implements ViewPager.OnPageChangeListener, ArtistDetailClient.Listener, UserClient.Listener, BaseProfileFragment.Listener, ScrollTabHolder {
    /**
     * Serves both as the intent extra key for a parcelled profile and as the saved-state key, so
     * reloadUI(Bundle, boolean) reads back exactly what onSaveInstanceState wrote.
     */
    public static final String KEY_INTENT_PROFILE = "profile";
    public static final String KEY_INTENT_USER_ID = "userId";
    public static final String KEY_INTENT_ARTIST_ID = "artistId";
    //ACTION_BAR
    int actionBarHeight;
    //Hauteur du header
    int headerHeight;
    // Translation minimal du header
    int minHeaderTranslation;
    //profile courant
    ProfileDisplayer profileDisplayer;
    @Bind(R.id.pager)
    ViewPager viewPager;
    @Bind(R.id.sliding_tabs)
    SlidingTabLayout slidingTabLayout;
    @Bind(R.id.avatar)
    ImageView imageViewAvatar;
    @Bind(R.id.cover)
    CoverImageView imageViewCover;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.header)
    View headerView;
    @Bind(R.id.shadow)
    View shadowView;
    @Bind(R.id.textViewInfo)
    TextView textViewInfo;
    @Bind(R.id.progressBottom)
    CircularProgressBar progressBottom;
    @Bind(android.R.id.progress)
    CircularProgressBar progressTop;
    @Bind(R.id.buttonFollow)
    Button buttonFollow;
    /**
     * Built once in initImageOptions during onCreate, before any reloadUI call uses them.
     */
    DisplayImageOptions avatarImageOption;
    DisplayImageOptions coverImageOption;
    /**
     * Replaced on every pager rebuild in reloadUI, so holders registered on an older adapter are
     * dropped with it.
     */
    ProfilePagerAdapter pagerAdapter;
    UserClient userClient;
    /**
     * Unlike the other two clients, it gets no listener, so follow results are not reported back
     * here.
     */
    FollowProfileClient followProfileClient;
    ArtistDetailClient artistClient;

    /**
     * Slides the header smoothly to a target offset, used when a list comes to rest. The cover,
     * shadow and toolbar alpha are updated on every frame, and again at the end for the final
     * value, so they never lag behind the header. When the header is already at the target,
     * nothing is animated.
     */
    private void animateHeaderToY(float translationY) {
        if (headerView.getTranslationY() != translationY) {
            ObjectAnimator anim = ObjectAnimator.ofFloat(headerView, "translationY", headerView.getTranslationY(), translationY);
            anim.setInterpolator(new DecelerateInterpolator());
            anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    imageViewCover.setCurrentTranslation((int) headerView.getTranslationY());
                    shadowView.setTranslationY(headerView.getTranslationY());
                    computeToolbarAlpha();
                }
            });
            anim.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    imageViewCover.setCurrentTranslation((int) headerView.getTranslationY());
                    shadowView.setTranslationY(headerView.getTranslationY());
                    computeToolbarAlpha();
                }
            });
            anim.setDuration(300).start();
        }
    }

    /**
     * Does nothing when no account is logged in. On confirm, the crash-report identity is cleared
     * before logout, so later reports are not tied to the old account. The activity finishes
     * before the toast, which still shows because it is not bound to the activity window.
     */
    private void askConfirmAndLogout() {
        if (AccountUtil.isLogged(this)) {
            new MaterialDialog.Builder(this)
                    .content(getString(R.string.dialog_message_logout))
                    .positiveText(getString(R.string.ok))
                    .negativeText(getString(R.string.cancel))
                    .callback(new MaterialDialog.ButtonCallback() {
                        @Override
                        public void onNegative(MaterialDialog dialog) {
                            super.onNegative(dialog);
                            JellyApp.sendEvent(ProfileActivity.this, R.string.ga_category_user, R.string.ga_event_user_action, R.string.ga_action_logout_cancelled);
                        }

                        @Override
                        public void onPositive(MaterialDialog dialog) {
                            CrashlyticsUtil.setUserName(null);
                            CrashlyticsUtil.setUserIdentifier(null);
                            CrashlyticsUtil.setBool("isLogged", false);
                            JellyApp.sendEvent(ProfileActivity.this, R.string.ga_category_user, R.string.ga_event_user_action, R.string.ga_action_logout_confirmed);
                            AccountUtil.logout(ProfileActivity.this);
                            finish();

                            Toast.makeText(ProfileActivity.this, getString(R.string.activity_profile_toast_logout), Toast.LENGTH_LONG).show();
                        }
                    })
                    .show();
        }
    }

    /**
     * Edit l'alpha du toolbar
     */
    final void computeToolbarAlpha() {
        // The alpha is the share of the maximum upward travel already used. minHeaderTranslation
        // is negative, so the ratio runs from 0 (header at rest, transparent toolbar) to 1 (fully
        // collapsed, opaque). Example: with a minimum of -196 and a translation of -98, the alpha
        // is 0.5 * 255 = 127.
        int color = getResources().getColor(R.color.primary);
        int colorAlpha = Color.argb((int) (headerView.getTranslationY() / minHeaderTranslation * 255), Color.red(color), Color.green(color), Color.blue(color));
        toolbar.setBackgroundColor(colorAlpha);
    }

    /**
     * Le profil est dans une intent (via un deep link)
     *
     * @return true si l'data est valide, false sinon
     */
    private boolean handleDataUri() {
        // The first path segment equal to "profile" or "artist", ignoring case, decides the type,
        // and the last segment is used as the id. Example: a path of /artist/abc fetches artist
        // "abc". Paths with neither word start no request and return false.
        Uri data = getIntent().getData();
        if (data != null) {
            List<String> pathSegments = data.getPathSegments();
            String lastPathSegment = data.getLastPathSegment();
            boolean isProfile = false;
            boolean isArtist = false;
            for (String pathSegment : pathSegments) {
                if (pathSegment.equalsIgnoreCase("profile")) {
                    isProfile = true;
                    break;
                } else if (pathSegment.equalsIgnoreCase("artist")) {
                    isArtist = true;
                    break;
                }
            }
            if (isProfile) {
                ViewUtil.fadeIn(progressTop);
                userClient.refreshWithId(lastPathSegment);
                return true;
            } else if (isArtist) {
                retrieveArtistWithId(lastPathSegment);
                return true;
            }
        }
        return false;
    }

    /**
     * Initial le header
     */
    private void initHeader() {
        // The toolbar starts with a fully transparent background, which matches the alpha
        // computeToolbarAlpha gives for an untranslated header.
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationIcon(R.drawable.abc_ic_ab_back_mtrl_am_alpha);
        toolbar.setBackgroundColor(0);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        getSupportActionBar().setTitle(getString(R.string.activity_profile_user));

        //retenir les tailles
        headerHeight = getResources().getDimensionPixelSize(R.dimen.header_height);
        // The header may slide up until only the action bar and the tab strip remain visible.
        // Example: header 300, action bar 56 and tabs 48 give a minimum of -196.
        minHeaderTranslation = -headerHeight + getActionBarHeight() + getResources().getDimensionPixelSize(R.dimen.plain_tabs_height);
    }

    /**
     * Initialisation des DisplayImageOptions
     */
    private void initImageOptions() {
        //Image options
        avatarImageOption = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .showImageForEmptyUri(R.drawable.ic_avatar_empty_black_24px)
                .showImageOnFail(R.drawable.ic_avatar_empty_black_24px)
                .displayer(new RoundedAvatarBitmapDisplayer(UIUtils.dipToPixel(this, 2), Color.WHITE))
                .cacheOnDisk(true).build();
        // The cover shows a placeholder while loading and an error banner when the URI is empty or
        // loading fails. New bitmaps fade in over 300 ms.
        coverImageOption = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .showImageOnLoading(R.drawable.banner_profile_loading)
                .showImageForEmptyUri(R.drawable.banner_profile_error)
                .showImageOnFail(R.drawable.banner_profile_error)
                .displayer(new FadeInBitmapDisplayer(300, true, true, true))
                .cacheOnDisk(true).build();
    }

    /**
     * Recupere le profileDisplayer et initial sont affichage en fonction
     * User: extra PROFILE
     * Artist: extra ARTIST_ID
     * NULL: Intent data
     */
    private void loadProfileDisplayer() {
        // Sources are tried in order: a parcelled profile, then an artist id, then the intent's
        // data URI. Only the parcelled case can draw the UI at once. The other two wait for a
        // client callback to set profileDisplayer.
        profileDisplayer = getIntent().getParcelableExtra(KEY_INTENT_PROFILE);
        if (profileDisplayer == null) {
            String artistId = getIntent().getStringExtra(KEY_INTENT_ARTIST_ID);
            if (artistId != null) {
                //Cas de l'artist
                retrieveArtistWithId(artistId);

            } else {
                //Phase de recuperation de l'profileDisplayer dans l'intent
                handleDataUri();
            }
        } else {
            if (profileDisplayer instanceof User) {
                //Actualisation du user
                ViewUtil.fadeIn(progressTop);
                // The stale parcelled copy is displayed right away by reloadUI below, while this
                // refresh runs. onUsersRetrieve then redraws with fresh data.
                userClient.refresh((User) profileDisplayer);
            } else {
                //Actualisation de l'artist
                ViewUtil.fadeIn(progressTop);
                // Artists are refreshed by their resource URI here, whereas the id extra and
                // deep-link paths look them up by id.
                artistClient.getArtistDetail(profileDisplayer.getResourceUri());
            }
            reloadUI();
        }
    }

    /**
     * Afecter les ScrollTabHolder aux fragment
     */
    private void reafectListenerAfterRotation() {
        // After recreation, the FragmentManager restores the tab fragments under the tags the
        // adapter builds. This loop finds them and registers them with the newly created adapter,
        // and points their holder and listener at this activity instance. Every restored fragment
        // must be a BaseProfileFragment that implements ScrollTabHolder, or the casts throw.
        for (int i = 0; i < pagerAdapter.getCount(); i++) {
            String tag = pagerAdapter.makeFragmentTag(viewPager.getId(), i);
            Fragment currentFragment = getSupportFragmentManager().findFragmentByTag(tag);
            if (currentFragment != null) {
                pagerAdapter.put(i, (ScrollTabHolder) currentFragment);
                ((BaseProfileFragment) currentFragment).setScrollTabHolder(this);
                ((BaseProfileFragment) currentFragment).setListener(this);
            }
        }
    }

    /**
     * Reload le bouton de folow
     */
    private void reloadButtonFollow() {
        // The button is only made visible here, for other people's profiles that are fully
        // downloaded. In any other case its current visibility is left unchanged.
        if (!userIsMe() && profileDisplayer.isTotallyDownloaded()) {
            buttonFollow.setVisibility(View.VISIBLE);
            String title = profileDisplayer.isFollowed() ? getString(R.string.button_unfollow) : getString(R.string.button_follow);
            buttonFollow.setText(title);
            buttonFollow.setSelected(profileDisplayer.isFollowed());

            Drawable dransable = buttonFollow.getCompoundDrawables()[0];
            if (dransable != null) {
                if (dransable instanceof LevelListDrawable) {
                    ((LevelListDrawable) dransable).setEnterFadeDuration(300);
                    ((LevelListDrawable) dransable).setExitFadeDuration(300);
                }
                // Level 1 draws the followed state and level 0 the unfollowed one.
                // jumpToCurrentState then ends any fade started by the level change, so the icon
                // shows the new state at once.
                dransable.setLevel(profileDisplayer.isFollowed() ? 1 : 0);
                dransable.jumpToCurrentState();
            }
        }
    }

    /**
     * Recharge les donnees de l'UI en fonction de profileDisplayer
     */
    private void reloadUI() {
        reloadUI(null, true);
    }

    /**
     * With a bundle, the profile comes from saved state. If that is missing, loading restarts from
     * the intent and this call returns early. profileDisplayer must be non-null by the time the
     * follow button and images are reloaded.
     */
    private void reloadUI(Bundle savedInstanceState, boolean reloadpager) {
        if (savedInstanceState != null) {
            profileDisplayer = savedInstanceState.getParcelable(KEY_INTENT_PROFILE);
            if (profileDisplayer == null) {
                loadProfileDisplayer();
                return;
            }
        }
        reloadButtonFollow();
        //Reload image
        ImageLoader.getInstance().displayImage(profileDisplayer.getAvatarImageUrl(), imageViewAvatar, avatarImageOption);
        // The cover is reloaded only when its URL differs from the one stored in the view's tag,
        // so a refresh with the same URL keeps the current bitmap instead of flashing the loading
        // banner. getCoverImageUrl() must not be null, since equals is called on it.
        if (!profileDisplayer.getCoverImageUrl().equals(imageViewCover.getTag())) {
            ImageLoader.getInstance().displayImage(profileDisplayer.getCoverImageUrl(), imageViewCover, coverImageOption);
            imageViewCover.setTag(profileDisplayer.getCoverImageUrl());
        }

        //Reload title
        String title = profileDisplayer.getTitle();
        getSupportActionBar().setTitle(title);

        //Reload le text d'inscription
        textViewInfo.setText(profileDisplayer.getStringInfo(ProfileActivity.this));

        if (reloadpager) {
            //Reload le pager
            pagerAdapter = new ProfilePagerAdapter(ProfileActivity.this, profileDisplayer);
            // Keeping every tab offscreen-alive means no fragment is destroyed while swiping, so
            // each list keeps its scroll position and its holder entry.
            viewPager.setOffscreenPageLimit(pagerAdapter.getCount());
            //apply
            pagerAdapter.setTabHolderScrollingContent(ProfileActivity.this);
            viewPager.setAdapter(pagerAdapter);
            slidingTabLayout.setOnPageChangeListener(this);
            slidingTabLayout.setSelectedIndicatorColors(getResources().getColor(R.color.primary));
            slidingTabLayout.setDividerColors(Color.WHITE);
            slidingTabLayout.setViewPager(viewPager);
        }

        // The fragments only need re-wiring when the activity is recreated from saved state.
        if (savedInstanceState != null) {
            reafectListenerAfterRotation();
        }
    }

    /**
     * Used by callbacks that want to skip rebuilding the pager, which would reset the tabs and
     * their scroll positions.
     */
    private void reloadUI(boolean reloadpager) {
        reloadUI(null, reloadpager);
    }

    private void retrieveArtistWithId(String artistId) {
        ViewUtil.fadeIn(progressTop);
        artistClient.getArtistDetailWithId(artistId);
    }

    private void shareProfileDisplayer() {
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.share_subject));
        // The shared text is the localized share text, a space, then the profile's share URL.
        sendIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.share_calrevel_text) + " " + profileDisplayer.getShareUrl());
        startActivity(Intent.createChooser(sendIntent, getString(R.string.share_calrevel)));
    }

    @Override
    public void adjustScroll(int scrollHeight) {
        //On ne fait rien pour le moment
    }

    public int getActionBarHeight() {
        // Zero means the size has not been read yet, so the theme attribute is read once and
        // cached. If the theme yields 0, it is read again on each call.
        if (actionBarHeight == 0) {
            TypedArray actionBarTa = getTheme().obtainStyledAttributes(new int[]{R.attr.actionBarSize});
            actionBarHeight = actionBarTa.getDimensionPixelOffset(0, 0);
            actionBarTa.recycle();
        }
        return actionBarHeight;
    }

    /**
     * ListViews are measured with the header height taken into account, and HeaderGridView with
     * its row height. Any other list returns 0, which keeps the header at rest.
     */
    public int getScrollY(AbsListView view) {
        if (view instanceof ListView) {
            return ViewUtil.getScrollY((ListView) view, headerHeight);
        } else if (view instanceof HeaderGridView) {
            return ((HeaderGridView) view).getGridScrollY(getResources().getDimensionPixelSize(R.dimen.profile_list_column_height));
        }
        return 0;
    }

    public void hideProgressBottom() {
        // Moves the bottom progress view back to its resting position. It is the counterpart of
        // showProgressBottom.
        progressBottom.animate()
                .setDuration(300)
                .setInterpolator(new AccelerateDecelerateInterpolator())
                .translationY(0)
                .start();
    }

    @Override
    public void onArtistDetailError(String errorMessage) {
        // Shows the error and hides the top spinner, but leaves profileDisplayer unchanged, so a
        // previously shown profile stays on screen.
        Log.e("ProfilActivity", errorMessage);
        Toast.makeText(this, errorMessage, Toast.LENGTH_LONG).show();
        ViewUtil.fadeOut(progressTop);
    }

    @Override
    public void onArtistDetailRetrieved(Artist artist) {
        // Unlike onUsersRetrieve, an artist result always rebuilds the pager. The menu is
        // invalidated so that onPrepareOptionsMenu sees the new profile.
        profileDisplayer = artist;
        reloadUI();
        ViewUtil.fadeOut(progressTop);
        invalidateOptionsMenu();
    }

    public void onButtonFollowClick(View v) {
        if (AccountUtil.isLogged(this)) {
            // The follow state is flipped locally and the button redrawn before the request is
            // sent. Any profile that is not a User is cast to Artist, so only those two types may
            // reach this point.
            boolean isFollowing = !profileDisplayer.isFollowed();
            profileDisplayer.setFollowed(isFollowing);
            reloadButtonFollow();
            if (profileDisplayer instanceof User) {
                if (isFollowing) {
                    JellyApp.sendEvent(this, R.string.ga_category_user, R.string.ga_event_user_action, R.string.ga_action_follow_user);
                    followProfileClient.followUser((User) profileDisplayer);
                } else {
                    JellyApp.sendEvent(this, R.string.ga_category_user, R.string.ga_event_user_action, R.string.ga_action_unfollow_user);
                    followProfileClient.unfollowUser((User) profileDisplayer);
                }
            } else {
                if (isFollowing) {
                    followProfileClient.followArtist((Artist) profileDisplayer);
                    JellyApp.sendEvent(this, R.string.ga_category_user, R.string.ga_event_user_action, R.string.ga_action_follow_artist);
                } else {
                    followProfileClient.unfollowArtist((Artist) profileDisplayer);
                    JellyApp.sendEvent(this, R.string.ga_category_user, R.string.ga_event_user_action, R.string.ga_action_unfollow_artist);
                }
            }
        } else {
            // Anonymous viewers are offered sign-up instead. Choosing it opens AuthActivity, and
            // the cancel button only closes the dialog.
            new MaterialDialog.Builder(this)
                    .content(getString(R.string.dialog_message_sign_to_follow))
                    .negativeText(R.string.button_cancel)
                    .positiveText(R.string.signup)
                    .callback(new MaterialDialog.ButtonCallback() {
                                  @Override
                                  public void onPositive(MaterialDialog dialog) {
                                      startActivity(new Intent(ProfileActivity.this, AuthActivity.class));
                                  }
                              }
                    )
                    .show();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_profile_header_swipe);
        ButterKnife.bind(this);
        // Needs toolbar and the other @Bind fields already set.
        initHeader();
        initImageOptions();
        followProfileClient = new FollowProfileClient(this);
        artistClient = new ArtistDetailClient(this);
        artistClient.setListener(this);
        userClient = new UserClient(this);
        userClient.setListener(this);

        // After recreation, the saved profile is drawn directly and the top spinner is hidden, and
        // no refresh request is sent. A fresh start goes through loadProfileDisplayer instead.
        if (savedInstanceState != null) {
            ViewUtil.fadeOut(progressTop);
            reloadUI(savedInstanceState, true);
        } else {
            loadProfileDisplayer();
        }
        // The referrer is read from the launching intent's data URI on every creation, restored or
        // not.
        JellyApp.saveReferrerIfExists(this, getIntent().getData());
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_profile, menu);
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaches this activity from the two clients that report back. Null checks cover the case
        // where onCreate did not reach their creation.
        if (artistClient != null) {
            artistClient.setListener(null);
        }

        if (userClient != null) {
            userClient.setListener(null);
        }
    }

    @Override
    public void onFollowersClick(ProfileDisplayer profileDisplayer, ImageView imageViewAvatar) {
        // Opens another instance of this activity for the tapped profile, passed as a parcel, with
        // the avatar as the shared element of the transition.
        ActivityUtil.start(this,
                new Intent(this, ProfileActivity.class)
                        .putExtra(KEY_INTENT_PROFILE, profileDisplayer),
                getString(R.string.transition_name_avatar), imageViewAvatar);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;
        switch (item.getItemId()) {
            case R.id.menu_action_disconnect:
                // Each menu action sends its analytics event before acting. Logout sends a further
                // event once the dialog is answered.
                JellyApp.sendEvent(this, R.string.ga_category_user, R.string.ga_event_user_action, R.string.ga_action_logout_displayed);
                askConfirmAndLogout();
                result = true;
                break;
            case R.id.menu_action_share:
                JellyApp.sendEvent(this, R.string.ga_category_user, R.string.ga_event_user_action, R.string.ga_action_profile_share);
                shareProfileDisplayer();
                result = true;
                break;
            default:
                result = super.onOptionsItemSelected(item);
                break;

        }
        return result;
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {

    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {

    }

    @Override
    public void onPageSelected(int index) {
        // valueAt reads by storage position, which matches the page index only when holders were
        // stored for keys 0 to n-1. The new tab is given the header's visible height. Example: a
        // height of 400 with a translation of -150 gives 250.
        SparseArrayCompat<ScrollTabHolder> scrollTabHolders = pagerAdapter.getScrollTabHolders();
        if (scrollTabHolders != null) {
            ScrollTabHolder currentHolder = scrollTabHolders.valueAt(index);
            if (currentHolder != null) {
                currentHolder.adjustScroll((int) (headerView.getHeight() + headerView.getTranslationY()));
            }
        }
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {

        // Logout is offered only on the viewer's own user profile. When profileDisplayer is still
        // null, the instanceof test fails and the item is removed.
        if (!(profileDisplayer instanceof User) ||
                !AccountUtil.isMe(this, (User) profileDisplayer)) {
            menu.removeItem(R.id.menu_action_disconnect);
        }
        // Share is hidden until a profile with a non-empty share URL is loaded. The client
        // callbacks call invalidateOptionsMenu to re-run this check.
        if (profileDisplayer == null || TextUtils.isEmpty(profileDisplayer.getShareUrl())) {
            menu.removeItem(R.id.menu_action_share);
        }

        return true;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The current profile, including any local follow toggle, is parcelled so reloadUI can
        // restore it without a network call.
        outState.putParcelable(KEY_INTENT_PROFILE, profileDisplayer);

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount, int pagerPosition, int scrollState) {
        // Only the list whose pagerPosition equals viewPager.getCurrentItem() moves the header. Scroll events
        // from other tabs are ignored.
        if (viewPager.getCurrentItem() == pagerPosition) {
            // The translation is the negated scroll, clamped between minHeaderTranslation and 0.
            // Example: with a minimum of -196, a scroll of 100 gives -100 and a scroll of 500
            // gives -196. While the list moves, everything is set directly. Once it is idle, the
            // header eases into place instead.
            int scrollY = getScrollY(view);
            float newTranslation = Math.max(-scrollY, minHeaderTranslation);
            // Borne la position du header et du shadow
            newTranslation = Math.min(newTranslation, 0);
            if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                animateHeaderToY(newTranslation);
            } else {
                headerView.setTranslationY(newTranslation);
                shadowView.setTranslationY(newTranslation);
                imageViewCover.setCurrentTranslation((int) newTranslation);
                computeToolbarAlpha();
            }
        }
    }

    @Override
    public void onUserRefreshError(String errorMessage) {
        // Unlike the artist error path, nothing is logged here. Only the message is shown and the
        // spinner hidden.
        Toast.makeText(this, errorMessage, Toast.LENGTH_LONG).show();
        ViewUtil.fadeOut(progressTop);
    }

    @Override
    public void onUsersRetrieve(User user) {
        profileDisplayer = user;
        // The pager is rebuilt only when viewPager.getAdapter() returns null. Otherwise only the header,
        // title and follow button are refreshed.
        reloadUI(viewPager.getAdapter() == null);
        ViewUtil.fadeOut(progressTop);
        invalidateOptionsMenu();
    }

    public void showProgressBottom() {
        // Slides the bottom progress view up by one and a half times its own height. Example: a 40
        // px view moves to -60. hideProgressBottom returns it to 0.
        progressBottom.animate()
                .setDuration(300)
                .setInterpolator(new AccelerateDecelerateInterpolator())
                .translationY(-progressBottom.getHeight() * 1.5f)
                .start();
    }

    /**
     * Returns false when no one is logged in, when the account id is null, or when the profile is
     * not a User. Artists therefore always get a follow button.
     */
    public boolean userIsMe() {
        if (AccountUtil.isLogged(this)) {
            String myId = AccountUtil.getAccountId(this);
            if (profileDisplayer != null && profileDisplayer instanceof User) {
                // Matches when the last path segment of the resource URI equals the account id.
                // With id 42, a URI ending in ".../user/42/" counts as mine.
                if (myId != null && myId.equals(Uri.parse(profileDisplayer.getResourceUri()).getLastPathSegment())) {
                    return true;
                }
            }
        }
        return false;
    }
}
