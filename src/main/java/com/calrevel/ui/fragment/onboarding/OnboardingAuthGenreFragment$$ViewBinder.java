/*
 * Wires the genre onboarding layout to its fragment: for each of ten buttons it finds the view by
 * id, stores it in the matching field, and attaches a click listener that forwards to the
 * fragment's handler. Every lookup is required, so binding must happen after the layout is
 * inflated, and a missing id fails at bind time. Unbinding clears the fields only.
 */
package com.calrevel.ui.fragment.onboarding;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.calrevel.R;

public class OnboardingAuthGenreFragment$$ViewBinder <T extends OnboardingAuthGenreFragment>
        implements ButterKnife.ViewBinder<T> {

    /**
     * The parameter named fragment is captured by each anonymous listener, so the listeners keep
     * calling that fragment instance for as long as the views hold them.
     */
    @Override
    public void bind(ButterKnife.Finder finder, final T fragment, Object source) {
        // One local view variable is reused for every lookup; each block reassigns it before
        // casting and attaching, so each listener goes to the view just found.
        View view;
        // findRequiredView throws with this description in its message when the id is absent from
        // the source, naming both the field and the handler that depend on it.
        view = finder.findRequiredView(source, R.id.buttonMetal, "field 'buttonMetal' and method 'onButtonMetalClick'");
        // castView casts the found view to the field's type, Button here, and reports the field
        // description if the cast fails.
        fragment.buttonMetal = finder.castView(view, R.id.buttonMetal, "field 'buttonMetal'");
        // DebouncingOnClickListener is ButterKnife's listener that ignores rapid repeat clicks and
        // then calls doClick with the clicked view.
        view.setOnClickListener(
                    (new DebouncingOnClickListener() {

                        @Override
                        public void doClick(View view) {
                            // The view passed on is the clicked button itself, which the handler
                            // toggles and reads back.
                            fragment.onButtonMetalClick(view);
                        }

                    }));
        view = finder.findRequiredView(source, R.id.buttonRock, "field 'buttonRock' and method 'onButtonRockClick'");
        fragment.buttonRock = finder.castView(view, R.id.buttonRock, "field 'buttonRock'");
        view.setOnClickListener(
                    (new DebouncingOnClickListener() {

                        @Override
                        public void doClick(View view) {
                            fragment.onButtonRockClick(view);
                        }

                    }));
        view = finder.findRequiredView(source, R.id.buttonElectro, "field 'buttonElectro' and method 'onButtonElectroClick'");
        fragment.buttonElectro = finder.castView(view, R.id.buttonElectro, "field 'buttonElectro'");
        view.setOnClickListener(
                    (new DebouncingOnClickListener() {

                        @Override
                        public void doClick(View view) {
                            fragment.onButtonElectroClick(view);
                        }

                    }));
        view = finder.findRequiredView(source, R.id.buttonClassic, "field 'buttonClassic' and method 'onButtonClassicClick'");
        fragment.buttonClassic = finder.castView(view, R.id.buttonClassic, "field 'buttonClassic'");
        view.setOnClickListener(
                    (new DebouncingOnClickListener() {

                        @Override
                        public void doClick(View view) {
                            fragment.onButtonClassicClick(view);
                        }

                    }));
        view = finder.findRequiredView(source, R.id.buttonHipHop, "field 'buttonHipHop' and method 'onButtonHipHopClick'");
        fragment.buttonHipHop = finder.castView(view, R.id.buttonHipHop, "field 'buttonHipHop'");
        view.setOnClickListener(
                    (new DebouncingOnClickListener() {

                        @Override
                        public void doClick(View view) {
                            fragment.onButtonHipHopClick(view);
                        }

                    }));
        view = finder.findRequiredView(source, R.id.buttonFolk, "field 'buttonFolk' and method 'onButtonFolkClick'");
        fragment.buttonFolk = finder.castView(view, R.id.buttonFolk, "field 'buttonFolk'");
        view.setOnClickListener(
                    (new DebouncingOnClickListener() {

                        @Override
                        public void doClick(View view) {
                            fragment.onButtonFolkClick(view);
                        }

                    }));
        view = finder.findRequiredView(source, R.id.buttonPop, "field 'buttonPop' and method 'onButtonPopClick'");
        fragment.buttonPop = finder.castView(view, R.id.buttonPop, "field 'buttonPop'");
        view.setOnClickListener(
                    (new DebouncingOnClickListener() {

                        @Override
                        public void doClick(View view) {
                            fragment.onButtonPopClick(view);
                        }

                    }));
        // The save button is wired the same way, but its handler takes no argument, so the clicked
        // view is dropped.
        view = finder.findRequiredView(source, R.id.buttonSave, "field 'buttonSave' and method 'onButtonSaveClick'");
        fragment.buttonSave = finder.castView(view, R.id.buttonSave, "field 'buttonSave'");
        view.setOnClickListener(
                    (new DebouncingOnClickListener() {

                        @Override
                        public void doClick(View view) {
                            fragment.onButtonSaveClick();
                        }

                    }));
        // The more button forwards to onButtonMore, which opens the multi-choice genre dialog in
        // the fragment.
        view = finder.findRequiredView(source, R.id.buttonMore, "field 'buttonMore' and method 'onButtonMore'");
        fragment.buttonMore = finder.castView(view, R.id.buttonMore, "field 'buttonMore'");
        view.setOnClickListener(
                    (new DebouncingOnClickListener() {

                        @Override
                        public void doClick(View view) {
                            fragment.onButtonMore(view);
                        }

                    }));
        // Jazz follows the same find, cast and listen pattern; a new button needs its own block
        // like this one and a matching line in unbind.
        view = finder.findRequiredView(source, R.id.buttonJazz, "field 'buttonJazz' and method 'onButtonJazzClick'");
        fragment.buttonJazz = finder.castView(view, R.id.buttonJazz, "field 'buttonJazz'");
        view.setOnClickListener(
                    (new DebouncingOnClickListener() {

                        @Override
                        public void doClick(View view) {
                            fragment.onButtonJazzClick(view);
                        }

                    }));
    }

    /**
     * Nulls all ten button fields but leaves the click listeners on the views; after this,
     * fragment code that reads a button field gets null.
     */
    @Override
    public void unbind(T target) {
        target.buttonMetal = null;
        target.buttonRock = null;
        target.buttonElectro = null;
        target.buttonClassic = null;
        target.buttonHipHop = null;
        target.buttonFolk = null;
        target.buttonPop = null;
        target.buttonSave = null;
        target.buttonMore = null;
        target.buttonJazz = null;
    }

}
