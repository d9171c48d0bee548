package be.ac.valtevel.scmbb.snow.data.core.generic;

import java.util.HashMap;
import java.util.Map;

/**
 * A collection of identifiers for known biological databases as provided in
 * {@link http://www.pathguide.org/help_xrefs.html Pathguide}. If you add a new
 * database to the collection, please make sure to respect the default PathGuide
 * naming convention.
 */
public interface IDatabaseConstants {
	
	// Version numbers of the databases are available
	// as a Map from a database name to its version number.
	
	/**
	 * The {@link http://www.genome.jp/kegg/ KEGG} database of pathways.
	 */
	public static final String KEGG_PATHWAY = "KEGG PATHWAY";
	
	/**
	 * The {@link http://www.genome.jp/kegg/ KEGG} database of genes.
	 */
	public static final String KEGG_GENOMES = "KEGG GENOMES";
	
	/**
	 * The {@link http://www.genome.jp/kegg/docs/upd_ligand.html KEGG} database
	 * of small molecule ligands.
	 */
	public static final String KEGG_LIGAND = "KEGG LIGAND";

	/**
	 * The {@link http://www.genome.jp/kegg/ KEGG} general database, indicating
	 * no specific KEGG subdatabase.
	 */
	public static final String KEGG_DATABASE = "KEGG Database";

	/**
	 * The {@link http://www.ebi.ac.uk/aMAZE/ aMAZE Pathway Database}.
	 */
	public static final String AMAZE = "aMAZE Database";

	/**
	 * The {@link http://www.expasy.ch/ ExPASy} Molecular Biology Server.
	 */
	public static final String EXPASY = "ExPASy";

	/**
	 * The {@link http://www.chem.qmul.ac.uk/iubmb/enzyme/
	 * IUBMB Enzyme Nomenclature}.
	 */
	public static final String IUBMB_ENZYME_NOMENCLATURE = "IUBMB Enzyme Nomenclature";

	/**
	 * The {@link http://www.brenda-enzymes.org/ BRENDA} enzyme database.
	 */
	public static final String BRENDA = "BRENDA";

	/**
	 * The {@link http://www.cas.org/
	 * Chemical Abstracts Service Registry} database.
	 */
	public static final String CAS = "CAS";

	/**
	 * The {@link http://www.ebi.ac.uk/chebi/
	 * Chemical Entities of Biological Interest} database.
	 */
	public static final String CHEBI = "Chemical Entities of Biological Interest";

	/**
	 * The {@link http://www.umbbd.ae.umn.edu
	 * University of Minnesota Database} of Biocatalytic Pathways.
	 */
	public static final String UMBBD = "UM-BBD";

	/**
	 * The WIT database.
	 */
	public static final String WIT = "WIT";

	/**
	 * The
	 * {@link http://www.ebi.uniprot.org/index.shtml UniProt knowledgebase}
	 */
	public static final String UNIPROT = "UniProt";
	
	/**
	 * The
	 * {@link http://www.ncbi.nlm.nih.gov/entrez/ NCBI Entrez Genomes Taxonomy}.
	 */
	public static final String ENTREZ_TAXONOMY = "Entrez Taxonomy";

	/**
	 * The
	 * {@link http://www.ncbi.nlm.nih.gov/entrez/ NCBI Entrez Genomes}
	 * publications database.
	 */
	public static final String PUBMED = "PubMed";
	
	/**
	 * The PubChem database.
	 */
	public static final String PUBCHEM = "PubChem";

	/**
	 * The PubChem Compound database.
	 */
	public static final String PUBCHEM_COMPOUND = "PubChem Compound";
	
	/**
	 * The {@link http://scop.mrc-lmb.cam.ac.uk/scop/ Structural Classification
	 * of Proteins}.
	 */
	public static final String SCOP = "Structural Classification of Proteins";

	/**
	 * The {@link http://www.biopax.org/ Biological Pathways Exchange}
	 * data exchange format.
	 */
	public static final String BIOPAX = "BioPAX";
	
	/**
	 * The version numbers of the database entries.
	 * If a database is not listed in this Map,
	 * the value is unspecified.
	 */
	public static final Map<String,String> VERSION = new HashMap();
}
