/*
 * Wraps a KEGG SOAP service behind static helpers that fetch compound, reaction, reaction-pair,
 * gene and organism data. Each method builds its own KEGGLocator and port, so calls share no state
 * and can run in any order. Most fetch a flat-file entry with bget, keyed as a prefix constant
 * plus ':' plus an id, and cut out one field by splitting on its heading and the heading that
 * follows it. ServiceException and RemoteException are printed and swallowed, so callers get an
 * empty string, list or set instead of an exception.
 */
package be.ac.valtevel.bigre.keggclient.client;

import SOAP.KEGG.Definition;
import SOAP.KEGG.KEGGLocator;
import SOAP.KEGG.KEGGPortType;

import java.io.BufferedWriter;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.TreeMap;

import javax.xml.rpc.ServiceException;

public class KeggClient {
	
	/**
	 * Database prefixes joined with ':' and an id to form the entry key passed to bget, e.g.
	 * "cpd:" followed by a compound id.
	 */
	public static java.lang.String LIGAND_COMPOUND = "cpd";
	public static java.lang.String LIGAND_REACTION = "rn";
	public static java.lang.String LIGAND_RPAIR = "rp";
	
	
	//returns the compound name given it's id in String format
	public static String getCompoundNameGivenId(String id) {
		
		// Stays "" when the service call fails, which is what the caller then receives.
		String s = "";
		KEGGLocator locator = new KEGGLocator();
		try {
			KEGGPortType serv = locator.getKEGGPort();
			s = serv.bget(LIGAND_COMPOUND+":"+id);
			// Assumes the entry contains NAME; the text between NAME and FORMULA holds the name
			// lines.
			s = s.split("NAME")[1];
			s = s.split("FORMULA")[0];
			// Only the first name is kept, e.g. "        Water;\n  H2O" becomes "        Water"
			// here and "Water" after the tab removal and trim.
			s = s.split(";")[0];
			if (s.contains("\t")){
				s = s.replace("\t", "");
			}
			s = s.trim();
		} catch (ServiceException e) {
			e.printStackTrace();
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		
		return s;
		
	}
//	Use the bget method and  parse the result, which is in flatfile format
public static List<String> getCompoundProperties(String compoundKeggId) {
		
	// Holds exactly name, synonyms and formula in that order on success; it stays empty if the
	// port or bget call fails, because those throw before any add.
	List<String> compound = new ArrayList<String>();
		String s_ = "";
		String names = "";
		String formula= "";
		String name = "";
		String synonyms = "";
		String synonym = "";
		KEGGLocator locator = new KEGGLocator();
		try {
			KEGGPortType serv = locator.getKEGGPort();
			s_ = serv.bget(LIGAND_COMPOUND+":"+compoundKeggId);
			if (s_.contains("NAME")){
				names = s_.split("NAME")[1];
				names = names.split("FORMULA")[0];
				// String.split drops trailing empty strings, so the newline before FORMULA adds no
				// blank synonym: "  Water;\n  H2O\n" gives two lines, name "Water" and synonyms
				// "H2O".
				String[]nameSplit = names.split("\n");
				for (int index = 0; index < nameSplit.length; index++) {
					// first synonym becomes the name
					if (index==0){
						name = nameSplit[index];
					}else {
						synonym = nameSplit[index];
						synonym = synonym.replace(";", "");
						synonym = synonym.trim();
						// Synonyms are joined by single spaces; the final trim removes the
						// trailing one.
						synonyms+=synonym+" ";
					}
				}
				synonyms = synonyms.trim();
				name = name.trim();
				name = name.replace(";", "");
			}
			if (s_.contains("FORMULA")){
				formula = s_.split("FORMULA")[1];
				// Only the first line after FORMULA is taken as the formula.
				formula = formula.split("\n")[0];
				formula = formula.trim();
			}
			// Missing NAME or FORMULA headings leave the matching entries as "", so the list still
			// has three elements.
			compound.add(name);
			compound.add(synonyms);
			compound.add(formula);
			return compound;
		} catch (ServiceException e) {
			e.printStackTrace();
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return compound;
		}

	// Use the bget method and parses the id entry  searching for ENZYME
	public static Set<String> getECNumbersGivenReactionId(String id) {
		String ecnumbers = "";
		Set<String> ecNumberSet = new HashSet<String>();
		
		KEGGLocator locator = new KEGGLocator();
		try {
			KEGGPortType serv = locator.getKEGGPort();
			ecnumbers = serv.bget(LIGAND_REACTION+":"+id);
			// Assumes the entry contains ENZYME; the EC numbers lie between ENZYME and ORTHOLOGY.
			ecnumbers = ecnumbers.split("ENZYME")[1];
			ecnumbers = ecnumbers.split("ORTHOLOGY")[0];
			ecnumbers = ecnumbers.trim();
			if (ecnumbers.contains(" ")){
				String[] ecnumbersSplitted = ecnumbers.split(" ");
				for (String ec : ecnumbersSplitted) {
					ec = ec.trim();
					if (!ec.equals("")){
						ecNumberSet.add(ec);
					}
				}
			}else{
				// A section with no space is a single EC number.
				ecNumberSet.add(ecnumbers);
			}
		} catch (ServiceException e) {
			e.printStackTrace();
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return ecNumberSet;
	}
//	 Use the bget method and parse the id entry for RPAIR and splitting the RP:
	public static Set<String> getSubreactionsGivenReactionId(String reactionId) {
		String subreactions = "";
		
		Set<String> subreactionSet = new HashSet<String>();
		
		KEGGLocator locator = new KEGGLocator();
		try {
			KEGGPortType serv = locator.getKEGGPort();
			subreactions = serv.bget(LIGAND_REACTION+":"+reactionId);
			if (subreactions.contains("RPAIR")){
				subreactions = subreactions.split("RPAIR")[1];
				subreactions = subreactions.split("ENZYME")[0];
				subreactions = subreactions.trim();
				
				// Each reaction-pair record starts with "RP:"; the text before the first marker
				// becomes an empty piece that the check below drops. For "RP:X1 a_b main RP:X2 c_d
				// leave" the set gets X1 and X2.
				String[] subreactionsSplitted = subreactions.split("RP:");
				
				for ( String subSplitted : subreactionsSplitted ) {
					subSplitted = subSplitted.trim();
					String[] subSecondSplitted =  subSplitted.split(" ");
					// Only the first space-separated token of each record is the pair id; the rest
					// of the record is ignored.
					String subreaction = subSecondSplitted[0];
					subreaction = subreaction.trim();
					if(!subreaction.equals("")){
						subreactionSet.add(subreaction);
					}
				}
				return subreactionSet;
			}else{
				return subreactionSet;
			}
			
		} catch (ServiceException e) {
			e.printStackTrace();
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		
		return subreactionSet;
		
	}
//	 Use the bget method and  parses the id entry for the subreaction type
	public static Set<String> getSubreactionType(String id) {
		String type = "";
		Set<String> rpairClassifications = new HashSet<String>();
		KEGGLocator locator = new KEGGLocator();
		try {
			KEGGPortType serv = locator.getKEGGPort();
			type = serv.bget(LIGAND_RPAIR+":"+id);
			// An empty bget answer means no entry, so the empty set is returned; otherwise the
			// entry is assumed to contain TYPE.
			if(!type.equals("")){
				type = type.split("TYPE")[1];
				// The classifications lie between TYPE and RDM and are split on spaces like the EC
				// numbers above.
				type = type.split("RDM")[0];
				type = type.trim();
				if(type.contains(" ")){
					String[] typeSplitted = type.split(" ");
					for (String subtype : typeSplitted) {
						subtype = subtype.trim();
						if(!subtype.equals("")){
							rpairClassifications.add(subtype);
						}
					}
				}else{
					rpairClassifications.add(type);
				}
			}
		} catch (ServiceException e) {
			e.printStackTrace();
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return rpairClassifications;
	}
	
	
	/*
	 * Parse KEGG organisms and write them to the given file, sorted either
	 * by species definition or by organism id.
	 * 
	 * */
	public static void listOrganisms(String fileName, boolean orderSpecies) {
		KEGGLocator locator = new KEGGLocator();
		
		//KEGG version
		String keggPathwayVersion = "";
		
		String orgId = "";
		String orgDescription = "";
		// Two sorted maps give the two output orders; if two organisms share a definition,
		// descriptVsOrgId keeps only the last id put for it.
		TreeMap<String,String> descriptVsOrgId = new TreeMap<String,String>();
		TreeMap<String,String> orgIdVsDescript = new TreeMap<String,String>();
		PrintWriter out = null;
		try {
			out = new PrintWriter(new BufferedWriter(new FileWriter(fileName)));
			KEGGPortType serv = locator.getKEGGPort();
			
			// The pathway database info is written as '#' comment lines at the head of the file.
			keggPathwayVersion = serv.binfo("pathway");
			Definition[] organisms = serv.list_organisms();
			
			for (Definition def : organisms) {
				orgId = def.getEntry_id();
				orgDescription = def.getDefinition();
				orgIdVsDescript.put(orgId, orgDescription);
				descriptVsOrgId.put(orgDescription, orgId);
			}
			
			// The FileWriter above has already created or truncated the file before this check.
			if(!fileName.equals("")){
				
				out.println("# KEGG PATHWAY organism list");
				
				String [] ss = keggPathwayVersion.split("\n");
				for (String versionString : ss) {
					out.println("# "+versionString);
				}
								
				if(orderSpecies){
					//sorted by species definition field
					for (String strorgDescr:descriptVsOrgId.keySet()) {
						// Each line is the organism id, a tab, then its definition, in the order
						// chosen by orderSpecies.
						out.println(descriptVsOrgId.get(strorgDescr)+"\t"+strorgDescr);
						out.flush();
					}
				
				}else{
					//sorted by organism ids
					for (String orgIdStr:orgIdVsDescript.keySet()) {
						out.println(orgIdStr+"\t"+orgIdVsDescript.get(orgIdStr));
						out.flush();
					}
				}
			}
			
			out.close();
			
		} catch (ServiceException e) {
			e.printStackTrace();
		} catch (RemoteException e) {
			e.printStackTrace();
		} catch (IOException e1){
			e1.printStackTrace();
		} finally {
			// Closing again here also covers the exception paths, where the close in the try is
			// skipped.
			if (out != null) {
				out.close();
			}
		}
		
	}

	public static Set<String> getEcsByGene(String geneId) {
		
		KEGGLocator locator = new KEGGLocator();
		Set<String> ecSet = new HashSet<String>();
	
		try {
			KEGGPortType serv = locator.getKEGGPort();
			// Unlike the bget helpers, this uses a dedicated service call and copies the returned
			// array into a set, which removes duplicates.
			String[] ecs = serv.get_enzymes_by_gene(geneId);
			
			for(String ec:ecs ) {
				ecSet.add(ec);
			}
			
		} catch (RemoteException e) {
			e.printStackTrace();
		} catch (ServiceException e) {
			e.printStackTrace();
		}
		
		return ecSet;
		
	}
	
	public static String getGeneInfo(String geneId){

		KEGGLocator locator = new KEGGLocator();
		String geneInfo = ""; 
		try {
			KEGGPortType serv = locator.getKEGGPort();
			// The full flat-file text is returned unparsed; geneId is passed as is, so it must
			// already carry its organism prefix.
			geneInfo = serv.bget(geneId);				
		} catch (RemoteException e) {
			e.printStackTrace();
		} catch (ServiceException e) {
			e.printStackTrace();
		}
		
		return geneInfo;
		
	}
	
	public static Set<String> getReactionsGivenECnumber(String ecNumber) {
		
		KEGGLocator locator = new KEGGLocator();
		Set<String> reactionSet = new HashSet<String>();
		
		try {
			KEGGPortType serv = locator.getKEGGPort();
			String[] reactions = serv.get_reactions_by_enzyme(ecNumber);
			
			for(String reaction:reactions) {
				reactionSet.add(reaction);
			}
			
		} catch (RemoteException e) {
			e.printStackTrace();
		} catch (ServiceException e) {
			e.printStackTrace();
		}
		return reactionSet;
		
	}
	
	public static void getGeneNumberByOrganism(String org){
		
		KEGGLocator locator = new KEGGLocator();
		
		try {
			KEGGPortType serv = locator.getKEGGPort();
			// The count is printed to standard output rather than returned.
			System.out.println(serv.get_number_of_genes_by_organism(org));
		} catch (RemoteException e) {
			e.printStackTrace();
		} catch (ServiceException e) {
			e.printStackTrace();
		}
	}
	
	public static void main(String[] args) {
	
		// Writes the organism list, sorted by species definition, to kegg_orgs.txt in the working
		// directory.
		KeggClient.listOrganisms("kegg_orgs.txt",true);

	}

}
