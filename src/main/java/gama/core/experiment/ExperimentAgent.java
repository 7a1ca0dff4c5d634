package gama.core.experiment;

import gama.api.kernel.simulation.IExperimentAgent;
import gama.api.types.map.IMap;

public class ExperimentAgent implements IExperimentAgent {

  /** Values set during parameter configuration; they are read before parameters and init expressions. */
  final IMap<String, Object> extraParametersMap = IMap.create();
}
