package com.hn.union.miad;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.hn.union.ad.sdk.platform.IHNAdListener;

import com.veldevio.ytr.xs.cl.StringDecoder;

import org.json.JSONObject;

public class BannerAd extends BaseAdAdapter {

    public static final String KEY_POSITION = StringDecoder.decode(new byte[]{},
            new byte[]{});
    public static final String VALUE_TOP = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String VALUE_BOTTOM = StringDecoder.decode(new byte[]{}, new byte[]{});

    private void prepare() {
    }

    protected ViewGroup.LayoutParams createLayoutParams(ViewGroup parent, JSONObject adExposeConfig) {
        ViewGroup.MarginLayoutParams params = null;
        if (parent != null && adExposeConfig != null) {
            if (parent instanceof FrameLayout) {
                params = new FrameLayout.LayoutParams(-1, -2);
                String position = adExposeConfig.optString(KEY_POSITION);
                if (VALUE_TOP.equals(position)) {
                    ((FrameLayout.LayoutParams) params).gravity = 49;
                } else {
                    ((FrameLayout.LayoutParams) params).gravity = 81;
                }
            } else if (parent instanceof LinearLayout) {
                params = new LinearLayout.LayoutParams(-1, -2);
                String position = adExposeConfig.optString(KEY_POSITION);
                if (VALUE_TOP.equals(position)) {
                    ((LinearLayout.LayoutParams) params).gravity = 49;
                } else {
                    ((LinearLayout.LayoutParams) params).gravity = 81;
                }
            } else if (parent instanceof RelativeLayout) {
                // The container itself is docked only where its own parent is a RelativeLayout
                boolean dockParent = parent.getLayoutParams() instanceof RelativeLayout.LayoutParams;
                if (dockParent) {
                    ((RelativeLayout.LayoutParams) parent.getLayoutParams()).addRule(14);
                }
                params = new RelativeLayout.LayoutParams(-1, -2);
                ((RelativeLayout.LayoutParams) params).addRule(14);
                String position = adExposeConfig.optString(KEY_POSITION);
                // 10 aligns to the parent's top, 12 to its bottom
                int alignRule;
                if (VALUE_TOP.equals(position)) {
                    alignRule = 10;
                } else {
                    alignRule = 12;
                }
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
