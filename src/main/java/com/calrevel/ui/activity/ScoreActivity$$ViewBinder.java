package com.calrevel.ui.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;

import com.calrevel.R;
import com.calrevel.ui.view.CircularProgressBar;
import com.calrevel.ui.view.ObservableRelativeLayout;

/**
 * Binds ScoreActivity's views and click handlers by id, and clears them again; it needs the layout
 * to be set already.
 */
public class ScoreActivity$$ViewInjector
{
    public static void inject ( Finder finder, final ScoreActivity target, Object source )
    {
        target.toolbar = ( Toolbar ) finder.a ( source, R.id.toolbar, "field 'toolbar'" );
        target.rootLayout = ( ObservableRelativeLayout ) finder.a ( source, R.id.rootLayout, "field 'rootLayout'" );
        target.textViewError = ( TextView ) finder.a ( source, R.id.textviewError, "field 'textViewError'" );
        target.seekBarProgress = ( SeekBar ) finder.a ( source, R.id.seekbar, "field 'seekBarProgress'" );
        target.listView = ( ListView ) finder.a ( source, android.R.id.list, "field 'listView'" );
        target.progressBar = ( CircularProgressBar ) finder.a ( source, android.R.id.progress, "field 'progressBar'" );
        View view;
        // One view serves two fields and one click method; buttonZoom below is bound the same way.
        view = finder.a ( source, R.id.buttonTabStaff, "field 'imageButtonTabStaff', field 'buttonTabStaff', and method 'onButtonTabStaffClick'" );
        target.imageButtonTabStaff = ( ImageButton ) view;
        target.buttonTabStaff = ( ImageButton ) view;
        view.setOnClickListener ( new View.OnClickListener ()
                                  {
                                      @Override
                                      public void onClick ( View v )
                                      {
                                          target.onButtonTabStaffClick ( v );
                                      }
                                  }

                                );
        view = finder.a ( source, R.id.buttonZoom, "field 'imageButtonZoom', field 'buttonZoom', and method 'onButtonZoomClick'" );
        target.imageButtonZoom = ( ImageButton ) view;
        target.buttonZoom = ( ImageButton ) view;
        view.setOnClickListener ( new View.OnClickListener ()
                                  {
                                      @Override
                                      public void onClick ( View v )
                                      {
                                          target.onButtonZoomClick ( v );
                                      }
                                  }

                                );
        target.bottomMenu = finder.a ( source, R.id.bottomMenu, "field 'bottomMenu'" );
        target.switchAutoScroll = ( Switch ) finder.a ( source, R.id.switchAutoScroll );
        target.textViewAutoScroll = ( TextView ) finder.a ( source, R.id.textviewAutoScroll );
        view = finder.a ( source, R.id.buttonPlayPause, "field 'buttonPlayPause' and method 'onButtonPlayClick'" );
        target.buttonPlayPause = ( ImageButton ) view;
        view.setOnClickListener ( new View.OnClickListener ()
                                  {
                                      @Override
                                      public void onClick ( View v )
                                      {
                                          target.onButtonPlayClick ( v );
                                      }
                                  }

                                );
        view = finder.a ( source, R.id.buttonTempo, "field 'buttonTempo' and method 'onButtonTempoClick'" );
        target.buttonTempo = ( ImageButton ) view;
        view.setOnClickListener ( new View.OnClickListener ()
                                  {
                                      @Override
                                      public void onClick ( View v )
                                      {
                                          target.onButtonTempoClick ( v );
                                      }
                                  }

                                );
        // buttonPrevious is @Optional, so its click handler is attached only when the view is
        // present.
        view = finder.a ( source, R.id.buttonPrevious );
        if ( view != null )
        {
            view.setOnClickListener ( new View.OnClickListener ()
                                      {
                                          @Override
                                          public void onClick ( View v )
                                          {
                                              target.onButtonPreviousClick ();
                                          }
                                      }

                                    );
        }

        // buttonListenInstrument has no field; only its click handler is bound.
        view = finder.a ( source, R.id.buttonListenInstrument, "method 'onButtonInstrumentClick'" );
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
     * Clears the field references only; the click listeners set in inject stay on the views.
     */
    public static void reset ( ScoreActivity target )
    {
        target.toolbar = null;
        target.rootLayout = null;
        target.textViewError = null;
        target.seekBarProgress = null;
        target.listView = null;
        target.progressBar = null;
        target.imageButtonTabStaff = null;
        target.buttonTabStaff = null;
        target.imageButtonZoom = null;
        target.buttonZoom = null;
        target.bottomMenu = null;
        target.switchAutoScroll = null;
        target.textViewAutoScroll = null;
        target.buttonPlayPause = null;
        target.buttonTempo = null;
    }
}
