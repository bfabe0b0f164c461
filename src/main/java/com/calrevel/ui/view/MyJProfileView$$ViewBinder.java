/*
 * Connects MyJProfileView to its inflated children. bind looks up the required profile button and
 * avatar image by id, stores them in the target's fields, and routes debounced clicks on the
 * button to onButtonProfileClick. unbind clears both fields again. The description strings passed
 * to findRequiredView and castView name the field and method in any error these lookups raise.
 */
package com.calrevel.ui.view;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.calrevel.R;

public class MyJProfileView$$ViewBinder<T extends com.calrevel.ui.view.MyJProfileView> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.buttonProfile, "field 'iprofileButton' and method 'onButtonProfileClick'");
        target.iprofileButton = finder.castView(view, R.id.buttonProfile, "field 'iprofileButton'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.onButtonProfileClick();
            }
        });
        target.avatarView = finder.castView(finder.findRequiredView(source, R.id.imageAvatar, "field 'avatarView'"), R.id.imageAvatar, "field 'avatarView'");
    }

    @Override
    public void unbind(T target) {
        target.iprofileButton = null;
        target.avatarView = null;
    }
}
