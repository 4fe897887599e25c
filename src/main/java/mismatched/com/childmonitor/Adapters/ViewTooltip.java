package mismatched.com.childmonitor.Adapters;

import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * A tooltip beside a view: a rounded box with a text in a popup window, which hides itself after
 * the autoHide delay.
 */
public class ViewTooltip {

    //the side of the view the tooltip stands on
    public enum Position {
        LEFT
    }

    private View view;
    private TextView textView;
    private GradientDrawable background = new GradientDrawable();
    private boolean autoHide, withShadow;
    private long duration;

    private ViewTooltip(View view) {
        this.view = view;
        textView = new TextView(view.getContext());
        textView.setPadding(24, 8, 24, 8);
    }

    public static ViewTooltip on(View view) {
        return new ViewTooltip(view);
    }

    public ViewTooltip autoHide(boolean autoHide, long duration) {
        this.autoHide = autoHide;
        this.duration = duration;
        return this;
    }

    public ViewTooltip corner(int corner) {
        background.setCornerRadius(corner);
        return this;
    }

    //LEFT is the only position, so there is nothing to keep
    public ViewTooltip position(Position position) {
        return this;
    }

    public ViewTooltip text(String text) {
        textView.setText(text);
        return this;
    }

    public ViewTooltip color(int color) {
        background.setColor(color);
        return this;
    }

    public ViewTooltip textColor(int color) {
        textView.setTextColor(color);
        return this;
    }

    public ViewTooltip textSize(int unit, float size) {
        textView.setTextSize(unit, size);
        return this;
    }

    public ViewTooltip withShadow(boolean withShadow) {
        this.withShadow = withShadow;
        return this;
    }

    public void show() {
        final PopupWindow popup = new PopupWindow(textView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popup.setBackgroundDrawable(background);
        popup.setElevation(withShadow ? 8 : 0);
        textView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        //left of the view, centred on it
        popup.showAtLocation(view, Gravity.NO_GRAVITY, location[0] - textView.getMeasuredWidth(),
                location[1] + (view.getHeight() - textView.getMeasuredHeight()) / 2);
        if (autoHide) {
            view.postDelayed(new Runnable() {
                @Override
                public void run() {
                    popup.dismiss();
                }
            }, duration);
        }
    }
}
