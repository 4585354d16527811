/*
 * Holds alarm entries in four lists together with four lists of status messages and a list of
 * parameter definitions. collectEntries and setAlarms build AlarmEntry objects by matching status
 * message codes, and findDefinition looks up a parameter by label. getAllEntries returns the union
 * of the four entry lists. clear empties three of those lists but not alarms, which only setAlarms
 * replaces.
 */
package app.feeder.state;

import app.pcs.model.AlarmEntry;
import app.pcs.model.AlarmType;
import app.pcs.model.Choice;
import app.pcs.model.Parameter;
import app.pcs.model.StatusMessage;

import java.util.ArrayList;

public class ItemRegistry {

  public ArrayList<AlarmEntry> pending, active, stale,
      alarms;
  public ArrayList<StatusMessage> sensorsA, sensorsB, sensorsC, sensorsD;
  public ArrayList<Parameter> definitions;

  public ItemRegistry(final ArrayList<StatusMessage> sensorsA,
                      final ArrayList<StatusMessage> sensorsB,
                      final ArrayList<StatusMessage> sensorsC,
                      final ArrayList<StatusMessage> sensorsD,
                      final ArrayList<Parameter> definitions) {

    this.pending = new ArrayList<>();
    this.active = new ArrayList<>();
    this.stale = new ArrayList<>();
    this.alarms = new ArrayList<>();

    this.sensorsA = sensorsA;
    this.sensorsB = sensorsB;
    this.sensorsC = sensorsC;
    this.sensorsD = sensorsD;
    this.definitions = definitions;
  }

  /**
   * Builds a fresh list with one entry for each sensor message whose code bits are all set in
   * choice.value.
   */
  public final ArrayList<AlarmEntry> collectEntries(final Parameter parameter, final Choice choice,
                                                    final ArrayList<StatusMessage> sensors) {

    ArrayList<AlarmEntry> collected = new ArrayList<>();
    StatusMessage msg = null;

    for (StatusMessage ref : sensors) {
      msg = null;
      final int code = ref.code;
      // With choice.value 6, code 2 matches (6 & 2 == 2) and code 1 does not (6 & 1 == 0); code 0
      // always matches.
      if ((choice.value & code) == code)
        msg = ref;
      if (msg != null) {
        // If the parameter id has no AlarmType, nothing is added, so the result is empty.
        final AlarmType type = AlarmType.fromParameterId(parameter.parameterId);
        if (type != null)
          collected.add(new AlarmEntry(type, msg.code));
      }
    }
    return collected;
  }

  /**
   * Returns the first definition whose label equals the choice title, or null when none does.
   */
  public final Parameter findDefinition(final Choice choice) {
    final String label = choice.title;
    int idx = -1;
    for (Parameter parameter : definitions) {
      if (parameter.label.equals(label)) {
        idx = definitions.indexOf(parameter);
        break;
      }
    }
    if (idx == -1)
      return null;
    else
      return definitions.get(idx);
  }

  /**
   * Replaces the lists instead of emptying them, so any caller holding the old lists keeps their
   * contents; alarms and the sensor lists are left as they are.
   */
  public void clear() {
    this.pending = new ArrayList<>();
    this.active = new ArrayList<>();
    this.stale = new ArrayList<>();
  }

  /**
   * Concatenates in the order pending, active, stale, alarms into a new list, so changing the
   * result does not change the registry.
   */
  public ArrayList<AlarmEntry> getAllEntries() {
    ArrayList<AlarmEntry> entries = new ArrayList<>();
    entries.addAll(pending);
    entries.addAll(active);
    entries.addAll(stale);
    entries.addAll(alarms);
    return entries;
  }

  /**
   * Rebuilds alarms from the codes, using the first sensorsD message with each code; unknown codes
   * are dropped and repeated codes give repeated entries.
   */
  public void setAlarms(final ArrayList<Integer> alarmCodes) {
    final ArrayList<AlarmEntry> alarms = new ArrayList<>();
    StatusMessage message;
    Integer idx;
    for (final Integer code : alarmCodes) {
      idx = null;
      final ArrayList<StatusMessage> sensors = this.sensorsD;
      for (final StatusMessage ref : sensors) {
        // The Integer code is unboxed here, so a null element in alarmCodes throws
        // NullPointerException.
        if (ref.code == code) {
          idx = sensors.indexOf(ref);
          break;
        }
      }
      if (idx != null) {
        message = this.sensorsD.get(idx);
        alarms.add(new AlarmEntry(AlarmType.ApplicationAlarm, message.code));
      }
    }
    // Replaced as a whole, so an empty code list clears every application alarm.
    this.alarms = alarms;
  }
}
