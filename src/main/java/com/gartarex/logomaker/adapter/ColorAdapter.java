/*
 * Shows a list of color values as round swatches in a RecyclerView and keeps one selected index.
 * Binding draws each swatch with drawCircle and shows the check image only on the row whose index
 * equals the stored position. A tap stores the new index, redraws every row and passes the color
 * to the listener. When withBlock is set, row 0 becomes a transparent cell showing the block
 * image, and cells are sized from the screen width saved in SaveValue.
 */
package com.gartarex.logomaker.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.gartarex.logomaker.R;
import com.gartarex.logomaker.other.SaveValue;

import java.util.List;

public class ColorAdapter extends RecyclerView.Adapter<ColorAdapter.MyViewHolder> {

    /**
     * Null until setOnColorItemClickListener is called; while it is null a tap does nothing at
     * all, neither moving the check nor redrawing.
     */
    OnColorItemClickListener onColorItemClickListener;
    private List<Integer> colors;
    /**
     * Selected row index, starting at 0. Each bind compares it with the row being drawn to decide
     * whether the check shows.
     */
    private int position = 0;
    /**
     * When true, row 0 is the block cell and sizes come from the saved width; when false, layout
     * sizes stay as inflated.
     */
    private final boolean withBlock;
    private final SaveValue saveValue;

    public ColorAdapter(Context context, List<Integer> colors, boolean withBlock) {
        this.colors = colors;
        this.withBlock = withBlock;
        saveValue = new SaveValue(context);
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.color_single_row, parent, false);
        return new MyViewHolder(view);
    }

    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        if (withBlock) {
            // On a 1080-pixel-wide screen the cell is 183 by 183 and the check 86 by 86, since the
            // int casts truncate 183.6 and 86.4. If no width was saved, getScreenWidth returns 0
            // and both shrink to zero.
            holder.view.getLayoutParams().height = (int) (saveValue.getScreenWidth() * 0.17);
            holder.view.getLayoutParams().width = (int) (saveValue.getScreenWidth() * 0.17);
            holder.done.getLayoutParams().width = (int) (saveValue.getScreenWidth() * 0.08);
            holder.done.getLayoutParams().height = (int) (saveValue.getScreenWidth() * 0.08);
            // Row 0 never shows the check, even when it is the selected index.
            if (position == 0) {
                holder.block.setVisibility(View.VISIBLE);
                holder.done.setVisibility(View.GONE);
                holder.view.setBackgroundColor(Color.TRANSPARENT);
            } else {
                // The list still needs an entry at index 0 in block mode, because getItemCount
                // counts it, though that entry is never drawn.
                holder.view.setBackground(drawCircle(colors.get(position)));
                holder.done.setVisibility(this.position == position ? View.VISIBLE : View.GONE);
                holder.block.setVisibility(View.GONE);
            }
        } else {
            holder.view.setBackground(drawCircle(colors.get(position)));
            holder.done.setVisibility(this.position == position ? View.VISIBLE : View.GONE);
        }

    }

    @Override
    public int getItemCount() {
        return colors.size();
    }


    /**
     * Builds an oval filled with the given ARGB color and a 3-pixel black border. Corner radii
     * only shape rectangles, so the zero radii have no visible effect here.
     */
    public static GradientDrawable drawCircle(int color) {

        GradientDrawable gdDefault = new GradientDrawable();
        gdDefault.setShape(GradientDrawable.OVAL);
        gdDefault.setCornerRadii(new float[]{0, 0, 0, 0, 0, 0, 0, 0});
        gdDefault.setColor(color);
        gdDefault.setStroke(3, Color.BLACK);
        return (gdDefault);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        View view;
        ImageView done, block;

        public MyViewHolder(@NonNull final View itemView) {
            super(itemView);
            view = itemView.findViewById(R.id.view);
            done = itemView.findViewById(R.id.done);
            block = itemView.findViewById(R.id.block);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onColorItemClickListener != null) {
                        // The stored selection is updated before the redraw so that bind sees the
                        // new index. getAdapterPosition returns NO_POSITION (-1) for a holder that
                        // has been detached or is pending removal, so such a tap is ignored.
                        if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
                        position = getAdapterPosition();
                        notifyDataSetChanged();
                        // The listener gets the color value, not the index; in block mode a tap on
                        // row 0 still passes colors.get(0).
                        onColorItemClickListener.onColorItemClick(colors.get(position));
                    }
                }
            });

        }
    }

    public void setOnColorItemClickListener(OnColorItemClickListener onColorItemClickListener) {
        this.onColorItemClickListener = onColorItemClickListener;
    }

    public interface OnColorItemClickListener {
        void onColorItemClick(int color);
    }

    /**
     * Only stores the index and requests no redraw, so the check moves when rows are next bound.
     */
    public void setPosition(int position) {
        this.position = position;
    }
}
