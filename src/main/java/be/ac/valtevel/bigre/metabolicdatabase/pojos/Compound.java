package be.ac.valtevel.bigre.metabolicdatabase.pojos;

/**
 * A compound, known by its KEGG identifier. Synonyms are separated by tabs.
 */
public class Compound extends Bioentity {

	// the database identifier, set by Hibernate
	private Long id;
	private String keggId;
	private String synonyms;
	private String formula;

	public String getKeggId() {
		return this.keggId;
	}

	public void setKeggId(String keggId) {
		this.keggId = keggId;
	}

	public String getSynonyms() {
		return this.synonyms;
	}

	public void setSynonyms(String synonyms) {
		this.synonyms = synonyms;
	}

	public String getFormula() {
		return this.formula;
	}

	public void setFormula(String formula) {
		this.formula = formula;
	}
}
