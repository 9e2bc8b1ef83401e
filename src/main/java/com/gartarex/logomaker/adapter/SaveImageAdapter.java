/*
 * Shows image files as square tiles, loads each into its tile with Picasso and offers three
 * actions per tile. Tapping the tile or its share icon sends the file at that position to the
 * listener. Tapping delete opens a confirmation dialog, then deletes the file from storage and
 * removes it from the list. The list given to the constructor is the same object that delete
 * edits, so the caller's list shrinks with it.
 */
package com.gartarex.logomaker.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.gartarex.logomaker.R;
import com.gartarex.logomaker.other.SaveValue;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.List;

public class SaveImageAdapter extends RecyclerView.Adapter<SaveImageAdapter.MyViewHolder> {

    OnItemClickListener onItemClickListener;
    List<File> mData;
    private final SaveValue saveValue;
    /**
     * Used to build the confirmation dialog, so it should be a context that can show dialogs, such
     * as an Activity.
     */
    private final Context context;

    public SaveImageAdapter(Context context, List<File> data) {
        this.mData = data;
        this.context = context;
        saveValue = new SaveValue(context);
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.activity_save_images_single_row, parent, false);
        return new MyViewHolder(view);
    }

    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        // Tiles are 45% of the saved screen width on each side: 486 by 486 pixels on a 1080-pixel
        // screen.
        holder.root.getLayoutParams().width = (int) (saveValue.getScreenWidth() * 0.45);
        holder.root.getLayoutParams().height = (int) (saveValue.getScreenWidth() * 0.45);
        Picasso.get().load(mData.get(position)).into(holder.image);

    }

    @Override
    public int getItemCount() {
        // A null list counts as empty. Binding and the click handlers are reached only for
        // existing rows, so they never run on a null list.
        return mData != null ? mData.size() : 0;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        View root;
        ImageView image, share, delete;

        public MyViewHolder(@NonNull final View itemView) {
            super(itemView);
            root = itemView.findViewById(R.id.root);
            image = itemView.findViewById(R.id.image);
            share = itemView.findViewById(R.id.share);
            delete = itemView.findViewById(R.id.delete);
            itemView.setOnClickListener(v -> {
                // A tile that is being removed has no adapter position, and its tap is ignored.
                if (onItemClickListener != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
                    onItemClickListener.onItemClick(mData.get(getAdapterPosition()));
                }
            });

            delete.setOnClickListener(v -> {
                new AlertDialog.Builder(context)
                        .setMessage("Are you sure you want to delete this logo?")
                        .setPositiveButton("Delete", (dialog, which) -> {
                            // The position is read when the button is pressed, not when the dialog
                            // opens, so it follows any changes made to the list in between. A tile
                            // already removed has no position and is left alone.
                            int position = getAdapterPosition();
                            // File.delete returns false when removal fails, and then the list and
                            // the view stay unchanged, still matching what is on disk.
                            if (position != RecyclerView.NO_POSITION && mData.get(position).delete()) {
                                mData.remove(position);
                                // notifyItemRemoved shifts the later tiles up and renumbers their
                                // adapter positions, so a later tap reads the right file.
                                notifyItemRemoved(position);
                            }
                        })
                        .show();
            });

            // Share, like a tile tap, does nothing without a listener or for a tile already being
            // removed.
            share.setOnClickListener(v -> {
                if (onItemClickListener != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
                    onItemClickListener.onItemShare(mData.get(getAdapterPosition()));
                }
            });
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Both callbacks receive the File object from the list rather than its index.
     */
    public interface OnItemClickListener {
        void onItemClick(File filePath);

        void onItemShare(File file);
    }
}
