package com.bribemex.wcsc.ui.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bribemex.wcsc.Await;

import java.lang.reflect.Field;

import cn.iwgang.familiarrecyclerview.FamiliarRecyclerView;

/**
 * Lists and texts on a screen under test: the list that shows rows, laid out so its rows exist.
 */
public final class Rows {

    private Rows() {
    }

    /** The first list under root (in a shown part of it) with rows, or null. */
    static RecyclerView shownList(View root) {
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root instanceof RecyclerView && ((RecyclerView) root).getAdapter() != null
                && ((RecyclerView) root).getAdapter().getItemCount() > 0) {
            return layOut((RecyclerView) root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                RecyclerView list = shownList(((ViewGroup) root).getChildAt(i));
                if (list != null) return list;
            }
        }
        return null;
    }

    public static void click(View root, int position) {
        shownList(root).findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    static boolean showsText(View view, String text) {
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString().contains(text);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (showsText(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    public static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) return type.cast(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The first text view under view whose text is exactly text, or null. */
    public static View findText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The resources a page's list shows, less its headers and footers (0 under its empty view). */
    public static int items(View page) {
        FamiliarRecyclerView list = find(page, FamiliarRecyclerView.class);
        if (list == null || list.getAdapter() == null || list.isShowEmptyView()) return 0;
        return list.getAdapter().getItemCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    /** Scrolls a page's list, laid out 600 high, to its end, where it asks for the next page. */
    public static void scrollToEnd(View page) {
        FamiliarRecyclerView list = find(page, FamiliarRecyclerView.class);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 600);
        list.scrollBy(0, 100_000);
    }

    /** A pull to refresh on a page, ended in the layout's own refresh listener; waits until it stops. */
    public static void pullToRefresh(View page) throws ReflectiveOperationException {
        SwipeRefreshLayout refresh = find(page, SwipeRefreshLayout.class);
        refresh.setRefreshing(true);
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(refresh)).onRefresh();
        Await.until(() -> !refresh.isRefreshing());
    }

    private static RecyclerView layOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }
}
