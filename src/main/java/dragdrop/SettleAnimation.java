/*
 * Animates a released cell's translation from where it was drawn down to zero. It then clears the
 * view through the helper's callback and removes itself from the helper's list of running settles.
 */
package dragdrop;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.view.View;

import recycler.DragViewHolder;

/** Brings a dropped cell from where it was let go into its place, then clears its view. */
public final class SettleAnimation {
    public final DragViewHolder viewHolder;
    /**
     * Runs from 1 to 0, the share of the remaining offset still applied.
     */
    public final ValueAnimator animator = ValueAnimator.ofFloat(1f, 0f);

    public SettleAnimation(final DragTouchHelper helper, DragViewHolder viewHolder, final float left, final float top) {
        this.viewHolder = viewHolder;
        final View view = viewHolder.itemView;
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float remaining = (float) animation.getAnimatedValue();
                // Example: let go at left 200 while laid out at 100, the translation is 100 at 1,
                // 50 at 0.5 and 0 at 0; getLeft is read each frame, so later layout changes are
                // followed.
                view.setTranslationX((left - view.getLeft()) * remaining);
                view.setTranslationY((top - view.getTop()) * remaining);
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                helper.settleAnimations.remove(SettleAnimation.this);
                // onAnimationEnd also runs after a cancel, so the view is cleared either way.
                helper.callback.clearView(SettleAnimation.this.viewHolder);
            }
        });
    }
}
