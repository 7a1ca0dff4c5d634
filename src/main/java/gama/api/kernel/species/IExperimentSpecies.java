/*
 * Describes an experiment: its agent, its model, and two name-keyed parameter maps, declared and
 * explorable.
 */
package gama.api.kernel.species;

import gama.api.gaml.symbols.IParameter;
import gama.api.kernel.simulation.IExperimentAgent;

import java.util.Map;

public interface IExperimentSpecies {

  IExperimentAgent getAgent();

  IModelSpecies getModel();

  Map<String, IParameter> getParameters();

  Map<String, IParameter> getExplorableParameters();
}
