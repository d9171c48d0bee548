/*
 * Replacement for Protege-OWL 3.x's edu.stanford.smi.protegex.owl.model.impl.DefaultRDFIndividual,
 * which cannot be had here: the members this project calls (the superclass of the libbiopax
 * Default* classes), written from its callers, handing the work on to Jena 2.6.4.
 */
package edu.stanford.smi.protegex.owl.model.impl;

import edu.stanford.smi.protege.model.FrameID;
import edu.stanford.smi.protegex.owl.jena.JenaOWLModel;
import edu.stanford.smi.protegex.owl.model.OWLModel;
import edu.stanford.smi.protegex.owl.model.RDFProperty;
import edu.stanford.smi.protegex.owl.model.RDFResource;
import edu.stanford.smi.protegex.owl.model.RDFSNamedClass;

import com.hp.hpl.jena.rdf.model.Model;
import com.hp.hpl.jena.rdf.model.RDFNode;
import com.hp.hpl.jena.rdf.model.Resource;
import com.hp.hpl.jena.rdf.model.Statement;
import com.hp.hpl.jena.rdf.model.StmtIterator;
import com.hp.hpl.jena.vocabulary.RDF;
import com.hp.hpl.jena.vocabulary.RDFS;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * A named resource of a JenaOWLModel. Two individuals, or views of them, are equal when they name
 * the same resource.
 */
public class DefaultRDFIndividual implements RDFResource {

	public DefaultRDFIndividual(OWLModel owlModel, FrameID id) {
		assert (owlModel != null);
		assert (id != null);
		_owlModel = owlModel;
		_frameID = id;
	}

	public DefaultRDFIndividual() {
	}

	public OWLModel getOWLModel() {
		return _owlModel;
	}

	public String getName() {
		return _frameID.getName();
	}

	/**
	 * A Java interface <code>pkg.X</code> is served by <code>pkg.impl.DefaultX</code> when that
	 * class exists, else by a proxy whose own methods read and write the properties they name (see
	 * View).
	 */
	public RDFResource as(Class javaInterface) {
		String implName = javaInterface.getPackage().getName() + ".impl.Default"
				+ javaInterface.getSimpleName();
		try {
			Class impl = Class.forName(implName, true, javaInterface.getClassLoader());
			if (javaInterface.isAssignableFrom(impl)) {
				return (RDFResource) impl.getConstructor(OWLModel.class, FrameID.class).newInstance(
						_owlModel, _frameID);
			}
		} catch (ClassNotFoundException e) {
			// No implementation class: a proxy view serves the interface.
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
		return (RDFResource) Proxy.newProxyInstance(javaInterface.getClassLoader(),
				new Class[] { javaInterface }, new View(this, javaInterface));
	}

	/**
	 * True when a type of this resource, or a class it is a subclass of, has the local name of the
	 * given interface or of an interface of the same package that extends it.
	 */
	public boolean canAs(Class javaInterface) {
		Set<Resource> types = new HashSet<Resource>();
		List<Resource> pending = new ArrayList<Resource>();
		StmtIterator iter = getResource().listProperties(RDF.type);
		while (iter.hasNext()) {
			RDFNode type = iter.nextStatement().getObject();
			if (type.isURIResource()) {
				pending.add((Resource) type);
			}
		}
		while (!pending.isEmpty()) {
			Resource type = pending.remove(pending.size() - 1);
			if (types.add(type)) {
				iter = type.listProperties(RDFS.subClassOf);
				while (iter.hasNext()) {
					RDFNode parent = iter.nextStatement().getObject();
					if (parent.isURIResource()) {
						pending.add((Resource) parent);
					}
				}
			}
		}
		for (Resource type : types) {
			String className = javaInterface.getPackage().getName() + "." + localName(type.getURI());
			try {
				if (javaInterface.isAssignableFrom(Class.forName(className, false, javaInterface
						.getClassLoader()))) {
					return true;
				}
			} catch (ClassNotFoundException e) {
				// This type names no interface of the package.
			}
		}
		return false;
	}

	public RDFSNamedClass getRDFType() {
		Statement type = getResource().getProperty(RDF.type);
		if (type == null) {
			return null;
		}
		return getJenaOWLModel().getRDFSNamedClass(
				getJenaOWLModel().getResourceNameForURI(type.getResource().getURI()));
	}

	public void delete() {
		Model model = getJenaOWLModel().getJenaModel();
		model.removeAll(getResource(), null, (RDFNode) null);
		model.removeAll(null, null, getResource());
	}

	public Object getPropertyValue(RDFProperty property) {
		Iterator iter = getPropertyValues(property).iterator();
		return iter.hasNext() ? iter.next() : null;
	}

	public RDFResource getPropertyValueAs(RDFProperty property, Class javaInterface) {
		Object value = getPropertyValue(property);
		return value instanceof RDFResource ? ((RDFResource) value).as(javaInterface) : null;
	}

	public Collection getPropertyValues(RDFProperty property) {
		Collection<Object> result = new LinkedHashSet<Object>();
		StmtIterator iter = getResource().listProperties(property.getJenaProperty());
		while (iter.hasNext()) {
			Object value = getJenaOWLModel().toValue(iter.nextStatement().getObject());
			if (value != null) {
				result.add(value);
			}
		}
		return result;
	}

	public Collection getPropertyValuesAs(RDFProperty property, Class javaInterface) {
		Collection<Object> result = new ArrayList<Object>();
		for (Object value : getPropertyValues(property)) {
			if (value instanceof RDFResource) {
				result.add(((RDFResource) value).as(javaInterface));
			}
		}
		return result;
	}

	public Iterator listPropertyValues(RDFProperty property) {
		return getPropertyValues(property).iterator();
	}

	public Iterator listPropertyValuesAs(RDFProperty property, Class javaInterface) {
		return getPropertyValuesAs(property, javaInterface).iterator();
	}

	public int getPropertyValueCount(RDFProperty property) {
		return getPropertyValues(property).size();
	}

	public void setPropertyValue(RDFProperty property, Object value) {
		getResource().removeAll(property.getJenaProperty());
		if (value != null) {
			addPropertyValue(property, value);
		}
	}

	public void setPropertyValues(RDFProperty property, Collection values) {
		getResource().removeAll(property.getJenaProperty());
		for (Object value : values) {
			addPropertyValue(property, value);
		}
	}

	public void addPropertyValue(RDFProperty property, Object value) {
		getResource().addProperty(property.getJenaProperty(), getJenaOWLModel().toRDFNode(value));
	}

	public void removePropertyValue(RDFProperty property, Object value) {
		getJenaOWLModel().getJenaModel().remove(getResource(), property.getJenaProperty(),
				getJenaOWLModel().toRDFNode(value));
	}

	public boolean equals(Object other) {
		DefaultRDFIndividual individual = individualOf(other);
		return individual != null && individual._owlModel == _owlModel
				&& individual.getName().equals(getName());
	}

	public int hashCode() {
		return getName().hashCode();
	}

	public String toString() {
		return getName();
	}

	/**
	 * @return the individual behind a DefaultRDFIndividual or one of its views, else
	 *         <code>null</code> (this replacement's own helper).
	 */
	public static DefaultRDFIndividual individualOf(Object value) {
		if (value instanceof DefaultRDFIndividual) {
			return (DefaultRDFIndividual) value;
		}
		if (value != null && Proxy.isProxyClass(value.getClass())
				&& Proxy.getInvocationHandler(value) instanceof View) {
			return ((View) Proxy.getInvocationHandler(value))._individual;
		}
		return null;
	}

	protected JenaOWLModel getJenaOWLModel() {
		return (JenaOWLModel) _owlModel;
	}

	protected Resource getResource() {
		return getJenaOWLModel().getJenaModel().createResource(
				getJenaOWLModel().getURIForResourceName(getName()));
	}

	/**
	 * @return the part of the URI after its last '#' or '/'.
	 */
	protected static String localName(String uri) {
		return uri.substring(Math.max(uri.lastIndexOf('#'), uri.lastIndexOf('/')) + 1);
	}

	private OWLModel _owlModel;

	private FrameID _frameID;

	/**
	 * The proxy view of an individual through an interface that has no implementation class. The
	 * methods that the project's interfaces declare map to the property that they name, in the
	 * namespace of the individual's type: <code>getX</code>, <code>hasX</code>, <code>setX</code>,
	 * <code>addX</code>, <code>removeX</code>, <code>listX</code> and <code>getXProperty</code>,
	 * where <code>UPPER_CASE</code> names the property <code>UPPER-CASE</code> and
	 * <code>CamelCase</code> names <code>camelCase</code>. Single getters give a view through their
	 * return type, collection getters the values. Other methods go to the individual.
	 */
	private static class View implements InvocationHandler {

		View(DefaultRDFIndividual individual, Class javaInterface) {
			_individual = individual;
			_interface = javaInterface;
		}

		public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
			if (method.getDeclaringClass() == Object.class || !isDeclaredByProject(method)) {
				try {
					return method.invoke(_individual, args);
				} catch (InvocationTargetException e) {
					throw e.getCause();
				}
			}
			String name = method.getName();
			if (name.startsWith("get") && name.endsWith("Property") && name.length() > 11) {
				return property(name.substring(3, name.length() - 8));
			}
			String[] prefixes = { "get", "has", "set", "add", "remove", "list" };
			String prefix = null;
			for (String candidate : prefixes) {
				if (prefix == null && name.startsWith(candidate)) {
					prefix = candidate;
				}
			}
			if (prefix == null) {
				throw new UnsupportedOperationException(method.toString());
			}
			RDFProperty property = property(name.substring(prefix.length()));
			Class type = method.getReturnType();
			if (prefix.equals("get")) {
				if (Collection.class.isAssignableFrom(type)) {
					Collection values = _individual.getPropertyValues(property);
					return Set.class.isAssignableFrom(type) ? new HashSet(values) : new ArrayList(values);
				}
				Object value = _individual.getPropertyValue(property);
				if (value instanceof RDFResource && type.isInterface() && !type.isInstance(value)) {
					return ((RDFResource) value).as(type);
				}
				return value;
			} else if (prefix.equals("has")) {
				return _individual.getPropertyValueCount(property) > 0;
			} else if (prefix.equals("set")) {
				if (args[0] instanceof Collection) {
					_individual.setPropertyValues(property, (Collection) args[0]);
				} else {
					_individual.setPropertyValue(property, args[0]);
				}
			} else if (prefix.equals("add")) {
				_individual.addPropertyValue(property, args[0]);
			} else if (prefix.equals("remove")) {
				_individual.removePropertyValue(property, args[0]);
			} else {
				return _individual.listPropertyValues(property);
			}
			return null;
		}

		/**
		 * @return whether an interface outside this replacement declares the method.
		 */
		private boolean isDeclaredByProject(Method method) {
			List<Class> pending = new ArrayList<Class>();
			pending.add(_interface);
			while (!pending.isEmpty()) {
				Class candidate = pending.remove(0);
				if (!candidate.getName().startsWith("edu.stanford.smi.")) {
					try {
						candidate.getDeclaredMethod(method.getName(), method.getParameterTypes());
						return true;
					} catch (NoSuchMethodException e) {
						// Look further up.
					}
				}
				for (Class parent : candidate.getInterfaces()) {
					pending.add(parent);
				}
			}
			return false;
		}

		/**
		 * @return the property that the method name part names.
		 */
		private RDFProperty property(String part) {
			String localName;
			if (part.equals(part.toUpperCase())) {
				localName = part.replace('_', '-');
			} else {
				localName = Character.toLowerCase(part.charAt(0)) + part.substring(1);
			}
			JenaOWLModel model = _individual.getJenaOWLModel();
			String namespace = null;
			Statement type = _individual.getResource().getProperty(RDF.type);
			if (type != null && type.getObject().isURIResource()) {
				String typeURI = type.getResource().getURI();
				namespace = typeURI.substring(0, typeURI.length() - localName(typeURI).length());
			}
			String uri = namespace != null ? namespace + localName : model.getURIForResourceName(localName);
			return model.getRDFProperty(model.getResourceNameForURI(uri));
		}

		private final DefaultRDFIndividual _individual;

		private final Class _interface;
	}
}
