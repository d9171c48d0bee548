// Replacement of the KEGG SOAP API's Definition type (an entry id with its definition), as the local
// replacement of the KEGG SOAP service under stubs/SOAP/KEGG hands it out. Only the members the
// project calls.
package SOAP.KEGG;

/**
 * An entry id with its definition, e.g. an organism code with the organism's name.
 */
public class Definition {

	private final String entry_id;

	private final String definition;

	public Definition(String entry_id, String definition) {
		this.entry_id = entry_id;
		this.definition = definition;
	}

	public String getEntry_id() {
		return entry_id;
	}

	public String getDefinition() {
		return definition;
	}
}
