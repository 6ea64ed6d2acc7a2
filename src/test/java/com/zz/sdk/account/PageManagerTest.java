/*
 * Exercises PageManager's per-activity page stack with a Page subclass that logs its build, hide
 * and destroy calls into the shared calls list. Each Page reads its name and its back flag from
 * its own params. The show helper pushes a page and drains the main looper, so posted work such as
 * initViews has run before a test asserts. The first test covers stacking, handing the listener
 * on, refused and allowed back presses, and finishing the activity when the last page goes. The
 * second covers switchPage with and without clearing the stack, and finish on a second activity.
 */
package com.zz.sdk.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import cn.velrorex.kom.R;

import com.zz.sdk.util.LoginListener;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The page stack every account job runs on: show on top, back, switch, finish; params handed on. */
@RunWith(RobolectricTestRunner.class)
public class PageManagerTest {
    /**
     * Static because PageManager builds the pages from their class, so the test has no other
     * handle on them; only the first test clears and reads it.
     */
    static final List<String> calls = new ArrayList<>();
    /**
     * Assigned in the constructor, so after each showPage or switchPage it holds the page just
     * built; every new page overwrites it.
     */
    static Page last;

    public static class Page extends BasePage {
        public Page(Activity activity) {
            super(activity);
            last = this;
        }

        @Override
        int getLayoutId() {
            // Any existing layout serves here, because the tests look only at lifecycle calls, not
            // at views.
            return R.layout.abc_activity_chooser_view_list_item;
        }

        @Override
        void initViews() {
            // The "?" default labels pages shown without a name, such as the page on the second
            // activity.
            calls.add("built " + getExtra("name", "?"));
        }

        @Override
        protected boolean isBackEnabled() {
            // Back is allowed unless the params hold "back" as false; a stored value that is not a
            // Boolean would throw ClassCastException here.
            return (Boolean) getExtra("back", true);
        }

        @Override
        public void onHide() {
            calls.add("hide " + getExtra("name", "?"));
        }

        @Override
        public void onDestroy() {
            // BasePage's teardown runs before the destroy is logged.
            super.onDestroy();
            calls.add("destroy " + getExtra("name", "?"));
        }
    }

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    /**
     * put returns the Params, which is why the name can be chained onto whatever params the caller
     * built.
     */
    private Page show(Object name, PageManager.Params params) {
        PageManager.showPage(activity, Page.class, params.put("name", name));
        // Drains posted main-thread work, so the page has been laid out and has logged "built"
        // before last is returned.
        shadowOf(Looper.getMainLooper()).idle();
        return last;
    }

    @Test
    public void showOnTopBackAndParamsHandedOn() {
        calls.clear();
        LoginListener listener = new LoginListener() {
            public void onLoginSuccess(com.zz.sdk.model.Account account, String token) {
            }

            public void onLoginFailed(String message) {
            }
        };
        // Page a starts with back disabled and carries the listener under KEY_LISTENER.
        Page a = show("a", PageManager.newParams().put(PageManager.KEY_LISTENER, listener).put("back", false));
        Page b = show("b", a.getParams().put("back", true));
        // The same listener object reaches b, so params handed on from a keep it.
        assertSame(listener, b.resultListener);
        assertFalse(a.isShowing());
        assertTrue(b.isShowing());

        // b allows back, so this pops and destroys b and shows a again.
        b.onBackPressed();
        assertTrue(a.isShowing());
        assertFalse(b.isShowing());
        // a's params were copied, not shared: b's "back" did not reach a, whose back stays off.
        a.onBackPressed();
        assertTrue(a.isShowing());
        assertFalse(activity.isFinishing());
        // Sequence: a built, a hidden when b covers it, b built, b destroyed; a is not rebuilt
        // when it shows again, and its refused back press logs nothing.
        assertEquals("[built a, hide a, built b, destroy b]", calls.toString());

        // goBack pops a regardless of a's back flag; the stack is then empty, so the activity
        // finishes.
        PageManager.goBack(activity);
        assertFalse(a.isShowing());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void switchReplacesTheTopOrEveryPageAndFinishClosesAll() {
        Page a = show("a", PageManager.newParams());
        Page b = show("b", PageManager.newParams());
        // With false, only the top page b is replaced, which leaves the stack as a, c.
        PageManager.switchPage(activity, Page.class, PageManager.newParams().put("name", "c"), false);
        Page c = last;
        assertFalse(b.isShowing());
        // Popping c leaves a on top, so a shows again.
        PageManager.goBack(activity);
        assertTrue(a.isShowing());
        assertFalse(c.isShowing());

        show("d", PageManager.newParams());
        // With true, every page is replaced: the stack holds only e, so one goBack empties it and
        // finishes the activity.
        PageManager.switchPage(activity, Page.class, PageManager.newParams().put("name", "e"), true);
        Page e = last;
        PageManager.goBack(activity);
        assertFalse(a.isShowing());
        assertFalse(e.isShowing());
        assertTrue(activity.isFinishing());

        // A second activity gets its own stack, and finish closes that stack's page together with
        // the activity.
        Activity other = Robolectric.buildActivity(Activity.class).setup().get();
        PageManager.showPage(other, Page.class, PageManager.newParams());
        Page f = last;
        PageManager.finish(other);
        assertFalse(f.isShowing());
        assertTrue(other.isFinishing());
    }
}
