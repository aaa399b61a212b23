/*
 * Handles the warp tool's two step buttons. Kind 0 moves one step back and any other kind moves
 * one step forward. Each updates maxStepIndex and has ImageNavigator load the matching
 * "tool_N.png". A move is made only while maxStepIndex equals currentStep.
 */
package app.editor2;


import navigation.ImageNavigator;

import android.view.View;

public final class PageNavListener implements View.OnClickListener {
    public final int kind;
    public final WarpTool owner;

    public PageNavListener(WarpTool owner, int dir) {
        this.kind = dir;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                owner.pushStep();
                int prevStep = owner.maxStepIndex;
                if (prevStep == owner.currentStep && prevStep > 0) {
                    int nextStep = prevStep - 1;
                    owner.maxStepIndex = nextStep;
                    // The file is named after the step being left, so going from 3 to 2 loads
                    // "tool_3.png".
                    String filename = "tool_" + (owner.maxStepIndex + 1) + ".png";
                    ImageNavigator.navigate(prevStep, nextStep, owner, owner.editor, filename);
                    return;
                }
                return;
            default:
                int currentStep = owner.maxStepIndex;
                if (currentStep != owner.currentStep || currentStep >= owner.lastStep) {
                    return;
                }
                if (owner.busy) {
                    owner.pushStep();
                    return;
                }
                int forwardStep = currentStep + 1;
                owner.maxStepIndex = forwardStep;
                // A forward move names the file after the new step, so going from 2 to 3 also uses
                // "tool_3.png".
                String forwardFile = "tool_" + owner.maxStepIndex + ".png";
                ImageNavigator.navigate(currentStep, forwardStep, owner, owner.editor, forwardFile);
                return;
        }
    }
}
