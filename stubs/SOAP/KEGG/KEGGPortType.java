// Replacement of the KEGG SOAP service's port. The service can't be reached: this port answers
// from local KEGG flat files (see the class comment), with only the members the project calls. An
// id the local files don't hold gets the empty answer.
package SOAP.KEGG;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The KEGG service on local KEGG flat files, in one folder:
 * <ul>
 * <li>{@code compound}, {@code reaction}, {@code genome}: the LIGAND compound and reaction files
 * and the GENOME file (ids {@code cpd:C00001}, {@code rn:R00001}, {@code gn:eco});</li>
 * <li>{@code genes/ORG/*.ent}: the GENES files of organism {@code ORG} (ids {@code ORG:GENE});</li>
 * <li>{@code kgml/ORG/ORGnnnnn.xml}: the KGML pathway maps of organism {@code ORG}.</li>
 * </ul>
 * A record ends at a {@code ///} line; a line's field name is in columns 0 to 11 (blank on a
 * continuation line), its value from column 12.
 */
public class KEGGPortType {

	private static final Pattern KGML_FILE = Pattern.compile("[de]?[a-z]{3}\\d+\\.xml");

	private static final Pattern EC = Pattern.compile("\\[EC:([^\\]]*)\\]");

	private final File folder;

	KEGGPortType(File folder) {
		this.folder = folder;
	}

	/**
	 * @return the flat-file record of the entry {@code DB:ID}, or the empty string.
	 */
	public String bget(String dbentry) throws RemoteException {
		int colon_l = dbentry.indexOf(':');
		if (colon_l < 0) {
			return "";
		}
		String id_l = dbentry.substring(colon_l + 1);
		for (String record_l : records(dbentry.substring(0, colon_l))) {
			if (id_l.equals(entryId(record_l))) {
				return record_l;
			}
		}
		return "";
	}

	/**
	 * @return the name of the database, where its local files are and how many entries they hold:
	 *         the KGML maps for {@code pathway}, else the records of {@code db} as {@link #bget} names
	 *         it.
	 */
	public String binfo(String db) throws RemoteException {
		int entries_l = 0;
		if (db.equals("pathway")) {
			File[] orgs_l = new File(folder, "kgml").listFiles(File::isDirectory);
			for (File org_l : orgs_l == null ? new File[0] : orgs_l) {
				entries_l += org_l.list((dir, name) -> KGML_FILE.matcher(name).matches()).length;
			}
		} else {
			entries_l = records(db).size();
		}
		return String.format("%-12slocal KEGG files in %s\n%d entries", db, folder.getPath(), entries_l);
	}

	/**
	 * @return each organism of the genome file with its definition.
	 */
	public Definition[] list_organisms() throws RemoteException {
		List<Definition> result_l = new ArrayList<Definition>();
		for (String record_l : records("gn")) {
			result_l.add(new Definition(entryId(record_l), String.join(" ", field(record_l, "DEFINITION"))));
		}
		return result_l.toArray(new Definition[result_l.size()]);
	}

	/**
	 * @return the {@code ec:} ids of the [EC:...] part of the gene's definition.
	 */
	public String[] get_enzymes_by_gene(String genes_id) throws RemoteException {
		Set<String> result_l = new LinkedHashSet<String>();
		Matcher matcher_l = EC.matcher(String.join(" ", field(bget(genes_id), "DEFINITION")));
		while (matcher_l.find()) {
			for (String ec_l : matcher_l.group(1).trim().split("\\s+")) {
				result_l.add("ec:" + ec_l);
			}
		}
		return result_l.toArray(new String[result_l.size()]);
	}

	/**
	 * @return the {@code rn:} ids of the reactions whose ENZYME field holds the EC number (given with
	 *         or without {@code ec:}).
	 */
	public String[] get_reactions_by_enzyme(String enzyme_id) throws RemoteException {
		String ec_l = enzyme_id.startsWith("ec:") ? enzyme_id.substring(3) : enzyme_id;
		List<String> result_l = new ArrayList<String>();
		for (String record_l : records("rn")) {
			if (Arrays.asList(String.join(" ", field(record_l, "ENZYME")).split("\\s+")).contains(ec_l)) {
				result_l.add("rn:" + entryId(record_l));
			}
		}
		return result_l.toArray(new String[result_l.size()]);
	}

	public int get_number_of_genes_by_organism(String abbr) throws RemoteException {
		return records(abbr).size();
	}

	/**
	 * @return the records of database {@code db}: {@code cpd}, {@code rn}, {@code gn}, or else the
	 *         genes of the organism {@code db}; none for files that aren't there.
	 */
	private List<String> records(String db) throws RemoteException {
		List<String> result_l = new ArrayList<String>();
		File[] files_l;
		if (db.equals("cpd") || db.equals("rn") || db.equals("gn")) {
			String name_l = db.equals("cpd") ? "compound" : db.equals("rn") ? "reaction" : "genome";
			files_l = new File[] { new File(folder, name_l) };
		} else {
			files_l = new File(new File(folder, "genes"), db).listFiles((dir, name) -> name.endsWith(".ent"));
		}
		for (File file_l : files_l == null ? new File[0] : files_l) {
			if (!file_l.isFile()) {
				continue;
			}
			StringBuilder record_l = new StringBuilder();
			try {
				for (String line_l : Files.readAllLines(file_l.toPath(), StandardCharsets.ISO_8859_1)) {
					record_l.append(line_l).append('\n');
					if (line_l.startsWith("///")) {
						result_l.add(record_l.toString());
						record_l.setLength(0);
					}
				}
			} catch (IOException e) {
				throw new RemoteException("Can't read " + file_l, e);
			}
			if (record_l.toString().trim().length() > 0) {
				result_l.add(record_l.toString());
			}
		}
		return result_l;
	}

	/**
	 * @return the values of the field {@code key} of the record, one a line.
	 */
	private static List<String> field(String record, String key) {
		List<String> result_l = new ArrayList<String>();
		boolean in_l = false;
		for (String line_l : record.split("\n")) {
			String name_l = line_l.substring(0, Math.min(12, line_l.length())).trim();
			if (name_l.length() > 0) {
				in_l = name_l.equals(key);
			}
			if (in_l && line_l.length() > 12) {
				result_l.add(line_l.substring(12).trim());
			}
		}
		return result_l;
	}

	private static String entryId(String record) {
		List<String> entry_l = field(record, "ENTRY");
		return entry_l.isEmpty() ? null : entry_l.get(0).split("\\s+")[0];
	}
}
