/*
 * Experiment agent holding an insertion-ordered, package-visible map of extra parameter values.
 */
package gama.core.experiment;

import gama.api.kernel.simulation.IExperimentAgent;

import java.util.LinkedHashMap;
import java.util.Map;

public class ExperimentAgent implements IExperimentAgent {

  final Map<String, Object> extraParametersMap = new LinkedHashMap<>();
}
