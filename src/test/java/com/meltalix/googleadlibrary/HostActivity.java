package com.meltalix.googleadlibrary;

import android.app.Activity;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import java.util.ArrayList;
import java.util.List;

/**
 * An app's Activity as a LifecycleOwner, with a small Lifecycle of its own (LifecycleRegistry
 * comes in an aar) that tells its observers of resume, pause and destroy.
 */
public class HostActivity extends Activity implements LifecycleOwner {
    private final List<LifecycleObserver> observers = new ArrayList<>();
    private Lifecycle.State state = Lifecycle.State.INITIALIZED;
    /**
     * A hand-made Lifecycle: observers sit in a plain list with no catch-up, so an observer added
     * late gets no earlier events.
     */
    private final Lifecycle lifecycle = new Lifecycle() {
        @Override
        public void addObserver(LifecycleObserver observer) {
            observers.add(observer);
        }

        @Override
        public void removeObserver(LifecycleObserver observer) {
            observers.remove(observer);
        }

        @Override
        public State getCurrentState() {
            return state;
        }
    };

    @Override
    public Lifecycle getLifecycle() {
        return lifecycle;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Observers see resume after the activity's own onResume, and pause and destroy before the
        // activity's.
        dispatch(Lifecycle.Event.ON_RESUME, Lifecycle.State.RESUMED);
    }

    @Override
    protected void onPause() {
        dispatch(Lifecycle.Event.ON_PAUSE, Lifecycle.State.STARTED);
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        dispatch(Lifecycle.Event.ON_DESTROY, Lifecycle.State.DESTROYED);
        super.onDestroy();
    }

    private void dispatch(Lifecycle.Event event, Lifecycle.State newState) {
        state = newState;
        // Iterates over a copy so an observer can remove itself; every observer must be a
        // LifecycleEventObserver or the cast throws.
        for (LifecycleObserver observer : new ArrayList<>(observers)) {
            ((LifecycleEventObserver) observer).onStateChanged(this, event);
        }
    }
}
