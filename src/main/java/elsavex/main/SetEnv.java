package elsavex.main;

/**
 * Program-wide settings. isdemo is the demo check: the program counts as the demo version until
 * main has found config.properties.
 */
public class SetEnv {
  /**
   * Static, so every sketch in one JVM shares it; tests that clear it set it back.
   */
  public static boolean isdemo = true;
}
