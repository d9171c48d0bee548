/*
 * Adds nothing to conversion and only gives complexAssembly instances their own type.
 */
package be.ac.valtevel.scmbb.snow.protege.owl.libbiopax;

public interface complexAssembly extends conversion {

}
