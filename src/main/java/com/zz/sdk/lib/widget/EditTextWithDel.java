/*
 * Edit text that puts a delete mark in its right compound-drawable slot while it is focused and
 * not empty. refresh decides whether the mark shows and runs after every text change and focus
 * change. A touch release over the mark's area at the right edge clears the text instead of
 * reaching the normal touch handling.
 */
package com.zz.sdk.lib.widget;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

/**
 * EditText with a delete mark at its end, shown while it is focused and not empty; a tap on the
 * mark clears the text.
 */
public class EditTextWithDel extends EditText {
    private Drawable deleteMark;

    public EditTextWithDel(Context context) {
        super(context);
        init();
    }

    public EditTextWithDel(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        deleteMark = getResources().getDrawable(android.R.drawable.ic_input_delete);
        // Bounds are set by hand because setCompoundDrawables draws a drawable at the bounds it
        // already has, unlike the intrinsic-bounds variant.
        deleteMark.setBounds(0, 0, deleteMark.getIntrinsicWidth(), deleteMark.getIntrinsicHeight());
        refresh();
    }

    /** Shows the delete mark when the field is focused and has text, else hides it. */
    public void refresh() {
        if (deleteMark == null) {
            return; // called by the super constructor before init
        }
        boolean show = isFocused() && length() > 0;
        Drawable[] drawables = getCompoundDrawables();
        // The left, top and bottom drawables are kept; only the right slot is swapped.
        setCompoundDrawables(drawables[0], drawables[1], show ? deleteMark : null, drawables[3]);
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int before, int after) {
        super.onTextChanged(text, start, before, after);
        refresh();
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocused) {
        super.onFocusChanged(focused, direction, previouslyFocused);
        refresh();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Example: width 300, right padding 10 and mark width 40 give a hit zone from x = 250 to
        // the edge; the check on slot 2 means taps there do nothing special while the mark is
        // hidden.
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null
                && event.getX() >= getWidth() - getPaddingRight() - deleteMark.getBounds().width()) {
            // setText triggers onTextChanged, which hides the mark again through refresh.
            setText("");
            return true;
        }
        return super.onTouchEvent(event);
    }
}
