/*
 * A top-level agent that represents an experiment; it adds no members.
 */
package gama.api.kernel.simulation;

public interface IExperimentAgent extends ITopLevelAgent {}
