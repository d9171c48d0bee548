/*
 * Holds the list of Result pathways that a search found, plus a search time, and moves it between
 * memory, a serialized file and text output. Pathways are set or appended, saved with store, and
 * restored by the String constructor through read. The custom writeObject and readObject carry
 * only the list. Any I/O failure in store or read prints the exception and exits the process.
 */
package graph.weighted.weightedNodes;

import graph.weighted.Descriptions;

import java.io.BufferedWriter;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
  * Stores solutions
  * Loads and saves solutions
  */
public class Solutions implements Serializable {
	private ArrayList _pathways;
	protected long searchTime;

	public Solutions() {
		searchTime = 0;
		_pathways = new ArrayList();
	}

	/**
	 * Takes the list from a file written by store. searchTime stays 0, and an unreadable file ends
	 * the process inside read.
	 */
	public Solutions(String filePath) {
		searchTime = 0;
		this._pathways = read(filePath)._pathways;
	}

	/**
	 * Only the list goes into the stream, so a restored object starts with searchTime 0.
	 */
	private void writeObject(ObjectOutputStream out) {
		try {
			out.writeObject(_pathways);

		} catch (Exception e) {
			System.out.println("Exception during serialization: " + e);
			System.exit(-1);
		}
	}

	private void readObject(ObjectInputStream in) throws IOException,
			ClassNotFoundException {
		_pathways = (ArrayList) in.readObject();
		System.out.println("pathways read\t" + _pathways.size());
	}

	/**
	 * Refills the existing list instead of swapping it, so references obtained from getPathways
	 * see the new entries.
	 */
	public void setPathways(List _pathways) {
		this._pathways.clear();
		this._pathways.addAll(_pathways);
	}

	public void addPathways(List _pathways) {
		this._pathways.addAll(_pathways);
	}

	public boolean isEmpty() {
		return _pathways.isEmpty();
	}

	public int getSize() {
		return _pathways.size();
	}

	public void store(String filePath) {
		try {
			FileOutputStream out = new FileOutputStream(filePath);
			ObjectOutputStream s = new ObjectOutputStream(out);
			s.writeObject(this);
			s.flush();
			s.close();
		} catch (Exception e) {
			System.out.println("Exception during serialization: " + e);
			System.exit(-1);
		}

	}

	/**
	 * Appends to the file. Each Result gives one line that starts with testId and its zero-based
	 * index; for example, test 900's third pathway begins "900\t2\t".
	 */
	public void textExport(int testId, String filePath) throws Exception {

		String line;
		FileWriter out1 = new FileWriter(filePath, true);
		BufferedWriter out = new BufferedWriter(out1);

		for (int i = 0; i < _pathways.size(); i++) {
			line = new String(testId + "\t" + i + "\t");
			Result r = (Result) _pathways.get(i);
			out.write(line);
			out.write(r.textExport());
			out.newLine();
		}

		out.close();
	}

	/**
	 * Returns a separate Solutions and leaves this one untouched; the String constructor then
	 * copies its list.
	 */
	public Solutions read(String filePath) {

		Solutions tmp_solutions = new Solutions();
		try {
			FileInputStream in = new FileInputStream(filePath);
			ObjectInputStream s = new ObjectInputStream(in);
			tmp_solutions = (Solutions) s.readObject();
			s.close();
		} catch (Exception e) {
			System.out.println("Exception during deserialization: " + e);
			System.exit(-1);
		}
		return tmp_solutions;
	}

	public void textDisplay(Descriptions descriptions) {

		System.out.println("Found paths: ");
		System.out.println();
		for (int i = 0; i < _pathways.size(); i++) {
			System.out.print("( ");
			// Entries are shown numbered from 1, unlike the zero-based indexes in textExport.
			System.out.print(i + 1);
			System.out.println(" )");
			Result r = (Result) _pathways.get(i);
			r.textDisplay(descriptions);
			System.out.println();
		}
	}

	public void textDisplay() {

		System.out.println("Found paths: ");
		System.out.println();
		for (int i = 0; i < _pathways.size(); i++) {
			System.out.print("( ");
			System.out.print(i + 1);
			System.out.println(" )");
			Result r = (Result) _pathways.get(i);
			r.textDisplay();
			System.out.println();
		}
	}

	/**
	 * Returns the live list, so changes made through it alter this object.
	 */
	public java.util.ArrayList getPathways() {
		return _pathways;
	}

	public long getSearchTime() {
		return searchTime;
	}

	public void setSearchTime(long searchTime) {
		this.searchTime = searchTime;
	}
}
