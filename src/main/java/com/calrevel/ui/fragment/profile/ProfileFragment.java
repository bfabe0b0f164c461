/*
 * Shows a user's profile (cover, avatar, name, instruments, genres, about text, photos and score)
 * and, when editable, lets the user change it. onCreateView picks a layout from the editable flag,
 * binds views, registers on the Otto bus and starts a load through ProfileApi. Results come back
 * through listener callbacks that replace the shared user field and call refreshViews to push it
 * into every sub-view. Picking a photo takes three steps: showPhotoSourceDialog starts the picker
 * or requests storage permission, the permission result arrives as a PermissionResultEvent, and
 * the chosen image arrives as an ImagePickedEvent that is decoded, shown and uploaded. Edits from
 * dialogs and sub-views change user in place and then send it through ProfileApi.
 */
package com.calrevel.ui.fragment.profile;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calrevel.JellyApp;
import com.calrevel.R;
import com.calrevel.auth.AuthHelper;
import com.calrevel.bus.BusProvider;
import com.calrevel.bus.event.ImageDeletedEvent;
import com.calrevel.bus.event.ImagePickedEvent;
import com.calrevel.bus.event.NeedRefreshChatEvent;
import com.calrevel.bus.event.PermissionResultEvent;
import com.calrevel.model.User;
import com.calrevel.rest.client.FavoriteClient;
import com.calrevel.rest.client.ProfileApi;
import com.calrevel.ui.activity.BaseActivity;
import com.calrevel.ui.activity.OnboardingActivity;
import com.calrevel.ui.activity.PhotoViewActivity;
import com.calrevel.ui.activity.social.ConversationActivity;
import com.calrevel.ui.drawable.RoundedAvatarDrawable;
import com.calrevel.ui.fragment.BaseFragment;
import com.calrevel.ui.fragment.InstrumentUserDialogFragment;
import com.calrevel.ui.profile.view.ProfileAboutView;
import com.calrevel.ui.profile.view.ProfileGenreView;
import com.calrevel.ui.profile.view.ProfileInstrumentView;
import com.calrevel.ui.profile.view.ProfilePhotoGridView;
import com.calrevel.ui.profile.view.ProfilePrivateInfoView;
import com.calrevel.ui.profile.view.ProfileScoreUploadedView;
import com.calrevel.ui.profile.view.ProfileUsernameView;
import com.calrevel.utils.AppCleaner;
import com.calrevel.utils.BitmapLoader;
import com.calrevel.utils.DeviceUtils;
import com.calrevel.utils.DimenUtils;
import com.calrevel.utils.ErrorReporter;
import com.calrevel.utils.RoundedAvatarBitmapDisplayer;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.soundcloud.android.crop.Crop;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.HashMap;

public class ProfileFragment extends BaseFragment
        implements View.OnFocusChangeListener, FavoriteClient.FavoriteListener,
        ProfileApi.ProfileActionListener, ProfileApi.AvatarUploadListener,
        ProfileApi.ProfileAuthListener, ProfileApi.ProfileLoadListener, ProfileReportFragment.ReportListener,
        ProfileAboutView.EditListener, ProfileGenreView.AddGenreListener, ProfileInstrumentView.AddInstrumentListener,
        ProfilePhotoGridView.PhotoGridListener, ProfilePrivateInfoView.UserChangeListener,
        ProfileUsernameView.UsernameChangeListener {

    /**
     * These fields are assigned by ProfileFragment$$ViewBinder during ButterKnife.bind in
     * onCreateView and set back to null by its unbind.
     */
    @Bind(R.id.coverImage) ImageView imageViewCover;
    @Bind(R.id.imageButtonReport) ImageButton imageButtonReport;
    @Bind(R.id.imageAvatar) ImageView imageViewAvatar;
    @Bind(R.id.textViewName) TextView textViewName;

    @Bind(R.id.profileInstrumentView) ProfileInstrumentView profileInstrumentView;
    @Bind(R.id.profileGenreView) ProfileGenreView profileGenreView;
    @Bind(R.id.profileAboutView) ProfileAboutView profileAboutView;
    /**
     * These two are Nullable because the binder looks them up as optional views, so refreshViews
     * checks each for null before use.
     */
    @Nullable @Bind(R.id.profilePrivateInfoView) ProfilePrivateInfoView profilePrivateInfoView;
    @Nullable @Bind(R.id.profileUsernameView) ProfileUsernameView profileUsernameView;

    @Bind(R.id.buttonChat) ImageButton buttonChat;
    @Bind(R.id.buttonPlus) ImageButton buttonPlus;
    @Bind(R.id.profilePhotosView) ProfilePhotoGridView profilePhotoGridView;
    @Bind(R.id.profileScoreUploadedView) ProfileScoreUploadedView profileScoreView;

    /**
     * Built in onCreateView. refreshViews uses it only for the avatar, caching the image in memory
     * and on disk and drawing it rounded.
     */
    private DisplayImageOptions avatarOptions;
    /**
     * This is the main API client. It holds this fragment as its load, avatar-upload and action
     * listener, and also as its auth listener once onReport or onRemove sets it. onDestroyView
     * detaches all of them and nulls the field.
     */
    ProfileApi profileApi;

    ProfileApi userService;
    /**
     * Sends favorite add and remove requests from onButtonPlusClick. Its listener is this fragment
     * until onDestroyView.
     */
    FavoriteClient favoriteService;
    /**
     * The profile being shown. Every handler shares it and changes it in place, and it is saved to
     * and restored from the instance-state bundle under the key "user".
     */
    User user;
    /**
     * Set this through setEditable before the view is created. onCreateView uses it to pick the
     * layout, so a later change only affects sub-view flags and button visibility on the next
     * refresh.
     */
    boolean editable = true;
    /**
     * The theme applied to the inflater in onCreateView, so like editable it must be set before
     * the view is created.
     */
    int themeRes = R.style.JellyTheme;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Cloning the inflater with a ContextThemeWrapper applies themeRes to this layout only,
        // without changing the activity's theme.
        final LayoutInflater myInflater = inflater.cloneInContext(new ContextThemeWrapper(getActivity(), themeRes));

        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        View rootView = myInflater.inflate(editable ? R.layout.profile_fragment_editable : R.layout.profile_fragment, container, false);

        ButterKnife.bind(this, rootView);

        // Registered here and unregistered in onDestroyView, so bus events that touch bound views
        // arrive only while those views exist.
        BusProvider.getInstance().register(this);

        avatarOptions = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .displayer(new RoundedAvatarBitmapDisplayer(true))
                .build();

        // The load and upload listeners are attached before loadUser below, so the load result has
        // a listener to go to.
        profileApi = new ProfileApi(getActivity());
        profileApi.setProfileLoadListener(this);
        profileApi.setAvatarUploadListener(this);

        // A user passed through setUser before the view is created takes precedence over the
        // stored signed-in user.
        if (user == null) {
            user = AuthHelper.getUser(getActivity());
        }

        if (user != null) {
            profileApi.loadUser(user);
        } else {
            profileApi.loadUserById(AuthHelper.getUserId(getActivity()));
        }

        // The report button is hidden on the signed-in user's own profile. INVISIBLE keeps its
        // space in the layout.
        if (AuthHelper.isCurrentUser(getActivity(), user)) {
            imageButtonReport.setVisibility(View.INVISIBLE);
        }

        userService = new ProfileApi(getActivity());
        favoriteService = new FavoriteClient(getActivity());
        favoriteService.setFavoriteListener(this);

        profileApi.setProfileActionListener(this);

        return rootView;
    }


    @OnClick(R.id.imageAvatar)
    public void onImageAvatarClick() {
        // Avatar changes are allowed only in editable mode. true selects the avatar request codes,
        // 576 for gallery and 577 for camera, in showPhotoSourceDialog.
        if (editable) {
            showPhotoSourceDialog(true);
        }
    }


    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    public void setTheme(int themeRes) {
        this.themeRes = themeRes;
    }

    /**
     * Undoes what onCreateView registered: it leaves the bus and detaches every listener this
     * fragment gave to profileApi and favoriteService, so those clients no longer reference the
     * fragment through them.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        BusProvider.getInstance().unregister(this);
        profileApi.setProfileLoadListener(null);
        // The auth listener is set only when onReport or onRemove runs, which is why it is checked
        // before being cleared.
        if (profileApi.hasAuthListener()) profileApi.setProfileAuthListener(null);
        profileApi.setProfileLoadListener(null);
        profileApi.setProfileActionListener(null);
        profileApi.setAvatarUploadListener(null);
        profileApi = null;
        userService = null;
        favoriteService.setFavoriteListener(null);
    }

    /**
     * The binder wires this only when the layout contains a logoutButton. It asks for confirmation
     * before signing out.
     */
    @Nullable
    @OnClick(R.id.logoutButton)
    public void logout() {
        new AlertDialog.Builder(getActivity())
                .setTitle(R.string.Logout)
                .setMessage(R.string.Are_you_sure_you_want_to_logout)
                .setPositiveButton(R.string.Yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        // The crash reporter's user identity and logged-in flag are cleared before
                        // the stored user is removed.
                        ErrorReporter.setUserEmail(null);
                        ErrorReporter.setUserIdentifier((String) null);
                        ErrorReporter.setBool("isLogged", false);

                        JellyApp.setUserProperties(getActivity(),
                                new String[]{"isLogged", "false"},
                                new String[]{"isPremium", "false"});

                        // Local user data and app caches are cleared before onboarding starts.
                        // finish() removes this activity from the back stack so the signed-out
                        // profile cannot be returned to.
                        AuthHelper.clearUser(getActivity());
                        AppCleaner.clear();

                        Toast.makeText(getActivity(), getString(R.string.you_have_been_succesfully_log_out), Toast.LENGTH_LONG).show();
                        startActivity(new Intent(getActivity(), OnboardingActivity.class));
                        getActivity().finish();
                    }
                })
                .setNegativeButton(R.string.No, null)
                .show();
    }

    @Subscribe
    public void onBusEventReceived(ImagePickedEvent imagePickedEvent) {

        // The request code set in showPhotoSourceDialog or onPhotoRequestGranted says whether the
        // image is for the avatar or the photo grid. Other codes fall through the switch and do
        // nothing.
        final Uri imageUri = imagePickedEvent.getUri();

        switch (imagePickedEvent.getRequestCode()) {
            case 576: // avatar from gallery
            case 577: // avatar from camera

                // Decoding checks that the URI gives a readable image. On failure a toast is shown
                // and nothing is uploaded.
                Bitmap bitmap = BitmapLoader.decodeBitmap(getActivity(), imageUri);

                if (bitmap == null) {
                    Toast.makeText(getActivity(), R.string.Oops_error_occured, Toast.LENGTH_LONG).show();
                    return;
                }

                // The new avatar is drawn from the local bitmap right away rather than waiting for
                // the upload. The fragment's own onUploadStatus does nothing with the result.
                profileApi.uploadAvatar(user, imageUri);

                // The avatar gets a 3 dp border in the app's blue. dpToPx converts that width to
                // pixels for the current screen.
                RoundedAvatarDrawable avatarDrawable = new RoundedAvatarDrawable(bitmap,
                        ContextCompat.getColor(getActivity(), R.color.blue_calrevel), DimenUtils.dpToPx(3));
                imageViewAvatar.setImageDrawable(avatarDrawable);
                Toast.makeText(getActivity(), R.string.Image_upload_in_progress, Toast.LENGTH_LONG).show();
                break;
            case 574: // photo grid from gallery
            case 575: // photo grid from camera
                Bitmap bitmapGrid = BitmapLoader.decodeBitmap(getActivity(), imageUri);

                if (bitmapGrid == null) {
                    Toast.makeText(getActivity(), R.string.Oops_error_occured, Toast.LENGTH_LONG).show();
                    return;
                }
                // A new local ProfileApi shadows the field here, and its inline listener adds the
                // returned URL to both user and the grid. The bitmap is decoded only to check the
                // image.
                ProfileApi profileApi = new ProfileApi(getActivity());
                profileApi.uploadPhoto(user, imageUri, new ProfileApi.AvatarUploadListener() {
                    @Override
                    public void onUploadStatus(String url) {
                        user.addPhotoUrl(url);
                        profilePhotoGridView.addPhoto(url);
                    }
                });
                Toast.makeText(getActivity(), R.string.Image_upload_in_progress, Toast.LENGTH_LONG).show();
                break;

        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A saved user overrides the one chosen in onCreateView. refreshViews then draws at once,
        // and the load started in onCreateView may redraw later.
        if (savedInstanceState != null) {
            user = savedInstanceState.getParcelable("user");
        }
        refreshViews();
    }

    @SuppressLint("SetTextI18n")
    private void refreshViews() {

        // Returns early when there is no user or the fragment is not added. A setUser call made
        // before attachment therefore only stores the user, and onViewCreated draws it later.
        if (user == null || !isAdded()) {
            return;
        }

        // The selected state shows whether this user is a favorite. onButtonPlusClick flips the
        // same flag.
        buttonPlus.setSelected(user.isFavorite());

        // Each sub-view gets this fragment as its listener, so add and edit actions come back to
        // onAddInstrument, onAddGenre, onEditBio, onAddPhoto and onPhotoClick.
        profileInstrumentView.setListener(this);
        profileInstrumentView.setEditable(editable);
        profileInstrumentView.setUser(user);

        profileGenreView.setListener(this);
        profileGenreView.setEditable(editable);
        profileGenreView.setUser(user);

        profileAboutView.setEditable(editable);
        profileAboutView.setListener(this);

        profilePhotoGridView.setListener(this);

        profileAboutView.setUser(user);

        profilePhotoGridView.setEditable(editable);
        profilePhotoGridView.setUser(user);

        profileScoreView.setUser(user);
        profileScoreView.setEditable(editable);

        if (profilePrivateInfoView != null) {
            profilePrivateInfoView.setUser(user);
            profilePrivateInfoView.setListener(this);
        }

        if (profileUsernameView != null) {
            profileUsernameView.setUser(user);
            profileUsernameView.setListener(this);
        }

        textViewName.setText(user.getName());

        ImageLoader.getInstance().displayImage(user.getCoverUrl(), imageViewCover);
        // The avatar uses avatarOptions for the rounded look and caching, while the cover uses the
        // loader's defaults.
        ImageLoader.getInstance().displayImage(user.getAvatarUrl(), imageViewAvatar, avatarOptions);

        // The chat and favorite buttons are shown only when the profile is not editable.
        buttonChat.setVisibility(editable ? View.GONE : View.VISIBLE);
        buttonPlus.setVisibility(editable ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
    }

    @Subscribe
    public void onPhotoRequestGranted(PermissionResultEvent permissionResultEvent) {

        // Resumes showPhotoSourceDialog after the permission prompt, reusing its request code. 574
        // and 576 open the gallery picker, and 575 and 577 start the camera. The code is passed on
        // so onBusEventReceived can route the picked image.
        switch (permissionResultEvent.getRequestCode()) {
            case 574: // gallery
            case 576:
                Crop.pickImage(getActivity(), permissionResultEvent.getRequestCode());
                return;
            case 575: // camera
            case 577:
                final Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // resolveActivity returns null when no installed app handles image capture, and
                // then nothing starts.
                if (intent.resolveActivity(getActivity().getPackageManager()) != null) {
                    getActivity().startActivityForResult(intent, permissionResultEvent.getRequestCode());
                }
                break;
        }
    }

    @OnClick(R.id.buttonChat)
    public void onButtonChatClick() {
        Intent intent = new Intent(getActivity(), ConversationActivity.class).putExtra("user", user).putExtra("startWebSocket", true);
        // The avatar is the shared element for the scene transition, which is used only on devices
        // that support it; otherwise the chat opens with a plain start.
        final ActivityOptionsCompat transition = ActivityOptionsCompat.makeSceneTransitionAnimation(getActivity(), imageViewAvatar, "imageTransition");
        if (DeviceUtils.supportsSceneTransitions()) {
            startActivity(intent, transition.toBundle());
        } else {
            startActivity(intent);
        }
    }

    @OnClick(R.id.buttonPlus)
    public void onButtonPlusClick() {

        // The toggle is applied locally first: user, the bus event and the button change before
        // the request is sent. For example, a non-favorite user becomes favorite true, the button
        // becomes selected, and addFavorite is called.
        final boolean favorite = !user.isFavorite();

        user.setFavorite(favorite);
        BusProvider.getInstance().post(new NeedRefreshChatEvent());

        buttonPlus.setSelected(favorite);

        if (favorite) {
            favoriteService.addFavorite(user);
        } else {
            favoriteService.removeFavorite(user);
        }
    }

    @OnClick(R.id.imageButtonReport)
    public void onButtonReportMenuClick() {
        // The report sheet calls back onReport or onRemove on this fragment.
        ProfileReportFragment fragment = new ProfileReportFragment();
        fragment.setListener(this);
        fragment.show(((BaseActivity) getActivity()).getSupportFragmentManager(), "report");
    }

    @Override
    public void onReport() {
        // The auth listener is attached on first use only. hasAuthListener stops it being set
        // twice; onRemove below does the same.
        if (!profileApi.hasAuthListener()) {
            profileApi.setProfileAuthListener(this);
        }
        profileApi.reportUser(user);
    }

    @Override
    public void onRemove() {
        if (!profileApi.hasAuthListener()) {
            profileApi.setProfileAuthListener(this);
        }
        profileApi.blockUser(user);
    }

    @Override
    public void onAddInstrument() {
        InstrumentUserDialogFragment fragment = new InstrumentUserDialogFragment();
        // The dialog is given the same user object. onUserSelected redraws from the fragment's own
        // user field, not from the argument, and level selections are ignored here.
        fragment.setUser(user);
        fragment.setSelectionListener(new InstrumentUserDialogFragment.SelectionListener() {
            @Override
            public void onUserSelected(User user) {
                profileInstrumentView.setUser(ProfileFragment.this.user);
            }

            @Override
            public void onLevelsSelected(HashMap<String, Integer> levels) {
            }

        });
        // This uses the platform fragment manager, while the report sheet uses the support
        // fragment manager.
        fragment.show(getActivity().getFragmentManager(), "InstrumentUserDialogFragment");
    }

    @Override
    public void onAddGenre() {

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        // The dialog edits user's genre list live while it is open. Cancel or dismissal restores a
        // snapshot, and only OK saves.
        final String[] genres = getResources().getStringArray(R.array.genres_array_id);

        // A genre is pre-checked when it is already in the user's list. Genres that are not in the
        // resource array stay in the list but never appear as items.
        boolean[] oldSelection = new boolean[genres.length];
        // The copy is taken before any toggle, so Cancel or back can restore the exact original
        // list.
        final ArrayList<String> originalGenres = new ArrayList<>(user.getGenres());

        for (int i = 0; i < genres.length; i++) {
            final String s = genres[i];
            oldSelection[i] = user.getGenres().contains(s);
        }

        builder.setTitle(R.string.Pick_your_favorite_genres);
        builder.setMultiChoiceItems(genres, oldSelection, new DialogInterface.OnMultiChoiceClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which, boolean isChecked) {

                String genre = genres[which];

                if (isChecked) {
                    // The contains check avoids adding the same genre twice.
                    if (!user.getGenres().contains(genre)) {
                        user.getGenres().add(genre);
                    }

                } else {
                    // Removing a genre that is not in the list changes nothing.
                    user.getGenres().remove(genre);
                }
            }
        })
                .setNegativeButton(R.string.Cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        user.getGenres().clear();
                        user.getGenres().addAll(originalGenres);
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        user.getGenres().clear();
                        user.getGenres().addAll(originalGenres);
                    }
                })
                .setPositiveButton(R.string.OK, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // OK keeps the changed list: it redraws the genre view, saves the user
                        // locally with AuthHelper, then sends the genres to the server.
                        profileGenreView.setUser(user);
                        AuthHelper.saveUser(getActivity(), user);
                        profileApi.updateGenres(user, user.getGenres());
                    }
                });

        builder.show();
    }

    @Override
    public void onEditBio() {

        @SuppressLint("InflateParams")
        View viewDialog = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_edit_text, null);

        final EditText editText = (EditText) ButterKnife.findById(viewDialog, R.id.editText);

        editText.setText(user.getAbout());
        // The field's height is capped at 5 lines and starts at no less than 100 dp.
        editText.setMaxLines(5);
        editText.setMinHeight(DimenUtils.dpToPx(100));

        new AlertDialog.Builder(getActivity())
                .setView(viewDialog)
                .setTitle(R.string.About)
                .setPositiveButton(R.string.OK, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Only OK writes back, and it sends the whole user through updateUser.
                        // Cancel leaves user untouched because the text lives only in the
                        // EditText.
                        user.setAbout(editText.getText().toString());
                        profileAboutView.setUser(user);
                        profileApi.updateUser(user);
                    }
                })
                .setNegativeButton(R.string.Cancel, null)
                .show();
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Read back in onViewCreated under the same key.
        outState.putParcelable("user", user);
    }

    /**
     * This can be called before the fragment is added. user is then only stored, and onCreateView
     * loads that user instead of the signed-in one.
     */
    public void setUser(User user) {
        this.user = user;
        refreshViews();
    }

    @Override
    public void refreshUser(User user) {
        // Results that arrive while the fragment is not added are dropped, so they do not replace
        // user.
        if (isAdded()) {
            this.user = user;
            refreshViews();
        }
    }

    @Override
    public void onStatusText(String status) {
    }

    @Override
    public void showErrorToast(String message) {
        Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showMessageToast(String message) {
        Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
    }


    public boolean canReadStorage() {
        // Returns true on OS versions without runtime permissions, or when READ_EXTERNAL_STORAGE
        // is already granted. Both the gallery and camera paths depend on it.
        return !DeviceUtils.needsRuntimePermissions() || ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    @Override
    public void onPrivateInfoUpdated(User updatedUser) {
        // Edits from the private-info and username views are forwarded to updateUser without a
        // redraw here.
        profileApi.updateUser(updatedUser);
    }

    @Override
    public void onUserUpdated(User user) {
        profileApi.updateUser(user);
    }

    @Override
    public void onAboutStatus(String status) {
    }

    @Override
    public void onFavoriteProfileLoaded(User user) {
        JellyApp.trackEvent(getActivity(), "soc fav profile");
    }

    @Override
    public void onSocialProfileLoaded(User loadedUser) {
        // Replaces user with the loaded profile and redraws every sub-view.
        JellyApp.trackEvent(getActivity(), "soc profile loaded");
        this.user = loadedUser;
        refreshViews();
    }

    @Override
    public void onUploadStatus(String message) {
    }

    /**
     * Request codes are 576 (gallery) and 577 (camera) for the avatar, and 574 and 575 for the
     * grid. If storage is readable, the picker or camera starts at once. Otherwise permission is
     * requested with the same code, and onPhotoRequestGranted resumes with it. For example,
     * forAvatar false with camera chosen and no permission requests permission with code 575.
     */
    public void showPhotoSourceDialog(final boolean forAvatar) {
        final String[] items = new String[]{getActivity().getString(R.string.from_gallery),
                getActivity().getString(R.string.from_camera)};

        new AlertDialog.Builder(getActivity())
                .setTitle(R.string.Upload_a_photo_from)
                .setAdapter(new ArrayAdapter<>(getActivity(),
                        R.layout.simple_list_item_1, items), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == 0) { // gallery
                            if (canReadStorage()) {
                                Crop.pickImage(getActivity(), forAvatar ? 576 : 574);
                            } else {
                                ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, forAvatar ? 576 : 574);
                            }
                        } else { // camera
                            if (canReadStorage()) {

                                final Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                if (intent.resolveActivity(getActivity().getPackageManager()) != null) {
                                    getActivity().startActivityForResult(intent, forAvatar ? 577 : 575);
                                }
                            } else {
                                ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, forAvatar ? 577 : 575);
                            }
                        }
                    }
                })
                .setNegativeButton(R.string.Cancel, null)
                .show();
    }

    @Override
    public void onAddPhoto() {
        // false routes the result to the grid codes 574 and 575.
        showPhotoSourceDialog(false);
    }

    @Override
    public void onPhotoClick(View sharedView, String photoUrl) {
        Intent intent = new Intent(getActivity(), PhotoViewActivity.class)
                .putExtra("urlImage", photoUrl)
                .putExtra("user", user);

        // sharedView, passed in from the grid, animates into PhotoViewActivity when scene
        // transitions are supported.
        final ActivityOptionsCompat transition = ActivityOptionsCompat.makeSceneTransitionAnimation(getActivity(), sharedView, "imageTransition");

        if (DeviceUtils.supportsSceneTransitions()) {
            getActivity().startActivity(intent, transition.toBundle());
        } else {
            getActivity().startActivity(intent);
        }
    }

    @Subscribe
    public void onImageDeleted(ImageDeletedEvent imageDeletedEvent) {
        // Removes the deleted URL from the grid view only; user's own photo list is not changed
        // here.
        profilePhotoGridView.removePhoto(imageDeletedEvent.getImageUrl());
    }
}
