// Replacement of the Igloo object database API, written for this project (stubs/): a chain of
// references ending with an attribute, e.g. Owner.Label.
package be.ac.valtevel.scmbb.igloo.core.oodbms;

import java.util.ArrayList;
import java.util.List;

/**
 * A chain of references ending with an attribute.
 */
public final class AttributePath {

	AttributePath(List<Reference> references, Attribute attribute) {
		this(new ReferencePath(references), attribute);
	}

	private AttributePath(ReferencePath references, Attribute attribute) {
		_references = references;
		_attribute = attribute;
	}

	/**
	 * @return the path that follows the references, then reads the attribute.
	 */
	public static AttributePath newAttributePath(ReferencePath references, Attribute attribute) {
		return new AttributePath(references, attribute);
	}

	public Attribute getAttribute() {
		return _attribute;
	}

	/**
	 * @return the raw values reached from the stored object with the given id.
	 */
	public List<Object> values(MetaDescription metaDescription, long id) {
		List<Object> result = new ArrayList<Object>();
		for (Long each : _references.follow(metaDescription, id)) {
			result.addAll(metaDescription.getValues(each, _attribute.getName()));
		}
		return result;
	}

	@Override
	public String toString() {
		String prefix = _references.toString();
		return prefix.isEmpty() ? _attribute.getName() : prefix + "." + _attribute.getName();
	}

	private final ReferencePath _references;

	private final Attribute _attribute;
}
