/*
 * Gives every item a 12dp top offset except positions 5 and 6, which get none. There is never any
 * side or bottom offset. The constructor's adapter argument is not kept.
 */
package app.home.data;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.account.UserAccount;

public class HomeTopSpaceDecoration extends RecyclerView.ItemDecoration {

    public HomeTopSpaceDecoration(RecyclerView.Adapter<?> adapter) {
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewLayoutPosition();
        // The Rect is reused between items, so it is cleared before new values are set.
        outRect.set(0, 0, 0, 0);
        RecyclerView.LayoutManager lm = parent.getLayoutManager();
        // Without a layout manager there is no position, so all offsets stay zero.
        if(lm == null) {
            return;
        }
        int pos = lm.getPosition(view);
        if (pos == 5 || pos == 6) {
            outRect.top = 0;
        } else {
            outRect.top = UserAccount.dpToPx(view.getResources(), 12);
        }
        outRect.left = 0;
        outRect.right = 0;
        outRect.bottom = 0;
    }
}
