package com.calrevel.ui.score;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.calrevel.R;
import com.calrevel.ui.view.score.LineView;

/**
 * Rows of the score: one LineView per line the engine prepared, each as high as the engine
 * measured it. A row asks the engine for its drawing when it gets its position.
 */
public class ScoreLineAdapter extends BaseAdapter {

    int[] lines;

    public ScoreLineAdapter(int[] lines) {
        this.lines = lines;
    }

    @Override
    public int getCount() {
        return lines.length;
    }

    @Override
    public Integer getItem(int position) {
        return lines[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LineView lineView = (LineView) convertView;
        if (lineView == null) {
            lineView = (LineView) LayoutInflater.from(parent.getContext()).inflate(R.layout.line_view, parent, false);
        }
        // The height goes first: setPosition asks for the drawing at once.
        lineView.setLineHeight(lines[position]);
        lineView.setPosition(position);
        lineView.refreshTickView(position);
        return lineView;
    }

    /**
     * Takes the heights of a new layout of the same score (other width, zoom, type or tracks).
     */
    public void reload(int[] lines) {
        this.lines = lines;
        notifyDataSetChanged();
    }
}
