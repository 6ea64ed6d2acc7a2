/*
 * Keeps one stack of pages per activity in a static map. showPage hides the top page and pushes a
 * new one, goBack pops and re-shows the one below, switchPage replaces pages, and finish empties
 * the stack, drops the activity from the map and finishes it. Pages are dialogs, so these calls
 * belong on the UI thread; the map has no locking.
 */
package com.zz.sdk.account;

import android.app.Activity;
import android.content.res.Configuration;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.HashMap;
import java.util.Map;

/**
 * The stack of account pages shown in an activity; the top page is the one on screen.
 */
public class PageManager {
    /** Params key of the LoginListener every page gets as resultListener. */
    public static final String KEY_LISTENER = "key_result_listener";
    /**
     * Entries stay until finish removes them, so the map holds each activity until then.
     */
    private static final Map<Activity, Deque<BasePage>> STACKS = new HashMap<>();

    /** Page params; put returns the params so calls chain. */
    public static class Params extends HashMap<String, Object> {
        public Params() {
        }

        public Params(Map<String, Object> params) {
            super(params);
        }

        @Override
        public Params put(String key, Object value) {
            super.put(key, value);
            return this;
        }
    }

    public static Params newParams() {
        return new Params();
    }

    private static Deque<BasePage> stack(Activity activity) {
        Deque<BasePage> stack = STACKS.get(activity);
        if (stack == null) {
            stack = new ArrayDeque<>();
            STACKS.put(activity, stack);
        }
        return stack;
    }

    /** Builds the page, applies the params and shows it over the current one. */
    public static void showPage(Activity activity, Class<? extends BasePage> pageClass, Map params) {
        BasePage page;
        try {
            // Needs a public constructor taking only an Activity; getConstructor finds no other.
            page = pageClass.getConstructor(Activity.class).newInstance(activity);
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("no page " + pageClass, e);
        }
        // Params go in before show, since the first show runs onCreate and initViews reads them.
        page.applyParams(params);
        BasePage below = stack(activity).peek();
        if (below != null) {
            below.onHide();
            // Hidden, not dismissed, so goBack can show it again as it was.
            below.hide();
        }
        stack(activity).push(page);
        page.show();
        page.onShow();
    }

    /** Closes the current page (every page when closeAll) and shows the new one. */
    public static void switchPage(Activity activity, Class<? extends BasePage> pageClass, Map params, boolean closeAll) {
        Deque<BasePage> stack = stack(activity);
        do {
            // The do-while closes one page even without closeAll; e.g. on A, B, C, switchPage(D,
            // false) closes C and shows D over B, while closeAll leaves D alone.
            close(stack.poll());
        } while (closeAll && !stack.isEmpty());
        showPage(activity, pageClass, params);
    }

    /** Closes the top page and shows the one below; with none below, the activity finishes. */
    public static void goBack(Activity activity) {
        Deque<BasePage> stack = stack(activity);
        close(stack.poll());
        BasePage below = stack.peek();
        if (below == null) {
            finish(activity);
        } else {
            below.show();
            below.onShow();
        }
    }

    /** Closes every page and finishes the activity. */
    public static void finish(Activity activity) {
        Deque<BasePage> stack = stack(activity);
        while (!stack.isEmpty()) {
            close(stack.poll());
        }
        STACKS.remove(activity);
        activity.finish();
    }

    /** Hands the activity's new configuration to each of its pages. */
    public static void onConfigurationChanged(Activity activity, Configuration newConfig) {
        // Runs from the top page down, as push adds at the head.
        for (BasePage page : stack(activity)) {
            page.onConfigurationChanged(newConfig);
        }
    }

    private static void close(BasePage page) {
        if (page != null) {
            page.dismiss();
            // onDestroy after dismiss lets each page drop its loading dialog.
            page.onDestroy();
        }
    }
}
