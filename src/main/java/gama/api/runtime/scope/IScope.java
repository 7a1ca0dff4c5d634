package gama.api.runtime.scope;

import gama.api.kernel.object.IObject;
import gama.api.kernel.simulation.IExperimentAgent;
import gama.api.kernel.simulation.ISimulationAgent;
import gama.api.kernel.simulation.ITopLevelAgent;
import gama.api.kernel.species.IModelSpecies;

public interface IScope {

  /** Whether an execution returned without a runtime error. */
  record ExecutionResult(boolean passed) {}

  ITopLevelAgent getRoot();

  /** Runs the executable on this scope; a runtime error it raises is reported, not rethrown. */
  ExecutionResult execute(IExecutable executable);

  IScope copy(String name);

  IScope detachedCopy(String name);

  IModelSpecies getModel();

  IExperimentAgent getExperiment();

  ISimulationAgent getSimulation();

  IObject getCurrentObjectOrAgent();

  boolean hasAccessToGlobalVar(String varName);

  Object getGlobalVarValue(String varName);

  void setGlobalVarValue(String varName, Object value);
}
