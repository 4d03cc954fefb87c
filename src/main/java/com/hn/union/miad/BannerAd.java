/*
 * Lays out a banner ad inside the host's container and otherwise leaves loading, showing and
 * visibility entirely to BaseAdAdapter. createLayoutParams sizes the child full width and content
 * high, then docks it to the top or bottom edge depending on the position entry in the expose
 * config. For a RelativeLayout container it may also change the container's own layout params, so
 * calling it has a side effect on the parent view.
 */
package com.hn.union.miad;

import android.app.Activity;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.hn.union.ad.sdk.platform.IHNAdListener;

import com.veldevio.ytr.xs.cl.StringDecoder;

import org.json.JSONObject;

public class BannerAd extends BaseAdAdapter {

    /**
     * Config key read by createLayoutParams; the position value is compared against VALUE_TOP, and
     * anything else is treated as bottom.
     */
    public static final String KEY_POSITION = StringDecoder.decode(new byte[]{},
            new byte[]{});
    public static final String VALUE_TOP = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String VALUE_BOTTOM = StringDecoder.decode(new byte[]{}, new byte[]{});

    private void prepare() {
    }

    /**
     * Returns null when either argument is null or the parent is not a FrameLayout, LinearLayout
     * or RelativeLayout, so callers must handle null. Example: a FrameLayout parent whose config
     * position equals VALUE_TOP gets MATCH_PARENT by WRAP_CONTENT with gravity
     * TOP|CENTER_HORIZONTAL.
     */
    protected ViewGroup.LayoutParams createLayoutParams(ViewGroup parent, JSONObject adExposeConfig) {
        ViewGroup.MarginLayoutParams params = null;
        if (parent != null && adExposeConfig != null) {
            if (parent instanceof FrameLayout) {
                params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                String position = adExposeConfig.optString(KEY_POSITION);
                // Only an exact match with VALUE_TOP docks to the top; every other position value
                // docks to the bottom.
                if (VALUE_TOP.equals(position)) {
                    ((FrameLayout.LayoutParams) params).gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
                } else {
                    ((FrameLayout.LayoutParams) params).gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
                }
            } else if (parent instanceof LinearLayout) {
                params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                String position = adExposeConfig.optString(KEY_POSITION);
                if (VALUE_TOP.equals(position)) {
                    ((LinearLayout.LayoutParams) params).gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
                } else {
                    ((LinearLayout.LayoutParams) params).gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
                }
            } else if (parent instanceof RelativeLayout) {
                // The container itself is docked only where its own parent is a RelativeLayout
                boolean dockParent = parent.getLayoutParams() instanceof RelativeLayout.LayoutParams;
                // This mutates the parent's existing params object rather than the new child
                // params, so the container itself is re-centred inside its own RelativeLayout.
                if (dockParent) {
                    ((RelativeLayout.LayoutParams) parent.getLayoutParams()).addRule(RelativeLayout.CENTER_HORIZONTAL);
                }
                // Horizontal centring is added here, and the vertical edge rule is added below
                // once the position is resolved.
                params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                ((RelativeLayout.LayoutParams) params).addRule(RelativeLayout.CENTER_HORIZONTAL);
                String position = adExposeConfig.optString(KEY_POSITION);
                int alignRule;
                if (VALUE_TOP.equals(position)) {
                    alignRule = RelativeLayout.ALIGN_PARENT_TOP;
                } else {
                    alignRule = RelativeLayout.ALIGN_PARENT_BOTTOM;
                }
                // The same edge rule goes on both parent and child, so a top banner's container
                // and the banner both hug the top.
                if (dockParent) {
                    ((RelativeLayout.LayoutParams) parent.getLayoutParams()).addRule(alignRule);
                }
                ((RelativeLayout.LayoutParams) params).addRule(alignRule);
            }
        }

        return params;
    }

    private void reset() {

    }

    /**
     * load, show and setVisibility add no banner-specific behaviour; they only forward to
     * BaseAdAdapter.
     */
    @Override
    public void load(Activity activity, ViewGroup parent, String slotId, JSONObject adExposeConfig, IHNAdListener listener) {
        super.load(activity, parent, slotId, adExposeConfig, listener);
    }

    @Override
    public void show(Activity activity, ViewGroup parent, String slotId, JSONObject adExposeConfig, IHNAdListener listener) {
        super.show(activity, parent, slotId, adExposeConfig, listener);
    }

    @Override
    public void setVisibility(boolean state)
    {
        super.setVisibility(state);
    }
}
