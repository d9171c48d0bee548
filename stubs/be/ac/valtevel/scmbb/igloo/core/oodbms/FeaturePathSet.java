// Replacement of the Igloo object database API, written for this project (stubs/): the features to
// load when an object set is filled.
package be.ac.valtevel.scmbb.igloo.core.oodbms;

import java.util.ArrayList;
import java.util.List;

/**
 * A set of feature paths of one class.
 */
public final class FeaturePathSet {

	public static FeaturePathSet newFeaturePathSet(EffectiveClass effectiveClass) {
		assert effectiveClass != null;
		return new FeaturePathSet(effectiveClass);
	}

	private FeaturePathSet(EffectiveClass effectiveClass) {
		_effectiveClass = effectiveClass;
	}

	public void add(AttributePath path) {
		_paths.add(path.toString());
	}

	public void add(ReferencePath path) {
		_paths.add(path.toString());
	}

	public EffectiveClass getEffectiveClass() {
		return _effectiveClass;
	}

	List<String> getPaths() {
		return _paths;
	}

	private final EffectiveClass _effectiveClass;

	private final List<String> _paths = new ArrayList<String>();
}
