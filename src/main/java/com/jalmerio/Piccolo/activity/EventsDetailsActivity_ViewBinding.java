/*
 * Connects EventsDetailsActivity's five annotated fields to views in its layout. The constructor
 * looks each id up under the window's decor view, or under a given root, and stores the typed view
 * in the activity's field; unbind clears them all. Lookups go through ButterKnife's Utils, which
 * throws when a required id is missing or has another type, so the content view must be set before
 * binding.
 */
package com.jalmerio.Piccolo.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmerio.Piccolo.R;
import com.jalmerio.Piccolo.util.MyTextViewNormal;

public class EventsDetailsActivity_ViewBinding implements Unbinder {
    private EventsDetailsActivity target;

    @UiThread
    public EventsDetailsActivity_ViewBinding(EventsDetailsActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public EventsDetailsActivity_ViewBinding(EventsDetailsActivity target, View source) {
        this.target = target;

        target.eventImage = Utils.findRequiredViewAsType(source, R.id.event_image, "field 'eventImage'", ImageView.class);
        target.eventBname = Utils.findRequiredViewAsType(source, R.id.event_bname, "field 'eventBname'", MyTextViewNormal.class);
        target.eventVenue = Utils.findRequiredViewAsType(source, R.id.event_venue, "field 'eventVenue'", MyTextViewNormal.class);
        target.eventDate = Utils.findRequiredViewAsType(source, R.id.event_date, "field 'eventDate'", MyTextViewNormal.class);
        target.eventDescription = Utils.findRequiredViewAsType(source, R.id.event_description, "field 'eventDescription'", MyTextViewNormal.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        EventsDetailsActivity target = this.target;
        // A second unbind fails here, because the first one already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.eventImage = null;
        target.eventBname = null;
        target.eventVenue = null;
        target.eventDate = null;
        target.eventDescription = null;
    }
}
