/*
 * RecyclerView holder whose findView returns a view from the views array when its id has an entry,
 * and otherwise searches the item view with findViewById.
 */
package app.dialog.holder;

import android.util.SparseArray;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

    public class DialogViewHolder extends RecyclerView.ViewHolder {

        public SparseArray<? extends View>  views = new SparseArray<>();
        public DialogViewHolder(View itemView) {
            super(itemView);
        }

        public View findView(int resId){
            View view=views.get(resId);
            if(view==null){
                view=itemView.findViewById(resId);
            }
            return view;
        }

    }
