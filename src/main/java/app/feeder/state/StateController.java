/*
 * Holds the item registry, a map of parameter definitions and a power state that starts off.
 * applyMode turns an LED mode into the registry's application alarms.
 */
package app.feeder.state;

import app.pcs.model.LedState;
import app.pcs.model.Parameter;
import app.pcs.model.PowerSwitch;

import java.util.ArrayList;
import java.util.HashMap;

public class StateController {

  public HashMap<String, Parameter> definitions;
  public ItemRegistry registry;

  public PowerSwitch state;

  public StateController(final ItemRegistry registry,
                         final HashMap<String, Parameter> definitions) {
    this.registry = registry;
    this.definitions = definitions;
    state = PowerSwitch.off;
  }

  /**
   * Only stop yields code 1 and clears the registry's pending, active and stale lists. Every other
   * mode passes an empty list, which removes all application alarms.
   */
  public void applyMode(final LedState mode) {
    final ArrayList<Integer> alarmCodes = new ArrayList<>();
    if (mode == LedState.stop) {
      alarmCodes.add(1);
      registry.clear();
    }
    registry.setAlarms(alarmCodes);
  }
}
