/*
 * Mutable counter whose count starts at zero.
 */
package app.feeder.state;

public class Counter {

  public int count;

  public Counter() {
    count = 0;
  }
}
