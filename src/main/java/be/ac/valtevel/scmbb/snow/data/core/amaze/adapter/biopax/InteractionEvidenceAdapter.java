/*
 * Abstract base tying ActiveObjectAdapter to the interaction-evidence interface, adding no
 * members.
 */
package be.ac.valtevel.scmbb.snow.data.core.amaze.adapter.biopax;

import be.ac.valtevel.scmbb.snow.data.core.amaze.adapter.IInteractionEvidenceAdapter;

public abstract class InteractionEvidenceAdapter extends ActiveObjectAdapter
		implements IInteractionEvidenceAdapter {
}
