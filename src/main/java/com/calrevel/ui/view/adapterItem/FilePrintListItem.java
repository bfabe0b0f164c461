/*
 * Shows one saved file in a list, with its title and a line giving the modification date and size.
 * It forwards two actions to a FileActionListener: a tap on the row opens the file, and a tap on
 * the delete button deletes it. Both callbacks receive this row and the file last passed to
 * setFile.
 */
package com.calrevel.ui.view.adapterItem;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calrevel.R;
import com.calrevel.utils.DateFormatter;

import java.io.File;

public class FilePrintListItem extends RelativeLayout implements View.OnClickListener {

    @Bind(R.id.text) TextView textViewTitle;
    @Bind(R.id.textViewDate) TextView textViewDate;

    File file;
    FileActionListener listener;

    public FilePrintListItem(Context context) {
        super(context);
    }

    public FilePrintListItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FilePrintListItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ButterKnife.bind(this);
        // The row listens to its own clicks. The delete button has its own handler, so tapping the
        // button calls deleteFile rather than openFile.
        setOnClickListener(this);
    }

    @SuppressLint("SetTextI18n")
    public void setFile(File file) {
        this.file = file;
        // The title is the name up to the first hyphen; for example, Song-2.pdf gives Song. A name
        // without a hyphen is used whole.
        String title = file.getName().split("-")[0];
        textViewTitle.setText(title);
        // The byte count is divided by 1024 twice and shown with two decimals, so 1572864 bytes
        // gives 1.50Mb. The decimal separator follows the default locale.
        String size = String.format("%.02f",file.length()/1024f/1024f)+"Mb";
        textViewDate.setText(DateFormatter.formatDate(getContext(), file.lastModified()) + " - " + size);
    }

    @OnClick(R.id.buttonDelete)
    public void onButtonDeleteClick(){
        // With no listener set, both the delete tap and the row tap are ignored.
        if(listener != null)
            listener.deleteFile(this,file);
    }

    @Override
    public void onClick(View v) {
        if(listener != null)
            listener.openFile(this,file);
    }

    public void setListener(FileActionListener listener) {
        this.listener = listener;
    }

    public interface FileActionListener{

        public void openFile(View view,File file);

        public void deleteFile(View view, File file);

    }

}
