/*
 * Connects a ThemeHost to a new PlainStep through the inherited init, and on each toggle change
 * casts the inherited impl to PlainStep and hands it the new on/off flag.
 */
package unnamed;

import android.annotation.TargetApi;
import android.os.Build;
import android.support.annotation.RequiresApi;

@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
@RequiresApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
class Api14Impl extends DelegateBase implements FeatureToggle {
  
  public Api14Impl(ThemeHost host) {
    init(host, new PlainStep());
  }
  
  @Override
  public void onStateChanged(boolean on) {
    ((PlainStep) impl).setState(on);
  }
}
