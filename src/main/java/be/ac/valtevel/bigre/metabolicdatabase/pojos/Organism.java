/*
 * Holds an organism's name, tab-separated synonyms and taxonomic classification, plus its
 * databases, pathways and genes. Each set starts empty and its getter returns the live set. There
 * is no setter for databases, so links to databases are added in place.
 */
package be.ac.valtevel.bigre.metabolicdatabase.pojos;

import java.util.HashSet;
import java.util.Set;

/**
 * An organism, with its databases, pathways and genes. Synonyms are separated by tabs.
 */
public class Organism {

	// the database identifier, set by Hibernate
	private Long id;
	private String name;
	private String synonyms;
	private String taxonomicClassification;
	/**
	 * Database, Pathway and Gene keep Object's equals, so a set drops a duplicate only when it is
	 * the same object.
	 */
	private Set<Database> databases = new HashSet<Database>();
	private Set<Pathway> pathways = new HashSet<Pathway>();
	private Set<Gene> genes = new HashSet<Gene>();

	public String getName() {
		return this.name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getSynonyms() {
		return this.synonyms;
	}

	public void setSynonyms(String synonyms) {
		this.synonyms = synonyms;
	}

	public String getTaxonomicClassification() {
		return this.taxonomicClassification;
	}

	public void setTaxonomicClassification(String taxonomicClassification) {
		this.taxonomicClassification = taxonomicClassification;
	}

	public Set<Database> getDatabases() {
		return this.databases;
	}

	public Set<Pathway> getPathways() {
		return this.pathways;
	}

	public void setPathways(Set<Pathway> pathways) {
		this.pathways = pathways;
	}

	public Set<Gene> getGenes() {
		return this.genes;
	}

	public void setGenes(Set<Gene> genes) {
		this.genes = genes;
	}

	/**
	 * An organism without a name is empty.
	 */
	public boolean isEmpty() {
		// Only the name is checked, as in Database.isEmpty, so an unnamed organism that has genes
		// still counts as empty.
		return this.name == null || this.name.equals("");
	}

	public String toString() {
		return this.name;
	}
}
