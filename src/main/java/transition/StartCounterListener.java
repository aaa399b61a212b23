/*
 * Transition listener with two modes. In mode 0, built with a transition, the end of the
 * transition it listens to runs that transition's animators. In mode 1, built empty with
 * mTransitionSet set afterwards, it starts a TransitionSet on the first child start and ends it
 * when the set's mCurrentListeners count reaches zero. onTransitionEnd removes the listener from
 * its transition in both modes.
 */
package transition;

public final class StartCounterListener extends TransitionListener {
    public final int mMode;
    public Transition mTransitionSet;

    public StartCounterListener() {
        super();
        this.mMode = 1;
    }

    @Override
    public void onTransitionStart(Transition transition) {
        switch (this.mMode) {
            case 1:
                TransitionSet set = (TransitionSet) this.mTransitionSet;
                // mStarted makes only the first child start call start(); later children starting
                // find it true and do nothing.
                if (!set.mStarted) {
                    set.start();
                    set.mStarted = true;
                    return;
                }
                return;
            default:
                return;
        }
    }

    @Override
    public final void onTransitionEnd(Transition transition) {
        switch (this.mMode) {
            case 0:
                this.mTransitionSet.runAnimators();
                transition.removeListener(this);
                return;
            default:
                TransitionSet set = (TransitionSet) this.mTransitionSet;
                // Each child's end counts down by one. Example: with 3 children, the third end
                // brings it to 0, clears mStarted and calls end() once.
                int i = set.mCurrentListeners - 1;
                set.mCurrentListeners = i;
                if (i == 0) {
                    set.mStarted = false;
                    set.end();
                }
                transition.removeListener(this);
                return;
        }
    }

    public StartCounterListener(Transition transition) {
        super();
        this.mMode = 0;
        this.mTransitionSet = transition;
    }
}
