package be.ac.valtevel.scmbb.shortestpath.core.previous.structures;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
import java.util.StringTokenizer;

/**
 * The inverse table, AmazeIDs by name, is rebuilt from the names table whenever that table is set
 * through the constructors or setNameByAmazeID.
 */
public class Descriptions implements Serializable {
	/**
	 * Returns the amazeIDs associated to an input string
	 */
	private Hashtable _amazeIDByName;
	/**
	 * Returns the names from an amazeID
	 */
	private Hashtable _nameByAmazeID;

	public Descriptions() {
		_amazeIDByName = new Hashtable();
		_nameByAmazeID = new Hashtable();
	}

	/**
	 * Given a file name reads a description hashtable and sets the field of the object
	 */
	public Descriptions(String fileName) {
		this(fileName, false);
	}

	public Descriptions(String fileName, boolean ascii) {
		if (ascii) {
			System.out.println("before read ascii");
			readAsciiDescriptions(fileName);
			System.out.println("after read ascii");
		}
		else {
			// Loads a separate object and keeps only its names table; the inverse is rebuilt
			// below. On a read failure the JVM exits.
			Descriptions temp = read(fileName);
			_nameByAmazeID = temp._nameByAmazeID;
		}
		_amazeIDByName = GraphData.invert(_nameByAmazeID);
	}

	/**
	 * Given a nameByAmazeID hashtable sets the names field of the description object
	 */
	public Descriptions(Map nameByAmazeID) {
		// Copies the map into a Hashtable, so null keys or values throw NullPointerException.
		setNameByAmazeID(nameByAmazeID);
	}

	protected void writeObject(ObjectOutputStream out) {
		// just write the Hashtable
		try {
			out.writeObject(_nameByAmazeID);
		} catch (Exception e) {
			System.out.println("Exception during serialization: " + e);
			System.exit(-1);
		}
	} // writeObject

	protected void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
		// just read the Hashtable
		_nameByAmazeID = (Hashtable) in.readObject();
		System.out.println("nameByAmazeID read" + "\t\t" + _nameByAmazeID.size());
	}

	public void setNameByAmazeID(Map rp) {
		_nameByAmazeID = new Hashtable(rp);
		_amazeIDByName = GraphData.invert(_nameByAmazeID);
	}

	/**
	 * Falls back to the ID itself when it has no names or the first name is null.
	 */
	public String getName(String ident) {
		ArrayList names = getNames(ident);
		String n = (names == null || names.isEmpty()) ? null : (String) names.get(0);
		if (n == null)
			n = ident;
		return n;
	}

	public ArrayList getNames(String ident) {
		return (ArrayList) _nameByAmazeID.get(ident);
	}

	public ArrayList getIDs(String name) {
		return (ArrayList) _amazeIDByName.get(name);
	}

	/** Returns an amazeID associated to the input string, using the descriptions object */
	public String getAmazeID(String n) throws Exception {
		if (!_amazeIDByName.containsKey(n))
			throw new Exception("Unknown name '" + n + "'");
		String ident = (String)(((ArrayList) _amazeIDByName.get(n)).get(0));
		return ident;
	}

	/** Returns the amazeIds associated to names containing the given (partial) name */
	public Hashtable getIdsByPartialName(String name) {
		Hashtable ret = new Hashtable();
		if (name.endsWith("-"))
			name = name.substring(0, name.length() - 1);

		Iterator itr = _amazeIDByName.keySet().iterator();
		while (itr.hasNext()) {
			String kc = (String) itr.next();
			if (kc.indexOf(name) > -1) {

				if (!kc.endsWith("-")) {
					ret.put(kc, _amazeIDByName.get(kc));
				}
			}
		}
		return ret;
	}

	/**
	 * Any failure ends the JVM with exit status -1.
	 */
	public void store(String fileName) {
		try {
			FileOutputStream fos = new FileOutputStream(fileName);
			ObjectOutputStream oos = new ObjectOutputStream(fos);
			oos.writeObject(this);
			oos.flush();
			oos.close();
		} catch (Exception e) {
			System.out.println("Exception during serialization: " + e);
			System.exit(-1);
		}
	} // store

	/**
	 * Any failure ends the JVM, so the empty default object is never returned.
	 */
	public Descriptions read(String fileName) {
		Descriptions back = new Descriptions();
		try {
			FileInputStream fis = new FileInputStream(fileName);
			ObjectInputStream ois = new ObjectInputStream(fis);
			back = (Descriptions) ois.readObject();
			ois.close();
		} catch (Exception e) {
			System.out.println("Exception during deserialization: " + e);
			System.exit(-1);
		}
		return back;
	}

	/**
	 * Saves the information contained in the Descriptions object to a tab delimited text file. For each AmazeID entry in the _NameByAmazeId
	 * hashtable writes the AmazeID + tabulation + name + newline. If there are multiple names for the same AmazeID each name is written on a
	 * different line.
	 *
	 * @param filename
	 *            the name of the file where the descriptions will be written
	 */
	public void saveAsciiDescriptions(String filename) {
		try {
			BufferedWriter bw = new BufferedWriter(new FileWriter(filename));
			Iterator itr = _nameByAmazeID.entrySet().iterator();
			while (itr.hasNext()) {
				Map.Entry entry = (Map.Entry) itr.next();
				String in = (String) entry.getKey();
				Iterator nameItr = ((ArrayList) entry.getValue()).iterator();
				while (nameItr.hasNext()) {
					bw.write(in + "\t" + nameItr.next() + "\n");
				}
			}
			bw.flush();
			bw.close();
		} catch (IOException e) {
			System.out.println("Exception during writing ascii file: " + e);
			System.exit(-1);
		}
	}

	/**
	 * Reads the descriptions from a tab delimited ascii text file. Initializes a Descriptions object by filling the nameByAmazeId hashtable on
	 * the basis of the text file. The text file should have a header on the first line, and is composed of lines containing the AmazeID,
	 * tabulation, description. The header line is discarded. A hashtable with [AmazeID,ArrayList] entries is created to fill the nameByAmazeId
	 * hashtable of this Descriptions object.
	 *
	 * @param filename
	 */
	public void readAsciiDescriptions(String filename) {
		try (BufferedReader br = new BufferedReader(new FileReader(filename))) {
			String s = br.readLine(); // throw away the header
			if (s != null) {
				Hashtable nameByAmazeID = new Hashtable();
				String id = null;
				ArrayList names = new ArrayList();
				while ((s = br.readLine()) != null) {
					StringTokenizer str = new StringTokenizer(s, "\t");
					if (!str.hasMoreTokens())
						continue;
					String temp = str.nextToken();
					// Names for an ID repeated later are appended, not replaced, e.g. lines C1 a,
					// C2 b, C1 c give C1→[a, c].
					if ((id != null) && (!id.equals(temp))) {
						if (nameByAmazeID.containsKey(id)) {
							((ArrayList) nameByAmazeID.get(id)).addAll(names);
						}
						else {
							nameByAmazeID.put(id, names);
						}
						names = new ArrayList();
						id = temp;
						String name = str.hasMoreTokens() ? str.nextToken() : null;
						if (name != null) {
							names.add(name);
						}
					}
					else {
						if (id == null) {
							names = new ArrayList();
							id = temp;
						}
						String name = str.hasMoreTokens() ? str.nextToken() : null;
						if (name != null) {
							names.add(name);
						}
					}
				}
				if (id != null && nameByAmazeID.containsKey(id)) {
					((ArrayList) nameByAmazeID.get(id)).addAll(names);
				}
				else if (id != null) {
					nameByAmazeID.put(id, names);
				}
				setNameByAmazeID(nameByAmazeID);
			}
			else {
				throw new IOException("File is empty");
			}
		} catch (IOException e) {
			System.out.println("Exception during reading ascii file: " + e);
			System.exit(-1);
		}
	}

}
