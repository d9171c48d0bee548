/*
 * Abstract type that joins the active-object adapter base with the interaction evidence interface
 * and adds no members of its own.
 */
package be.ac.valtevel.scmbb.snow.data.core.amaze.adapter.test;

import be.ac.valtevel.scmbb.snow.data.core.amaze.adapter.IInteractionEvidenceAdapter;

public abstract class InteractionEvidenceAdapter extends ActiveObjectAdapter implements IInteractionEvidenceAdapter {
}
