/*
 * Binds a list of names to rows that each have a check box, and keeps the ticks in the selected
 * array indexed by adapter position, so they outlast row recycling. Each change recounts all ticks
 * and reports the total. A tap anywhere on a row toggles its box and follows the same path.
 */
package com.daldelia.yiliaoapp.im.adpter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.daldelia.yiliaoapp.R;

import java.util.List;

/**
 * Lists names with a check box each; selected[i] says whether row i is ticked, and every tick
 * reports the number of ticked rows to the SelectionListener.
 */
public class SelectionAdapter extends RecyclerView.Adapter<SelectionAdapter.ViewHolder> {

    public boolean[] selected = new boolean[0];
    private List<String> data;
    private SelectionListener selectionListener;

    public interface SelectionListener {
        void refreshTitleRightText(int selectionCount);
    }

    public void setData(List<String> data) {
        this.data = data;
        // New data clears all ticks. Three names give {false, false, false}; null data gives an
        // empty array and zero rows.
        selected = new boolean[data != null ? data.size() : 0];
    }

    public void setSelectionListener(SelectionListener selectionListener) {
        this.selectionListener = selectionListener;
    }

    /**
     * Data must have been set, and position must be within it.
     */
    public String getItem(int position) {
        return data.get(position);
    }

    @Override
    public int getItemCount() {
        return data != null ? data.size() : 0;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.selection_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        holder.name.setText(getItem(position));
        // The listener is dropped first, so that showing a recycled row's state reports nothing.
        holder.checkBox.setOnCheckedChangeListener(null);
        holder.checkBox.setChecked(selected[position]);
        holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The holder's position is read when the box changes, because the position given
                // to onBindViewHolder can be stale by then.
                selected[holder.getAdapterPosition()] = isChecked;
                // A full recount keeps the number equal to the array. Ticking rows 0 and 2 of
                // three reports 2; then unticking row 0 reports 1.
                int count = 0;
                for (boolean b : selected) {
                    if (b) count++;
                }
                if (selectionListener != null) {
                    selectionListener.refreshTitleRightText(count);
                }
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // toggle() fires the check listener above, so taps on the row and taps on the box
                // are counted alike.
                holder.checkBox.toggle();
            }
        });
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView name;
        CheckBox checkBox;

        ViewHolder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.selection_name);
            checkBox = (CheckBox) itemView.findViewById(R.id.selection_check);
        }
    }
}
