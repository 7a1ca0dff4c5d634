/*
 * Fixture serving as both experiment and model species: var registers a variable built from facet
 * lambdas, parameter makes a mutable parameter, and Local reads a persistent variable from its
 * definition's frame. getModel returns the fixture itself, so model and experiment lookups hit one
 * object.
 */
package gama.core.outputs;

import gama.api.compilation.descriptions.IDescription;
import gama.api.gaml.expressions.IExpression;
import gama.api.gaml.expressions.IVarExpression;
import gama.api.gaml.symbols.IParameter;
import gama.api.gaml.symbols.IVariable;
import gama.api.gaml.types.IType;
import gama.api.kernel.species.IExperimentSpecies;
import gama.api.kernel.species.IModelSpecies;
import gama.api.runtime.scope.IScope;
import gama.api.runtime.scope.PersistentLocalVariables;
import gama.core.experiment.ExperimentAgent;

import java.util.HashMap;
import java.util.Map;

/** An experiment species and its model, from maps and lambdas, as a compiler would hand them in. */
final class ExperimentFixture implements IExperimentSpecies, IModelSpecies {

  /**
   * Shared by every caller of getAgent; the fixture never replaces it.
   */
  final ExperimentAgent agent = new ExperimentAgent();
  /**
   * Package-visible so tests fill them directly; the getters return these same maps.
   */
  final Map<String, IParameter> parameters = new HashMap<>(), explorable = new HashMap<>();
  private final Map<String, IVariable> vars = new HashMap<>();

  ExperimentFixture var(final String name, final Map<String, IExpression> facets) {
    // Registering an existing name replaces the earlier variable.
    vars.put(name, new IVariable() {
      public boolean hasFacet(final String facet) { return facets.containsKey(facet); }
      public IExpression getFacet(final String facet) { return facets.get(facet); }
      // Every variable's type defaults to the string "default".
      public IType getType() { return scope -> "default"; }
    });
    return this;
  }

  static IParameter parameter(final boolean definedInExperiment, final Object initial) {
    return new IParameter() {
      // Each parameter keeps its own value, which setValue overwrites for later reads.
      Object value = initial;
      public boolean isDefinedInExperiment() { return definedInExperiment; }
      public Object value(final IScope scope) { return value; }
      public void setValue(final IScope scope, final Object newValue) { value = newValue; }
    };
  }

  /**
   * Component names match the interface methods, so the record accessors implement them.
   */
  record Local(String getName, IDescription getDefinitionDescription) implements IVarExpression.Persistent {
    /**
     * Reads through PersistentLocalVariables, so this definition's frame must exist on the scope.
     */
    public Object value(final IScope scope) { return PersistentLocalVariables.get(scope, getDefinitionDescription, getName); }
  }

  public ExperimentAgent getAgent() { return agent; }
  public ExperimentFixture getModel() { return this; }
  public Map<String, IParameter> getParameters() { return parameters; }
  public Map<String, IParameter> getExplorableParameters() { return explorable; }
  public boolean hasVar(final String name) { return vars.containsKey(name); }
  public IVariable getVar(final String name) { return vars.get(name); }
}
