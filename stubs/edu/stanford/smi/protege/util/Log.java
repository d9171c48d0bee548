/*
 * Replacement for Protege's edu.stanford.smi.protege.util.Log (Protege-OWL 3.x cannot be had
 * here). The project only loads this class by name (ProtegeLoggerIssueWorkaround); it changes no
 * logger.
 */
package edu.stanford.smi.protege.util;

/**
 * Empty: loading it has no effect on the logging set-up.
 */
public class Log {
}
