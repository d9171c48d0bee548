/*
 * Extends the KeGG record iterator contract for protein entries with shared constants: section
 * keywords, an entry-id pattern, cross-referenced database names and a set grouping those names
 * for lookup. Interface fields are implicitly public, static and final, so they are computed once
 * when the interface is first initialised and shared by every implementer. The entry-id pattern is
 * read from KeggClient's properties, with the second argument used when the key is not set; that
 * default accepts letters, digits, underscore, hyphen and dot, so 'b0001' passes and 'eco:b0001'
 * fails on the colon. Because it is read at initialisation, later property changes are not picked
 * up.
 */
package be.ac.valtevel.scmbb.snow.data.core.kegg.provider;

import be.ac.valtevel.scmbb.snow.data.core.KeggClient;

import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

public interface IKeggProteinDataProvider extends IKeggDataProvider {

	//
	// Keggs "keywords"
	//
	String AASEQ = "AASEQ";
	String CLASS = "CLASS";
	String CODON_USAGE = "CODON_USAGE";
	String T = "T";
	String C = "C";
	String A = "A";
	String G = "G";
	String DBLINKS = "DBLINKS";
	String DEFINITION = "DEFINITION";
	String ENTRY = "ENTRY";
	String NAME = "NAME";
	String NTSEQ = "NTSEQ";
	String ORTHOLOG = "ORTHOLOG";
	String POSITION = "POSITION";
	
	//
	// Rules
	//
	String ENTRY_ID_RULE = KeggClient.getProperties().getProperty("north.amaze.data.kegg.provider.KeggProteinDataProvider.regex.ENTRY_ID", "^[a-zA-Z_0-9-\\.]+$");
	
	
	//
	// Kegg "reference" databases
	//
	String	AGD_DATABASE				= "AGD";				//$NON-NLS-1$
	String	AIST_DATABASE				= "AIST";				//$NON-NLS-1$
	String	BSORF_DATABASE				= "BSORF";				//$NON-NLS-1$
	String	CHGC_SHANGHAI_DATABASE		= "CHGC_Shanghai";		//$NON-NLS-1$
	String	CNRS_MARSEILLE_DATABASE		= "CNRS_Marseille";		//$NON-NLS-1$
	String	CYORF_DATABASE				= "CYORF";				//$NON-NLS-1$
	String	COLIBRI_DATABASE			= "Colibri";			//$NON-NLS-1$
	String	DICTYBASE_DATABASE			= "DictyBase";			//$NON-NLS-1$
	String	FLYBASE_DATABASE			= "FlyBase";			//$NON-NLS-1$
	String	GDB_DATABASE				= "GDB";				//$NON-NLS-1$
	String	GADFLY_DATABASE				= "GadFly";				//$NON-NLS-1$
	String	GENRE_DATABASE				= "GenRE";				//$NON-NLS-1$
	String	ISB_DATABASE				= "ISB";				//$NON-NLS-1$
	String	JAMSTEC_DATABASE			= "JAMSTEC";			//$NON-NLS-1$
	String	JGI_DATABASE				= "JGI";				//$NON-NLS-1$
	String	KAZUSA_DATABASE				= "Kazusa";				//$NON-NLS-1$
	String	KITASATO_DATABASE			= "Kitasato";			//$NON-NLS-1$
	String	LISTILIST_DATABASE			= "ListiList";			//$NON-NLS-1$
	String	LOCUSLINK_DATABASE			= "LocusLink";			//$NON-NLS-1$
	String	MBR_DATABASE				= "MBR";				//$NON-NLS-1$
	String	MGD_DATABASE				= "MGD";				//$NON-NLS-1$
	String	MIPS_DATABASE				= "MIPS";				//$NON-NLS-1$
	String	MIT_DATABASE				= "MIT";				//$NON-NLS-1$
	String	MPG_DATABASE				= "MPG";				//$NON-NLS-1$
	String	NCBI_DATABASE				= "NCBI";				//$NON-NLS-1$
	/**
	 * These two constant names drop the hyphen that their values keep, so lookups must use the
	 * values 'NCBI-GI' and 'NCBI-GeneID'.
	 */
	String	NCBIGI_DATABASE				= "NCBI-GI";			//$NON-NLS-1$
	String	NCBIGENEID_DATABASE			= "NCBI-GeneID";		//$NON-NLS-1$
	String	NIH_JAPAN_DATABASE			= "NIH_Japan";			//$NON-NLS-1$
	String	NITE_DATABASE				= "NITE";				//$NON-NLS-1$
	String	NRC_DATABASE				= "NRC";				//$NON-NLS-1$
	String	NARA_DATABASE				= "Nara";				//$NON-NLS-1$
	String	OMIM_DATABASE				= "OMIM";				//$NON-NLS-1$
	String	ORSAY_DATABASE				= "Orsay";				//$NON-NLS-1$
	String	OSAKA_U_DATABASE			= "Osaka_U";			//$NON-NLS-1$
	String	PASTEUR_DATABASE			= "Pasteur";			//$NON-NLS-1$
	String	PATHOGENESIS_DATABASE		= "PathoGenesis";		//$NON-NLS-1$
	String	PLASMODB_DATABASE			= "PlasmoDB";			//$NON-NLS-1$
	String	RATMAP_DATABASE				= "RATMAP";				//$NON-NLS-1$
	String	RGD_DATABASE				= "RGD";				//$NON-NLS-1$
	String	REGULONDB_DATABASE			= "RegulonDB";			//$NON-NLS-1$
	String	SGD_DATABASE				= "SGD";				//$NON-NLS-1$
	String	SAGALIST_DATABASE			= "SagaList";			//$NON-NLS-1$
	String	SANGER_DATABASE				= "Sanger";				//$NON-NLS-1$
	String	SUBTILIST_DATABASE			= "SubtiList";			//$NON-NLS-1$
	String	TAIR_DATABASE				= "TAIR";				//$NON-NLS-1$
	String	TIGR_DATABASE				= "TIGR";				//$NON-NLS-1$
	String	TUBERCULIST_DATABASE		= "TubercuList";		//$NON-NLS-1$
	String	U_TOKYO_DATABASE			= "U_Tokyo";			//$NON-NLS-1$
	String	UNIPROT_DATABASE			= "UniProt";			//$NON-NLS-1$
	String	UNICAMP_DATABASE			= "Unicamp";			//$NON-NLS-1$
	String	VALENCIA_SPAIN_DATABASE		= "Valencia_Spain";		//$NON-NLS-1$
	String	WISCONSIN_DATABASE			= "Wisconsin";			//$NON-NLS-1$
	String	WORMBASE_DATABASE			= "WormBase";			//$NON-NLS-1$
	
	/**
	 * The LinkedHashSet keeps this array's order, which puts NCBI-GI and NCBI-GeneID before NCBI
	 * unlike the declarations above, and the unmodifiable view makes add or remove throw
	 * UnsupportedOperationException. contains uses exact string equality, so 'flybase' does not
	 * match 'FlyBase'.
	 */
	Set<String> KEGG_DB_NAMES = Collections.unmodifiableSet(
			new LinkedHashSet<String>(Arrays.asList(new String[] { AGD_DATABASE, AIST_DATABASE,
	                BSORF_DATABASE, CHGC_SHANGHAI_DATABASE,
	                CNRS_MARSEILLE_DATABASE, CYORF_DATABASE,
	                COLIBRI_DATABASE, DICTYBASE_DATABASE,
	                FLYBASE_DATABASE, GDB_DATABASE, GADFLY_DATABASE,
	                GENRE_DATABASE, ISB_DATABASE, JAMSTEC_DATABASE,
	                JGI_DATABASE, KAZUSA_DATABASE, KITASATO_DATABASE,
	                LISTILIST_DATABASE, LOCUSLINK_DATABASE,
	                MBR_DATABASE, MGD_DATABASE, MIPS_DATABASE,
	                MIT_DATABASE, MPG_DATABASE, NCBIGI_DATABASE,
	                NCBIGENEID_DATABASE, NCBI_DATABASE,
	                NIH_JAPAN_DATABASE, NITE_DATABASE, NRC_DATABASE,
	                NARA_DATABASE, OMIM_DATABASE, ORSAY_DATABASE,
	                OSAKA_U_DATABASE, PASTEUR_DATABASE,
	                PATHOGENESIS_DATABASE, PLASMODB_DATABASE,
	                RATMAP_DATABASE, RGD_DATABASE, REGULONDB_DATABASE,
	                SGD_DATABASE, SAGALIST_DATABASE, SANGER_DATABASE,
	                SUBTILIST_DATABASE, TAIR_DATABASE, TIGR_DATABASE,
	                TUBERCULIST_DATABASE, U_TOKYO_DATABASE,
	                UNICAMP_DATABASE, VALENCIA_SPAIN_DATABASE,
	                WISCONSIN_DATABASE, WORMBASE_DATABASE})));
	
	/**
	 * Typed as KeggGenomesProteinRecord, whereas the inherited next() is typed as KeggRecord.
	 */
	KeggGenomesProteinRecord getRecord();
}
