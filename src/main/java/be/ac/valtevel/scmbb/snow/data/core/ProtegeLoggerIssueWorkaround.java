package be.ac.valtevel.scmbb.snow.data.core;

import java.util.logging.Level;
import java.util.logging.Logger;

/** A class implementing a workaround for an issue with the Protege logger.
 * Loading the Protege logging class through the reflection API changes the
 * level of the root logger; the level is therefore saved before loading that
 * class and restored afterwards. */
public class ProtegeLoggerIssueWorkaround {
  /** Constructor. */
  protected ProtegeLoggerIssueWorkaround() {
  }

  /** Enables the workaround if not already enabled. */
  public static void workaround() {
    // The flag is set only after the class loads, so a failed load is retried on the next call.
    if (!_done) {
      try {
        Logger rootlog = Logger.getLogger("");
        Level level = rootlog.getLevel();
        // Loading this class changes the root logger level, so the level read just before is
        // restored right after.
        Class.forName("edu.stanford.smi.protege.util.Log");
        rootlog.setLevel(level);
        LOGGER.info("Protege logger issue workaround enabled.");
        _done = true;
      } catch (ClassNotFoundException e) {
        LOGGER.log(Level.SEVERE, e.getMessage(), e);
      }
    }
  }
  /** The class logger. */
  private static final Logger LOGGER = Logger.getLogger(
     ProtegeLoggerIssueWorkaround.class.getName());
  /** The flag of the done status of this workaround. */
  private static boolean _done = false;
}
