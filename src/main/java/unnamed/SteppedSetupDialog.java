/*
 * Sets mode 1, then chains a StepItem(2), a CompatTransition and a StepItem(1), in that order.
 */
package unnamed;

public class SteppedSetupDialog extends StepBuilder {

    public SteppedSetupDialog() {
        // 先设置模式，再依次加入三个步骤
        setMode(1);

        addStep(new StepItem(2))
                .addStep(new CompatTransition())
                .addStep(new StepItem(1));
    }
}
