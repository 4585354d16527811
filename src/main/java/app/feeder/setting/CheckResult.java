/*
 * Maps the text codes "ok" and "ko" onto a two-valued check result.
 */
package app.feeder.setting;

public enum CheckResult {
  
  correct,
  incorrect;

  /**
   * Any other code returns null, and a null code throws NullPointerException from the String
   * switch.
   */
  public static CheckResult fromCode(final String code) {
    switch (code) {
      case "ok":
        return correct;
      case "ko":
        return incorrect;
      default:
        return null;
    }
  }
}
