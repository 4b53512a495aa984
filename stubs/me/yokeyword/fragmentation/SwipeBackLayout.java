/* Stand-in for fragmentationx-swipeback's SwipeBackLayout (me.yokeyword, not served), written from
 * the app's calls to attachToSwipeBack: it holds a fragment's content view; a drag from the left
 * edge moves the content right and shows the fragment below, and a release past a third of the
 * width (or a fling to the right) slides it out and pops the fragment. */
package me.yokeyword.fragmentation;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;
import androidx.customview.widget.ViewDragHelper;

/**
 * Unlike the library's SwipeBackLayout, this stub draws no edge shadow or scrim while dragging and
 * does not shift the fragment view below as the content moves; it only makes that view visible and
 * slides the content.
 */
final class SwipeBackLayout extends FrameLayout {

    private final SupportFragment fragment;
    private final View content;
    private final ViewDragHelper dragHelper;
    private boolean swipeEnabled = true;
    private View behindView;

    SwipeBackLayout(Context context, SupportFragment fragment, View content) {
        super(context);
        this.fragment = fragment;
        this.content = content;
        addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        dragHelper = ViewDragHelper.create(this, new DragCallback());
        dragHelper.setEdgeTrackingEnabled(ViewDragHelper.EDGE_LEFT);
    }

    void setSwipeEnabled(boolean enabled) {
        swipeEnabled = enabled;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!swipeEnabled) {
            return super.onInterceptTouchEvent(ev);
        }
        return dragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!swipeEnabled) {
            return super.onTouchEvent(event);
        }
        dragHelper.processTouchEvent(event);
        return true;
    }

    @Override
    public void computeScroll() {
        if (dragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    private void showBehind(boolean show) {
        if (show) {
            SupportFragment pre = fragment.getPreFragment();
            behindView = pre != null ? pre.getView() : null;
            if (behindView != null) {
                behindView.setVisibility(View.VISIBLE);
            }
        } else if (behindView != null) {
            // The fragment below is still hidden in the FragmentManager.
            behindView.setVisibility(View.GONE);
            behindView = null;
        }
    }

    private class DragCallback extends ViewDragHelper.Callback {

        @Override
        public boolean tryCaptureView(@NonNull View child, int pointerId) {
            return false;
        }

        @Override
        public void onEdgeDragStarted(int edgeFlags, int pointerId) {
            if (swipeEnabled && fragment.getPreFragment() != null) {
                showBehind(true);
                dragHelper.captureChildView(content, pointerId);
            }
        }

        @Override
        public int getViewHorizontalDragRange(@NonNull View child) {
            return getWidth();
        }

        @Override
        public int clampViewPositionHorizontal(@NonNull View child, int left, int dx) {
            return Math.max(0, Math.min(left, getWidth()));
        }

        @Override
        public void onViewReleased(@NonNull View releasedChild, float xvel, float yvel) {
            boolean out = xvel > dragHelper.getMinVelocity() || releasedChild.getLeft() > getWidth() / 3;
            dragHelper.settleCapturedViewAt(out ? getWidth() : 0, 0);
            invalidate();
        }

        @Override
        public void onViewDragStateChanged(int state) {
            if (state != ViewDragHelper.STATE_IDLE) {
                return;
            }
            if (getWidth() > 0 && content.getLeft() >= getWidth()) {
                behindView = null;
                fragment.pop();
            } else {
                showBehind(false);
            }
        }
    }
}
