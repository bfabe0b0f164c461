/*
 * Displays one instrument-level entry with a name, an instrument icon, a difficulty icon and a
 * delete button. onFinishInflate binds the child views and calls updateView; setInstrumentLevel
 * also calls it, so the level may be given before or after inflation. Pressing delete hands this
 * view and its current level to the DeleteListener, if one is set.
 */
package com.calrevel.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calrevel.R;
import com.calrevel.model.InstrumentLevel;

public class EditProfileInstrumentLevelItemView extends RelativeLayout {

    @Bind(R.id.textView)
    TextView textViewName;

    @Bind(R.id.instrumentIconView)
    OnboardingInstrumentButton instrumentIconView;

    @Bind(R.id.buttonDelete)
    ImageButton buttonDelete;

    @Bind(R.id.iconDifficulty)
    ImageView imageViewDifficulty;

    InstrumentLevel instrumentLevel;

    public interface DeleteListener {
        void onItemDelete(View view, InstrumentLevel instrumentLevel);
    }

    DeleteListener listener;

    public EditProfileInstrumentLevelItemView(Context context) {
        super(context);
    }

    public EditProfileInstrumentLevelItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EditProfileInstrumentLevelItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setListener(DeleteListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ButterKnife.bind(this);
        updateView();
    }

    public void setEditable(boolean editable) {
        // INVISIBLE rather than GONE keeps the button's space, so the row does not shift when
        // editing is toggled.
        buttonDelete.setVisibility(editable ? VISIBLE : INVISIBLE);
    }

    public void setInstrumentLevel(InstrumentLevel instrumentLevel) {
        this.instrumentLevel = instrumentLevel;
        updateView();
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        // ViewGroup.setSelected also passes the state down to the children, so the instrument icon
        // is reset to unselected right after.
        instrumentIconView.setSelected(false);
    }

    private void updateView() {
        // textViewName stays null until binding in onFinishInflate. A level set earlier is only
        // stored at that point and is drawn once inflation finishes.
        if (textViewName != null && instrumentLevel != null) {
            textViewName.setText(instrumentLevel.getInstrumentName());
            instrumentIconView.setImageResource(InstrumentLevel.getInstrumentIcon(instrumentLevel.getInstrumentName()));
            // A level matching none of the three constants leaves the difficulty icon as it was.
            switch (instrumentLevel.getLevel()) {
                case InstrumentLevel.LEVEL_BEGINNER:
                    imageViewDifficulty.setImageResource(R.drawable.icon_easy);
                    break;
                case InstrumentLevel.LEVEL_INTERMEDIAIRE:
                    imageViewDifficulty.setImageResource(R.drawable.icon_medium);
                    break;
                case InstrumentLevel.LEVEL_EXPERT:
                    imageViewDifficulty.setImageResource(R.drawable.icon_hard);
                    break;
            }
        }
    }

    @OnClick(R.id.buttonDelete)
    public void onButtonDeleteClick() {
        if (listener != null) {
            // instrumentLevel is null here if no level was ever set.
            listener.onItemDelete(EditProfileInstrumentLevelItemView.this, instrumentLevel);
        }
    }
}
