/*
 * Shows a draggable floating audio control that snaps to the left or right screen edge, either
 * shrunk so only a sliver shows or expanded with its buttons. The constructor inflates and places
 * the panel, then works out four edge translations once the panel has been measured. The touch
 * listener moves the panel and, on release, either snaps it with a short animation or sends a tap
 * to one of three button handlers. Playback and content events from EventBus update the play
 * button, the cover picture and the stored resource id. Side, last vertical position, playing flag
 * and current resource are shared through AudioFloatingViewHelper, so a new instance restores
 * them.
 */
package unnamed;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bribemex.wcsc.R;
import com.bribemex.wcsc.base.event.AudioContentChangeEvent;
import com.bribemex.wcsc.base.event.AudioStateChangeEvent;
import com.bribemex.wcsc.base.menum.AudioStateEnum;
import com.bribemex.wcsc.media.AudioPlayerService;
import com.bribemex.wcsc.ui.activity.ResourceDetailActivity;

import java.util.HashMap;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public final class AudioFloatingView extends FrameLayout {
    /**
     * Inflated once, on first access; attachToRoot is false so that the constructor can add it
     * with its own bottom-end LayoutParams.
     */
    private final Lazy<View> mDragViewDelegate = LazyKt.lazy(new Function0<View>() {
        @NotNull
        @Override
        public View invoke() {
            return LayoutInflater.from(getContext()).inflate(R.layout.view_audio_floating,
                    AudioFloatingView.this, false);
        }
    });
    /**
     * Raw screen coordinates of the finger at ACTION_DOWN, used as the origin of each drag delta.
     */
    private float mDragViewDownX;
    private float mDragViewDownY;
    /**
     * Panel translation at ACTION_DOWN; a drag sets translation to this plus the finger's
     * movement.
     */
    private float mDragTranslationX;
    private float mDragTranslationY;
    private int mScreenWidth;
    private int mScreenHeight;
    private int mDragViewWidth;
    private int mDragViewHeight;
    /**
     * Width left visible when shrunk (less the dp_5 offset), read from audio_floating_item_width.
     */
    private int mDragViewItemWidth;
    /**
     * True while the panel is, or is animating toward, an expanded position; it decides between
     * expand and shrink on release.
     */
    private boolean isDragViewExpand;
    /**
     * Target translationX values, all relative to the panel's resting spot flush against the right
     * edge; set once in the layout listener.
     */
    private float mShrunkRightTranslationX, mExpandedLeftTranslationX,
            mExpandedRightTranslationX, mShrunkLeftTranslationX;
    private float mDragViewMargin;
    /**
     * Local copy of playback state; it turns true only on a START event (or a restored playing
     * state), not when play is requested.
     */
    private boolean isPlaying;

    public AudioFloatingView(@NotNull Activity activity) {
        super(activity);
        // Unregistered in onDetachedFromWindow.
        EventBus.getDefault().register(this);
        final DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        mScreenWidth = metrics.widthPixels;
        mScreenHeight = metrics.heightPixels;
        mDragViewItemWidth = (int) AndroidExtensionsKt.getMDimension(this, R.dimen.audio_floating_item_width);
        mDragViewMargin = AndroidExtensionsKt.getMDimension(this, R.dimen.dp_10);
        final View dragView = getMDragView();
        LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.bottomMargin = (int) AndroidExtensionsKt.getMDimension(this, R.dimen.dp_252);
        // BOTTOM and END are separate bits, so adding them equals OR-ing them; translationX 0
        // therefore keeps the panel against the right edge.
        lp.gravity = Gravity.BOTTOM + Gravity.END;
        addView(dragView, lp);
        getMDragView().getViewTreeObserver()
                .addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // Removed at once so the edge positions are computed only for the first
                        // layout pass, when real sizes are known.
                        getMDragView().getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        mDragViewWidth = getMDragView().getMeasuredWidth();
                        mDragViewHeight = getMDragView().getMeasuredHeight();
                        final float offset = AndroidExtensionsKt.getMDimension(AudioFloatingView.this, R.dimen.dp_5);
                        //贴边的偏移
                        mExpandedRightTranslationX = -mDragViewMargin;
                        // The edge values assume this layout spans the screen width. Example:
                        // screen 1080, panel 600, item 150, margin 30, offset 15 gives expanded
                        // right -30, expanded left -450, shrunk right 465, shrunk left -945. At
                        // -945 the panel's right edge sits at 480 - 945 + 600 = 135, so 150 - 15
                        // pixels show.
                        mExpandedLeftTranslationX = -(mScreenWidth - mDragViewWidth -
                                mDragViewMargin);
                        mShrunkRightTranslationX = mDragViewWidth - mDragViewItemWidth
                                + offset;
                        mShrunkLeftTranslationX = -(mScreenWidth - mDragViewItemWidth +
                                offset);

                        // Restores the side last stored in the helper; the panel always starts
                        // shrunk, and on the left the right button replaces the picture.
                        if (!AudioFloatingViewHelper.INSTANCE.isShowInRight()) {
                            getMDragView()
                                    .setTranslationX(mShrunkLeftTranslationX);
                            findCachedView(R.id.iv_rightBtn).setVisibility(View.VISIBLE);
                            findCachedView(R.id.iv_rightPicture).setVisibility(View.GONE);
                        } else {
                            getMDragView()
                                    .setTranslationX(mShrunkRightTranslationX);
                        }

                        if (AudioFloatingViewHelper.INSTANCE.isPlaying()) {
                            ((ImageView) findCachedView(R.id.iv_audioOperateBtn)).setImageResource(R.drawable
                                    .ic_audio_floating_pause);
                            isPlaying = true;
                        }

                        final float lastPositionY = AudioFloatingViewHelper.INSTANCE.getLastTranslationY();
                        // Zero means no saved position, which matches the default translationY
                        // anyway.
                        if (lastPositionY != 0f) {
                            dragView.setTranslationY(lastPositionY);
                        }
                    }
                });
        getMDragView().setOnTouchListener(new OnTouchListener() {
            private long downTime;
            private int touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
            private boolean moved;

            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(@NotNull View v, @NotNull MotionEvent event) {
                // While the snap animation runs the panel ignores touches, so a drag cannot fight
                // the animator.
                if (mTranslationXAnim != null && mTranslationXAnim.isRunning()) {
                    return false;
                }

                float curX = event.getRawX();
                float curY = event.getRawY();
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        downTime = System.currentTimeMillis();
                        mDragTranslationX = getMDragView().getTranslationX();
                        mDragTranslationY = getMDragView().getTranslationY();
                        mDragViewDownX = curX;
                        mDragViewDownY = curY;
                        moved = false;
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // X moves only strictly between the two shrunk positions, so the panel
                        // cannot be dragged further off-screen than its shrunk state; Y is not
                        // clamped.
                        float translationX = mDragTranslationX + (curX - mDragViewDownX);
                        float translationY = mDragTranslationY + (curY - mDragViewDownY);

                        if (translationX < mShrunkRightTranslationX
                                && translationX > mShrunkLeftTranslationX) {
                            getMDragView().setTranslationX(translationX);
                        }

                        getMDragView().setTranslationY(translationY);
                        // Saved on every move so a later instance reopens at the same height.
                        AudioFloatingViewHelper.INSTANCE.setLastTranslationY(translationY);

                        // Recomputed on each move from the down point, so a finger that wanders
                        // back within the touch slop counts as not moved again.
                        moved = Math.abs(mDragViewDownX - curX) > touchSlop ||
                                Math.abs(mDragViewDownY - curY) > touchSlop;
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        translationX = mDragTranslationX + (curX - mDragViewDownX);

                        // Right side: a release at or left of translationX 0 (expanded right plus
                        // margin) marks the panel expanded. Left side: any release at or right of
                        // the expanded-left position does.
                        boolean isDragViewRight = isDragViewRight();
                        if (!isDragViewExpand && (isDragViewRight && translationX <= (mExpandedRightTranslationX + mDragViewMargin)
                                || !isDragViewRight && translationX >= mExpandedLeftTranslationX)) {
                            isDragViewExpand = true;
                        }

                        // Cancel, a move beyond slop, or a press of 200 ms or more is treated as a
                        // drag and snaps the panel; only a short still ACTION_UP counts as a tap.
                        if (event.getAction() != MotionEvent.ACTION_UP || moved
                                || System.currentTimeMillis() - downTime >= 200) {
                            if (isDragViewExpand) {
                                expandDragView();
                            } else {
                                shrinkDragView();
                            }
                        } else {
                            // A tap outside the three button containers just opens the panel.
                            if (isClickInView(findCachedView(R.id.fl_leftBtnContainer), event)) {
                                onLeftBtnClick();
                            } else if (isClickInView(findCachedView(R.id.fl_audioOperateBtnContainer), event)) {
                                onAudioOperateBtnClick();
                            } else if (isClickInView(findCachedView(R.id.fl_rightBtnContainer), event)) {
                                onRightBtnClick();
                            } else {
                                expandDragView();
                            }
                        }
                        break;
                }
                return true;
            }
        });
        refPicture();
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(@NotNull MotionEvent event) {
        // Reached when a touch lands on this layout outside the panel. If the panel rests exactly
        // at an expanded position, it closes back to the edge; before the first snap animation the
        // field is null and nothing happens.
        float translationX = getMDragView().getTranslationX();
        if (mTranslationXAnim != null && !mTranslationXAnim.isRunning() && (translationX ==
                mExpandedRightTranslationX || translationX == mExpandedLeftTranslationX)) {
            shrinkDragView();
        }
        return super.onTouchEvent(event);
    }

    public final void shrinkDragView() {
        // The side comes from the panel's centre, so the panel shrinks toward whichever half it is
        // in.
        if (isDragViewRight()) {
            AudioFloatingViewHelper.INSTANCE.showInRight();
            dragViewTranslationXAnim(mShrunkRightTranslationX);
            ((ImageView) findCachedView(R.id.iv_leftBtn)).setImageResource(R.drawable.ic_audio_floating_drag_right);
        } else {
            AudioFloatingViewHelper.INSTANCE.showInLeft();
            dragViewTranslationXAnim(mShrunkLeftTranslationX);
            findCachedView(R.id.iv_rightBtn).setVisibility(View.VISIBLE);
            findCachedView(R.id.iv_rightPicture).setVisibility(View.GONE);
        }
        isDragViewExpand = false;
    }

    public final void expandDragView() {
        if (isDragViewRight()) {
            AudioFloatingViewHelper.INSTANCE.showInRight();
            dragViewTranslationXAnim(mExpandedRightTranslationX);
        } else {
            AudioFloatingViewHelper.INSTANCE.showInLeft();
            dragViewTranslationXAnim(mExpandedLeftTranslationX);
        }
        ((ImageView) findCachedView(R.id.iv_leftBtn)).setImageResource(R.drawable.ic_audio_floating_close);
        findCachedView(R.id.iv_rightBtn).setVisibility(View.GONE);
        findCachedView(R.id.iv_rightPicture).setVisibility(View.VISIBLE);
        isDragViewExpand = true;
    }

    private ObjectAnimator mTranslationXAnim;

    /**
     * Each call replaces the stored animator, which is the one the touch guards check; it runs 150
     * ms from the current translation.
     */
    private void dragViewTranslationXAnim(float translationX) {
        mTranslationXAnim =
                ObjectAnimator.ofFloat(getMDragView(), "TranslationX",
                        getMDragView().getTranslationX(), translationX);
        mTranslationXAnim.setDuration(150);
        mTranslationXAnim.start();
    }

    private void onLeftBtnClick() {
        // A collapsed panel only expands; the close action needs the panel expanded first.
        if (!isDragViewExpand) {
            expandDragView();
            return;
        }
        // Closes through the helper and stops the player service, which is expected to end with a
        // STOP event that removes this view.
        AudioFloatingViewHelper.INSTANCE.close();
        AudioPlayerService.Companion.stop(getContext());
    }

    private void onAudioOperateBtnClick() {
        // The spinner marks a pending play request; further taps are ignored until a state event
        // hides it.
        if (findCachedView(R.id.pb_audioOperateLoading).getVisibility() == View.VISIBLE) return;

        if (!isPlaying) {
            // Shows the spinner instead of switching the icon; the pause icon and isPlaying arrive
            // with the START event.
            findCachedView(R.id.iv_audioOperateBtn).setVisibility(View.GONE);
            findCachedView(R.id.pb_audioOperateLoading).setVisibility(View.VISIBLE);
            AudioPlayerService.Companion.play(getContext());
        } else {
            ((ImageView) findCachedView(R.id.iv_audioOperateBtn)).setImageResource(R.drawable.ic_audio_floating_play);
            AudioPlayerService.Companion.pause(getContext());
            isPlaying = false;
        }
    }

    private void onRightBtnClick() {
        if (!isDragViewExpand) {
            expandDragView();
            return;
        }
        final Integer resourceId = AudioFloatingViewHelper.INSTANCE.getCurResourceId();
        // Null, zero or negative ids mean no current content, so nothing opens.
        if (resourceId == null || resourceId <= 0) return;
        // the last three arguments are their default values (null)
        ResourceDetailActivity.Companion.startWithIds(getContext(), resourceId,
                ResourceDetailActivity.SupportResourceTypeEnum.CONTENT, null, null, null);
    }

    /**
     * Event coordinates are local to the panel, while getHitRect is in the child's parent
     * coordinates, so the two match only when the container's parent is the panel.
     */
    private boolean isClickInView(@NotNull View view, @NotNull MotionEvent event) {
        final Rect rect = new Rect();
        view.getHitRect(rect);
        return rect.contains((int) event.getX(), (int) event.getY());
    }

    private boolean isDragViewRight() {
        // getX includes the translation. Example: screen 1080, panel 600 at rest gives 300 + 480 =
        // 780, above 540, so right. Both halves use integer division.
        return (mDragViewWidth / 2 + getMDragView().getX()) > (mScreenWidth / 2);
    }

    private void refPicture() {
        // An empty or null URL shows the default picture directly, without a load.
        final String picture = AudioFloatingViewHelper.INSTANCE.getCurPictureUrl();
        if (!TextUtils.isEmpty(picture)) {
            // ImageLoader hands back the address to load, and Glide then draws it with corners
            // rounded by dp_3, using the default picture as placeholder and on error.
            ImageLoader.INSTANCE.loadImage(picture, new Function1<String, Unit>() {
                @Override
                public Unit invoke(String url) {
                    Glide.with(getContext())
                            .load(url).skipMemoryCache(false)
                            .placeholder(R.drawable.ic_content_def_picture)
                            .error(R.drawable.ic_content_def_picture)
                            .diskCacheStrategy(DiskCacheStrategy.RESULT)
                            .transform(new RoundedCornersTransformation(getContext(),
                                    (int) AndroidExtensionsKt.getMDimension(AudioFloatingView.this, R.dimen.dp_3),
                                    0))
                            .into((ImageView) findCachedView(R.id.iv_rightPicture));
                    return Unit.INSTANCE;
                }
            });
        } else {
            ((ImageView) findCachedView(R.id.iv_rightPicture)).setImageResource(R.drawable.ic_content_def_picture);
        }
    }

    /**
     * Delivered on the main thread, so the view can be updated directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onAudioContentChangeEvent(@NotNull AudioContentChangeEvent event) {
        final String picture = event.getPicture();
        // Stored in the helper before refreshing, because refPicture and the right button read the
        // helper, not the event.
        AudioFloatingViewHelper.INSTANCE.setCurResourceId(event.getId());
        AudioFloatingViewHelper.INSTANCE.setCurPictureUrl(picture);
        refPicture();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onAudioStateChangeEvent(@NotNull AudioStateChangeEvent event) {
        // START and PAUSE/COMPLETION both hide the spinner and set icon and flag to match; IDLE
        // shows the spinner and leaves isPlaying unchanged.
        if (event.getState() == AudioStateEnum.START) {
            findCachedView(R.id.iv_audioOperateBtn).setVisibility(View.VISIBLE);
            findCachedView(R.id.pb_audioOperateLoading).setVisibility(View.GONE);
            ((ImageView) findCachedView(R.id.iv_audioOperateBtn)).setImageResource(R.drawable.ic_audio_floating_pause);
            isPlaying = true;
        } else if (event.getState() == AudioStateEnum.PAUSE || event.getState() == AudioStateEnum.COMPLETION) {
            findCachedView(R.id.iv_audioOperateBtn).setVisibility(View.VISIBLE);
            findCachedView(R.id.pb_audioOperateLoading).setVisibility(View.GONE);
            ((ImageView) findCachedView(R.id.iv_audioOperateBtn)).setImageResource(R.drawable.ic_audio_floating_play);
            isPlaying = false;
        } else if (event.getState() == AudioStateEnum.IDLE) {
            findCachedView(R.id.iv_audioOperateBtn).setVisibility(View.GONE);
            findCachedView(R.id.pb_audioOperateLoading).setVisibility(View.VISIBLE);
        }
        // Playback has ended (closed here or anywhere else): the floating view leaves the screen.
        if (event.getState() == AudioStateEnum.STOP && getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }


    @Override
    protected void onDetachedFromWindow() {
        // Matches the registration in the constructor, so a view removed on STOP gets no further
        // events.
        EventBus.getDefault().unregister(this);
        super.onDetachedFromWindow();
    }

    /**
     * Maps view ids to views found under this layout, so repeated lookups skip the tree search.
     */
    private HashMap viewCache;

    private View getMDragView() {
        return mDragViewDelegate.getValue();
    }

    public void clearViewCache() {
        // Needed if the looked-up views are ever replaced, since stale entries would otherwise be
        // returned.
        if (viewCache != null) viewCache.clear();
    }

    public View findCachedView(int id) {
        // Created on first use. A lookup that finds no view stores null, which reads back as a
        // miss, so it is searched again next time.
        if (viewCache == null) viewCache = new HashMap();
        View view = (View) viewCache.get(id);
        if (view == null) {
            view = findViewById(id);
            viewCache.put(id, view);
        }
        return view;
    }
}
