package gama.core.experiment;

import gama.api.kernel.simulation.IExperimentAgent;
import gama.api.types.map.IMap;

public class ExperimentAgent implements IExperimentAgent {

  final IMap<String, Object> extraParametersMap = IMap.create();
}
