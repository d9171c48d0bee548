/*
 * Presents the records of several protein files as one stream: one KeggProteinDataProvider is open
 * at a time, created by init on the first file, while an iterator holds the remaining files. When
 * the current provider runs out, hasNext closes it and opens the next file's provider. next,
 * getRecord and getVersion all delegate to whichever provider is current. IOExceptions are
 * rethrown as Ant BuildExceptions.
 */
package be.ac.valtevel.scmbb.snow.data.core.kegg.provider;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.Iterator;

import org.apache.tools.ant.BuildException;

public class KeggProteinMultipleDataProvider implements IKeggProteinDataProvider {

	protected KeggProteinMultipleDataProvider() {
		super();
	}

	public static KeggProteinMultipleDataProvider newKeggProteinMultipleDataProvider(final File[] file,
			final String databaseRelease) {
		KeggProteinMultipleDataProvider result = new KeggProteinMultipleDataProvider();
		result.init(file, databaseRelease);
		assert result != null;
		return result;
	}

	protected void init(final File[] files, String databaseRelease) {
		assert files != null;
		assert files.length > 0;
		// The iterator is stored before next() takes the first file, so hasNext later resumes at
		// the second file; with assertions off, an empty array makes next() throw
		// NoSuchElementException.
		Iterator<File> iter = Arrays.asList(files).iterator();
		this.setFileSetIterator(iter);

		// Sets the first provider
		File file = iter.next();

		KeggProteinDataProvider provider;
		try {
			provider = KeggProteinDataProvider.newKeggProteinDataProvider(file, databaseRelease);
		} catch (IOException e) {
			throw new BuildException(e.getMessage(), e);
		}
		this.setProvider(provider);
	}

	protected Iterator<File> getFileSetIterator() {
		assert this._fileSetIterator != null;
		return this._fileSetIterator;
	}

	protected void setFileSetIterator(Iterator<File> fileSetIterator) {
		assert fileSetIterator != null;
		this._fileSetIterator = fileSetIterator;
		assert this.getFileSetIterator() == fileSetIterator;
	}

	protected KeggProteinDataProvider getProvider() {
		assert this._provider != null;
		return this._provider;
	}

	protected void setProvider(final KeggProteinDataProvider provider) {
		assert provider != null;
		this._provider = provider;
		assert this.getProvider() == provider;
	}

	public KeggGenomesProteinRecord getRecord() {
		KeggGenomesProteinRecord result = this.getProvider().getRecord();
		assert result != null;
		return result;
	}

	public String getVersion() {
		String result = this.getProvider().getVersion();
		assert result != null;
		return result;
	}

	public boolean hasNext() {
		boolean result = this.getProvider().hasNext();
		try {
			if (!result) {

				// The version is read before close, and it becomes the release string for each
				// later file, so only the first file gets the release passed to init.
				final String version = this.getVersion();
				this.getProvider().close();

				// Gets the next file's provider
				final Iterator<File> iter = this.getFileSetIterator();
				while (iter.hasNext() && !result) {
					File file = iter.next();
					KeggProteinDataProvider provider = KeggProteinDataProvider.newKeggProteinDataProvider(file,
							version);
					this.setProvider(provider);
					result = provider.hasNext();
					// Empty files are closed and skipped, except the last one, which stays
					// current; e.g. with A (records) then B (empty), hasNext opens B, leaves it
					// set and returns false.
					if (!result && iter.hasNext()) {
						provider.close();
					}
				}
			}
		} catch (IOException e) {
			throw new BuildException(e.getMessage(), e);
		}
		return result;
	}

	public KeggRecord next() {
		// This call is what moves on to the next file, so next works even when the caller never
		// calls hasNext.
		if (!hasNext()) {
			throw new IllegalStateException("No record!");
		}

		KeggGenomesProteinRecord result = (KeggGenomesProteinRecord) this.getProvider().next();
		assert result != null;
		return result;
	}

	public void remove() {
		throw new UnsupportedOperationException("Not implemented!");
	}

	/** Current provider */
	KeggProteinDataProvider _provider = null;

	/** Iterator on the list of provider's file */
	Iterator<File> _fileSetIterator = null;
}
