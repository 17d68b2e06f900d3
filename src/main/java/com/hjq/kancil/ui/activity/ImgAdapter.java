/*
 * RecyclerView adapter that shows picked image files in a grid, followed by an add tile while
 * fewer than three files are held. Binding loads each file through Glide with a center crop and
 * rounded corners, and hides the delete badge on the add tile. A tap on the content goes to the
 * registered listener's onAdd or onPreview, and a tap on the badge removes that file directly.
 * setData and removeData both rebind every row, so the positions each click listener captured at
 * bind time stay current.
 */
package com.hjq.kancil.ui.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.hjq.base.BaseActivity;
import com.hjq.demo.http.glide.GlideApp;
import com.hjq.kancil.R;
import com.hjq.kancil.common.RoundRadiusTransform;
import com.hjq.kancil.listener.CommonClickListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

class ImgAdapter extends RecyclerView.Adapter<ImgAdapter.ViewHolder> {

    private BaseActivity activity;
    /**
     * The adapter owns this list. setData copies into it, while getData hands out the live list,
     * so changes made through getData skip the notify call.
     */
    private List<File> dataList = new ArrayList<>();
    private OnImageItemClickListener onItemClickListener;

    public void setOnImageItemClickListener(OnImageItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public ImgAdapter(BaseActivity activity) {
        this.activity = activity;
    }

    /**
     * Clears the list before copying. ArrayList.addAll throws NullPointerException on a null list,
     * and by then the old data is already gone.
     */
    public void setData(List<File> list) {
        dataList.clear();
        dataList.addAll(list);
        notifyDataSetChanged();
    }

    public List<File> getData() {
        return dataList;
    }

    /**
     * position must be a real file index, not the add tile's slot. Every row rebinds, so the add
     * tile comes back and the positions the click listeners hold are fresh.
     */
    public void removeData(int position) {
        dataList.remove(position);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // With two files there are three items: two images plus the add tile. With three or more
        // files, only the files are shown and there is no add tile.
        return dataList.size() < 3 ? dataList.size() + 1 : dataList.size();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_feedback_img, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        if (isAdd(position)) {
            holder.ivContent.setImageResource(R.drawable.ic_feedback_img_add);
        } else {
            GlideApp.with(activity).load(dataList.get(position)).transform(new MultiTransformation(new CenterCrop(),
                    new RoundRadiusTransform(activity.getResources().getDimensionPixelOffset(R.dimen.dp_8)))).into(holder.ivContent);
        }
        // The add tile has nothing to delete.
        holder.ivDel.setVisibility(isAdd(position) ? View.GONE : View.VISIBLE);
        // The listener keeps the bind-time position as data. It stays valid only because every
        // data change calls notifyDataSetChanged, which rebinds all rows.
        holder.ivContent.setOnClickListener(new CommonClickListener<Integer>(position) {
            @Override
            public void onClick(View view) {
                if (isAdd(data)) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onAdd();
                    }
                } else {
                    if (onItemClickListener != null) {
                        onItemClickListener.onPreview(data);
                    }
                }
            }
        });
        holder.ivDel.setOnClickListener(new CommonClickListener<Integer>(position) {
            @Override
            public void onClick(View view) {
                removeData(data);
            }
        });
    }

    /**
     * True only for the slot just past the last file, and only while fewer than three files are
     * held. For example, with one file, position 1 is the add tile.
     */
    public boolean isAdd(int position) {
        return dataList.size() < 3 && position == dataList.size();
    }


    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivContent;
        ImageView ivDel;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ivContent = itemView.findViewById(R.id.ivContent);
            ivDel = itemView.findViewById(R.id.ivDel);
        }
    }

    /**
     * onPreview receives an index into getData(). The add tile never reaches onPreview.
     */
    public interface OnImageItemClickListener {
        void onAdd();

        void onPreview(int position);
    }
}
