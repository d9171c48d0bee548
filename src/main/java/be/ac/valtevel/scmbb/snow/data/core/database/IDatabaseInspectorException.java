/*
 * Error-code strings used with DatabaseInspectorException.
 */
package be.ac.valtevel.scmbb.snow.data.core.database;

public interface IDatabaseInspectorException {
    
    public static final String UNKNOWN_REFERENCED_DATABASE  = "Unknown referenced database(s)";
}
