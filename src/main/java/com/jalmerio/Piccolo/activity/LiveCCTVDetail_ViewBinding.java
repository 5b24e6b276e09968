/*
 * Connects LiveCCTVDetail's surface view, frame layout and three buttons to views in its layout.
 * The constructor finds each id under the window's decor view, or under a given root, and assigns
 * the typed view to the activity's field; unbind nulls them again. Each lookup throws if the id is
 * absent or the view has another type.
 */
package com.jalmerio.Piccolo.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmerio.Piccolo.R;

public class LiveCCTVDetail_ViewBinding implements Unbinder {
    private LiveCCTVDetail target;

    @UiThread
    public LiveCCTVDetail_ViewBinding(LiveCCTVDetail target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LiveCCTVDetail_ViewBinding(LiveCCTVDetail target, View source) {
        this.target = target;

        target.surfView = Utils.findRequiredViewAsType(source, R.id.surfView, "field 'surfView'", SurfaceView.class);
        target.videoLayout = Utils.findRequiredViewAsType(source, R.id.videoLayout, "field 'videoLayout'", FrameLayout.class);
        target.button1 = Utils.findRequiredViewAsType(source, R.id.button1, "field 'button1'", Button.class);
        target.button2 = Utils.findRequiredViewAsType(source, R.id.button2, "field 'button2'", Button.class);
        target.button3 = Utils.findRequiredViewAsType(source, R.id.button3, "field 'button3'", Button.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LiveCCTVDetail target = this.target;
        // Guards against a second unbind, because target is cleared just below.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.surfView = null;
        target.videoLayout = null;
        target.button1 = null;
        target.button2 = null;
        target.button3 = null;
    }
}
