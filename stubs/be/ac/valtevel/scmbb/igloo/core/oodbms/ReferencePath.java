// Replacement of the Igloo object database API, written for this project (stubs/): a chain of
// references followed from an object.
package be.ac.valtevel.scmbb.igloo.core.oodbms;

import java.util.ArrayList;
import java.util.List;

/**
 * A chain of references, e.g. Educt.Reaction.
 */
public class ReferencePath {

	ReferencePath(List<Reference> references) {
		_references = new ArrayList<Reference>(references);
	}

	public List<Reference> getReferences() {
		return _references;
	}

	/**
	 * @return the stored objects reached from the stored object with the given id.
	 */
	public List<Long> follow(MetaDescription metaDescription, long id) {
		List<Long> current = new ArrayList<Long>();
		current.add(id);
		for (Reference reference : _references) {
			List<Long> next = new ArrayList<Long>();
			for (Long each : current) {
				for (Object target : metaDescription.getStore().get(each, reference.getName())) {
					if (!next.contains(target)) {
						next.add((Long) target);
					}
				}
			}
			current = next;
		}
		return current;
	}

	@Override
	public String toString() {
		StringBuilder result = new StringBuilder();
		for (Reference reference : _references) {
			result.append(result.length() == 0 ? "" : ".").append(reference.getName());
		}
		return result.toString();
	}

	private final List<Reference> _references;
}
