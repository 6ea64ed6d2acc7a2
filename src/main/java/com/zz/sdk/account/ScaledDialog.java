/*
 * Dialog whose window size is derived from the screen metrics and applied on show. Every
 * constructor stores the display metrics and sets the window to hide the soft keyboard and run
 * full screen. getDialogWidth and getDialogHeight each compute their value once into a static
 * cache, using the measured header height as a lower bound, and show applies both after
 * super.show.
 */
package com.zz.sdk.account;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;

import cn.velrorex.kom.R;

import com.zz.sdk.util.ResourceUtils;

public class ScaledDialog extends Dialog {
    /**
     * Used as BASE_WIDTH_DP / densityDpi with the result capped at 1, so only screens above 480
     * dpi are scaled down.
     */
    private static final float BASE_WIDTH_DP = 480.0f;
    private static final float MAX_HEIGHT_DP = 300.0f;
    private static final float MAX_WIDTH_DP = 350.0f;
    // Sizes are computed once from the screen metrics and shared by all instances.
    private static int cachedHeight = 0;
    private static int cachedHeaderHeight = 0;
    private static int cachedWidth = 0;
    protected Context context;
    private final DisplayMetrics metrics;

    public ScaledDialog(Context context) {
        super(context);
        this.context = context;
        this.metrics = this.context.getResources().getDisplayMetrics();
        configureWindow();
    }

    public ScaledDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener onCancelListener) {
        super(context, cancelable, onCancelListener);
        this.context = context;
        this.metrics = this.context.getResources().getDisplayMetrics();
        configureWindow();
    }

    public ScaledDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
        this.metrics = this.context.getResources().getDisplayMetrics();
        configureWindow();
    }

    private int dpToPx(float dp) {
        // Density times dp, truncated; for example, 60 dp at density 2.0 gives 120 px.
        return (int) (this.metrics.density * dp);
    }

    private void configureWindow() {
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    private int measureHeaderHeight() {
        // Only a positive value counts as cached, so a zero measurement would be redone on each
        // call.
        if (cachedHeaderHeight > 0) {
            return cachedHeaderHeight;
        }
        View header = View.inflate(this.context, ResourceUtils.getResId(this.context, R.layout.abc_search_view), null);
        // A measure spec of 0 is MeasureSpec.UNSPECIFIED, so the view reports its natural height,
        // to which 60 dp of padding is added.
        header.measure(0, 0);
        cachedHeaderHeight = header.getMeasuredHeight() + dpToPx(60.0f);
        return cachedHeaderHeight;
    }

    public int getDialogHeight() {
        if (cachedHeight > 0) {
            return cachedHeight;
        }
        // Example: 1080x1920 at 480 dpi with density 3.0 gives scale 1.0 and min 1080; 1080 * 0.8
        // = 864, which is below dpToPx(300) = 900, so the height is 864 before the clamps.
        float scale = BASE_WIDTH_DP / this.metrics.densityDpi;
        if (scale > 1.0f) {
            scale = 1.0f;
        }
        int min = Math.min(this.metrics.widthPixels, this.metrics.heightPixels);
        cachedHeight = Math.min((int) (scale * min * 0.8), dpToPx(MAX_HEIGHT_DP));
        int headerHeight = measureHeaderHeight();
        if (cachedHeight < headerHeight) {
            cachedHeight = headerHeight;
        }
        // This clamp to the shorter screen side runs last, so it overrides the header minimum.
        if (cachedHeight > min) {
            cachedHeight = min;
        }
        return cachedHeight;
    }

    @Override
    public void show() {
        super.show();
        // The size is set after super.show, once the window exists and is showing, replacing
        // whatever layout the theme gave it.
        getWindow().setLayout(getDialogWidth(), getDialogHeight());
    }

    public int getDialogWidth() {
        if (cachedWidth > 0) {
            return cachedWidth;
        }
        float scale = BASE_WIDTH_DP / this.metrics.densityDpi;
        if (scale > 1.0f) {
            scale = 1.0f;
        }
        int min = Math.min(this.metrics.widthPixels, this.metrics.heightPixels);
        // On the same device, 1080 * 0.9 = 972 is below dpToPx(350) = 1050, so the width is 972.
        // If the width were 380 and the header 400, the width would become 400 * 1.1 = 440 before
        // the final clamp to min.
        cachedWidth = Math.min((int) (scale * min * 0.9), dpToPx(MAX_WIDTH_DP));
        int headerHeight = measureHeaderHeight();
        if (cachedWidth < headerHeight) {
            cachedWidth = (int) (headerHeight * 1.1f);
        }
        if (cachedWidth > min) {
            cachedWidth = min;
        }
        return cachedWidth;
    }
}
