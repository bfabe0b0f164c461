/*
 * Binds the two views of the music-connect layout onto the fragment's fields and clears them
 * again; bind must run on the inflated view before the fragment reads either field.
 */
package com.calrevel.ui.fragment.auth;

import butterknife.ButterKnife;

import com.calrevel.R;

public class AuthConnectMusicFragment$$ViewBinder <T extends AuthConnectMusicFragment>
        implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // Each lookup fails with the quoted description if the id is missing, then casts to the
        // field's type.
        target.buttonSpotify = finder.castView(finder.findRequiredView(source, R.id.buttonSpotify,
                "field 'buttonSpotify'"), R.id.buttonSpotify, "field 'buttonSpotify'");
        target.textView = finder.castView(finder.findRequiredView(source, R.id.textMessage,
                "field 'textView'"), R.id.textMessage, "field 'textView'");
    }

    @Override
    public void unbind(T target) {
        target.buttonSpotify = null;
        target.textView = null;
    }

}
