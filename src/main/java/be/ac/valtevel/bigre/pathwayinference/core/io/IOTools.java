package be.ac.valtevel.bigre.pathwayinference.core.io;

import java.io.FileWriter;
import java.io.IOException;
import java.io.UncheckedIOException;

/**
 * File helpers.
 */
public class IOTools {

	/**
	 * Appends the text to the file, which is created when missing.
	 */
	public static void appendStringToFile(String text, String fileName) {
		try (FileWriter writer = new FileWriter(fileName, true)) {
			writer.write(text);
		}
		catch (IOException e) {
			throw new UncheckedIOException("Cannot append to file " + fileName, e);
		}
	}
}
