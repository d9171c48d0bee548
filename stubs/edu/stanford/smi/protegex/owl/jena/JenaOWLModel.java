/*
 * Replacement for Protege-OWL 3.x's edu.stanford.smi.protegex.owl.jena.JenaOWLModel, which cannot
 * be had here: only the members this project calls, written from its callers, handing the work on
 * to a Jena 2.6.4 model.
 */
package edu.stanford.smi.protegex.owl.jena;

import edu.stanford.smi.protege.model.FrameID;
import edu.stanford.smi.protegex.owl.model.OWLIndividual;
import edu.stanford.smi.protegex.owl.model.OWLModel;
import edu.stanford.smi.protegex.owl.model.RDFProperty;
import edu.stanford.smi.protegex.owl.model.RDFResource;
import edu.stanford.smi.protegex.owl.model.RDFSDatatype;
import edu.stanford.smi.protegex.owl.model.RDFSLiteral;
import edu.stanford.smi.protegex.owl.model.RDFSNamedClass;
import edu.stanford.smi.protegex.owl.model.impl.DefaultOWLIndividual;
import edu.stanford.smi.protegex.owl.model.impl.DefaultRDFIndividual;

import com.hp.hpl.jena.datatypes.TypeMapper;
import com.hp.hpl.jena.datatypes.xsd.XSDDatatype;
import com.hp.hpl.jena.rdf.model.Literal;
import com.hp.hpl.jena.rdf.model.Model;
import com.hp.hpl.jena.rdf.model.RDFNode;
import com.hp.hpl.jena.rdf.model.Resource;
import com.hp.hpl.jena.rdf.model.Statement;
import com.hp.hpl.jena.rdf.model.StmtIterator;
import com.hp.hpl.jena.shared.PrefixMapping;
import com.hp.hpl.jena.vocabulary.OWL;
import com.hp.hpl.jena.vocabulary.RDF;
import com.hp.hpl.jena.vocabulary.RDFS;

import java.io.OutputStream;
import java.util.Collection;
import java.util.LinkedHashSet;

/**
 * An OWL model held in a Jena model. Frames are named as getResourceNameForURI says; new frames go
 * to the default namespace.
 */
public class JenaOWLModel implements OWLModel {

	/**
	 * @param model the Jena model (this replacement's own constructor).
	 * @param defaultNamespace the namespace of unprefixed names.
	 */
	public JenaOWLModel(Model model, String defaultNamespace) {
		assert (model != null);
		assert (defaultNamespace != null);
		_model = model;
		_defaultNamespace = defaultNamespace;
	}

	/**
	 * @return the Jena model (this replacement's own accessor).
	 */
	public Model getJenaModel() {
		return _model;
	}

	public String getResourceNameForURI(String uri) {
		assert (uri != null);
		if (uri.startsWith(_defaultNamespace) && uri.length() > _defaultNamespace.length()) {
			return uri.substring(_defaultNamespace.length());
		}
		String qname = _model.qnameFor(uri);
		if (qname != null && !qname.startsWith(":")) {
			return qname;
		}
		return uri;
	}

	/**
	 * The inverse of getResourceNameForURI (this replacement's own helper).
	 * 
	 * @return the URI of the frame name.
	 */
	public String getURIForResourceName(String name) {
		assert (name != null);
		int colon = name.indexOf(':');
		if (colon < 0) {
			return _defaultNamespace + name;
		}
		String namespace = _model.getNsPrefixURI(name.substring(0, colon));
		if (namespace != null) {
			return namespace + name.substring(colon + 1);
		}
		return name;
	}

	public RDFProperty getRDFProperty(String name) {
		return new RDFProperty(_model.createProperty(getURIForResourceName(name)));
	}

	public RDFSNamedClass getRDFSNamedClass(String name) {
		return new RDFSNamedClass(this, name);
	}

	public RDFResource getRDFResource(String name) {
		return getOWLIndividual(name);
	}

	/**
	 * @return the individual of that name, or <code>null</code> when the model holds no statement
	 *         about it.
	 */
	public OWLIndividual getOWLIndividual(String name) {
		if (!containsFrame(name)) {
			return null;
		}
		String uri = getURIForResourceName(name);
		return new DefaultOWLIndividual(this, new FrameID(getResourceNameForURI(uri)));
	}

	/**
	 * @return whether the model holds a statement about the named resource.
	 */
	public boolean containsFrame(String name) {
		Resource resource = _model.createResource(getURIForResourceName(name));
		return _model.contains(resource, null, (RDFNode) null);
	}

	/**
	 * @return the individuals: the named resources typed with a class outside RDF, RDFS and OWL,
	 *         as DefaultOWLIndividuals.
	 */
	public Collection getInstances() {
		Collection<DefaultOWLIndividual> result = new LinkedHashSet<DefaultOWLIndividual>();
		StmtIterator iter = _model.listStatements(null, RDF.type, (RDFNode) null);
		try {
			while (iter.hasNext()) {
				Statement statement = iter.nextStatement();
				if (statement.getSubject().isURIResource() && statement.getObject().isURIResource()) {
					String type = ((Resource) statement.getObject()).getURI();
					if (!type.startsWith(RDF.getURI()) && !type.startsWith(RDFS.getURI())
							&& !type.startsWith(OWL.getURI())) {
						result.add((DefaultOWLIndividual) toValue(statement.getSubject()));
					}
				}
			}
		} finally {
			iter.close();
		}
		return result;
	}

	/**
	 * @return the same individuals as getInstances.
	 */
	public Collection getOWLIndividuals() {
		return getInstances();
	}

	/**
	 * @param name a prefixed datatype name, such as <code>xsd:double</code>.
	 */
	public RDFSDatatype getRDFSDatatypeByName(String name) {
		String uri = _model.expandPrefix(name);
		if (uri.equals(name)) {
			uri = PrefixMapping.Standard.expandPrefix(name);
		}
		return new RDFSDatatype(uri);
	}

	public RDFSLiteral createRDFSLiteral(String value, RDFSDatatype datatype) {
		return new RDFSLiteral(_model.createTypedLiteral(value,
				TypeMapper.getInstance().getSafeTypeByName(datatype.getURI())));
	}

	/**
	 * Writes the model in the given Jena language (such as RDF/XML-ABBREV).
	 * 
	 * @param errors not used: writing failures are thrown.
	 */
	public void save(OutputStream stream, String language, Collection errors) {
		_model.write(stream, language);
	}

	/**
	 * Turns a value into its Jena node (this replacement's own helper): an RDFSLiteral into its
	 * literal, a resource view into its resource, a String into a plain literal, any other value
	 * into a typed literal.
	 */
	public RDFNode toRDFNode(Object value) {
		assert (value != null);
		if (value instanceof RDFSLiteral) {
			return ((RDFSLiteral) value).getJenaLiteral();
		}
		if (value instanceof RDFResource) {
			return _model.createResource(getURIForResourceName(DefaultRDFIndividual
					.individualOf(value).getName()));
		}
		if (value instanceof String) {
			return _model.createLiteral((String) value);
		}
		return _model.createTypedLiteral(value);
	}

	/**
	 * Turns a Jena node into a value (this replacement's own helper): a plain or xsd:string literal
	 * into a String, another literal into an RDFSLiteral, a named resource into a
	 * DefaultOWLIndividual, a blank node into <code>null</code>.
	 */
	public Object toValue(RDFNode node) {
		if (node.isLiteral()) {
			Literal literal = (Literal) node;
			String datatype = literal.getDatatypeURI();
			if (datatype == null || datatype.equals(XSDDatatype.XSDstring.getURI())) {
				return literal.getLexicalForm();
			}
			return new RDFSLiteral(literal);
		}
		if (node.isURIResource()) {
			return new DefaultOWLIndividual(this, new FrameID(getResourceNameForURI(((Resource) node)
					.getURI())));
		}
		return null;
	}

	private final Model _model;

	private final String _defaultNamespace;
}
