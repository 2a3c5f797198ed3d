/*
 * Shows a list of folder names, one row per string, and passes the tapped name to a listener.
 * setData stores the given list and redraws every row. Each row's click handler reads its current
 * adapter position and looks up the name in the same list field, so clicks always see the latest
 * data.
 */
package com.welvelix.photoeditor.common.ui.folderpicker;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welmero.photoeditor.R;

import java.util.List;

public class DirListAdapter extends RecyclerView.Adapter<DirListAdapter.ViewHolder> {

    private List<String> folderNameList;
    private OnDirListItemClickListener mListener;

    /**
     * The list reference itself is kept; changes made to it later appear only after another notify
     * call.
     */
    public void setData(List<String> folderNameList) {
        this.folderNameList = folderNameList;
        this.notifyDataSetChanged();
    }

    public void setOnDirListItemClickListener(OnDirListItemClickListener listener) {
        mListener = listener;
    }

    // 创建新的View实例
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.view_select_dir_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(DirListAdapter.ViewHolder holder, int position) {
        holder.dirName.setText(folderNameList.get(position));
    }

    //得到列表长度
    @Override
    public int getItemCount() {
        // Before setData, or when it is given null, the adapter reports zero rows, so
        // onBindViewHolder never indexes a null list.
        return folderNameList == null ? 0 : folderNameList.size();
    }

    /**
     * Non-static inner class, so the click handler can read the adapter's mListener and
     * folderNameList.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        private TextView dirName;

        public ViewHolder(View view) {
            super(view);
            dirName = view.findViewById(R.id.tv_text);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // getAdapterPosition gives NO_POSITION when the row is removed or pending an
                    // adapter update; such clicks are ignored.
                    int position = getAdapterPosition();
                    if (mListener != null && position != RecyclerView.NO_POSITION) {
                        mListener.onItemClicked(folderNameList.get(position));
                    }
                }
            });
        }
    }

    public interface OnDirListItemClickListener {
        void onItemClicked(String folderName);
    }
}
