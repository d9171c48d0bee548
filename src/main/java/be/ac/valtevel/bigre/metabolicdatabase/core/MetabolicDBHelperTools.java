package be.ac.valtevel.bigre.metabolicdatabase.core;

import be.ac.valtevel.bigre.metabolicdatabase.pojos.Ecnumber;
import be.ac.valtevel.bigre.metabolicdatabase.pojos.Gene;
import be.ac.valtevel.bigre.metabolicdatabase.pojos.Polypeptide;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Helpers that fetch information for the metabolic database.
 */
public class MetabolicDBHelperTools {

	/**
	 * The system property with the base address of the KEGG gene pages; the page of a gene is this
	 * address followed by <code>organism:gene</code>.
	 */
	public static final String KEGG_GENE_URL_PROPERTY = "metabolicdb.kegg.gene.url";

	public static final String KEGG_GENE_URL = "http://www.genome.jp/dbget-bin/www_bget?";

	private static final Logger LOGGER = Logger.getLogger(MetabolicDBHelperTools.class.getName());

	private static final Pattern EC_NUMBERS = Pattern.compile("\\[EC:([^\\]]+)\\]");

	/**
	 * Builds the polypeptide of a gene, with the gene and the EC numbers that the gene's KEGG page
	 * gives. The organism's KEGG code is the first of its tab-separated synonyms made of three or
	 * four lower-case letters (else the first synonym). When the page cannot be read, the
	 * polypeptide has no EC number.
	 */
	public static Polypeptide getGeneInfoFromKEGGHTML(String geneName, String organismSynonyms) {
		Polypeptide polypeptide = new Polypeptide();
		polypeptide.setName(geneName);
		Gene gene = new Gene();
		gene.setName(geneName);
		gene.getPolypeptides().add(polypeptide);
		polypeptide.getGenes().add(gene);

		String[] synonyms = String.valueOf(organismSynonyms).split("\t");
		String organism = synonyms[0];
		for (String synonym : synonyms) {
			if (synonym.matches("[a-z]{3,4}")) {
				organism = synonym;
				break;
			}
		}
		String address = System.getProperty(KEGG_GENE_URL_PROPERTY, KEGG_GENE_URL) + organism + ":" + geneName;
		String page;
		try (InputStream stream = new URL(address).openStream()) {
			page = new String(stream.readAllBytes(), StandardCharsets.UTF_8);
		}
		catch (IOException e) {
			LOGGER.warning("Cannot read the KEGG page of gene " + geneName + " (" + address + "): " + e.getMessage());
			return polypeptide;
		}
		Matcher matcher = EC_NUMBERS.matcher(page.replaceAll("<[^>]*>", ""));
		while (matcher.find()) {
			for (String number : matcher.group(1).trim().split("\\s+")) {
				boolean known = false;
				for (Ecnumber ecnumber : polypeptide.getEcnumbers()) {
					known |= ecnumber.getEcNumber().equals(number);
				}
				if (!known) {
					Ecnumber ecnumber = new Ecnumber();
					ecnumber.setEcNumber(number);
					ecnumber.getPolypeptides().add(polypeptide);
					polypeptide.getEcnumbers().add(ecnumber);
				}
			}
		}
		return polypeptide;
	}
}
