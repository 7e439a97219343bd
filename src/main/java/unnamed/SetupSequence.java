/*
 * Configures a SequenceBase with ordering 1 and three steps, added as numbered 2, plain, numbered
 * 1.
 */
package unnamed;

import android.annotation.TargetApi;
import android.support.annotation.RequiresApi;

@TargetApi(14)
@RequiresApi(14)
class SetupSequence extends SequenceBase {
  public SetupSequence() {
    setOrdering(1);
    addStep(new NumberedStep(2))
      .addStep(new PlainStep())
      .addStep(new NumberedStep(1));
  }
}
