// Replacement of the Igloo database's graph query service, written for this project (stubs/): it
// runs the two IQL statement forms the project uses and turns object sets into a GDL graph.
package be.ac.valtevel.scmbb.igloo.core.graph;

import be.ac.valtevel.scmbb.igloo.core.oodbms.Attribute;
import be.ac.valtevel.scmbb.igloo.core.oodbms.DatabaseObject;
import be.ac.valtevel.scmbb.igloo.core.oodbms.DatabaseObjectSet;
import be.ac.valtevel.scmbb.igloo.core.oodbms.EffectiveClass;
import be.ac.valtevel.scmbb.igloo.core.oodbms.IIglooObject;
import be.ac.valtevel.scmbb.igloo.core.oodbms.MetaDescription;
import be.ac.valtevel.scmbb.igloo.core.oodbms.Reference;
import be.ac.valtevel.scmbb.igloo.core.oodbms.ValueSet;
import be.ac.valtevel.scmbb.igloo.core.oodbms.filters.operators.IOperatorConstants;
import be.ac.valtevel.scmbb.igloo.core.util.TestMonitor;
import be.ac.valtevel.scmbb.igloo.iql.antlr.IQLCustomException;
import be.ac.valtevel.scmbb.snow.graph.core.Data;
import be.ac.valtevel.scmbb.snow.graph.core.Graph;
import be.ac.valtevel.scmbb.snow.graph.core.GraphDataLinker;
import be.ac.valtevel.scmbb.snow.graph.core.Node;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Runs IQL scripts: statements ended by ';', each either
 * <code>GET Class HAVING path = 'value' [FILL feature, ...] INTO :name</code>, which keeps the
 * objects found under the name, or <code>:name OVER :name ... INTO :name</code>, which joins named
 * sets into a graph. The result holds the graphs, in order: GraphDataLinkers whose data "Igloo"
 * annotates each node with PublicId, ObjectType, Owner.Label, Label and the filled attributes, and
 * each arc (a filled reference between two objects of the graph) with its type, e.g. Reaction.Educt.
 */
public class IglooGraphService {

	public static IglooGraphService newIglooGraphService(MetaDescription metaDescription) {
		assert metaDescription != null;
		return new IglooGraphService(metaDescription);
	}

	protected IglooGraphService(MetaDescription metaDescription) {
		_metaDescription = metaDescription;
	}

	public Vector executeQuery(String query, TestMonitor monitor) throws IQLCustomException {
		Vector<Object> result = new Vector<Object>();
		Map<String, DatabaseObjectSet> sets = new HashMap<String, DatabaseObjectSet>();
		Map<String, List<String>> filled = new HashMap<String, List<String>>();
		for (String statement : split(query)) {
			Matcher get = GET.matcher(statement);
			Matcher over = OVER.matcher(statement);
			if (get.matches()) {
				DatabaseObjectSet set;
				try {
					set = _metaDescription.newFilter(get.group(1), get.group(2), IOperatorConstants.EQ_SYMBOL,
						get.group(3).replace("''", "'")).read();
				} catch (SQLException e) {
					throw new IQLCustomException(e.getMessage());
				}
				List<String> features = new ArrayList<String>();
				if (get.group(4) != null) {
					for (String feature : get.group(4).split(",")) {
						features.add(feature.trim());
					}
				}
				sets.put(get.group(5), set);
				filled.put(get.group(5), features);
				monitor.log(statement, set.size());
			} else if (over.matches()) {
				LinkedHashMap<DatabaseObject, List<String>> objects = new LinkedHashMap<DatabaseObject, List<String>>();
				for (String name : over.group(1).split("\\s+OVER\\s+")) {
					name = name.trim().substring(1);
					if (!sets.containsKey(name)) {
						throw new IQLCustomException("Unknown set ':" + name + "' in '" + statement + "'!");
					}
					for (IIglooObject object : sets.get(name)) {
						if (!objects.containsKey(object)) {
							objects.put((DatabaseObject) object, new ArrayList<String>());
						}
						objects.get(object).addAll(filled.get(name));
					}
				}
				GraphDataLinker linker = toGraph(over.group(2), objects);
				result.add(linker);
				monitor.log(statement, objects.size());
			} else {
				throw new IQLCustomException("Unsupported IQL statement '" + statement + "'!");
			}
		}
		return result;
	}

	/**
	 * @return the statements of the script, split at the semicolons outside quotes.
	 */
	private static List<String> split(String query) {
		List<String> result = new ArrayList<String>();
		StringBuilder statement = new StringBuilder();
		boolean quoted = false;
		for (char c : query.toCharArray()) {
			if (c == '\'') {
				quoted = !quoted;
			}
			if ((c == ';') && !quoted) {
				result.add(statement.toString().trim());
				statement.setLength(0);
			} else {
				statement.append(c);
			}
		}
		if (!statement.toString().trim().isEmpty()) {
			result.add(statement.toString().trim());
		}
		return result;
	}

	private GraphDataLinker toGraph(String name, LinkedHashMap<DatabaseObject, List<String>> objects) throws IQLCustomException {
		Graph graph = Graph.newGraph(name);
		Data data = Data.newData("Igloo");
		Map<Long, Node> nodes = new HashMap<Long, Node>();
		for (Map.Entry<DatabaseObject, List<String>> entry : objects.entrySet()) {
			DatabaseObject object = entry.getKey();
			EffectiveClass type = object.getObjectType();
			String id = object.toDBMS().toString();
			nodes.put(object.getId(), graph.addNode(id));
			data.put(id, "PublicId", first(object.getValues(_metaDescription.getPublicIDAttribute())));
			data.put(id, "ObjectType", type.getName());
			data.put(id, "Owner.Label", first(object.getValues(_metaDescription.getOwnerLabelAttributePath())));
			if (!object.getValues(_metaDescription.getLabelAttribute()).isEmpty()) {
				data.put(id, "Label", first(object.getValues(_metaDescription.getLabelAttribute())));
			}
			for (String feature : entry.getValue()) {
				if (type.hasAttribute(feature)) {
					Attribute attribute = type.getAttribute(feature);
					ValueSet values = object.getValues(attribute);
					if (attribute.isMultiValued()) {
						Vector<Object> list = new Vector<Object>();
						for (IIglooObject value : values) {
							list.add(value.toString());
						}
						data.put(id, feature, list);
					} else if (!values.isEmpty()) {
						data.put(id, feature, first(values));
					}
				} else if (!type.hasReference(feature)) {
					throw new IQLCustomException("No feature '" + feature + "' in '" + type.getName() + "'!");
				}
			}
		}
		Set<String> pairs = new HashSet<String>();
		int arcNo = 0;
		for (Map.Entry<DatabaseObject, List<String>> entry : objects.entrySet()) {
			DatabaseObject object = entry.getKey();
			for (String feature : entry.getValue()) {
				if (!object.getObjectType().hasReference(feature)) {
					continue;
				}
				Reference reference = object.getObjectType().getReference(feature);
				for (IIglooObject target : object.getDatabaseObjects(reference)) {
					long targetId = ((DatabaseObject) target).getId();
					if (nodes.containsKey(targetId) && pairs.add(object.getId() + ">" + targetId)
						&& !pairs.contains(targetId + ">" + object.getId())) {
						String arcId = "a" + (arcNo++);
						graph.addArc(arcId, nodes.get(object.getId()), nodes.get(targetId));
						data.put(arcId, "type", reference.getOwner().getName() + "." + reference.getName());
					}
				}
			}
		}
		GraphDataLinker result = GraphDataLinker.newGraphDataLinker(graph);
		result.addData(data);
		return result;
	}

	private static Object first(ValueSet values) {
		IIglooObject value = values.getFirst();
		return (value == null) ? "" : value.toString();
	}

	private static final Pattern GET = Pattern.compile(
		"GET\\s+(\\w+)\\s+HAVING\\s+([\\w.]+)\\s*=\\s*'((?:[^']|'')*)'(?:\\s+FILL\\s+([\\w.,\\s]+?))?\\s+INTO\\s+:(\\w+)",
		Pattern.DOTALL);

	private static final Pattern OVER = Pattern.compile("(:\\w+(?:\\s+OVER\\s+:\\w+)*)\\s+INTO\\s+:(\\w+)");

	private final MetaDescription _metaDescription;
}
