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
                WarpTool warpTool = this.owner;
                // The step is pushed before any check, so this happens even when no step back
                // follows.
                warpTool.pushStep();
                int prevStep = warpTool.maxStepIndex;
                // Steps back only when both indices agree and the index is above 0.
                if (prevStep == warpTool.currentStep && prevStep > 0) {
                    int nextStep = prevStep - 1;
                    warpTool.maxStepIndex = nextStep;
                    // Names the file after the step being left, e.g. going from 3 to 2 uses
                    // "tool_3.png".
                    String filename = "tool_" + (warpTool.maxStepIndex + 1) + ".png";
                    ImageNavigator.navigate(prevStep, nextStep, warpTool, warpTool.editor, filename);
                    return;
                }
                return;
            default:
                WarpTool warpTool2 = this.owner;
                int currentStep = warpTool2.maxStepIndex;
                if (currentStep != warpTool2.currentStep || currentStep >= warpTool2.lastStep) {
                    return;
                }
                // While busy, a forward tap only pushes the step and does not advance.
                if (warpTool2.busy) {
                    warpTool2.pushStep();
                    return;
                }
                int nextStep2 = currentStep + 1;
                warpTool2.maxStepIndex = nextStep2;
                String filename2 = "tool_" + warpTool2.maxStepIndex + ".png";
                ImageNavigator.navigate(currentStep, nextStep2, warpTool2, warpTool2.editor, filename2);
                return;
        }
    }
}
