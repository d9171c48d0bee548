/*
 * Marks a database-reference subtype that adds no properties of its own.
 */
package be.ac.valtevel.scmbb.snow.protege.owl.dbalias;

public interface UnificationDatabaseReference extends DatabaseReference {
}
