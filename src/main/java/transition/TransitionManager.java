package transition;

import android.widget.FrameLayout;

import collection.ArrayMap;

import com.galrifen.bodyshapeeditor.R;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * Runs transitions after the next layout of a scene root. beginDelayedTransition pauses that
 * root's running transitions, clones the transition and captures its current values. It then hands
 * the clone to a MultiListener on the root's attach-state and pre-draw events. pendingViews skips
 * any root already waiting. runningTransitions holds, per thread and weakly, a map from scene root
 * to its running transitions.
 */
public abstract class TransitionManager {
    public static final TransitionSet DEFAULT_SET;
    public static final ThreadLocal runningTransitions;
    public static final ArrayList pendingViews;

    static {
        // The default set has two Fade steps around a ChangeBounds, added in that order.
        TransitionSet set = new TransitionSet();
        set.mTransitions = new ArrayList();
        set.mStarted = false;
        set.mChangeFlags = 0;
        set.mPlayTogether = false;
        set.addTransition(new Fade(2));
        set.addTransition(new ChangeBounds());
        set.addTransition(new Fade(1));
        DEFAULT_SET = set;
        runningTransitions = new ThreadLocal();
        pendingViews = new ArrayList();
    }

    public static void beginDelayedTransition(FrameLayout sceneRoot, Transition transition) {
        ArrayList pending = pendingViews;
        // Skips a root already waiting, or one that has not been laid out since it was attached.
        // The pending entry added next is what blocks the same root on a later call.
        if (pending.contains(sceneRoot) || !sceneRoot.isLaidOut()) {
            return;
        }
        pending.add(sceneRoot);
        if (transition == null) {
            transition = DEFAULT_SET;
        }
        // From here on the clone, not the passed or default transition, is captured and handed to
        // the listener.
        Transition transitionClone = transition.clone();
        ArrayList list = (ArrayList) getRunningTransitions().get(sceneRoot);
        if (list != null && list.size() > 0) {
            int size = list.size();
            // Each transition already running on this root is paused before the new start values
            // are captured.
            for (int i = 0; i < size; i++) {
                Object o1 = list.get(i);
                ((Transition) o1).pause(sceneRoot);
            }
        }
        transitionClone.captureValues(sceneRoot, true);
        // Only an empty current-scene tag is accepted here.
        if (sceneRoot.getTag(R.id.transition_current_scene) != null) {
            throw new ClassCastException();
        }
        sceneRoot.setTag(R.id.transition_current_scene, null);
        // One listener object gets both callbacks, so it can act before the next draw and also
        // react if the root detaches first.
        MultiListener listener = new MultiListener();
        listener.mTransition = transitionClone;
        listener.mSceneRoot = sceneRoot;
        sceneRoot.addOnAttachStateChangeListener(listener);
        sceneRoot.getViewTreeObserver().addOnPreDrawListener(listener);
    }

    /**
     * The map is held through a WeakReference. If the collector clears it, the next call makes and
     * stores a fresh empty map, and the earlier entries are gone.
     */
    public static ArrayMap getRunningTransitions() {
        ThreadLocal threadLocal = runningTransitions;
        Reference reference = (WeakReference) threadLocal.get();
        if (reference != null) {
            ArrayMap map = (ArrayMap) reference.get();
            if (map != null) {
                return map;
            }
        }
        ArrayMap map = new ArrayMap(0);
        threadLocal.set(new WeakReference(map));
        return map;
    }
}
