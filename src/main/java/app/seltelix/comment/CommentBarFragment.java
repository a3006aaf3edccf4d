/*
 * Shows the comment bar and routes its events. onAttach takes a CommentBarHost from the parent
 * fragment or else the activity and builds a CommentBarPresenter from it, and onViewCreated then
 * wires the thumb-up, favorite, share and comment controls. Check changes go first to the
 * presenter, which sends the request, writes the cache and redraws the count, and then to the
 * host's CommentBarView handler; clicks go straight to the handler. The presenter and its inner
 * WorthBarPresenter call the setters here to draw counts and checked states.
 */
package app.seltelix.comment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.privinia.core.utilebar.R;
import com.privinia.core.utilebar.items.FavoriteItem;
import com.privinia.core.utilebar.items.ThumbUpItem;
import com.privinia.core.utilebar.items.WorthItem;
import com.privinia.core.utilebar.widget.SelteLixItemView;

import product.presenter.base.BaseFragment;
import product.presenter.base.PresenterSource;

public class CommentBarFragment extends BaseFragment<CommentBarPresenter> implements CommentBarContract {
    public TextView btnComment;
    public ThumbUpItem thumbUp;
    public SelteLixItemView shareButton;
    public SelteLixItemView commentButton;
    public  FavoriteItem favorite;
    public CommentBarHost host;
    public CommentBarView actions;

    /**
     * The parent fragment or activity that implements this supplies the repository, view state,
     * bean and the CommentBarView handler.
     */
    public interface CommentBarHost extends PresenterSource<CommentBarState, CommentBarView> {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The parent fragment wins when both it and the activity implement the host.
        if (getParentFragment() instanceof CommentBarHost) {
            this.host = (CommentBarHost) getParentFragment();
        } else if (context instanceof CommentBarHost) {
            this.host = (CommentBarHost) context;
        }
        // Without a host, actions and presenter are not set and onViewCreated binds nothing.
        if (host != null) {
            this.actions = host.getHandler();
            this.presenter = new CommentBarPresenter(this, this.host);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.comment_util_bar_layout, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            // Runs on every resume so counts and checked states are redrawn after returning to the
            // screen; errors are printed rather than thrown.
            this.presenter.fetchData();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        SensorsDataAutoTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
        if (host == null || actions == null || presenter == null) {
            return;
        }
        // Each control is optional in the layout; a missing id leaves that field null and its
        // control unwired.
        thumbUp = view.findViewById(R.id.thumbUp);
        if (thumbUp != null) {
            thumbUp.setRepository(host.getRepository());
            thumbUp.setOnCheckChangedListener((button, b) -> onThumbUpChanged(button));
        }

        favorite = view.findViewById(R.id.fav);
        if (favorite != null) {
            favorite.setRepository(host.getRepository());
            favorite.setOnCheckChangedListener((button, b) -> onFavoriteChanged(button));
        }

        shareButton = view.findViewById(R.id.share);
        if (shareButton != null) {
            shareButton.setOnClickListener(this);
        }

        commentButton = view.findViewById(R.id.comment);
        if (commentButton != null) {
            commentButton.setOnClickListener(this);
        }
        btnComment = view.findViewById(R.id.btnComment);
        if (btnComment != null) {
            btnComment.setOnClickListener(this);
        }

    }

    /**
     * Taps the favorite item from code, so it needs the fav view to have been found in
     * onViewCreated.
     */
    public void clickFavorite() {
        favorite.performClick();
    }

    public void clickThumbUp() {
        thumbUp.performClick();
    }

    public void onFavoriteChanged(SelteLixItemView button) {
        try {
            // The button text is the count before this change, and WorthBarPresenter adds or
            // removes one: text 12 with the item checked shows 13.
            this.presenter.syncFavorite(button.isChecked(), button.getText());
            this.actions.onFavoriteToggled(button.isChecked());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onThumbUpChanged(SelteLixItemView button) {
        try {
            // The like count comes from the host bean, not from the button text, and applyCount
            // adds one when the item is reported liked.
            this.presenter.setLiked(button.isChecked(), host.getBean().thumbUp.count);
            this.actions.onThumbUpToggled(button.isChecked());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Share and comment pass the clicked item to the handler, btnComment passes nothing, and
        // other ids are ignored; tracking still runs if the handler throws.
        int id = v.getId();
        try {
            if (id == R.id.share) {
                this.actions.onShareClick((SelteLixItemView) v);
            } else if (id == R.id.comment) {
                this.actions.onCommentClick((SelteLixItemView) v);
            } else if (id == R.id.btnComment) {
                this.actions.onCommentButtonClick();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * 设置评论数
     */
    @Override
    public void setTradeText(String text) {
        // Receives the comment bean's count, which CommentBarDelegate places in
        // TradeBarState.count.
        commentButton.setText(text);
    }

    /**
     * 收藏
     */
    @Override
    public void setFavoriteState(boolean favorited, String favoriteText) {
        favorite.setChecked(favorited);
        // String.valueOf shows a null text as null instead of throwing.
        favorite.setText(String.valueOf(favoriteText));
    }

    /**
     * 赞
     */
    @Override
    public void setThumbUpState(boolean liked, String likeText) {
        thumbUp.setChecked(liked);
        thumbUp.setText(likeText);
    }

    @Override
    public void showWorth(int worthStatus, String worthText, String unWorthText, String likeText) {
        CommentBarActions.showWorth(this, worthStatus, worthText, unWorthText, likeText);
    }

    @Override
    public void onWorthChanged(WorthItem.WorthType type) {
        CommentBarActions.onWorthChanged(this, type);
    }

}
