/*
 * Holds a source database's name, tab-separated synonyms, version and address, plus its organisms,
 * pathways and genes. When a KGML file is read, the version, if set, goes to the data provider.
 * Each set starts empty and its getter returns the live set, so callers add links in place.
 */
package be.ac.valtevel.bigre.metabolicdatabase.pojos;

import java.util.HashSet;
import java.util.Set;

/**
 * A source database, with its organisms, pathways and genes. Synonyms are separated by tabs.
 */
public class Database {

	// the database identifier, set by Hibernate
	private Long id;
	private String name;
	private String synonyms;
	private String version;
	private String url;
	/**
	 * Organism, Pathway and Gene keep Object's equals, so these sets tell members apart by
	 * identity, not by name.
	 */
	private Set<Organism> organisms = new HashSet<Organism>();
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

	public String getVersion() {
		return this.version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public String getUrl() {
		return this.url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public Set<Organism> getOrganisms() {
		return this.organisms;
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
	 * A database without a name is empty.
	 */
	public boolean isEmpty() {
		// A null name and a zero-length name both count as empty.
		return this.name == null || this.name.equals("");
	}

	public String toString() {
		return this.name;
	}
}
