/*
 * Connects the views of an inflated ScoreActivity layout to the activity's fields and click
 * methods through ButterKnife's Finder. Most ids are required and fail the bind, naming the
 * fields, when they are missing. switchAutoScroll, textviewAutoScroll and buttonPrevious are
 * looked up as optional, so layouts without them still bind. Each click listener forwards to a
 * method on the target, so the views keep a reference to the activity for as long as they live.
 */
package com.calrevel.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.calrevel.R;

/**
 * Binds ScoreActivity's views and click handlers by id, and clears them again; it needs the layout
 * to be set already.
 */
public class ScoreActivity$$ViewBinder<T extends ScoreActivity> implements ButterKnife.ViewBinder<T>
{
    /**
     * Fields and listeners are set in the order below; a missing required id throws, and every
     * field and listener after it is left unset.
     */
    @Override public void bind ( final ButterKnife.Finder finder, final T target, Object source )
    {
        View view;
        // Each required view is found and then cast to the field's declared type; the description
        // names the field so that the failure points at it.
        view = finder.findRequiredView ( source, R.id.toolbar, "field 'toolbar'" );
        target.toolbar = finder.castView ( view, R.id.toolbar, "field 'toolbar'" );
        view = finder.findRequiredView ( source, R.id.rootLayout, "field 'rootLayout'" );
        target.rootLayout = finder.castView ( view, R.id.rootLayout, "field 'rootLayout'" );
        view = finder.findRequiredView ( source, R.id.textviewError, "field 'textViewError'" );
        target.textViewError = finder.castView ( view, R.id.textviewError, "field 'textViewError'" );
        view = finder.findRequiredView ( source, R.id.seekbar, "field 'seekBarProgress'" );
        target.seekBarProgress = finder.castView ( view, R.id.seekbar, "field 'seekBarProgress'" );
        // listView and progressBar use framework ids from android.R rather than the app's own R.
        view = finder.findRequiredView ( source, android.R.id.list, "field 'listView'" );
        target.listView = finder.castView ( view, android.R.id.list, "field 'listView'" );
        view = finder.findRequiredView ( source, android.R.id.progress, "field 'progressBar'" );
        target.progressBar = finder.castView ( view, android.R.id.progress, "field 'progressBar'" );
        // One view serves two fields and one click method; buttonZoom below is bound the same way.
        view = finder.findRequiredView ( source, R.id.buttonTabStaff, "field 'imageButtonTabStaff', field 'buttonTabStaff', and method 'onButtonTabStaffClick'" );
        // The same view is cast twice, once per field, so both fields point to one button and both
        // declared types must fit it.
        target.imageButtonTabStaff = finder.castView ( view, R.id.buttonTabStaff, "field 'imageButtonTabStaff'" );
        target.buttonTabStaff = finder.castView ( view, R.id.buttonTabStaff, "field 'buttonTabStaff'" );
        // The anonymous listener holds target, so each click calls onButtonTabStaffClick on the
        // bound activity with the clicked view.
        view.setOnClickListener ( new View.OnClickListener ()
                                  {
                                      @Override
                                      public void onClick ( View v )
                                      {
                                          target.onButtonTabStaffClick ( v );
                                      }
                                  }

                                );
        view = finder.findRequiredView ( source, R.id.buttonZoom, "field 'imageButtonZoom', field 'buttonZoom', and method 'onButtonZoomClick'" );
        target.imageButtonZoom = finder.castView ( view, R.id.buttonZoom, "field 'imageButtonZoom'" );
        target.buttonZoom = finder.castView ( view, R.id.buttonZoom, "field 'buttonZoom'" );
        // Clicks on the zoom button reach onButtonZoomClick with the clicked view.
        view.setOnClickListener ( new View.OnClickListener ()
                                  {
                                      @Override
                                      public void onClick ( View v )
                                      {
                                          target.onButtonZoomClick ( v );
                                      }
                                  }

                                );
        // bottomMenu is a plain View field, so the found view is stored without a cast.
        target.bottomMenu = finder.findRequiredView ( source, R.id.bottomMenu, "field 'bottomMenu'" );
        // The optional lookup gives null when the layout lacks the id, so switchAutoScroll may be
        // null after bind and needs a check before use.
        view = finder.findOptionalView ( source, R.id.switchAutoScroll, null );
        target.switchAutoScroll = finder.castView ( view, R.id.switchAutoScroll, "field 'switchAutoScroll'" );
        // The same optional rule holds for textViewAutoScroll, which may be null after bind.
        view = finder.findOptionalView ( source, R.id.textviewAutoScroll, null );
        target.textViewAutoScroll = finder.castView ( view, R.id.textviewAutoScroll, "field 'textViewAutoScroll'" );
        view = finder.findRequiredView ( source, R.id.buttonPlayPause, "field 'buttonPlayPause' and method 'onButtonPlayClick'" );
        target.buttonPlayPause = finder.castView ( view, R.id.buttonPlayPause, "field 'buttonPlayPause'" );
        // Clicks on play/pause reach onButtonPlayClick with the clicked view.
        view.setOnClickListener ( new View.OnClickListener ()
                                  {
                                      @Override
                                      public void onClick ( View v )
                                      {
                                          target.onButtonPlayClick ( v );
                                      }
                                  }

                                );
        view = finder.findRequiredView ( source, R.id.buttonTempo, "field 'buttonTempo' and method 'onButtonTempoClick'" );
        target.buttonTempo = finder.castView ( view, R.id.buttonTempo, "field 'buttonTempo'" );
        // Clicks on the tempo button reach onButtonTempoClick with the clicked view.
        view.setOnClickListener ( new View.OnClickListener ()
                                  {
                                      @Override
                                      public void onClick ( View v )
                                      {
                                          target.onButtonTempoClick ( v );
                                      }
                                  }

                                );
        // buttonPrevious is @Nullable, so its click handler is attached only when the view is
        // present.
        view = finder.findOptionalView ( source, R.id.buttonPrevious, null );
        if ( view != null )
        {
            view.setOnClickListener ( new View.OnClickListener ()
                                      {
                                          @Override
                                          public void onClick ( View v )
                                          {
                                              // Unlike the other handlers, onButtonPreviousClick
                                              // takes no argument, so the clicked view is not
                                              // passed on.
                                              target.onButtonPreviousClick ();
                                          }
                                      }

                                    );
        }

        // buttonListenInstrument has no field; only its click handler is bound.
        view = finder.findRequiredView ( source, R.id.buttonListenInstrument, "method 'onButtonInstrumentClick'" );
        // Clicks call onButtonInstrumentClick with the view; since no field holds this view,
        // unbind has nothing to clear for it.
        view.setOnClickListener ( new View.OnClickListener ()
                                  {
                                      @Override
                                      public void onClick ( View v )
                                      {
                                          target.onButtonInstrumentClick ( v );
                                      }
                                  }

                                );
    }

    /**
     * Clears the field references only; the click listeners set in bind stay on the views.
     */
    @Override public void unbind ( T target )
    {
        target.toolbar = null;
        target.rootLayout = null;
        target.textViewError = null;
        target.seekBarProgress = null;
        target.listView = null;
        target.progressBar = null;
        // Both fields that shared the tab/staff button are cleared, so neither keeps it.
        target.imageButtonTabStaff = null;
        target.buttonTabStaff = null;
        target.imageButtonZoom = null;
        target.buttonZoom = null;
        target.bottomMenu = null;
        // These two may already be null when their views were absent, and assigning null again
        // changes nothing.
        target.switchAutoScroll = null;
        target.textViewAutoScroll = null;
        target.buttonPlayPause = null;
        target.buttonTempo = null;
    }
}
