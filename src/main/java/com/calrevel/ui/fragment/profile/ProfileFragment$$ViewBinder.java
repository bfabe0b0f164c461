/*
 * Connects a ProfileFragment to its inflated layout. bind looks up each view by resource id, casts
 * it to the field's type, stores it on the fragment, and attaches click listeners that forward to
 * the fragment's handler methods. Most lookups use findRequiredView, which throws when the id is
 * missing. The private-info view, username view and logout button use findOptionalView, so they
 * may be absent from a layout and their fields can end up null. unbind clears the fields that bind
 * set.
 */
package com.calrevel.ui.fragment.profile;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.calrevel.R;
import com.calrevel.ui.profile.view.ProfileAboutView;
import com.calrevel.ui.profile.view.ProfileGenreView;
import com.calrevel.ui.profile.view.ProfileInstrumentView;
import com.calrevel.ui.profile.view.ProfilePhotoGridView;
import com.calrevel.ui.profile.view.ProfilePrivateInfoView;
import com.calrevel.ui.profile.view.ProfileScoreUploadedView;
import com.calrevel.ui.profile.view.ProfileUsernameView;

/**
 * The type parameter T extends ProfileFragment, so the binder can assign the fragment's
 * package-private fields and call its handlers directly.
 */
public class ProfileFragment$$ViewBinder<T extends ProfileFragment> implements ButterKnife.ViewBinder<T> {
    /**
     * source is the root view that onCreateView passes to ButterKnife.bind. The single local view
     * is reused for every lookup, so each click listener has to be attached right after its own
     * lookup and before view is reassigned.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The string argument is only the description used in the error message when the view is
        // missing or has the wrong type.
        view = finder.findRequiredView(source, R.id.coverImage, "field 'imageViewCover'");
        target.imageViewCover = finder.<ImageView>castView(view, R.id.coverImage, "field 'imageViewCover'");
        view = finder.findRequiredView(source, R.id.imageButtonReport, "field 'imageButtonReport'");
        target.imageButtonReport = finder.<ImageButton>castView(view, R.id.imageButtonReport, "field 'imageButtonReport'");
        // DebouncingOnClickListener ignores further clicks until the current one has been handled,
        // so a fast double tap opens the report sheet only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onButtonReportMenuClick();
            }
        });
        view = finder.findRequiredView(source, R.id.imageAvatar, "field 'imageViewAvatar' and method 'onImageAvatarClick'");
        target.imageViewAvatar = finder.<ImageView>castView(view, R.id.imageAvatar, "field 'imageViewAvatar'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onImageAvatarClick();
            }
        });
        view = finder.findRequiredView(source, R.id.textViewName, "field 'textViewName'");
        target.textViewName = finder.<TextView>castView(view, R.id.textViewName, "field 'textViewName'");
        view = finder.findRequiredView(source, R.id.profileInstrumentView, "field 'profileInstrumentView'");
        target.profileInstrumentView = finder.<ProfileInstrumentView>castView(view, R.id.profileInstrumentView, "field 'profileInstrumentView'");
        view = finder.findRequiredView(source, R.id.profileGenreView, "field 'profileGenreView'");
        target.profileGenreView = finder.<ProfileGenreView>castView(view, R.id.profileGenreView, "field 'profileGenreView'");
        view = finder.findRequiredView(source, R.id.profileAboutView, "field 'profileAboutView'");
        target.profileAboutView = finder.<ProfileAboutView>castView(view, R.id.profileAboutView, "field 'profileAboutView'");
        // findOptionalView returns null when the id is not in the layout, and castView lets the
        // null through. The field is then null, and refreshViews checks for that.
        view = finder.findOptionalView(source, R.id.profilePrivateInfoView, null);
        target.profilePrivateInfoView = finder.<ProfilePrivateInfoView>castView(view, R.id.profilePrivateInfoView, "field 'profilePrivateInfoView'");
        // This is the same optional lookup as the private-info view, so profileUsernameView may
        // also be null.
        view = finder.findOptionalView(source, R.id.profileUsernameView, null);
        target.profileUsernameView = finder.<ProfileUsernameView>castView(view, R.id.profileUsernameView, "field 'profileUsernameView'");
        view = finder.findRequiredView(source, R.id.buttonChat, "field 'buttonChat' and method 'onButtonChatClick'");
        target.buttonChat = finder.<ImageButton>castView(view, R.id.buttonChat, "field 'buttonChat'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onButtonChatClick();
            }
        });
        view = finder.findRequiredView(source, R.id.buttonPlus, "field 'buttonPlus' and method 'onButtonPlusClick'");
        target.buttonPlus = finder.<ImageButton>castView(view, R.id.buttonPlus, "field 'buttonPlus'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onButtonPlusClick();
            }
        });
        view = finder.findRequiredView(source, R.id.profilePhotosView, "field 'profilePhotoGridView'");
        target.profilePhotoGridView = finder.<ProfilePhotoGridView>castView(view, R.id.profilePhotosView, "field 'profilePhotoGridView'");
        view = finder.findRequiredView(source, R.id.profileScoreUploadedView, "field 'profileScoreView'");
        target.profileScoreView = finder.<ProfileScoreUploadedView>castView(view, R.id.profileScoreUploadedView, "field 'profileScoreView'");
        // The logout button is never stored in a field; it only gets a listener. The null check
        // skips wiring when the layout has no such button.
        view = finder.findOptionalView(source, R.id.logoutButton, null);
        if (view != null) {
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override public void doClick(View p0) {
                    target.logout();
                }
            });
        }
    }

    /**
     * Nulls every field that bind assigned, so the fragment drops its references to the old view
     * hierarchy. Click listeners set on those views are not removed here.
     */
    @Override public void unbind(T target) {
        target.imageViewCover = null;
        target.imageButtonReport = null;
        target.imageViewAvatar = null;
        target.textViewName = null;
        target.profileInstrumentView = null;
        target.profileGenreView = null;
        target.profileAboutView = null;
        target.profilePrivateInfoView = null;
        target.profileUsernameView = null;
        target.buttonChat = null;
        target.buttonPlus = null;
        target.profilePhotoGridView = null;
        target.profileScoreView = null;
    }
}
