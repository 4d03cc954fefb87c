// Stand-in for the Xiaomi ad mediation SDK, written for this project
// (own code, not the vendor's). Builds the plain "Ad" view the stand-in
// shows instead of real ad content, and the full-screen Dialog for it.
package com.xiaomi.ad.mediation.internal;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public final class Placeholder {

    private Placeholder() {
    }

    /** A TextView with one solid background colour and the word "Ad". */
    public static TextView create(Context context, int colour) {
        TextView view = new TextView(context);
        view.setText("Ad");
        view.setGravity(Gravity.CENTER);
        view.setTextSize(24);
        view.setBackgroundColor(colour);
        int brightness = (Color.red(colour) * 299 + Color.green(colour) * 587 + Color.blue(colour) * 114) / 1000;
        view.setTextColor(brightness >= 128 ? Color.BLACK : Color.WHITE);
        return view;
    }

    /** Adds the view to the container, filling it. */
    public static void addTo(ViewGroup container, View view) {
        remove(view);
        container.addView(view, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /** Takes the view out of its parent, if it has one. */
    public static void remove(View view) {
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    /** Opens a full-screen Dialog holding the view. */
    public static Dialog showFullScreen(Activity activity, View view, DialogInterface.OnDismissListener onDismiss) {
        Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.setContentView(view);
        dialog.setOnDismissListener(onDismiss);
        dialog.show();
        return dialog;
    }
}
