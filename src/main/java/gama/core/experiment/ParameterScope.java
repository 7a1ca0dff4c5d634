/*
 * Evaluates global names while experiment parameters are configured and no simulation exists. A
 * read checks the experiment agent's extra parameter map first, then parameters not defined in the
 * experiment, then the model variable's init or function facet, whose result is cached in this
 * scope. A resolving set catches cyclic reads and reports the chain of names. Writes are staged in
 * the extra parameter map for model globals, or go to a parameter defined outside the experiment.
 * Copies start from snapshots of the parent's resolving set and cache.
 */
package gama.core.experiment;

import gama.api.exceptions.GamaRuntimeException;
import gama.api.gaml.expressions.IExpression;
import gama.api.gaml.symbols.IParameter;
import gama.api.gaml.symbols.IVariable;
import gama.api.kernel.object.IObject;
import gama.api.kernel.simulation.IExperimentAgent;
import gama.api.kernel.simulation.ISimulationAgent;
import gama.api.kernel.species.IExperimentSpecies;
import gama.api.kernel.species.IModelSpecies;
import gama.api.runtime.scope.ExecutionScope;
import gama.api.runtime.scope.IScope;

import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/**
 * Minimal scope for initializing experiment parameters.
 *
 * <p>The scope deliberately exposes only the experiment/model
 * context that is valid during parameter declaration. It does not allow
 * access to {@code world}, {@code self} or simulation-owned variables.</p>
 */
public final class ParameterScope extends ExecutionScope {

  private final IExperimentSpecies experiment;
  private final IExperimentAgent owner;
  /**
   * Names being resolved, kept in order of entry so the cycle message reads as a chain, for
   * example "a -> b -> a".
   */
  private final Set<String> resolving = new LinkedHashSet<>();
  /**
   * Computed initial values of model globals, so a global read twice in one setup runs its init
   * expression once.
   */
  private final Map<String, Object> initialValues = new HashMap<>();

  public ParameterScope(final IExperimentSpecies experiment) {
    // Uses the experiment's own agent as the owner of the scope.
    this(experiment, experiment.getAgent());
  }

  public ParameterScope(final IExperimentSpecies experiment, final IExperimentAgent owner) {
    super(owner, "in parameter configuration");
    this.experiment = experiment;
    this.owner = owner;
  }

  /**
   * A child starts with the parent's resolving names and cached values, so a cycle begun in the
   * parent is still detected inside the child.
   */
  private ParameterScope(final ParameterScope parent, final String name, final Sharing sharing) {
    super(parent, name, sharing);
    this.experiment = parent.experiment;
    this.owner = parent.owner;
    resolving.addAll(parent.resolving);
    initialValues.putAll(parent.initialValues);
  }

  /**
   * The three copy variants differ only in the Sharing mode passed to the parent constructor.
   */
  @Override
  public IScope copy(final String name) { return new ParameterScope(this, name, Sharing.IF_OWNED); }

  public IScope fork(final String name) { return new ParameterScope(this, name, Sharing.ALWAYS); }

  @Override
  public IScope detachedCopy(final String name) { return new ParameterScope(this, name, Sharing.NEVER); }

  @Override
  public IModelSpecies getModel() { return experiment.getModel(); }

  @Override
  public IExperimentAgent getExperiment() { return owner; }

  /**
   * No simulation exists during parameter configuration, so callers get null here.
   */
  @Override
  public ISimulationAgent getSimulation() { return null; }

  @Override
  public IObject getCurrentObjectOrAgent() {
    throw GamaRuntimeException.error("self is not available in parameter configuration: no simulation is selected.",
        this);
  }

  @Override
  public boolean hasAccessToGlobalVar(final String varName) {
    final IParameter parameter = getParameter(varName);
    // world is always refused; any other name is global if the model declares it, a parameter
    // outside the experiment defines it, or the experiment agent's extra parameter map holds it.
    return !"world".equals(varName)
        && (getModel().hasVar(varName) || parameter != null && !parameter.isDefinedInExperiment()
            || getExperiment() instanceof ExperimentAgent a && a.extraParametersMap.containsKey(varName));
  }

  private IParameter getParameter(final String varName) {
    final IParameter parameter = experiment.getParameters().get(varName);
    return parameter == null ? experiment.getExplorableParameters().get(varName) : parameter;
  }

  @Override
  public Object getGlobalVarValue(final String varName) {
    if ("world".equals(varName))
      throw GamaRuntimeException.error("world is not available in parameter configuration.", this);
    // add returns false when the name is already being resolved: if a's init reads b and b's init
    // reads a, the second read of a fails with "a -> b -> a".
    if (!resolving.add(varName))
      throw GamaRuntimeException
          .error("Cyclic parameter initialization: " + String.join(" -> ", resolving) + " -> " + varName, this);
    try {
      // Values staged by setGlobalVarValue take precedence over parameters and init expressions.
      if (getExperiment() instanceof ExperimentAgent a && a.extraParametersMap.containsKey(varName))
        return a.extraParametersMap.get(varName);
      final IParameter parameter = getParameter(varName);
      if (parameter != null && !parameter.isDefinedInExperiment())
        return parameter.value(this);
      final IVariable variable = getModel().getVar(varName);
      if (variable == null)
        throw GamaRuntimeException.error("No configured parameter or global variable named " + varName, this);
      if (initialValues.containsKey(varName))
        return initialValues.get(varName);
      // init is preferred over function; with neither, the type's default value is used.
      final IExpression expression = variable.hasFacet("init") ? variable.getFacet("init") : variable.getFacet("function");
      final Object value = expression == null ? variable.getType().createDefaultValue(this) : expression.value(this);
      initialValues.put(varName, value);
      return value;
    } finally {
      // Removing in finally keeps the set accurate when evaluation throws, so a later read of the
      // same name is not reported as a cycle.
      resolving.remove(varName);
    }
  }

  @Override
  public void setGlobalVarValue(final String varName, final Object value) {
    final IParameter parameter = getParameter(varName);
    // For a model global with an ExperimentAgent owner the value is only staged in the extra
    // parameter map, which getGlobalVarValue checks first; with another owner the call falls
    // through to the parameter check.
    if (getModel().hasVar(varName) && getExperiment() instanceof ExperimentAgent a) {
      a.extraParametersMap.put(varName, value);
      return;
    }
    if (parameter != null && !parameter.isDefinedInExperiment()) {
      parameter.setValue(this, value);
      return;
    }
    throw GamaRuntimeException.error("No configurable global variable named " + varName, this);
  }
}
