/*
 * Keeps process-wide state for an audio floating view in static fields, reached through the single
 * INSTANCE: whether it is shown, which side it sits on, whether audio is playing, its last
 * vertical offset, and the current resource id and picture URL. The setters and flag methods are
 * plain writes with no checks or callbacks, so views see a change only when they next read the
 * getters. close() clears the id and URL and hides the view, but leaves side, playing and offset
 * as they were.
 */
package unnamed;

import android.app.Activity;
import android.view.ViewGroup;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class AudioFloatingViewHelper {
    @NotNull
    public static final AudioFloatingViewHelper INSTANCE = new AudioFloatingViewHelper();
    private static boolean isShowing;
    private static boolean isShowInRight;
    private static boolean playing;
    private static float lastTranslationY;

    @Nullable
    private static Integer curResourceId;
    @Nullable
    private static String curPictureUrl;

    public final void setLastTranslationY(float translationY) {
        lastTranslationY = translationY;
    }

    public final void setCurResourceId(@Nullable Integer resourceId) {
        curResourceId = resourceId;
    }

    public final void setCurPictureUrl(@Nullable String pictureUrl) {
        curPictureUrl = pictureUrl;
    }

    @Nullable
    public final Integer getCurResourceId() {
        return curResourceId;
    }

    @Nullable
    public final String getCurPictureUrl() {
        return curPictureUrl;
    }

    public final void show() {
        isShowing = true;
    }

    /**
     * Marks the floating view shown and puts one over the activity's content, unless the activity
     * has one already. Each activity gets its own view; they all restore the state kept here.
     */
    public final void show(@NotNull Activity activity) {
        show();
        final ViewGroup content = activity.findViewById(android.R.id.content);
        for (int i = 0; i < content.getChildCount(); i++) {
            // Only direct children of the content frame are checked. Returning on the first match
            // keeps a second view from stacking in the same activity.
            if (content.getChildAt(i) instanceof AudioFloatingView) return;
        }
        content.addView(new AudioFloatingView(activity), new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public final void hide() {
        isShowing = false;
    }

    public final void showInRight() {
        isShowInRight = true;
    }

    public final void showInLeft() {
        isShowInRight = false;
    }

    public final void startPlaying() {
        playing = true;
    }

    public final void stopPlaying() {
        playing = false;
    }

    public final boolean isShowing() {
        return isShowing;
    }

    public final boolean isShowInRight() {
        return isShowInRight;
    }

    public final boolean isPlaying() {
        return playing;
    }

    public final float getLastTranslationY() {
        return lastTranslationY;
    }

    /**
     * The constructor runs once, when INSTANCE is created at class load. Right-side placement is
     * therefore the default until showInLeft() is called.
     */
    private AudioFloatingViewHelper() {
        isShowInRight = true;
    }

    public final void close() {
        setCurResourceId(null);
        setCurPictureUrl(null);
        hide();
    }
}
